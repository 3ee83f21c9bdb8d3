package com.synovia.ct.ludoapp;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.data.GameDataBT;
import com.sylanix.games.ludo.main.data.PlayerData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The Bluetooth match: PlayActivity's online match over BTService. The host (GREEN) takes the
 * guests, who get BLUE, RED and YELLOW in the order they join, and sends each the match; guests
 * reach each other through the host. On the wire each frame is "seat|message", seat being the
 * addressee's CoinType value, in the platform charset and ended by a zero byte. The messages are
 * PlayActivity's, plus "M|" and the Base64 of a GameDataBT (the match) and "X|" and the seat of a
 * dropped guest.
 */
public class BTPlayActivity extends PlayActivity {
    /**
     * The seat of each BTService link on the host: 1 red, 2 blue, 3 yellow (0 is the host link).
     */
    private static final GameData.CoinType[] LINK_SEATS = {GameData.CoinType.GREEN, GameData.CoinType.RED,
            GameData.CoinType.BLUE, GameData.CoinType.YELLOW};

    private BTService btService;
    private BTAcceptDialog acceptDialog;
    private BTConnectDialog connectDialog;
    private boolean isHost;
    /**
     * The bytes of each link's frame so far, by link.
     */
    private final ByteArrayOutputStream[] frames = {new ByteArrayOutputStream(), new ByteArrayOutputStream(),
            new ByteArrayOutputStream(), new ByteArrayOutputStream()};

