/*
 * Wraps a favorites response: a success flag from the key success and a list of ProfileFavorites.
 * Gson reads the list from the key selectedTeams, taking that name from the unannotated field.
 */
package nova.sports.network.parser.profile.favorites;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileFavoritesParser {

    @SerializedName("success")
    private boolean success;

    List<ProfileFavorites> selectedTeams;

    public boolean isSuccess() {
        return success;
    }

    public List<ProfileFavorites> getSelectedTeams() {
        return selectedTeams;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setSelectedTeams(List<ProfileFavorites> selectedTeams) {
        this.selectedTeams = selectedTeams;
    }
}
