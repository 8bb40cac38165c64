/*
 * Turns Firebase Cloud Messaging messages into notifications. onMessageReceived logs the sender
 * and payload, then reads "message", "image" and "AnotherActivity" from the data map. It downloads
 * the image with getBitmapfromUrl and hands all three to sendNotification. That method posts a
 * big-picture notification whose tap opens bash_sahypa carrying the AnotherActivity value.
 */
package com.renbera.xperiathemes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyMessagingService extends FirebaseMessagingService
{
    private static final String TAG = "FirebaseMessageService";
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0){Log.d(TAG, "Message data payload: " + remoteMessage.getData());}
        if (remoteMessage.getNotification() != null){
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Each of these is null when its key is absent from the data map.
        String Message = remoteMessage.getData().get("message");
        String Image_url = remoteMessage.getData().get("image");
        String val = remoteMessage.getData().get("AnotherActivity");
        // The download finishes before the notification is built; any failure yields null and the
        // notification is posted without a picture.
        bitmap = getBitmapfromUrl(Image_url);

        sendNotification(Message , bitmap , val );
    }

    private void sendNotification(String messageBody, Bitmap image , String val) {
        Intent intent = new Intent(this, bash_sahypa.class);
        // With CLEAR_TOP, a running bash_sahypa is brought forward and the activities above it are
        // removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity",val);
        // FLAG_ONE_SHOT lets the pending intent fire only once; request code 0 is shared by every
        // notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,  intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "New Themes")
                .setLargeIcon(image)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(messageBody)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs an existing channel; creating "New Themes" again
            // with the same values changes nothing.
            notificationManager.createNotificationChannel(new NotificationChannel("New Themes", "New Themes", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 0 means each new notification replaces the previous one.
        notificationManager.notify(0, notificationBuilder.build());
    }
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            // A null or malformed URL throws here and ends in the catch block, returning null.
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null when the response is not a decodable image.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
