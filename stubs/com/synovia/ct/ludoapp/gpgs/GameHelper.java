package com.synovia.ct.ludoapp.gpgs;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

/**
 * Stand-in for the Play Games sign-in helper (a sign-in service, not rebuilt). The user signs in
 * by picking a Google account in the account chooser; the client then connects as that player
 * and an invitation waiting for the player is kept for hasInvitation. onStart reconnects a
 * client that signed in before and lost its connection.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /** Request code of the sign-in (account chooser) screen. */
    private static final int RC_RESOLVE = 9001;

    private Activity activity;
    private GameHelperListener listener;
    private GoogleApiClient apiClient;
    /**
     * Starts false, so onStart tries no first sign-in, unlike the helper imitated, which connects
     * on start.
     */
    private boolean connectOnStart;
    private String invitationId;

    /**
     * clientsToUse is ignored here; the helper imitated picks its clients from it.
     */
    public GameHelper(Activity activity, int clientsToUse) {
        this.activity = activity;
        apiClient = new GoogleApiClient.Builder(activity).build();
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void onStart(Activity activity) {
        this.activity = activity;
        if (connectOnStart && !apiClient.isConnected()) {
            apiClient.connect();
        }
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode != RC_RESOLVE) {
            return;
        }
        if (responseCode == Activity.RESULT_OK) {
            apiClient = new GoogleApiClient.Builder(activity).setAccountName(intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME))
                    .addConnectionCallbacks(this).build();
            connectOnStart = true;
            apiClient.connect();
        } else {
            listener.onSignInFailed();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Invitation invitation = (connectionHint == null) ? null : connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
        invitationId = (invitation == null) ? null : invitation.getInvitationId();
        listener.onSignInSucceeded();
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void beginUserInitiatedSignIn() {
        activity.startActivityForResult(AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"},
                null, null, null, null), RC_RESOLVE);
    }

    public boolean hasInvitation() {
        return invitationId != null;
    }

    public String getInvitationId() {
        return invitationId;
    }
}
