/*
 * Shows one full-screen help page chosen by the int extra HELP_PAGE_INDEX, default 0, with a
 * banner ad. onCreate() sets the window flags before any content, inflates one layout with three
 * text and three image slots, and fills them per page. Pages 0 to 2 use all three steps; pages 3
 * to 10 show two steps and at most one image, hiding the rest with GONE. An index outside 0 to 10
 * matches no case, so the views keep whatever the layout defines.
 */
package com.synovia.ct.ludoapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class HelpActivity extends Activity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs first because requestWindowFeature() must precede setContentView(); calling it
        // later throws.
        setActivityWindow();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_help);

        // Needs the inflated layout, since it looks up the banner container by id.
        createAdView();

        TextView step1View, step2View, step3View;
        ImageView image1View, image2View, image3View;

        step1View = (TextView) findViewById(R.id.txt_step_1);
        step2View = (TextView) findViewById(R.id.txt_step_2);
        step3View = (TextView) findViewById(R.id.txt_step_3);

        image1View = (ImageView) findViewById(R.id.img_step_1);
        image2View = (ImageView) findViewById(R.id.img_step_2);
        image3View = (ImageView) findViewById(R.id.img_step_3);

        // A missing extra gives 0, the first page.
        int pageIndex = getIntent().getIntExtra("HELP_PAGE_INDEX", 0);
        switch (pageIndex) {
            // Three-step pages set all six views.
            case 0: {
                step1View.setText("1. Android intelligence comes only on picking the right coin to move. It will not have any influence on dice outcomes.");
                step2View.setText("2. The strategy varies from Trained to Expert to Strategic. It can decide on picking the coin to cut opponent's coin as shown above.");
                step3View.setText("3. Or, decides to pick the coin that has potential threat from opponent. Or, make barrier for opponents.");
                image1View.setImageResource(R.drawable.help_1_img_step_1);
                image2View.setImageResource(R.drawable.help_1_img_step_2);
                image3View.setImageResource(R.drawable.help_1_img_step_3);
                break;
            }
            case 1: {
                step1View.setText("1. When you place 2 or more coins in a same place, you are eventually putting a barrier to your opponents.");
                step2View.setText("2. Your opponents cannot cross the barrier.");
                step3View.setText("3. However, they can come to the barrier and stand there until you move your coin out of the barrier.");
                image1View.setImageResource(R.drawable.help_2_img_step_1);
                image2View.setImageResource(R.drawable.help_2_img_step_2);
                image3View.setImageResource(R.drawable.help_2_img_step_3);
                break;
            }
            case 2: {
                step1View.setText("1. There are three types of board you can choose from, Classic Wood.");
                step2View.setText("2. Modern White");
                step3View.setText("3. Paper Board");
                image1View.setImageResource(R.drawable.help_3_img_step_1);
                image2View.setImageResource(R.drawable.help_3_img_step_2);
                image3View.setImageResource(R.drawable.help_3_img_step_3);
                break;
            }
            case 3: {
                step1View.setText("1. You will be asked to whether to remove your opponent coin or not.");
                step2View.setText("2. In case you decide not to remove, you have option to still keep your coin, without removing your opponent's coin.");

                // GONE rather than INVISIBLE, so the hidden step leaves no empty gap in the
                // layout.
                step3View.setVisibility(View.GONE);

                image1View.setImageResource(R.drawable.help_1_img_step_1);

                image2View.setVisibility(View.GONE);
                image3View.setVisibility(View.GONE);
                break;
            }
            case 4: {
                step1View.setText("1. You have option to either throw / fling your dice or just have the touch effect.");
                step2View.setText("2. In case of touch effect, the dice will not roll by moving across the board.");

                step3View.setVisibility(View.GONE);

                image1View.setImageResource(R.drawable.help_5_img_step_1);

                image2View.setVisibility(View.GONE);
                image3View.setVisibility(View.GONE);
                break;
            }
            case 5: {
                step1View.setText("1. You will not be able to enter into house with out cutting / removing / retiring your opponent's coin at least once.");
                step2View.setText("2. You will be directed again to rotate the board, if you have not removed / retired your opponent's coin at least once.");

                step3View.setVisibility(View.GONE);

                image1View.setImageResource(R.drawable.help_6_img_step_1);

                image2View.setVisibility(View.GONE);
                image3View.setVisibility(View.GONE);
                break;
            }
            case 6: {
                step1View.setText("1. If you get the magic number for consecutive 3 times of throwing your dice, you will not be allowed to throw the dice fourth time.");
                step2View.setText("2. Your next opponent will get his / her turn of dice rolling.");

                step3View.setVisibility(View.GONE);

                // Text-only page: every image is removed from the layout.
                image1View.setVisibility(View.GONE);

                image2View.setVisibility(View.GONE);
                image3View.setVisibility(View.GONE);
                break;
            }
            case 7: {
                step1View.setText("1. You can decide if you want all the players to have a same color dice or different color dices to each of them.");
                step2View.setText("2. Each player will have their dices on the same color as their coin color.");

                step3View.setVisibility(View.GONE);

                image1View.setImageResource(R.drawable.help_8_img_step_1);

                image2View.setVisibility(View.GONE);
                image3View.setVisibility(View.GONE);
                break;

            }
            case 8: {
                step1View.setText("1. You can have physical real dices at your hand and roll them on the floor. You can choose the real dice outcome on the game.");
                step2View.setText("2. The virtual dice is android simulated dice. It's outcome is completely random. You have a standard woody dice or a faster platy (plasticity) dice.");

                step3View.setVisibility(View.GONE);

                image1View.setVisibility(View.GONE);

                image2View.setVisibility(View.GONE);
                image3View.setVisibility(View.GONE);
                break;
            }
            case 9: {
                step1View.setText("1. If you roll a magic no, and if you cannot move any of your coin, will you be given another chance to throw dice again?");
                step2View.setText("2. Or you want your opponent to get turn. You can decide with this particular setting.");

                step3View.setVisibility(View.GONE);

                image1View.setImageResource(R.drawable.help_10_img_step_1);

                image2View.setVisibility(View.GONE);
                image3View.setVisibility(View.GONE);
                break;
            }
            case 10: {
                step1View.setText("1. When there is only one coin that can be moved based on the dice outcome, then the system will auto select the coin and move it for you.");
                step2View.setText("2. Disabling this will ask you to choose the coin every time you throw the dice, whether there are only one coin or multiple coins can be considered for moving.");

                step3View.setVisibility(View.GONE);

                image1View.setVisibility(View.GONE);

                image2View.setVisibility(View.GONE);
                image3View.setVisibility(View.GONE);
                break;
            }
        }

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Hides the title bar and makes the window full screen; clearing FORCE_NOT_FULLSCREEN keeps
     * that flag from overriding FULLSCREEN.
     */
    private void setActivityWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Builds the banner in code: initializes the ads SDK with the publisher id string, creates a
     * native express view, adds it to the admob_banner_help container and starts an ad request.
     * Loading is asynchronous, and onCreate() does not wait for it.
     */
    private void createAdView() {

        //Initialize the Mobile Ads SDK
        MobileAds.initialize(getApplicationContext(), getString(R.string.ad_pub_id));

        // Create the adView...
        final LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.admob_banner_help);
        NativeExpressAdView adView = new NativeExpressAdView(HelpActivity.this);
        adView.setAdUnitId(getString(R.string.ad_unit_id));
        // FULL_WIDTH makes the ad as wide as its container; 90 is the height in dp.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 90));

        adViewLayout.addView(adView);

        // Start loading the ad now.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
