/*
 * Tween Engine accessor that tweens a GameButton's y only. setValues keeps the current x, so the
 * button moves vertically while keeping its x.
 */
package com.sylanix.games.ludo.main.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.sylanix.games.ludo.main.actors.GameButton;

public class GameButtonAccessor implements TweenAccessor<GameButton> {
    @Override
    public int getValues(GameButton target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getY();
        return 1;
    }

    @Override
    public void setValues(GameButton target, int tweenType, float[] newValues) {
        target.setPosition(target.getX(),
                newValues[0]);
    }
}
