/*
 * Wraps a profile response: a success flag from the key success and the ProfileDetails object from
 * the key user. That object is stored in the field userDetails but is exposed through getUser and
 * setUser.
 */
package nova.sports.network.parser.profile.details;

import com.google.gson.annotations.SerializedName;

public class ProfileDetailsParser {

    @SerializedName("success")
    private boolean success;

    @SerializedName("user")
    private ProfileDetails userDetails;

    public boolean isSuccess() {
        return success;
    }

    public ProfileDetails getUser() {
        return userDetails;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUser(ProfileDetails userDetails) {
        this.userDetails = userDetails;
    }

}
