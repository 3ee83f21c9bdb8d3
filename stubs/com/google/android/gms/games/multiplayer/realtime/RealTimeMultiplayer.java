package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Games real-time multiplayer (a game service, not rebuilt): the one in-process
 * service that every client of the JVM shares. Clients asking for the same auto-match share a
 * room, invited players join the room of their invitation, and a room connects once it has the
 * participants it needs. Every callback is posted to the main looper, as the real service
 * answers asynchronously.
 */
public final class RealTimeMultiplayer {
    public static final int REAL_TIME_MESSAGE_FAILED = -1;

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    private static final List<Room> rooms = new ArrayList<>();
    private static int lastId;

    /**
     * Forgets every room and invitation (for tests, which share one JVM).
     */
    public static void reset() {
        rooms.clear();
        lastId = 0;
    }

    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
        return new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS")
                .putExtra("com.google.android.gms.games.MIN_SELECTIONS", minPlayers)
                .putExtra("com.google.android.gms.games.MAX_SELECTIONS", maxPlayers);
    }

    /**
     * Invitations go to the invited players; with auto-match criteria only, the client takes a free
     * place in a waiting room that asked for the same ones, else a new room.
     */
    public void create(GoogleApiClient client, RoomConfig config) {
        Bundle criteria = config.autoMatchCriteria;
        int autoMatchPlayers = (criteria == null) ? 0 : criteria.getInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS);
        Room room = null;
        if (config.invitedPlayerIds.isEmpty()) {
            room = findWaitingRoom(criteria);
        }
        if (room == null) {
            room = new Room("room_" + (++lastId), criteria, 1 + config.invitedPlayerIds.size() + autoMatchPlayers);
            rooms.add(room);
            // Invited players are not told of these invitations here. They find them only when
            // connecting or in the inbox, unlike the real service, which notifies them.
            for (String playerId : config.invitedPlayerIds) {
                room.invitations.put(playerId, "inv_" + (++lastId));
            }
        }
        addMember(room, client, config);
        Room created = room;
        post(() -> config.roomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, created));
        connectIfComplete(room);
    }

    /**
     * Accepts the invitation that the configuration names.
     */
    public void join(GoogleApiClient client, RoomConfig config) {
        for (Room room : rooms) {
            if (config.invitationId.equals(room.invitations.get(client.getAccountName()))) {
                room.invitations.remove(client.getAccountName());
                addMember(room, client, config);
                post(() -> config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room));
                connectIfComplete(room);
                return;
            }
        }
        post(() -> config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_INVALID_REAL_TIME_ROOM_ID, null));
    }

    public void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
        for (Room room : new ArrayList<>(rooms)) {
            if (room.roomId.equals(roomId)) {
                removeMember(room, client, false);
            }
        }
        post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
    }

    /**
     * Returns the message's token, or REAL_TIME_MESSAGE_FAILED when the sender or the recipient is
     * not in the room.
     */
    public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData,
                                   String roomId, String recipientParticipantId) {
        for (Room room : rooms) {
            if (room.roomId.equals(roomId)) {
                Room.Member sender = findMember(room, client);
                for (Room.Member recipient : room.members) {
                    if (sender != null && recipient.participant.getParticipantId().equals(recipientParticipantId)) {
                        int token = ++lastId;
                        RealTimeMessage message = new RealTimeMessage(sender.participant.getParticipantId(), messageData.clone());
                        post(() -> recipient.config.messageReceivedListener.onRealTimeMessageReceived(message));
                        if (callback != null) {
                            post(() -> callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, token, recipientParticipantId));
                        }
                        return token;
                    }
                }
            }
        }
        return REAL_TIME_MESSAGE_FAILED;
    }

    /**
     * The first invitation waiting for the player, or null.
     */
    public static Invitation getPendingInvitation(String playerId) {
        List<Invitation> pending = getPendingInvitations(playerId);
        return pending.isEmpty() ? null : pending.get(0);
    }

    public static ArrayList<Invitation> getPendingInvitations(String playerId) {
        ArrayList<Invitation> pending = new ArrayList<>();
        for (Room room : rooms) {
            if (room.invitations.containsKey(playerId)) {
                pending.add(new Invitation(room.invitations.get(playerId)));
            }
        }
        return pending;
    }

    /**
     * A client that lost its connection loses its rooms, and their other participants learn it.
     */
    public static void connectionLost(GoogleApiClient client) {
        for (Room room : new ArrayList<>(rooms)) {
            removeMember(room, client, true);
        }
    }

    private static Room findWaitingRoom(Bundle criteria) {
        if (criteria == null) {
            return null;
        }
        for (Room room : rooms) {
            // Only equal exclusive bit masks match here. The real service pairs players whose
            // masks share no bit, so equal nonzero masks would never match there.
            if (!room.connected && room.autoMatchCriteria != null
                    && room.members.size() + room.invitations.size() < room.neededParticipants
                    && room.autoMatchCriteria.getInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS) == criteria.getInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS)
                    && room.autoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS) == criteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS)
                    && room.autoMatchCriteria.getLong(Multiplayer.EXTRA_EXCLUSIVE_BIT_MASK) == criteria.getLong(Multiplayer.EXTRA_EXCLUSIVE_BIT_MASK)) {
                return room;
            }
        }
        return null;
    }

    /**
     * A participant shows the player's account name up to its '@'.
     */
    private static void addMember(Room room, GoogleApiClient client, RoomConfig config) {
        String playerId = client.getAccountName();
        String displayName = playerId.contains("@") ? playerId.substring(0, playerId.indexOf('@')) : playerId;
        room.members.add(new Room.Member(client, config, new Participant("p_" + (++lastId), displayName)));
    }

    private static void connectIfComplete(Room room) {
        if (!room.connected && room.members.size() >= room.neededParticipants) {
            room.connected = true;
            for (Room.Member member : room.members) {
                post(() -> member.config.roomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room));
            }
        }
    }

    private static Room.Member findMember(Room room, GoogleApiClient client) {
        for (Room.Member member : room.members) {
            if (member.client == client) {
                return member;
            }
        }
        return null;
    }

    /**
     * The others hear of a leaver through onPeerLeft and of a lost connection through
     * onPeersDisconnected; the client that lost its connection hears onDisconnectedFromRoom.
     */
    private static void removeMember(Room room, GoogleApiClient client, boolean isConnectionLost) {
        Room.Member gone = findMember(room, client);
        if (gone == null) {
            return;
        }
        room.members.remove(gone);
        if (room.members.isEmpty()) {
            rooms.remove(room);
        }
        List<String> goneIds = Collections.singletonList(gone.participant.getParticipantId());
        for (Room.Member member : room.members) {
            RoomStatusUpdateListener listener = member.config.roomStatusUpdateListener;
            if (listener != null) {
                post(() -> {
                    if (isConnectionLost) {
                        listener.onPeersDisconnected(room, goneIds);
                    } else {
                        listener.onPeerLeft(room, goneIds);
                    }
                });
            }
        }
        RoomStatusUpdateListener goneListener = gone.config.roomStatusUpdateListener;
        if (isConnectionLost && goneListener != null) {
            post(() -> goneListener.onDisconnectedFromRoom(room));
        }
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
