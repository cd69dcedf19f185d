package nova.sports.network.parser.profile.registration.regions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The regions list, under the key "regions"; the forms list them in this order.
 */
public class ProfileRegionParser {

    @SerializedName("regions")
    private List<ProfileRegion> regions;

    public List<ProfileRegion> getRegions() {
        return regions;
    }

}
