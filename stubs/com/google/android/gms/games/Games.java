package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games entry points (a game service, not rebuilt): the screens are intents
 * that carry what they would show, the player is the client's account, scores and rooms live in
 * this JVM.
 */
public final class Games {
    public static final String EXTRA_PLAYER_IDS = "players";

    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();

    /**
     * Forgets every room, invitation and score (for tests, which share one JVM).
     */
    public static void reset() {
        com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer.reset();
        Leaderboards.scores.clear();
    }

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    /**
     * Keeps each player's best score per leaderboard; the leaderboard screen shows the player's.
     */
    public static final class Leaderboards {
        private static final Map<String, Long> scores = new HashMap<>();

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                    .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId)
                    .putExtra("com.google.android.gms.games.SCORE", scores.get(leaderboardId + "/" + client.getAccountName()));
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // This always keeps the higher score, but a real leaderboard may be set to rank lower
            // scores first.
            scores.merge(leaderboardId + "/" + client.getAccountName(), score, Math::max);
        }
    }

    public static final class Players {
        public static String getCurrentPlayerId(GoogleApiClient client) {
            return client.getAccountName();
        }
    }

    /**
     * The inbox lists the invitations waiting for the player; it answers with the chosen one as
     * Multiplayer.EXTRA_INVITATION.
     */
    public static final class Invitations {
        public static Intent getInvitationInboxIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_INVITATIONS")
                    .putParcelableArrayListExtra("invitations",
                            com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer.getPendingInvitations(client.getAccountName()));
        }
    }
}
