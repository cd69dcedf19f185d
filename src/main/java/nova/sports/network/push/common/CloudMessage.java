/*
 * Exposes the messaging sender id as a public, static, non-final string.
 */
package nova.sports.network.push.common;

public class CloudMessage {
    public static String SENDER_ID = "YOUR_FCM_SENDER_ID";
}
