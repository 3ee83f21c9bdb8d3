/*
 * Host-side waiting dialog for a Bluetooth match. It shows one slot per expected player, fills a
 * slot with each joining device's name and returns the coin color that device gets. A counter that
 * starts at one for the host goes up on every join; joins two, three and four get blue, red and
 * yellow. When the counter reaches the expected count, the progress view is hidden and an Ok
 * prompt calls back into BTPlayActivity to start the match. The cancel button asks for
 * confirmation before telling the activity the match was cancelled.
 */
package com.synovia.ct.ludoapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sylanix.games.ludo.main.data.GameData;

public class BTAcceptDialog extends Dialog implements View.OnClickListener {
    private BTPlayActivity activity;
    /**
     * totalPlayers is the expected count including the host. totalPlayersJoinedSoFar starts at 1
     * to count the host, so the first remote join makes it 2.
     */
    private int totalPlayers, totalPlayersJoinedSoFar;

    public BTAcceptDialog(BTPlayActivity act, int totalPlayers) {
        super(act);
        activity = act;
        this.totalPlayers = totalPlayers;
        totalPlayersJoinedSoFar = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_bt_accept_dialog);

        findViewById(R.id.bt_accept_cancel_btn).setOnClickListener(this);

        //Change the dialog layout based on the type of match
        switch (this.totalPlayers) {
            // For 2 players only the blue slot is used, for 3 blue and red, and for 4 all three.
            // Any other count matches no case and leaves every panel as the layout defines it.
            case 2:
                findViewById(R.id.bt_accept_red_panel).setVisibility(View.GONE);
                findViewById(R.id.bt_accept_yellow_panel).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.bt_accept_blue_player)).setText("[Waiting]");
                break;
            case 3:
                findViewById(R.id.bt_accept_yellow_panel).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.bt_accept_blue_player)).setText("[Waiting]");
                ((TextView) findViewById(R.id.bt_accept_red_player)).setText("[Waiting]");
                break;
            case 4:
                ((TextView) findViewById(R.id.bt_accept_blue_player)).setText("[Waiting]");
                ((TextView) findViewById(R.id.bt_accept_red_player)).setText("[Waiting]");
                ((TextView) findViewById(R.id.bt_accept_yellow_player)).setText("[Waiting]");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

        switch (v.getId()) {
            // Only OK reaches playerCanceledTheMatch. The Cancel button's listener is empty
            // because AlertDialog buttons close the alert themselves, and this hosting dialog is
            // not dismissed here.
            case R.id.bt_accept_cancel_btn:
                alert.setTitle("Please Confirm!..");
                alert.setMessage("Are you sure want to cancel hosting the match?");

                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        activity.playerCanceledTheMatch();
                    }
                });

                alert.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });

                alert.show();
                break;
        }

    }

    /**
     * Reads a view from the layout set in onCreate, so it works only after the dialog has been
     * created.
     */
    public void setSelfDeviceName(String deviceName) {
        ((TextView) findViewById(R.id.bt_accept_self_text)).setText(deviceName);
    }

    /**
     * Counts one more joined device, labels its slot and returns its color. For example, with
     * totalPlayers 3 the first call makes the count 2 and returns BLUE; the second makes it 3,
     * returns RED and opens the start prompt.
     */
    public GameData.CoinType playerHadJoined(String deviceName) {
        // GREEN comes back unchanged only when the count goes past 4, since counts 2 to 4 each
        // overwrite it and fill no slot otherwise.
        GameData.CoinType assignedCoinType = GameData.CoinType.GREEN;
        totalPlayersJoinedSoFar++;
        switch (totalPlayersJoinedSoFar) {
            case 2:
                ((TextView) findViewById(R.id.bt_accept_blue_player)).setText(deviceName);
                assignedCoinType = GameData.CoinType.BLUE;
                break;
            case 3:
                ((TextView) findViewById(R.id.bt_accept_red_player)).setText(deviceName);
                assignedCoinType = GameData.CoinType.RED;
                break;
            case 4:
                ((TextView) findViewById(R.id.bt_accept_yellow_player)).setText(deviceName);
                assignedCoinType = GameData.CoinType.YELLOW;
                break;
        }

        // Uses equality, so the prompt appears once, on the join that reaches the expected count;
        // later joins never open it again.
        if (totalPlayersJoinedSoFar == totalPlayers) {
            findViewById(R.id.bt_accept_progress).setVisibility(View.GONE);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle("Start A Match?");
            builder.setMessage("All players have joined, ready to start the match?");
            // The prompt has only this button, so its one action is asking the activity to start
            // the match.
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.hostWantsToStartTheMatch();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        return assignedCoinType;
    }
}
