/*
 * Opened when a push notification is tapped. If the intent carries a messageId, it asks
 * FCMConnection to POST a JSON acknowledgement with that id and this app's package name to the
 * pushAnalytics endpoint. It then opens the message link, or the app's own launch screen when no
 * link came.
 */
package com.synovia.ct.ludoapp.fcm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.synovia.ct.ludoapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FCMLocalMessageHandlerActivity extends Activity {
    /**
     * Sent as the action extra and echoed back in FCMConnection's broadcast.
     */
    private final String pushAckAction = "receive-ack-message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fcm_push);

        String messageID = getIntent().getStringExtra("messageId");
        String googlePlayLink = getIntent().getStringExtra("googlePlayLink");

        if (messageID != null) {
            JSONObject pushAnalytics = new JSONObject();

            try {
                pushAnalytics.put("messageId", messageID);
                pushAnalytics.put("receiverAppId", getApplicationContext().getPackageName());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent connect = new Intent(FCMLocalMessageHandlerActivity.this, FCMConnection.class);
            connect.putExtra("pushInformation", pushAnalytics.toString());
            connect.putExtra("method", "POST");
            connect.putExtra("action", pushAckAction);
            connect.putExtra("url", getString(R.string.baseUrl) + "pushAnalytics");
            startService(connect);
        }

        if (googlePlayLink != null && googlePlayLink.length() != 0) {
            // The check ignores case and also matches "https", and anything else, such as a bare
            // package name, is appended to the Play Store URL prefix.
            if (googlePlayLink.toLowerCase().startsWith("http")) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(googlePlayLink)));
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.play_store_direct_url) + googlePlayLink)));

            }
        } else {
            // An absent or empty link falls back to this app's launcher activity.
            startActivity(this.getPackageManager()
                    .getLaunchIntentForPackage(this.getPackageName()));
        }
    }
}
