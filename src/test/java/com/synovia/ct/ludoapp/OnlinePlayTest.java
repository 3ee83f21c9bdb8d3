/*
 * Runs online matches end to end. The launch screen's sign-in prompt and account chooser are
 * answered by hand, and the intent the launch screen starts is built into PlayActivity.
 * OtherDevice clients then create, join or leave rooms and send messages through the same Games
 * API the app uses. Messages are UTF-8 strings split by '|' whose first field gives the kind: D
 * for a throw, T for chat and R for the answer to a cut question. What the app sends is checked by
 * reading what an OtherDevice received, and game state by reading GameScreen's private fields
 * while runUntil steps the looper.
 */
package com.synovia.ct.ludoapp;

import static com.synovia.ct.ludoapp.MatchTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.sylanix.games.ludo.main.GameConstants;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.data.PlayerData;
import com.sylanix.games.ludo.main.screens.GameScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Online play through the Play Games stand-in: sign-in on the launch screen, then a match in
 * PlayActivity against a second client of the same service that stands in for the other device.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePlayTest {
    /**
     * Account names the clients sign in with; seatOf looks players up by a lower-case name, not by
     * these strings.
     */
    private static final String ANN = "ann@example.com";
    private static final String BOB = "bob@example.com";
    private static final String CAROL = "carol@example.com";

    /** The other device: a signed-in client that keeps what reaches it. */
    static class OtherDevice implements RoomUpdateListener, RoomStatusUpdateListener, RealTimeMessageReceivedListener {
        final GoogleApiClient client;
        /**
         * Every message that reaches this client, decoded as UTF-8, in arrival order; tests read
         * it to see what the app sent.
         */
        final List<String> messages = new ArrayList<>();
        /**
         * Participant ids reported as disconnected, filled only by onPeersDisconnected.
         */
        final List<String> disconnected = new ArrayList<>();
        /**
         * The latest room from the create, join or connected callbacks; send and leave read it, so
         * it is null until one of those has fired.
         */
        Room room;

        OtherDevice(String account) {
            // The account name is fixed on the builder, and connect is called at once, so the
            // client is ready when a test uses it.
            client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).setAccountName(account).build();
            client.connect();
        }

        void askForMatch(int minAutoMatchPlayers, int maxAutoMatchPlayers) {
            // The criteria take no exclusive bits; min and max count the other players wanted, so
            // 1 and 1 ask for a two-player room.
            Games.RealTimeMultiplayer.create(client, config().setAutoMatchCriteria(
                    RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0)).build());
            // 100 ms lets the room form and the app's callbacks run before the caller checks
            // seats.
            run(100);
        }

        RoomConfig.Builder config() {
            // This one object is the room listener, the message listener and the status listener.
            return RoomConfig.builder(this).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
        }

        void send(String message) {
            // The client finds its own participant id by account so that it can skip itself; with
            // three players that means two reliable sends.
            String self = room.getParticipantId(client.getAccountName());
            for (String id : room.getParticipantIds()) {
                if (!id.equals(self)) {
                    Games.RealTimeMultiplayer.sendReliableMessage(client, null, message.getBytes(StandardCharsets.UTF_8), room.getRoomId(), id);
                }
            }
        }

        @Override public void onRoomCreated(int statusCode, Room room) { this.room = room; }
        @Override public void onJoinedRoom(int statusCode, Room room) { this.room = room; }
        @Override public void onLeftRoom(int statusCode, String roomId) { }
        @Override public void onRoomConnected(int statusCode, Room room) { this.room = room; }
        @Override public void onPeerLeft(Room room, List<String> participantIds) { }
        @Override public void onPeersDisconnected(Room room, List<String> participantIds) { disconnected.addAll(participantIds); }
        @Override public void onDisconnectedFromRoom(Room room) { }

        @Override
        public void onRealTimeMessageReceived(RealTimeMessage message) {
            messages.add(new String(message.getMessageData(), StandardCharsets.UTF_8));
        }
    }

    private LaunchActivity launch;
    private OtherDevice bob;

    @Before
    public void resetService() {
        // Resets the shared Games service before each test, so rooms, invitations and sign-ins
        // from one test do not reach the next.
        Games.reset();
    }

    private static GameData data() {
        return app().gameData;
    }

    /**
     * Opens the launch screen (in online mode if asked), clicks the button and logs in as Ann from
     * the prompt, picking her account in the chooser.
     */
    private void signInFrom(boolean isOnlineMode, int buttonId) {
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        if (isOnlineMode) {
            // Online mode is switched on first, so the player button that follows asks for an
            // online match.
            launch.findViewById(R.id.btn_online).performClick();
        }
        launch.findViewById(buttonId).performClick();
        // Accepting the sign-in prompt opens the account chooser for a result.
        press("Google Play Game Services", DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult chooser = shadowOf(launch).getNextStartedActivityForResult();
        // The chooser's answer carries the account name under AccountManager's key.
        shadowOf(launch).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ANN));
        // run(0) lets the sign-in finish on the looper before the caller goes on.
        run(0);
    }

    /** In online mode, the login that a player button asks for starts that button's match. */
    private Intent onlineMatchIntent(int buttonId) {
        signInFrom(true, buttonId);
        // After the sign-in, the launch screen goes on to start the match the button asked for.
        return shadowOf(launch).getNextStartedActivity();
    }

    /** Answers the Play Games screen that the match opened. */
    private static void answer(PlayActivity play, Intent result) {
        // Takes the Play Games screen the match started for a result, answers it with OK and the
        // given data, then runs 100 ms so the match acts on the answer.
        ShadowActivity.IntentForResult screen = shadowOf(play).getNextStartedActivityForResult();
        shadowOf(play).receiveResult(screen.intent, Activity.RESULT_OK, result);
        run(100);
    }

    private static PlayActivity play(Intent intent) {
        // Built from the intent by hand, since Robolectric only records the activity a screen
        // starts.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        run(100);
        return play;
    }

    /** Ann's quick match, then Bob asks for the same one. */
    private PlayActivity startedQuickMatch() {
        PlayActivity play = play(onlineMatchIntent(R.id.btn_player_green));
        bob = new OtherDevice(BOB);
        // 1 and 1 ask for exactly one other player, so this request and the app's own make a
        // two-player room.
        bob.askForMatch(1, 1);
        return play;
    }

    private static PlayerData seatOf(String name) {
        // Searches the seats in the order Green, Red, Blue, Yellow; null means no seat carries the
        // name yet, as before a room fills.
        for (PlayerData player : new PlayerData[]{data().greenPlayerData, data().redPlayerData, data().bluePlayerData, data().yellowPlayerData}) {
            if (name.equals(player.name)) {
                return player;
            }
        }
        return null;
    }

    private static boolean hasLeftLaunchPad(PlayerData player) {
        // Returns true as soon as any coin is off the launch pad, and false when every coin is on
        // it.
        for (int position : player.positions) {
            if (position != GameConstants.LAUNCH_PAD_POSITION) {
                return true;
            }
        }
        return false;
    }

    /** On Ann's turn, a swipe from the dice throws it. */
    private static void throwOwnDice(PlayActivity play) {
        Actor dice = (Actor) field(screen(play), GameScreen.class, "gameDice");
        // Swipes from the dice's centre to (10, 10), near the stage's lower-left corner.
        swipe(play, dice.getX() + dice.getWidth() / 2, dice.getY() + dice.getHeight() / 2, 10, 10);
    }

    private static void keys(PlayActivity play, int... keyCodes) {
        // All keys go down together, stay down for one 16 ms frame, and are then released, so the
        // screen can see them held at once.
        for (int keyCode : keyCodes) {
            play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        run(16);
        for (int keyCode : keyCodes) {
            play.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    @Test
    public void loginPromptSignsInAndQuickMatchSeatsBothPlayers() {
        Intent intent = onlineMatchIntent(R.id.btn_player_green);
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("IS_ONLINE_GAME", false));
        assertEquals(0, intent.getIntExtra("ONLINE_GAMEMODE", -1));
        assertTrue(app().gpgsHelper.isSignedIn());

        play(intent);
        // Alone in the room, the local player has no seat yet.
        assertNull("alone, Ann waits", seatOf("ann"));
        bob = new OtherDevice(BOB);
        bob.askForMatch(1, 1);

        assertTrue(seatOf("ann").isPlayerSelf());
        assertTrue(seatOf("bob").isPlayerOpponent());
        assertTrue("Green and Red play", data().greenPlayerData.isPlaying() && data().redPlayerData.isPlaying());
        assertEquals(2, data().getTotalPlayersPlayingTheMatch());
        assertEquals(2, bob.room.getParticipantIds().size());
    }

    @Test
    public void throwsGoBothWays() {
        PlayActivity play = startedQuickMatch();
        PlayerData bobSeat = seatOf("bob");
        assertEquals("the seats are the same on every run", GameData.CoinType.GREEN, bobSeat.coinType);

        // The 6 is the throw; a six lets the opponent bring a coin out, which the next line waits
        // for.
        bob.send("D|6|0.3|0.5|0.1|0.1");
        assertTrue("Bob's six brings his coin out here", runUntil(60_000, () -> hasLeftLaunchPad(bobSeat)));
        // A 1 follows, after which the turn passes to the local player, as the next wait checks.
        bob.send("D|1|0.3|0.5|0.1|0.1");
        GameScreen screen = screen(play);
        assertTrue(runUntil(60_000, () -> GameScreen.GameStates.WAITING_ONLINE_PLAYER_SELF_THROW_DICE == field(screen, GameScreen.class, "gameStatus")));

        // Nothing has gone out yet, so the one message counted after the throw is the local throw.
        assertTrue(bob.messages.isEmpty());
        throwOwnDice(play);
        run(100);
        assertEquals(1, bob.messages.size());
        // The local throw goes out as D followed by a value from 1 to 6.
        assertTrue(bob.messages.get(0), bob.messages.get(0).matches("D\\|[1-6]\\|.*"));
    }

    /** Ann's quick match, where Bob (Green, first) has a coin on the given cell. */
    private PlayActivity quickMatchWithBobOn(int bobAt, int annAt) {
        Intent intent = onlineMatchIntent(R.id.btn_player_green);
        // Positions are written after sign-in but before PlayActivity is built, so the match
        // starts from them.
        data().greenPlayerData.positions[0] = bobAt;
        data().redPlayerData.positions[0] = annAt;
        PlayActivity play = play(intent);
        bob = new OtherDevice(BOB);
        bob.askForMatch(1, 1);
        assertEquals("the seats are the same on every run", GameData.CoinType.RED, seatOf("ann").coinType);
        return play;
    }

    @Test
    public void bobsCutDecisionArrivingWhileHisCoinMovesIsApplied() {
        // A three takes Bob from Green's 4 to Green's 7, where Ann's coin stands on Red's 46
        quickMatchWithBobOn(4, 46);
        // The cut answer is sent right after the throw, while the opponent's coin is still moving
        // from 4 to 7; the answer has to be kept and applied when the move ends.
        bob.send("D|3|0.3|0.5|0.1|0.1");
        bob.send("R|true");
        assertTrue("Ann's coin is cut", runUntil(60_000, () -> seatOf("ann").positions[0] == GameConstants.LAUNCH_PAD_POSITION));
    }

    @Test
    public void anEmoticonPickedAfterTheMatchEndedShowsHereAndIsNotSent() {
        // HOUSE_POSITION - 3 puts the opponent's first coin three steps from home.
        PlayActivity play = quickMatchWithBobOn(GameConstants.HOUSE_POSITION - 3, 0);
        PlayerData bobSeat = seatOf("bob");
        // With the other three coins already home, the three sent below finishes the opponent's
        // match.
        bobSeat.positions[1] = bobSeat.positions[2] = bobSeat.positions[3] = GameConstants.HOUSE_POSITION;
        GameScreen screen = screen(play);
        // The emoticon picker is opened before the match ends, with 300 ms for it to appear.
        tap(play, (Actor) field(screen, GameScreen.class, "smilyButton"));
        run(300);
        bob.send("D|3|0.3|0.5|0.1|0.1");
        assertTrue("Bob's last coin gets home", runUntil(60_000, play.ludoGame::isGameOver));

        @SuppressWarnings("unchecked")
        List<Actor> emoticons = (List<Actor>) field(screen, GameScreen.class, "gameEmoticons");
        tap(play, emoticons.get(0));
        run(100);
        // An emoticon picked after the end reaches no one, so the other device's list stays empty.
        assertTrue(bob.messages.isEmpty());
    }

    @Test
    public void chatTextGoesBothWays() {
        PlayActivity play = startedQuickMatch();
        tap(play, (Actor) field(screen(play), GameScreen.class, "chatButton"));
        run(100);
        Dialog chat = ShadowDialog.getLatestDialog();
        assertTrue(chat instanceof ChatDialog);
        ((EditText) chat.findViewById(R.id.chat_text)).setText("hello");
        // Sending puts T, the sender's name and the text into a single message.
        chat.findViewById(R.id.chat_send_btn).performClick();
        run(100);
        assertEquals(Collections.singletonList("T|ann: hello"), bob.messages);

        bob.send("T|bob: hi");
        run(100);
        // The history holds both lines, each ending in a newline, with the local line first.
        assertEquals("ann: hello\nbob: hi\n", ((TextView) chat.findViewById(R.id.chat_history)).getText().toString());
    }

    @Test
    public void opponentLeavingShowsDropPopupAndContinueGoesOnWithAndroid() {
        PlayActivity play = startedQuickMatch();
        // Leaving through the other device's client leaves the app with no opponent, so the drop
        // popup shows.
        Games.RealTimeMultiplayer.leave(bob.client, bob, bob.room.getRoomId());
        run(100);
        GameScreen screen = screen(play);
        assertEquals(GameScreen.PopupTypes.ONLINE_OPPONENT_DROP_WITH_NO_PLAYERS, field(screen, GameScreen.class, "popupType"));

        // The popup's OK hands the opponent's seat to Android.
        tapPopupOk(play, screen);
        run(100);
        assertEquals(GameData.PlayerType.SYSTEM, seatOf("bob").type);
        // Android's throws for that seat go into the match's opponent dice counts, so any total
        // above zero shows it is playing.
        assertTrue("Android throws for Bob's seat", runUntil(60_000, () -> play.partStatsData.diceCountOppo1 + play.partStatsData.diceCountOppo2
                + play.partStatsData.diceCountOppo3 + play.partStatsData.diceCountOppo4 + play.partStatsData.diceCountOppo5
                + play.partStatsData.diceCountOppo6 > 0));
    }

    @Test
    public void lostConnectionShowsTheSelfDropPopupAndTellsTheOpponent() {
        PlayActivity play = startedQuickMatch();
        // Disconnecting the app's own client is the lost connection.
        app().gpgsHelper.getApiClient().disconnect();
        run(100);
        assertEquals(GameScreen.PopupTypes.ONLINE_SELF_DROP, field(screen(play), GameScreen.class, "popupType"));
        // The other device sees one peer disconnected, and the room shrinks to that device alone.
        assertEquals("Bob hears that Ann is gone", 1, bob.disconnected.size());
        assertEquals(1, bob.room.getParticipantIds().size());
    }

    @Test
    public void invitationFoundAtSignInIsOfferedAndJoiningStartsTheMatch() {
        bob = new OtherDevice(BOB);
        ArrayList<String> invited = new ArrayList<>(Collections.singletonList(ANN));
        // The invitation is created before the local sign-in, so it is already waiting when the
        // sign-in happens.
        Games.RealTimeMultiplayer.create(bob.client, bob.config().addPlayersToInvite(invited).build());
        run(0);

        // The achievements button serves here only to bring up the sign-in.
        signInFrom(false, R.id.btn_achievements);
        press("Online Match Invitation Pending", DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(launch).getNextStartedActivity();
        assertEquals(4, intent.getIntExtra("ONLINE_GAMEMODE", -1));
        // The invitation id in the intent is the one the helper found at sign-in.
        assertEquals(app().gpgsHelper.getInvitationId(), intent.getStringExtra("ONLINE_INVITATION"));

        play(intent);
        assertTrue(seatOf("ann").isPlayerSelf());
        assertTrue(seatOf("bob").isPlayerOpponent());
        assertEquals(2, bob.room.getParticipantIds().size());
    }

    @Test
    public void achievementsAndLeaderboardOpenOnceSignedIn() {
        signInFrom(false, R.id.btn_leaderboard);
        launch.findViewById(R.id.btn_achievements).performClick();
        // Once signed in, the achievements button starts the Play Games achievements screen for a
        // result.
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(launch).getNextStartedActivityForResult().intent.getAction());
        launch.findViewById(R.id.btn_leaderboard).performClick();
        Intent leaderboard = shadowOf(launch).getNextStartedActivityForResult().intent;
        // The leaderboard intent names the app's main leaderboard id.
        assertEquals(launch.getString(R.string.leaderboard_main), leaderboard.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    @Test
    public void cancelledAccountChoiceReportsLoginFailed() {
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.btn_leaderboard).performClick();
        press("Google Play Game Services", DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult chooser = shadowOf(launch).getNextStartedActivityForResult();
        // A cancelled chooser returns no data.
        shadowOf(launch).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        run(0);
        assertEquals("Login Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(!app().gpgsHelper.isSignedIn());
    }

    @Test
    public void onlineTestScreenKeysJoinPlayersAndThrowForTheOpponent() {
        signInFrom(false, R.id.btn_leaderboard);
        // Seats, turn and muted players are set by hand, since this screen is started straight
        // from an intent with no room.
        data().greenPlayerData.setData("Ann", GameData.PlayerType.PLAYER, GameData.PlayerStatus.SELF);
        data().redPlayerData.setData("Bob", GameData.PlayerType.PLAYER, GameData.PlayerStatus.OPPONENT);
        data().bluePlayerData.mute();
        data().yellowPlayerData.mute();
        // Red, the opponent's seat, has the turn, so the keys below can throw for it.
        data().whoIsTurnNow = GameData.CoinType.RED;
        PlayActivity play = play(new Intent(app(), PlayActivity.class).putExtra("IS_ONLINE_GAME", true)
                .putExtra("GAME_SCREEN", "OnlineTestGameScreen"));

        // On this test screen the A key joins the players.
        keys(play, KeyEvent.KEYCODE_A);
        GameScreen screen = screen(play);
        assertTrue(runUntil(60_000, () -> GameScreen.GameStates.WAITING_ONLINE_PLAYER_OPPONENT_THROW_DICE == field(screen, GameScreen.class, "gameStatus")));
        // D and 6 held together throw a six for the opponent, which brings its coin out.
        keys(play, KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_6);
        assertTrue("the six brings Bob's coin out", runUntil(60_000, () -> hasLeftLaunchPad(data().redPlayerData)));
    }

    @Test
    public void invitedPlayerJoiningStartsTheMatch() {
        PlayActivity play = play(onlineMatchIntent(R.id.btn_player_yellow));
        // The yellow button opens the player picker, which is answered with the other account to
        // invite.
        answer(play, new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(Collections.singletonList(BOB))));
        bob = new OtherDevice(BOB);
        // The invitation is fetched from that account's pending invitations and accepted from the
        // other device.
        Games.RealTimeMultiplayer.join(bob.client, bob.config().setInvitationIdToAccept(
                RealTimeMultiplayer.getPendingInvitation(BOB).getInvitationId()).build());
        run(100);
        assertTrue(seatOf("ann").isPlayerSelf());
        assertTrue(seatOf("bob").isPlayerOpponent());
    }

    @Test
    public void declinedInvitationPromptGoesOnToTheInboxWhereTheInvitationIsAccepted() {
        bob = new OtherDevice(BOB);
        // The invitation is created before sign-in, so the sign-in finds it.
        Games.RealTimeMultiplayer.create(bob.client, bob.config().addPlayersToInvite(new ArrayList<>(Collections.singletonList(ANN))).build());
        signInFrom(true, R.id.btn_player_blue);
        // The neutral button passes over the prompt, and the launch screen then starts the match
        // in inbox mode.
        press("Online Match Invitation Pending", DialogInterface.BUTTON_NEUTRAL);
        Intent intent = shadowOf(launch).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("ONLINE_GAMEMODE", -1));

        PlayActivity play = play(intent);
        // peek leaves the started activity in place, so answer can take it next.
        Intent inbox = shadowOf(play).peekNextStartedActivityForResult().intent;
        ArrayList<Invitation> invitations = inbox.getParcelableArrayListExtra("invitations");
        // The inbox is answered with the first invitation it listed.
        answer(play, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitations.get(0)));
        assertTrue(seatOf("ann").isPlayerSelf());
        assertTrue(seatOf("bob").isPlayerOpponent());
    }

    @Test
    public void aPlayerOfThreeLeavingWhileOwingACutDecisionPassesTheTurnOn() {
        Intent intent = onlineMatchIntent(R.id.btn_player_red);
        // Bob plays first here; a three takes him from Blue's 4 to Blue's 7, Ann's Green 33
        data().whoIsTurnNow = GameData.CoinType.BLUE;
        data().bluePlayerData.positions[0] = 4;
        data().greenPlayerData.positions[0] = 33;
        PlayActivity play = play(intent);
        bob = new OtherDevice(BOB);
        // 2 to 3 other players: once both other devices ask, the room fills at three.
        bob.askForMatch(2, 3);
        OtherDevice carol = new OtherDevice(CAROL);
        carol.askForMatch(2, 3);
        assertEquals("the seats are the same on every run", GameData.CoinType.BLUE, seatOf("bob").coinType);
        assertEquals(GameData.CoinType.GREEN, seatOf("ann").coinType);

        bob.send("D|3|0.3|0.5|0.1|0.1");
        GameScreen screen = screen(play);
        // The opponent has thrown and owes a cut decision when it leaves.
        assertTrue(runUntil(60_000, () -> GameScreen.GameStates.WAITING_ONLINE_PLAYER_OPPONENT_CHOOSE_COIN == field(screen, GameScreen.class, "gameStatus")));
        Games.RealTimeMultiplayer.leave(bob.client, bob, bob.room.getRoomId());
        assertTrue("Ann's turn", runUntil(60_000, () -> GameScreen.GameStates.WAITING_ONLINE_PLAYER_SELF_THROW_DICE == field(screen, GameScreen.class, "gameStatus")));
        // The opponent's throw also reached the third device, so the list is cleared before the
        // local throw is counted.
        carol.messages.clear(); // Bob's throw
        throwOwnDice(play);
        run(100);
        assertEquals(1, carol.messages.size());
        assertTrue(carol.messages.get(0), carol.messages.get(0).startsWith("D|"));
    }

    /** posWon counts the players still playing: with Bob already home, Ann's win of three is second. */
    @Test
    public void secondPlaceOfThreeIsCountedAndTheTotalGoesToTheLeaderboard() {
        PlayActivity play = play(onlineMatchIntent(R.id.btn_player_red));
        new OtherDevice(BOB).askForMatch(2, 3);
        assertNull("two players are not enough", seatOf("ann"));
        new OtherDevice(CAROL).askForMatch(2, 3);
        assertEquals(3, data().getTotalPlayersPlayingTheMatch());

        // One opponent is marked WON before the local win.
        seatOf("bob").status = GameData.PlayerStatus.WON;
        GameData.CoinType annColour = seatOf("ann").coinType;
        // The 2 is the number still playing: three players less the one already home.
        play.onlinePlayerSelfHasWon(2);
        StatsData stats = app().statsData;
        assertEquals(0, stats.totalOnlineMatchesWon1);
        assertEquals(1, stats.totalOnlineMatchesWon2);
        // The array is ordered by coin type value, so getValue() picks out the colour's count.
        int[] winsByColour = {stats.totalOnlineMatchesWonYellow, stats.totalOnlineMatchesWonGreen, stats.totalOnlineMatchesWonRed, stats.totalOnlineMatchesWonBlue};
        assertEquals(1, winsByColour[annColour.getValue()]);
        assertEquals(1, app().getTotalWins());
        launch.findViewById(R.id.btn_leaderboard).performClick();
        // The leaderboard intent carries the total wins as its score, 1 after this single win.
        assertEquals(1L, shadowOf(launch).getNextStartedActivityForResult().intent.getSerializableExtra("com.google.android.gms.games.SCORE"));
    }
}
