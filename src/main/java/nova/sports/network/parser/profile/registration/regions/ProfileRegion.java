package nova.sports.network.parser.profile.registration.regions;

import com.google.gson.annotations.SerializedName;

/**
 * One region of the registration and edit forms: its row id (sent as Region) and its name.
 */
public class ProfileRegion {

    @SerializedName("rowID")
    private long rowID;

    @SerializedName("name")
    private String name;

    public long getRowID() {
        return rowID;
    }

    public String getName() {
        return name;
    }

}
