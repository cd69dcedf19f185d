package nova.sports.network.parser.profile.settings.getting;

import com.google.gson.annotations.SerializedName;

/**
 * One push setting: title is the key sent back to the server, name the label shown.
 */
public class ProfileSetting {

    @SerializedName("title")
    private String title;

    @SerializedName("name")
    private String name;

    @SerializedName("state")
    private boolean state;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public boolean isState() {
        return state;
    }
}
