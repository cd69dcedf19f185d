/*
 * Wraps a selected-teams response: a success flag from the key success and a list of SelectedTeam
 * items. The list comes from the key selectedTeams, the unannotated field's own name, and stays
 * null if that key is missing.
 */
package nova.sports.network.parser.profile.selectedTeams;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectedTeamParser {

    @SerializedName("success")
    private boolean success;

    List<SelectedTeam> selectedTeams;

    public List<SelectedTeam> getSelectedTeams() {
        return selectedTeams;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSelectedTeams(List<SelectedTeam> selectedTeams) {
        this.selectedTeams = selectedTeams;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
