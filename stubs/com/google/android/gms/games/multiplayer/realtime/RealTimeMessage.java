package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for a Play Games real-time message (a game service, not rebuilt).
 */
public final class RealTimeMessage {
    private final String senderParticipantId;
    private final byte[] messageData;

    RealTimeMessage(String senderParticipantId, byte[] messageData) {
        this.senderParticipantId = senderParticipantId;
        this.messageData = messageData;
    }

    public String getSenderParticipantId() {
        return senderParticipantId;
    }

    public byte[] getMessageData() {
        return messageData;
    }
}