    /**
     * Runs on the main thread and drops BTService's messages once the activity is going away.
     */
    private final Handler btHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing() && !isDestroyed()) {
                serviceMessage(msg);
            }
        }
    };

    /**
     * Both devices build their board before a guest gets the match, so the host always starts and
     * the values that setBluetoothData fixes hold from the start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GameData data = ((LudoApplication) getApplication()).gameData;
        // Set before super.onCreate, which builds LudoGame on this data.
        data.whoIsTurnNow = GameData.CoinType.GREEN;
        data.setBluetoothData(data.getBluetoothData());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isOnlineMatch() {
        return true;
    }

    /**
     * BT_MODE 1, 2 and 3 host a match of 2, 3 and 4 players; 4 joins one.
     */
    @Override
    protected void startOnlineMatch() {
        btService = new BTService(btHandler);
        // Example: BT_MODE 3 hosts four players, so the dialog waits for 4 and the service accepts
        // 3 guests.
        int mode = getIntent().getIntExtra("BT_MODE", 4);
        isHost = mode != 4;
        if (isHost) {
            String selfName = btService.getSelfDeviceName();
            ludoApp.gameData.greenPlayerData.setData(selfName, GameData.PlayerType.PLAYER, GameData.PlayerStatus.SELF);
            // These seats stay muted until a guest is seated in one on connect.
            ludoApp.gameData.redPlayerData.mute();
            ludoApp.gameData.bluePlayerData.mute();
            ludoApp.gameData.yellowPlayerData.mute();
            acceptDialog = new BTAcceptDialog(this, mode + 1);
            acceptDialog.setCancelable(false);
            acceptDialog.show();
            acceptDialog.setSelfDeviceName(selfName);
            btService.accept(mode);
        } else {
            final BluetoothDevice[] devices = ludoApp.getPairedDevices().toArray(new BluetoothDevice[0]);
            // With one paired device there is nothing to pick; cancelling the picker leaves the
            // match.
            if (devices.length == 1) {
                connect(devices[0]);
            } else {
                String[] names = new String[devices.length];
                for (int i = 0; i < devices.length; i++) {
                    names[i] = devices[i].getName();
                }
                new AlertDialog.Builder(this)
                        .setTitle("Which device hosts the match?")
                        .setItems(names, (dialog, which) -> connect(devices[which]))
                        .setOnCancelListener(dialog -> finish())
                        .show();
            }
        }
    }

    private void connect(BluetoothDevice hostDevice) {
        connectDialog = new BTConnectDialog(this);
        connectDialog.setCancelable(false);
        connectDialog.show();
        btService.connect(hostDevice);
    }

    @Override
    protected void leaveOnlineMatch() {
        // Drops pending service messages and the delayed dialog dismiss, so none of them runs
        // after the match is left.
        btHandler.removeCallbacksAndMessages(null);
        btService.exit();
    }

    /**
     * A guest sends everything to the host, which hands it on.
     */
    @Override
    protected void sendToPlayer(GameData.CoinType seat, String message) {
        // The zero byte ends the frame, so the reader in serviceMessage can split the byte stream.
        String frame = seat.getValue() + "|" + message + "\0";
        if (!isHost) {
            btService.sendStringToHost(frame);
            return;
        }
        // GREEN is the host itself, so no frame is sent for it.
        switch (seat) {
            case RED:
                btService.sendStringToRedGuest(frame);
                break;
            case BLUE:
                btService.sendStringToBlueGuest(frame);
                break;
            case YELLOW:
                btService.sendStringToYellowGuest(frame);
                break;
        }
    }

    /**
     * Called by both dialogs once the user confirms Cancel.
     */
    public void playerCanceledTheMatch() {
        if (acceptDialog != null) {
            acceptDialog.dismiss();
        }
        if (connectDialog != null) {
            connectDialog.dismiss();
        }
        btService.exit();
        finish();
    }

    /**
     * Sends each guest the match with its own seat as SELF, then starts it.
     */
    public void hostWantsToStartTheMatch() {
        for (PlayerData guest : getPlayers()) {
            if (guest.isPlayerOpponent()) {
                GameDataBT match = ludoApp.gameData.getBluetoothData();
                // Each guest sees green, the host, as an opponent and only its own seat as SELF.
                match.greenPlayerStatus = GameData.PlayerStatus.OPPONENT.getValue();
                switch (guest.coinType) {
                    case RED:
                        match.redPlayerStatus = GameData.PlayerStatus.SELF.getValue();
                        break;
                    case BLUE:
                        match.bluePlayerStatus = GameData.PlayerStatus.SELF.getValue();
                        break;
                    case YELLOW:
                        match.yellowPlayerStatus = GameData.PlayerStatus.SELF.getValue();
                        break;
                }
                try {
                    sendToPlayer(guest.coinType, "M|" + Base64.encodeToString(match.serialize(), Base64.NO_WRAP));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        acceptDialog.dismiss();
        // The host starts once every guest has been sent the match.
        ludoGame.onlineEventAllPlayersJoined();
    }

    /**
     * BTService's codes: 0 link lost, 1 connect or accept failed, 2 connected, 4 bytes read.
     */
    private void serviceMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // THREAD is the link index: 0 the host link, otherwise an index into LINK_SEATS.
                int link = msg.getData().getInt("THREAD");
                if (link == 0) {
                    ludoGame.onlineEventSelfGotDisconnected();
                } else {
                    GameData.CoinType seat = LINK_SEATS[link];
                    ludoGame.onlineEventOpponentGotDisconnected(seat.getValue());
                    for (PlayerData guest : getPlayers()) {
                        if (guest.isPlayerOpponent() && guest.coinType != seat) {
                            // The other guests learn of the drop only through the host, since they
                            // have no link to the dropped guest.
                            sendToPlayer(guest.coinType, "X|" + seat.getValue());
                        }
                    }
                }
                break;
            }
            case 1:
                Toast.makeText(this, isHost ? "Could not host the match over Bluetooth"
                        : "Could not connect to the hosting device", Toast.LENGTH_LONG).show();
                finish();
                break;
            case 2: {
                String name = msg.getData().getString("NAME");
                if (isHost) {
                    // The accept dialog picks the joiner's seat; that seat then stops being muted.
                    GameData.CoinType seat = acceptDialog.playerHadJoined(name);
                    playerAt(seat).setData(name, GameData.PlayerType.PLAYER, GameData.PlayerStatus.OPPONENT);
                } else {
                    connectDialog.setSelfDeviceName(btService.getSelfDeviceName());
                    connectDialog.hostConnected(name);
                }
                break;
            }
            case 4: {
                // arg2 is the link and arg1 the number of bytes read; a read may hold part of a
                // frame or several frames, so bytes build up per link until each zero byte.
                ByteArrayOutputStream frame = frames[msg.arg2];
                byte[] bytes = (byte[]) msg.obj;
                for (int i = 0; i < msg.arg1; i++) {
                    if (bytes[i] != 0) {
                        frame.write(bytes[i]);
                    } else {
                        frameReceived(frame.toString());
                        frame.reset();
                    }
                }
                break;
            }
        }
    }

    /**
     * The host hands on a frame for another guest; the addressee applies it.
     */
    private void frameReceived(String frame) {
        String[] parts = frame.split("\\|", 2);
        // The seat value is used as an index into CoinType.values().
        GameData.CoinType seat = GameData.CoinType.values()[Integer.parseInt(parts[0])];
        String message = parts[1];
        // Only the host relays; on a guest every frame is taken as its own.
        if (isHost && seat != GameData.CoinType.GREEN) {
            // sendToPlayer adds the seat prefix again for the next hop.
            sendToPlayer(seat, message);
        } else if (message.startsWith("M|")) {
            matchReceived(message.substring(2));
        } else if (message.startsWith("X|")) {
            ludoGame.onlineEventOpponentGotDisconnected(Integer.parseInt(message.substring(2)));
        } else {
            messageReceived(message);
        }
    }

    /**
     * A guest takes the host's match, shows its colour for a moment and starts.
     */
    private void matchReceived(String base64) {
        try {
            ludoApp.gameData.setBluetoothData(GameDataBT.deserialize(Base64.decode(base64, Base64.NO_WRAP)));
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (PlayerData player : getPlayers()) {
            if (player.isPlayerSelf()) {
                connectDialog.playerColorAssigned(player.coinType);
            }
        }
        // The colour shows for two seconds while the board already runs beneath the dialog.
        btHandler.postDelayed(connectDialog::dismiss, 2000);
        ludoGame.onlineEventAllPlayersJoined();
    }

    private PlayerData playerAt(GameData.CoinType seat) {
        for (PlayerData player : getPlayers()) {
            if (player.coinType == seat) {
                return player;
            }
        }
        // null when no player sits in that seat.
        return null;
    }
}
