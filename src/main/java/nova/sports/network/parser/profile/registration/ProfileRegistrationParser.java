/*
 * Reads only a success flag from the JSON key Success with a capital S. A missing key leaves the
 * flag false.
 */
package nova.sports.network.parser.profile.registration;

import com.google.gson.annotations.SerializedName;

public class ProfileRegistrationParser {

    @SerializedName("Success")
    private boolean Success;

    public ProfileRegistrationParser() {

    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

}
