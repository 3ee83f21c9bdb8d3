/*
 * Drives BTPlayActivity the way a user reaches it, clicking the Bluetooth and seat buttons on
 * LaunchActivity, while Remote plays the other phone. Remote feeds frames into a shadow socket's
 * input and collects what the activity writes back. Each frame is the addressed seat's coin value,
 * a bar, the message and a NUL terminator: "M|" carries a Base64 serialized match and "D|" a
 * throw. BTService works on its own threads, so every check that depends on the link goes through
 * waitFor. Private objects such as btService and its threads are reached with the reflective field
 * helper, and controller holds the activity so tearDown can close it.
 */
package com.synovia.ct.ludoapp;

import static com.synovia.ct.ludoapp.MatchTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.data.GameDataBT;
import com.sylanix.games.ludo.main.utils.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The Bluetooth match from the launch screen, Robolectric's Bluetooth shadows standing in for the
 * radio and the test for the other device.
 */
@RunWith(RobolectricTestRunner.class)
public class BTPlayActivityTest {
    /**
     * The default adapter, enabled before each test; launch sets its name and bonded devices to
     * decide which phone the activity believes it is.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private ActivityController<BTPlayActivity> controller;

    @Before
    public void setUp() {
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void tearDown() {
        // A test that fails before launching leaves controller null, so there is nothing to close.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void hostSendsTheGuestItsSeatAndTheGuestsThrowMovesItsCoin() throws Exception {
        Remote guest = hostWithGuest();
        GameDataBT match = guest.match();
        // The guest's copy of the match marks its own blue seat as SELF and the host's green seat
        // as OPPONENT, named after the host adapter.
        assertEquals(GameData.PlayerStatus.SELF.getValue(), match.bluePlayerStatus);
        assertEquals(GameData.PlayerStatus.OPPONENT.getValue(), match.greenPlayerStatus);
        assertEquals("HostPhone", match.greenPlayerName);

        // The host starts; a throw other than the magic six passes the turn to the guest.
        run(500);
        // Tries seeds 1, 2, 3 and so on until the first draw of MathUtils.random(1, 6) is not 6,
        // then reseeds with that seed so the next draw repeats that non-six value.
        long seed = 0;
        do {
            MathUtils.random.setSeed(++seed);
        } while (MathUtils.random(1, 6) == 6);
        MathUtils.random.setSeed(seed);
        // Taps the host's dice actor, read from the play screen's private gameDice field.
        tap(controller.get(), (Actor) field(screen(controller.get()), "gameDice"));
        // Addressed to the host's green seat, this frame reports the guest's throw of 6.
        guest.send(GameData.CoinType.GREEN, "D|6|0.5|0.5|0.1|0.1");
        GameData data = controller.get().ludoApp.gameData;
        // Blue's first coin leaving position 0 on the host shows that the received throw was
        // applied to the guest's seat.
        waitFor(() -> data.bluePlayerData.positions[0] != 0);
    }

    @Test
    public void joiningDeviceTakesTheHostsMatchAndPlays() throws Exception {
        BluetoothDevice host = device("00:11:22:33:44:01", "HostPhone");
        // The blue seat button names the adapter GuestPhone, making this device the joining side,
        // with HostPhone as its only bonded device.
        controller = launch(R.id.btn_player_blue, host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> "HostPhone".equals(text(dialog, R.id.bt_connect_host_player)));

        // Stands in for the host's end of the link: frames sent here reach the guest, and what the
        // guest writes is gathered here.
        Remote remote = new Remote(host.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        GameData match = new GameData();
        match.areStarCellsEnabled = true; // the guest's own setting is the default No
        match.greenPlayerData.setData("HostPhone", GameData.PlayerType.PLAYER, GameData.PlayerStatus.OPPONENT);
        match.bluePlayerData.setData("GuestPhone", GameData.PlayerType.PLAYER, GameData.PlayerStatus.SELF);
        // The match frame is addressed to the guest's blue seat and holds the serialized Bluetooth
        // data, Base64 encoded without line breaks.
        remote.send(GameData.CoinType.BLUE, "M|" + Base64.encodeToString(match.getBluetoothData().serialize(), Base64.NO_WRAP));
        // Addressed to blue, this throw of 6 comes from the host, so it should move the host's
        // green coin on the guest's board.
        remote.send(GameData.CoinType.BLUE, "D|6|0.5|0.5|0.1|0.1");

        GameData data = controller.get().ludoApp.gameData;
        waitFor(() -> data.greenPlayerData.positions[0] != 0);
        assertTrue(data.bluePlayerData.isPlayerSelf());
        assertTrue("frames draw the host's star cells", data.areStarCellsEnabled);
        ImageView colour = dialog.findViewById(R.id.bt_connect_self_color);
        // The connect dialog shows the guest's colour from the received match, checked through the
        // resource its drawable was built from.
        assertEquals(R.drawable.coin_blue, shadowOf(colour.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void guestsLinkDroppingShowsTheDropPopupOnTheHost() throws Exception {
        hostWithGuest();
        run(500);
        // The host's thread for the blue guest, taken from btService; interrupting it and joining
        // for up to 5 seconds ends the link the way a drop would.
        Thread link = (Thread) field(field(controller.get(), "btService"), "guestPlayerBlueDataThread");
        link.interrupt();
        link.join(5000);
        run(1000);

        // The popup's Continue button carries on the match against Android.
        TextureRegion popup = ImageLoader.getTexture("popup");
        // Continue's position: the popup texture is scaled to 95% of the screen width and centred,
        // and the button sits 305 by 25 popup pixels from its corner. With an 800 pixel screen and
        // a 400 pixel popup, ratio is 1.9 and x is 20 + 579.5 = 599.5.
        float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
        float ratio = 0.95f * width / popup.getRegionWidth();
        float x = (width - 0.95f * width) / 2 + 305 * ratio, y = (height - ratio * popup.getRegionHeight()) / 2 + 25 * ratio;
        // A swipe that starts and ends at the same point acts as a tap.
        swipe(controller.get(), x, y, x, y);
        assertFalse(controller.get().ludoGame.isOnlineMatch);
    }

    @Test
    public void failedAcceptTellsTheUserAndCloses() throws Exception {
        // Hosts with GuestPhone bonded; the test expects interrupting the accept thread to fail
        // the accept, after which the activity finishes with a toast.
        controller = launch(R.id.btn_player_green, device("00:11:22:33:44:02", "GuestPhone"));
        ((Thread) field(field(controller.get(), "btService"), "acceptThread")).interrupt();
        waitFor(controller.get()::isFinishing);
        assertEquals("Could not host the match over Bluetooth", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Hosts a 2-player match from the launch screen, lets a guest join and starts the match.
     */
    private Remote hostWithGuest() throws Exception {
        BluetoothDevice guestDevice = device("00:11:22:33:44:02", "GuestPhone");
        // The green seat button makes this device the host, named HostPhone, with the guest as its
        // bonded peer.
        controller = launch(R.id.btn_player_green, guestDevice);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("HostPhone", text(dialog, R.id.bt_accept_self_text));

        // The server socket is reached through btService, its acceptThread and that thread's
        // mmServerSocket.
        BluetoothServerSocket server = (BluetoothServerSocket) field(field(field(controller.get(), "btService"),
                "acceptThread"), "mmServerSocket");
        // deviceConnected hands the waiting server a connection from guestDevice and returns the
        // socket for it, whose shadow the Remote drives as the guest.
        Remote guest = new Remote(((ShadowBluetoothServerSocket) Shadow.extract(server)).deviceConnected(guestDevice));
        // The guest's name shows in the blue slot only once the host has taken the connection.
        waitFor(() -> "GuestPhone".equals(text(dialog, R.id.bt_accept_blue_player)));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Start A Match?", shadowOf(prompt).getTitle().toString());
        // Confirming the prompt starts the match, after which the guest should receive the match
        // frame that match() reads.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return guest;
    }

