/*
 * Pops up a dialog with the dice face counts of one match, taken from the PartStatsData passed in
 * at construction. onCreate drops the title, inflates the layout, labels the two columns by match
 * type and fills twelve counters. The single button closes the dialog.
 */
package com.synovia.ct.ludoapp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class StatsDialog extends Dialog implements android.view.View.OnClickListener {
	/**
	 * This is read only in onCreate, so it must be non-null by the time the dialog is shown.
	 */
	private PartStatsData partStatsData;

	public StatsDialog(Activity activity, PartStatsData partStatsData) {
		super(activity);
		this.partStatsData = partStatsData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // This is allowed here because it still runs before setContentView, and after the content
        // is set the request would throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_stats_dialog);

        // Online matches compare you against the opponents, and offline ones compare the human
        // players against Android.
        if(partStatsData.isOnlineMatch) {
            ((TextView) findViewById(R.id.txt_you_label)).setText("You");
            ((TextView) findViewById(R.id.txt_oppo_label)).setText("Opponents");
        } else {
            ((TextView) findViewById(R.id.txt_you_label)).setText("Players");
            ((TextView) findViewById(R.id.txt_oppo_label)).setText("Android");
        }

        ((TextView) findViewById(R.id.dice_1_you_count)).setText(partStatsData.diceCountYou1 + "");
        ((TextView) findViewById(R.id.dice_2_you_count)).setText(partStatsData.diceCountYou2 + "");
        ((TextView) findViewById(R.id.dice_3_you_count)).setText(partStatsData.diceCountYou3 + "");
        ((TextView) findViewById(R.id.dice_4_you_count)).setText(partStatsData.diceCountYou4 + "");
        ((TextView) findViewById(R.id.dice_5_you_count)).setText(partStatsData.diceCountYou5 + "");
        ((TextView) findViewById(R.id.dice_6_you_count)).setText(partStatsData.diceCountYou6 + "");

        ((TextView) findViewById(R.id.dice_1_oppo_count)).setText(partStatsData.diceCountOppo1 + "");
        ((TextView) findViewById(R.id.dice_2_oppo_count)).setText(partStatsData.diceCountOppo2 + "");
        ((TextView) findViewById(R.id.dice_3_oppo_count)).setText(partStatsData.diceCountOppo3 + "");
        ((TextView) findViewById(R.id.dice_4_oppo_count)).setText(partStatsData.diceCountOppo4 + "");
        ((TextView) findViewById(R.id.dice_5_oppo_count)).setText(partStatsData.diceCountOppo5 + "");
        ((TextView) findViewById(R.id.dice_6_oppo_count)).setText(partStatsData.diceCountOppo6 + "");

        // The dialog itself is the listener, so onClick ignores which view fired, and only this
        // button is registered.
        findViewById(R.id.btn_stats_popup).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
			  dismiss();
			}
}
