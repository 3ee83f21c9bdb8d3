/*
 * Joining-side dialog for a Bluetooth match, driven by BTPlayActivity. It opens with a connecting
 * title and a wait placeholder; the activity then reports this device's own name, the host's name
 * once connected, and the coin color given to this device. The cancel button asks for confirmation
 * and only on OK tells the activity the player cancelled. The setter methods read views from the
 * layout set in onCreate, so the dialog must be created before they are called.
 */
package com.synovia.ct.ludoapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylanix.games.ludo.main.data.GameData;

public class BTConnectDialog extends Dialog implements View.OnClickListener{
    private BTPlayActivity activity;

    public BTConnectDialog(BTPlayActivity act)
    {
        super(act);
        activity = act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede setContentView, since Android rejects feature requests after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_bt_connect_dialog);

        findViewById(R.id.bt_connect_cancel_btn).setOnClickListener(this);

        ((TextView) findViewById(R.id.bt_connect_title)).setText("Connecting to Host Device");
        ((TextView) findViewById(R.id.bt_connect_self_text)).setText("[Please Wait..]");
    }

    @Override
    public void onClick(View v) {

        final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());

        switch (v.getId()) {
            // Only OK calls playerCanceledTheMatch. Cancel's listener is empty because AlertDialog
            // buttons close the alert on their own.
            case R.id.bt_connect_cancel_btn:
                alert.setTitle("Please Confirm!..");
                alert.setMessage("Are you sure want to cancel joining a hosted match?");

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
     * Replaces the wait placeholder set in onCreate with this device's name.
     */
    public void setSelfDeviceName(String deviceName)
    {
        ((TextView) findViewById(R.id.bt_connect_self_text)).setText(deviceName);
    }

    /**
     * Shows the host's device name and switches the dialog to its waiting-for-start state.
     */
    public void hostConnected(String deviceName) {

        ((TextView) findViewById(R.id.bt_connect_host_player)).setText(deviceName);
        findViewById(R.id.bt_connect_progress).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.bt_connect_title)).setText("Connected, Waiting for match start");
    }

    /**
     * Shows the assigned color by swapping in the matching coin drawable. A null coinType throws
     * NullPointerException when switched on.
     */
    public void playerColorAssigned(GameData.CoinType coinType) {
        switch(coinType)
        {
            case BLUE:
                ((ImageView)findViewById(R.id.bt_connect_self_color)).setImageResource(R.drawable.coin_blue);
                break;

            case GREEN:
                ((ImageView)findViewById(R.id.bt_connect_self_color)).setImageResource(R.drawable.coin_green);
                break;

            case RED:
                ((ImageView)findViewById(R.id.bt_connect_self_color)).setImageResource(R.drawable.coin_red);
                break;

            case YELLOW:
                ((ImageView)findViewById(R.id.bt_connect_self_color)).setImageResource(R.drawable.coin_yellow);
                break;
        }
    }
}
