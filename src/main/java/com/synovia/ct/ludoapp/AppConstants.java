/*
 * Holds the string names used across the app for game settings, per-color player and coin state,
 * dice statistics and the rating prompt. Each constant's value is the same text as its field name.
 * The names fall into two parallel families. GAME_ names also cover the four coin positions of
 * each color, the total wins and the Bluetooth self name. APP_ names repeat the settings and the
 * per-color name, type and status, without coin positions. No methods are declared, and other
 * classes read the fields directly through the class name.
 */
package com.synovia.ct.ludoapp;

/**
 * Every field is a public static String reached as AppConstants.NAME. Because each value matches
 * its name, changing a value without its name (or the reverse) makes the two disagree.
 */
public class AppConstants {
    /**
     * Turn indicator of the GAME_ family; its APP_ twin, APP_WHOS_TURN_NOW, sits apart at the end
     * of the class.
     */
    public static String GAME_WHOS_TURN_NOW = "GAME_WHOS_TURN_NOW";

    /**
     * Start of the game-setting names. Each one from here down to GAME_ANDROID_STRATEGY_LEVEL has
     * an APP_ twin with the same suffix further down.
     */
    public static String GAME_BOARD_TYPE = "GAME_BOARD_TYPE";

    public static String GAME_SOUND_ON = "GAME_SOUND_ON";

    public static String GAME_MULTI_COLOR_DICE = "GAME_MULTI_COLOR_DICE";

    public static String GAME_DICE_ROLL_EFFECT = "GAME_DICE_ROLL_EFFECT";

    public static String GAME_IS_REAL_DICE = "GAME_IS_REAL_DICE";

    public static String GAME_IS_FASTER_DICE = "GAME_IS_FASTER_DICE";

    /**
     * GAME_MAGIC_NO and GAME_MAGIC_NO_3 are two separate names with different values, so one
     * cannot stand in for the other.
     */
    public static String GAME_MAGIC_NO = "GAME_MAGIC_NO";

    public static String GAME_COIN_MOVE_SPEED = "GAME_COIN_MOVE_SPEED";

    public static String GAME_CAN_PLAYER_THROW_AGAIN_AFTER_MAGIC_NO = "GAME_CAN_PLAYER_THROW_AGAIN_AFTER_MAGIC_NO";

    public static String GAME_ASK_PLAYER_FOR_CUTTING_COINS = "GAME_ASK_PLAYER_FOR_CUTTING_COINS";

    public static String GAME_STAR_CELLS_ENABLED = "GAME_STAR_CELLS_ENABLED";

    public static String GAME_MAGIC_NO_3 = "GAME_MAGIC_NO_3";

    public static String GAME_CAN_COINS_GO_BACKWARDS = "GAME_CAN_COINS_GO_BACKWARDS";

    public static String GAME_BARRIERS_BEING_ALLOWED = "GAME_BARRIERS_BEING_ALLOWED";

    public static String GAME_CAN_ENTER_HOUSE_WITHOUT_CUT = "GAME_CAN_ENTER_HOUSE_WITHOUT_CUT";

    public static String GAME_AUTO_SELECT_COINS = "GAME_AUTO_SELECT_COINS";

    public static String GAME_ANDROID_STRATEGY_LEVEL = "GAME_ANDROID_STRATEGY_LEVEL";

    /**
     * Has no APP_ twin; in the GAME_ family only this, the coin positions and GAME_BT_SELF_NAME
     * lack one.
     */
    public static String GAME_TOTAL_WINS_SO_FAR = "GAME_TOTAL_WINS_SO_FAR";

    /**
     * Each color block lists name, type and status, then four coin positions. Green, red and
     * yellow repeat the same layout, so the four blocks stay parallel.
     */
    public static String GAME_BLUE_PLAYER_NAME = "GAME_BLUE_PLAYER_NAME";

    public static String GAME_BLUE_PLAYER_TYPE = "GAME_BLUE_PLAYER_TYPE";

    public static String GAME_BLUE_PLAYER_STATUS = "GAME_BLUE_PLAYER_STATUS";

