/*
 * Describes one team entry with a row id, a title and a betting-data team id, each with a plain
 * getter and setter.
 */
package nova.sports.network.parser.category.category_teams;

import com.google.gson.annotations.SerializedName;

public class CategoryTeam {

    /**
     * The betting-data team id and rowID are separate numbers. Either one defaults to 0 when its
     * key is absent.
     */
    @SerializedName("betRadarTeamId")
    private long betRadarTeamId;

    @SerializedName("rowID")
    private long rowID;

    @SerializedName("title")
    private String title;

    public long getRowID()
    {
        return rowID;
    }

    public String getTitle()
    {
        return title;
    }

    public void setRowID(long rowID)
    {
        this.rowID=rowID;
    }

    public void setTitle(String title)
    {
        this.title=title;
    }

    public long getBetRadarTeamId()
    {
        return betRadarTeamId;
    }

    public void setBetRadarTeamId(long betRadarTeamId)
    {
        this.betRadarTeamId=betRadarTeamId;
    }
}
