/*
 * A scene2d actor that paints one texture region stretched over its own position and size, and
 * whose region can be swapped at any time.
 */
package com.sylanix.games.ludo.main.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A button on the board's stage: draws its region over its bounds.
 */
public class GameButton extends Actor {
    private TextureRegion textureRegion;

    public GameButton(TextureRegion textureRegion) {
        this.textureRegion = textureRegion;
    }

    public void setTextureRegion(TextureRegion textureRegion) {
        this.textureRegion = textureRegion;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Stretches the region to the actor's width and height.
        batch.draw(textureRegion, getX(), getY(), getWidth(), getHeight());
    }
}
