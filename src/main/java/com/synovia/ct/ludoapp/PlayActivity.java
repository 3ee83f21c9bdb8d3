/*
 * Hosts one match as a libGDX Android activity and acts as the board's listener, turning its
 * callbacks into saved statistics, chat and outgoing messages. Offline, the callbacks update
 * StatsData counters and the saved match. Online, startOnlineMatch creates or joins a Play Games
 * real-time room, and onRoomConnected seats the participants and starts the board. Board events
 * then go out as bar-separated text such as "C|2" through sendToPlayer and come back through
 * messageReceived into LudoGame's online event methods. Subclasses replace isOnlineMatch,
 * startOnlineMatch, leaveOnlineMatch and sendToPlayer to carry the same texts over another link.
 */
package com.synovia.ct.ludoapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.data.PlayerData;
import com.sylanix.games.ludo.main.game.LudoGame;
import com.sylanix.games.ludo.main.utils.IGameListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Hosts a match: LudoGame on LudoApplication.gameData as LaunchActivity left it. Offline it keeps
 * the stats and the saved match; in an online match it carries the board's events and the chat
 * texts between the players as short text messages, through a Play Games room (BTPlayActivity: over Bluetooth).
 */
public class PlayActivity extends AndroidApplication implements IGameListener, IChatEvent,
        RoomUpdateListener, RoomStatusUpdateListener, RealTimeMessageReceivedListener {
    /**
     * Request codes that tell onActivityResult which Play Games screen answered.
     */
    private static final int REQUEST_SELECT_PLAYERS = 10000;
    private static final int REQUEST_INVITATION_INBOX = 10001;

    protected LudoApplication ludoApp;
    protected LudoGame ludoGame;
    /**
     * Counters for this match only, shown by the stats dialog; ludoApp.statsData holds the lasting
     * totals.
     */
    protected PartStatsData partStatsData = new PartStatsData();
    /**
     * The whole chat log, one line per text; ChatDialog gets this same buffer when it is built.
     */
    protected StringBuffer chatMessages = new StringBuffer();
    protected ChatDialog chatDialog;
    protected boolean isOnlineGame;
    /**
     * Pixel size of this device's board, set by screenDimensionsSet once LudoGame.create runs;
     * both stay zero until then.
     */
    protected float screenWidth, screenHeight;
    /**
     * Set by the first offline win, so that later winners of the same match count only toward
     * their colour.
     */
    private boolean isMatchResultCounted;
    private GoogleApiClient apiClient;
    /**
     * Null until roomEntered gets STATUS_OK; leaveOnlineMatch and sendToPlayer use its id.
     */
    private Room room;
    /**
     * The participant in each seat, in the order of getPlayers(); null for an unused seat.
     */
    private final String[] seatParticipantIds = new String[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ludoApp = (LudoApplication) getApplication();
        // Asked once, through the overridable isOnlineMatch, so a subclass can force online mode
        // without the intent extra.
        isOnlineGame = isOnlineMatch();
        partStatsData.isOnlineMatch = isOnlineGame;
        ludoGame = new LudoGame(this, ludoApp.gameData, isOnlineGame, getIntent().getStringExtra("GAME_SCREEN"));
        // initialize hands the game to the libGDX backend; LudoGame.create runs later on the
        // render thread, so the board and the screen size do not exist yet when startOnlineMatch
        // runs just below.
        initialize(ludoGame, new AndroidApplicationConfiguration());
        if (isOnlineGame) {
            startOnlineMatch();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves the room, or the subclass's link, before the activity goes away; this is the only
        // call of leaveOnlineMatch in this class.
        if (isOnlineGame) {
            leaveOnlineMatch();
        }
        super.onDestroy();
    }

    protected boolean isOnlineMatch() {
        return getIntent().getBooleanExtra("IS_ONLINE_GAME", false);
    }

    /**
     * Starts or joins the match that the intent asks for: 0 a quick 2-player match, 1 a quick 3 or
     * 4-player match, 2 an invitation picked in the inbox, 3 the players picked on the
     * select-opponents screen, 4 the invitation in ONLINE_INVITATION.
     */
    protected void startOnlineMatch() {
        apiClient = ludoApp.gpgsHelper.getApiClient();
        switch (getIntent().getIntExtra("ONLINE_GAMEMODE", 0)) {
            case 0:
                // createAutoMatchCriteria(1, 1, 0) asks for exactly one automatched opponent, so
                // two players; mode 1 asks for two to three opponents, so three or four players in
                // all.
                Games.RealTimeMultiplayer.create(apiClient, roomConfig().setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0)).build());
                break;
            case 1:
                Games.RealTimeMultiplayer.create(apiClient, roomConfig().setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(2, 3, 0)).build());
                break;
            case 2:
                startActivityForResult(Games.Invitations.getInvitationInboxIntent(apiClient), REQUEST_INVITATION_INBOX);
                break;
            case 3:
                // The picker allows 1 to 3 opponents, so at most the four seats are filled.
                startActivityForResult(Games.RealTimeMultiplayer.getSelectOpponentsIntent(apiClient, 1, 3), REQUEST_SELECT_PLAYERS);
                break;
            case 4:
                Games.RealTimeMultiplayer.join(apiClient, roomConfig().setInvitationIdToAccept(getIntent().getStringExtra("ONLINE_INVITATION")).build());
                break;
        }
    }

    /**
     * Every room, created or joined, reports its messages and status to this activity;
     * builder(this) also makes it the room update listener.
     */
    private RoomConfig.Builder roomConfig() {
        return RoomConfig.builder(this).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
    }

    /**
     * The select-opponents screen answers with the players to invite and any auto-match slots, the
     * inbox with the invitation to accept; leaving either screen leaves the match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from either screen ends the activity; RESULT_OK with an unknown request code
        // does nothing.
        if (resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_SELECT_PLAYERS) {
            // Auto-match criteria are added only when the picker asked for at least one
            // automatched player besides the invited ones.
            RoomConfig.Builder config = roomConfig().addPlayersToInvite(data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS));
            int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
            if (minAutoMatchPlayers > 0) {
                config.setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers,
                        data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0), 0));
            }
            Games.RealTimeMultiplayer.create(apiClient, config.build());
        } else if (requestCode == REQUEST_INVITATION_INBOX) {
            Invitation invitation = data.getParcelableExtra(Multiplayer.EXTRA_INVITATION);
            Games.RealTimeMultiplayer.join(apiClient, roomConfig().setInvitationIdToAccept(invitation.getInvitationId()).build());
        }
    }

    protected void leaveOnlineMatch() {
        // Before roomEntered succeeds there is no room to leave.
        if (room != null) {
            Games.RealTimeMultiplayer.leave(apiClient, this, room.getRoomId());
        }
    }

    /**
     * Sends one message to the player in the given seat.
     */
    protected void sendToPlayer(GameData.CoinType seat, String message) {
        // Participant ids are stored by seat position, so the coin type is first turned into its
        // index in getPlayers().
        PlayerData[] players = getPlayers();
        for (int i = 0; i < players.length; i++) {
            if (players[i].coinType == seat) {
                // The text goes as UTF-8 bytes, which onRealTimeMessageReceived decodes the same
                // way; the null callback asks for no delivery report.
                Games.RealTimeMultiplayer.sendReliableMessage(apiClient, null, message.getBytes(StandardCharsets.UTF_8),
                        room.getRoomId(), seatParticipantIds[i]);
            }
        }
    }

    /**
     * Sends the same text once to each seat whose PlayerData.isPlayerOpponent() is true.
     */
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
        // The first split keeps everything after the first bar as one part, so a chat text that
        // contains bars arrives whole in parts[1]; the second split breaks that part into values.
        String[] parts = message.split("\\|", 2);
        String[] values = parts[1].split("\\|");
        // A tag that matches no case is dropped.
        switch (parts[0]) {
            case "D":
                // For example, "D|6|0.5|0.25|0.5|0.75" on a 1080 by 1920 board throws a 6 from
                // (540, 480) to (540, 1440).
                ludoGame.onlineEventDiceIsThrown(Integer.parseInt(values[0]),
                        Float.parseFloat(values[1]) * screenWidth, Float.parseFloat(values[2]) * screenHeight,
                        Float.parseFloat(values[3]) * screenWidth, Float.parseFloat(values[4]) * screenHeight);
                break;
            case "C":
                ludoGame.onlineEventCoinIsChoosen(Integer.parseInt(values[0]));
                break;
            case "R":
                // Anything other than "true", in any case, reads as false.
                ludoGame.onlineEventRetireCoin(Boolean.parseBoolean(values[0]));
                break;
            case "E":
                ludoGame.onlineEventEmoticonsChoosen(Integer.parseInt(values[0]), Integer.parseInt(values[1]));
                break;
            case "T":
                // The text already starts with the sender's name, added in
                // sendChatTextsToOpponents; it is logged, and the board shows a new-message popup.
                addChatText(parts[1]);
                ludoGame.popupNewMessage();
                break;
        }
    }

    /**
     * A new array on each call, always in seat order green, red, blue, yellow; that index is the
     * key for seatParticipantIds and the chat recipient flags.
     */
    protected PlayerData[] getPlayers() {
        GameData data = ludoApp.gameData;
        return new PlayerData[]{data.greenPlayerData, data.redPlayerData, data.bluePlayerData, data.yellowPlayerData};
    }

    private void addChatText(String text) {
        chatMessages.append(text).append('\n');
        // An open dialog is refreshed at once; a closed one gets the whole buffer when it is next
        // built.
        if (chatDialog != null && chatDialog.isShowing()) {
            chatDialog.refreshChatMessage();
        }
    }

    private void openStorePage(String packageName) {
        // The package name is appended to the store URL prefix resource.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_direct_url) + packageName)));
    }

    /**
     * isSoundVibrationNeeded is true when the local human player threw: You, else And (Oppo
     * online).
     */
    @Override
    public void diceIsThrown(int diceNumber, boolean isSoundVibrationNeeded) {
        // Each throw adds to this match's counter and to the lasting online or offline counter for
        // that face; a face outside 1 to 6 changes nothing, but the save below still runs.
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
            // Vibration follows the sound setting and happens only for the local player's throws.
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
        // whatNext indexes the exit_popup_apps array, whose entries are opened as package names.
        openStorePage(getResources().getStringArray(R.array.exit_popup_apps)[whatNext]);
    }

    /**
     * Offline, the end of a match counts it as played and clears the saved match.
     */
    @Override
    public void gameOver(GameData gameData) {
        StatsData stats = ludoApp.statsData;
        if (isOnlineGame) {
            // Online, only the match played is counted here; places are counted in
            // onlinePlayerSelfHasWon.
            stats.totalOnlineMatchesPlayed++;
            ludoApp.saveMatchWinningStatsData();
        } else {
            stats.totalOfflineMatchesPlayed++;
            ludoApp.saveMatchWinningStatsData();
            ludoApp.saveGameOverData(0);
        }
    }

    /**
     * GameScreen passes true as isWinnerSystemPlayer when the winner is an Android player. Offline,
     * the first winner of a match decides whether it counts as won or lost.
     */
    @Override
    public void playerHasWon(GameData.CoinType playerColor, boolean isWinnerSystemPlayer, boolean isWinnerOnlineSelf) {
        // Online wins are counted only through onlinePlayerSelfHasWon, and only for this device's
        // player.
        if (isOnlineGame) {
            return;
        }
        StatsData stats = ludoApp.statsData;
        // Every offline winner adds to its colour's count, so a match with several finishers adds
        // several colour wins.
        switch (playerColor) {
            case GREEN: stats.totalOfflineMatchesWonGreen++; break;
            case RED: stats.totalOfflineMatchesWonRed++; break;
            case BLUE: stats.totalOfflineMatchesWonBlue++; break;
            case YELLOW: stats.totalOfflineMatchesWonYellow++; break;
        }
        ludoApp.saveCoinWinningStatsData();
        // For example, a human on green finishes first and adds one match won; an Android player
        // on red finishing next adds only to red's colour count.
        if (!isMatchResultCounted) {
            isMatchResultCounted = true;
            if (isWinnerSystemPlayer) {
                stats.totalOfflineMatchesLost++;
            } else {
                stats.totalOfflineMatchesWon++;
            }
            ludoApp.saveMatchWinningStatsData();
        }
    }

    @Override
    public void scoreUpdated(GameData gameData) {
        // Saves the whole GameData after each score change, keeping the saved match current.
        ludoApp.saveGameData();
    }

    @Override
    public void ratingButtonPressed() {
        openStorePage(getPackageName());
        // Marked as rated as soon as the store page opens.
        ludoApp.setUserRated();
    }

    @Override
    public void statsButtonPressed() {
        // Board callbacks come from the render thread, and the dialog has to be built on the UI
        // thread.
        runOnUiThread(() -> new StatsDialog(this, partStatsData).show());
    }

    /**
     * The chat goes to the players who play against this device.
     */
    @Override
    public void showChatDialog() {
        runOnUiThread(() -> {
            GameData data = ludoApp.gameData;
            // A new dialog each time, built on the shared chat buffer; the latest one is kept so
            // addChatText can refresh it.
            chatDialog = new ChatDialog(this, this, chatMessages);
            chatDialog.show();
            // Passes, in seat order, which seats hold opponents and the name in each seat.
            chatDialog.initViews(data.greenPlayerData.isPlayerOpponent(), data.redPlayerData.isPlayerOpponent(),
                    data.bluePlayerData.isPlayerOpponent(), data.yellowPlayerData.isPlayerOpponent(),
                    data.greenPlayerData.name, data.redPlayerData.name, data.bluePlayerData.name, data.yellowPlayerData.name);
        });
    }

    @Override
    public void sendChatTextsToOpponents(String chatText, boolean isGreenPlayerIncluded, boolean isRedPlayerIncluded,
                                         boolean isBluePlayerIncluded, boolean isYellowPlayerIncluded) {
        // The sender's name is added here, so receivers log the text as it arrives.
        String text = getSelfName() + ": " + chatText;
        boolean[] included = {isGreenPlayerIncluded, isRedPlayerIncluded, isBluePlayerIncluded, isYellowPlayerIncluded};
        PlayerData[] players = getPlayers();
        for (int i = 0; i < players.length; i++) {
            // The included flags follow getPlayers() order; each chosen seat gets one "T|" message
            // holding the name, a colon and the text.
            if (included[i]) {
                sendToPlayer(players[i].coinType, "T|" + text);
            }
        }
        // The sender's own copy goes into the log without the popup.
        addChatText(text);
    }

    private String getSelfName() {
        for (PlayerData player : getPlayers()) {
            if (player.isPlayerSelf()) {
                return player.name;
            }
        }
        // An empty name when no seat is SELF, for example before the players are seated.
        return "";
    }

    @Override
    public void onlineEventEmoticonsChoosen(int myCoinIndex, int emotionIndex) {
        // Goes out as "E|", the coin index, a bar and the emotion index.
        sendToOpponents("E|" + myCoinIndex + "|" + emotionIndex);
    }

    @Override
    public void onlineEventCoinIsChoosen(int coinPosition) {
        sendToOpponents("C|" + coinPosition);
    }

    @Override
    public void onlineEventDiceIsThrown(int diceNumber, float startPointX, float startPointY, float endPointX, float endPointY) {
        // Points are sent as fractions of this board; for example, x 540 on a 1080-wide board is
        // sent as 0.5, and the receiver scales it to its own board.
        sendToOpponents("D|" + diceNumber + "|" + startPointX / screenWidth + "|" + startPointY / screenHeight
                + "|" + endPointX / screenWidth + "|" + endPointY / screenHeight);
    }

    @Override
    public void onlineEventRetireCoin(boolean isRetirement) {
        // Goes out as "R|true" or "R|false".
        sendToOpponents("R|" + isRetirement);
    }

    /**
     * posWon is the number of players still playing, this one included, when it won; with the
     * players who have won or play on (not the unused seats or those dropped) it gives the place:
     * of four, 4 is the first place and 2 the third. The total goes to the leaderboard when signed
     * in.
     */
    @Override
    public void onlinePlayerSelfHasWon(int posWon) {
        StatsData stats = ludoApp.statsData;
        // Counts every seat whose status is not NOT_PLAYING.
        int playersInMatch = 0;
        GameData.CoinType selfColour = null;
        for (PlayerData player : getPlayers()) {
            if (player.status != GameData.PlayerStatus.NOT_PLAYING) {
                playersInMatch++;
            }
            if (player.isPlayerSelf()) {
                selfColour = player.coinType;
            }
        }
        // The place is playersInMatch - posWon + 1; with three seated, posWon 3 gives place 1 and
        // posWon 2 gives place 2, and a fourth place counts in none of these.
        switch (playersInMatch - posWon + 1) {
            case 1: stats.totalOnlineMatchesWon1++; break;
            case 2: stats.totalOnlineMatchesWon2++; break;
            case 3: stats.totalOnlineMatchesWon3++; break;
        }
        // The win also counts toward this device's colour.
        switch (selfColour) {
            case GREEN: stats.totalOnlineMatchesWonGreen++; break;
            case RED: stats.totalOnlineMatchesWonRed++; break;
            case BLUE: stats.totalOnlineMatchesWonBlue++; break;
            case YELLOW: stats.totalOnlineMatchesWonYellow++; break;
        }
        ludoApp.saveMatchWinningStatsData();
        ludoApp.saveCoinWinningStatsData();
        ludoApp.saveTotalWinsData(1);
        if (ludoApp.gpgsHelper.isSignedIn()) {
            // The leaderboard gets the saved running total from getTotalWins, not this single win.
            Games.Leaderboards.submitScore(ludoApp.gpgsHelper.getApiClient(), getString(R.string.leaderboard_main), ludoApp.getTotalWins());
        }
    }

    @Override
    public void screenDimensionsSet(float screenWidth, float screenHeight) {
        // Called from LudoGame.create with the window size in pixels.
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public void onRoomCreated(int statusCode, Room room) {
        // Creating and joining end the same way, in roomEntered.
        roomEntered(statusCode, room);
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        roomEntered(statusCode, room);
    }

    /**
     * A room that cannot be made or joined ends the match before it starts.
     */
    private void roomEntered(int statusCode, Room room) {
        if (statusCode == GamesStatusCodes.STATUS_OK) {
            this.room = room;
        } else {
            finish();
        }
    }

    /**
     * Nothing to do here; leaving happens only as the activity is destroyed.
     */
    @Override
    public void onLeftRoom(int statusCode, String roomId) {
    }

    /**
     * Seats the participants Green, Red, Blue, Yellow in an order shuffled with the room id, so
     * every device seats them alike, then starts the match once the board exists (the room may
     * connect before the board's first frame).
     */
    @Override
    public void onRoomConnected(int statusCode, Room room) {
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            finish();
            return;
        }
        // The current player's id is turned into this room's participant id to find the own seat.
        String selfId = room.getParticipantId(Games.Players.getCurrentPlayerId(apiClient));
        List<String> participantIds = new ArrayList<>(room.getParticipantIds());
        // Sorting first removes any dependence on the order in which the list arrives; the seed
        // comes from the room id hash, which is the same on every device, so the shuffle matches
        // everywhere.
        Collections.sort(participantIds);
        Collections.shuffle(participantIds, new Random(room.getRoomId().hashCode()));
        PlayerData[] players = getPlayers();
        for (int i = 0; i < players.length; i++) {
            // Seats past the participant count are muted; with two participants, green and red are
            // filled and blue and yellow stay empty.
            if (i < participantIds.size()) {
                String id = participantIds.get(i);
                seatParticipantIds[i] = id;
                players[i].setData(room.getParticipant(id).getDisplayName(), GameData.PlayerType.PLAYER,
                        id.equals(selfId) ? GameData.PlayerStatus.SELF : GameData.PlayerStatus.OPPONENT);
            } else {
                players[i].mute();
            }
        }
        // Queued through LudoGame onto the game thread, where the screen exists once create has
        // run.
        ludoGame.onlineEventAllPlayersJoined();
    }

    @Override
    public void onPeerLeft(Room room, List<String> participantIds) {
        peersGone(participantIds);
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> participantIds) {
        peersGone(participantIds);
    }

    private void peersGone(List<String> participantIds) {
        PlayerData[] players = getPlayers();
        for (int i = 0; i < players.length; i++) {
            // A listed participant who holds a seat is reported by that seat's coin value; listed
            // ids that hold no seat, and empty seats, are skipped.
            if (participantIds.contains(seatParticipantIds[i])) {
                ludoGame.onlineEventOpponentGotDisconnected(players[i].coinType.getValue());
            }
        }
    }

    @Override
    public void onDisconnectedFromRoom(Room room) {
        // This device lost the room itself, as opposed to a peer leaving.
        ludoGame.onlineEventSelfGotDisconnected();
    }

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage message) {
        // Decoded as UTF-8, matching the encoding in sendToPlayer.
        messageReceived(new String(message.getMessageData(), StandardCharsets.UTF_8));
    }
}