    private ActivityController<BTPlayActivity> launch(int playerButton, BluetoothDevice paired) {
        // The blue button joins a match and the others host one, so the adapter gets the name the
        // other side's dialog expects to show.
        adapter.setName(playerButton == R.id.btn_player_blue ? "GuestPhone" : "HostPhone");
        // The single bonded device is the only peer on offer.
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Bluetooth mode first, then a seat button, which starts BTPlayActivity; that intent is
        // taken from the launch shadow and built with setup.
        launch.findViewById(R.id.btn_bluetooth).performClick();
        launch.findViewById(playerButton).performClick();
        Intent intent = shadowOf(launch).getNextStartedActivity();
        return Robolectric.buildActivity(BTPlayActivity.class, intent).setup();
    }

    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * BTService runs on its own threads, so the looper is driven until the condition holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives the condition 20 seconds, sleeping 2 ms and calling run(16) between checks, and
        // fails with "timed out" once the deadline passes.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(2);
            run(16);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Walks from the runtime class up the superclass chain, so fields declared in a parent
        // class are found too.
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // Object has no superclass, so a name missing all the way up rethrows the
                // NoSuchFieldException.
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    /**
     * The other device's end of a link: it sends frames and gathers what reaches it.
     */
    private static class Remote {
        /**
         * Its input feeder is what the activity reads, and its output sink is what the activity
         * wrote.
         */
        private final ShadowBluetoothSocket socket;
        /**
         * The reader thread writes it and the test thread reads it, so both lock on it.
         */
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();

        Remote(BluetoothSocket link) {
            socket = Shadow.extract(link);
            // Copies every byte the activity writes until the sink ends; an IOException ends the
            // thread quietly.
            Thread reader = new Thread(() -> {
                InputStream in = socket.getOutputStreamSink();
                try {
                    for (int b; (b = in.read()) >= 0; ) {
                        synchronized (received) {
                            received.write(b);
                        }
                    }
                } catch (IOException ignored) {
                }
            });
            // Daemon, so a reader still blocked on the sink does not keep the JVM alive.
            reader.setDaemon(true);
            reader.start();
        }

        void send(GameData.CoinType to, String message) throws IOException {
            // Sending "D|6|..." to GREEN writes GREEN's value, then "|D|6|..." and a NUL; the
            // flush makes the bytes available to the activity at once.
            socket.getInputStreamFeeder().write((to.getValue() + "|" + message + "\0").getBytes());
            socket.getInputStreamFeeder().flush();
        }

        /**
         * The first frame that reached this device, which must be the match.
         */
        GameDataBT match() throws Exception {
            waitFor(() -> {
                synchronized (received) {
                    // A NUL in the bytes means at least one whole frame has arrived.
                    return received.toString().contains("\0");
                }
            });
            String frame;
            synchronized (received) {
                frame = received.toString().split("\0")[0];
            }
            assertTrue(frame, frame.startsWith(GameData.CoinType.BLUE.getValue() + "|M|"));
            // substring(4) drops the seat and "|M|" prefix, four characters when the coin value is
            // one digit, and leaves the Base64 match to decode.
            return GameDataBT.deserialize(Base64.decode(frame.substring(4), Base64.NO_WRAP));
        }
    }
}
