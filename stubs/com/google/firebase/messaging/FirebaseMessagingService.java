package com.google.firebase.messaging;

import android.app.IntentService;
import android.content.Intent;

/**
 * Stand-in for Firebase Cloud Messaging's service (a push service, not rebuilt). A push arrives
 * as an intent whose string extras are the message's data, as the real service delivers it, and
 * is handed to onMessageReceived on a worker thread, as the real service does; the service stops
 * when no message is left.
 */
public class FirebaseMessagingService extends IntentService {

    public FirebaseMessagingService() {
        super("FirebaseMessagingService");
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
    }
}
