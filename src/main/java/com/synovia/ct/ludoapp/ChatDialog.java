/*
 * Shows a chat window where the user types text, picks which of four colored players receive it by
 * tapping their coins, and sends it through the IChatEvent callback. onCreate() builds the views
 * on first show, and initViews() must come after that because it looks up views and refreshes the
 * history. The history shows the StringBuffer passed to the constructor, which stays shared with
 * the caller, so the caller appends to it and calls refreshChatMessage().
 */
package com.synovia.ct.ludoapp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class ChatDialog extends Dialog implements View.OnClickListener {

    private EditText chatTextView;
    private TextView chatHistoryView;
    /**
     * Recipient flags: set by initViews(), flipped by coin taps and read when sending.
     */
    public boolean isGreenPlayerIncluded;
    public boolean isRedPlayerIncluded;
    public boolean isBluePlayerIncluded;
    public boolean isYellowPlayerIncluded;

    private IChatEvent chatEvent;

    /**
     * The same buffer object the caller passed in; this class only reads it.
     */
    private StringBuffer chatMessages;

    public ChatDialog(Activity activity, IChatEvent chatTextEvent, StringBuffer messages) {
        super(activity);
        chatEvent = chatTextEvent;
        chatMessages = messages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView(), since Android rejects feature requests once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_chat_dialog);

        chatTextView = (EditText) findViewById(R.id.chat_text);
        chatHistoryView = (TextView) findViewById(R.id.chat_history);
        // Lets the history text scroll when it is longer than the view.
        chatHistoryView.setMovementMethod(new ScrollingMovementMethod());
        findViewById(R.id.chat_send_btn).setOnClickListener(this);
        findViewById(R.id.chat_close_btn).setOnClickListener(this);
    }

    public void initViews(boolean isGreenInc, boolean isRedInc, boolean isBlueInc, boolean isYellowInc,
                          String greenPlayerName, String redPlayerName, String bluePlayerName, String yellowPlayerName) {

        isGreenPlayerIncluded = isGreenInc;
        isRedPlayerIncluded = isRedInc;
        isBluePlayerIncluded = isBlueInc;
        isYellowPlayerIncluded = isYellowInc;

        setPlayerUIViews(isGreenInc, R.id.label_green_player, R.id.coin_green_player, greenPlayerName);
        setPlayerUIViews(isRedInc, R.id.label_red_player, R.id.coin_red_player, redPlayerName);
        setPlayerUIViews(isBlueInc, R.id.label_blue_player, R.id.coin_blue_player, bluePlayerName);
        setPlayerUIViews(isYellowInc, R.id.label_yellow_player, R.id.coin_yellow_player, yellowPlayerName);

        refreshChatMessage();
    }

    /**
     * An included player gets its name and a tappable coin; an excluded one has both views hidden
     * while keeping their layout space and gets no listener, so its flag stays false until
     * initViews() runs again.
     */
    private void setPlayerUIViews(boolean isPlayerInc, int labelViewId, int coinViewId, String playerName) {
        if (isPlayerInc) {
            TextView playerLabel = (TextView) findViewById(labelViewId);
            playerLabel.setText(playerName);
            findViewById(coinViewId).setOnClickListener(this);
        } else {
            findViewById(labelViewId).setVisibility(View.INVISIBLE);
            findViewById(coinViewId).setVisibility(View.INVISIBLE);
        }
    }

    public void refreshChatMessage() {
        chatHistoryView.setText(chatMessages.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_send_btn: {
                // Sends even when the text is empty; the history is not updated here, only the
                // input is cleared.
                String chatText = chatTextView.getText().toString();
                chatEvent.sendChatTextsToOpponents(chatText, isGreenPlayerIncluded, isRedPlayerIncluded, isBluePlayerIncluded, isYellowPlayerIncluded);
                chatTextView.getText().clear();
                break;
            }
            case R.id.chat_close_btn: {
                dismiss();
                break;
            }
            case R.id.coin_green_player: {
                // Each tap flips the flag and swaps between the tick and plain coin image to show
                // the new state.
                isGreenPlayerIncluded = !isGreenPlayerIncluded;
                int imgId = isGreenPlayerIncluded ? R.drawable.coin_green_tick : R.drawable.coin_green;
                v.setBackgroundResource(imgId);
                break;
            }
            case R.id.coin_red_player: {
                isRedPlayerIncluded = !isRedPlayerIncluded;
                int imgId = isRedPlayerIncluded ? R.drawable.coin_red_tick : R.drawable.coin_red;
                v.setBackgroundResource(imgId);
                break;
            }
            case R.id.coin_blue_player: {
                isBluePlayerIncluded = !isBluePlayerIncluded;
                int imgId = isBluePlayerIncluded ? R.drawable.coin_blue_tick : R.drawable.coin_blue;
                v.setBackgroundResource(imgId);
                break;
            }
            case R.id.coin_yellow_player: {
                isYellowPlayerIncluded = !isYellowPlayerIncluded;
                int imgId = isYellowPlayerIncluded ? R.drawable.coin_yellow_tick : R.drawable.coin_yellow;
                v.setBackgroundResource(imgId);
                break;
            }
        }
    }
}
