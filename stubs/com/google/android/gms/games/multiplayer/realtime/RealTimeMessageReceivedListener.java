package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Play Games' message callback (a game service, not rebuilt).
 */
public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
