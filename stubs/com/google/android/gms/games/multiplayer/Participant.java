package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for a room participant of Play Games (a game service, not rebuilt).
 */
public class Participant {
    private final String participantId;
    private final String displayName;

    public Participant(String participantId, String displayName) {
        this.participantId = participantId;
        this.displayName = displayName;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
