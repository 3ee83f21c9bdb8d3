/*
 * A pulsing marker shown over a coin that may be selected. setGameCoin attaches, sizes, positions
 * and shows it; hide detaches and hides it. While visible, act steps through the small, medium and
 * large skins every 0.2 seconds. isTouched hit-tests against whichever skin is current and only
 * answers true while a coin is attached.
 */
package com.sylanix.games.ludo.main.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class GameCoinIndicator extends Actor {

    public GameCoin gameCoin;

    private TextureRegion smallSkin;
    private TextureRegion mediumSkin;
    private TextureRegion largeSkin;
    private TextureRegion currentSkin;

    /**
     * Stays 0 until setGameCoin, so before that the indicator draws at zero size.
     */
    private float scale = 0;
    private float lastDelta = 0;
    private SkinType skinType;

    public GameCoinIndicator(TextureRegion smallSkin, TextureRegion mediumSkin, TextureRegion largeSkin) {
        this.smallSkin = smallSkin;
        this.mediumSkin = mediumSkin;
        this.largeSkin = largeSkin;

        this.skinType = SkinType.SMALL;
        this.currentSkin = smallSkin;
    }

    public void setGameCoin(GameCoin gameCoin, float offsetX, float offsetY) {
        this.gameCoin = gameCoin;
        // The scale comes from the coin's width and its skin's region width, then applies to the
        // indicator's own regions. Example: a 40-wide coin with a 100-pixel skin gives 40 × 1.15 /
        // 100 = 0.46.
        scale = gameCoin.getWidth() * 1.15f / gameCoin.getSkin().getRegionWidth();
        float padding = gameCoin.getWidth() * 0.005f;
        setPosition(gameCoin.getX() - padding + offsetX, gameCoin.getY() - padding + offsetY, Align.center);
        setVisible(true);
    }

    public void hide() {
        this.gameCoin = null;
        setVisible(false);
    }

    /**
     * The hit box follows the current skin, so it grows and shrinks with the pulse.
     */
    public boolean isTouched(float x, float y) {
        float w = currentSkin.getRegionWidth() * scale;
        float h = currentSkin.getRegionHeight() * scale;
        return (gameCoin != null && x >= getX() && x <= (getX() + w) && y >= getY() && y <= (getY() + h));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(currentSkin, getX(), getY(), currentSkin.getRegionWidth() * scale,
                currentSkin.getRegionHeight() * scale);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // cycle through the skins to animate the indicator
        if (isVisible()) {
            // After a switch the timer resets to zero, dropping any leftover time. Hiding does not
            // reset the timer or the skin, so the cycle resumes where it stopped.
            lastDelta += delta;
            if (lastDelta > 0.2f) {
                switch (skinType) {
                    case SMALL:
                        skinType = SkinType.MEDIUM;
                        currentSkin = mediumSkin;
                        break;
                    case MEDIUM:
                        skinType = SkinType.LARGE;
                        currentSkin = largeSkin;
                        break;
                    case LARGE:
                        skinType = SkinType.SMALL;
                        currentSkin = smallSkin;
                        break;
                }
                lastDelta = 0;
            }
        }
    }

    private enum SkinType {
        SMALL,
        MEDIUM,
        LARGE
    }

}
