package nova.sports.network.parser.profile.competitions;

import com.google.gson.annotations.SerializedName;

/**
 * One competition (sport) a user can pick teams from.
 */
public class Competition {

    @SerializedName("rowID")
    private long rowId;

    @SerializedName("name")
    private String name;

    public long getRowId() {
        return rowId;
    }

    public String getName() {
        return name;
    }
}
