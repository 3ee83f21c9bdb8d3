package com.synovia.ct.ludoapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.games.ludo.main.game.LudoGame;
import com.sylanix.games.ludo.main.screens.GameScreen;
import com.sylanix.games.ludo.main.utils.ImageLoader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the match tests share: the app, the looper's clock, dialogs, private fields and touches.
 */
final class MatchTestSupport {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private MatchTestSupport() {
    }

    /** The running LudoApplication. */
    static LudoApplication app() {
        return (LudoApplication) RuntimeEnvironment.getApplication();
    }

    /** Moves the main looper's clock on, running what falls due (frames included). */
    static void run(long millis) {
        // idleFor also runs tasks due before the new time, so the game's frames and any posted
        // work happen inside this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs frames until the condition holds, for at most the given game time. */
    static boolean runUntil(long millis, BooleanSupplier condition) {
        // Steps of 100 ms with the condition checked before each one: 3000 ms gives at most 30
        // steps, and 150 ms still runs two, so up to 99 ms past the limit.
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 100) {
            run(100);
        }
        // Checked once more, so a condition that turns true on the last step still counts.
        return condition.getAsBoolean();
    }

    /** Presses a button of the latest dialog, after checking its title. */
    static void press(String title, int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the title first makes sure the button belongs to the expected dialog and not to
        // a later one.
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(which).performClick();
        // Runs the work the click posted, at the current time.
        run(0);
    }

    /** A private field that the given type declares. */
    static Object field(Object owner, Class<?> type, String name) {
        // Only fields declared on the given type are found, not inherited ones, so the caller
        // names the declaring class.
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Wraps the checked exception so a wrong name fails the test without a throws clause
            // on every caller.
            throw new AssertionError(e);
        }
    }

    /** The GameScreen the match's LudoGame shows. */
    static GameScreen screen(PlayActivity play) {
        return (GameScreen) field(play.ludoGame, LudoGame.class, "screen");
    }

    /** The game's view, which takes the touches. */
    static View view(Activity activity) {
        // The first child of the content frame is the view the touches are sent to.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A touch from (x, y) to (toX, toY), in the stage's y-up pixels. */
    static void swipe(Activity activity, float x, float y, float toX, float toY) {
        View view = view(activity);
        float height = Gdx.graphics.getHeight();
        long t = SystemClock.uptimeMillis();
        // MotionEvent y runs down from the top and the stage's y runs up, so y is flipped: with a
        // height of 800, y 100 becomes 700.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, height - y, 0));
        // The up event comes 50 ms after the down, at the end point; equal points make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, height - toY, 0));
    }

    /** A tap on the OK button of the popup window that the screen shows. */
    static void tapPopupOk(Activity activity, GameScreen screen) {
        Actor popup = (Actor) field(screen, GameScreen.class, "popupWindow");
        // Scales texture pixels to screen pixels: a popup drawn 600 wide from a 400-wide region
        // gives 1.5, so 305 becomes 457.5.
        float ratio = popup.getWidth() / ImageLoader.getTexture("popup").getRegionWidth();
        float x = popup.getX() + 305 * ratio, y = popup.getY() + 25 * ratio;
        swipe(activity, x, y, x, y);
    }

    /** A tap on the actor's centre. */
    static void tap(Activity activity, Actor actor) {
        // The centre of the actor's bounds, in stage coordinates.
        float x = actor.getX() + actor.getWidth() / 2, y = actor.getY() + actor.getHeight() / 2;
        swipe(activity, x, y, x, y);
    }
}
