// Stand-in for OneSignal's OSNotification: a push as shown to the user.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
    public int androidNotificationId;
}
