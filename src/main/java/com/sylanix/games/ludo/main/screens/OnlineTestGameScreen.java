/*
 * Drives online multiplayer events from the keyboard on top of the normal GameScreen loop, so
 * opponent actions can be produced by hand. Each frame, gameLoop runs the base loop and then
 * onlineTestGameLoop. That method reads libGDX input and, depending on the inherited popupStatus
 * and gameStatus, calls the inherited onlineEvent methods and emotionSelected. Color keys map to
 * opponent indexes: B is 3, R is 2, G is 1 and Y is 0. Number keys pick an emotion, a dice value
 * or a coin by rank.
 */
package com.sylanix.games.ludo.main.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.sylanix.games.ludo.main.actors.GameEmoticon;
import com.sylanix.games.ludo.main.game.LudoGame;

import java.util.ArrayList;
import java.util.List;

public class OnlineTestGameScreen extends GameScreen {
    public OnlineTestGameScreen(LudoGame game){
        super(game);
    }

    @Override
    protected void gameLoop(float delta) {
        // The base loop runs first, so any simulated event is applied after the regular update of
        // the same frame.
        super.gameLoop(delta);
        onlineTestGameLoop(delta);
    }

    private void onlineTestGameLoop(float delta) {
        // Y and N are read only while an opponent popup of type COIN_CUT is showing. They use
        // isKeyPressed, so holding either key calls onlineEventRetireCoin on every frame until
        // popupStatus or popupType changes.
        switch (popupStatus){
            case POPUP_SHOWING_ONLINE_OPPONENT:
                if(popupType == PopupTypes.COIN_CUT){
                    if(Gdx.input.isKeyPressed(Keys.Y))
                        onlineEventRetireCoin(true);
                    else if(Gdx.input.isKeyPressed(Keys.N))
                        onlineEventRetireCoin(false);
                }
                break;
        }
        // S on its own raises the same self-disconnect as O+C. Both use isKeyJustPressed, so one
        // press fires once.
        if(Gdx.input.isKeyJustPressed(Keys.S))
            onlineEventSelfGotDisconnected();

        // Hold O and tap a color key to disconnect that opponent index. The else-if chain fires at
        // most one event per frame.
        if(Gdx.input.isKeyPressed(Keys.O)){
            if(Gdx.input.isKeyJustPressed(Keys.C))
                onlineEventSelfGotDisconnected();
            else if(Gdx.input.isKeyJustPressed(Keys.B))
                onlineEventOpponentGotDisconnected(3);
            else if(Gdx.input.isKeyJustPressed(Keys.R))
                onlineEventOpponentGotDisconnected(2);
            else if(Gdx.input.isKeyJustPressed(Keys.G))
                onlineEventOpponentGotDisconnected(1);
            else if(Gdx.input.isKeyJustPressed(Keys.Y))
                onlineEventOpponentGotDisconnected(0);
        }
        if(Gdx.input.isKeyPressed(Keys.E)){
            // With E held, a second held key picks the sender. C sends for the local player
            // through emotionSelected, and a color key sends for that opponent index through
            // onlineEventEmoticonsChoosen. Keys 1 to 5 pick entries 0 to 4 of Emotion.values(), so
            // the enum needs at least five constants.
            if(Gdx.input.isKeyPressed(Keys.C)){
                if(Gdx.input.isKeyJustPressed(Keys.NUM_1))
                    emotionSelected(GameEmoticon.Emotion.values()[0]);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_2))
                    emotionSelected(GameEmoticon.Emotion.values()[1]);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_3))
                    emotionSelected(GameEmoticon.Emotion.values()[2]);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_4))
                    emotionSelected(GameEmoticon.Emotion.values()[3]);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_5))
                    emotionSelected(GameEmoticon.Emotion.values()[4]);
            }else if(Gdx.input.isKeyPressed(Keys.B)){
                if(Gdx.input.isKeyJustPressed(Keys.NUM_1))
                    onlineEventEmoticonsChoosen(3, 0);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_2))
                    onlineEventEmoticonsChoosen(3, 1);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_3))
                    onlineEventEmoticonsChoosen(3, 2);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_4))
                    onlineEventEmoticonsChoosen(3, 3);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_5))
                    onlineEventEmoticonsChoosen(3, 4);
            }else if(Gdx.input.isKeyPressed(Keys.R)){
                if(Gdx.input.isKeyJustPressed(Keys.NUM_1))
                    onlineEventEmoticonsChoosen(2, 0);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_2))
                    onlineEventEmoticonsChoosen(2, 1);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_3))
                    onlineEventEmoticonsChoosen(2, 2);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_4))
                    onlineEventEmoticonsChoosen(2, 3);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_5))
                    onlineEventEmoticonsChoosen(2, 4);
            }else if(Gdx.input.isKeyPressed(Keys.G)){
                if(Gdx.input.isKeyJustPressed(Keys.NUM_1))
                    onlineEventEmoticonsChoosen(1, 0);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_2))
                    onlineEventEmoticonsChoosen(1, 1);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_3))
                    onlineEventEmoticonsChoosen(1, 2);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_4))
                    onlineEventEmoticonsChoosen(1, 3);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_5))
                    onlineEventEmoticonsChoosen(1, 4);
            }else if(Gdx.input.isKeyPressed(Keys.Y)){
                if(Gdx.input.isKeyJustPressed(Keys.NUM_1))
                    onlineEventEmoticonsChoosen(0, 0);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_2))
                    onlineEventEmoticonsChoosen(0, 1);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_3))
                    onlineEventEmoticonsChoosen(0, 2);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_4))
                    onlineEventEmoticonsChoosen(0, 3);
                else if(Gdx.input.isKeyJustPressed(Keys.NUM_5))
                    onlineEventEmoticonsChoosen(0, 4);
            }
        }
        // A and the dice and coin keys below use isKeyPressed, not isKeyJustPressed, so each fires
        // on every frame while held.
        switch (gameStatus){
            case GAME_START:
                if(Gdx.input.isKeyPressed(Keys.A)){
                    onlineEventAllPlayersJoined();
                }
                break;
            case WAITING_ONLINE_PLAYER_OPPONENT_THROW_DICE:
                if(Gdx.input.isKeyPressed(Keys.D)){
                    // These are separate ifs rather than an else-if chain, so holding two number
                    // keys throws twice in one frame. Every throw uses the fixed swipe start (185,
                    // 636) and end (210, 690).
                    if(Gdx.input.isKeyPressed(Keys.NUM_1))
                        onlineEventDiceIsThrown(1,185, 636, 635-425, 690);
                    if(Gdx.input.isKeyPressed(Keys.NUM_2))
                        onlineEventDiceIsThrown(2,185, 636, 635-425, 690);
                    if(Gdx.input.isKeyPressed(Keys.NUM_3))
                        onlineEventDiceIsThrown(3,185, 636, 635-425, 690);
                    if(Gdx.input.isKeyPressed(Keys.NUM_4))
                        onlineEventDiceIsThrown(4,185, 636, 635-425, 690);
                    if(Gdx.input.isKeyPressed(Keys.NUM_5))
                        onlineEventDiceIsThrown(5,185, 636, 635-425, 690);
                    if(Gdx.input.isKeyPressed(Keys.NUM_6))
                        onlineEventDiceIsThrown(6,185, 636, 635-425, 690);
                }
                break;
            case WAITING_ONLINE_PLAYER_OPPONENT_CHOOSE_COIN:
                if(Gdx.input.isKeyPressed(Keys.D)){
                    // Builds the current player's coin positions in descending order. Each
                    // position is inserted at the front of the already sorted list, and one pass
                    // of swaps moves it right past larger values. For example, 3, 10, 5 gives [3],
                    // then [10, 3], then [5, 10, 3] becomes [10, 5, 3].
                    List<Integer> sortedPositions = new ArrayList<>();
                    for (int position :
                            gameBoard.currentPlayer.data.positions) {
                        sortedPositions.add(0, position);
                        for(int i = 1; i<sortedPositions.size(); i++)
                            if(sortedPositions.get(i-1)<sortedPositions.get(i)){
                                int temp = sortedPositions.get(i-1);
                                sortedPositions.set(i-1, sortedPositions.get(i));
                                sortedPositions.set(i, temp);
                            }
                    }
                    // Key 1 chooses the coin with the highest position and key 4 the lowest. Key 4
                    // needs at least four positions in the list.
                    if(Gdx.input.isKeyPressed(Keys.NUM_1))
                        onlineEventCoinIsChoosen(sortedPositions.get(0));
                    if(Gdx.input.isKeyPressed(Keys.NUM_2))
                        onlineEventCoinIsChoosen(sortedPositions.get(1));
                    if(Gdx.input.isKeyPressed(Keys.NUM_3))
                        onlineEventCoinIsChoosen(sortedPositions.get(2));
                    if(Gdx.input.isKeyPressed(Keys.NUM_4))
                        onlineEventCoinIsChoosen(sortedPositions.get(3));
                }
                break;
        }

    }
}
