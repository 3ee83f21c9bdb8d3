/*
 * Draws one coin image chosen by colour and emotion. The constructor builds the texture name from
 * "coin_", the colour and an emotion suffix, with NORMAL adding none, and looks the name up once
 * through ImageLoader. draw stretches the image over the actor's bounds, so a size has to be set
 * before anything shows.
 */
package com.sylanix.games.ludo.main.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.utils.ImageLoader;

public class GameEmoticon extends Actor {

    private Emotion emotion;
    private TextureRegion textureRegion;

    public enum Emotion {
        /**
         * Each emotion carries a fixed index from 0 to 4, which getValue returns.
         */
        ANGRY(0), BAD(1), HAPPY(2), SAD(3), NORMAL(4);

        private final int value;

        private Emotion(int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }

    public GameEmoticon(Emotion emo, GameData.CoinType coinType) {

        emotion = emo;

        // For example, BLUE and SAD give "coin_blue_sad", and RED and NORMAL give "coin_red".
        String name = "coin_";
        switch (coinType) {
            case RED: {
                name += "red";
                break;
            }
            case BLUE: {
                name += "blue";
                break;
            }
            case GREEN: {
                name += "green";
                break;
            }
            case YELLOW: {
                name += "yellow";
                break;
            }
        }

        switch (emo) {
            case SAD: {
                name += "_sad";
                break;
            }
            case BAD: {
                name += "_bad";
                break;
            }
            case ANGRY: {
                name += "_angry";
                break;
            }
            case HAPPY: {
                name += "_happy";
                break;
            }
            case NORMAL: {
                name += "";
                break;
            }
        }
        textureRegion = ImageLoader.getTexture(name);
    }

    public Emotion getEmotion() {
        return emotion;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(textureRegion, getX(), getY(), getWidth(), getHeight());
    }
}
