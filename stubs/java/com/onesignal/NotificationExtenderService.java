// Stand-in for OneSignal's NotificationExtenderService: a Service that takes a push as an Intent and hands it to onNotificationProcessing.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

/**
 * A push is an explicit Intent to the app's subclass with the String extras EXTRA_TITLE, EXTRA_BODY and
 * EXTRA_ADDITIONAL_DATA (a JSON object). A shown push opens through the same service with ACTION_OPENED,
 * which calls the opened handler given to OneSignal.
 */
public abstract class NotificationExtenderService extends Service {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BODY = "body";
    public static final String EXTRA_ADDITIONAL_DATA = "additionalData";
    public static final String ACTION_OPENED = "com.onesignal.NOTIFICATION_OPENED";
    private static final String EXTRA_NOTIFICATION_ID = "androidNotificationId";
    private static final String CHANNEL_ID = "push";
    private static final Random ids = new Random();

    private Intent push;
    private OSNotificationDisplayedResult displayed;

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    /** Decides about the push: call displayNotification to show it; not calling it withholds it. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ACTION_OPENED.equals(intent.getAction())) {
            if (OneSignal.openedHandler != null) {
                OSNotificationOpenResult result = new OSNotificationOpenResult();
                result.notification = notification(intent, intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0));
                OneSignal.openedHandler.notificationOpened(result);
            }
        } else {
            push = intent;
            displayed = null;
            OSNotificationReceivedResult result = new OSNotificationReceivedResult();
            result.payload = payload(intent);
            // The return value is ignored in this stub, unlike OneSignal, where returning false
            // lets the SDK show the push itself. Here a push shows only through
            // displayNotification.
            onNotificationProcessing(result);
            push = null;
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Posts the push being processed as an Android notification (the extender applied) and tells the
     * received handler. A second call for the same push only returns the first result.
     */
    protected OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        if (displayed != null) {
            return displayed;
        }
        int id = ids.nextInt(Integer.MAX_VALUE);
        OSNotificationPayload payload = payload(push);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(push).setClass(this, getClass()).setAction(ACTION_OPENED)
                .putExtra(EXTRA_NOTIFICATION_ID, id);
        PendingIntent contentIntent = PendingIntent.getService(this, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if (overrideSettings != null && overrideSettings.extender != null) {
            builder.extend(overrideSettings.extender);
        }
        manager.notify(id, builder.build());
        if (OneSignal.receivedHandler != null) {
            OneSignal.receivedHandler.notificationReceived(notification(push, id));
        }
        displayed = new OSNotificationDisplayedResult();
        displayed.androidNotificationId = id;
        return displayed;
    }

    private static OSNotification notification(Intent intent, int id) {
        OSNotification notification = new OSNotification();
        notification.payload = payload(intent);
        notification.androidNotificationId = id;
        return notification;
    }

    private static OSNotificationPayload payload(Intent intent) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = intent.getStringExtra(EXTRA_TITLE);
        payload.body = intent.getStringExtra(EXTRA_BODY);
        String data = intent.getStringExtra(EXTRA_ADDITIONAL_DATA);
        try {
            payload.additionalData = data == null ? null : new JSONObject(data);
        } catch (JSONException e) {
            throw new IllegalArgumentException("The push's additional data is not a JSON object", e);
        }
        return payload;
    }
}
