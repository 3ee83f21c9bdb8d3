/*
 * Drives whole offline matches under Robolectric. A match is either started from the launch
 * screen's buttons, or written into the application's GameData, saved and resumed through the
 * launch screen's prompt; followIntoPlay then builds PlayActivity from the intent that screen
 * started. Time passes only through MatchTestSupport.run and runUntil, so each test steps the main
 * looper's clock until a state or position it waits for shows up. The game's private fields
 * (gameStatus, popupType, the board, dice and popups) are read by reflection. Touches go to the
 * game's view as MotionEvents, with y flipped from the stage's y-up pixels.
 */
package com.synovia.ct.ludoapp;

import static com.synovia.ct.ludoapp.MatchTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.games.ludo.main.GameConstants;
import com.sylanix.games.ludo.main.actors.GameBoard;
import com.sylanix.games.ludo.main.actors.GameCoin;
import com.sylanix.games.ludo.main.actors.GameCoinIndicator;
import com.sylanix.games.ludo.main.actors.GamePlayer;
import com.sylanix.games.ludo.main.actors.RealGameDice;
import com.sylanix.games.ludo.main.data.BoardCommand;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.data.PlayerData;
import com.sylanix.games.ludo.main.screens.GameScreen;
import com.sylanix.games.ludo.main.screens.GameScreen.GameStates;
import com.sylanix.games.ludo.main.utils.CoinFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The offline match: LaunchActivity starts PlayActivity, which runs LudoGame and its GameScreen,
 * with the looper's clock driving the frames and touches reaching the game's view.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineMatchTest {
    /**
     * Short name for the home position, used to fill in coins that should take no part in a test.
     */
    private static final int HOUSE = GameConstants.HOUSE_POSITION;

    /**
     * Replaced on each openLaunchScreen call, so after a resume followIntoPlay reads the intent of
     * the second launch screen, not the first.
     */
    private LaunchActivity launch;
    /**
     * Kept so a test can take the activity through pause, stop and destroy, which is how an
     * unfinished match gets saved.
     */
    private ActivityController<PlayActivity> playController;

    /** The same throws on every run (the tests hold for any throws; this fixes their length). */
    @Before
    public void seedDice() {
        // Seeding libGDX's shared MathUtils.random before any activity exists makes every draw the
        // game takes through it repeat from run to run.
        MathUtils.random.setSeed(7);
    }

    /**
     * Reads the player data held in the application's GameData, which the tests poll while the
     * game runs.
     */
    private static PlayerData green() {
        return app().gameData.greenPlayerData;
    }

    private static PlayerData blue() {
        return app().gameData.bluePlayerData;
    }

    private void openLaunchScreen() {
        // setup() takes the activity through create, start and resume, so its buttons and any
        // prompt it shows on start are live on return.
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /** Builds PlayActivity from the intent the launch screen started and runs its first frames. */
    private PlayActivity followIntoPlay() {
        // Robolectric only records the activity the launch screen started, so the intent is taken
        // here and the activity is built from it by hand.
        Intent intent = shadowOf(launch).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        playController = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        // One 100 ms step lets the first frames run, so the screen and its fields exist before the
        // caller reads them.
        run(100);
        return playController.get();
    }

    /** Green and Blue both Android (Green's button: Player -> Android), then Play. */
    private PlayActivity newAndroidMatch() {
        openLaunchScreen();
        launch.findViewById(R.id.btn_player_green).performClick();
        launch.findViewById(R.id.btn_play).performClick();
        return followIntoPlay();
    }

    /**
     * Saves a Green and Blue match as PlayActivity does (Blue moved last, so the next launch gives
     * the turn to the playing player after Blue), then opens the launch screen and takes the resume prompt's OK.
     */
    private PlayActivity resumeSavedMatch(GameData.PlayerType greenType, int[] greenAt, GameData.PlayerType blueType, int[] blueAt) {
        GameData data = app().gameData;
        green().setData("Gina", greenType, GameData.PlayerStatus.SELF);
        blue().setData("Bo", blueType, GameData.PlayerStatus.SELF);
        // Copies exactly four positions, so each array passed in must hold at least four; a fresh
        // int[4] puts every coin at 0, the spot the cut test treats as the launch pad.
        System.arraycopy(greenAt, 0, green().positions, 0, 4);
        System.arraycopy(blueAt, 0, blue().positions, 0, 4);
        // Setting Blue as the last mover decides who starts: with Green and Blue playing, the next
        // player is Green; with Yellow also playing, it is Yellow.
        data.whoIsTurnNow = GameData.CoinType.BLUE;
        // Saving is what makes the launch screen find a pending match and show its resume prompt.
        app().saveGameData();
        openLaunchScreen();
        pressResumeOk();
        return followIntoPlay();
    }

    private static void pressResumeOk() {
        // press checks the title first, so this fails if the launch screen shows a different
        // dialog.
        press("Do you want to continue from last unfinished game?", AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Looks the name up only among fields that GameScreen itself declares.
     */
    private static Object screenField(PlayActivity play, String name) {
        return field(screen(play), GameScreen.class, name);
    }

    private static GameBoard board(PlayActivity play) {
        return (GameBoard) screenField(play, "gameBoard");
    }

    /** A touch from (x, y) dragged to (toX, toY), in the stage's y-up pixels. */
    private static void drag(PlayActivity play, float x, float y, float toX, float toY) {
        View view = view(play);
        // Android's y grows downward, so h - y turns the stage's y-up coordinate into the view's;
        // unlike MatchTestSupport.swipe, the height comes from the view rather than Gdx.graphics.
        int h = view.getHeight();
        // All three events share the down time t, with event times at 0, 20 and 40 ms, so the game
        // sees one short gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h - y, 0));
        // The MOVE halfway between the two points turns the touch into a drag rather than only a
        // down and an up.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x + toX) / 2, h - (y + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, h - toY, 0));
    }

    private static void tap(PlayActivity play, float x, float y) {
        // A drag of zero length: down, move and up all land on one point.
        drag(play, x, y, x, y);
    }

    private static void tapCentre(PlayActivity play, Actor actor) {
        tap(play, actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
    }

    private static void pressBack(PlayActivity play) {
        // Both halves of the key press are sent, so handlers that act on either the down or the up
        // event see it.
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** On the human player's turn, a touch on the dice drags it towards the middle of the board. */
    private static void throwDice(PlayActivity play) {
        // Waits up to 3 s of game time for the human's throw state; == is enough because the
        // states are enum constants.
        assertTrue(runUntil(3000, () -> GameStates.WAITING_OFFLINE_PLAYER_THROW_DICE == screenField(play, "gameStatus")));
        Actor dice = (Actor) screenField(play, "gameDice");
        View view = view(play);
        // The drag ends at the middle of the view, which is the gesture that throws the dice.
        drag(play, dice.getX() + dice.getWidth() / 2, dice.getY() + dice.getHeight() / 2, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** The number the human player threw, from the stored counts (a new install counted none). */
    private static int storedHumanThrow() {
        // Reloads from storage, so the counts are the ones the game saved after the throw.
        app().loadStatsData();
        StatsData s = app().statsData;
        int[] counts = {s.diceCountOfflineYou1, s.diceCountOfflineYou2, s.diceCountOfflineYou3,
                s.diceCountOfflineYou4, s.diceCountOfflineYou5, s.diceCountOfflineYou6};
        // A sum of exactly 1 over non-negative counts means one entry is 1, so the loop ends; for
        // example, counts {0,0,0,1,0,0} give 4.
        assertEquals("one throw counted", 1, Arrays.stream(counts).sum());
        for (int i = 0; ; i++) {
            if (counts[i] == 1) {
                return i + 1;
            }
        }
    }

    private static int onLaunchPad(PlayerData player) {
        // Returns a count rather than a boolean, so a test can tell when more coins sit on the pad
        // than started there.
        return (int) Arrays.stream(player.positions).filter(p -> p == GameConstants.LAUNCH_PAD_POSITION).count();
    }

    /** Where each coin of Green and Blue is drawn. */
    private static List<Float> coinSpots(PlayActivity play) {
        // Coordinates are stored as x then y for each coin, Green's coins before Blue's, so two
        // lists from the same board compare index by index.
        List<Float> spots = new ArrayList<>();
        for (GamePlayer player : new GamePlayer[]{board(play).greenPlayer, board(play).bluePlayer}) {
            for (GameCoin coin : player.gameCoins) {
                spots.add(coin.getX());
                spots.add(coin.getY());
            }
        }
        return spots;
    }

    @Test
    public void twoAndroidsPlayToTheEndAndTheStatsCountTheWinner() {
        PlayActivity play = newAndroidMatch();
        // Allows 30 minutes of game time, checked every 100 ms, for two Android players to finish.
        assertTrue("the match ends", runUntil(30 * 60_000, () -> play.ludoGame.isGameOver()));

        GameBoard board = board(play);
        // Exclusive or: the test fails if both players or neither reached a score of 100.
        assertTrue("one winner", board.greenPlayer.getScore() == 100 ^ board.bluePlayer.getScore() == 100);
        app().loadStatsData();
        StatsData stats = app().statsData;
        assertEquals(1, stats.totalOfflineMatchesPlayed);
        boolean greenWon = board.greenPlayer.getScore() == 100;
        assertEquals(greenWon ? 1 : 0, stats.totalOfflineMatchesWonGreen);
        assertEquals(greenWon ? 0 : 1, stats.totalOfflineMatchesWonBlue);
        // Reloading the game data shows what the finished match left behind; no pending match
        // means the end of the game cleared the save.
        app().loadGameData();
        assertFalse("the saved match is cleared", app().isLastPlayedGamePending());
    }

    @Test
    public void humanThrowByDraggingTheDiceMovesTheCoinByTheNumber() {
        // Green's other coins are home, so any number moves the coin on cell 10
        PlayActivity play = resumeSavedMatch(GameData.PlayerType.PLAYER, new int[]{10, HOUSE, HOUSE, HOUSE},
                GameData.PlayerType.SYSTEM, new int[4]);
        throwDice(play);
        int thrown = storedHumanThrow();
        // thrown comes from the stored counts, so this holds for whatever the seeded dice gave;
        // for example, a 4 must take the coin from 10 to 14.
        assertTrue("moved by " + thrown, runUntil(5000, () -> green().positions[0] == 10 + thrown));
    }

    @Test
    public void statsButtonShowsThisMatchsThrowsAndRatingButtonOpensTheStorePage() {
        PlayActivity play = resumeSavedMatch(GameData.PlayerType.PLAYER, new int[]{10, HOUSE, HOUSE, HOUSE},
                GameData.PlayerType.SYSTEM, new int[4]);
        throwDice(play);
        int thrown = storedHumanThrow();
        // The stats button is tapped after the throw, so the dialog's counts already include it.
        tapCentre(play, (Actor) screenField(play, "statsButton"));
        // run(0) lets anything the tap posted to the looper run before the latest dialog is looked
        // up.
        run(0);
        Dialog stats = ShadowDialog.getLatestDialog();
        assertTrue(stats instanceof StatsDialog);
        int[] youCounts = {R.id.dice_1_you_count, R.id.dice_2_you_count, R.id.dice_3_you_count,
                R.id.dice_4_you_count, R.id.dice_5_you_count, R.id.dice_6_you_count};
        // Only the column for the thrown number is checked; for example, a 3 reads
        // dice_3_you_count.
        assertEquals("1", ((TextView) stats.findViewById(youCounts[thrown - 1])).getText().toString());
        stats.dismiss();

        tapCentre(play, (Actor) screenField(play, "ratingButton"));
        // The store link is the configured store URL with this app's package name appended.
        assertEquals(play.getString(R.string.play_store_direct_url) + play.getPackageName(),
                shadowOf(play).getNextStartedActivity().getDataString());
    }

    @Test
    public void withManualCoinChoiceTheIndicatorTouchedMovesItsCoin() {
        // Set before the save, so the resumed match keeps manual coin choice.
        app().gameData.autoCoinSelectionEnabled = false;
        PlayActivity play = resumeSavedMatch(GameData.PlayerType.PLAYER, new int[]{10, 20, HOUSE, HOUSE},
                GameData.PlayerType.SYSTEM, new int[4]);
        throwDice(play);
        GameScreen screen = screen(play);
        // With two coins on the board and manual choice, the game stops in the choose-coin state
        // instead of moving a coin itself.
        assertTrue(runUntil(5000, () -> GameStates.WAITING_OFFLINE_PLAYER_CHOOSE_COIN == screenField(play, "gameStatus")));
        int thrown = storedHumanThrow();

        @SuppressWarnings("unchecked")
        List<GameCoinIndicator> indicators = (List<GameCoinIndicator>) field(screen, GameScreen.class, "coinIndicators");
        GameCoinIndicator second = null;
        for (GameCoinIndicator indicator : indicators) {
            assertTrue("every coin is offered", indicator.isVisible() && indicator.gameCoin != null);
            // Coin index 1 is the one saved on cell 20.
            if (indicator.gameCoin.getIndex() == 1) {
                second = indicator;
            }
        }
        // Tapping 2 px in from the indicator's lower-left corner lands inside it without depending
        // on its size.
        tap(play, second.getX() + 2, second.getY() + 2);
        assertTrue(runUntil(5000, () -> green().positions[1] == 20 + thrown));
        // The coin that was not chosen stays on 10, and the first indicator is hidden once the
        // choice is made.
        assertEquals(10, green().positions[0]);
        assertFalse(indicators.get(0).isVisible());
    }

    @Test
    public void aCutSendsTheOpponentsCoinBackToItsLaunchPad() {
        // Blue's 33, 34, 35 are Green's 7, 8, 9: from 3 and 6, Android Green cuts whatever it throws
        PlayActivity play = resumeSavedMatch(GameData.PlayerType.SYSTEM, new int[]{3, 6, HOUSE, HOUSE},
                GameData.PlayerType.PLAYER, new int[]{33, 34, 35, 0});
        // Blue's fourth coin started on the pad, so more than one there means one of the three on
        // the board was sent back.
        assertTrue("a Blue coin is cut", runUntil(10000, () -> onLaunchPad(blue()) > 1));

        GameBoard board = board(play);
        // CoinFactory places the coin origins inside the board's bounds, so the expected spot is
        // rebuilt from the same rectangle.
        Rectangle boardRect = new Rectangle(board.getX(), board.getY(), board.getWidth(), board.getHeight());
        // Takes the first of indices 0 to 2 now at position 0; for example, positions {33, 0, 35,
        // 0} give 1.
        int cut = blue().positions[0] == 0 ? 0 : blue().positions[1] == 0 ? 1 : 2;
        GameCoin coin = board.bluePlayer.gameCoins[cut];
        BoardCommand origin = CoinFactory.getCoinOrigin(GameData.CoinType.BLUE, cut, boardRect);
        // The coin is drawn centred on its origin; the width is used for both offsets, so the coin
        // is taken to be square.
        assertEquals(origin.targetX - coin.getWidth() / 2, coin.getX(), 0.01f);
        assertEquals(origin.targetY - coin.getWidth() / 2, coin.getY(), 0.01f);
    }

    @Test
    public void anUnfinishedMatchIsOfferedOnTheNextLaunchAndResumesWhereItWas() {
        PlayActivity play = newAndroidMatch();
        // between two throws, with a coin out
        assertTrue(runUntil(5 * 60_000, () -> (green().havingCoinsOnBoard() || blue().havingCoinsOnBoard())
                && GameStates.WAITING_ANDROID == screenField(play, "gameStatus")));
        // Cloned because the same arrays are read again after the resume and would otherwise
        // compare with themselves.
        int[] greenAt = green().positions.clone();
        int[] blueAt = blue().positions.clone();
        List<Float> spots = coinSpots(play);
        // Taking the activity down is what saves the unfinished match for the next launch.
        playController.pause().stop().destroy();

        openLaunchScreen();
        pressResumeOk();
        PlayActivity resumed = followIntoPlay();
        assertEquals(Arrays.toString(greenAt), Arrays.toString(green().positions));
        assertEquals(Arrays.toString(blueAt), Arrays.toString(blue().positions));
        List<Float> resumedSpots = coinSpots(resumed);
        // Every coin must be drawn where it was, to within 0.01 px.
        for (int i = 0; i < spots.size(); i++) {
            assertEquals(spots.get(i), resumedSpots.get(i), 0.01f);
        }
    }

    @Test
    public void aResumedMatchOfThreeGoesOnWithThePlayerAfterTheOneWhoMovedLast() {
        // Green, Blue and Yellow, Red None: after Blue comes Yellow, not Green
        app().gameData.yellowPlayerData.setData("Yu", GameData.PlayerType.PLAYER, GameData.PlayerStatus.SELF);
        // Yellow was set before the save, so the saved match has three players and Blue's last
        // move hands the turn to Yellow.
        PlayActivity play = resumeSavedMatch(GameData.PlayerType.SYSTEM, new int[]{10, HOUSE, HOUSE, HOUSE},
                GameData.PlayerType.SYSTEM, new int[4]);
        // currentPlayer is read right after the first frames, before any throw.
        assertEquals(GameData.CoinType.YELLOW, board(play).currentPlayer.getPlayerCoinType());
    }

    /** With real dice on, Green (a human) waits to tap one. */
    private static RealGameDice[] realDiceOnGreensTurn(PlayActivity play) {
        // With real dice on, the human's turn waits for a tap on one of the dice instead of a
        // drag.
        assertTrue(runUntil(3000, () -> GameStates.WAITING_OFFLINE_PLAYER_THROW_DICE == screenField(play, "gameStatus")));
        return (RealGameDice[]) screenField(play, "realDices");
    }

    @Test
    public void theOtherRealDiceGatherOntoTheTappedOneOverAQuarterSecond() {
        // Set before the save, so the resumed match runs with real dice.
        app().gameData.isRealDice = true;
        PlayActivity play = resumeSavedMatch(GameData.PlayerType.PLAYER, new int[]{10, HOUSE, HOUSE, HOUSE},
                GameData.PlayerType.SYSTEM, new int[4]);
        RealGameDice[] dice = realDiceOnGreensTurn(play);
        tapCentre(play, dice[5]);
        // At 150 ms, inside the quarter second, the other dice still show; at 350 ms, past 250 ms,
        // they are hidden and the tapped one stays.
        run(150);
        assertTrue("still on its way", dice[0].isVisible());
        run(200);
        assertFalse("gathered and hidden", dice[0].isVisible());
        assertTrue(dice[5].isVisible());
    }

    @Test
    public void theCutQuestionStaysToAnswerAfterTheBackKeysExitPopupIsDismissed() {
        app().gameData.isRealDice = true;
        app().gameData.askPlayerForCuttingOpponentsCoin = true;
        // Green's 4 and a three reach Green's 7, which is Blue's 33
        PlayActivity play = resumeSavedMatch(GameData.PlayerType.PLAYER, new int[]{4, HOUSE, HOUSE, HOUSE},
                GameData.PlayerType.SYSTEM, new int[]{33, 0, 0, 0});
        tapCentre(play, realDiceOnGreensTurn(play)[2]);
        // With the ask-before-cut option on, landing on Blue's coin raises the cut question popup.
        assertTrue(runUntil(5000, () -> GameScreen.PopupTypes.COIN_CUT == screenField(play, "popupType")));

        // The back key opens the exit popup on top of the cut question.
        pressBack(play);
        Sprite exit = (Sprite) screenField(play, "exitOptionSprite");
        // Three quarters across and seven eighths up the exit popup is its dismiss button, the
        // same spot the exit test uses.
        tap(play, exit.getX() + exit.getWidth() * 0.75f, exit.getY() + exit.getHeight() * 7 / 8);
        // Once the exit popup is gone, the cut question's OK is still there to tap.
        tapPopupOk(play, screen(play));
        assertTrue("Blue's coin is cut", runUntil(3000, () -> blue().positions[0] == 0));
    }

    @Test
    public void exitPopupDismissesOpensTheAppShownOrClosesTheMatch() {
        openLaunchScreen();
        launch.findViewById(R.id.btn_play).performClick(); // Player 1 against Android, Green first
        PlayActivity play = followIntoPlay();
        // The close button opens the exit popup, and popupType is checked right after the tap
        // without running any frames.
        tapCentre(play, (Actor) screenField(play, "closeButton"));
        assertEquals(GameScreen.PopupTypes.POPUP_EXIT_SHOWING, screenField(play, "popupType"));
        Sprite popup = (Sprite) screenField(play, "exitOptionSprite");
        // Both side buttons sit at seven eighths of the popup's height: the one at 0.75 of its
        // width dismisses, and the one at 0.25 closes the match.
        float buttonsY = popup.getY() + popup.getHeight() * 7 / 8;

        tap(play, popup.getX() + popup.getWidth() * 0.75f, buttonsY);
        assertEquals(GameScreen.PopupStates.NONE, screenField(play, "popupStatus"));
        assertFalse(play.isFinishing());

        pressBack(play);
        assertTrue(GameScreen.PopupStates.NONE != screenField(play, "popupStatus"));
        // The middle, a third of the way up, opens the app shown; exitOptionAppNo indexes
        // exit_popup_apps to give its expected store link.
        tap(play, popup.getX() + popup.getWidth() / 2, popup.getY() + popup.getHeight() / 3);
        String app = play.getResources().getStringArray(R.array.exit_popup_apps)[(Integer) screenField(play, "exitOptionAppNo")];
        assertEquals(play.getString(R.string.play_store_direct_url) + app, shadowOf(play).getNextStartedActivity().getDataString());
        assertFalse(play.isFinishing());

        tap(play, popup.getX() + popup.getWidth() * 0.25f, buttonsY);
        assertTrue(play.isFinishing());
    }
}
