/*
 * Holds a user's profile as Gson reads it from the camel-case keys in the annotations, with a
 * getter and a setter for each field. Birthdate, gender and iD are numbers, so a missing key
 * leaves them at 0, while missing text fields stay null. ProfileDetailsParser carries this object
 * under the key user.
 */
package nova.sports.network.parser.profile.details;

import com.google.gson.annotations.SerializedName;

public class ProfileDetails {

    /**
     * Birthdate is numeric here, unlike the text birthdate in ProfileFacebookRegistration, so a
     * profile without it reads as 0.
     */
    @SerializedName("birthdate")
    private long birthdate;

    @SerializedName("confirmEmail")
    private String confirmEmail;

    @SerializedName("email")
    private String email;

    @SerializedName("file")
    private String file;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("gender")
    private long gender;

    /**
     * The JSON key is spelled iD with a capital D, and the accessors getiD and setiD keep that
     * spelling, so callers must use those exact names.
     */
    @SerializedName("iD")
    private long iD;

    @SerializedName("isNewsletterSubscriber")
    private boolean isNewsletterSubscriber;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("mobilePhone")
    private String mobilePhone;

    @SerializedName("region")
    private String region;

    /**
     * This getter shares its name with the field, while the matching setter is named
     * setIsNewsletterSubscriber; a missing key reads as false.
     */
    public boolean isNewsletterSubscriber() {
        return isNewsletterSubscriber;
    }

    public long getBirthdate() {
        return birthdate;
    }

    public long getGender() {
        return gender;
    }

    public long getiD() {
        return iD;
    }

    public String getConfirmEmail() {
        return confirmEmail;
    }

    public String getEmail() {
        return email;
    }

    public String getFile() {
        return file;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getRegion() {
        return region;
    }

    public void setBirthdate(long birthdate) {
        this.birthdate = birthdate;
    }

    public void setConfirmEmail(String confirmEmail) {
        this.confirmEmail = confirmEmail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(long gender) {
        this.gender = gender;
    }

    public void setiD(long iD) {
        this.iD = iD;
    }

    public void setIsNewsletterSubscriber(boolean isNewsletterSubscriber) {
        this.isNewsletterSubscriber = isNewsletterSubscriber;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
