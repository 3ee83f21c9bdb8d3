package com.sylanix.games.ludo.main.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The game's images: the regions of the texture atlas in assets, loaded when the game starts.
 */
public class ImageLoader {
    private static TextureAtlas atlas;

    public static void load() {
        atlas = new TextureAtlas(Gdx.files.internal("images/ludo.atlas"));
    }

    /**
     * Needs load first; findRegion returns null for a name the atlas lacks.
     */
    public static TextureRegion getTexture(String name) {
        return atlas.findRegion(name);
    }
}
