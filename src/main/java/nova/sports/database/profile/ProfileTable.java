/*
 * Keeps the signed-in user's profile as a single ActiveAndroid row, which every read takes from
 * getProfile, an unfiltered single-row select. setAccessTokenToProfile creates or reuses that row
 * to hold the session token. updateProfileDetails starts a background task that copies the parsed
 * user into the same row and sets isLoggedIn to 1. Because that task only writes into a row that
 * already exists, setAccessTokenToProfile must have run first for the details to be stored.
 * isLogged reads the flag, and setLogoutProfile deletes the row outright.
 */
package nova.sports.database.profile;

import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import nova.sports.callbacks.profile.details.OnProfileUpdatedDetailsCallback;
import nova.sports.network.parser.profile.details.ProfileDetailsParser;

public class ProfileTable extends Model {

    @Column(name = "profileId")
    public long profileId;

    @Column(name = "gender")
    public long gender;

    @Column(name = "birthdate")
    public long birthdate;

    @Column(name = "email")
    public String email;

    @Column(name = "confirmEmail")
    public String confirmEmail;

    @Column(name = "firstName")
    public String firstName;

    @Column(name = "sessionToken")
    public String sessionToken;

    @Column(name = "isLoggedIn")
    public int isLoggedIn;

    @Column(name = "isNewsletterSubscriber")
    public boolean isNewsletterSubscriber;

    @Column(name = "lastName")
    public String lastName;

    @Column(name = "picture")
    public String picture;

    @Column(name = "region")
    public String region;

    @Column(name = "mobilePhone")
    public String mobilePhone;

    /**
     * Returns false when no row exists and when the row holds only a token with isLoggedIn 0;
     * within this class, isLoggedIn is set to 1 only by ProfileAsyncTask.
     */
    public static boolean isLogged() {

        ProfileTable profileModel = getProfile();

        if (profileModel == null) {

            return false;
        }

        return profileModel.isLoggedIn == 1;
    }

    /**
     * Deletes all rows, so the session token goes too; later reads find no profile and isLogged
     * returns false.
     */
    public static void setLogoutProfile() {

        new Delete().from(ProfileTable.class).execute();
    }

    /**
     * Has no where clause or order: it relies on the table holding at most one row, which this
     * class keeps by always reusing an existing row.
     */
    public static ProfileTable getProfile() {

        return new Select().from(ProfileTable.class).executeSingle();
    }

    /**
     * When no row exists, a fresh row is saved that holds only the token and isLoggedIn stays 0; a
     * later getProfile may then return this row.
     */
    public static void setAccessTokenToProfile(String accessToken) {

        ProfileTable profileModel;

        // Any existing row is reused, whatever its isLoggedIn value, so only one row is kept.
        if (getProfile() != null) {

            profileModel = getProfile();
        } else {

            profileModel = new ProfileTable();
        }

        profileModel.sessionToken = accessToken;

        profileModel.save();
    }

    public static void updateProfileDetails(ProfileDetailsParser profileDetailsParser, OnProfileUpdatedDetailsCallback onProfileUpdatedDetailsCallback) {

        new ProfileAsyncTask(profileDetailsParser, onProfileUpdatedDetailsCallback).execute("");
    }

    public static class ProfileAsyncTask extends AsyncTask<String, String, String> {

        OnProfileUpdatedDetailsCallback onProfileUpdatedDetailsCallback;
        ProfileDetailsParser profileDetailsParser;

        public ProfileAsyncTask(ProfileDetailsParser profileDetailsParser, OnProfileUpdatedDetailsCallback onProfileUpdatedDetailsCallback) {

            this.onProfileUpdatedDetailsCallback = onProfileUpdatedDetailsCallback;
            this.profileDetailsParser = profileDetailsParser;
        }

        /**
         * Runs off the UI thread and updates the existing row in place; sessionToken is not
         * touched, so the token stored earlier survives the update.
         */
        @Override
        protected String doInBackground(String... strings) {

            ProfileTable profileModel = getProfile();

            // With no row, nothing is saved, yet onPostExecute still reports success.
            if (profileModel != null) {

                profileModel.profileId = profileDetailsParser.getUser().getiD();
                profileModel.gender = profileDetailsParser.getUser().getGender();
                profileModel.birthdate = profileDetailsParser.getUser().getBirthdate();
                // This is the only place in this class that marks the profile as logged in.
                profileModel.isLoggedIn = 1;
                profileModel.isNewsletterSubscriber = profileDetailsParser.getUser().isNewsletterSubscriber();

                // Each null string from the parser is stored as an empty string, so these columns
                // do not hold null after this task saves.
                if (profileDetailsParser.getUser().getEmail() != null) {

                    profileModel.email = profileDetailsParser.getUser().getEmail();
                } else {

                    profileModel.email = "";
                }

                if (profileDetailsParser.getUser().getConfirmEmail() != null) {

                    profileModel.confirmEmail = profileDetailsParser.getUser().getConfirmEmail();
                } else {

                    profileModel.confirmEmail = "";
                }

                if (profileDetailsParser.getUser().getFirstName() != null) {

                    profileModel.firstName = profileDetailsParser.getUser().getFirstName();
                } else {

                    profileModel.firstName = "";
                }

                if (profileDetailsParser.getUser().getLastName() != null) {

                    profileModel.lastName = profileDetailsParser.getUser().getLastName();
                } else {

                    profileModel.lastName = "";
                }

                if (profileDetailsParser.getUser().getFile() != null) {

                    profileModel.picture = profileDetailsParser.getUser().getFile();
                } else {

                    profileModel.picture = "";
                }

                if (profileDetailsParser.getUser().getRegion() != null) {

                    profileModel.region = profileDetailsParser.getUser().getRegion();
                } else {

                    profileModel.region = "";
                }

                if (profileDetailsParser.getUser().getMobilePhone() != null) {

                    profileModel.mobilePhone = profileDetailsParser.getUser().getMobilePhone();
                } else {

                    profileModel.mobilePhone = "";
                }

                profileModel.save();
            }

            return null;
        }

        /**
         * Runs on the UI thread after doInBackground has saved, so the callback can read the
         * updated row.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            onProfileUpdatedDetailsCallback.onProfileDetailsSuccessCallback();
        }
    }
}
