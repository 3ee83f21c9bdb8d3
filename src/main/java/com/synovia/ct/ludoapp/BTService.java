/*
 * Runs a Bluetooth RFCOMM link: as host, accept() binds up to three incoming sockets to guest
 * slots; as guest, connect() opens one host slot. Each open socket gets a DataThread that reads in
 * a loop and posts the bytes to the Handler given at construction, while the send methods write
 * from the caller's thread. Results reach the caller only as Handler messages, by what code: 0
 * link lost, 1 listen or connect failed, 2 peer joined, 3 all guests joined, 4 bytes read, 5 write
 * done, 6 write failed. exit() closes every socket, which also ends the threads blocked on them.
 */
package com.synovia.ct.ludoapp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

public class BTService {

    /**
     * Service record name advertised while listening; the guest side finds the service by the UUID
     * below, not by this name.
     */
    private static final String NAME = "LudoBluetoothRadioService";
    /**
     * Both sides use this same UUID: the host registers it when listening and the guest asks for
     * it when creating its socket, so they must match for a connection to form.
     */
    private static final UUID MY_UUID = UUID.fromString("a13a13121a-13ac-1213-8ad8-090013000");

    private final BluetoothAdapter btAdapter;
    /**
     * Messages sent from the worker threads are handled on this Handler's own looper thread, not
     * on the thread that sent them.
     */
    private final Handler messageHandler;
    private ConnectThread connectThread;
    private AcceptThread acceptThread;
    /**
     * Slot for this device's link to a host, thread type 0; the three fields below are a host's
     * links to its guests, thread types 1 red, 2 blue and 3 yellow.
     */
    private DataThread hostPlayerDataThread;

    private DataThread guestPlayerRedDataThread;
    private DataThread guestPlayerBlueDataThread;
    private DataThread guestPlayerYellowDataThread;

    private static final String TAG = "WHILOGS";

