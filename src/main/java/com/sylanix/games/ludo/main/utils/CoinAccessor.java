/*
 * Tween Engine accessor that exposes a GameCoin's x and y as two tweened values. tweenType is
 * ignored, so every coin tween animates its position.
 */
package com.sylanix.games.ludo.main.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.sylanix.games.ludo.main.actors.GameCoin;

public class CoinAccessor implements TweenAccessor<GameCoin> {
    @Override
    public int getValues(GameCoin target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getX();
        returnValues[1] = target.getY();
        // Tells the engine that two slots were filled.
        return 2;
    }

    @Override
    public void setValues(GameCoin target, int tweenType, float[] newValues) {
        target.setPosition(newValues[0], newValues[1]);
    }
}
