/*
 * Shows the lifetime dice and match counters on a full-screen screen with a banner ad below them.
 * onCreate first sets the window features, then inflates the layout and adds and loads the ad. It
 * then reads the StatsData object held by the application and copies every counter into its
 * TextView. The activity keeps no state of its own and reads the values once per creation, so
 * counts that change while it is open show only after it is created again.
 */
package com.synovia.ct.ludoapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

public class StatsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, because calling
        // requestWindowFeature after the content is set throws an AndroidRuntimeException, so this
        // runs ahead of the layout.
        setActivityWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_stats);
        // This must follow setContentView, because createAdView looks up the admob_banner_stats
        // container in this layout.
        createAdView();

        // The cast requires the manifest to name LudoApplication as the application class. View
        // ids follow dice_<face><column>_count, where column 0 is offline you, 1 offline Android,
        // 2 online you and 3 online opponents, so dice_30_count shows diceCountOfflineYou3. Each
        // int is joined with "" because setText(int) would treat the number as a string resource
        // id.
        StatsData statsData = ((LudoApplication) getApplication()).statsData;

        ((TextView) findViewById(R.id.dice_10_count)).setText(statsData.diceCountOfflineYou1 + "");
        ((TextView) findViewById(R.id.dice_20_count)).setText(statsData.diceCountOfflineYou2 + "");
        ((TextView) findViewById(R.id.dice_30_count)).setText(statsData.diceCountOfflineYou3 + "");
        ((TextView) findViewById(R.id.dice_40_count)).setText(statsData.diceCountOfflineYou4 + "");
        ((TextView) findViewById(R.id.dice_50_count)).setText(statsData.diceCountOfflineYou5 + "");
        ((TextView) findViewById(R.id.dice_60_count)).setText(statsData.diceCountOfflineYou6 + "");

        ((TextView) findViewById(R.id.dice_11_count)).setText(statsData.diceCountOfflineAnd1 + "");
        ((TextView) findViewById(R.id.dice_21_count)).setText(statsData.diceCountOfflineAnd2 + "");
        ((TextView) findViewById(R.id.dice_31_count)).setText(statsData.diceCountOfflineAnd3 + "");
        ((TextView) findViewById(R.id.dice_41_count)).setText(statsData.diceCountOfflineAnd4 + "");
        ((TextView) findViewById(R.id.dice_51_count)).setText(statsData.diceCountOfflineAnd5 + "");
        ((TextView) findViewById(R.id.dice_61_count)).setText(statsData.diceCountOfflineAnd6 + "");
        
        ((TextView) findViewById(R.id.dice_12_count)).setText(statsData.diceCountOnlineYou1 + "");
        ((TextView) findViewById(R.id.dice_22_count)).setText(statsData.diceCountOnlineYou2 + "");
        ((TextView) findViewById(R.id.dice_32_count)).setText(statsData.diceCountOnlineYou3 + "");
        ((TextView) findViewById(R.id.dice_42_count)).setText(statsData.diceCountOnlineYou4 + "");
        ((TextView) findViewById(R.id.dice_52_count)).setText(statsData.diceCountOnlineYou5 + "");
        ((TextView) findViewById(R.id.dice_62_count)).setText(statsData.diceCountOnlineYou6 + "");

        ((TextView) findViewById(R.id.dice_13_count)).setText(statsData.diceCountOnlineOppo1 + "");
        ((TextView) findViewById(R.id.dice_23_count)).setText(statsData.diceCountOnlineOppo2 + "");
        ((TextView) findViewById(R.id.dice_33_count)).setText(statsData.diceCountOnlineOppo3 + "");
        ((TextView) findViewById(R.id.dice_43_count)).setText(statsData.diceCountOnlineOppo4 + "");
        ((TextView) findViewById(R.id.dice_53_count)).setText(statsData.diceCountOnlineOppo5 + "");
        ((TextView) findViewById(R.id.dice_63_count)).setText(statsData.diceCountOnlineOppo6 + "");

        // Three lines for offline results: with 5 played, 3 won and 2 lost the text reads "Played
        // - 5", "Won - 3", "Lost - 2".
        String temp = "Played - " + statsData.totalOfflineMatchesPlayed + "\nWon - " + statsData.totalOfflineMatchesWon + "\nLost - " + statsData.totalOfflineMatchesLost;
        ((TextView) findViewById(R.id.total_offline_matches)).setText(temp);

        // Online matches report finishing places instead of a lost count, with one line each for
        // 1st, 2nd and 3rd.
        temp = "Played - " + statsData.totalOnlineMatchesPlayed + "\nWon 1st - " + statsData.totalOnlineMatchesWon1 + "\nWon 2nd - " + statsData.totalOnlineMatchesWon2 + "\nWon 3rd - " + statsData.totalOnlineMatchesWon3;
        ((TextView) findViewById(R.id.total_online_matches)).setText(temp);

        ((TextView) findViewById(R.id.green_won_offline)).setText(statsData.totalOfflineMatchesWonGreen + "");
        ((TextView) findViewById(R.id.red_won_offline)).setText(statsData.totalOfflineMatchesWonRed + "");
        ((TextView) findViewById(R.id.blue_won_offline)).setText(statsData.totalOfflineMatchesWonBlue + "");
        ((TextView) findViewById(R.id.yellow_won_offline)).setText(statsData.totalOfflineMatchesWonYellow + "");

        ((TextView) findViewById(R.id.green_won_online)).setText(statsData.totalOnlineMatchesWonGreen + "");
        ((TextView) findViewById(R.id.red_won_online)).setText(statsData.totalOnlineMatchesWonRed + "");
        ((TextView) findViewById(R.id.blue_won_online)).setText(statsData.totalOnlineMatchesWonBlue + "");
        ((TextView) findViewById(R.id.yellow_won_online)).setText(statsData.totalOnlineMatchesWonYellow + "");
    }

    private void setActivityWindow() {
        // Hides the title bar, and with the two flag calls below the activity also hides the
        // status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //this will set our activity in full screen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //this will clear the force not full screen flag
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    private void createAdView() {
        // Initialises the ads SDK with the publisher id each time the screen is created, before
        // any ad view is built.
        MobileAds.initialize(this.getApplicationContext(),
                getString(R.string.ad_pub_id));
        LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.admob_banner_stats);
        NativeExpressAdView adView = new NativeExpressAdView(this);
        adView.setAdUnitId(getString(R.string.ad_unit_id));
        // FULL_WIDTH makes the ad as wide as its container, and the height is 90 dp.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 90));
        adViewLayout.addView(adView);

        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // An empty builder gives a plain request with no extra targeting, and the ad shows inside
        // the container once it has loaded.
        adView.loadAd(adRequest);
    }
}
