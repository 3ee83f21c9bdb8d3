/*
 * Follows two launch-screen paths: each help button to HelpActivity, built from the intent that
 * button started, and the stats button to StatsActivity, opened after counters were saved through
 * LudoApplication. The stats test clears the in-memory counters before opening the screen, so the
 * screen can only show values it loaded from the saved data.
 */
package com.synovia.ct.ludoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The help buttons and the stats icon of the launch screen, followed to the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpStatsTest {

    /**
     * Reads a TextView's text by id; a missing view or one of another type makes the test throw.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachHelpButtonOpensItsPage() {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // button, page, words of its first step, whether it has a third step
        Object[][] pages = {
                {R.id.btn_help_android_strategy, 0, "Android intelligence", true},
                {R.id.btn_help_barriers, 1, "barrier to your opponents", true},
                {R.id.btn_help_board_type, 2, "three types of board", true},
                {R.id.btn_help_coin_cut_ask, 3, "remove your opponent coin", false},
                {R.id.btn_help_dice_roll_effect, 4, "throw / fling your dice", false},
                {R.id.btn_help_enter_house, 5, "enter into house", false},
                {R.id.btn_help_magic_no_ask_player, 6, "consecutive 3 times", false},
                {R.id.btn_help_multicolor_dice, 7, "same color dice", false},
                {R.id.btn_help_real_dice, 8, "physical real dices", false},
                {R.id.btn_help_throw_again, 9, "cannot move any of your coin", false},
                {R.id.btn_help_auto_coin, 10, "auto select the coin", false},
        };
        // One launch activity serves every row, and getNextStartedActivity takes the started
        // intents in turn, so each click is checked against the intent it produced.
        for (Object[] page : pages) {
            launch.findViewById((Integer) page[0]).performClick();
            Intent intent = shadowOf(launch).getNextStartedActivity();
            // The default of -1 makes a missing HELP_PAGE_INDEX extra fail instead of passing as
            // page 0.
            assertEquals(page[1], intent.getIntExtra("HELP_PAGE_INDEX", -1));
            Activity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
            // The step text doubles as the failure message, so a wrong page shows what was
            // displayed.
            assertTrue(text(help, R.id.txt_step_1), text(help, R.id.txt_step_1).contains((String) page[2]));
            // Every page has a second step numbered "2. ".
            assertTrue(text(help, R.id.txt_step_2).startsWith("2. "));
            // Only the first three pages in the table show a third step.
            assertEquals(page[3], help.findViewById(R.id.txt_step_3).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void statsScreenShowsTheStoredCounters() {
        LudoApplication app = (LudoApplication) RuntimeEnvironment.getApplication();
        app.statsData.diceCountOfflineYou3 = 7;
        app.statsData.diceCountOfflineAnd6 = 9;
        // Each save method stores one group of counters: offline dice, online dice, match results
        // and coin wins are saved separately.
        app.saveDiceOutcomesOfflineStatsData();
        app.statsData.diceCountOnlineOppo1 = 11;
        app.saveDiceOutcomesOnlineStatsData();
        app.statsData.totalOfflineMatchesPlayed = 5;
        app.statsData.totalOfflineMatchesWon = 3;
        app.statsData.totalOfflineMatchesLost = 2;
        app.statsData.totalOnlineMatchesPlayed = 4;
        app.statsData.totalOnlineMatchesWon2 = 1;
        app.saveMatchWinningStatsData();
        app.statsData.totalOfflineMatchesWonRed = 3;
        app.statsData.totalOnlineMatchesWonYellow = 2;
        app.saveCoinWinningStatsData();
        // A fresh StatsData drops the in-memory values, so the screen must read the saved ones.
        app.statsData = new StatsData();

        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.btn_stats).performClick();
        Intent intent = shadowOf(launch).getNextStartedActivity();
        assertEquals(StatsActivity.class.getName(), intent.getComponent().getClassName());
        Activity stats = Robolectric.buildActivity(StatsActivity.class, intent).setup().get();
        assertEquals("7", text(stats, R.id.dice_30_count));
        assertEquals("9", text(stats, R.id.dice_61_count));
        assertEquals("11", text(stats, R.id.dice_13_count));
        // A counter that was never set shows 0.
        assertEquals("0", text(stats, R.id.dice_12_count));
        assertEquals("Played - 5\nWon - 3\nLost - 2", text(stats, R.id.total_offline_matches));
        // Online wins are split by finishing place, and only the second-place count was set.
        assertEquals("Played - 4\nWon 1st - 0\nWon 2nd - 1\nWon 3rd - 0", text(stats, R.id.total_online_matches));
        assertEquals("3", text(stats, R.id.red_won_offline));
        assertEquals("2", text(stats, R.id.yellow_won_online));
        assertEquals("0", text(stats, R.id.green_won_offline));
    }
}