    /**
     * Coin positions are numbered 1 to 4 per color, giving sixteen names in all, none of which has
     * an APP_ counterpart.
     */
    public static String GAME_BLUE_COIN1_POSITION = "GAME_BLUE_COIN1_POSITION";
    public static String GAME_BLUE_COIN2_POSITION = "GAME_BLUE_COIN2_POSITION";
    public static String GAME_BLUE_COIN3_POSITION = "GAME_BLUE_COIN3_POSITION";
    public static String GAME_BLUE_COIN4_POSITION = "GAME_BLUE_COIN4_POSITION";

    public static String GAME_GREEN_PLAYER_NAME = "GAME_GREEN_PLAYER_NAME";

    public static String GAME_GREEN_PLAYER_TYPE = "GAME_GREEN_PLAYER_TYPE";

    public static String GAME_GREEN_PLAYER_STATUS = "GAME_GREEN_PLAYER_STATUS";

    public static String GAME_GREEN_COIN1_POSITION = "GAME_GREEN_COIN1_POSITION";
    public static String GAME_GREEN_COIN2_POSITION = "GAME_GREEN_COIN2_POSITION";
    public static String GAME_GREEN_COIN3_POSITION = "GAME_GREEN_COIN3_POSITION";
    public static String GAME_GREEN_COIN4_POSITION = "GAME_GREEN_COIN4_POSITION";

    public static String GAME_RED_PLAYER_NAME = "GAME_RED_PLAYER_NAME";

    public static String GAME_RED_PLAYER_TYPE = "GAME_RED_PLAYER_TYPE";

    public static String GAME_RED_PLAYER_STATUS = "GAME_RED_PLAYER_STATUS";

    public static String GAME_RED_COIN1_POSITION = "GAME_RED_COIN1_POSITION";
    public static String GAME_RED_COIN2_POSITION = "GAME_RED_COIN2_POSITION";
    public static String GAME_RED_COIN3_POSITION = "GAME_RED_COIN3_POSITION";
    public static String GAME_RED_COIN4_POSITION = "GAME_RED_COIN4_POSITION";

    public static String GAME_YELLOW_PLAYER_NAME = "GAME_YELLOW_PLAYER_NAME";

    public static String GAME_YELLOW_PLAYER_TYPE = "GAME_YELLOW_PLAYER_TYPE";

    public static String GAME_YELLOW_PLAYER_STATUS = "GAME_YELLOW_PLAYER_STATUS";

    public static String GAME_YELLOW_COIN1_POSITION = "GAME_YELLOW_COIN1_POSITION";
    public static String GAME_YELLOW_COIN2_POSITION = "GAME_YELLOW_COIN2_POSITION";
    public static String GAME_YELLOW_COIN3_POSITION = "GAME_YELLOW_COIN3_POSITION";
    public static String GAME_YELLOW_COIN4_POSITION = "GAME_YELLOW_COIN4_POSITION";

    /**
     * The name this device shows in a Bluetooth match.
     */
    public static String GAME_BT_SELF_NAME = "GAME_BT_SELF_NAME";


    //Stats
    public static String STATS_OFFLINE_YOU_DICE_6 = "STATS_OFFLINE_YOU_DICE_6";

    /**
     * With the name above, this starts six dice-face counters, from 6 down to 1, for each of four
     * groups: offline YOU, offline AND, online YOU and online OPPO. The trailing digit of each
     * name is the dice face it belongs to.
     */
    public static String STATS_OFFLINE_YOU_DICE_5 = "STATS_OFFLINE_YOU_DICE_5";

    public static String STATS_OFFLINE_YOU_DICE_4 = "STATS_OFFLINE_YOU_DICE_4";

    public static String STATS_OFFLINE_YOU_DICE_3 = "STATS_OFFLINE_YOU_DICE_3";

    public static String STATS_OFFLINE_YOU_DICE_2 = "STATS_OFFLINE_YOU_DICE_2";

