/*
 * Tween Engine accessor that tweens a GameEmoticon's x only. setValues passes the emoticon's
 * current y back, so its vertical position stays fixed.
 */
package com.sylanix.games.ludo.main.utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.sylanix.games.ludo.main.actors.GameEmoticon;

public class EmotionAccessor implements TweenAccessor<GameEmoticon> {
    @Override
    public int getValues(GameEmoticon target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getX();
        return 1;
    }

    @Override
    public void setValues(GameEmoticon target, int tweenType, float[] newValues) {
        target.setPosition(newValues[0], target.getY());
    }
}
