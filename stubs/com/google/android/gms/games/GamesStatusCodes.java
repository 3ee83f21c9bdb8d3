package com.google.android.gms.games;

/**
 * Stand-in for the Play Games status codes (a game service, not rebuilt).
 */
public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_INVALID_REAL_TIME_ROOM_ID = 7002;
}
