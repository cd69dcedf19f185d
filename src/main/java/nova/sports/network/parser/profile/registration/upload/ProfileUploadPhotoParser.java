/*
 * Reads one string from the JSON key File, with a capital F, and returns it from getFile. The
 * string stays null when the key is absent.
 */
package nova.sports.network.parser.profile.registration.upload;

import com.google.gson.annotations.SerializedName;

public class ProfileUploadPhotoParser {

    @SerializedName("File")
    private String File;

    public ProfileUploadPhotoParser() {

    }

    public String getFile() {
        return File;
    }

    public void setFile(String File) {
        this.File = File;
    }

}
