/*
 * Rolls the dice along a tweened path instead of for a fixed number of frame switches. rollDiceNew
 * picks the starting direction from the signs of the distances and tweens diceData from zero to
 * the distances scaled by screen size, easing out with a sine curve. Each act call advances this
 * instance's TweenManager and turns the change in diceData into this frame's x/y step. It then
 * moves the dice and bounces it off the board edges by the same rules as GameDice, while switching
 * skin frames at a fixed rate. When a call sees no change, onTweenComplete shows the result face
 * and notifies the listener.
 */
package com.sylanix.games.ludo.main.actors;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.utils.IBoardListener;
import com.sylanix.games.ludo.main.utils.VectorAccessor;

/**
 * Implements movable dice for the board, driven by a tween.
 */
public class GameDiceNew extends GameDice {

    /**
     * True from rollDiceNew until onTweenComplete. This flag, not the inherited isDiceRolling,
     * gates the tween animation in act.
     */
    private boolean isRolling = false;
    /**
     * Tweened progress along each axis, from 0 to the scaled distance. lastDiceData holds the
     * value from before the latest update, so act can take the difference.
     */
    private Vector2 diceData;
    private Vector2 lastDiceData;
    /**
     * Time gathered toward the next frame switch.
     */
    private float lastDeltaForFrameSwitch = 0;
    /**
     * Owned by this dice and updated only from act, so the tween advances only while act is being
     * called.
     */
    private TweenManager tweenManager;

    /**
     * Hides GameDice.frameIndex. This class's draw, setDice and tween animation use this int,
     * while the inherited rollDice path in GameDice.act reads and advances the short in the
     * superclass.
     */
    private int frameIndex;

    public GameDiceNew(IBoardListener listener, TextureRegion[] diceSkins, float sizeRatio, Rectangle boardRect) {
        super(listener, diceSkins, sizeRatio, boardRect);
        diceData = new Vector2();
        lastDiceData = new Vector2();
        tweenManager = new TweenManager();
        // Registration goes into the tween engine's static registry on every construction. The two
        // target values given in rollDiceNew reach diceData through this accessor.
        Tween.registerAccessor(Vector2.class, new VectorAccessor());
    }

    @Override
    public void setDiceSkins(TextureRegion[] redDiceSkins, TextureRegion[] blueDiceSkins, TextureRegion[] greenDiceSkins, TextureRegion[] yellowDiceSkins) {
        this.blueDiceSkins = blueDiceSkins;
        this.greenDiceSkins = greenDiceSkins;
        this.redDiceSkins = redDiceSkins;
        this.yellowDiceSkins = yellowDiceSkins;
    }

    @Override
    public void setCurrentDiceSkin(GameData.CoinType coinType) {
        switch (coinType) {
            case BLUE: {
                diceSkins = blueDiceSkins;
                break;
            }
            case GREEN: {
                diceSkins = greenDiceSkins;
                break;
            }
            case RED: {
                diceSkins = redDiceSkins;
                break;
            }
            case YELLOW: {
                diceSkins = yellowDiceSkins;
                break;
            }
        }
    }

    @Override
    public void rollDiceNew(float duration, float distanceX, float distanceY, short diceResult) {
        this.diceResult = diceResult;
        diceData.x = 0;
        diceData.y = 0;

        lastDiceData.x = 0;
        lastDiceData.y = 0;

        // act derives the steps afresh from the tween, so any values left from a previous roll are
        // cleared.
        xStep = 0;
        yStep = 0;

        if (distanceX > 0) {
            if (distanceY > 0) {
                moveStatus = DiceMoveStates.X_INCREASE_Y_INCREASE;
            } else {
                moveStatus = DiceMoveStates.X_INCREASE_Y_DECREASE;
            }
        } else {
            if (distanceY > 0) {
                moveStatus = DiceMoveStates.X_DECREASE_Y_INCREASE;
            } else {
                moveStatus = DiceMoveStates.X_DECREASE_Y_DECREASE;
            }
        }

        // Sine.OUT makes the early steps large and the late ones small, so the dice slows to a
        // stop. The travel is a total path length, folded back at the board edges by the bounce in
        // act.
        Tween.to(diceData, 0, duration).target(Math.abs(distanceX) * Gdx.graphics.getWidth(),
                Math.abs(distanceY) * Gdx.graphics.getHeight()).ease(Sine.OUT).start(tweenManager);

        isRolling = true;
    }

