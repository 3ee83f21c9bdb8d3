package com.sylanix.games.ludo.main;

/**
 * A screen that LudoGame shows: it is updated every frame, takes the touches and the back key,
 * and takes the online events that the host hands in.
 */
public abstract class Screen {
    public abstract void init();

    public abstract void update(float deltaTime);

    /**
     * The touch methods return true when the screen used the event, as LibGDX's InputProcessor
     * expects.
     */
    public abstract boolean touchDown(int x, int y, int pointer, int button);

    public abstract boolean touchUp(int x, int y, int pointer, int button);

    public abstract boolean touchDragged(int x, int y, int pointer);

    /**
     * LudoGame posts each online event, so these run on the game thread, not the caller's.
     */
    public abstract void onlineEventAllPlayersJoined();

    public abstract void onlineEventDiceIsThrown(int diceResult, float startPointX, float startPointY, float endPointX, float endPointY);

    public abstract void onlineEventCoinIsChoosen(int coinPosition);

    public abstract void onlineEventRetireCoin(boolean hasCut);

    public abstract void onlineEventEmoticonsChoosen(int playerIndex, int emotionIndex);

    public abstract void onlineEventOpponentGotDisconnected(int playerIndex);

    public abstract void onlineEventSelfGotDisconnected();

    public abstract void popupNewMessage();

    public abstract void backPressedByUser();

    /**
     * Called from LudoGame.dispose, when a screen exists.
     */
    public abstract void destroy();

    public abstract boolean isGameOver();
}
