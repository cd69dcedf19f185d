package nova.sports.network.parser.profile.logout;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the logout; the key is "success" (or "Success").
 */
public class ProfileLogoutParser {

    @SerializedName(value = "success", alternate = {"Success"})
    private boolean success;

    public ProfileLogoutParser() {

    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
