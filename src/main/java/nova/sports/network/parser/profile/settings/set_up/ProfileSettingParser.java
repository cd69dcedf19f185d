/*
 * Only the success flag is bound, from "success" or "Success"; when neither key is present it
 * reads as false.
 */
package nova.sports.network.parser.profile.settings.set_up;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to SetUserSettings.
 */
public class ProfileSettingParser {

    @SerializedName(value = "success", alternate = {"Success"})
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
