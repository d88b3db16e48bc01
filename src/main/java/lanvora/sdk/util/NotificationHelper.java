/*
 * Builds and posts system notifications from a content notification, from the configured default
 * texts, or from one of four configured random texts. Each method reads icon, colour, sound and
 * deep-link settings from SdkPreferences, adds the sound only when Prefs reports sound enabled,
 * and wraps a view intent for a link in a PendingIntent that opens it when tapped. All three post
 * through the NotificationManager of the context held from construction, with auto-cancel set so a
 * tap dismisses the notification.
 */
package lanvora.sdk.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

import lanvora.sdk.model.Notification;

public class NotificationHelper {

    private Context context;

    public NotificationHelper(Context context){
        this.context = context;
    }

    /**
     * Factory equal to the constructor; the context is kept for every later build and post.
     */
    public static NotificationHelper create(Context context){
        return new NotificationHelper(context);
    }

    public void showNotification(Notification notification){
        try {
            if (notification != null) {
                // The notification is passed to enableNotification before any building, so this
                // happens even when colour parsing below fails and nothing is shown.
                lanvora.sdk.content.ContentQueries.enableNotification(notification);

                Uri alarmSound = Uri.parse(SdkPreferences.getInstance().getNotificationSound());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getLink()));
                // The pending intent is started from outside an activity context, which requires a
                // new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ONE_SHOT lets this pending intent be sent only once.
                PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                // The two builders are identical except that only the first sets the sound;
                // isSoundEnabled defaults to true when never stored.
                NotificationCompat.Builder notificationBuilder = Prefs.getInstance().isSoundEnabled()
                        ? new NotificationCompat.Builder(context)
                        .setSmallIcon(SdkPreferences.getInstance().getNotificationIcon())
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getMessage())
                        .setSound(alarmSound)
                        .setAutoCancel(true)
                        .setColor(Color.parseColor(SdkPreferences.getInstance().getNotificationColor()))
                        .setContentIntent(pIntent)
                        : new NotificationCompat.Builder(context)
                        .setSmallIcon(SdkPreferences.getInstance().getNotificationIcon())
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getMessage())
                        .setAutoCancel(true)
                        .setColor(Color.parseColor(SdkPreferences.getInstance().getNotificationColor()))
                        .setContentIntent(pIntent);

                // The long id is cast to int, keeping its low 32 bits; posting again with the same
                // id replaces the shown notification, so each stored notification occupies one
                // slot.
                int id = (int) notification.getId();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(id /* ID of notification */, notificationBuilder.build());
            }
        }
        catch(IllegalArgumentException ex){
            // Color.parseColor throws IllegalArgumentException for an unrecognised colour string;
            // it is logged and reported to Crashlytics, and no notification is posted.
            SdkUtils.logMessage("Illegal argument when creating notification");
            com.crashlytics.android.Crashlytics.logException(ex);
        }
    }

    /**
     * Posts the configured default title and text, opening the deep-link scheme when tapped.
     */
    public void showDefaultNotification(){

        Uri alarmSound = Uri.parse(SdkPreferences.getInstance().getNotificationSound());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SdkPreferences.getInstance().getDeeplinkScheme()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
        NotificationCompat.Builder notificationBuilder = Prefs.getInstance().isSoundEnabled()
                ? new NotificationCompat.Builder(context)
                .setSmallIcon(SdkPreferences.getInstance().getNotificationIcon())
                .setContentTitle(SdkPreferences.defaultNotificationTitle)
                .setContentText(SdkPreferences.defaultNotificationText)
                .setSound(alarmSound)
                .setAutoCancel(true)
                .setColor(Color.parseColor(SdkPreferences.getInstance().getNotificationColor()))
                .setContentIntent(pIntent)
                : new NotificationCompat.Builder(context)
                .setSmallIcon(SdkPreferences.getInstance().getNotificationIcon())
                .setContentTitle(SdkPreferences.defaultNotificationTitle)
                .setContentText(SdkPreferences.defaultNotificationText)
                .setAutoCancel(true)
                .setColor(Color.parseColor(SdkPreferences.getInstance().getNotificationColor()))
                .setContentIntent(pIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 100 means repeated calls replace one default notification rather than
        // stacking.
        notificationManager.notify(100 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Posts one of four configured title and text pairs, picked at random.
     */
    public void showRandomNotification() {

        Uri alarmSound = Uri.parse(SdkPreferences.getInstance().getNotificationSound());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SdkPreferences.getInstance().getDeeplinkScheme()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and flags 0 here, unlike the one-shot intent in showNotification.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // nextInt(4) returns 0 to 3, choosing the pair; the same value is the notification id, so
        // i = 2 posts the third pair under id 2, replacing any earlier third-pair notification.
        int i = new Random().nextInt(4);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        switch(i){
            case 0:
                builder.setSmallIcon(SdkPreferences.getInstance().getNotificationIcon())
                        .setContentTitle(SdkPreferences.firstRandomTitle)
                        .setContentText(SdkPreferences.firstRandomText);
                break;
            case 1:
                builder.setSmallIcon(SdkPreferences.getInstance().getNotificationIcon())
                        .setContentTitle(SdkPreferences.secondRandomTitle)
                        .setContentText(SdkPreferences.secondRandomText);
                break;
            case 2:
                builder.setSmallIcon(SdkPreferences.getInstance().getNotificationIcon())
                        .setContentTitle(SdkPreferences.thirdRandomTitle)
                        .setContentText(SdkPreferences.thirdRandomText);
                break;
            case 3:
                builder.setSmallIcon(SdkPreferences.getInstance().getNotificationIcon())
                        .setContentTitle(SdkPreferences.fourthRandomTitle)
                        .setContentText(SdkPreferences.fourthRandomText);
                break;
            default:
                builder.setSmallIcon(SdkPreferences.getInstance().getNotificationIcon())
                        .setContentTitle(SdkPreferences.firstRandomTitle)
                        .setContentText(SdkPreferences.firstRandomText);
                break;
        }

        builder.setAutoCancel(true);
        builder.setColor(Color.parseColor(SdkPreferences.getInstance().getNotificationColor() ));

        // Sound is added only when enabled, the same rule the other two methods apply with their
        // split builders.
        if(Prefs.getInstance().isSoundEnabled()){
            builder.setSound(alarmSound);
        }

        builder.setContentIntent(pIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(i /* ID of notification */, builder.build());
    }

}
