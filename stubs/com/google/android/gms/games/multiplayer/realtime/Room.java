package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Play Games real-time room (a game service, not rebuilt): the clients in it, the
 * players invited to it and how many it needs before it connects.
 */
public final class Room {
    /**
     * One client in the room with the configuration it joined with.
     */
    static final class Member {
        final GoogleApiClient client;
        final RoomConfig config;
        final Participant participant;

        Member(GoogleApiClient client, RoomConfig config, Participant participant) {
            this.client = client;
            this.config = config;
            this.participant = participant;
        }
    }

    final String roomId;
    final Bundle autoMatchCriteria;
    final int neededParticipants;
    final ArrayList<Member> members = new ArrayList<>();
    /** Invitation id by invited player id. */
    final Map<String, String> invitations = new HashMap<>();
    boolean connected;

    Room(String roomId, Bundle autoMatchCriteria, int neededParticipants) {
        this.roomId = roomId;
        this.autoMatchCriteria = autoMatchCriteria;
        this.neededParticipants = neededParticipants;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Lists only clients that have joined, unlike the real room, which also lists invited
     * participants who have not joined yet.
     */
    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Member member : members) {
            ids.add(member.participant.getParticipantId());
        }
        return ids;
    }

    public Participant getParticipant(String participantId) {
        for (Member member : members) {
            if (member.participant.getParticipantId().equals(participantId)) {
                return member.participant;
            }
        }
        return null;
    }

    /**
     * The participant id that the given player has in this room.
     */
    public String getParticipantId(String playerId) {
        for (Member member : members) {
            if (member.client.getAccountName().equals(playerId)) {
                return member.participant.getParticipantId();
            }
        }
        return null;
    }
}
