/*
 * Actor that draws a dice face in one of four colour skins, switched to match the coin colour
 * passed in, and tests whether a point lies on it.
 */
package com.sylanix.games.ludo.main.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.games.ludo.main.data.GameData;

public class RealGameDice extends Actor
{
  // Major Variables
  private TextureRegion   currentDiceSkin;
  private TextureRegion   greenDiceSkin;
  private TextureRegion   redDiceSkin;
  private TextureRegion   blueDiceSkin;
  private TextureRegion   yellowDiceSkin;

  /**
   * Constructor
   */
  public RealGameDice(TextureRegion greenDiceSkin, TextureRegion redDiceSkin, TextureRegion blueDiceSkin, TextureRegion yellowDiceSkin)
  {
    // Getting the reference to the dice skin texture
    this.greenDiceSkin = greenDiceSkin;
    this.redDiceSkin = redDiceSkin;
    this.blueDiceSkin = blueDiceSkin;
    this.yellowDiceSkin = yellowDiceSkin;
  }// End constructor

  /**
   * setCurrentDiceSkin()
   */
  public void setCurrentDiceSkin(GameData.CoinType coinType)
  {
    // Each of the four colours maps to its own stored skin, so any call replaces the region that
    // draw uses without loading anything.
    switch(coinType)
    {
      case BLUE:
        this.currentDiceSkin = this.blueDiceSkin;
        break;

      case GREEN:
        this.currentDiceSkin = this.greenDiceSkin;
        break;

      case RED:
        this.currentDiceSkin = this.redDiceSkin;
        break;

      case YELLOW:
        this.currentDiceSkin = this.yellowDiceSkin;
        break;
    }// End Switch
  }// End setCurrentDiceSkin()

  /**
   * isTouched()
   */
  public boolean isTouched(float x, float y)
  {
    // Bounds are inclusive on every side and use the actor's position and size, in the same
    // coordinates as the point passed in.
    if(x >= this.getX() && x <= this.getX() + this.getWidth() && y >= this.getY() && y <= this.getY() + this.getHeight()) return true;
    else return false;
  }// End isTouched()

  @Override
  public void draw(Batch batch, float parentAlpha)
  {
    // currentDiceSkin is null until setCurrentDiceSkin has run, so a colour must be set before the
    // first draw.
    batch.draw(this.currentDiceSkin, getX(), getY(), getWidth(), getHeight());
  }// End draw()
}
