/*
 * Saves and restores a Ludo game's board state, settings, statistics and a rating-prompt counter,
 * keeping working copies in the shared gameData and statsData objects. loadGameData and
 * loadStatsData fill those objects from disk, and the save methods write them back. Each stats
 * save covers only one group of keys, so a caller persists what it changed by calling the matching
 * method. loadGameData also moves the saved turn on to the next playing colour. canRatingNowShown
 * keeps a counter per app version and returns true on every fourth call while the user has neither
 * rated nor declined. Small helpers report Bluetooth adapter state and store a self name under a
 * Bluetooth key.
 */
package com.synovia.ct.ludoapp;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.synovia.ct.ludoapp.gpgs.GameHelper;
import com.sylanix.games.ludo.main.GameConstants;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.data.PlayerData;

import java.util.Set;

/**
 * Application-wide holder for the game state, the stats and the rating-prompt counters, all backed
 * by the private preference file "sylanix.ludonew.pref". It lives as long as the process, so
 * gameData and statsData are shared by every screen that reaches this object.
 */
public class LudoApplication extends Application {

    /**
     * Never assigned in this class, so it stays null until some other component sets it.
     */
    public GameHelper gpgsHelper;
    /**
     * Created eagerly so it is never null. loadGameData overwrites its fields in place but
     * replaces the four PlayerData objects, so a reference to an old player object taken before
     * loading will not see the loaded values.
     */
    public GameData gameData = new GameData();
    /**
     * Holds the counters that loadStatsData reads and the four stats save methods write. Changes
     * stay in memory until the save method for their group is called.
     */
    public StatsData statsData = new StatsData();

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs here, right after super, so classes in secondary dex files can be
        // loaded before onCreate or any other component code runs.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Decides whether the rating prompt may appear now, and advances the counter on every call
     * that does not return true. Example after a fresh install: call 1 sets the counter to 1,
     * calls 2 and 3 raise it to 2 and 3, and call 4 sees 3 > 2, resets it to 0 and returns true.
     * The same four-call cycle then repeats.
     */
    public boolean canRatingNowShown() {
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref", Context.MODE_PRIVATE);
        // Defaults to 0 when the key is absent, so the first run always counts as a version
        // increase and takes the reset branch.
        int current_version_no = mySharedPreferences.getInt("GAME_CURRENT_VERSION_NO", 0);
        int installed_version_no = 0;

        try {
            // The package lookup is the only call here declared to throw. If it throws, the catch
            // below is reached with no counter change and the method returns false.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            installed_version_no = packageInfo.versionCode;
            // This also holds after an app update with a higher versionCode, so the rated and
            // denied flags are cleared and the user can be asked again for each new version.
            if (installed_version_no > current_version_no) {
                // resetRateusParams stores the current versionCode, which makes the next call take
                // the else branch. Its counter value of 0 is then replaced by 1 on the following
                // line. Both go through apply, so the in-memory preferences show the new values at
                // once.
                resetRateusParams();
                // this is because if current version no was equal to zero when app is installed for first time hence
                // it will be installed_version_no always greater than current_version_no
                setTotalTimesPlayed(1);
            } else {
                // A true rated or denied flag blocks the prompt until the versionCode rises. The
                // counter still keeps increasing meanwhile.
                boolean userRated = mySharedPreferences.getBoolean(AppConstants.RATEUS_HAS_USER_RATED, false);
                boolean userHasDenied = mySharedPreferences.getBoolean(AppConstants.RATEUS_HAS_USER_DENIED, false);
                int totalTimesAppOpenedByUser = mySharedPreferences.getInt(AppConstants.RATEUS_TOTAL_TIMES_PLAYED, 0);
                // The threshold is strictly greater than 2, so the counter must have reached 3,
                // which takes three earlier calls that returned false.
                if (!userRated && !userHasDenied && totalTimesAppOpenedByUser > 2) {
                    // Setting the counter back to 0 restarts the four-call cycle, so the prompt
                    // does not appear on consecutive calls.
                    resetTotalTimesPlayed();
                    return true;
                }
                // This re-reads the stored counter and writes it back one higher. Example: a
                // stored 2 becomes 3, and the next call then returns true.
                int newTotalTimesAppOpenedByUser = mySharedPreferences.getInt(AppConstants.RATEUS_TOTAL_TIMES_PLAYED, 0);
                setTotalTimesPlayed(++newTotalTimesAppOpenedByUser);
            }

        } catch (Exception e) {

        }
        // Reached after the reset branch, after an increment, or after a caught exception. Only
        // the early return above yields true.
        return false;
    }

    /**
     * Writes 0 to the same counter that canRatingNowShown and setTotalTimesPlayed use.
     */
    public void resetTotalTimesPlayed() {
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        myEditor.putInt(AppConstants.RATEUS_TOTAL_TIMES_PLAYED, 0);
        myEditor.apply();
    }

    /**
     * Returns 0 when the counter has never been written.
     */
    public int getTotalTimesPlayed() {
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        return mySharedPreferences.getInt(AppConstants.RATEUS_TOTAL_TIMES_PLAYED, 0);
    }

    /**
     * Once set, canRatingNowShown stops returning true until a higher versionCode triggers
     * resetRateusParams.
     */
    public void setUserRated() {
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        myEditor.putBoolean(AppConstants.RATEUS_HAS_USER_RATED, true);
        myEditor.apply();
    }

    /**
     * Has the same blocking effect as setUserRated. The two flags are separate keys, and both are
     * cleared together only by resetRateusParams.
     */
    public void setUserDenied() {
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        myEditor.putBoolean(AppConstants.RATEUS_HAS_USER_DENIED, true);
        myEditor.apply();
    }

