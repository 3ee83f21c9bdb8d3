/*
 * Runs the game's launch and settings screen. It restores the persisted player seats and rule
 * settings into fields, shows them on buttons and a seek bar, and writes the whole set back to
 * shared preferences after each change. From this screen the user can start an offline game,
 * resume an unfinished one, host or join a Bluetooth match, or start an online match through a
 * Google Play Games helper held on the application object. The fields are the working copy of the
 * settings: loadSettingsData fills them, the set*Text methods render them, and setDefaultGameData
 * plus setGameDataFromControls copy them into ludoApp.gameData just before a play activity starts.
 * The screenMode field switches the four seat buttons between offline player setup, Bluetooth host
 * and join actions, and online match actions.
 */
package com.synovia.ct.ludoapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.synovia.ct.ludoapp.gpgs.GameHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sylanix.games.ludo.main.data.GameData;

import java.util.Set;

/**
 * The activity is its own listener for three kinds of event: button taps in the player-name
 * dialog, Google Play Games sign-in results reported by GameHelper, and changes on the coin-speed
 * seek bar.
 */
public class LaunchActivity
      extends Activity
      implements DialogInterface.OnClickListener, GameHelper.GameHelperListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Each colour seat is described by a type, a status and a name. A seat takes part in a game
     * only when isThePlayerPlaying accepts its type and status pair.
     */
    private GameData.PlayerType greenPlayerType;
    private GameData.PlayerType redPlayerType;
    private GameData.PlayerType bluePlayerType;
    private GameData.PlayerType yellowPlayerType;
    private GameData.PlayerStatus greenPlayerStatus;
    private GameData.PlayerStatus redPlayerStatus;
    private GameData.PlayerStatus bluePlayerStatus;
    private GameData.PlayerStatus yellowPlayerStatus;
    private String greenPlayerName;
    private String redPlayerName;
    private String bluePlayerName;
    private String yellowPlayerName;
    /**
     * Seat index shared by the click handlers: 0 green, 1 red, 2 blue, 3 yellow. handleInvitation
     * sets it to 4. Its value is read later by onClick to choose which name to update, and by
     * launchPlayActivity, which sends it as ONLINE_GAMEMODE.
     */
    private int whichPlayerButtonPressed = 0;
    private LudoApplication ludoApp;
    /**
     * Holds the edit box of the most recent name dialog, which onClick reads. It stays null until
     * askUserToEnterPlayerText has run once.
     */
    private EditText playerTextView;
    /**
     * Kept so that accepting an online invitation can close the "continue last game" prompt if it
     * is still on screen.
     */
    private AlertDialog lastPlayedAlertDialog = null;
    private GameData.BoardType boardType = GameData.BoardType.WOOD;
    /**
     * The colour that throws first. The order strip is drawn clockwise from this colour, and
     * launchPlayActivity moves it forward to a seat that is actually playing.
     */
    private GameData.CoinType whoIsTurnNow = GameData.CoinType.GREEN;
    private boolean isSoundEnabled = true;
    private boolean isFlingEffectEnabled = true;
    private boolean isFasterDice = false;
    private boolean isRealDice = false;
    private boolean isMultiColorDice = true;
    private boolean canPlayerThrowAgainAfterMagicNo = true;
    private boolean askPlayerForCuttingOpponentsCoin = false;
    private boolean areStarCellsEnabled = false;
    private boolean magicNo3Times = true;
    private boolean areBarriersBeingAllowed = false;
    private boolean canEnterHouseWithoutCutting = true;
    private boolean autoCoinSelectionEnabled = true;
    /**
     * Strategy level for the computer player. It cycles through 0, 1 and 2 only, and
     * setAndroidStrategyButtonText renders each of those values.
     */
    private short androidStrageyLevel = 1;
    /**
     * The magic dice number, from 1 to 6, chosen with the six magic buttons.
     */
    private int magicDiceNo = 6;
    /**
     * Coin movement speed. It takes one of the six values that onProgressChanged and
     * setCoinMoveSpeedSeekbar map to and from seek-bar positions.
     */
    private float coinMovingSpeed = 0.1f;
    /**
     * Selects which of the three layouts the shared buttons currently show. onCreate starts it at
     * OFFLINE.
     */
    private ScreenModes screenMode;
    /**
     * True only between the user tapping Login and the next sign-in callback. This lets the
     * callbacks tell a sign-in the user asked for apart from an automatic one.
     */
    private boolean hasPlayerInitiatedGPGSLogin;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Request codes passed to startActivityForResult for the leaderboard and achievements screens.
     * onActivityResult forwards every result to the helper whatever its code.
     */
    private static final int REQUEST_LEADERBOARD = 9005;
    private static final int REQUEST_ACHIEVEMENT = 9006;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features have to be requested before content is set, so this runs before
        // super.onCreate and setContentView.
        this.setActivityWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_launch);
        // Runs after setContentView because it looks up the banner container in the inflated
        // layout.
        initializeAds();
        this.screenMode = ScreenModes.OFFLINE;
        this.hasPlayerInitiatedGPGSLogin = false;
        ludoApp = (LudoApplication) getApplication();
        ludoApp.loadGameData();
        ludoApp.loadStatsData();
        // A single GameHelper lives on the application and survives re-creation of this activity.
        // setup(this) runs every time so the callbacks reach the current instance.
        if (ludoApp.gpgsHelper == null) {
            ludoApp.gpgsHelper = new GameHelper(this, 1);
        }
        ludoApp.gpgsHelper.setup(this);
        // The fields are loaded first and then rendered, because every set*Text method reads the
        // fields.
        loadSettingsData();
        updateSettingControls();
        // Only one of the two prompts opens here. Each exit from the rating popup, including
        // cancel, then calls handleLeftOutLastPlayedGame, so the resume prompt still follows.
        if (ludoApp.canRatingNowShown()) {
            showRateNowPopup();
        } else {
            handleLeftOutLastPlayedGame();
        }
        // Popup buttons can call sendFirebaseEvent before this line is reached in the code. That
        // works because clicks are handled after onCreate returns, and by then the analytics
        // instance is set.
        initializeFirebaseAnalytics();
        // The listener is attached only after updateSettingControls has set the seek bar's
        // progress. That first, programmatic setProgress therefore does not trigger
        // onProgressChanged and another save.
        SeekBar coinMoveSpeedSeekBar = (SeekBar) findViewById(R.id.seek_coin_speed);
        coinMoveSpeedSeekBar.setOnSeekBarChangeListener(this);
    }

    public void loadSettingsData() {
        // The preference file name must stay identical to the one in saveSettingsData, or saved
        // settings will never be read back.
        SharedPreferences sharedPref = getSharedPreferences("sylanix.ludonew.pref", Context.MODE_PRIVATE);
        // Stored ints are used as indexes into values(). The save and load round trip therefore
        // relies on each enum's getValue matching its ordinal position. A stored number outside
        // the array would throw ArrayIndexOutOfBoundsException.
        whoIsTurnNow = GameData.CoinType.values()[sharedPref.getInt(AppConstants.APP_WHOS_TURN_NOW, GameData.CoinType.GREEN.getValue())];
        boardType = GameData.BoardType.values()[sharedPref.getInt(AppConstants.APP_BOARD_TYPE, GameData.BoardType.WOOD.getValue())];
        isSoundEnabled = sharedPref.getBoolean(AppConstants.APP_SOUND_ON, true);
        isFlingEffectEnabled = sharedPref.getBoolean(AppConstants.APP_DICE_ROLL_EFFECT, true);
        isRealDice = sharedPref.getBoolean(AppConstants.APP_IS_REAL_DICE, false);
        isFasterDice = sharedPref.getBoolean(AppConstants.APP_IS_FASTER_DICE, false);
        isMultiColorDice = sharedPref.getBoolean(AppConstants.APP_MULTI_COLOR_DICE, true);
        magicDiceNo = sharedPref.getInt(AppConstants.APP_MAGIC_NO, 6);
        coinMovingSpeed = sharedPref.getFloat(AppConstants.APP_COIN_MOVE_SPEED, 0.1f);
        canPlayerThrowAgainAfterMagicNo = sharedPref.getBoolean(AppConstants.APP_CAN_PLAYER_THROW_AGAIN_AFTER_MAGIC_NO, true);
        askPlayerForCuttingOpponentsCoin = sharedPref.getBoolean(AppConstants.APP_ASK_PLAYER_FOR_CUTTING_COINS, false);
        areStarCellsEnabled = sharedPref.getBoolean(AppConstants.APP_STAR_CELLS_ENABLED, false);
        magicNo3Times = sharedPref.getBoolean(AppConstants.APP_MAGIC_NO_3, true);
        areBarriersBeingAllowed = sharedPref.getBoolean(AppConstants.APP_BARRIERS_BEING_ALLOWED, false);
        canEnterHouseWithoutCutting = sharedPref.getBoolean(AppConstants.APP_CAN_ENTER_HOUSE_WITHOUT_CUT, true);
        autoCoinSelectionEnabled = sharedPref.getBoolean(AppConstants.APP_AUTO_SELECT_COINS, true);
        // Stored as an int and narrowed back to short. Only 0, 1 and 2 are ever written.
        androidStrageyLevel = (short) sharedPref.getInt(AppConstants.APP_ANDROID_STRATEGY_LEVEL, 1);

        // With no saved data, the defaults seat a human as green and the computer as blue, and
        // leave red and yellow empty. That is exactly the two seats startNewGame requires.
        yellowPlayerName = sharedPref.getString(AppConstants.APP_YELLOW_PLAYER_NAME, "None");
        yellowPlayerType = GameData.PlayerType.values()[sharedPref.getInt(AppConstants.APP_YELLOW_PLAYER_TYPE, GameData.PlayerType.NONE.getValue())];
        yellowPlayerStatus = GameData.PlayerStatus.values()[sharedPref.getInt(AppConstants.APP_YELLOW_PLAYER_STATUS, GameData.PlayerStatus.NOT_PLAYING.getValue())];

        greenPlayerName = sharedPref.getString(AppConstants.APP_GREEN_PLAYER_NAME, "Player 1");
        greenPlayerType = GameData.PlayerType.values()[sharedPref.getInt(AppConstants.APP_GREEN_PLAYER_TYPE, GameData.PlayerType.PLAYER.getValue())];
        greenPlayerStatus = GameData.PlayerStatus.values()[sharedPref.getInt(AppConstants.APP_GREEN_PLAYER_STATUS, GameData.PlayerStatus.SELF.getValue())];

        bluePlayerName = sharedPref.getString(AppConstants.APP_BLUE_PLAYER_NAME, "Android");
        bluePlayerType = GameData.PlayerType.values()[sharedPref.getInt(AppConstants.APP_BLUE_PLAYER_TYPE, GameData.PlayerType.SYSTEM.getValue())];
        bluePlayerStatus = GameData.PlayerStatus.values()[sharedPref.getInt(AppConstants.APP_BLUE_PLAYER_STATUS, GameData.PlayerStatus.SELF.getValue())];

        redPlayerName = sharedPref.getString(AppConstants.APP_RED_PLAYER_NAME, "None");
        redPlayerType = GameData.PlayerType.values()[sharedPref.getInt(AppConstants.APP_RED_PLAYER_TYPE, GameData.PlayerType.NONE.getValue())];
        redPlayerStatus = GameData.PlayerStatus.values()[sharedPref.getInt(AppConstants.APP_RED_PLAYER_STATUS, GameData.PlayerStatus.NOT_PLAYING.getValue())];
    }

    private void saveSettingsData() {
        // Writes every setting and seat in one editor, so the file always matches the fields as a
        // whole set.
        SharedPreferences sharedPref = getSharedPreferences("sylanix.ludonew.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putInt(AppConstants.APP_WHOS_TURN_NOW, this.whoIsTurnNow.getValue());
        prefsEditor.putInt(AppConstants.APP_BOARD_TYPE, this.boardType.getValue());
        prefsEditor.putBoolean(AppConstants.APP_SOUND_ON, this.isSoundEnabled);
        prefsEditor.putBoolean(AppConstants.APP_MULTI_COLOR_DICE, this.isMultiColorDice);
        prefsEditor.putBoolean(AppConstants.APP_DICE_ROLL_EFFECT, this.isFlingEffectEnabled);
        prefsEditor.putBoolean(AppConstants.APP_IS_REAL_DICE, this.isRealDice);
        prefsEditor.putBoolean(AppConstants.APP_IS_FASTER_DICE, this.isFasterDice);
        prefsEditor.putInt(AppConstants.APP_MAGIC_NO, this.magicDiceNo);
        prefsEditor.putFloat(AppConstants.APP_COIN_MOVE_SPEED, this.coinMovingSpeed);
        prefsEditor.putBoolean(AppConstants.APP_CAN_PLAYER_THROW_AGAIN_AFTER_MAGIC_NO, this.canPlayerThrowAgainAfterMagicNo);
        prefsEditor.putBoolean(AppConstants.APP_ASK_PLAYER_FOR_CUTTING_COINS, this.askPlayerForCuttingOpponentsCoin);
        prefsEditor.putBoolean(AppConstants.APP_STAR_CELLS_ENABLED, this.areStarCellsEnabled);
        prefsEditor.putBoolean(AppConstants.APP_MAGIC_NO_3, this.magicNo3Times);
        prefsEditor.putBoolean(AppConstants.APP_BARRIERS_BEING_ALLOWED, this.areBarriersBeingAllowed);
        prefsEditor.putBoolean(AppConstants.APP_CAN_ENTER_HOUSE_WITHOUT_CUT, this.canEnterHouseWithoutCutting);
        prefsEditor.putBoolean(AppConstants.APP_AUTO_SELECT_COINS, this.autoCoinSelectionEnabled);
        prefsEditor.putInt(AppConstants.APP_ANDROID_STRATEGY_LEVEL, this.androidStrageyLevel);

        prefsEditor.putString(AppConstants.APP_BLUE_PLAYER_NAME, this.bluePlayerName);
        prefsEditor.putInt(AppConstants.APP_BLUE_PLAYER_TYPE, this.bluePlayerType.getValue());
        prefsEditor.putInt(AppConstants.APP_BLUE_PLAYER_STATUS, this.bluePlayerStatus.getValue());

        prefsEditor.putString(AppConstants.APP_GREEN_PLAYER_NAME, this.greenPlayerName);
        prefsEditor.putInt(AppConstants.APP_GREEN_PLAYER_TYPE, this.greenPlayerType.getValue());
        prefsEditor.putInt(AppConstants.APP_GREEN_PLAYER_STATUS, this.greenPlayerStatus.getValue());

        prefsEditor.putString(AppConstants.APP_RED_PLAYER_NAME, this.redPlayerName);
        prefsEditor.putInt(AppConstants.APP_RED_PLAYER_TYPE, this.redPlayerType.getValue());
        prefsEditor.putInt(AppConstants.APP_RED_PLAYER_STATUS, this.redPlayerStatus.getValue());

        prefsEditor.putString(AppConstants.APP_YELLOW_PLAYER_NAME, this.yellowPlayerName);
        prefsEditor.putInt(AppConstants.APP_YELLOW_PLAYER_TYPE, this.yellowPlayerType.getValue());
        prefsEditor.putInt(AppConstants.APP_YELLOW_PLAYER_STATUS, this.yellowPlayerStatus.getValue());

        // commit writes synchronously before returning. Because this runs after every tap, the
        // last choice is on disk even if the process is killed right afterwards.
        prefsEditor.commit();
    }

    private void setPlayerOrderButtons() {
        // Shows the play order as four coin images, starting at whoIsTurnNow and going clockwise
        // green, red, blue, yellow. For example, BLUE gives blue, yellow, green, red.
        switch (whoIsTurnNow) {
            case GREEN:
                setPlayerOrderButtons(R.drawable.coin_green, R.drawable.coin_red, R.drawable.coin_blue, R.drawable.coin_yellow);
                break;
            case RED:
                setPlayerOrderButtons(R.drawable.coin_red, R.drawable.coin_blue, R.drawable.coin_yellow, R.drawable.coin_green);
                break;
            case BLUE:
                setPlayerOrderButtons(R.drawable.coin_blue, R.drawable.coin_yellow, R.drawable.coin_green, R.drawable.coin_red);
                break;
            case YELLOW:
                setPlayerOrderButtons(R.drawable.coin_yellow, R.drawable.coin_green, R.drawable.coin_red, R.drawable.coin_blue);
                break;
        }
    }

    /**
     * Sets the background of each of the four order slots from the resource ids passed in, in slot
     * order.
     */
    private void setPlayerOrderButtons(int btnPlayerOneResId, int btnPlayerTwoResId, int btnPlayerThreeResId, int btnPlayerFourResId) {
        findViewById(R.id.btn_player_one).setBackgroundResource(btnPlayerOneResId);
        findViewById(R.id.btn_player_two).setBackgroundResource(btnPlayerTwoResId);
        findViewById(R.id.btn_player_three).setBackgroundResource(btnPlayerThreeResId);
        findViewById(R.id.btn_player_four).setBackgroundResource(btnPlayerFourResId);
    }

    private void initializeFirebaseAnalytics() {
        // Must run before any sendFirebaseEvent call, since that method uses this instance
        // directly.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The launch intent can carry a link. app_url is appended to the store URL string resource
        // and opened. Only when app_url is absent is http_url opened as given. With no extras,
        // nothing happens.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            String app_url = getIntent().getStringExtra("app_url");
            if (app_url != null) {
                startActivity(new Intent(Intent.ACTION_VIEW
                        , Uri.parse(getString(R.string.play_store_direct_url) + app_url)));
            } else {
                String httpURL = getIntent().getStringExtra("http_url");
                if (httpURL != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW
                            , Uri.parse(httpURL)));
                }
            }
        }
    }

    private void setActivityWindow() {
        // Removes the title bar and forces full screen. The force-not-fullscreen flag is cleared
        // so it cannot override the full-screen flag.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Every analytics event is logged under the same select_content name, and only the
     * content_type value passed in tells them apart.
     */
    private void sendFirebaseEvent(String eventKey) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", eventKey);
        mFirebaseAnalytics.logEvent("select_content", bundle);
    }

    /**
     * The banner is built in code and added to the layout's container. The smart banner size lets
     * the ad SDK size it to the screen width.
     */
    private void initializeAds() {
        LinearLayout adbannerlayout = (LinearLayout) findViewById(R.id.admob_banner_launch);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adbannerlayout.addView(adView);
        adView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Rating prompt with three buttons plus cancel. Each path records the choice in analytics and
     * then calls handleLeftOutLastPlayedGame, so an unfinished game is still offered.
     */
    private void showRateNowPopup() {
        AlertDialog.Builder alert = new AlertDialog.Builder(
                LaunchActivity.this);
        String msg = "Like the Game? Please take a moment to rate the game and leave your valuable comments!";
        alert.setTitle("Please help us to improve!");
        alert.setMessage(msg);
        // Opens the store page for this app's own package and marks the user as having rated on
        // the application object.
        alert.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                sendFirebaseEvent("ratenow_popup_rate");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id="
                        + getPackageName()));
                startActivity(intent);
                ludoApp.setUserRated();
                handleLeftOutLastPlayedGame();
            }
        });
        // Resets the play counter kept by the application rather than marking any decision.
        alert.setNeutralButton("Remind Later",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sendFirebaseEvent("ratenow_popup_later");
                ludoApp.resetTotalTimesPlayed();
                handleLeftOutLastPlayedGame();
            }
        });

        // Records the refusal on the application object before moving on to the resume prompt.
        alert.setNegativeButton("Not Interested",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sendFirebaseEvent("ratenow_popup_no");
                ludoApp.setUserDenied();
                handleLeftOutLastPlayedGame();
            }
        });
        // Cancelling, by back or by a tap outside the dialog, sends its own event and leads to the
        // same resume prompt.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sendFirebaseEvent("ratenow_popup_cancel");
                handleLeftOutLastPlayedGame();
            }
        });
        AlertDialog altDialog = alert.create();
        altDialog.show();
    }

    /**
     * Offers to resume only when the application reports a pending game. OK resumes through
     * launchPlayActivity(true, ...), which leaves the stored game data untouched.
     */
    private void handleLeftOutLastPlayedGame() {
        if (ludoApp.isLastPlayedGamePending()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Do you want to continue from last unfinished game?");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    openLastPlayedGame();
                }
            });
            // Declining clears and also saves the game data, so the same unfinished game is not
            // offered again on the next launch.
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    ludoApp.resetGameData();
                    ludoApp.saveGameData();
                }
            });
            // Stored in a field so that handleInvitation can dismiss it if an invitation is
            // accepted while it is open.
            lastPlayedAlertDialog = alert.create();
            lastPlayedAlertDialog.show();
        } else {
            ludoApp.resetGameData();
        }
    }

    /**
     * A seat plays unless its type is NONE or its status is NOT_PLAYING or WON. For example,
     * SYSTEM with SELF counts as playing, and PLAYER with WON does not.
     */
    public boolean isThePlayerPlaying(GameData.PlayerType playerType, GameData.PlayerStatus playerStatus) {

        return !(playerType == GameData.PlayerType.NONE || playerStatus == GameData.PlayerStatus.NOT_PLAYING || playerStatus == GameData.PlayerStatus.WON);
    }

    /**
     * Counts the playing seats among the four colours. A game starts only when at least two take
     * part. For example, the defaults of green PLAYER/SELF and blue SYSTEM/SELF give 2 and launch.
     */
    private void startNewGame() {
        short totalPlayerCount = 0;
        if (isThePlayerPlaying(this.yellowPlayerType, this.yellowPlayerStatus)) {
            totalPlayerCount += 1;
        }
        if (isThePlayerPlaying(this.bluePlayerType, this.bluePlayerStatus)) {
            totalPlayerCount += 1;
        }
        if (isThePlayerPlaying(this.redPlayerType, this.redPlayerStatus)) {
            totalPlayerCount += 1;
        }
        if (isThePlayerPlaying(this.greenPlayerType, this.greenPlayerStatus)) {
            totalPlayerCount += 1;
        }
        if (totalPlayerCount >= 2) {
            launchPlayActivity(false,false,null);
        } else {
            // With fewer than two seats, a correction dialog is shown and nothing is launched. Its
            // OK button has no listener and only closes it.
            TextView messageView = new TextView(this);
            messageView.setText("Please choose minimum two players / android to play!...");
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Correction");
            alert.setView(messageView);
            alert.setPositiveButton("OK", null);
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    /**
     * Resumes with the stored game data. isLastPlayedGame is true, so no settings from this screen
     * are copied over it.
     */
    private void openLastPlayedGame() {
        launchPlayActivity(true,false,null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lets the shared helper start its connection with this activity as the host whenever the
        // screen becomes visible.
        ludoApp.gpgsHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Every activity result, including sign-in resolution and the leaderboard and achievements
        // screens, is passed to the helper so it can finish its flows.
        ludoApp.gpgsHelper.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back leaves Bluetooth or online mode and returns to the offline layout. Only in offline
        // mode does it close the activity.
        switch (this.screenMode) {
            case BLUETOOTH:
                turnOffBluetoothMode();
                break;
            case ONLINE:
                turnOffOnlineMode();
                break;
            case OFFLINE:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            if (playerTextView != null) {
                String textViewData = playerTextView.getText().toString();
                // Empty input is ignored, which leaves the default "Player N" name.
                // whichPlayerButtonPressed still holds the seat that opened the dialog.
                if (textViewData.length() > 0) {
                    switch (whichPlayerButtonPressed) {
                        case 0:
                            greenPlayerName = setPlayerName(textViewData, ((Button) findViewById(R.id.btn_player_green)));
                            break;
                        case 1:
                            redPlayerName = setPlayerName(textViewData, ((Button) findViewById(R.id.btn_player_red)));
                            break;
                        case 2:
                            bluePlayerName = setPlayerName(textViewData, ((Button) findViewById(R.id.btn_player_blue)));
                            break;
                        case 3:
                            yellowPlayerName = setPlayerName(textViewData, ((Button) findViewById(R.id.btn_player_yellow)));
                            break;
                    }
                }
                // Saves whenever OK was pressed, even if the text was empty and nothing changed.
                saveSettingsData();
            }
        }
    }

    /**
     * Cuts names to at most 12 characters. For example, "ABCDEFGHIJKLMNOP" (16 characters) becomes
     * "ABCDEFGHIJKL". The button's text is returned, so the stored name always equals what the
     * button shows.
     */
    private String setPlayerName(String textViewData, Button playerButton) {
        if (textViewData.length() > 12) {
            playerButton.setText(textViewData.substring(0, 12));

        } else {
            playerButton.setText(textViewData);
        }
        return playerButton.getText().toString();
    }

    //Handles Help Button Clicks
    public void onHelpButtonClick(View view) {
        // Each help button opens the help screen with its own HELP_PAGE_INDEX extra. An id not
        // listed here opens help without any extra.
        Intent helpIntent = new Intent(this, HelpActivity.class);
        switch (view.getId()) {
            case R.id.btn_help_dice_roll_effect:
                helpIntent.putExtra("HELP_PAGE_INDEX", 4);
                break;
            case R.id.btn_help_real_dice:
                helpIntent.putExtra("HELP_PAGE_INDEX", 8);
                break;
            case R.id.btn_help_board_type:
                helpIntent.putExtra("HELP_PAGE_INDEX", 2);
                break;
            case R.id.btn_help_multicolor_dice:
                helpIntent.putExtra("HELP_PAGE_INDEX", 7);
                break;
            case R.id.btn_help_android_strategy:
                helpIntent.putExtra("HELP_PAGE_INDEX", 0);
                break;
            case R.id.btn_help_coin_cut_ask:
                helpIntent.putExtra("HELP_PAGE_INDEX", 3);
                break;
            case R.id.btn_help_magic_no_ask_player:
                helpIntent.putExtra("HELP_PAGE_INDEX", 6);
                break;
            case R.id.btn_help_throw_again:
                helpIntent.putExtra("HELP_PAGE_INDEX", 9);
                break;
            case R.id.btn_help_barriers:
                helpIntent.putExtra("HELP_PAGE_INDEX", 1);
                break;
            case R.id.btn_help_enter_house:
                helpIntent.putExtra("HELP_PAGE_INDEX", 5);
                break;
            case R.id.btn_help_auto_coin:
                helpIntent.putExtra("HELP_PAGE_INDEX", 10);
                break;
        }
        startActivity(helpIntent);
    }

    //Handles all Button Clicks
    public void onButtonClick(View view) {

        // Single click handler for the screen's buttons, dispatched on the view id. Almost every
        // settings branch updates a field, re-renders that control and saves.
        switch (view.getId()) {
            // Exit steps out of Bluetooth or online mode first. Only from offline mode does it
            // finish the activity.
            case R.id.btn_exit:
                switch (this.screenMode) {
                    case BLUETOOTH:
                        turnOffBluetoothMode();
                        break;
                    case ONLINE:
                        turnOffOnlineMode();
                        break;
                    case OFFLINE:
                        finish();
                        break;
                }
                break;
            case R.id.btn_online:
                if (screenMode == ScreenModes.ONLINE) {
                    turnOffOnlineMode();
                } else {
                    turnOnOnlineMode();
                }
                break;
            case R.id.btn_achievements:
                // Achievements need a signed-in helper. Otherwise the login prompt is shown, and a
                // successful sign-in there does not reopen this screen by itself.
                if (ludoApp.gpgsHelper.isSignedIn()) {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(ludoApp.gpgsHelper.getApiClient()),
                          REQUEST_ACHIEVEMENT);
                } else {
                    askUserToLoginToGooglePlayServies();
                }
                break;
            case R.id.btn_leaderboard:
                // Opens the leaderboard whose id is in the leaderboard_main string resource, only
                // when signed in.
                if (ludoApp.gpgsHelper.isSignedIn()) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(ludoApp.gpgsHelper.getApiClient(), getString(R.string.leaderboard_main)),
                          REQUEST_LEADERBOARD);
                } else {
                    askUserToLoginToGooglePlayServies();
                }
                break;
            case R.id.btn_bluetooth:
                // Toggles Bluetooth mode. turnOnBluetoothMode can still stay in the current mode
                // if Bluetooth is missing or turned off.
                if (this.screenMode == ScreenModes.BLUETOOTH) {
                    turnOffBluetoothMode();
                } else {
                    turnOnBluetoothMode();
                }
                break;
            case R.id.btn_stats:
                Intent intent = new Intent(this, StatsActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_play:
                startNewGame();
                break;
            // The seat buttons record their index first, because the mode handlers and the name
            // dialog read whichPlayerButtonPressed. The index order is green 0, red 1, blue 2,
            // yellow 3, not the order the buttons appear in this switch.
            case R.id.btn_player_green:
                this.whichPlayerButtonPressed = 0;
                switch (this.screenMode) {
                    case BLUETOOTH:
                        bluetoothPlayerButtonPressed();
                        break;
                    case ONLINE:
                        onlineMultiplayerButtonPressed();
                        break;
                    case OFFLINE:
                        offlinePlayerButtonPressed();
                        break;
                }
                // Saving runs in every mode, although only the offline handler changes any seat
                // fields.
                saveSettingsData();
                break;
            case R.id.btn_player_red:
                this.whichPlayerButtonPressed = 1;
                switch (this.screenMode) {
                    case BLUETOOTH:
                        bluetoothPlayerButtonPressed();
                        break;
                    case ONLINE:
                        onlineMultiplayerButtonPressed();
                        break;
                    case OFFLINE:
                        offlinePlayerButtonPressed();
                        break;
                }
                saveSettingsData();
                break;
            case R.id.btn_player_yellow:
                this.whichPlayerButtonPressed = 3;
                switch (this.screenMode) {
                    case BLUETOOTH:
                        bluetoothPlayerButtonPressed();
                        break;
                    case ONLINE:
                        onlineMultiplayerButtonPressed();
                        break;
                    case OFFLINE:
                        offlinePlayerButtonPressed();
                        break;
                }
                saveSettingsData();
                break;
            case R.id.btn_player_blue:
                this.whichPlayerButtonPressed = 2;
                switch (this.screenMode) {
                    case BLUETOOTH:
                        bluetoothPlayerButtonPressed();
                        break;
                    case ONLINE:
                        onlineMultiplayerButtonPressed();
                        break;
                    case OFFLINE:
                        offlinePlayerButtonPressed();
                        break;
                }
                saveSettingsData();
                break;
            // Tapping order slot two makes the colour shown second the new first colour, which
            // moves one step clockwise. For example, GREEN becomes RED.
            case R.id.btn_player_two:
                switch (this.whoIsTurnNow) {
                    case GREEN:
                        this.whoIsTurnNow = GameData.CoinType.RED;
                        break;
                    case RED:
                        this.whoIsTurnNow = GameData.CoinType.BLUE;
                        break;
                    case BLUE:
                        this.whoIsTurnNow = GameData.CoinType.YELLOW;
                        break;
                    case YELLOW:
                        this.whoIsTurnNow = GameData.CoinType.GREEN;
                        break;
                }
                // Redraws the strip from the new first colour so that the tapped colour now leads.
                setPlayerOrderButtons();
                saveSettingsData();
                break;
            case R.id.btn_player_three:
                // Slot three moves two steps clockwise. For example, GREEN becomes BLUE and RED
                // becomes YELLOW.
                switch (this.whoIsTurnNow) {
                    case GREEN:
                        this.whoIsTurnNow = GameData.CoinType.BLUE;
                        break;
                    case RED:
                        this.whoIsTurnNow = GameData.CoinType.YELLOW;
                        break;
                    case BLUE:
                        this.whoIsTurnNow = GameData.CoinType.GREEN;
                        break;
                    case YELLOW:
                        this.whoIsTurnNow = GameData.CoinType.RED;
                        break;
                }
                setPlayerOrderButtons();
                saveSettingsData();
                break;
            case R.id.btn_player_four:
                // Slot four moves three steps clockwise, which is one step back. For example,
                // GREEN becomes YELLOW.
                switch (this.whoIsTurnNow) {
                    case GREEN:
                        this.whoIsTurnNow = GameData.CoinType.YELLOW;
                        break;
                    case RED:
                        this.whoIsTurnNow = GameData.CoinType.GREEN;
                        break;
                    case BLUE:
                        this.whoIsTurnNow = GameData.CoinType.RED;
                        break;
                    case YELLOW:
                        this.whoIsTurnNow = GameData.CoinType.BLUE;
                        break;
                }
                setPlayerOrderButtons();
                saveSettingsData();
                break;
            case R.id.btn_magic_one:
                // Each magic button stores its number and re-highlights the buttons, so exactly
                // one shows as selected.
                this.magicDiceNo = 1;
                setMagicNoButtonTexts();
                saveSettingsData();
                break;
            case R.id.btn_magic_two:
                this.magicDiceNo = 2;
                setMagicNoButtonTexts();
                saveSettingsData();
                break;
            case R.id.btn_magic_three:
                this.magicDiceNo = 3;
                setMagicNoButtonTexts();
                saveSettingsData();
                break;
            case R.id.btn_magic_four:
                this.magicDiceNo = 4;
                setMagicNoButtonTexts();
                saveSettingsData();
                break;
            case R.id.btn_magic_five:
                this.magicDiceNo = 5;
                setMagicNoButtonTexts();
                saveSettingsData();
                break;
            case R.id.btn_magic_six:
                this.magicDiceNo = 6;
                setMagicNoButtonTexts();
                saveSettingsData();
                break;
            case R.id.btn_dice_roll_effect:
                this.isFlingEffectEnabled = !this.isFlingEffectEnabled;
                setDiceRollEffectButtonText();
                saveSettingsData();
                break;
            case R.id.btn_real_dice:
                // Switching to real dice also hides or shows the faster-dice toggle, as done in
                // setRealDiceButtonText.
                this.isRealDice = !this.isRealDice;
                setRealDiceButtonText();
                saveSettingsData();
                break;
            case R.id.btn_faster_dice:
                this.isFasterDice = !this.isFasterDice;
                setFasterDiceButtonText();
                saveSettingsData();
                break;
            case R.id.btn_sound:
                this.isSoundEnabled = !this.isSoundEnabled;
                setSoundButtonText();
                saveSettingsData();
                break;
            case R.id.btn_board_type:
                // The board cycles WOOD, PAPER, WHITE and back to WOOD.
                switch (this.boardType) {
                    case WOOD:
                        this.boardType = GameData.BoardType.PAPER;
                        break;
                    case PAPER:
                        this.boardType = GameData.BoardType.WHITE;
                        break;
                    case WHITE:
                        this.boardType = GameData.BoardType.WOOD;
                        break;
                }
                setBoardTypeButtonText();
                saveSettingsData();
                break;
            case R.id.btn_multicolor_dice:
                this.isMultiColorDice = !this.isMultiColorDice;
                setMultiColorDiceButtonText();
                saveSettingsData();
                break;
            case R.id.btn_android_strategy:
                // Steps the strategy level and wraps it. For example, 2 + 1 = 3 is above 2, so the
                // level becomes 0.
                this.androidStrageyLevel = (short) (this.androidStrageyLevel + 1);
                if(this.androidStrageyLevel> 2){
                    this.androidStrageyLevel = 0;
                }
                setAndroidStrategyButtonText();
                saveSettingsData();
                break;
            case R.id.btn_star_cells_ask:
                this.areStarCellsEnabled = !this.areStarCellsEnabled;
                setStarCellsButtonText();
                saveSettingsData();
                break;
            case R.id.btn_coin_cut_ask:
                this.askPlayerForCuttingOpponentsCoin = !this.askPlayerForCuttingOpponentsCoin;
                setCoinCutAskButtonText();
                saveSettingsData();
                break;
            case R.id.btn_magic_no_ask_player:
                this.magicNo3Times = !this.magicNo3Times;
                setMagicNo3TimesButtonText();
                saveSettingsData();
                break;
            case R.id.btn_throw_again:
                this.canPlayerThrowAgainAfterMagicNo = !canPlayerThrowAgainAfterMagicNo;
                setThrowAgainButtonText();
                saveSettingsData();
                break;
            case R.id.btn_barriers:
                this.areBarriersBeingAllowed = !this.areBarriersBeingAllowed;
                setBarrierButtonText();
                saveSettingsData();
                break;
            case R.id.btn_enter_house:
                this.canEnterHouseWithoutCutting = !this.canEnterHouseWithoutCutting;
                setEnterHouseButtonText();
                saveSettingsData();
                break;
            case R.id.btn_auto_coin:
                this.autoCoinSelectionEnabled = !this.autoCoinSelectionEnabled;
                setAutoCoinButtonText();
                saveSettingsData();
                break;
            case R.id.btn_rate_us:
                // Opens this app's store page, like the rating popup does, and also marks the user
                // as rated.
                sendFirebaseEvent("settings_rateus");
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("market://details?id="
                      + getPackageName()));
                startActivity(rateIntent);
                ludoApp.setUserRated();
                break;
            case R.id.btn_mail_us:
                sendFirebaseEvent("settings_mailus");
                // Opens an email chooser with a preset subject and body. The mailto scheme limits
                // the choices to email apps.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "feedback@ludo.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ludo Parchis Android - Suggestions");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear Developer, My suggestions for the game are");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
                break;
            case R.id.btn_snl:
                sendFirebaseEvent("settings_snl_download");
                // Opens another app's store page and logs that the link was used.
                Intent appStore = new Intent(Intent.ACTION_VIEW);
                appStore.setData(Uri.parse("market://details?id=com.sylanix.apps.ludov2.free"));
                startActivity(appStore);
                break;
        }
    }

    private void setBoardTypeButtonText() {
        // Writes the board name for the current board type onto its button.
        switch (this.boardType) {
            case WOOD:
                ((Button) findViewById(R.id.btn_board_type)).setText("Wood");
                break;
            case PAPER:
                ((Button) findViewById(R.id.btn_board_type)).setText("Paper");
                break;
            case WHITE:
                ((Button) findViewById(R.id.btn_board_type)).setText("White");
                break;
        }
    }

    //Handles Reset button click
    public void onResetButtonClick(View view) {
        // Resets the fields, renders them, saves them, then confirms to the user. If rendering
        // changes the seek bar's progress, its listener, which is registered by now, saves once
        // more.
        resetSettingsData();
        updateSettingControls();
        saveSettingsData();
        informUserForSettingsReset();
    }

    /**
     * The defaults here must match the fallback values in loadSettingsData, so that a fresh
     * install and a reset end up the same. screenMode and the sign-in flag are left unchanged.
     */
    private void resetSettingsData() {
        this.greenPlayerName = "Player 1";
        this.greenPlayerType = GameData.PlayerType.PLAYER;
        this.greenPlayerStatus = GameData.PlayerStatus.SELF;
        this.redPlayerName = "None";
        this.redPlayerType = GameData.PlayerType.NONE;
        this.redPlayerStatus = GameData.PlayerStatus.NOT_PLAYING;
        this.yellowPlayerName = "None";
        this.yellowPlayerType = GameData.PlayerType.NONE;
        this.yellowPlayerStatus = GameData.PlayerStatus.NOT_PLAYING;
        this.bluePlayerName = "Android";
        this.bluePlayerType = GameData.PlayerType.SYSTEM;
        this.bluePlayerStatus = GameData.PlayerStatus.SELF;
        this.whoIsTurnNow = GameData.CoinType.GREEN;
        this.boardType = GameData.BoardType.WOOD;
        this.magicDiceNo = 6;
        this.coinMovingSpeed = 0.1f;
        this.isSoundEnabled = true;
        this.isFlingEffectEnabled = true;
        this.isFasterDice = false;
        this.isRealDice = false;
        this.isMultiColorDice = true;
        this.canPlayerThrowAgainAfterMagicNo = true;
        this.androidStrageyLevel = 1;
        this.askPlayerForCuttingOpponentsCoin = false;
        this.areStarCellsEnabled = false;
        this.areBarriersBeingAllowed = false;
        this.magicNo3Times = true;
        this.canEnterHouseWithoutCutting = true;
        this.autoCoinSelectionEnabled = true;
    }

    private void updateSettingControls() {
        // Renders every setting from the fields. It is used after a load and after a reset, and it
        // is the only place that sets the seek bar from coinMovingSpeed.
        setPlayerNamesButtons();
        setPlayerOrderButtons();
        setBoardTypeButtonText();
        setMagicNoButtonTexts();
        setCoinMoveSpeedSeekbar();
        setSoundButtonText();
        setDiceRollEffectButtonText();
        setFasterDiceButtonText();
        setRealDiceButtonText();
        setMultiColorDiceButtonText();
        setThrowAgainButtonText();
        setAndroidStrategyButtonText();
        setCoinCutAskButtonText();
        setStarCellsButtonText();
        setBarrierButtonText();
        setMagicNo3TimesButtonText();
        setEnterHouseButtonText();
        setAutoCoinButtonText();
    }

    private void informUserForSettingsReset() {
        // Confirmation dialog. Its Ok listener does nothing and only closes it.
        AlertDialog theAlertDialog = new AlertDialog.Builder(this).create();
        theAlertDialog.setTitle("Reset Settings");
        theAlertDialog.setMessage("All the settings have been reset to their respective default values successfully!..");
        theAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
              new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                  }
              });
        theAlertDialog.show();
    }

    /**
     * Each toggle field has a matching renderer like this one that writes its state as button
     * text.
     */
    private void setAutoCoinButtonText() {
        ((Button) findViewById(R.id.btn_auto_coin)).setText(this.autoCoinSelectionEnabled ? "Enabled" : "Disabled");
    }

    private void setEnterHouseButtonText() {
        ((Button) findViewById(R.id.btn_enter_house)).setText(this.canEnterHouseWithoutCutting ? "Yes" : "No");
    }

    private void setMagicNo3TimesButtonText() {
        ((Button) findViewById(R.id.btn_magic_no_ask_player)).setText(this.magicNo3Times ? "Yes" : "No");
    }

    private void setMagicNoButtonTexts() {
        // Highlights the button for magicDiceNo. A value outside 1 to 6 highlights none and leaves
        // the previous colours as they are.
        switch (this.magicDiceNo) {
            case 1:
                setMagicButtonsColor(((Button) findViewById(R.id.btn_magic_one)));
                break;
            case 2:
                setMagicButtonsColor(((Button) findViewById(R.id.btn_magic_two)));
                break;
            case 3:
                setMagicButtonsColor(((Button) findViewById(R.id.btn_magic_three)));
                break;
            case 4:
                setMagicButtonsColor(((Button) findViewById(R.id.btn_magic_four)));
                break;
            case 5:
                setMagicButtonsColor(((Button) findViewById(R.id.btn_magic_five)));
                break;
            case 6:
                setMagicButtonsColor(((Button) findViewById(R.id.btn_magic_six)));
                break;
        }
    }

    private void setBarrierButtonText() {
        ((Button) findViewById(R.id.btn_barriers)).setText(this.areBarriersBeingAllowed ? "Yes" : "No");
    }

    private void setCoinCutAskButtonText() {
        ((Button) findViewById(R.id.btn_coin_cut_ask)).setText(this.askPlayerForCuttingOpponentsCoin ? "Yes" : "No");

    }

    private void setStarCellsButtonText() {
        ((Button) findViewById(R.id.btn_star_cells_ask)).setText(this.areStarCellsEnabled ? "Yes" : "No");
    }

    private void setAndroidStrategyButtonText() {
        // Level 0 shows "Trained", 1 "Expert" and 2 "Strategist". Any other value leaves the label
        // unchanged.
        switch (this.androidStrageyLevel) {
            case 0:
                ((Button) findViewById(R.id.btn_android_strategy)).setText("Trained");
                break;
            case 1:
                ((Button) findViewById(R.id.btn_android_strategy)).setText("Expert");
                break;
            case 2:
                ((Button) findViewById(R.id.btn_android_strategy)).setText("Strategist");
                break;
        }
    }

    private void setThrowAgainButtonText() {
        ((Button) findViewById(R.id.btn_throw_again)).setText(this.canPlayerThrowAgainAfterMagicNo ? "Yes" : "No");
    }

    private void setMultiColorDiceButtonText() {
        ((Button) findViewById(R.id.btn_multicolor_dice)).setText(this.isMultiColorDice ? "Yes" : "No");
    }

    private void setSoundButtonText() {
        ((Button) findViewById(R.id.btn_sound)).setText(this.isSoundEnabled ? "Sound On" : "Muted");
    }

    private void setFasterDiceButtonText() {
        ((Button) findViewById(R.id.btn_faster_dice)).setText(this.isFasterDice ? "Speedy" : "Standard");
    }

    private void setDiceRollEffectButtonText() {
        ((Button) findViewById(R.id.btn_dice_roll_effect)).setText(this.isFlingEffectEnabled ? "Fling Effect" : "Touch Effect");
    }

    private void setRealDiceButtonText() {
        // While real dice is selected, the faster-dice toggle is hidden. INVISIBLE keeps its
        // layout space, so the rows do not shift.
        if (this.isRealDice) {
            ((Button) findViewById(R.id.btn_real_dice)).setText("Real Dice");
            findViewById(R.id.btn_faster_dice).setVisibility(View.INVISIBLE);
        } else {
            ((Button) findViewById(R.id.btn_real_dice)).setText("Virtual Dice");
            findViewById(R.id.btn_faster_dice).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Login prompt used by the online seat buttons, achievements and leaderboard. Cancel does
     * nothing.
     */
    private void askUserToLoginToGooglePlayServies() {
        AlertDialog theAlertDialog = new AlertDialog.Builder(this).create();
        theAlertDialog.setTitle("Google Play Game Services");
        theAlertDialog.setMessage("Please Login into your Google Play Game Account to access leaderboards, achievements and multi-player online features!");
        theAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Login",
              new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                      // The flag is set before sign-in starts, so the callbacks know the user
                      // asked to sign in and may report a failure or continue to an online match.
                      hasPlayerInitiatedGPGSLogin = true;
                      ludoApp.gpgsHelper.beginUserInitiatedSignIn();
                  }
              });
        theAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel",
              new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {

                  }
              });
        theAlertDialog.show();
    }

    //Handles player button clicks for Bluetooth mode
    private void bluetoothPlayerButtonPressed() {
        // Each seat button maps to a BT_MODE value and a minimum number of paired devices. Green
        // needs 1 or more and sends 1, red needs 2 or more and sends 2, yellow needs 3 or more and
        // sends 3, and blue needs 1 or more and sends 4. The minimum is one fewer than the player
        // count in the labels set by turnOnBluetoothMode.
        Set<BluetoothDevice> pairedDevices = ludoApp.getPairedDevices();
        switch (this.whichPlayerButtonPressed) {
            case 0:
                if (pairedDevices.size() > 0) {
                    launchBTPlayActivity(1);
                } else {
                    showBTAlertMessage("No Paired Devices Found!..", "Please pair the device with which you want to play a match!..");
                }
                break;
            case 1:
                if (pairedDevices.size() > 1) {
                    launchBTPlayActivity(2);
                } else {
                    showBTAlertMessage("No Paired Devices Found!..", "Please pair all the devices with each other before you can play a match!..");
                }
                break;
            case 2:
                if (pairedDevices.size() > 0) {
                    launchBTPlayActivity(4);
                } else {
                    showBTAlertMessage("No Paired Devices Found!..", "Please pair the device which is hosting the match");
                }
                break;
            case 3:
                if (pairedDevices.size() > 2) {
                    launchBTPlayActivity(3);
                } else {
                    showBTAlertMessage("No Paired Devices Found!..", "Please pair all the devices with each other before you can play a match!..");
                }
                break;
        }
    }


    /**
     * Single-button information dialog used for Bluetooth pairing problems. Ok only closes it.
     */
    private void showBTAlertMessage(String title, String message) {
        AlertDialog theAlertDialog = new AlertDialog.Builder(this).create();
        theAlertDialog.setTitle(title);
        theAlertDialog.setMessage(message);
        theAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
              new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                  }
              });
        theAlertDialog.show();
    }

    //Handles player button clicks for Offline mode
    private void offlinePlayerButtonPressed() {
        // In offline mode, each seat cycles PLAYER, then SYSTEM, then NONE, then back to PLAYER.
        // Type, status, name and button label change together, so the seat stays consistent with
        // what is saved.
        switch (this.whichPlayerButtonPressed) {
            case 0:
                switch (this.greenPlayerType) {
                    case PLAYER:
                        this.greenPlayerType = GameData.PlayerType.SYSTEM;
                        this.greenPlayerStatus = GameData.PlayerStatus.SELF;
                        this.greenPlayerName = "Android";
                        ((Button) findViewById(R.id.btn_player_green)).setText("Android");
                        break;
                    case SYSTEM:
                        this.greenPlayerType = GameData.PlayerType.NONE;
                        this.greenPlayerStatus = GameData.PlayerStatus.NOT_PLAYING;
                        this.greenPlayerName = "None";
                        ((Button) findViewById(R.id.btn_player_green)).setText("None");
                        break;
                    // Only when a seat becomes human is the name dialog opened, pre-filled with
                    // the default "Player N" that has already been stored. A later OK in onClick
                    // replaces it.
                    case NONE:
                        this.greenPlayerType = GameData.PlayerType.PLAYER;
                        this.greenPlayerStatus = GameData.PlayerStatus.SELF;
                        this.greenPlayerName = "Player 1";
                        ((Button) findViewById(R.id.btn_player_green)).setText("Player 1");
                        askUserToEnterPlayerText("Player 1");
                        break;
                }
                break;
            case 1:
                switch (this.redPlayerType) {
                    case PLAYER:
                        this.redPlayerType = GameData.PlayerType.SYSTEM;
                        this.redPlayerStatus = GameData.PlayerStatus.SELF;
                        this.redPlayerName = "Android";
                        ((Button) findViewById(R.id.btn_player_red)).setText("Android");
                        break;
                    case SYSTEM:
                        this.redPlayerType = GameData.PlayerType.NONE;
                        this.redPlayerStatus = GameData.PlayerStatus.NOT_PLAYING;
                        this.redPlayerName = "None";
                        ((Button) findViewById(R.id.btn_player_red)).setText("None");
                        break;
                    case NONE:
                        this.redPlayerType = GameData.PlayerType.PLAYER;
                        this.redPlayerStatus = GameData.PlayerStatus.SELF;
                        this.redPlayerName = "Player 2";
                        ((Button) findViewById(R.id.btn_player_red)).setText("Player 2");
                        askUserToEnterPlayerText("Player 2");
                        break;
                }
                break;
            case 2:
                switch (this.bluePlayerType) {
                    case PLAYER:
                        this.bluePlayerType = GameData.PlayerType.SYSTEM;
                        this.bluePlayerStatus = GameData.PlayerStatus.SELF;
                        this.bluePlayerName = "Android";
                        ((Button) findViewById(R.id.btn_player_blue)).setText("Android");
                        break;
                    case SYSTEM:
                        this.bluePlayerType = GameData.PlayerType.NONE;
                        this.bluePlayerStatus = GameData.PlayerStatus.NOT_PLAYING;
                        this.bluePlayerName = "None";
                        ((Button) findViewById(R.id.btn_player_blue)).setText("None");
                        break;
                    case NONE:
                        this.bluePlayerType = GameData.PlayerType.PLAYER;
                        this.bluePlayerStatus = GameData.PlayerStatus.SELF;
                        this.bluePlayerName = "Player 3";
                        ((Button) findViewById(R.id.btn_player_blue)).setText("Player 3");
                        askUserToEnterPlayerText("Player 3");
                        break;
                }
                break;
            case 3:
                switch (this.yellowPlayerType) {
                    case PLAYER:
                        this.yellowPlayerType = GameData.PlayerType.SYSTEM;
                        this.yellowPlayerStatus = GameData.PlayerStatus.SELF;
                        this.yellowPlayerName = "Android";
                        ((Button) findViewById(R.id.btn_player_yellow)).setText("Android");
                        break;
                    case SYSTEM:
                        this.yellowPlayerType = GameData.PlayerType.NONE;
                        this.yellowPlayerStatus = GameData.PlayerStatus.NOT_PLAYING;
                        this.yellowPlayerName = "None";
                        ((Button) findViewById(R.id.btn_player_yellow)).setText("None");
                        break;
                    case NONE:
                        this.yellowPlayerType = GameData.PlayerType.PLAYER;
                        this.yellowPlayerStatus = GameData.PlayerStatus.SELF;
                        this.yellowPlayerName = "Player 4";
                        ((Button) findViewById(R.id.btn_player_yellow)).setText("Player 4");
                        askUserToEnterPlayerText("Player 4");
                        break;
                }
                break;
        }
    }

    //Handles player button clicks for Online mode
    private void onlineMultiplayerButtonPressed() {
        // Signed in, it starts an online match in the mode of the tapped seat. Otherwise it asks
        // for sign-in, and onSignInSucceeded launches the match if the user is still in online
        // mode.
        if (ludoApp.gpgsHelper.isSignedIn()) {
            launchPlayActivity(false,true,null);
        } else {
            askUserToLoginToGooglePlayServies();
        }
    }

    private void launchBTPlayActivity(int mode) {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance. The game data
        // is filled before startActivity, so ludoApp.gameData already holds these settings when
        // the match starts.
        Intent btPlayIntent = new Intent(this, BTPlayActivity.class);
        btPlayIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        btPlayIntent.putExtra("BT_MODE", mode);
        setDefaultGameData();
        setGameDataFromControls();
        startActivity(btPlayIntent);
    }

    private void setDefaultGameData() {
        // Clears all four seats, then copies the settings that apply in every mode: fling effect,
        // faster dice, sound, board and strategy. The rule settings are copied separately.
        this.ludoApp.gameData.greenPlayerData.reset();
        this.ludoApp.gameData.redPlayerData.reset();
        this.ludoApp.gameData.bluePlayerData.reset();
        this.ludoApp.gameData.yellowPlayerData.reset();
        this.ludoApp.gameData.isFlingEffectEnabled = this.isFlingEffectEnabled;
        this.ludoApp.gameData.isFasterDice = this.isFasterDice;
        this.ludoApp.gameData.isSoundEnabled = this.isSoundEnabled;
        this.ludoApp.gameData.boardType = this.boardType;
        this.ludoApp.gameData.androidStrageyLevel = this.androidStrageyLevel;
    }

    private void setGameDataFromControls() {
        // Copies the seat identities and the rule settings chosen here. The online path skips this
        // and writes its own fixed rules instead.
        this.ludoApp.gameData.greenPlayerData.name = this.greenPlayerName;
        this.ludoApp.gameData.greenPlayerData.status = this.greenPlayerStatus;
        this.ludoApp.gameData.greenPlayerData.type = this.greenPlayerType;

        this.ludoApp.gameData.redPlayerData.name = this.redPlayerName;
        this.ludoApp.gameData.redPlayerData.status = this.redPlayerStatus;
        this.ludoApp.gameData.redPlayerData.type = this.redPlayerType;

        this.ludoApp.gameData.bluePlayerData.name = this.bluePlayerName;
        this.ludoApp.gameData.bluePlayerData.type = this.bluePlayerType;
        this.ludoApp.gameData.bluePlayerData.status = this.bluePlayerStatus;

        this.ludoApp.gameData.yellowPlayerData.name = this.yellowPlayerName;
        this.ludoApp.gameData.yellowPlayerData.type = this.yellowPlayerType;
        this.ludoApp.gameData.yellowPlayerData.status = this.yellowPlayerStatus;
        this.ludoApp.gameData.magicDiceNo = this.magicDiceNo;
        this.ludoApp.gameData.isRealDice = this.isRealDice;
        this.ludoApp.gameData.askPlayerForCuttingOpponentsCoin = this.askPlayerForCuttingOpponentsCoin;
        this.ludoApp.gameData.areStarCellsEnabled = this.areStarCellsEnabled;
        this.ludoApp.gameData.canPlayerThrowAgainAfterMagicNo = this.canPlayerThrowAgainAfterMagicNo;
        this.ludoApp.gameData.areBarriersBeingAllowed = this.areBarriersBeingAllowed;
        this.ludoApp.gameData.canEnterHouseWithoutCutting = this.canEnterHouseWithoutCutting;
        this.ludoApp.gameData.autoCoinSelectionEnabled = this.autoCoinSelectionEnabled;
        this.ludoApp.gameData.magicNo3Times = this.magicNo3Times;
        this.ludoApp.gameData.coinMovingSpeed = this.coinMovingSpeed;
        this.ludoApp.gameData.isMultiColorDice = this.isMultiColorDice;
    }

    /**
     * There are three paths. A resumed game keeps the stored data. An online game resets and
     * forces a fixed rule set. An offline game copies this screen's settings and picks a starting
     * seat that is playing.
     */
    private void launchPlayActivity(boolean isLastPlayedGame, boolean isOnline, String invitationId) {
        Intent lpActivityIntent = new Intent(this, PlayActivity.class);
        lpActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (!isLastPlayedGame) {
            setDefaultGameData();
            if(isOnline){
                lpActivityIntent.putExtra("IS_ONLINE_GAME",true);
                // ONLINE_GAMEMODE carries the seat index that was tapped, from 0 to 3, or 4 when
                // an invitation is accepted. The invitation id is added only when one is passed
                // in.
                lpActivityIntent.putExtra("ONLINE_GAMEMODE", this.whichPlayerButtonPressed);
                if(invitationId != null){
                    lpActivityIntent.putExtra("ONLINE_INVITATION",invitationId);
                }
                // Each seat is muted after the reset, and then the rules are set to fixed values.
                // These values match the captions that turnOnOnlineMode shows, for example magic
                // number 6, virtual dice and speed 0.1.
                this.ludoApp.gameData.greenPlayerData.mute();
                this.ludoApp.gameData.redPlayerData.mute();
                this.ludoApp.gameData.bluePlayerData.mute();
                this.ludoApp.gameData.yellowPlayerData.mute();
                this.ludoApp.gameData.coinMovingSpeed = 0.1f;
                this.ludoApp.gameData.whoIsTurnNow = GameData.CoinType.GREEN;
                this.ludoApp.gameData.magicDiceNo = 6;
                this.ludoApp.gameData.isMultiColorDice = true;
                this.ludoApp.gameData.isRealDice = false;
                this.ludoApp.gameData.askPlayerForCuttingOpponentsCoin = true;
                this.ludoApp.gameData.areStarCellsEnabled = false;
                this.ludoApp.gameData.canPlayerThrowAgainAfterMagicNo = true;
                this.ludoApp.gameData.areBarriersBeingAllowed = false;
                this.ludoApp.gameData.canEnterHouseWithoutCutting = true;
                this.ludoApp.gameData.autoCoinSelectionEnabled = true;
                this.ludoApp.gameData.magicNo3Times = true;
            } else {
                setGameDataFromControls();
                // If the first colour's seat is empty, the search walks clockwise to the next
                // playing seat. The final fallback is not checked, but startNewGame ensures at
                // least two seats play, so it can only be reached when that seat plays. For
                // example, with RED first, red NONE and blue SYSTEM, BLUE starts.
                switch (this.whoIsTurnNow) {
                    case GREEN:
                        if (isThePlayerPlaying(this.greenPlayerType, this.greenPlayerStatus)) {
                            this.whoIsTurnNow = GameData.CoinType.GREEN;
                        } else if (isThePlayerPlaying(this.redPlayerType, this.redPlayerStatus)) {
                            this.whoIsTurnNow = GameData.CoinType.RED;
                        } else if (isThePlayerPlaying(this.bluePlayerType, this.bluePlayerStatus)) {
                            this.whoIsTurnNow = GameData.CoinType.BLUE;
                        } else {
                            this.whoIsTurnNow = GameData.CoinType.YELLOW;
                        }
                        break;
                    case RED:
                        if (isThePlayerPlaying(this.redPlayerType, this.redPlayerStatus)) {
                            this.whoIsTurnNow = GameData.CoinType.RED;
                        } else if (isThePlayerPlaying(this.bluePlayerType, this.bluePlayerStatus)) {
                            this.whoIsTurnNow = GameData.CoinType.BLUE;
                        } else if (isThePlayerPlaying(this.yellowPlayerType, this.yellowPlayerStatus)) {
                            this.whoIsTurnNow = GameData.CoinType.YELLOW;
                        } else {
                            this.whoIsTurnNow = GameData.CoinType.GREEN;
                        }
                        break;
                    case BLUE:
                        if (isThePlayerPlaying(this.bluePlayerType, this.bluePlayerStatus)) {
                            this.whoIsTurnNow = GameData.CoinType.BLUE;
                        } else if (isThePlayerPlaying(this.yellowPlayerType, this.yellowPlayerStatus)) {
                            this.whoIsTurnNow = GameData.CoinType.YELLOW;
                        } else if (isThePlayerPlaying(this.greenPlayerType, this.greenPlayerStatus)) {
                            this.whoIsTurnNow = GameData.CoinType.GREEN;
                        } else {
                            this.whoIsTurnNow = GameData.CoinType.RED;
                        }
                        break;
                    case YELLOW:
                        if (isThePlayerPlaying(this.yellowPlayerType, this.yellowPlayerStatus)) {
                            this.whoIsTurnNow = GameData.CoinType.YELLOW;
                        } else if (isThePlayerPlaying(this.greenPlayerType, this.greenPlayerStatus)) {
                            this.whoIsTurnNow = GameData.CoinType.GREEN;
                        } else if (isThePlayerPlaying(this.redPlayerType, this.redPlayerStatus)) {
                            this.whoIsTurnNow = GameData.CoinType.RED;
                        } else {
                            this.whoIsTurnNow = GameData.CoinType.BLUE;
                        }
                        break;
                }
                // The adjusted colour also stays in the field, so the next saveSettingsData
                // persists it and the order strip then starts from it.
                this.ludoApp.gameData.whoIsTurnNow = this.whoIsTurnNow;
            }
        }
        startActivity(lpActivityIntent);
    }

    //Enable controls and options related to Bluetooth mode
    private void turnOnBluetoothMode() {

        // The dialog is shown in every case, either explaining a problem or giving pairing
        // instructions. The mode switches only when Bluetooth exists and is turned on.
        boolean isBluetoothUnusable = false;
        AlertDialog theAlertDialog = new AlertDialog.Builder(this).create();
        theAlertDialog.setTitle("Bluetooth Play Option");
        if (!ludoApp.isBluetoothAvailable()) {
            theAlertDialog.setMessage("Your device no longer supports Bluetooth!.. Please ensure you are playing the game in Bluetooth enabled devices..");
            isBluetoothUnusable = true;
        } else if (!ludoApp.isBluetoothEnabled()) {
            theAlertDialog.setMessage("Before you can start a game in bluetooth mode, please turn on your device's bluetooth and pair it with your opponent devices!..");
            isBluetoothUnusable = true;
        } else {
            theAlertDialog.setMessage("In order to play the game on bluetooth mode,\n1. Ensure all opponent devices are already paired with your device\n2. Ensure the game is opened in all the devices\n3. In any one device, you can host a match with your preferred game settings\n4. From all other devices (1 to 3), you can join the hosted match");
        }
        theAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
              new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                  }
              });
        theAlertDialog.show();
        if (!isBluetoothUnusable) {
            this.screenMode = ScreenModes.BLUETOOTH;
            // The arguments are enabled, then hidden. Play, achievements, leaderboard, online and
            // stats are hidden, and the Bluetooth button stays visible as the way back.
            setImageViewProperties(R.id.btn_play, false, true);
            setImageViewProperties(R.id.btn_achievements, false, true);
            setImageViewProperties(R.id.btn_leaderboard, false, true);
            setImageViewProperties(R.id.btn_online, false, true);
            setImageViewProperties(R.id.btn_bluetooth, true, false);
            setImageViewProperties(R.id.btn_stats, false, true);
            // Each button's current label is copied into its name field before the label is
            // replaced with a host or join action. setPlayerNamesButtons can then restore the
            // names when leaving the mode.
            this.greenPlayerName = ((Button) findViewById(R.id.btn_player_green)).getText().toString();
            setButtonProperties(R.id.btn_player_green, "Host 2 Players Match", Color.BLACK);
            this.redPlayerName = ((Button) findViewById(R.id.btn_player_red)).getText().toString();
            setButtonProperties(R.id.btn_player_red, "Host 3 Players Match", Color.BLACK);
            this.yellowPlayerName = ((Button) findViewById(R.id.btn_player_yellow)).getText().toString();
            setButtonProperties(R.id.btn_player_yellow, "Host 4 Players Match", Color.BLACK);
            this.bluePlayerName = ((Button) findViewById(R.id.btn_player_blue)).getText().toString();
            setButtonProperties(R.id.btn_player_blue, "Join A Hosted Match", Color.BLACK);
            ((TextView) findViewById(R.id.txt_title_players)).setText("You can host a match and join from other devices or you can join a match which is hosted on other devices..");
        }
    }

    private void turnOnOnlineMode() {
        // No availability check is made. Reset is disabled, achievements, leaderboard and the
        // online toggle stay available, and play, Bluetooth and stats are hidden.
        this.screenMode = ScreenModes.ONLINE;
        findViewById(R.id.btn_reset).setEnabled(false);
        setImageViewProperties(R.id.btn_play, false, true);
        setImageViewProperties(R.id.btn_achievements, true, false);
        setImageViewProperties(R.id.btn_leaderboard, true, false);
        setImageViewProperties(R.id.btn_online, true, false);
        setImageViewProperties(R.id.btn_bluetooth, false, true);
        setImageViewProperties(R.id.btn_stats, false, true);
        ((TextView) findViewById(R.id.txt_title_players)).setText("Online Multiplayer Options");
        // As in Bluetooth mode, the names are saved from the labels before the buttons are reused
        // for online match actions.
        this.greenPlayerName = ((Button) findViewById(R.id.btn_player_green)).getText().toString();
        setButtonProperties(R.id.btn_player_green, "Quick 2 Players Match", Color.BLACK);
        this.redPlayerName = ((Button) findViewById(R.id.btn_player_red)).getText().toString();
        setButtonProperties(R.id.btn_player_red, "Quick 3 / 4 Players Match", Color.BLACK);
        this.yellowPlayerName = ((Button) findViewById(R.id.btn_player_yellow)).getText().toString();
        setButtonProperties(R.id.btn_player_yellow, "Invite Friends & Players", Color.BLACK);
        this.bluePlayerName = ((Button) findViewById(R.id.btn_player_blue)).getText().toString();
        setButtonProperties(R.id.btn_player_blue, "My Pending Invitations", Color.BLACK);
        ((TextView) findViewById(R.id.txt_title_magicno)).setText("Magic Dice Number: 6");
        // Every rule control is disabled and its caption is replaced with the fixed online rule.
        // The fields themselves keep their offline values, so leaving online mode restores them
        // unchanged.
        findViewById(R.id.btn_magic_one).setEnabled(false);
        findViewById(R.id.btn_magic_two).setEnabled(false);
        findViewById(R.id.btn_magic_three).setEnabled(false);
        findViewById(R.id.btn_magic_four).setEnabled(false);
        findViewById(R.id.btn_magic_five).setEnabled(false);
        findViewById(R.id.btn_magic_six).setEnabled(false);
        ((TextView) findViewById(R.id.txt_title_player_order)).setText("Player order will be Green -> Red -> Blue -> Yellow, and the color assignment to the players will be decided random.");
        findViewById(R.id.btn_player_one).setEnabled(false);
        findViewById(R.id.btn_player_two).setEnabled(false);
        findViewById(R.id.btn_player_three).setEnabled(false);
        findViewById(R.id.btn_player_four).setEnabled(false);
        ((TextView) findViewById(R.id.txt_dice_type)).setText("Dice Type: Virtual Dice");
        findViewById(R.id.btn_real_dice).setEnabled(false);
        ((TextView) findViewById(R.id.txt_coin_speed)).setText("Coin Moving Speed: Fast");
        findViewById(R.id.seek_coin_speed).setEnabled(false);
        ((TextView) findViewById(R.id.txt_multicolor_dice)).setText("Different Color Dices will be used for each player");
        findViewById(R.id.btn_multicolor_dice).setEnabled(false);
        ((TextView) findViewById(R.id.txt_coin_cut_ask)).setText("Players will be asked for cutting opponent's coins");
        findViewById(R.id.btn_coin_cut_ask).setEnabled(false);
        ((TextView) findViewById(R.id.txt_star_cells_ask)).setText("Star cells will not be allowed");
        findViewById(R.id.btn_star_cells_ask).setEnabled(false);
        ((TextView) findViewById(R.id.txt_magic_no_ask_player)).setText("Players will be allowed to throw dice again even after getting magic number for consecutive 3 times");
        findViewById(R.id.btn_magic_no_ask_player).setEnabled(false);
        ((TextView) findViewById(R.id.txt_throw_again)).setText("Players will be allowed to throw dice again if he/she gets magic number but unable to move any of his/her coins");
        findViewById(R.id.btn_throw_again).setEnabled(false);
        ((TextView) findViewById(R.id.txt_barriers)).setText("Players will not be allowed to place barriers");
        findViewById(R.id.btn_barriers).setEnabled(false);
        ((TextView) findViewById(R.id.txt_enter_house)).setText("Players can enter house with out cutting opponent's coin");
        findViewById(R.id.btn_enter_house).setEnabled(false);
        ((TextView) findViewById(R.id.txt_android_strategy)).setText("Android Intelligence: Not Applicable");
        findViewById(R.id.btn_android_strategy).setEnabled(false);
        ((TextView) findViewById(R.id.txt_auto_coin)).setText("Players can only select coins when there are more than one coin that can be moved");
        findViewById(R.id.btn_auto_coin).setEnabled(false);
    }

    //Disable controls and options related to Bluetooth mode
    private void turnOffBluetoothMode() {
        // Restores the icons and the player labels. The rule controls need no change because
        // Bluetooth mode never disabled them.
        this.screenMode = ScreenModes.OFFLINE;
        setImageViewProperties(R.id.btn_play, true, false);
        setImageViewProperties(R.id.btn_achievements, true, false);
        setImageViewProperties(R.id.btn_leaderboard, true, false);
        setImageViewProperties(R.id.btn_online, true, false);
        setImageViewProperties(R.id.btn_bluetooth, true, false);
        setImageViewProperties(R.id.btn_stats, true, false);
        setPlayerNamesButtons();
        ((TextView) findViewById(R.id.txt_title_players)).setText("Set Player Details Below (Green -> Red -> Blue -> Yellow)");
    }

    //Disable controls and options related to Online mode
    private void turnOffOnlineMode() {
        // Reverses every change made by turnOnOnlineMode: it re-enables each control and rewrites
        // each caption. The setting buttons' texts were never changed, so they are not rendered
        // again.
        this.screenMode = ScreenModes.OFFLINE;
        findViewById(R.id.btn_reset).setEnabled(true);
        setImageViewProperties(R.id.btn_play, true, false);
        setImageViewProperties(R.id.btn_achievements, true, false);
        setImageViewProperties(R.id.btn_leaderboard, true, false);
        setImageViewProperties(R.id.btn_online, true, false);
        setImageViewProperties(R.id.btn_bluetooth, true, false);
        setImageViewProperties(R.id.btn_stats, true, false);
        setPlayerNamesButtons();
        ((TextView) findViewById(R.id.txt_title_players)).setText("Set Player Details Below (Green -> Red -> Blue -> Yellow)");
        ((TextView) findViewById(R.id.txt_title_magicno)).setText("Set Magic Dice Number Below (The number that brings a coin into the house)");
        findViewById(R.id.btn_magic_one).setEnabled(true);
        findViewById(R.id.btn_magic_two).setEnabled(true);
        findViewById(R.id.btn_magic_three).setEnabled(true);
        findViewById(R.id.btn_magic_four).setEnabled(true);
        findViewById(R.id.btn_magic_five).setEnabled(true);
        findViewById(R.id.btn_magic_six).setEnabled(true);
        ((TextView) findViewById(R.id.txt_title_player_order)).setText("Set Playing Order (Choose who throws dice first)");
        findViewById(R.id.btn_player_one).setEnabled(true);
        findViewById(R.id.btn_player_two).setEnabled(true);
        findViewById(R.id.btn_player_three).setEnabled(true);
        findViewById(R.id.btn_player_four).setEnabled(true);
        ((TextView) findViewById(R.id.txt_dice_type)).setText("Set Dice Type (Virtual Dice / Real Dice)");
        findViewById(R.id.btn_real_dice).setEnabled(true);
        ((TextView) findViewById(R.id.txt_coin_speed)).setText("Set Coin Moving Speed");
        findViewById(R.id.seek_coin_speed).setEnabled(true);
        ((TextView) findViewById(R.id.txt_multicolor_dice)).setText("Use Different Color Dices for each players on the board");
        findViewById(R.id.btn_multicolor_dice).setEnabled(true);
        ((TextView) findViewById(R.id.txt_coin_cut_ask)).setText("Ask players before cutting the opponent's coin from the house");
        findViewById(R.id.btn_coin_cut_ask).setEnabled(true);
        ((TextView) findViewById(R.id.txt_star_cells_ask)).setText("Include star cells (Coins on the star cells cannot be cut by opponents)");
        findViewById(R.id.btn_star_cells_ask).setEnabled(true);
        ((TextView) findViewById(R.id.txt_magic_no_ask_player)).setText("Allow players to throw dice again even after getting magic number for consecutive 3 times");
        findViewById(R.id.btn_magic_no_ask_player).setEnabled(true);
        ((TextView) findViewById(R.id.txt_throw_again)).setText("Allow players to throw dice again if he/she gets magic number but unable to move any of his/her coins");
        findViewById(R.id.btn_throw_again).setEnabled(true);
        ((TextView) findViewById(R.id.txt_barriers)).setText("Allow players to put barrier by brining two or more coins in a single cell");
        findViewById(R.id.btn_barriers).setEnabled(true);
        ((TextView) findViewById(R.id.txt_enter_house)).setText("Enter house with out cutting opponent's coin");
        findViewById(R.id.btn_enter_house).setEnabled(true);
        ((TextView) findViewById(R.id.txt_android_strategy)).setText("Android Intelligence on coin selection and movement (Trained / Expert / Strategic)");
        findViewById(R.id.btn_android_strategy).setEnabled(true);
        ((TextView) findViewById(R.id.txt_auto_coin)).setText("Auto Coin Selection (if you have only one coin that can move for the Dice outcome, it will be auto selected)");
        findViewById(R.id.btn_auto_coin).setEnabled(true);
    }

    //Sets player button texts and their colors
    private void setPlayerNamesButtons() {
        // Writes each seat's name in its own colour. This restores the labels after Bluetooth or
        // online mode used the buttons for actions.
        setButtonProperties(R.id.btn_player_green, this.greenPlayerName, Color.GREEN);
        setButtonProperties(R.id.btn_player_red, this.redPlayerName, Color.RED);
        setButtonProperties(R.id.btn_player_yellow, this.yellowPlayerName, Color.YELLOW);
        setButtonProperties(R.id.btn_player_blue, this.bluePlayerName, Color.BLUE);
    }

    //Sets individual image view's enabled state and hides or shows it
    private void setImageViewProperties(int imageViewId, boolean isEnabled, boolean isHidden) {
        // Hidden views use INVISIBLE rather than GONE, so the icon row keeps its layout. The
        // enabled state is set separately from visibility.
        ImageView imgView = ((ImageView) findViewById(imageViewId));
        imgView.setEnabled(isEnabled);
        if (isHidden) {
            imgView.setVisibility(View.INVISIBLE);
        } else {
            imgView.setVisibility(View.VISIBLE);
        }
    }

    //Sets individual button's text and text color
    private void setButtonProperties(int buttonViewId, String btnText, int btnColor) {
        Button btn = ((Button) findViewById(buttonViewId));
        btn.setText(btnText);
        btn.setTextColor(btnColor);
    }

    //Sets magic buttons color, so as to identify the current selected magic no
    private void setMagicButtonsColor(Button button) {
        ((Button) findViewById(R.id.btn_magic_one)).setTextColor(Color.WHITE);
        ((Button) findViewById(R.id.btn_magic_two)).setTextColor(Color.WHITE);
        ((Button) findViewById(R.id.btn_magic_three)).setTextColor(Color.WHITE);
        ((Button) findViewById(R.id.btn_magic_four)).setTextColor(Color.WHITE);
        ((Button) findViewById(R.id.btn_magic_five)).setTextColor(Color.WHITE);
        ((Button) findViewById(R.id.btn_magic_six)).setTextColor(Color.WHITE);
        // All six buttons are reset to white first, so only the one passed in ends up black,
        // whatever was selected before.
        button.setTextColor(Color.BLACK);
    }

    //User can enter player text
    private void askUserToEnterPlayerText(String textToBeDisplayed) {
        // A new edit box replaces the field on each call, so onClick always reads the dialog that
        // is currently open.
        playerTextView = new EditText(this);
        playerTextView.setText(textToBeDisplayed);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Type " + textToBeDisplayed + " Name");
        alert.setView(playerTextView);
        // Selecting the whole default text means the first keystroke replaces it instead of adding
        // to it.
        if (textToBeDisplayed != null && textToBeDisplayed.length() > 0)
            playerTextView.setSelection(0, textToBeDisplayed.length());
        // Both buttons route to this activity's onClick, which only acts on the positive button.
        alert.setPositiveButton("OK", this);
        alert.setNegativeButton("Cancel", this);
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        // The soft keyboard mode is set on the dialog's window after show(), so the keyboard opens
        // together with the name box.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onSignInFailed() {
        // A failure is reported only when the user tapped Login, so failed automatic sign-ins stay
        // silent. The flag is cleared either way.
        if (hasPlayerInitiatedGPGSLogin) {
            AlertDialog theAlertDialog = new AlertDialog.Builder(this).create();
            theAlertDialog.setTitle("Login Failed");
            theAlertDialog.setMessage("We are not able to connect to Google Play Services, please try again after ensuring a proper network connection!");
            theAlertDialog.show();
        }
        hasPlayerInitiatedGPGSLogin = false;
    }

    @Override
    public void onSignInSucceeded() {

        // A pending invitation takes priority over other actions. The flag is not cleared on this
        // path, because handleInvitation's buttons read it and clear it.
        if (ludoApp.gpgsHelper.hasInvitation()) {
            Log.d("GPGSC", "onSignInSucceeded : Pending Invitations");
            handleInvitation();
        } else {
            Log.d("GPGSC", "onSignInSucceeded : No Pending Invitations");
            // Continues to an online match only if the user asked to sign in and is still on the
            // online layout, for example after tapping an online seat while signed out.
            if (hasPlayerInitiatedGPGSLogin && screenMode == ScreenModes.ONLINE) {
                launchPlayActivity(false,true,null);
            }
            hasPlayerInitiatedGPGSLogin = false;
        }
    }

    private void handleInvitation() {
        // Yes accepts the invitation with seat index 4 and the helper's invitation id, then closes
        // the resume prompt if it is showing. No falls back to the same choice as the path without
        // an invitation.
        AlertDialog theAlertDialog = new AlertDialog.Builder(this).create();
        theAlertDialog.setTitle("Online Match Invitation Pending");
        theAlertDialog.setMessage("Do you want to join an online match invited by your friends / players in your circle?");
        theAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
              new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                      whichPlayerButtonPressed = 4;
                      launchPlayActivity(false,true,ludoApp.gpgsHelper.getInvitationId());
                      hasPlayerInitiatedGPGSLogin = false;
                      if(lastPlayedAlertDialog != null && lastPlayedAlertDialog.isShowing()) {
                          lastPlayedAlertDialog.dismiss();
                      }
                  }
              });
        theAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "No",
              new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                      if (hasPlayerInitiatedGPGSLogin && screenMode == ScreenModes.ONLINE) {
                          launchPlayActivity(false,true,null);
                      }
                      hasPlayerInitiatedGPGSLogin = false;
                  }
              });
        theAlertDialog.show();
    }

    private void setCoinMoveSpeedSeekbar(){
        // Maps the speed to a seek-bar position, where a larger value gives a lower position. For
        // example, 0.1 gives 3 and 0.025 gives 5. A value below 0.025 leaves the progress as it
        // was.
        SeekBar seekBar = (SeekBar) findViewById(R.id.seek_coin_speed);
        if (this.coinMovingSpeed >= 0.25f) {
            seekBar.setProgress(0);
        } else if (this.coinMovingSpeed >= 0.2f) {
            seekBar.setProgress(1);
        } else if (this.coinMovingSpeed >= 0.15f) {
            seekBar.setProgress(2);
        } else if (this.coinMovingSpeed >= 0.1f) {
            seekBar.setProgress(3);
        } else if (this.coinMovingSpeed >= 0.05f) {
            seekBar.setProgress(4);
        } else if (this.coinMovingSpeed >= 0.025f) {
            seekBar.setProgress(5);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Does the reverse mapping, so positions 0 to 5 give 0.25 down to 0.025. It saves on every
        // change, including programmatic ones, since fromUser is not checked. Any other position
        // leaves the speed unchanged.
        switch (seekBar.getProgress()) {
            case 0:
                this.coinMovingSpeed = 0.25f;
                break;
            case 1:
                this.coinMovingSpeed = 0.2f;
                break;
            case 2:
                this.coinMovingSpeed = 0.15f;
                break;
            case 3:
                this.coinMovingSpeed = 0.1f;
                break;
            case 4:
                this.coinMovingSpeed = 0.05f;
                break;
            case 5:
                this.coinMovingSpeed = 0.025f;
                break;
        }
        saveSettingsData();
    }

    /**
     * The interface requires this callback. Nothing is done when dragging starts.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The interface requires this callback. Saving happens in onProgressChanged instead.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The three layouts the screen can show. OFFLINE is the initial one, and the others are
     * entered and left only through the turnOn and turnOff methods.
     */
    public enum ScreenModes {
        OFFLINE, ONLINE, BLUETOOTH
    }
}
