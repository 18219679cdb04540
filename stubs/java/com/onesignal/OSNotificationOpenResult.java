// Stand-in for OneSignal's OSNotificationOpenResult: what the opened handler gets when a shown push is opened.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
