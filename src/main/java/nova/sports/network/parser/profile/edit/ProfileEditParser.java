/*
 * Reads only a success flag from the JSON key Success with a capital S. If the key is absent, the
 * flag stays false.
 */
package nova.sports.network.parser.profile.edit;

import com.google.gson.annotations.SerializedName;

public class ProfileEditParser {

    @SerializedName("Success")
    private boolean Success;

    public ProfileEditParser() {

    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

}
