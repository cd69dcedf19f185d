/*
 * Holds one Facebook registration result in a process-wide object created at class load.
 * getInstance ignores its Context; setFacebookRegistrationModel stores the object and
 * getProfileFacebookRegistration returns it, or null until it is set.
 */
package nova.sports.database.common;

import android.content.Context;

import nova.sports.network.parser.profile.validation.ProfileFacebookRegistration;

public class FacebookModel {
    public static final String TAG = FacebookModel.class.getSimpleName();
    //our single shared instance
    private static volatile FacebookModel mInstance = new FacebookModel();

    public static FacebookModel getInstance(Context context) {
        return mInstance;
    }


    public void setFacebookRegistrationModel(ProfileFacebookRegistration profileFacebookRegistration) {
        this.profileFacebookRegistration = profileFacebookRegistration;
    }

    public ProfileFacebookRegistration getProfileFacebookRegistration() {
        return profileFacebookRegistration;
    }

    public ProfileFacebookRegistration profileFacebookRegistration;

}
