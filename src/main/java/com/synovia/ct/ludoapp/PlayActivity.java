package com.synovia.ct.ludoapp;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.utils.IGameListener;

/**
 * SKELETON
 */
public class PlayActivity extends AndroidApplication implements IGameListener, IChatEvent {
    @Override public void diceIsThrown(int diceNumber, boolean isSoundVibrationNeeded) {}
    @Override public void exitPressed() {}
    @Override public void appOptionPressedOnExitPopup(int whatNext) {}
    @Override public void gameOver(GameData currentPlayer) {}
    @Override public void playerHasWon(GameData.CoinType playerColor, boolean isCurrentPlayerWon, boolean isPlayerOddCount) {}
    @Override public void scoreUpdated(GameData currentPlayerScore) {}
    @Override public void ratingButtonPressed() {}
    @Override public void statsButtonPressed() {}
    @Override public void showChatDialog() {}
    @Override public void onlineEventEmoticonsChoosen(int myCoinIndex, int emotionIndex) {}
    @Override public void onlineEventCoinIsChoosen(int coinIndex) {}
    @Override public void onlineEventDiceIsThrown(int diceNumber, float downTouchPosX, float downTouchPosY, float deltaDistX, float deltaDistY) {}
    @Override public void onlineEventRetireCoin(boolean isRetirement) {}
    @Override public void onlinePlayerSelfHasWon(int posWon) {}
    @Override public void screenDimensionsSet(float screenWidth, float screenHeight) {}
    @Override public void sendChatTextsToOpponents(String chatText, boolean g, boolean r, boolean b, boolean y) {}
}
