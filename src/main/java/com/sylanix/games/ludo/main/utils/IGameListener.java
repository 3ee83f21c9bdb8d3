package com.sylanix.games.ludo.main.utils;

import com.sylanix.games.ludo.main.data.GameData;

/**
 * Callbacks from the game to its host for dice, menus, results, scores and the online events.
 */
public interface IGameListener {
    void diceIsThrown(int diceNumber,
                      boolean isSoundVibrationNeeded);
    void exitPressed();
    void appOptionPressedOnExitPopup(int whatNext);
    void gameOver(GameData currentPlayer);
    void playerHasWon(GameData.CoinType playerColor,
                      boolean isCurrentPlayerWon,
                      boolean isPlayerOddCount);
    void scoreUpdated(GameData currentPlayerScore);
    void ratingButtonPressed();
    void statsButtonPressed();
    void showChatDialog();
    /**
     * Same argument order as the test screen uses: coin index, then emotion index.
     */
    void onlineEventEmoticonsChoosen(int myCoinIndex, int emotionIndex);
    void onlineEventCoinIsChoosen(int coinIndex);
    /**
     * Touch start and drag distance of the throw gesture, passed along with the rolled number.
     */
    void onlineEventDiceIsThrown(int diceNumber,
                                 float downTouchPosX, float downTouchPosY,
                                 float deltaDistX, float deltaDistY);
    /**
     * Carries the answer given on the coin-cut popup.
     */
    void onlineEventRetireCoin(boolean isRetirement);
    void onlinePlayerSelfHasWon(int posWon);
    void screenDimensionsSet(float screenWidth, float screenHeight);
}
