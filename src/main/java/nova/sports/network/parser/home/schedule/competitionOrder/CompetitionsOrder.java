/*
 * Holds one competition-ordering record that Gson reads from JSON: a tournament id, a mobile
 * category id and a row order. All three are longs, so each stays 0 when its key is absent.
 */
package nova.sports.network.parser.home.schedule.competitionOrder;

import com.google.gson.annotations.SerializedName;

public class CompetitionsOrder {
    @SerializedName("betRadarTournament")
    private long betRadarTournament;

    @SerializedName("mobileCategoryId")
    private long mobileCategoryId;

    @SerializedName("rowOrder")
    private long rowOrder;

    public long getBetRadarTournament() {
        return betRadarTournament;
    }

    public long getMobileCategoryId() {
        return mobileCategoryId;
    }

    public long getRowOrder() {
        return rowOrder;
    }
}
