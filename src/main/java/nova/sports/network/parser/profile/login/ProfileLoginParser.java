package nova.sports.network.parser.profile.login;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the e-mail login; like the Facebook validation, "success" is lowercase and
 * "AccessToken" PascalCase.
 */
public class ProfileLoginParser {

    @SerializedName(value = "success", alternate = {"Success"})
    private boolean success;

    @SerializedName("AccessToken")
    private String accessToken;

    public boolean isSuccess() {
        return success;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
