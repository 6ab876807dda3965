/*
 * Receives Firebase Cloud Messaging callbacks and only logs them: a token refresh is noted without
 * its value, and for messages carrying a notification payload the body is logged, while data-only
 * messages produce no log.
 */
package com.zensato.agent;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class ZensatoFirebaseService extends FirebaseMessagingService {

    private static final String TAG = "ZensatoFCM";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "New FCM Token received");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Notification Received: " + remoteMessage.getNotification().getBody());
        }
    }
}
