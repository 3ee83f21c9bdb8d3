/*
 * Performs one HTTP request per start intent on the IntentService worker thread and reports the
 * result as a broadcast. onHandleIntent takes the url, method and optional JSON body from the
 * extras, and httpConnection sends them and reads the reply. The reply is broadcast under the
 * action "pushServerResponse" with the status code, the body text and the caller's action echoed
 * back. Intents are handled one at a time, so the responseCode field written by httpConnection is
 * read without overlap.
 */
package com.synovia.ct.ludoapp.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class FCMConnection extends IntentService {

    /**
     * This is set only once a status has been read, so if a request fails earlier it still holds 0
     * or the code from an earlier intent.
     */
    private int responseCode = 0;

    public FCMConnection() {
        super("FCMConnection");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String response = httpConnection(intent.getStringExtra("url"), intent.getStringExtra("pushInformation"), intent.getStringExtra("method"));
        Intent serverResponse = new Intent("pushServerResponse");

        serverResponse.putExtra("responseCode", responseCode);
        serverResponse.putExtra("response", response);
        serverResponse.putExtra("action", intent.getStringExtra("action"));
        sendBroadcast(serverResponse);

        Log.d("WHILOGS", response);
    }

    private String httpConnection(String strurl, String jsonDocument, String method) {
        // This method is to make HTTP calls to the server
        HttpURLConnection conn = null;
        URL url;
        String response = "";
        try {
            url = new URL(strurl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(method);

            conn.setRequestProperty("Content-Type", "application/json");
            // setDoOutput must be set before connect, and requests without a body leave it off.
            if (jsonDocument != null)
                conn.setDoOutput(true);
            conn.connect();

            // send request body

            if (jsonDocument != null) {
                OutputStream out = conn.getOutputStream();
                OutputStreamWriter wout = new OutputStreamWriter(out);
                wout.write(jsonDocument);
                wout.flush();
                wout.close();
                out.close();
            }

            responseCode = conn.getResponseCode();
            Log.e("response code", String.valueOf(responseCode));
            InputStream is;
            // Any code other than 200, other 2xx codes included, reads the error stream, and when
            // that stream is null convertStreamToString returns "".
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
            } else {
                is = conn.getErrorStream();
            }

            // Read response
            response = convertStreamToString(is);

        } catch (IOException e) {
            // On failure the method returns "", because response is assigned only after the body
            // has been read.
            e.printStackTrace();
        } finally {
            // Disconnect, also after a failed write or read
            if (conn != null)
                conn.disconnect();
        }

        return response;
    }

    /**
     * Reads the stream line by line with the default charset and adds the system line separator
     * after each line, so "a\r\nb" becomes "a\nb\n" where the separator is "\n". The stream is
     * closed in every case, and a null stream gives "".
     */
    private static String convertStreamToString(final InputStream is) {
        if (is != null) {
            StringBuilder sb = null;
            String line;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append(System.getProperty("line.separator"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }
}
