// Stand-in for OneSignal's OSNotificationDisplayedResult: the id of the Android notification that was posted.
package com.onesignal;

public class OSNotificationDisplayedResult {
    public int androidNotificationId;
}
