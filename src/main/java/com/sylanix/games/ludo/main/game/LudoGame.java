/*
 * Runs the board inside a libGDX application. create loads the atlas, sets up the camera and
 * batches, registers itself for input and builds the first screen by reflection from its class
 * name; render then advances that screen each frame. Touches and the back key go straight to the
 * current screen. The online event methods, which may be called from other threads, are queued
 * with postRunnable, so the screen sees them on the game thread. The screen stays null until
 * create has run, so input and queued events rely on create coming first.
 */
package com.sylanix.games.ludo.main.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.sylanix.games.ludo.main.GameConstants;
import com.sylanix.games.ludo.main.Screen;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.utils.IGameListener;
import com.sylanix.games.ludo.main.utils.ImageLoader;

/**
 * The board game: opens its first screen by class name, updates it every frame and hands it the
 * touches, the back key and the host's online events, the latter on the game thread.
 */
public class LudoGame implements ApplicationListener, InputProcessor {
    public GameData data;
    public IGameListener gameListener;
    public boolean isOnlineMatch;
    public OrthographicCamera camera;
    public SpriteBatch spriteBatch;
    public SpriteCache spriteCache;

    private final String firstScreenName;
    private Screen screen;
    private Application app;

    public LudoGame(IGameListener gameListener, GameData data, boolean isOnlineMatch, String firstScreenName) {
        this.gameListener = gameListener;
        this.data = data;
        this.isOnlineMatch = isOnlineMatch;
        // A null name falls back to GameScreen, so the host may leave the screen extra out.
        this.firstScreenName = (firstScreenName == null) ? "GameScreen" : firstScreenName;
    }

    @Override
    public void create() {
        app = Gdx.app;
        ImageLoader.load();
        camera = new OrthographicCamera();
        // Camera with y growing upward and one world unit per window pixel, sized to the window as
        // it is when create runs.
        camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        spriteBatch = new SpriteBatch();
        spriteCache = new SpriteCache();
        Gdx.input.setInputProcessor(this);
        // Catching BACK keeps the platform from handling the key itself, so keyDown can hand it to
        // the screen.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // The host learns the pixel size before any screen exists; PlayActivity divides dice
        // points by it when sending and multiplies by it when receiving.
        gameListener.screenDimensionsSet(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        try {
            // The class is looked up in the screens package and needs a public constructor that
            // takes this LudoGame; the default name gives PACKAGE_NAME_SCREENS + ".GameScreen".
            screen = (Screen) Class.forName(GameConstants.PACKAGE_NAME_SCREENS + "." + firstScreenName)
                    .getConstructor(LudoGame.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            // A missing class, a missing constructor or a constructor that throws all become an
            // IllegalArgumentException that aborts create.
            throw new IllegalArgumentException("No screen " + firstScreenName, e);
        }
        // init runs once, right after construction and before the first render.
        screen.init();
    }

    @Override
    public void render() {
        screen.update(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // dispose can arrive without create ever having built a screen.
        if (screen != null) {
            screen.destroy();
        }
    }

    public boolean isGameOver() {
        // False until a screen exists.
        return screen != null && screen.isGameOver();
    }

    /**
     * Before the first frame the game's application is the one that Gdx names.
     */
    private void post(Runnable event) {
        (app != null ? app : Gdx.app).postRunnable(event);
    }

    public void onlineEventAllPlayersJoined() {
        // Each event captures its arguments in a lambda and reads screen only when it runs on the
        // game thread, not when it is posted.
        post(() -> screen.onlineEventAllPlayersJoined());
    }

    public void onlineEventDiceIsThrown(int diceResult, float startPointX, float startPointY, float endPointX, float endPointY) {
        post(() -> screen.onlineEventDiceIsThrown(diceResult, startPointX, startPointY, endPointX, endPointY));
    }

    public void onlineEventCoinIsChoosen(int coinPosition) {
        post(() -> screen.onlineEventCoinIsChoosen(coinPosition));
    }

    public void onlineEventRetireCoin(boolean hasCut) {
        post(() -> screen.onlineEventRetireCoin(hasCut));
    }

    public void onlineEventEmoticonsChoosen(int playerIndex, int emotionIndex) {
        post(() -> screen.onlineEventEmoticonsChoosen(playerIndex, emotionIndex));
    }

    public void onlineEventOpponentGotDisconnected(int playerIndex) {
        post(() -> screen.onlineEventOpponentGotDisconnected(playerIndex));
    }

    public void onlineEventSelfGotDisconnected() {
        post(() -> screen.onlineEventSelfGotDisconnected());
    }

    public void popupNewMessage() {
        post(() -> screen.popupNewMessage());
    }

    @Override
    public boolean keyDown(int keycode) {
        // Only BACK is consumed; other keys return false and stay unhandled.
        if (keycode == Input.Keys.BACK) {
            screen.backPressedByUser();
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Coordinates are raw window pixels with y growing downward, unlike the camera, and are
        // passed on unchanged.
        return screen.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return screen.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return screen.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
