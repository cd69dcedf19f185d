package nova.sports.network.parser.profile.forgot_password;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the reset-link request: "success" is false when no account has the e-mail.
 */
public class ProfileForgotPasswordParser {

    @SerializedName(value = "success", alternate = {"Success"})
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

}
