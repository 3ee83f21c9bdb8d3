/*
 * Turns incoming Firebase data messages into system notifications. A message becomes a
 * notification only if it has both a title and a summary. Any image is downloaded in the same
 * call, and a tap starts FCMLocalMessageHandlerActivity with the message's link and id. Each
 * notification uses id 0, so a new message replaces the one already shown.
 */
package com.synovia.ct.ludoapp.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v7.app.NotificationCompat;

import com.synovia.ct.ludoapp.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class FCMReceiverService extends FirebaseMessagingService {

    public FCMReceiverService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        // Messages that lack either key are dropped without any notification.
        if (data.containsKey("messageTitle") && data.containsKey("messageSummary")) {
            sendNotification(data.get("messageTitle"), data.get("messageSummary"), data.get("messageImageUrl"), data.get("messageGooglePlayLink"), data.get("messageId"));
        }
    }

    private void sendNotification(String messageTitle, String messageSummary, String messageImageUrl, String googlePlayLink, String messageId) {
        // The launcher icon is the large icon in both branches, and the small icon is a stock
        // platform drawable.
        Bitmap largeIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Bitmap bitmap = null;
        try {
            // A missing image URL makes new URL throw MalformedURLException, which is an
            // IOException, so it lands in the catch with bitmap still null.
            URL url = new URL(messageImageUrl);
            try (InputStream imageStream = url.openConnection().getInputStream()) {
                // decodeStream returns null for data it cannot decode, which also selects the
                // plain notification below.
                bitmap = BitmapFactory.decodeStream(imageStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent notificationActivity = new Intent(this, FCMLocalMessageHandlerActivity.class);
        notificationActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationActivity.putExtra("googlePlayLink", googlePlayLink);
        notificationActivity.putExtra("messageId", messageId);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for all messages and
        // swaps in the newest link and id.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;

        NotificationManager notificationManager =
            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // BigPictureStyle needs API 16, so without a decoded image, or on older devices, the
        // compat builder makes the same notification without the picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && bitmap != null) {
          notification = new Notification.Builder(getBaseContext())
                .setContentTitle(messageTitle)
                .setSubText(messageSummary)
                .setContentIntent(contentIntent)
                .setSmallIcon(android.R.drawable.ic_input_add)
                .setLargeIcon(largeIconBitmap)
                .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .build();

            notificationManager.notify(0, notification);
        } else {
           notification =
                new NotificationCompat.Builder(getBaseContext())
                .setContentTitle(messageTitle)
                .setSubText(messageSummary)
                .setContentIntent(contentIntent)
                .setSmallIcon(android.R.drawable.ic_input_add)
                .setLargeIcon(largeIconBitmap)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .build();
            notificationManager.notify(0, notification);
        }
    }
}