    public BTService(Handler handler) {
        messageHandler = handler;
        // Android returns null here when the device has no Bluetooth adapter.
        btAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public String getSelfDeviceName() {
        return btAdapter.getName();
    }

    /**
     * Closing a socket makes a blocked accept(), connect() or read() throw, so each worker thread
     * ends on its own and reports it: code 1 from accept or connect, code 0 from a data thread.
     */
    public synchronized void exit() {
        if (connectThread != null) {
            connectThread.cancel();
        }
        if (acceptThread != null) {
            acceptThread.cancel();
        }
        if (hostPlayerDataThread != null) {
            hostPlayerDataThread.cancel();
            hostPlayerDataThread = null;
        }
        if (guestPlayerRedDataThread != null) {
            guestPlayerRedDataThread.cancel();
            guestPlayerRedDataThread = null;
        }
        if (guestPlayerBlueDataThread != null) {
            guestPlayerBlueDataThread.cancel();
            guestPlayerBlueDataThread = null;
        }
        if (guestPlayerYellowDataThread != null) {
            guestPlayerYellowDataThread.cancel();
            guestPlayerYellowDataThread = null;
        }
    }

    /**
     * The count decides after how many accepted sockets code 3 is sent and listening stops.
     */
    public synchronized void accept(int totalPlayersToAccept) {
        acceptThread = new AcceptThread(totalPlayersToAccept);
        acceptThread.start();
    }

    /**
     * On success this device's single link goes into the host slot, thread type 0.
     */
    public synchronized void connect(BluetoothDevice hostedDevice) {
        connectThread = new ConnectThread(hostedDevice);
        connectThread.start();
    }

    /**
     * Listens on one server socket and hands each accepted socket to the next guest slot in the
     * fixed order blue, red, yellow.
     */
    private class AcceptThread extends Thread {
        private final BluetoothServerSocket mmServerSocket;
        private final int totalPlayersToAccept;
        /**
         * Changed only inside run() under the service lock; its value picks the slot for the next
         * socket.
         */
        private int totalPlayersAccepted;

        /**
         * If listening fails, failure code 1 is sent at once, mmServerSocket stays null and run()
         * ends at once.
         */
        public AcceptThread(int totalPlayers) {
            BluetoothServerSocket tmp = null;
            totalPlayersToAccept = totalPlayers;
            totalPlayersAccepted = 0;
            try {
                Log.d(TAG, "trying to use RFCOMM");
                tmp = btAdapter.listenUsingRfcommWithServiceRecord(
                        NAME, MY_UUID);
            } catch (IOException e) {
                acceptFailed();
                Log.e(TAG, "listen() failed", e);
            }
            mmServerSocket = tmp;
        }

        public void run() {
            BluetoothSocket socket = null;
            setName("AcceptThread");
            if (mmServerSocket == null) return;

            // Loops until the wanted count is reached or accept() throws, for example when exit()
            // closes the server socket.
            while (true) {
                try {
                    Log.d(TAG, "trying to accept");
                    socket = mmServerSocket.accept();
                    Log.d(TAG, "accepted");
                } catch (IOException e) {
                    // Code 1 is also sent when cancel() or exit() closes the server socket.
                    acceptFailed();
                    Log.e(TAG, "accept() failed", e);
                    break;
                }
                if (socket != null) {
                    // The service lock keeps slot assignment and messaging in order with exit()
                    // and the other synchronized methods.
                    synchronized (BTService.this) {

                        // The slot follows arrival order. Example with accept(3): the first socket
                        // becomes blue (type 2), the second red (1), the third yellow (3); after
                        // the third the count is 3, equal to the target, so code 3 is sent and the
                        // loop ends.
                        switch (totalPlayersAccepted) {
                            case 0: {
                                Log.d(TAG, "starting Blue Player Data Thread");
                                // An older thread in the slot is closed before it is replaced, so
                                // its socket does not stay open.
                                if (guestPlayerBlueDataThread != null) {
                                    guestPlayerBlueDataThread.cancel();
                                }
                                guestPlayerBlueDataThread = new DataThread(socket, 2);
                                guestPlayerBlueDataThread.start();
                                break;
                            }
                            case 1: {
                                Log.d(TAG, "starting Red Player Data Thread");
                                if (guestPlayerRedDataThread != null) {
                                    guestPlayerRedDataThread.cancel();
                                }
                                guestPlayerRedDataThread = new DataThread(socket, 1);
                                guestPlayerRedDataThread.start();
                                break;
                            }
                            case 2: {
                                Log.d(TAG, "starting Yellow Player Data Thread");
                                if (guestPlayerYellowDataThread != null) {
                                    guestPlayerYellowDataThread.cancel();
                                }
                                guestPlayerYellowDataThread = new DataThread(socket, 3);
                                guestPlayerYellowDataThread.start();
                                break;
                            }
                        }

                        ++totalPlayersAccepted;

                        Log.d(TAG, "Total Accepted Players: " + totalPlayersAccepted);

                        // Code 2 is posted for every guest before the possible code 3, so the
                        // handler sees each name first.
                        accepted(socket.getRemoteDevice());

                        if (totalPlayersAccepted == totalPlayersToAccept) {
                            allDevicesAccepted();
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Closing the server socket unblocks accept() in run(), which then ends that thread.
         */
        public void cancel() {
            try {
                Log.d(TAG, "Accept Thread Close called...");
                if (mmServerSocket != null) mmServerSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of server failed", e);
            }
        }
    }

    /**
     * Makes one outgoing RFCOMM connection and, on success, hands the socket to a DataThread in
     * the host slot.
     */
    private class ConnectThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final BluetoothDevice mmDevice;

        public ConnectThread(BluetoothDevice device) {
            mmDevice = device;
            BluetoothSocket tmp = null;

            try {
                tmp = device.createRfcommSocketToServiceRecord(MY_UUID);
            } catch (IOException e) {
                connectionFailed();
                Log.d(TAG, "create() failed", e);
            }
            mmSocket = tmp;
        }

        public void run() {
            Log.d(TAG, "BEGIN mConnectThread");
            setName("ConnectThread");
            // A socket that could not be created has already sent failure code 1.
            if (mmSocket == null) return;

            try {
                // Blocks until the host accepts or the attempt fails; cancel() from another thread
                // makes it throw.
                mmSocket.connect();
            } catch (IOException e) {
                connectionFailed();
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                    Log.d(TAG, "unable to close() socket during connection failure", e2);
                }
                return;
            }
            // A previous host link is closed first, so only one host link stays open.
            if (hostPlayerDataThread != null) {
                hostPlayerDataThread.cancel();
            }
            hostPlayerDataThread = new DataThread(mmSocket, 0);
            hostPlayerDataThread.start();
            // The data thread starts before code 2 is sent, so a code 4 may reach the handler
            // first.
            connected(mmDevice);
        }

        public void cancel() {
            try {
                Log.d(TAG, "Connect Thread Close called...");
                if (mmSocket != null) mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }
    }

    /**
     * Sends code 2 with the peer name under key NAME; connected() below sends the same message for
     * the guest side, so the handler cannot tell the two apart by code.
     */
    private synchronized void accepted(BluetoothDevice btDevice) {
        Log.d(TAG, "Sending BT_SRVC_CONNECT_SUCCESS Message!..");
        Message btMessage = messageHandler.obtainMessage(2);
        Bundle btBundle = new Bundle();
        btBundle.putString("NAME", btDevice.getName());
        btMessage.setData(btBundle);
        messageHandler.sendMessage(btMessage);
    }

    private synchronized void connected(BluetoothDevice btDevice) {
        Log.d(TAG, "Sending BT_SRVC_CONNECT_SUCCESS Message!..");
        Message btMessage = messageHandler.obtainMessage(2);
        Bundle btBundle = new Bundle();
        btBundle.putString("NAME", btDevice.getName());
        btMessage.setData(btBundle);
        messageHandler.sendMessage(btMessage);
    }

    /**
     * Code 3: the host now has as many guests as accept() asked for.
     */
    private synchronized void allDevicesAccepted() {
        messageHandler.sendEmptyMessage(3);
    }

    /**
     * Code 1 with no data; acceptFailed() below sends the identical message, so connect and listen
     * failures share one code.
     */
    private void connectionFailed() {
        Log.d(TAG, "Sending BT_SRVC_CONNECT_FAILED Message!..");
        messageHandler.sendEmptyMessage(1);
    }

    private void acceptFailed() {
        Log.d(TAG, "Sending BT_SRVC_CONNECT_FAILED Message!..");
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * Code 0 with key THREAD naming which slot dropped: 0 host, 1 red, 2 blue, 3 yellow.
     */
    private synchronized void dataConnectionLost(int threadType) {
        Log.d(TAG, "Sending BT_SRVC_DATA_FAILED Message!..");
        Message btMessage = messageHandler.obtainMessage(0);
        Bundle btBundle = new Bundle();
        btBundle.putInt("THREAD", threadType);
        btMessage.setData(btBundle);
        messageHandler.sendMessage(btMessage);
    }

    /**
     * Owns one socket: run() reads on this thread, while write() runs on whatever thread calls a
     * send method.
     */
    private class DataThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;

        /**
         * Slot id copied into every read and loss message, so the handler knows which peer a
         * message concerns.
         */
        private final int threadType;

        public DataThread(BluetoothSocket socket, int threadType) {
            Log.d(TAG, "create DataThread");
            this.threadType = threadType;
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // If getting a stream throws, that field stays null and the failure is only logged.
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.e(TAG, "temp sockets not created", e);
            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        public void run() {
            Log.d(TAG, "BEGIN DataThread");
            // One buffer is reused by every read; a read returns whatever bytes are available, up
            // to 1024, so one read need not match one write by the peer.
            byte[] buffer = new byte[1024];
            int bytes;
            while (true) {
                try {
                    Log.d(TAG, "Trying to Read..");
                    // Each message gets its own copy of the bytes read, arg1 their count and arg2
                    // the link (threadType).
                    bytes = mmInStream.read(buffer);
                    // The copy is needed because the next read overwrites buffer before the
                    // handler may run. Example: a 12-byte read gives a Message with arg1 12 and a
                    // 12-byte array as obj.
                    messageHandler.obtainMessage(4, bytes, threadType, Arrays.copyOf(buffer, bytes))
                            .sendToTarget();
                } catch (IOException e) {
                    Log.e(TAG, "disconnected", e);
                    // Reached when the peer drops or cancel() closes the socket; code 0 is sent
                    // and the thread ends.
                    dataConnectionLost(threadType);
                    break;
                }
            }
        }

        /**
         * Blocks the calling thread until the bytes are handed to the stream; the same array goes
         * out as obj of code 5 on success or code 6 on failure.
         */
        public void write(byte[] buffer) {
            try {
                Log.d(TAG, "Trying to Write..");
                mmOutStream.write(buffer);
                messageHandler.obtainMessage(5, -1, -1, buffer)
                        .sendToTarget();
            } catch (IOException e) {
                messageHandler.obtainMessage(6, -1, -1, buffer)
                        .sendToTarget();
                Log.e(TAG, "Exception during write", e);
            }
        }

        /**
         * Closing the socket also unblocks the read in run(), which then sends code 0.
         */
        public void cancel() {
            try {
                Log.d(TAG, "Data Thread Close called...");
                mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }
    }

    /**
     * Sends the text's bytes in the platform default encoding. The host slot is filled only after
     * connect() succeeds, so call this only then; the guest senders likewise need their slot
     * filled by accept().
     */
    public void sendStringToHost(String strData) {
        hostPlayerDataThread.write(strData.getBytes());
    }

    public void sendStringToBlueGuest(String strData) {
        guestPlayerBlueDataThread.write(strData.getBytes());
    }

    public void sendStringToYellowGuest(String strData) {
        guestPlayerYellowDataThread.write(strData.getBytes());
    }

    public void sendStringToRedGuest(String strData) {
        guestPlayerRedDataThread.write(strData.getBytes());
    }

    /**
     * Raw bytes go out unchanged; the peer may receive them split across several code 4 messages.
     */
    public void sendDataToBlueGuest(byte[] byteData) {
        guestPlayerBlueDataThread.write(byteData);
    }

    public void sendDataToYellowGuest(byte[] byteData) {
        guestPlayerYellowDataThread.write(byteData);
    }

    public void sendDataToRedGuest(byte[] byteData) {
        guestPlayerRedDataThread.write(byteData);
    }
}
