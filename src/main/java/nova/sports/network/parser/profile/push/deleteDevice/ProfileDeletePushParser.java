package nova.sports.network.parser.profile.push.deleteDevice;

/**
 * Answer of removing the device from push; the caller only needs a reply, not its content.
 */
public class ProfileDeletePushParser {
}
