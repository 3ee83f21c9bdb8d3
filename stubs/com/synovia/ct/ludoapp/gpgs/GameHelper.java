package com.synovia.ct.ludoapp.gpgs;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in helper (a sign-in service, not rebuilt). SKELETON.
 */
public class GameHelper {
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setup(GameHelperListener listener) {
    }

    public void onStart(Activity activity) {
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public boolean isSignedIn() {
        return false;
    }

    public GoogleApiClient getApiClient() {
        return null;
    }

    public void beginUserInitiatedSignIn() {
    }

    public boolean hasInvitation() {
        return false;
    }

    public String getInvitationId() {
        return null;
    }
}
