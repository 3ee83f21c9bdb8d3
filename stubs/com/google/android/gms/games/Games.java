package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games entry points (a game service, not rebuilt). SKELETON.
 */
public final class Games {
    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent();
        }
    }

    public static final class Leaderboards {
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent();
        }
    }
}
