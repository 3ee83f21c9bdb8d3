/*
 * Callback contract for game-level events. It covers dice results, exit and popup choices, game
 * over and wins, score changes, and the rating, stats and chat buttons. It also covers online
 * events such as emoticons, coin choices, dice throws with swipe points, coin retirement and a
 * self win, plus screen size. Game over and score updates hand over GameData, while a win carries
 * the coin color and two flags about the winner.
 */
package com.sylanix.games.ludo.main.utils;

import com.sylanix.games.ludo.main.data.GameData;

public interface IGameListener {
    void diceIsThrown(int diceNumber,
                      boolean isSoundVibrationNeeded);
    void exitPressed();
    void appOptionPressedOnExitPopup(int whatNext);
    void gameOver(GameData gameData);
    void playerHasWon(GameData.CoinType playerColor,
                      boolean isWinnerSystemPlayer,
                      boolean isWinnerOnlineSelf);
    void scoreUpdated(GameData gameData);
    void ratingButtonPressed();
    void statsButtonPressed();
    void showChatDialog();
    void onlineEventEmoticonsChoosen(int myCoinIndex, int emotionIndex);
    void onlineEventCoinIsChoosen(int coinPosition);
    /**
     * Start and end points of the throw swipe, passed along with the rolled number.
     */
    void onlineEventDiceIsThrown(int diceNumber,
                                 float startPointX, float startPointY,
                                 float endPointX, float endPointY);
    void onlineEventRetireCoin(boolean isRetirement);
    void onlinePlayerSelfHasWon(int posWon);
    void screenDimensionsSet(float screenWidth, float screenHeight);
}
