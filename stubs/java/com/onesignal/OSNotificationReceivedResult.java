// Stand-in for OneSignal's OSNotificationReceivedResult: a push as it reaches the NotificationExtenderService.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
