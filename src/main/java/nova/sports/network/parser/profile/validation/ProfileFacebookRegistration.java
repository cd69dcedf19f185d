/*
 * Holds registration fields read from capitalized JSON keys such as Email and ID. It has only
 * getters, so Gson is the only thing that fills it. Each text getter returns an empty string
 * instead of null, so callers can use the result without a null check. The terms flag, newsletter
 * flag, gender and id fall back to false or 0 when missing.
 */
package nova.sports.network.parser.profile.validation;

import com.google.gson.annotations.SerializedName;

public class ProfileFacebookRegistration {

    @SerializedName("AcceptTerms")
    private boolean acceptTerms;

    @SerializedName("Birthdate")
    private String birthdate;

    @SerializedName("ConfirmEmail")
    private String confirmEmail;

    @SerializedName("Email")
    private String email;

    @SerializedName("File")
    private String file;

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("Gender")
    private long gender;

    @SerializedName("ID")
    private long id;

    @SerializedName("IsNewsletterSubscriber")
    private boolean isNewsletterSubscriber;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("MobilePhone")
    private String mobilePhone;

    @SerializedName("Region")
    private String region;

    /**
     * Gson writes the private fields directly, so this no-argument constructor is all that is
     * needed to create the object.
     */
    public ProfileFacebookRegistration() {

    }

    public boolean isAcceptTerms() {
        return acceptTerms;
    }

    public boolean isNewsletterSubscriber() {
        return isNewsletterSubscriber;
    }

    public long getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    /**
     * The birthdate arrives as text here, unlike the numeric birthdate in ProfileDetails. An
     * absent value yields "" rather than null, and the other text getters below follow the same
     * rule.
     */
    public String getBirthdate() {
        if (birthdate != null) {
            return birthdate;
        } else return "";
    }

    public String getConfirmEmail() {
        if (confirmEmail != null) {
            return confirmEmail;
        } else return "";
    }

    public String getEmail() {
        if (email != null) {
            return email;
        } else return "";
    }

    public String getFile() {
        if (file != null) {
            return file;
        } else return "";
    }

    public String getFirstName() {
        if (firstName != null) {
            return firstName;
        } else return "";
    }

    public String getLastName() {
        if (lastName != null) {
            return lastName;
        } else return "";
    }

    public String getMobilePhone() {
        if (mobilePhone != null) {
            return mobilePhone;
        } else return "";
    }

    public String getRegion() {
        if (region != null) {
            return region;
        } else return "";
    }

}