    public static String STATS_OFFLINE_YOU_DICE_1 = "STATS_OFFLINE_YOU_DICE_1";

    public static String STATS_OFFLINE_AND_DICE_6 = "STATS_OFFLINE_AND_DICE_6";

    public static String STATS_OFFLINE_AND_DICE_5 = "STATS_OFFLINE_AND_DICE_5";

    public static String STATS_OFFLINE_AND_DICE_4 = "STATS_OFFLINE_AND_DICE_4";

    public static String STATS_OFFLINE_AND_DICE_3 = "STATS_OFFLINE_AND_DICE_3";

    public static String STATS_OFFLINE_AND_DICE_2 = "STATS_OFFLINE_AND_DICE_2";

    public static String STATS_OFFLINE_AND_DICE_1 = "STATS_OFFLINE_AND_DICE_1";

    public static String STATS_ONLINE_YOU_DICE_6 = "STATS_ONLINE_YOU_DICE_6";

    public static String STATS_ONLINE_YOU_DICE_5 = "STATS_ONLINE_YOU_DICE_5";

    public static String STATS_ONLINE_YOU_DICE_4 = "STATS_ONLINE_YOU_DICE_4";

    public static String STATS_ONLINE_YOU_DICE_3 = "STATS_ONLINE_YOU_DICE_3";

    public static String STATS_ONLINE_YOU_DICE_2 = "STATS_ONLINE_YOU_DICE_2";

    public static String STATS_ONLINE_YOU_DICE_1 = "STATS_ONLINE_YOU_DICE_1";

    public static String STATS_ONLINE_OPPO_DICE_6 = "STATS_ONLINE_OPPO_DICE_6";

    public static String STATS_ONLINE_OPPO_DICE_5 = "STATS_ONLINE_OPPO_DICE_5";

    public static String STATS_ONLINE_OPPO_DICE_4 = "STATS_ONLINE_OPPO_DICE_4";

    public static String STATS_ONLINE_OPPO_DICE_3 = "STATS_ONLINE_OPPO_DICE_3";

    public static String STATS_ONLINE_OPPO_DICE_2 = "STATS_ONLINE_OPPO_DICE_2";

    public static String STATS_ONLINE_OPPO_DICE_1 = "STATS_ONLINE_OPPO_DICE_1";

    /**
     * Offline match counts are total, won and lost. Online has a total and won counts numbered 1
     * to 3, with no lost count.
     */
    public static String STATS_TOTAL_OFFLINE = "STATS_TOTAL_OFFLINE";

    public static String STATS_WON_OFFLINE = "STATS_WON_OFFLINE";

    public static String STATS_LOST_OFFLINE = "STATS_LOST_OFFLINE";

    public static String STATS_TOTAL_ONLINE = "STATS_TOTAL_ONLINE";

    public static String STATS_WON_1_ONLINE = "STATS_WON_1_ONLINE";

    public static String STATS_WON_2_ONLINE = "STATS_WON_2_ONLINE";

    public static String STATS_WON_3_ONLINE = "STATS_WON_3_ONLINE";

    /**
     * Wins by color, kept separately for offline and online, four names each.
     */
    public static String STATS_OFFLINE_WON_GREEN = "STATS_OFFLINE_WON_GREEN";

    public static String STATS_OFFLINE_WON_RED = "STATS_OFFLINE_WON_RED";

    public static String STATS_OFFLINE_WON_BLUE = "STATS_OFFLINE_WON_BLUE";

    public static String STATS_OFFLINE_WON_YELLOW = "STATS_OFFLINE_WON_YELLOW";

    public static String STATS_ONLINE_WON_GREEN = "STATS_ONLINE_WON_GREEN";

    public static String STATS_ONLINE_WON_RED = "STATS_ONLINE_WON_RED";

    public static String STATS_ONLINE_WON_BLUE = "STATS_ONLINE_WON_BLUE";

    public static String STATS_ONLINE_WON_YELLOW = "STATS_ONLINE_WON_YELLOW";

    //Rate Us
    public static String RATEUS_HAS_USER_RATED = "RATEUS_HAS_USER_RATED";

