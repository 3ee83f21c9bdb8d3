package com.synovia.ct.ludoapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.data.PlayerData;
import com.sylanix.games.ludo.main.game.LudoGame;
import com.sylanix.games.ludo.main.utils.IGameListener;

/**
 * Hosts a match: LudoGame on LudoApplication.gameData as LaunchActivity left it. Offline it keeps
 * the stats and the saved match; in an online match it carries the board's events and the chat
 * texts between the players as short text messages.
 */
public class PlayActivity extends AndroidApplication implements IGameListener, IChatEvent {
    protected LudoApplication ludoApp;
    protected LudoGame ludoGame;
    protected PartStatsData partStatsData = new PartStatsData();
    protected StringBuffer chatMessages = new StringBuffer();
    protected ChatDialog chatDialog;
    protected boolean isOnlineGame;
    protected float screenWidth, screenHeight;
    private boolean isMatchResultCounted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ludoApp = (LudoApplication) getApplication();
        isOnlineGame = isOnlineMatch();
        partStatsData.isOnlineMatch = isOnlineGame;
        ludoGame = new LudoGame(this, ludoApp.gameData, isOnlineGame, getIntent().getStringExtra("GAME_SCREEN"));
        initialize(ludoGame, new AndroidApplicationConfiguration());
        if (isOnlineGame) {
            startOnlineMatch();
        }
    }

    @Override
    protected void onDestroy() {
        if (isOnlineGame) {
            leaveOnlineMatch();
        }
        super.onDestroy();
    }

    protected boolean isOnlineMatch() {
        return getIntent().getBooleanExtra("IS_ONLINE_GAME", false);
    }

    /**
     * Starts or joins the match that the intent asks for.
     */
    protected void startOnlineMatch() {
    }

    protected void leaveOnlineMatch() {
    }

    /**
     * Sends one message to the player in the given seat.
     */
    protected void sendToPlayer(GameData.CoinType seat, String message) {
    }

    protected void sendToOpponents(String message) {
        for (PlayerData player : getPlayers()) {
            if (player.isPlayerOpponent()) {
                sendToPlayer(player.coinType, message);
            }
        }
    }

    /**
     * A message from another player: a board event (dice as fractions of the sender's screen, so
     * that it is scaled to this one) or a chat text.
     */
    protected void messageReceived(String message) {
        String[] parts = message.split("\\|", 2);
        String[] values = parts[1].split("\\|");
        switch (parts[0]) {
            case "D":
                ludoGame.onlineEventDiceIsThrown(Integer.parseInt(values[0]),
                        Float.parseFloat(values[1]) * screenWidth, Float.parseFloat(values[2]) * screenHeight,
                        Float.parseFloat(values[3]) * screenWidth, Float.parseFloat(values[4]) * screenHeight);
                break;
            case "C":
                ludoGame.onlineEventCoinIsChoosen(Integer.parseInt(values[0]));
                break;
            case "R":
                ludoGame.onlineEventRetireCoin(Boolean.parseBoolean(values[0]));
                break;
            case "E":
                ludoGame.onlineEventEmoticonsChoosen(Integer.parseInt(values[0]), Integer.parseInt(values[1]));
                break;
            case "T":
                addChatText(parts[1]);
                ludoGame.popupNewMessage();
                break;
        }
    }

    protected PlayerData[] getPlayers() {
        GameData data = ludoApp.gameData;
        return new PlayerData[]{data.greenPlayerData, data.redPlayerData, data.bluePlayerData, data.yellowPlayerData};
    }

    private void addChatText(String text) {
        chatMessages.append(text).append('\n');
        if (chatDialog != null && chatDialog.isShowing()) {
            chatDialog.refreshChatMessage();
        }
    }

    private void openStorePage(String packageName) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_direct_url) + packageName)));
    }

    /**
     * isSoundVibrationNeeded is true when the local human player threw: You, else And (Oppo
     * online).
     */
    @Override
    public void diceIsThrown(int diceNumber, boolean isSoundVibrationNeeded) {
        StatsData stats = ludoApp.statsData;
        if (isSoundVibrationNeeded) {
            switch (diceNumber) {
                case 1: partStatsData.diceCountYou1++; if (isOnlineGame) stats.diceCountOnlineYou1++; else stats.diceCountOfflineYou1++; break;
                case 2: partStatsData.diceCountYou2++; if (isOnlineGame) stats.diceCountOnlineYou2++; else stats.diceCountOfflineYou2++; break;
                case 3: partStatsData.diceCountYou3++; if (isOnlineGame) stats.diceCountOnlineYou3++; else stats.diceCountOfflineYou3++; break;
                case 4: partStatsData.diceCountYou4++; if (isOnlineGame) stats.diceCountOnlineYou4++; else stats.diceCountOfflineYou4++; break;
                case 5: partStatsData.diceCountYou5++; if (isOnlineGame) stats.diceCountOnlineYou5++; else stats.diceCountOfflineYou5++; break;
                case 6: partStatsData.diceCountYou6++; if (isOnlineGame) stats.diceCountOnlineYou6++; else stats.diceCountOfflineYou6++; break;
            }
            if (ludoApp.gameData.isSoundEnabled) {
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
            }
        } else {
            switch (diceNumber) {
                case 1: partStatsData.diceCountOppo1++; if (isOnlineGame) stats.diceCountOnlineOppo1++; else stats.diceCountOfflineAnd1++; break;
                case 2: partStatsData.diceCountOppo2++; if (isOnlineGame) stats.diceCountOnlineOppo2++; else stats.diceCountOfflineAnd2++; break;
                case 3: partStatsData.diceCountOppo3++; if (isOnlineGame) stats.diceCountOnlineOppo3++; else stats.diceCountOfflineAnd3++; break;
                case 4: partStatsData.diceCountOppo4++; if (isOnlineGame) stats.diceCountOnlineOppo4++; else stats.diceCountOfflineAnd4++; break;
                case 5: partStatsData.diceCountOppo5++; if (isOnlineGame) stats.diceCountOnlineOppo5++; else stats.diceCountOfflineAnd5++; break;
                case 6: partStatsData.diceCountOppo6++; if (isOnlineGame) stats.diceCountOnlineOppo6++; else stats.diceCountOfflineAnd6++; break;
            }
        }
        if (isOnlineGame) {
            ludoApp.saveDiceOutcomesOnlineStatsData();
        } else {
            ludoApp.saveDiceOutcomesOfflineStatsData();
        }
    }

    @Override
    public void exitPressed() {
        finish();
    }

    @Override
    public void appOptionPressedOnExitPopup(int whatNext) {
        openStorePage(getResources().getStringArray(R.array.exit_popup_apps)[whatNext]);
    }

    /**
     * Offline, the end of a match counts it as played and clears the saved match.
     */
    @Override
    public void gameOver(GameData currentPlayer) {
        StatsData stats = ludoApp.statsData;
        if (isOnlineGame) {
            stats.totalOnlineMatchesPlayed++;
            ludoApp.saveMatchWinningStatsData();
        } else {
            stats.totalOfflineMatchesPlayed++;
            ludoApp.saveMatchWinningStatsData();
            ludoApp.saveGameOverData(0);
        }
    }

    /**
     * GameScreen passes true as isCurrentPlayerWon when the winner is an Android player. Offline,
     * the first winner of a match decides whether it counts as won or lost.
     */
    @Override
    public void playerHasWon(GameData.CoinType playerColor, boolean isCurrentPlayerWon, boolean isPlayerOddCount) {
        if (isOnlineGame) {
            return;
        }
        StatsData stats = ludoApp.statsData;
        switch (playerColor) {
            case GREEN: stats.totalOfflineMatchesWonGreen++; break;
            case RED: stats.totalOfflineMatchesWonRed++; break;
            case BLUE: stats.totalOfflineMatchesWonBlue++; break;
            case YELLOW: stats.totalOfflineMatchesWonYellow++; break;
        }
        ludoApp.saveCoinWinningStatsData();
        if (!isMatchResultCounted) {
            isMatchResultCounted = true;
            if (isCurrentPlayerWon) {
                stats.totalOfflineMatchesLost++;
            } else {
                stats.totalOfflineMatchesWon++;
            }
            ludoApp.saveMatchWinningStatsData();
        }
    }

    @Override
    public void scoreUpdated(GameData currentPlayerScore) {
        ludoApp.saveGameData();
    }

    @Override
    public void ratingButtonPressed() {
        openStorePage(getPackageName());
        ludoApp.setUserRated();
    }

    @Override
    public void statsButtonPressed() {
        runOnUiThread(() -> new StatsDialog(this, partStatsData).show());
    }

    /**
     * The chat goes to the players who play against this device.
     */
    @Override
    public void showChatDialog() {
        runOnUiThread(() -> {
            GameData data = ludoApp.gameData;
            chatDialog = new ChatDialog(this, this, chatMessages);
            chatDialog.show();
            chatDialog.initViews(data.greenPlayerData.isPlayerOpponent(), data.redPlayerData.isPlayerOpponent(),
                    data.bluePlayerData.isPlayerOpponent(), data.yellowPlayerData.isPlayerOpponent(),
                    data.greenPlayerData.name, data.redPlayerData.name, data.bluePlayerData.name, data.yellowPlayerData.name);
        });
    }

    @Override
    public void sendChatTextsToOpponents(String chatText, boolean isGreenPlayerIncluded, boolean isRedPlayerIncluded,
                                         boolean isBluePlayerIncluded, boolean isYellowPlayerIncluded) {
        String text = getSelfName() + ": " + chatText;
        boolean[] included = {isGreenPlayerIncluded, isRedPlayerIncluded, isBluePlayerIncluded, isYellowPlayerIncluded};
        PlayerData[] players = getPlayers();
        for (int i = 0; i < players.length; i++) {
            if (included[i]) {
                sendToPlayer(players[i].coinType, "T|" + text);
            }
        }
        addChatText(text);
    }

    private String getSelfName() {
        for (PlayerData player : getPlayers()) {
            if (player.isPlayerSelf()) {
                return player.name;
            }
        }
        return "";
    }

    @Override
    public void onlineEventEmoticonsChoosen(int myCoinIndex, int emotionIndex) {
        sendToOpponents("E|" + myCoinIndex + "|" + emotionIndex);
    }

    @Override
    public void onlineEventCoinIsChoosen(int coinIndex) {
        sendToOpponents("C|" + coinIndex);
    }

    @Override
    public void onlineEventDiceIsThrown(int diceNumber, float downTouchPosX, float downTouchPosY, float deltaDistX, float deltaDistY) {
        sendToOpponents("D|" + diceNumber + "|" + downTouchPosX / screenWidth + "|" + downTouchPosY / screenHeight
                + "|" + deltaDistX / screenWidth + "|" + deltaDistY / screenHeight);
    }

    @Override
    public void onlineEventRetireCoin(boolean isRetirement) {
        sendToOpponents("R|" + isRetirement);
    }

    @Override
    public void onlinePlayerSelfHasWon(int posWon) {
    }

    @Override
    public void screenDimensionsSet(float screenWidth, float screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
}
