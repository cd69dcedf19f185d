package nova.sports.network.parser.profile.push.addNewDevice;

/**
 * Answer of registering the device for push; the caller only needs a reply, not its content.
 */
public class ProfileAddPushParser {
}
