/*
 * Holds one remote player's Bluetooth socket and display name, plus two flags that both start true
 * when the socket is wrapped.
 */
package com.synovia.ct.ludoapp;

import android.bluetooth.BluetoothSocket;

public class BTPlayer {
    public BluetoothSocket btSocket;
    public boolean isPlaying, isConnected;
    public String playerName;

    public BTPlayer(BluetoothSocket socket)
    {
        btSocket = socket;
        isPlaying = true;
        isConnected = true;
    }
}
