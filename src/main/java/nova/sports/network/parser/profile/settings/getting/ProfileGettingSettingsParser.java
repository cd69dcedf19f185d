/*
 * Gson reads the flag from "success" or "Success" and the list from "settings"; an absent flag
 * reads as false and an absent array leaves getSettings() null.
 */
package nova.sports.network.parser.profile.settings.getting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's push settings as the server holds them.
 */
public class ProfileGettingSettingsParser {

    @SerializedName(value = "success", alternate = {"Success"})
    private boolean success;

    @SerializedName("settings")
    private List<ProfileSetting> settings;

    public boolean isSuccess() {
        return success;
    }

    public List<ProfileSetting> getSettings() {
        return settings;
    }
}
