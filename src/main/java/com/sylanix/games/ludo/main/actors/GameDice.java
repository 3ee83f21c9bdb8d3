/*
 * Animates a dice roll as a scene2d actor. rollDice sets how many frame switches the roll lasts, a
 * starting switch interval and an x/y step. Each act call then gathers time, and once the interval
 * has passed it moves to the next skin frame, resizes the actor to it, lengthens the interval and
 * moves the dice, reversing direction at the board rectangle's edges. When the switch count is
 * reached, the listener's diceIsRolled is called. setDiceSkins stores one frame array per coin
 * colour, and setCurrentDiceSkin, which must come after it, picks the array that is drawn.
 */
package com.sylanix.games.ludo.main.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.utils.IBoardListener;

/**
 * Implements movable dice for the board.
 */
public class GameDice extends Actor {

    /**
     * Public touch flag. The constructor starts it as not touched, and GameDiceNew resets it to
     * that when a tween roll ends.
     */
    public enum DiceTouchStates {
        DICE_NOT_TOUCHED, DICE_TOUCHED;
    }

    protected IBoardListener gameListener;
    protected boolean isDiceRolling;
    protected DiceMoveStates moveStatus;
    protected TextureRegion[] diceSkins;
    /**
     * durationBetweenFrames is the current wait between frame switches, totalDurationBetweenFrames
     * is the cap it grows toward, and lastDelta is the time gathered since the last switch.
     */
    protected float durationBetweenFrames, totalDurationBetweenFrames, lastDelta;
    protected Rectangle boardRect;
    /**
     * totalTimesOfFrameSwtiching is how many frame switches a roll lasts, frameSwitchingIndex is
     * how many have happened, and frameIndex is the skin frame being drawn.
     */
    protected short totalTimesOfFrameSwtiching, frameSwitchingIndex, frameIndex;
    /**
     * Distance moved on each frame switch, added or subtracted on each axis according to
     * moveStatus.
     */
    protected float xStep, yStep;
    public DiceTouchStates touchStatus;
    public short diceResult;
    /**
     * Scale applied to each frame's region size to give the actor's width and height.
     */
    protected float sizeRatio;
    protected TextureRegion[] redDiceSkins;
    protected TextureRegion[] blueDiceSkins;
    protected TextureRegion[] greenDiceSkins;
    protected TextureRegion[] yellowDiceSkins;

    /**
     * The board rectangle bounds the bounce. Its right and top edges are checked against the
     * dice's width and height, its left and bottom edges against the dice's position.
     */
    public GameDice(IBoardListener gameListener, TextureRegion[] diceSkins, float sizeRatio, Rectangle boardRect) {
        this.gameListener = gameListener;
        this.diceSkins = diceSkins;
        this.sizeRatio = sizeRatio;
        this.boardRect = boardRect;
        touchStatus = DiceTouchStates.DICE_NOT_TOUCHED;
        frameIndex = 0;
    }

    /**
     * Only stores the four colour arrays. The drawn frames don't change until setCurrentDiceSkin
     * picks one of them.
     */
    public void setDiceSkins(TextureRegion[] redDiceSkins, TextureRegion[] blueDiceSkins, TextureRegion[] greenDiceSkins, TextureRegion[] yellowDiceSkins) {
        this.blueDiceSkins = blueDiceSkins;
        this.greenDiceSkins = greenDiceSkins;
        this.redDiceSkins = redDiceSkins;
        this.yellowDiceSkins = yellowDiceSkins;
    }

    /**
     * Swaps the drawn array without resetting frameIndex, so the new array must be longer than the
     * index in use. A coin type not listed below leaves diceSkins as it was.
     */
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

    /**
     * Starts a roll that ends on face _diceResult after timesOfLoopingOfSixFaces extra passes
     * through all frames; the step and starting direction are used on every frame switch until the
     * roll ends.
     */
    public void rollDice(short _diceResult, short timesOfLoopingOfSixFaces, float _duration, float _xStep, float _yStep, DiceMoveStates _moveStatus) {

        isDiceRolling = true;
        totalDurationBetweenFrames = _duration;
        // Every roll starts at the fastest switch rate, and act slows it one step per switch.
        durationBetweenFrames = 0.01f;
        diceResult = _diceResult;
        // frames left in the current loop, plus full loops, plus the offset of the resulting face
        totalTimesOfFrameSwtiching = (short) ((diceSkins.length - (frameIndex - 1)) + (diceSkins.length) * timesOfLoopingOfSixFaces - 1 + ((_diceResult - 1) * 3));
        frameSwitchingIndex = 0;
        lastDelta = 0;
        xStep = _xStep;
        yStep = _yStep;
        moveStatus = _moveStatus;
    }

    /**
     * Does nothing here; GameDiceNew overrides it with a tween-driven roll.
     */
    public void rollDiceNew(float duration, float distanceX, float distanceY, short diceResult) {

    }

    /**
     * Shows face _diceNo at rest by jumping to its first frame, three frames per face, so 6 gives
     * index 15. The actor size is not updated here.
     */
    public void setDice(int _diceNo) {
        frameIndex = (short) ((_diceNo - 1) * 3);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The size comes from the actor bounds, which act sets from the current frame's region
        // times sizeRatio.
        batch.draw(diceSkins[frameIndex], getX(), getY(), getWidth(), getHeight());
    }

    /**
     * Inclusive hit test in the same coordinates as the actor position, so a point on the edge
     * counts as a touch.
     */
    public boolean isTouched(float x, float y) {
        return x >= this.getX() && x <= this.getX() + this.getWidth() && y >= this.getY() && y <= this.getY() + this.getHeight();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isDiceRolling) {
            // Time gathers across act calls until it reaches the current interval. It is zeroed
            // after each switch, so any time left over is dropped.
            lastDelta += delta;
            if (lastDelta >= durationBetweenFrames) {
                frameSwitchingIndex++;
                // The listener is told on the last switch, before this call's frame step and move,
                // so while it runs frameIndex is still one frame short of the final face.
                if (frameSwitchingIndex >= totalTimesOfFrameSwtiching) {
                    isDiceRolling = false;
                    gameListener.diceIsRolled();
                }
                frameIndex++;
                if (frameIndex >= diceSkins.length) {
                    frameIndex = 0;
                }
                this.setWidth(diceSkins[frameIndex].getRegionWidth() * sizeRatio);
                this.setHeight(diceSkins[frameIndex].getRegionHeight() * sizeRatio);
                lastDelta = 0;
                // The check comes before the increase, so the interval can pass the cap by up to
                // one 0.005 step.
                if (durationBetweenFrames < totalDurationBetweenFrames) {
                    durationBetweenFrames += 0.005f;
                }
                // Each case moves one step, then clamps the dice back inside the board on any edge
                // it reached and reverses direction on that axis. Reaching a corner reverses both
                // axes.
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
    }

    /**
     * Direction of travel on each axis. act swaps it when an edge is reached.
     */
    public enum DiceMoveStates {
        X_INCREASE_Y_INCREASE, X_DECREASE_Y_INCREASE, X_INCREASE_Y_DECREASE, X_DECREASE_Y_DECREASE;
    }
}
