/*
 * Exercises LaunchActivity against the app's preference file. The helpers seed that file before
 * open, and after each click the test checks both the button text and the value written back. open
 * keeps the built activity in a field that button, click and started use. started takes the next
 * intent the activity launched, or null when it launched none. Dialog buttons are pressed through
 * press with the dialog's title, and app gives the LudoApplication whose gameData a match starts
 * from or resumes.
 */
package com.synovia.ct.ludoapp;

import static com.synovia.ct.ludoapp.MatchTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import com.sylanix.games.ludo.main.data.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The launch screen's jobs: settings, players, play, resume, rating prompt and links.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private LaunchActivity activity;

    /**
     * Builds and sets up the activity, keeping it for the helpers and returning it.
     */
    private LaunchActivity open(Intent intent) {
        activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        return activity;
    }

    private LaunchActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
    }

    /**
     * The preference file these tests seed before opening and read back after each change.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sylanix.ludonew.pref", Context.MODE_PRIVATE);
    }

    private Button button(int id) {
        return (Button) activity.findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Every value differs from its default, so each display check proves the value came from
     * storage; commit writes synchronously, before open reads.
     */
    private static void storeSettings() {
        prefs().edit().putInt(AppConstants.APP_BOARD_TYPE, GameData.BoardType.PAPER.getValue())
                .putBoolean(AppConstants.APP_SOUND_ON, false).putInt(AppConstants.APP_MAGIC_NO, 3)
                .putFloat(AppConstants.APP_COIN_MOVE_SPEED, 0.05f).putInt(AppConstants.APP_ANDROID_STRATEGY_LEVEL, 2)
                .putBoolean(AppConstants.APP_IS_REAL_DICE, true).putString(AppConstants.APP_GREEN_PLAYER_NAME, "Ann")
                .putInt(AppConstants.APP_WHOS_TURN_NOW, GameData.CoinType.RED.getValue()).commit();
    }

    /** Saves a match whose green coin is on the board. */
    private static void storePendingMatch() {
        // Green as a human SELF player with its first coin at 5 is what makes the saved match
        // count as pending.
        GameData data = app().gameData;
        data.greenPlayerData.type = GameData.PlayerType.PLAYER;
        data.greenPlayerData.status = GameData.PlayerStatus.SELF;
        data.greenPlayerData.positions[0] = 5;
        app().saveGameData();
    }

    @Test
    public void storedSettingsShowAndEachControlChangesAndSavesIt() {
        storeSettings();
        open();
        assertEquals("Paper", button(R.id.btn_board_type).getText().toString());
        assertEquals("Muted", button(R.id.btn_sound).getText().toString());
        // The stored magic number shows in black and the others in white.
        assertEquals(Color.BLACK, button(R.id.btn_magic_three).getCurrentTextColor());
        assertEquals(Color.WHITE, button(R.id.btn_magic_six).getCurrentTextColor());
        // Stored speed 0.05 shows as progress 4; elsewhere progress 1 stores 0.2, progress 5 gives
        // 0.025, and 3 is the default.
        assertEquals(4, ((SeekBar) activity.findViewById(R.id.seek_coin_speed)).getProgress());
        assertEquals("Strategist", button(R.id.btn_android_strategy).getText().toString());
        assertEquals("Real Dice", button(R.id.btn_real_dice).getText().toString());
        // The faster dice option stays hidden while Real Dice is set.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_faster_dice).getVisibility());
        assertEquals("Ann", button(R.id.btn_player_green).getText().toString());

        // Each row: button, preference key, text after one click, value stored. The real dice row
        // switches to Virtual Dice before the Speedy row, which makes the faster dice button
        // visible again.
        Object[][] toggles = {
                {R.id.btn_dice_roll_effect, AppConstants.APP_DICE_ROLL_EFFECT, "Touch Effect", false},
                {R.id.btn_real_dice, AppConstants.APP_IS_REAL_DICE, "Virtual Dice", false},
                {R.id.btn_faster_dice, AppConstants.APP_IS_FASTER_DICE, "Speedy", true},
                {R.id.btn_sound, AppConstants.APP_SOUND_ON, "Sound On", true},
                {R.id.btn_multicolor_dice, AppConstants.APP_MULTI_COLOR_DICE, "No", false},
                {R.id.btn_star_cells_ask, AppConstants.APP_STAR_CELLS_ENABLED, "Yes", true},
                {R.id.btn_coin_cut_ask, AppConstants.APP_ASK_PLAYER_FOR_CUTTING_COINS, "Yes", true},
                {R.id.btn_magic_no_ask_player, AppConstants.APP_MAGIC_NO_3, "No", false},
                {R.id.btn_throw_again, AppConstants.APP_CAN_PLAYER_THROW_AGAIN_AFTER_MAGIC_NO, "No", false},
                {R.id.btn_barriers, AppConstants.APP_BARRIERS_BEING_ALLOWED, "Yes", true},
                {R.id.btn_enter_house, AppConstants.APP_CAN_ENTER_HOUSE_WITHOUT_CUT, "No", false},
                {R.id.btn_auto_coin, AppConstants.APP_AUTO_SELECT_COINS, "Disabled", false},
        };
        for (Object[] t : toggles) {
            click((Integer) t[0]);
            assertEquals(t[2], button((Integer) t[0]).getText().toString());
            // The default is the opposite of the expected value, so a key left unwritten fails;
            // the key serves as the message.
            assertEquals((String) t[1], t[3], prefs().getBoolean((String) t[1], !(Boolean) t[3]));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_faster_dice).getVisibility());

        // The board type goes from Paper to White.
        click(R.id.btn_board_type);
        assertEquals("White", button(R.id.btn_board_type).getText().toString());
        assertEquals(GameData.BoardType.WHITE.getValue(), prefs().getInt(AppConstants.APP_BOARD_TYPE, -1));
        // Strategy wraps from Strategist back to Trained, level 0.
        click(R.id.btn_android_strategy);
        assertEquals("Trained", button(R.id.btn_android_strategy).getText().toString());
        assertEquals(0, prefs().getInt(AppConstants.APP_ANDROID_STRATEGY_LEVEL, -1));
        // Choosing five moves the black highlight away from three and stores 5.
        click(R.id.btn_magic_five);
        assertEquals(Color.BLACK, button(R.id.btn_magic_five).getCurrentTextColor());
        assertEquals(Color.WHITE, button(R.id.btn_magic_three).getCurrentTextColor());
        assertEquals(5, prefs().getInt(AppConstants.APP_MAGIC_NO, -1));
        // the second order button moves the first turn one seat on: Red to Blue
        click(R.id.btn_player_two);
        assertEquals(GameData.CoinType.BLUE.getValue(), prefs().getInt(AppConstants.APP_WHOS_TURN_NOW, -1));
        ((SeekBar) activity.findViewById(R.id.seek_coin_speed)).setProgress(1);
        assertEquals(0.2f, prefs().getFloat(AppConstants.APP_COIN_MOVE_SPEED, -1), 0);
    }

    @Test
    public void resetRestoresTheDefaultsAndSaysSo() {
        storeSettings();
        open();
        click(R.id.btn_reset);
        // The click has already reset everything; the dialog only reports it, so the controls
        // already show the defaults.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reset Settings", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("reset to their respective default values"));
        // Defaults: Wood board, Player 1, progress 3, magic six, board value 0, sound on and green
        // first.
        assertEquals("Wood", button(R.id.btn_board_type).getText().toString());
        assertEquals("Player 1", button(R.id.btn_player_green).getText().toString());
        assertEquals(3, ((SeekBar) activity.findViewById(R.id.seek_coin_speed)).getProgress());
        assertEquals(Color.BLACK, button(R.id.btn_magic_six).getCurrentTextColor());
        assertEquals(0, prefs().getInt(AppConstants.APP_BOARD_TYPE, -1));
        assertTrue(prefs().getBoolean(AppConstants.APP_SOUND_ON, false));
        assertEquals(6, prefs().getInt(AppConstants.APP_MAGIC_NO, -1));
        assertEquals(GameData.CoinType.GREEN.getValue(), prefs().getInt(AppConstants.APP_WHOS_TURN_NOW, -1));
        assertEquals("Player 1", prefs().getString(AppConstants.APP_GREEN_PLAYER_NAME, null));
    }

    @Test
    public void leavingOnlineModeGivesEveryRuleBack() {
        open();
        // Online mode disables the star cells rule and turns green's button into the quick match;
        // the second click leaves online mode again.
        click(R.id.btn_online);
        assertFalse(activity.findViewById(R.id.btn_star_cells_ask).isEnabled());
        assertEquals("Quick 2 Players Match", button(R.id.btn_player_green).getText().toString());
        click(R.id.btn_online);
        assertTrue(activity.findViewById(R.id.btn_star_cells_ask).isEnabled());
        assertTrue(activity.findViewById(R.id.btn_reset).isEnabled());
        assertEquals("Player 1", button(R.id.btn_player_green).getText().toString());
    }

    @Test
    public void playerButtonCyclesAndNameDialogKeepsOrCutsTheName() {
        open();
        // Green's button cycles Player, Android, None, then back to a human player through the
        // name dialog.
        click(R.id.btn_player_green);
        assertEquals("Android", button(R.id.btn_player_green).getText().toString());
        assertEquals(GameData.PlayerType.SYSTEM.getValue(), prefs().getInt(AppConstants.APP_GREEN_PLAYER_TYPE, -1));
        click(R.id.btn_player_green);
        assertEquals("None", button(R.id.btn_player_green).getText().toString());
        assertEquals(GameData.PlayerStatus.NOT_PLAYING.getValue(), prefs().getInt(AppConstants.APP_GREEN_PLAYER_STATUS, -1));
        click(R.id.btn_player_green);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("");
        // An empty name falls back to Player 1, and the seat becomes PLAYER again.
        press("Type Player 1 Name", AlertDialog.BUTTON_POSITIVE);
        assertEquals("Player 1", button(R.id.btn_player_green).getText().toString());
        assertEquals("Player 1", prefs().getString(AppConstants.APP_GREEN_PLAYER_NAME, null));
        assertEquals(GameData.PlayerType.PLAYER.getValue(), prefs().getInt(AppConstants.APP_GREEN_PLAYER_TYPE, -1));

        click(R.id.btn_player_red);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("ABCDEFGHIJKLMNOP");
        // A sixteen-letter name is cut to its first twelve letters.
        press("Type Player 2 Name", AlertDialog.BUTTON_POSITIVE);
        assertEquals("ABCDEFGHIJKL", button(R.id.btn_player_red).getText().toString());
        assertEquals("ABCDEFGHIJKL", prefs().getString(AppConstants.APP_RED_PLAYER_NAME, null));
    }

    @Test
    public void playNeedsTwoSeatsThenStartsTheMatchWithTheChosenRules() {
        open();
        click(R.id.btn_player_blue); // Android -> None: Green plays alone
        // With only one seat playing, Play opens the Correction dialog and starts nothing.
        click(R.id.btn_play);
        press("Correction", AlertDialog.BUTTON_POSITIVE);
        assertNull(started());

        click(R.id.btn_player_red);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Rita");
        press("Type Player 2 Name", AlertDialog.BUTTON_POSITIVE);
        ((SeekBar) activity.findViewById(R.id.seek_coin_speed)).setProgress(5);
        // Multicolour dice is on by default, so one click turns it off.
        click(R.id.btn_multicolor_dice);
        click(R.id.btn_player_three); // Blue first, but Blue sits out: the turn goes on to Green
        click(R.id.btn_play);
        Intent intent = started();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        // A local match, so IS_ONLINE_GAME is false.
        assertFalse(intent.getBooleanExtra("IS_ONLINE_GAME", false));
        GameData data = app().gameData;
        assertEquals("Rita", data.redPlayerData.name);
        assertEquals(GameData.PlayerType.PLAYER, data.redPlayerData.type);
        assertEquals(GameData.PlayerType.NONE, data.bluePlayerData.type);
        assertEquals(GameData.CoinType.GREEN, data.whoIsTurnNow);
        // Progress 5 gives a coin speed of 0.025.
        assertEquals(0.025f, data.coinMovingSpeed, 0);
        assertFalse(data.isMultiColorDice);
    }

    @Test
    public void ratingPromptComesOnTheFourthOpenThenTheResumePrompt() {
        // No match is pending and the rating prompt is not due yet, so the first three opens show
        // no dialog.
        for (int i = 0; i < 3; i++) {
            open();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        storePendingMatch();
        open();
        // The fourth open brings the rating prompt; its positive button opens the app's market
        // page and records that the user rated.
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remind Later", rating.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("Not Interested", rating.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        press("Please help us to improve!", AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.synovia.ct.ludoapp", started().getDataString());
        assertTrue(prefs().getBoolean(AppConstants.RATEUS_HAS_USER_RATED, false));

        // The resume prompt then starts PlayActivity with the saved match, its coin still on 5.
        press("Do you want to continue from last unfinished game?", AlertDialog.BUTTON_POSITIVE);
        Intent intent = started();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, app().gameData.greenPlayerData.positions[0]);
    }

    @Test
    public void resumePromptCancelDropsTheSavedMatch() {
        storePendingMatch();
        open();
        // Cancelling starts nothing and clears the pending match from storage, which reloading
        // confirms.
        press("Do you want to continue from last unfinished game?", AlertDialog.BUTTON_NEGATIVE);
        assertNull(started());
        app().loadGameData();
        assertFalse(app().isLastPlayedGamePending());
    }

    @Test
    public void linkButtonsOpenTheirIntents() {
        open();
        // The rate button records the rating just as the prompt does.
        click(R.id.btn_rate_us);
        assertEquals("market://details?id=com.synovia.ct.ludoapp", started().getDataString());
        assertTrue(prefs().getBoolean(AppConstants.RATEUS_HAS_USER_RATED, false));
        click(R.id.btn_mail_us);
        // The started intent carries the SENDTO mail intent in its EXTRA_INTENT.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@ludo.example", mail.getData().getSchemeSpecificPart());
        // Opens another game's market page.
        click(R.id.btn_snl);
        assertEquals("market://details?id=com.sylanix.apps.ludov2.free", started().getDataString());
    }

    @Test
    public void launchExtrasOpenTheirLink() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        // When both extras are given, app_url wins and opens the market page for that package.
        open(new Intent(launch).putExtra("app_url", "com.example.game").putExtra("http_url", "http://localhost/x"));
        assertEquals("market://details?id=com.example.game", started().getDataString());
        // http_url alone is opened with a plain ACTION_VIEW.
        open(new Intent(launch).putExtra("http_url", "http://localhost/news"));
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/news", view.getDataString());
    }
}