    @Override
    public void setDice(int _diceNo) {
        // This dice always holds the faster dice's five frames per face, as onTweenComplete does.
        frameIndex = (_diceNo - 1) * 5;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(diceSkins[frameIndex], getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public boolean isTouched(float x, float y) {
        return x >= this.getX() && x <= this.getX() + this.getWidth() && y >= this.getY() && y <= this.getY() + this.getHeight();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isRolling) {
            // Snapshot taken before the update, so the difference below is only this frame's
            // progress.
            lastDiceData.x = diceData.x;
            lastDiceData.y = diceData.y;

            tweenManager.update(delta);

            xStep = diceData.x - lastDiceData.x;
            yStep = diceData.y - lastDiceData.y;

            // Once the tween reaches its target the values stop changing, and the first call that
            // sees a zero step ends the roll without moving. With both distances 0, that is the
            // very first call.
            if (xStep == 0 && yStep == 0) {
                onTweenComplete();
                return;
            }

            lastDeltaForFrameSwitch += delta;
            // Frames switch at a fixed rate of just over 0.025s, unlike GameDice, whose interval
            // grows. The actor is resized to each new frame.
            if (lastDeltaForFrameSwitch > 0.025f) {
                lastDeltaForFrameSwitch = 0;
                frameIndex++;
                if (frameIndex >= diceSkins.length) {
                    frameIndex = 0;
                }
                this.setWidth(diceSkins[frameIndex].getRegionWidth() * sizeRatio);
                this.setHeight(diceSkins[frameIndex].getRegionHeight() * sizeRatio);
            }

            // Same move-and-bounce rules as GameDice.act, with the tween's step in place of a
            // fixed one.
            switch (moveStatus) {

                case X_INCREASE_Y_INCREASE:
                    this.setX(this.getX() + xStep);
                    this.setY(this.getY() + yStep);
                    if (this.getX() + this.getWidth() >= boardRect.x + boardRect.width) {
                        this.setX(boardRect.x + boardRect.width - this.getWidth());
                        if (this.getY() + this.getHeight() >= boardRect.y + boardRect.height) {
                            this.setY(boardRect.y + boardRect.height - this.getHeight());
                            moveStatus = DiceMoveStates.X_DECREASE_Y_DECREASE;
                        } else {
                            moveStatus = DiceMoveStates.X_DECREASE_Y_INCREASE;
                        }

                    } else {
                        if (this.getY() + this.getHeight() >= boardRect.y + boardRect.height) {
                            this.setY(boardRect.y + boardRect.height - this.getHeight());
                            moveStatus = DiceMoveStates.X_INCREASE_Y_DECREASE;
                        } else {
                            moveStatus = DiceMoveStates.X_INCREASE_Y_INCREASE;
                        }
                    }
                    break;
                case X_DECREASE_Y_DECREASE:
                    this.setX(this.getX() - xStep);
                    this.setY(this.getY() - yStep);
                    if (this.getX() <= boardRect.x) {
                        this.setX(boardRect.x);
                        if (this.getY() <= boardRect.y) {
                            this.setY(boardRect.y);
                            moveStatus = DiceMoveStates.X_INCREASE_Y_INCREASE;
                        } else {
                            moveStatus = DiceMoveStates.X_INCREASE_Y_DECREASE;
                        }
                    } else {
                        if (this.getY() <= boardRect.y) {
                            this.setY(boardRect.y);
                            moveStatus = DiceMoveStates.X_DECREASE_Y_INCREASE;
                        } else {
                            moveStatus = DiceMoveStates.X_DECREASE_Y_DECREASE;
                        }
                    }
                    break;
                case X_INCREASE_Y_DECREASE:
                    setX(this.getX() + xStep);
                    setY(this.getY() - yStep);
                    if (this.getX() + this.getWidth() >= boardRect.x + boardRect.width) {
                        this.setX(boardRect.x + boardRect.width - this.getWidth());
                        if (this.getY() <= boardRect.y) {
                            this.setY(boardRect.y);
                            moveStatus = DiceMoveStates.X_DECREASE_Y_INCREASE;
                        } else {
                            moveStatus = DiceMoveStates.X_DECREASE_Y_DECREASE;
                        }
                    } else {
                        if (this.getY() <= boardRect.y) {
                            this.setY(boardRect.y);
                            moveStatus = DiceMoveStates.X_INCREASE_Y_INCREASE;
                        } else {
                            moveStatus = DiceMoveStates.X_INCREASE_Y_DECREASE;
                        }
                    }
                    break;
                case X_DECREASE_Y_INCREASE:
                    this.setX(this.getX() - xStep);
                    this.setY(this.getY() + yStep);
                    if (this.getX() <= boardRect.x) {
                        this.setX(boardRect.x);
                        if (this.getY() + this.getHeight() >= boardRect.y + boardRect.height) {
                            this.setY(boardRect.y + boardRect.height - this.getHeight());
                            moveStatus = DiceMoveStates.X_INCREASE_Y_DECREASE;
                        } else {
                            moveStatus = DiceMoveStates.X_INCREASE_Y_INCREASE;
                        }
                    } else {
                        if (this.getY() + this.getHeight() >= boardRect.y + boardRect.height) {
                            this.setY(boardRect.y + boardRect.height - this.getHeight());
                            moveStatus = DiceMoveStates.X_DECREASE_Y_DECREASE;
                        } else {
                            moveStatus = DiceMoveStates.X_DECREASE_Y_INCREASE;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Settles on face diceResult at five frames per face, so 3 gives index 10, resizes the actor
     * to that frame and clears the touch state. The listener is notified last, so it sees the
     * final face with isRolling already false.
     */
    private void onTweenComplete() {
        isRolling = false;
        touchStatus = DiceTouchStates.DICE_NOT_TOUCHED;
        frameIndex = (diceResult - 1) * 5;
        setWidth(diceSkins[frameIndex].getRegionWidth() * sizeRatio);
        setHeight(diceSkins[frameIndex].getRegionHeight() * sizeRatio);
        gameListener.diceIsRolled();
    }
}
