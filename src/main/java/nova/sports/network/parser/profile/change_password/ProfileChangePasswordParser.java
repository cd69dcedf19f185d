package nova.sports.network.parser.profile.change_password;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the password change; the key is "success" (or "Success").
 */
public class ProfileChangePasswordParser {

    @SerializedName(value = "success", alternate = {"Success"})
    private boolean success;

    public ProfileChangePasswordParser() {

    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