    /**
     * Overwrites the counter with the given value and does no range check. canRatingNowShown
     * compares it only against 2.
     */
    public void setTotalTimesPlayed(int timesPlayed) {
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        myEditor.putInt(AppConstants.RATEUS_TOTAL_TIMES_PLAYED, timesPlayed);
        myEditor.apply();
    }

    /**
     * Clears the rated and denied flags, zeroes the counter and records the installed versionCode,
     * all in one editor, so a single apply writes them together.
     */
    private void resetRateusParams() {
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();

        // If the package lookup fails, the version key is left unchanged but the flags and counter
        // below are still reset. With an unchanged version, the next canRatingNowShown call would
        // take the reset branch again.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            myEditor.putInt("GAME_CURRENT_VERSION_NO", packageInfo.versionCode);
        } catch (Exception e) {

        }
        myEditor.putBoolean(AppConstants.RATEUS_HAS_USER_RATED, false);
        myEditor.putBoolean(AppConstants.RATEUS_HAS_USER_DENIED, false);
        myEditor.putInt(AppConstants.RATEUS_TOTAL_TIMES_PLAYED, 0);
        myEditor.apply();
    }

    /**
     * Works only on the in-memory object and writes nothing to preferences. A later saveGameData
     * call is what would persist the result.
     */
    public void resetGameData() {
        gameData.reset();
    }

    /**
     * Each key read here is written by saveGameData. A key renamed in one method but not the other
     * falls back to its default on the next load.
     */
    public void loadGameData() {
        // The trick - we will retrieve value back from the variable for which it was saved in Preference.
        // Default values also be handled accordingly.

        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);

        gameData.totalWinsSoFar = mySharedPreferences.getInt(AppConstants.GAME_TOTAL_WINS_SO_FAR, 0);
        // Stored enum ints are used as indexes into values(). This relies on getValue() in
        // saveGameData matching each constant's position. An out-of-range stored value throws
        // ArrayIndexOutOfBoundsException. Each default is a constant's stored value.
        gameData.whoIsTurnNow = GameData.CoinType.values()[mySharedPreferences.getInt(AppConstants.GAME_WHOS_TURN_NOW, GameData.CoinType.GREEN.getValue())];
        gameData.boardType = GameData.BoardType.values()[mySharedPreferences.getInt(AppConstants.GAME_BOARD_TYPE, GameData.BoardType.WOOD.getValue())];
        // The settings defaults apply only on a first run or when a key is missing. They are sound
        // on, fling on, real dice off, faster dice off and multicolour dice on.
        gameData.isSoundEnabled = mySharedPreferences.getBoolean(AppConstants.GAME_SOUND_ON, true);
        gameData.isFlingEffectEnabled = mySharedPreferences.getBoolean(AppConstants.GAME_DICE_ROLL_EFFECT, true);
        gameData.isRealDice = mySharedPreferences.getBoolean(AppConstants.GAME_IS_REAL_DICE, false);
        gameData.isFasterDice = mySharedPreferences.getBoolean(AppConstants.GAME_IS_FASTER_DICE, false);
        gameData.isMultiColorDice = mySharedPreferences.getBoolean(AppConstants.GAME_MULTI_COLOR_DICE, true);
        // The magic dice number defaults to 6 and is stored as a plain int, with no range check on
        // load.
        gameData.magicDiceNo = mySharedPreferences.getInt(AppConstants.GAME_MAGIC_NO, 6);

        // Stored with putFloat in saveGameData, so it must also be read with getFloat. Reading a
        // float key with getInt would throw ClassCastException.
        gameData.coinMovingSpeed = mySharedPreferences.getFloat(AppConstants.GAME_COIN_MOVE_SPEED, 0.1f);
        gameData.canPlayerThrowAgainAfterMagicNo =
                mySharedPreferences.getBoolean(AppConstants.GAME_CAN_PLAYER_THROW_AGAIN_AFTER_MAGIC_NO, true);
        gameData.askPlayerForCuttingOpponentsCoin =
                mySharedPreferences.getBoolean(AppConstants.GAME_ASK_PLAYER_FOR_CUTTING_COINS, false);
        gameData.areStarCellsEnabled =
                mySharedPreferences.getBoolean(AppConstants.GAME_STAR_CELLS_ENABLED, false);
        gameData.magicNo3Times =
                mySharedPreferences.getBoolean(AppConstants.GAME_MAGIC_NO_3, true);
        gameData.canCoinsGoBackwards =
                mySharedPreferences.getBoolean(AppConstants.GAME_CAN_COINS_GO_BACKWARDS, false);
        gameData.areBarriersBeingAllowed =
                mySharedPreferences.getBoolean(AppConstants.GAME_BARRIERS_BEING_ALLOWED, false);
        gameData.canEnterHouseWithoutCutting =
                mySharedPreferences.getBoolean(AppConstants.GAME_CAN_ENTER_HOUSE_WITHOUT_CUT, true);
        gameData.autoCoinSelectionEnabled =
                mySharedPreferences.getBoolean(AppConstants.GAME_AUTO_SELECT_COINS, true);
        // Written with putInt from a short field, so the value is cast back to short here. Values
        // outside the short range cannot occur if only saveGameData writes this key.
        gameData.androidStrageyLevel =
                (short) mySharedPreferences.getInt(AppConstants.GAME_ANDROID_STRATEGY_LEVEL, 1);

        // Each colour gets a fresh PlayerData built from its saved name, with a colour-specific
        // default name. Type, status and the four coin positions are filled in afterwards from
        // separate keys.
        gameData.yellowPlayerData = new PlayerData(mySharedPreferences.getString(AppConstants.GAME_YELLOW_PLAYER_NAME,
                "YellowRose"), GameData.CoinType.YELLOW);
        // Type NONE and status NOT_PLAYING are the defaults for each colour alike when a key is
        // absent.
        gameData.yellowPlayerData.type = GameData.PlayerType.values()[mySharedPreferences.getInt(AppConstants.GAME_YELLOW_PLAYER_TYPE, GameData.PlayerType.NONE.getValue())];
        gameData.yellowPlayerData.status =
                GameData.PlayerStatus.values()[mySharedPreferences.getInt(AppConstants.GAME_YELLOW_PLAYER_STATUS, GameData.PlayerStatus.NOT_PLAYING.getValue())];
        gameData.yellowPlayerData.positions[0] =
                mySharedPreferences.getInt(AppConstants.GAME_YELLOW_COIN1_POSITION, GameConstants.LAUNCH_PAD_POSITION);
        gameData.yellowPlayerData.positions[1] =
                mySharedPreferences.getInt(AppConstants.GAME_YELLOW_COIN2_POSITION, GameConstants.LAUNCH_PAD_POSITION);
        gameData.yellowPlayerData.positions[2] =
                mySharedPreferences.getInt(AppConstants.GAME_YELLOW_COIN3_POSITION, GameConstants.LAUNCH_PAD_POSITION);
        gameData.yellowPlayerData.positions[3] =
                mySharedPreferences.getInt(AppConstants.GAME_YELLOW_COIN4_POSITION, GameConstants.LAUNCH_PAD_POSITION);

        gameData.greenPlayerData = new PlayerData(mySharedPreferences.getString(AppConstants.GAME_GREEN_PLAYER_NAME,
                "GreenTea"), GameData.CoinType.GREEN);
        gameData.greenPlayerData.type = GameData.PlayerType.values()[mySharedPreferences.getInt(AppConstants.GAME_GREEN_PLAYER_TYPE, GameData.PlayerType.NONE.getValue())];
        gameData.greenPlayerData.status =
                GameData.PlayerStatus.values()[mySharedPreferences.getInt(AppConstants.GAME_GREEN_PLAYER_STATUS, GameData.PlayerStatus.NOT_PLAYING.getValue())];
        gameData.greenPlayerData.positions[0] =
                mySharedPreferences.getInt(AppConstants.GAME_GREEN_COIN1_POSITION, GameConstants.LAUNCH_PAD_POSITION);
        gameData.greenPlayerData.positions[1] =
                mySharedPreferences.getInt(AppConstants.GAME_GREEN_COIN2_POSITION, GameConstants.LAUNCH_PAD_POSITION);
        gameData.greenPlayerData.positions[2] =
                mySharedPreferences.getInt(AppConstants.GAME_GREEN_COIN3_POSITION, GameConstants.LAUNCH_PAD_POSITION);
        gameData.greenPlayerData.positions[3] =
                mySharedPreferences.getInt(AppConstants.GAME_GREEN_COIN4_POSITION, GameConstants.LAUNCH_PAD_POSITION);

        gameData.bluePlayerData = new PlayerData(mySharedPreferences.getString(AppConstants.GAME_BLUE_PLAYER_NAME,
                "BlueSky"), GameData.CoinType.BLUE);
        gameData.bluePlayerData.type = GameData.PlayerType.values()[mySharedPreferences.getInt(AppConstants.GAME_BLUE_PLAYER_TYPE, GameData.PlayerType.NONE.getValue())];
        gameData.bluePlayerData.status =
                GameData.PlayerStatus.values()[mySharedPreferences.getInt(AppConstants.GAME_BLUE_PLAYER_STATUS, GameData.PlayerStatus.NOT_PLAYING.getValue())];
        gameData.bluePlayerData.positions[0] =
                mySharedPreferences.getInt(AppConstants.GAME_BLUE_COIN1_POSITION, GameConstants.LAUNCH_PAD_POSITION);
        gameData.bluePlayerData.positions[1] =
                mySharedPreferences.getInt(AppConstants.GAME_BLUE_COIN2_POSITION, GameConstants.LAUNCH_PAD_POSITION);
        gameData.bluePlayerData.positions[2] =
                mySharedPreferences.getInt(AppConstants.GAME_BLUE_COIN3_POSITION, GameConstants.LAUNCH_PAD_POSITION);
        gameData.bluePlayerData.positions[3] =
                mySharedPreferences.getInt(AppConstants.GAME_BLUE_COIN4_POSITION, GameConstants.LAUNCH_PAD_POSITION);

        gameData.redPlayerData = new PlayerData(mySharedPreferences.getString(AppConstants.GAME_RED_PLAYER_NAME,
                "RedDragon"), GameData.CoinType.RED);
        gameData.redPlayerData.type = GameData.PlayerType.values()[mySharedPreferences.getInt(AppConstants.GAME_RED_PLAYER_TYPE, GameData.PlayerType.NONE.getValue())];
        gameData.redPlayerData.status =
                GameData.PlayerStatus.values()[mySharedPreferences.getInt(AppConstants.GAME_RED_PLAYER_STATUS, GameData.PlayerStatus.NOT_PLAYING.getValue())];
        gameData.redPlayerData.positions[0] =
                mySharedPreferences.getInt(AppConstants.GAME_RED_COIN1_POSITION, GameConstants.LAUNCH_PAD_POSITION);
        gameData.redPlayerData.positions[1] =
                mySharedPreferences.getInt(AppConstants.GAME_RED_COIN2_POSITION, GameConstants.LAUNCH_PAD_POSITION);
        gameData.redPlayerData.positions[2] =
                mySharedPreferences.getInt(AppConstants.GAME_RED_COIN3_POSITION, GameConstants.LAUNCH_PAD_POSITION);
        gameData.redPlayerData.positions[3] =
                mySharedPreferences.getInt(AppConstants.GAME_RED_COIN4_POSITION, GameConstants.LAUNCH_PAD_POSITION);

        // The saved turn is the player who moved last, so the turn goes to the next playing player
        // after it, in GameBoard.moveToNextPlayer's order. Example: the saved turn is GREEN and
        // red and blue are playing, so the turn becomes RED. If none of the three is playing, the
        // saved turn is kept.
        switch (gameData.whoIsTurnNow) {
            case GREEN:
                setCurrentPlayerTurn(gameData.redPlayerData, gameData.bluePlayerData, gameData.yellowPlayerData);
                break;
            case RED:
                setCurrentPlayerTurn(gameData.bluePlayerData, gameData.yellowPlayerData, gameData.greenPlayerData);
                break;
            case BLUE:
                setCurrentPlayerTurn(gameData.yellowPlayerData, gameData.greenPlayerData, gameData.redPlayerData);
                break;
            case YELLOW:
                setCurrentPlayerTurn(gameData.greenPlayerData, gameData.redPlayerData, gameData.bluePlayerData);
                break;
        }
    }

    /**
     * Every counter defaults to 0. One call refreshes all the groups that the four save methods
     * below write separately.
     */
    public void loadStatsData() {
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        statsData.diceCountOfflineYou6 =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_YOU_DICE_6, 0);
        statsData.diceCountOfflineYou5 =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_YOU_DICE_5, 0);
        statsData.diceCountOfflineYou4 =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_YOU_DICE_4, 0);
        statsData.diceCountOfflineYou3 =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_YOU_DICE_3, 0);
        statsData.diceCountOfflineYou2 =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_YOU_DICE_2, 0);
        statsData.diceCountOfflineYou1 =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_YOU_DICE_1, 0);
        statsData.diceCountOnlineYou6 =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_YOU_DICE_6, 0);
        statsData.diceCountOnlineYou5 =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_YOU_DICE_5, 0);
        statsData.diceCountOnlineYou4 =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_YOU_DICE_4, 0);
        statsData.diceCountOnlineYou3 =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_YOU_DICE_3, 0);
        statsData.diceCountOnlineYou2 =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_YOU_DICE_2, 0);
        statsData.diceCountOnlineYou1 =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_YOU_DICE_1, 0);
        statsData.diceCountOfflineAnd6 =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_AND_DICE_6, 0);
        statsData.diceCountOfflineAnd5 =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_AND_DICE_5, 0);
        statsData.diceCountOfflineAnd4 =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_AND_DICE_4, 0);
        statsData.diceCountOfflineAnd3 =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_AND_DICE_3, 0);
        statsData.diceCountOfflineAnd2 =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_AND_DICE_2, 0);
        statsData.diceCountOfflineAnd1 =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_AND_DICE_1, 0);
        statsData.diceCountOnlineOppo6 =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_OPPO_DICE_6, 0);
        statsData.diceCountOnlineOppo5 =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_OPPO_DICE_5, 0);
        statsData.diceCountOnlineOppo4 =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_OPPO_DICE_4, 0);
        statsData.diceCountOnlineOppo3 =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_OPPO_DICE_3, 0);
        statsData.diceCountOnlineOppo2 =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_OPPO_DICE_2, 0);
        statsData.diceCountOnlineOppo1 =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_OPPO_DICE_1, 0);
        statsData.totalOfflineMatchesPlayed =
                mySharedPreferences.getInt(AppConstants.STATS_TOTAL_OFFLINE, 0);
        statsData.totalOfflineMatchesWon =
                mySharedPreferences.getInt(AppConstants.STATS_WON_OFFLINE, 0);
        statsData.totalOfflineMatchesLost =
                mySharedPreferences.getInt(AppConstants.STATS_LOST_OFFLINE, 0);
        statsData.totalOnlineMatchesPlayed =
                mySharedPreferences.getInt(AppConstants.STATS_TOTAL_ONLINE, 0);
        statsData.totalOnlineMatchesWon1 =
                mySharedPreferences.getInt(AppConstants.STATS_WON_1_ONLINE, 0);
        statsData.totalOnlineMatchesWon2 =
                mySharedPreferences.getInt(AppConstants.STATS_WON_2_ONLINE, 0);
        statsData.totalOnlineMatchesWon3 =
                mySharedPreferences.getInt(AppConstants.STATS_WON_3_ONLINE, 0);
        statsData.totalOfflineMatchesWonGreen =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_WON_GREEN, 0);
        statsData.totalOfflineMatchesWonRed =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_WON_RED, 0);
        statsData.totalOfflineMatchesWonBlue =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_WON_BLUE, 0);
        statsData.totalOfflineMatchesWonYellow =
                mySharedPreferences.getInt(AppConstants.STATS_OFFLINE_WON_YELLOW, 0);
        statsData.totalOnlineMatchesWonGreen =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_WON_GREEN, 0);
        statsData.totalOnlineMatchesWonRed =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_WON_RED, 0);
        statsData.totalOnlineMatchesWonBlue =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_WON_BLUE, 0);
        statsData.totalOnlineMatchesWonYellow =
                mySharedPreferences.getInt(AppConstants.STATS_ONLINE_WON_YELLOW, 0);
    }

    /**
     * Writes only the offline dice counts for both the "You" and "And" sides. Online counts and
     * match totals are left untouched on disk.
     */
    public void saveDiceOutcomesOfflineStatsData() {
        // We need an editor object to make preference changes.
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        myEditor.putInt(AppConstants.STATS_OFFLINE_YOU_DICE_6, statsData.diceCountOfflineYou6);
        myEditor.putInt(AppConstants.STATS_OFFLINE_YOU_DICE_5, statsData.diceCountOfflineYou5);
        myEditor.putInt(AppConstants.STATS_OFFLINE_YOU_DICE_4, statsData.diceCountOfflineYou4);
        myEditor.putInt(AppConstants.STATS_OFFLINE_YOU_DICE_3, statsData.diceCountOfflineYou3);
        myEditor.putInt(AppConstants.STATS_OFFLINE_YOU_DICE_2, statsData.diceCountOfflineYou2);
        myEditor.putInt(AppConstants.STATS_OFFLINE_YOU_DICE_1, statsData.diceCountOfflineYou1);
        myEditor.putInt(AppConstants.STATS_OFFLINE_AND_DICE_6, statsData.diceCountOfflineAnd6);
        myEditor.putInt(AppConstants.STATS_OFFLINE_AND_DICE_5, statsData.diceCountOfflineAnd5);
        myEditor.putInt(AppConstants.STATS_OFFLINE_AND_DICE_4, statsData.diceCountOfflineAnd4);
        myEditor.putInt(AppConstants.STATS_OFFLINE_AND_DICE_3, statsData.diceCountOfflineAnd3);
        myEditor.putInt(AppConstants.STATS_OFFLINE_AND_DICE_2, statsData.diceCountOfflineAnd2);
        myEditor.putInt(AppConstants.STATS_OFFLINE_AND_DICE_1, statsData.diceCountOfflineAnd1);
        myEditor.apply();
    }

    /**
     * Writes only the online dice counts for the "You" and "Oppo" sides. Offline and match data
     * are left untouched on disk.
     */
    public void saveDiceOutcomesOnlineStatsData() {
        // We need an editor object to make preference changes.
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        myEditor.putInt(AppConstants.STATS_ONLINE_YOU_DICE_6, statsData.diceCountOnlineYou6);
        myEditor.putInt(AppConstants.STATS_ONLINE_YOU_DICE_5, statsData.diceCountOnlineYou5);
        myEditor.putInt(AppConstants.STATS_ONLINE_YOU_DICE_4, statsData.diceCountOnlineYou4);
        myEditor.putInt(AppConstants.STATS_ONLINE_YOU_DICE_3, statsData.diceCountOnlineYou3);
        myEditor.putInt(AppConstants.STATS_ONLINE_YOU_DICE_2, statsData.diceCountOnlineYou2);
        myEditor.putInt(AppConstants.STATS_ONLINE_YOU_DICE_1, statsData.diceCountOnlineYou1);
        myEditor.putInt(AppConstants.STATS_ONLINE_OPPO_DICE_6, statsData.diceCountOnlineOppo6);
        myEditor.putInt(AppConstants.STATS_ONLINE_OPPO_DICE_5, statsData.diceCountOnlineOppo5);
        myEditor.putInt(AppConstants.STATS_ONLINE_OPPO_DICE_4, statsData.diceCountOnlineOppo4);
        myEditor.putInt(AppConstants.STATS_ONLINE_OPPO_DICE_3, statsData.diceCountOnlineOppo3);
        myEditor.putInt(AppConstants.STATS_ONLINE_OPPO_DICE_2, statsData.diceCountOnlineOppo2);
        myEditor.putInt(AppConstants.STATS_ONLINE_OPPO_DICE_1, statsData.diceCountOnlineOppo1);
        myEditor.apply();
    }

    /**
     * Writes the offline played, won and lost totals, plus the online played total and the three
     * online win counters (1, 2 and 3).
     */
    public void saveMatchWinningStatsData() {
        // We need an editor object to make preference changes.
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        myEditor.putInt(AppConstants.STATS_TOTAL_OFFLINE, statsData.totalOfflineMatchesPlayed);
        myEditor.putInt(AppConstants.STATS_WON_OFFLINE, statsData.totalOfflineMatchesWon);
        myEditor.putInt(AppConstants.STATS_LOST_OFFLINE, statsData.totalOfflineMatchesLost);
        myEditor.putInt(AppConstants.STATS_TOTAL_ONLINE, statsData.totalOnlineMatchesPlayed);
        myEditor.putInt(AppConstants.STATS_WON_1_ONLINE, statsData.totalOnlineMatchesWon1);
        myEditor.putInt(AppConstants.STATS_WON_2_ONLINE, statsData.totalOnlineMatchesWon2);
        myEditor.putInt(AppConstants.STATS_WON_3_ONLINE, statsData.totalOnlineMatchesWon3);
        myEditor.apply();
    }

    /**
     * Writes the per-colour win counts for offline and online play. These are read back into the
     * matching statsData fields by loadStatsData.
     */
    public void saveCoinWinningStatsData() {
        // We need an editor object to make preference changes.
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        myEditor.putInt(AppConstants.STATS_OFFLINE_WON_GREEN, statsData.totalOfflineMatchesWonGreen);
        myEditor.putInt(AppConstants.STATS_OFFLINE_WON_RED, statsData.totalOfflineMatchesWonRed);
        myEditor.putInt(AppConstants.STATS_OFFLINE_WON_BLUE, statsData.totalOfflineMatchesWonBlue);
        myEditor.putInt(AppConstants.STATS_OFFLINE_WON_YELLOW, statsData.totalOfflineMatchesWonYellow);
        myEditor.putInt(AppConstants.STATS_ONLINE_WON_GREEN, statsData.totalOnlineMatchesWonGreen);
        myEditor.putInt(AppConstants.STATS_ONLINE_WON_RED, statsData.totalOnlineMatchesWonRed);
        myEditor.putInt(AppConstants.STATS_ONLINE_WON_BLUE, statsData.totalOnlineMatchesWonBlue);
        myEditor.putInt(AppConstants.STATS_ONLINE_WON_YELLOW, statsData.totalOnlineMatchesWonYellow);
        myEditor.apply();
    }

    /**
     * The first playing player of the three gets the turn. If none is playing, whoIsTurnNow is
     * left unchanged.
     */
    private void setCurrentPlayerTurn(PlayerData p1, PlayerData p2, PlayerData p3) {
        if (p1.isPlaying()) {
            gameData.whoIsTurnNow = p1.coinType;
        } else if (p2.isPlaying()) {
            gameData.whoIsTurnNow = p2.coinType;
        } else if (p3.isPlaying()) {
            gameData.whoIsTurnNow = p3.coinType;
        }
    }

    /**
     * Checks only the in-memory gameData, so it reflects disk only after loadGameData has run. A
     * player counts only when isPlaying and havingCoinsOnBoard both hold. One such player of the
     * four makes the result true.
     */
    public boolean isLastPlayedGamePending() {

        return (gameData.yellowPlayerData.isPlaying() && gameData.yellowPlayerData.havingCoinsOnBoard()) ||
                (gameData.greenPlayerData.isPlaying() && gameData.greenPlayerData.havingCoinsOnBoard()) ||
                (gameData.redPlayerData.isPlaying() && gameData.redPlayerData.havingCoinsOnBoard()) ||
                (gameData.bluePlayerData.isPlaying() && gameData.bluePlayerData.havingCoinsOnBoard());
    }

    /**
     * Writes the settings, the win total and all four players in one editor, so a single apply
     * stores them together. The int values for the enums come from getValue, which loadGameData
     * uses as indexes into values().
     */
    public void saveGameData() {
        // We need an editor object to make preference changes.
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();

        // The turn saved here is changed by loadGameData to the next playing colour. Saving
        // straight after a load therefore stores that advanced turn, not the turn that was read.
        myEditor.putInt(AppConstants.GAME_WHOS_TURN_NOW, gameData.whoIsTurnNow.getValue());
        myEditor.putInt(AppConstants.GAME_BOARD_TYPE, gameData.boardType.getValue());
        myEditor.putBoolean(AppConstants.GAME_SOUND_ON, gameData.isSoundEnabled);
        myEditor.putBoolean(AppConstants.GAME_MULTI_COLOR_DICE, gameData.isMultiColorDice);
        myEditor.putBoolean(AppConstants.GAME_DICE_ROLL_EFFECT, gameData.isFlingEffectEnabled);
        myEditor.putBoolean(AppConstants.GAME_IS_REAL_DICE, gameData.isRealDice);
        myEditor.putBoolean(AppConstants.GAME_IS_FASTER_DICE, gameData.isFasterDice);
        myEditor.putInt(AppConstants.GAME_MAGIC_NO, gameData.magicDiceNo);
        myEditor.putFloat(AppConstants.GAME_COIN_MOVE_SPEED, gameData.coinMovingSpeed);
        myEditor.putBoolean(AppConstants.GAME_CAN_PLAYER_THROW_AGAIN_AFTER_MAGIC_NO,
                gameData.canPlayerThrowAgainAfterMagicNo);
        myEditor.putBoolean(AppConstants.GAME_ASK_PLAYER_FOR_CUTTING_COINS,
                gameData.askPlayerForCuttingOpponentsCoin);
        myEditor.putBoolean(AppConstants.GAME_STAR_CELLS_ENABLED,
                gameData.areStarCellsEnabled);
        myEditor.putBoolean(AppConstants.GAME_MAGIC_NO_3,
                gameData.magicNo3Times);
        myEditor.putBoolean(AppConstants.GAME_CAN_COINS_GO_BACKWARDS,
                gameData.canCoinsGoBackwards);
        myEditor.putBoolean(AppConstants.GAME_BARRIERS_BEING_ALLOWED,
                gameData.areBarriersBeingAllowed);
        myEditor.putBoolean(AppConstants.GAME_CAN_ENTER_HOUSE_WITHOUT_CUT,
                gameData.canEnterHouseWithoutCutting);
        myEditor.putBoolean(AppConstants.GAME_AUTO_SELECT_COINS,
                gameData.autoCoinSelectionEnabled);
        myEditor.putInt(AppConstants.GAME_ANDROID_STRATEGY_LEVEL,
                gameData.androidStrageyLevel);

        // This key is also written by setTotalWins and saveTotalWinsData. Whichever of them
        // applies last decides the stored value.
        myEditor.putInt(AppConstants.GAME_TOTAL_WINS_SO_FAR, gameData.totalWinsSoFar);

        // Player name, type, status and coin positions are written under one key set per colour.
        // These must match the keys loadGameData reads for that same colour.
        myEditor.putString(AppConstants.GAME_BLUE_PLAYER_NAME, gameData.bluePlayerData.name);
        myEditor.putInt(AppConstants.GAME_BLUE_PLAYER_TYPE, gameData.bluePlayerData.type.getValue());
        myEditor.putInt(AppConstants.GAME_BLUE_PLAYER_STATUS, gameData.bluePlayerData.status.getValue());
        myEditor.putInt(AppConstants.GAME_BLUE_COIN1_POSITION, gameData.bluePlayerData.positions[0]);
        myEditor.putInt(AppConstants.GAME_BLUE_COIN2_POSITION, gameData.bluePlayerData.positions[1]);
        myEditor.putInt(AppConstants.GAME_BLUE_COIN3_POSITION, gameData.bluePlayerData.positions[2]);
        myEditor.putInt(AppConstants.GAME_BLUE_COIN4_POSITION, gameData.bluePlayerData.positions[3]);

        myEditor.putString(AppConstants.GAME_GREEN_PLAYER_NAME, gameData.greenPlayerData.name);
        myEditor.putInt(AppConstants.GAME_GREEN_PLAYER_TYPE, gameData.greenPlayerData.type.getValue());
        myEditor.putInt(AppConstants.GAME_GREEN_PLAYER_STATUS, gameData.greenPlayerData.status.getValue());
        myEditor.putInt(AppConstants.GAME_GREEN_COIN1_POSITION, gameData.greenPlayerData.positions[0]);
        myEditor.putInt(AppConstants.GAME_GREEN_COIN2_POSITION, gameData.greenPlayerData.positions[1]);
        myEditor.putInt(AppConstants.GAME_GREEN_COIN3_POSITION, gameData.greenPlayerData.positions[2]);
        myEditor.putInt(AppConstants.GAME_GREEN_COIN4_POSITION, gameData.greenPlayerData.positions[3]);

        myEditor.putString(AppConstants.GAME_RED_PLAYER_NAME, gameData.redPlayerData.name);
        myEditor.putInt(AppConstants.GAME_RED_PLAYER_TYPE, gameData.redPlayerData.type.getValue());
        myEditor.putInt(AppConstants.GAME_RED_PLAYER_STATUS, gameData.redPlayerData.status.getValue());
        myEditor.putInt(AppConstants.GAME_RED_COIN1_POSITION, gameData.redPlayerData.positions[0]);
        myEditor.putInt(AppConstants.GAME_RED_COIN2_POSITION, gameData.redPlayerData.positions[1]);
        myEditor.putInt(AppConstants.GAME_RED_COIN3_POSITION, gameData.redPlayerData.positions[2]);
        myEditor.putInt(AppConstants.GAME_RED_COIN4_POSITION, gameData.redPlayerData.positions[3]);

        myEditor.putString(AppConstants.GAME_YELLOW_PLAYER_NAME, gameData.yellowPlayerData.name);
        myEditor.putInt(AppConstants.GAME_YELLOW_PLAYER_TYPE, gameData.yellowPlayerData.type.getValue());
        myEditor.putInt(AppConstants.GAME_YELLOW_PLAYER_STATUS, gameData.yellowPlayerData.status.getValue());
        myEditor.putInt(AppConstants.GAME_YELLOW_COIN1_POSITION, gameData.yellowPlayerData.positions[0]);
        myEditor.putInt(AppConstants.GAME_YELLOW_COIN2_POSITION, gameData.yellowPlayerData.positions[1]);
        myEditor.putInt(AppConstants.GAME_YELLOW_COIN3_POSITION, gameData.yellowPlayerData.positions[2]);
        myEditor.putInt(AppConstants.GAME_YELLOW_COIN4_POSITION, gameData.yellowPlayerData.positions[3]);
        myEditor.apply();
    }

    /**
     * Returns the in-memory total, which matches disk only after loadGameData or one of the win
     * setters has run.
     */
    public int getTotalWins() {
        return gameData.totalWinsSoFar;
    }

    /**
     * Only ever raises the total, and persists only when it changes. Example: with 5 stored, an
     * argument of 3 leaves 5, while 8 sets and saves 8.
     */
    public void setTotalWins(int totalWinsPerGPGS) {

        if (totalWinsPerGPGS > gameData.totalWinsSoFar) {
            gameData.totalWinsSoFar = totalWinsPerGPGS;

            // We need an editor object to make preference changes.
            SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor myEditor = mySharedPreferences.edit();

            myEditor.putInt(AppConstants.GAME_TOTAL_WINS_SO_FAR, gameData.totalWinsSoFar);
            myEditor.apply();
        }
    }

    /**
     * Adds to the total without a check, so a negative argument lowers it. Only the win-total key
     * is written, not the rest of gameData.
     */
    public void saveTotalWinsData(int winsToAdd) {
        gameData.totalWinsSoFar += winsToAdd;
        // We need an editor object to make preference changes.
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        myEditor.putInt(AppConstants.GAME_TOTAL_WINS_SO_FAR, gameData.totalWinsSoFar);
        myEditor.apply();
    }

    /**
     * Adds the wins, then puts all four players back to NOT_PLAYING, type NONE and launch-pad
     * positions. After this, isLastPlayedGamePending returns false because no player is playing.
     */
    public void saveGameOverData(int winsToAdd) {
        gameData.totalWinsSoFar += winsToAdd;
        gameData.yellowPlayerData.status = GameData.PlayerStatus.NOT_PLAYING;
        gameData.yellowPlayerData.type = GameData.PlayerType.NONE;
        gameData.yellowPlayerData.positions[0] = GameConstants.LAUNCH_PAD_POSITION;
        gameData.yellowPlayerData.positions[1] = GameConstants.LAUNCH_PAD_POSITION;
        gameData.yellowPlayerData.positions[2] = GameConstants.LAUNCH_PAD_POSITION;
        gameData.yellowPlayerData.positions[3] = GameConstants.LAUNCH_PAD_POSITION;

        gameData.greenPlayerData.status = GameData.PlayerStatus.NOT_PLAYING;
        gameData.greenPlayerData.type = GameData.PlayerType.NONE;
        gameData.greenPlayerData.positions[0] = GameConstants.LAUNCH_PAD_POSITION;
        gameData.greenPlayerData.positions[1] = GameConstants.LAUNCH_PAD_POSITION;
        gameData.greenPlayerData.positions[2] = GameConstants.LAUNCH_PAD_POSITION;
        gameData.greenPlayerData.positions[3] = GameConstants.LAUNCH_PAD_POSITION;

        gameData.redPlayerData.status = GameData.PlayerStatus.NOT_PLAYING;
        gameData.redPlayerData.type = GameData.PlayerType.NONE;
        gameData.redPlayerData.positions[0] = GameConstants.LAUNCH_PAD_POSITION;
        gameData.redPlayerData.positions[1] = GameConstants.LAUNCH_PAD_POSITION;
        gameData.redPlayerData.positions[2] = GameConstants.LAUNCH_PAD_POSITION;
        gameData.redPlayerData.positions[3] = GameConstants.LAUNCH_PAD_POSITION;

        gameData.bluePlayerData.status = GameData.PlayerStatus.NOT_PLAYING;
        gameData.bluePlayerData.type = GameData.PlayerType.NONE;
        gameData.bluePlayerData.positions[0] = GameConstants.LAUNCH_PAD_POSITION;
        gameData.bluePlayerData.positions[1] = GameConstants.LAUNCH_PAD_POSITION;
        gameData.bluePlayerData.positions[2] = GameConstants.LAUNCH_PAD_POSITION;
        gameData.bluePlayerData.positions[3] = GameConstants.LAUNCH_PAD_POSITION;
        // Saving the whole of gameData persists the reset players and the new win total together.
        // It also stores the current settings and turn.
        saveGameData();
    }

    /**
     * Logs the four players in the order green, red, blue, yellow. It then logs the turn, the
     * board and a subset of the settings under the given tag, with no changes to state.
     */
    public void printData(String tag) {
        printPlayerData(tag, gameData.greenPlayerData);
        printPlayerData(tag, gameData.redPlayerData);
        printPlayerData(tag, gameData.bluePlayerData);
        printPlayerData(tag, gameData.yellowPlayerData);

        // A turn value outside these four cases logs no turn line, because the switch has no
        // default.
        switch (gameData.whoIsTurnNow) {
            case GREEN:
                Log.d(tag, "Turn: Green Player");
                break;
            case RED:
                Log.d(tag, "Turn: Red Player");
                break;
            case BLUE:
                Log.d(tag, "Turn: Blue Player");
                break;
            case YELLOW:
                Log.d(tag, "Turn: Yellow Player");
                break;
        }
        // Only three board types are matched here. Any other boardType value logs no board line.
        switch (gameData.boardType) {
            case PAPER:
                Log.d(tag, "Board: Paper");
                break;
            case WHITE:
                Log.d(tag, "Board: White");
                break;
            case WOOD:
                Log.d(tag, "Board: Wood");
                break;
        }

        Log.d(tag, "Sound: " + gameData.isSoundEnabled);
        Log.d(tag, "Fling: " + gameData.isFlingEffectEnabled);
        Log.d(tag, "Faster Dice: " + gameData.isFasterDice);
        Log.d(tag, "Real Dice: " + gameData.isRealDice);
        Log.d(tag, "Multicolor Dice: " + gameData.isMultiColorDice);
        Log.d(tag, "Magic No: " + gameData.magicDiceNo);
        Log.d(tag, "Coin Speed: " + gameData.coinMovingSpeed);
        Log.d(tag, "Throw After Magic No: " + gameData.canPlayerThrowAgainAfterMagicNo);
        Log.d(tag, "Ask Player Before Cutting Coin: " + gameData.askPlayerForCuttingOpponentsCoin);
        Log.d(tag, "Star Cells Enabled: " + gameData.areStarCellsEnabled);
        Log.d(tag, "Throw After Magic No 3 Times: " + gameData.magicNo3Times);
        Log.d(tag, "Total Wins: " + gameData.totalWinsSoFar);
    }

    /**
     * Builds one log line from colour and name, status, type and the four coin positions. A value
     * that no switch case matches simply adds nothing to the line.
     */
    private void printPlayerData(String tag, PlayerData player) {
        String nameString = "";

        // The string starts empty, so a coinType not matched here leaves the line without a colour
        // or name prefix.
        switch (player.coinType) {
            case GREEN:
                nameString += "Green Player : " + player.name;
                break;
            case RED:
                nameString += "Red Player : " + player.name;
                break;
            case BLUE:
                nameString += "Blue Player : " + player.name;
                break;
            case YELLOW:
                nameString += "Yellow Player : " + player.name;
                break;
        }

        // An unmatched status adds nothing, and the remaining parts are still appended.
        switch (player.status) {
            case NOT_PLAYING:
                nameString += ", Not Playing";
                break;
            case OPPONENT:
                nameString += ", Opponent";
                break;
            case WON:
                nameString += ", Won";
                break;
            case SELF:
                nameString += ", Self";
                break;
        }

        switch (player.type) {
            case SYSTEM:
                nameString += ", Android";
                break;
            case NONE:
                nameString += ", None";
                break;
            case PLAYER:
                nameString += ", Player";
                break;
        }

        // Reads indexes 0 to 3, the same four coin slots that loadGameData and saveGameData use.
        nameString += ", Coin Index: " +
                player.positions[0] + ", " +
                player.positions[1] + ", " +
                player.positions[2] + ", " +
                player.positions[3];

        Log.d(tag, nameString);
    }

    /**
     * getDefaultAdapter returns null on a device without Bluetooth, and that null is the only
     * condition checked here.
     */
    public boolean isBluetoothAvailable() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        return (btAdapter != null);
    }

    /**
     * The adapter is used without a null check, so this expects isBluetoothAvailable to have
     * returned true first.
     */
    public boolean isBluetoothEnabled() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        return btAdapter.isEnabled();
    }

    /**
     * Also dereferences the default adapter directly, so it has the same precondition as
     * isBluetoothEnabled. It returns the bonded device set that the adapter reports.
     */
    public Set<BluetoothDevice> getPairedDevices() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter.getBondedDevices();
    }

    /**
     * Stores the name under its own key, apart from the four player names that saveGameData
     * writes.
     */
    public void saveBTSelfName(String selfName) {
        // We need an editor object to make preference changes.
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        myEditor.putString(AppConstants.GAME_BT_SELF_NAME, selfName);
        myEditor.apply();
    }

    /**
     * The caller supplies the fallback, which is returned until saveBTSelfName has stored a name.
     */
    public String getBTSelfName(String defaultSelfName) {
        SharedPreferences mySharedPreferences = getSharedPreferences("sylanix.ludonew.pref",
                Context.MODE_PRIVATE);
        return mySharedPreferences.getString(AppConstants.GAME_BT_SELF_NAME, defaultSelfName);
    }
}
