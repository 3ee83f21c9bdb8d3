/*
 * Tween Engine accessor that tweens only the x of any scene2d Actor. The y is never touched, so
 * the actor slides horizontally.
 */
package com.sylanix.games.ludo.main.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class DiceAccessor implements TweenAccessor<Actor> {
    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getX();
        return 1;
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        target.setX(newValues[0]);
    }
}
