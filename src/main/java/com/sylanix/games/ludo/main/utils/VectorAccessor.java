/*
 * Tween Engine accessor for a Vector2's x and y. setValues changes the target vector itself, so
 * every holder of that instance sees each tween step.
 */
package com.sylanix.games.ludo.main.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector2;

public class VectorAccessor implements TweenAccessor<Vector2>{
    @Override
    public int getValues(Vector2 target, int tweenType, float[] returnValues) {
        returnValues[0] = target.x;
        returnValues[1] = target.y;
        return 2;
    }

    @Override
    public void setValues(Vector2 target, int tweenType, float[] newValues) {
        target.set(newValues[0], newValues[1]);
    }
}
