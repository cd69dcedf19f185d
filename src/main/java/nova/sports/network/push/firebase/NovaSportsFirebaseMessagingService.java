/*
 * Receives Firebase Cloud Messaging events: a refreshed token is saved to shared preferences
 * together with the app's version code, and each data message is turned into a local notification.
 * A message is shown only when its data contains an "isNova" key; its fields are parsed, combined
 * into a content-based notification id, and skipped if a notification with that id is already on
 * screen. The notificationType value picks the icon and the screen opened on tap, match details
 * for most types and the article screen for type 4. Every notification is posted on the "sport"
 * channel, which onMessageReceived creates first.
 */
package nova.sports.network.push.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import nova.sports.R;
import nova.sports.activity.article.push.ArticleInnerPushActivity;
import nova.sports.activity.match_center.details.MatchCenterDetailsActivity;

import timber.log.Timber;

public class NovaSportsFirebaseMessagingService extends FirebaseMessagingService {

     /**
      * Preference key under which the version code is stored next to the token.
      */
     private static final String PROPERTY_APP_VERSION = "appVersion";

     /** {@inheritDoc} */
     @Override
     public void onNewToken(final String refreshedToken) {
          Timber.d("Firebase  --> refreshedToken --> %s", refreshedToken);
          // Persists the new token so other parts of the app can read it from the shared
          // preferences.
          storeRegistrationId(getApplicationContext(), refreshedToken);
     }

     /** {@inheritDoc} */
     @Override
     public void onMessageReceived(final RemoteMessage remoteMessage) {
          // The channel is ensured before posting, as 8.x and higher drop a notification whose
          // channel does not exist. Both must use the same id, "sport".
          createNotificationChannelIfNeeded();
          handlePushNotification(remoteMessage);
     }


     //Novasports push notification
     private void handlePushNotification(RemoteMessage remoteMessage) {
          // A message with no data map cannot carry the fields read below, so it is ignored.
          if (remoteMessage.getData() == null) {
               return;
          }

          // Only the presence of the "isNova" key matters; its value is never read.
          if (remoteMessage.getData().get("isNova") != null) {
               NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

               // Missing or empty fields become -1 through the parse helpers; a non-numeric value
               // makes parseLong or parseInt throw NumberFormatException, which nothing in this
               // method catches.
               final long matchId = parseStringValueAsLong(remoteMessage.getData().get("matchId"));
               final int notificationType = parseStringValueAsInt(remoteMessage.getData().get("notificationType"));
               final String notificationName = remoteMessage.getData().get("notificationName");
               final long articleId = parseStringValueAsLong(remoteMessage.getData().get("article"));
               // The id comes from the payload, so the same push delivered twice yields the same
               // id, and posting with an id that is already shown would replace it instead of
               // adding a second entry.
               final int notificationId = generateNotificationIdBasedOnContent(matchId, notificationType, notificationName, articleId);

               // Returning here keeps a repeated push from re-alerting the user with sound for a
               // notification that is still visible.
               if (isAlreadyVisible(notificationId, notificationManager)) {
                    Timber.d("NovaSportsFirebaseMessagingService -> handlePushNotification -> Notification with notificationId = " + notificationId + " " +
                            "is already visible. Do nothing.");
                    return;
               }


               // Tap target for every type except 4, which builds its own intent below.
               Intent matchCenterDetails = new Intent(getApplicationContext(), MatchCenterDetailsActivity.class);

               Bundle extras = new Bundle();

               // The extra keys come from string resources, so the receiving activity must read
               // them through the same resources; the match id is stored under both match_id and
               // match_id_article.
               extras.putLong(getApplicationContext().getResources().getString(R.string.match_id), matchId);
               extras.putBoolean(getApplicationContext().getResources().getString(R.string.isMatchCenter), false);
               extras.putBoolean(getApplicationContext().getResources().getString(R.string.isMatchArticle), true);
               extras.putLong(getApplicationContext().getResources().getString(R.string.match_id_article), matchId);
               matchCenterDetails.putExtras(extras);

               // The request code is the current time truncated to int, so each PendingIntent gets
               // a distinct code; with flags 0, reusing a code for the same activity could hand
               // back an earlier PendingIntent carrying the old extras.
               PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), matchCenterDetails, 0);

