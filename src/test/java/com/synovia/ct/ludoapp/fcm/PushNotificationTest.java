/*
 * Drives the app's push flow on the JVM without Google services: a data-message intent goes
 * straight into FCMReceiverService, the posted notification's tap intent is replayed into
 * FCMLocalMessageHandlerActivity, and the FCMConnection service that the activity starts is run
 * against a local PushAnalyticsServer. The services do their work on IntentService worker loopers
 * and hand results back through the main looper, so each service start is followed by settle()
 * before anything is read. Started activities and services are queued on the application's shadow
 * and read one at a time, so each test reads them in the order they were started.
 */
package com.synovia.ct.ludoapp.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;

import com.synovia.ct.ludoapp.LaunchActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

import pushserver.PushAnalyticsServer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a data message to FCMReceiverService as the push service does; data is key, value, ... */
    private Notification push(String... data) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        // data must alternate key and value; an odd count throws on data[i + 1]. For example,
        // push("a", "1", "b", "2") gives extras a=1 and b=2.
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        // startCommand(0, 1) passes flags 0 and start id 1; create() must run first, as the system
        // would call it.
        Robolectric.buildService(FCMReceiverService.class, message).create().startCommand(0, 1);
        settle();
        // Only a notification posted with id 0 and no tag is found; null means none was posted,
        // which messageWithoutSummaryPostsNothing relies on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    /** Opens the handler as a notification tap does; returns the activity it opened. */
    private Intent tap(Intent handlerIntent) {
        Robolectric.buildActivity(FCMLocalMessageHandlerActivity.class, handlerIntent).setup();
        // Pops the oldest queued start, so a second call returns the next activity; null if the
        // handler started none.
        return shadowOf(app).getNextStartedActivity();
    }

    private static Intent handlerIntent(String messageId, String link) {
        return new Intent(RuntimeEnvironment.getApplication(), FCMLocalMessageHandlerActivity.class)
                .putExtra("messageId", messageId).putExtra("googlePlayLink", link);
    }

    /** Lets the services' worker threads (IntentService's) finish, then runs what they posted to the main thread. */
    private static void settle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // IntentService names its worker thread "IntentService[name]"; idling only live ones
            // skips loopers whose threads have already ended.
            if (looper.getThread().getName().startsWith("IntentService[") && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        // The main looper goes last because work finished on the workers posts its results
        // (broadcasts, notifications) here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs FCMConnection on the intent and returns the pushServerResponse it broadcasts. */
    private Intent connect(Intent connection) {
        // A one-slot array lets the anonymous receiver hand the intent back to this method.
        Intent[] response = new Intent[1];
        // The receiver is registered before the service starts so the broadcast cannot be missed.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                response[0] = intent;
            }
        }, new IntentFilter("pushServerResponse"), Context.RECEIVER_NOT_EXPORTED);
        Robolectric.buildService(FCMConnection.class, connection).create().startCommand(0, 1);
        settle();
        assertNotNull("no pushServerResponse", response[0]);
        return response[0];
    }

    @Test
    public void tappedNotificationAcknowledgesAndOpensStoreId() throws Exception {
        Notification notification = push("messageTitle", "New board", "messageSummary", "Try it",
                "messageGooglePlayLink", "com.example.game", "messageId", "m1");

        assertEquals("New board", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try it", notification.extras.getString(Notification.EXTRA_SUB_TEXT));
        Intent tapIntent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FCMLocalMessageHandlerActivity.class.getName(), tapIntent.getComponent().getClassName());

        Intent opened = tap(tapIntent);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.game", opened.getDataString());
        // The acknowledgement is sent through the FCMConnection service rather than from the
        // activity itself.
        Intent connection = shadowOf(app).getNextStartedService();
        assertEquals(FCMConnection.class.getName(), connection.getComponent().getClassName());
        // The handler fills in the default analytics address; connectionBroadcastsServerAnswer
        // swaps it for a live port.
        assertEquals("http://localhost:8089/pushAnalytics", connection.getStringExtra("url"));
        assertEquals("POST", connection.getStringExtra("method"));
        JSONObject ack = new JSONObject(connection.getStringExtra("pushInformation"));
        assertEquals("m1", ack.getString("messageId"));
        assertEquals("com.synovia.ct.ludoapp", ack.getString("receiverAppId"));
    }

    @Test
    public void loadedImageGivesBigPictureStyle() throws Exception {
        // A real PNG on disk lets messageImageUrl be a file URI, so the image loads without
        // network.
        File image = File.createTempFile("push", ".png");
        image.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Notification notification = push("messageTitle", "T", "messageSummary", "S",
                "messageImageUrl", image.toURI().toString());

        // EXTRA_TEMPLATE holds the class name of the notification style that was applied.
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void messageWithoutSummaryPostsNothing() {
        assertNull(push("messageTitle", "T", "messageId", "m1"));
    }

    @Test
    public void httpLinkOpensAsGiven() {
        // The upper-case scheme is kept, so the check for an http link must ignore case and must
        // not rewrite the link.
        Intent opened = tap(handlerIntent("m1", "HTTPS://example.com/x"));

        assertEquals("HTTPS://example.com/x", opened.getDataString());
    }

    @Test
    public void noLinkRelaunchesAppAndNoIdSendsNoAcknowledgement() {
        // A null messageId together with an empty link covers both fallbacks in one tap.
        Intent opened = tap(handlerIntent(null, ""));

        assertEquals(LaunchActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void connectionBroadcastsServerAnswer() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress().
        HttpServer server = PushAnalyticsServer.start(0);
        try {
            tap(handlerIntent("m2", null));
            Intent connection = shadowOf(app).getNextStartedService();
            connection.putExtra("url", "http://localhost:" + server.getAddress().getPort() + "/pushAnalytics");

            Intent response = connect(connection);
            assertEquals(200, response.getIntExtra("responseCode", -1));
            // The server is expected to echo the messageId under "acknowledged".
            assertEquals("m2", new JSONObject(response.getStringExtra("response")).getString("acknowledged"));
            assertEquals("receive-ack-message", response.getStringExtra("action"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreachableServerBroadcastsEmptyAnswer() throws Exception {
        int closedPort;
        // Binding and then closing the socket yields a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Intent connection = new Intent(app, FCMConnection.class).putExtra("method", "POST")
                .putExtra("pushInformation", "{}").putExtra("url", "http://localhost:" + closedPort + "/pushAnalytics");

        Intent response = connect(connection);
        // On failure the service still broadcasts, with an empty body and response code 0.
        assertEquals("", response.getStringExtra("response"));
        assertEquals(0, response.getIntExtra("responseCode", -1));
    }
}
