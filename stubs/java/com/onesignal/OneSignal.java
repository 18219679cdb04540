// Stand-in for the OneSignal push service's entry point: startInit(..) registers the app's opened and received handlers.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    static NotificationOpenedHandler openedHandler;
    static NotificationReceivedHandler receivedHandler;

    /**
     * The context is ignored: unlike OneSignal, nothing registers the device for push here, and
     * init only stores the two handlers.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationOpenedHandler opened;
        private NotificationReceivedHandler received;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        /** Replaces the handlers of any earlier init. */
        public void init() {
            openedHandler = opened;
            receivedHandler = received;
        }
    }
}
