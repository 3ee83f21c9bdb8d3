/*
 * Lets a chat dialog hand typed text and four recipient flags to its owner.
 */
package com.synovia.ct.ludoapp;

public interface IChatEvent {
    void sendChatTextsToOpponents(String chatText, boolean isGreenPlayerIncluded,
                                  boolean isRedPlayerIncluded, boolean isBluePlayerIncluded,
                                  boolean isYellowPlayerIncluded);
}
