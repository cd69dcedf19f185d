/*
 * Reads a validation response: a success flag, an access token string from the key AccessToken,
 * and a nested ProfileFacebookRegistrationFields object from the key registrationFields. That
 * object in turn holds a ProfileFacebookRegistration whose text getters never return null. Keys
 * mix lowercase and capitalized names, and Gson matches them case-sensitively, so each must match
 * the response exactly.
 */
package nova.sports.network.parser.profile.validation;

import com.google.gson.annotations.SerializedName;

public class ProfileFacebookValidationParser {

    @SerializedName("success")
    private boolean success;

    @SerializedName("AccessToken")
    private String accessToken;

    @SerializedName("registrationFields")
    private ProfileFacebookRegistrationFields registrationFields;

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

    public ProfileFacebookRegistrationFields getRegistrationFields() {
        return registrationFields;
    }

    public void setRegistrationFields(ProfileFacebookRegistrationFields registrationFields) {
        this.registrationFields = registrationFields;
    }

}
