/*
 * Tween Engine accessor that reads a popup's scaleX and writes it with setScale. Both axes
 * therefore follow that one value, giving a uniform zoom.
 */
package com.sylanix.games.ludo.main.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.sylanix.games.ludo.main.actors.GamePopupWindow;

public class PopupAccessor implements TweenAccessor<GamePopupWindow> {
    @Override
    public int getValues(GamePopupWindow target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getScaleX();
        return 1;
    }

    @Override
    public void setValues(GamePopupWindow target, int tweenType, float[] newValues) {
        target.setScale(newValues[0]);
    }
}
