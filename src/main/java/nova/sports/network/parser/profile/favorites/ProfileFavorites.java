/*
 * Gson fills the three read-only fields from the keys named in @SerializedName; a missing teamId
 * stays 0 and missing name or logo stays null.
 */
package nova.sports.network.parser.profile.favorites;

import com.google.gson.annotations.SerializedName;

/**
 * One favourite team of the user, as listed in ProfileFavoritesParser.selectedTeams.
 */
public class ProfileFavorites {

    @SerializedName("teamId")
    private long teamId;

    @SerializedName("teamName")
    private String teamName;

    @SerializedName("teamLogo")
    private String teamLogo;

    public long getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }
}
