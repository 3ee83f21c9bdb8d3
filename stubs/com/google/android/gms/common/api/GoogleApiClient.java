package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

/**
 * Stand-in for the Google API client (a sign-in service, not rebuilt): one client of the
 * in-process Play Games stand-in, signed in as the account it was built with. Connecting hands
 * the connection callbacks an invitation waiting for that player, as the real connection hint
 * does; disconnecting drops the client from its rooms.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public static final class Builder {
        private String accountName;
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
        }

        public Builder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        /**
         * Only the last callbacks given are kept, unlike the real builder, which keeps every one.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(accountName, callbacks);
        }
    }

    private final String accountName;
    private final ConnectionCallbacks callbacks;
    private boolean connected;

    private GoogleApiClient(String accountName, ConnectionCallbacks callbacks) {
        this.accountName = accountName;
        this.callbacks = callbacks;
    }

    /**
     * The stand-in's player: the account's name is the player id.
     */
    public String getAccountName() {
        return accountName;
    }

    /**
     * The client counts as connected at once here, before onConnected runs, unlike the real
     * client.
     */
    public void connect() {
        connected = true;
        if (callbacks != null) {
            Invitation invitation = RealTimeMultiplayer.getPendingInvitation(accountName);
            Bundle hint = new Bundle();
            hint.putParcelable(Multiplayer.EXTRA_INVITATION, invitation);
            new Handler(Looper.getMainLooper()).post(() -> callbacks.onConnected(invitation == null ? null : hint));
        }
    }

    public void disconnect() {
        connected = false;
        RealTimeMultiplayer.connectionLost(this);
    }

    public boolean isConnected() {
        return connected;
    }
}