               // 2 is a goal, 1 and 3 are match start or end, 4 is an article; any other value,
               // including -1 for a missing type, falls to default.
               switch (notificationType) {
                    // goal
                    case 2:
                         {
                              // Title and expanded text are both notificationName, content text is
                              // empty, the default notification sound plays, and auto cancel
                              // removes the entry when tapped.
                              NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "sport")
                                      .setSmallIcon(R.drawable.ic_notification_goal)
                                      .setContentTitle(notificationName)
                                      .setContentText("")
                                      .setAutoCancel(true)
                                      .setColorized(true)
                                      .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                      .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationName));

                              builder.setContentIntent(contentIntent);
                              // getSystemService can return null, in which case nothing is posted.
                              if (notificationManager != null) {
                                   notificationManager.notify(notificationId, builder.build());
                              }
                         }
                         break;

                    // match start / match end
                    case 1:
                    case 3:
                         {
                              NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "sport")
                                      .setSmallIcon(R.drawable.ic_notification_match_start_end)
                                      .setContentTitle(notificationName)
                                      .setContentText("")
                                      .setAutoCancel(true)
                                      .setColorized(true)
                                      .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                      .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationName));

                              builder.setContentIntent(contentIntent);
                              if (notificationManager != null) {
                                   notificationManager.notify(notificationId, builder.build());
                              }
                         }
                         break;

                    // article
                    case 4:
                         {
                              // The article branch passes only articleId; matchId is not forwarded
                              // to this screen.
                              Intent articleIntent = new Intent(getApplicationContext(), ArticleInnerPushActivity.class);

                              Bundle articlesBundle = new Bundle();

                              articlesBundle.putLong(getApplicationContext().getResources().getString(R.string.articleId), articleId);

                              articleIntent.putExtras(articlesBundle);

                              // A separate PendingIntent, again with a time-based request code, so
                              // tapping opens the article rather than match details.
                              PendingIntent articlePendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), articleIntent, 0);

                              NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "sport")
                                      .setSmallIcon(R.drawable.ic_notification_article_news)
                                      .setContentTitle(notificationName)
                                      .setContentText("")
                                      .setAutoCancel(true)
                                      .setColorized(true)
                                      .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                      .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationName));

                              builder.setContentIntent(articlePendingIntent);
                              if (notificationManager != null) {
                                   notificationManager.notify(notificationId, builder.build());
                              }
                         }
                         break;

                    // Same as the start/end case but without setColorized.
                    default:
                         {
                              NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "sport")
                                      .setSmallIcon(R.drawable.ic_notification_match_start_end)
                                      .setContentTitle(notificationName)
                                      .setContentText("")
                                      .setAutoCancel(true)
                                      .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                      .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationName));

                              builder.setContentIntent(contentIntent);
                              if (notificationManager != null) {
                                   notificationManager.notify(notificationId, builder.build());
                              }
                         }
                         break;
               }

          } else {
               // Not a Novasports push; only logged.
               Timber.d("NovaSportsFirebaseMessagingService -> handlePushNotification The push notification IS NOT novasports ## ");
          }
     }

     /**
      * Folds each long with x ^ (x >>> 32), multiplies every term by 37, sums them plus 1 as a
      * long and keeps the low 32 bits. Example: matchId 10, type 2, name null, articleId 0 gives 1
      * + 370 + 74 + 0 + 0 = 445. The name's hashCode()*37 is done in int arithmetic and may wrap
      * before being added.
      */
     private int generateNotificationIdBasedOnContent(long matchId, int notificationType, String notificationName, long articleId) {
          return (int)(1 +
                  (matchId ^ (matchId >>> 32))*37
                  + notificationType*37
                  + ((notificationName != null) ? notificationName.hashCode() : 0)*37
                  + (articleId ^ (articleId >>> 32))*37);
     }

     /**
      * Writes the token under the device_id resource key in the preferences file named by myPrefs;
      * context is used only for the version lookup, and apply() saves asynchronously.
      */
     private void storeRegistrationId(Context context, String regId) {
          final SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.myPrefs), Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = prefs.edit();
          editor.putString(getResources().getString(R.string.device_id), regId);
          int appVersion = getAppVersion(context);
          editor.putInt(PROPERTY_APP_VERSION, appVersion);
          editor.apply();
     }

     /**
      * Reads versionCode of this app's own package; if the package lookup fails it logs and
      * returns 0, so 0 is stored as the version.
      */
     private static int getAppVersion(Context context) {
          try {
               PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
               return packageInfo.versionCode;
          } catch (PackageManager.NameNotFoundException e) {
               Timber.d(e.toString());
               return 0;
          }
     }

     /** Checks whether PushNotification is already showing in notification bar. */
     private boolean isAlreadyVisible(int notificationId, NotificationManager notificationManagerCompat) {
          // getActiveNotifications is only available from API 23.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
          // With no manager there is nothing to query, so the caller treats the id as not shown.
          if (notificationManagerCompat == null) return false;

          StatusBarNotification[] activeNotifications = notificationManagerCompat.getActiveNotifications();
          // An empty or null list means nothing of ours is on screen.
          if (activeNotifications == null || activeNotifications.length <= 0) return false;

          // Matching is by id alone; tags and the posting channel are not compared.
          for (StatusBarNotification activeNotification : activeNotifications) {
               if (activeNotification.getId() == notificationId) {
                    return true;
               }
          }
          return false;
     }

     private void createNotificationChannelIfNeeded() {
          // Runs on every received message; on 8.0 and higher the "sport" channel is
          // (re)registered with high importance, lights and vibration, while older versions skip
          // it because channels do not exist there.
          NotificationManager notificationManagerCompat = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               NotificationChannel channel = new NotificationChannel("sport",
                  "novasports",
                      NotificationManager.IMPORTANCE_HIGH);
               channel.enableLights(true);
               channel.enableVibration(true);
               if (notificationManagerCompat != null) {
                    // Registering a channel id that already exists does not create a duplicate, so
                    // repeating this per message is harmless to the channel list.
                    notificationManagerCompat.createNotificationChannel(channel);
               }
          }
     }

     /**
      * null or "" maps to -1; otherwise Long.parseLong is used, so "42" gives 42 and text such as
      * "12a" throws.
      */
     private long parseStringValueAsLong(String value) {
          return TextUtils.isEmpty(value) ? -1 : Long.parseLong(value);
     }

     /**
      * Same rule for int; besides non-numeric text, a number outside the int range such as
      * "3000000000" also throws.
      */
     private int parseStringValueAsInt(String value) {
          return TextUtils.isEmpty(value) ? -1 : Integer.parseInt(value);
     }

}