    /**
     * Together with the name above, these three cover whether the user rated, whether they denied,
     * and how many times the game was played.
     */
    public static String RATEUS_HAS_USER_DENIED = "RATEUS_HAS_USER_DENIED";

    public static String RATEUS_TOTAL_TIMES_PLAYED = "RATEUS_TOTAL_TIMES_PLAYED";

    /**
     * The APP_ family begins here, with the same setting suffixes as the GAME_ family in the same
     * order.
     */
    public static String APP_BOARD_TYPE = "APP_BOARD_TYPE";

    public static String APP_SOUND_ON = "APP_SOUND_ON";

    public static String APP_MULTI_COLOR_DICE = "APP_MULTI_COLOR_DICE";

    public static String APP_DICE_ROLL_EFFECT = "APP_DICE_ROLL_EFFECT";

    public static String APP_IS_REAL_DICE = "APP_IS_REAL_DICE";

    public static String APP_IS_FASTER_DICE = "APP_IS_FASTER_DICE";

    public static String APP_MAGIC_NO = "APP_MAGIC_NO";

    public static String APP_COIN_MOVE_SPEED = "APP_COIN_MOVE_SPEED";

    public static String APP_CAN_PLAYER_THROW_AGAIN_AFTER_MAGIC_NO = "APP_CAN_PLAYER_THROW_AGAIN_AFTER_MAGIC_NO";

    public static String APP_ASK_PLAYER_FOR_CUTTING_COINS = "APP_ASK_PLAYER_FOR_CUTTING_COINS";

    public static String APP_STAR_CELLS_ENABLED = "APP_STAR_CELLS_ENABLED";

    public static String APP_MAGIC_NO_3 = "APP_MAGIC_NO_3";

    public static String APP_CAN_COINS_GO_BACKWARDS = "APP_CAN_COINS_GO_BACKWARDS";

    public static String APP_BARRIERS_BEING_ALLOWED = "APP_BARRIERS_BEING_ALLOWED";

    public static String APP_CAN_ENTER_HOUSE_WITHOUT_CUT = "APP_CAN_ENTER_HOUSE_WITHOUT_CUT";

    public static String APP_AUTO_SELECT_COINS = "APP_AUTO_SELECT_COINS";

    public static String APP_ANDROID_STRATEGY_LEVEL = "APP_ANDROID_STRATEGY_LEVEL";

    /**
     * Per-color name, type and status only; unlike the GAME_ family there are no coin positions.
     */
    public static String APP_BLUE_PLAYER_NAME = "APP_BLUE_PLAYER_NAME";

    public static String APP_BLUE_PLAYER_TYPE = "APP_BLUE_PLAYER_TYPE";

    public static String APP_BLUE_PLAYER_STATUS = "APP_BLUE_PLAYER_STATUS";

    public static String APP_GREEN_PLAYER_NAME = "APP_GREEN_PLAYER_NAME";

    public static String APP_GREEN_PLAYER_TYPE = "APP_GREEN_PLAYER_TYPE";

    public static String APP_GREEN_PLAYER_STATUS = "APP_GREEN_PLAYER_STATUS";

    public static String APP_RED_PLAYER_NAME = "APP_RED_PLAYER_NAME";

    public static String APP_RED_PLAYER_TYPE = "APP_RED_PLAYER_TYPE";

    public static String APP_RED_PLAYER_STATUS = "APP_RED_PLAYER_STATUS";

    public static String APP_YELLOW_PLAYER_NAME = "APP_YELLOW_PLAYER_NAME";

    public static String APP_YELLOW_PLAYER_TYPE = "APP_YELLOW_PLAYER_TYPE";

    public static String APP_YELLOW_PLAYER_STATUS = "APP_YELLOW_PLAYER_STATUS";

    /**
     * Turn indicator of the APP_ family, placed last instead of first as in the GAME_ family.
     */
    public static String APP_WHOS_TURN_NOW = "APP_WHOS_TURN_NOW";
}
