/*
 * Pairs an id string from the key FacebookID with a nested ProfileFacebookRegistration object from
 * the key Registration, and either one stays null when its key is absent.
 * ProfileFacebookValidationParser holds this object under registrationFields.
 */
package nova.sports.network.parser.profile.validation;

import com.google.gson.annotations.SerializedName;

public class ProfileFacebookRegistrationFields {

    @SerializedName("FacebookID")
    private String facebookID;

    @SerializedName("Registration")
    private ProfileFacebookRegistration Registration;

    public ProfileFacebookRegistration getRegistration() {
        return Registration;
    }

    public String getFacebookID() {
        return facebookID;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }

    public void setRegistration(ProfileFacebookRegistration registration) {
        this.Registration = registration;
    }

}
