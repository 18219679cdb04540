// Stand-in for OneSignal's OSNotificationPayload: the content of one push.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    /** The push's custom data, or null when it has none. */
    public JSONObject additionalData;
}
