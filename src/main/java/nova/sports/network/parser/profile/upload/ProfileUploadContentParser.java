package nova.sports.network.parser.profile.upload;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the photo/video upload; the key is "success" (or "Success").
 */
public class ProfileUploadContentParser {

    @SerializedName(value = "success", alternate = {"Success"})
    private boolean success;

    public ProfileUploadContentParser() {

    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
