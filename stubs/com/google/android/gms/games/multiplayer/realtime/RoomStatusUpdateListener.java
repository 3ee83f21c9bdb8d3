package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/**
 * Stand-in for Play Games' room status callbacks (a game service, not rebuilt): participants who
 * left or lost their connection, and this client losing the room.
 */
public interface RoomStatusUpdateListener {
    /**
     * Play Games declares more callbacks.
     */
    void onPeerLeft(Room room, List<String> participantIds);

    void onPeersDisconnected(Room room, List<String> participantIds);

    void onDisconnectedFromRoom(Room room);
}
