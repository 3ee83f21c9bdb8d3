/*
 * An actor for a single coin that draws its texture region stretched to the actor's bounds. It
 * keeps its colour and its index within the owner's coins, which is what GameBoard.retireCoin
 * passes back to the owning player. The skin can be swapped at runtime.
 */
package com.sylanix.games.ludo.main.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.games.ludo.main.data.GameData;

public class GameCoin extends Actor {

    private int index;
    private TextureRegion skin;
    private GameData.CoinType coinType;

    public GameCoin(TextureRegion skin, int index, GameData.CoinType coinType) {
        this.skin = skin;
        this.index = index;
        this.coinType = coinType;
    }

    public GameData.CoinType getCoinType() {
        return coinType;
    }

    public void setSkin(TextureRegion skin) {
        this.skin = skin;
    }

    public TextureRegion getSkin() {
        return skin;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The region is drawn with the batch's current colour; parentAlpha is not applied.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(skin, getX(), getY(), getWidth(), getHeight());
    }

}
