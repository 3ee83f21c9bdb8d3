/*
 * Draws a centred modal box from the "popup" texture, showing two message lines and two button
 * labels chosen by the popup type, and reports whether a point falls on its left (ok) or right
 * (cancel) button area. The constructor scales the texture to 95% of the screen width and keeps
 * its aspect ratio. It converts every layout offset, given in texture pixels, to screen units with
 * that same ratio. Text positions are absolute screen coordinates fixed at construction, while the
 * button rectangles are relative to the actor's origin, so callers pass screen-space points to the
 * two hit tests.
 */
package com.sylanix.games.ludo.main.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sylanix.games.ludo.main.screens.GameScreen;
import com.sylanix.games.ludo.main.utils.ImageLoader;

public class GamePopupWindow extends Actor
{
  private BitmapFont      bitmapFont;
  private TextureRegion   windowTexture;
  private Rectangle       okButtonRect;
  private Rectangle       cancelButtonRect;

  private float           message1X      = 0.0f;
  private float           message1Y      = 0.0f;
  private final String    message1Text;

  private float           message2X      = 0.0f;
  private float           message2Y      = 0.0f;
  private final String    message2Text;

  private float           buttonYesX     = 0.0f;
  private float           buttonYesY     = 0.0f;
  private final String    yesButtonText;

  private float           buttonNoX      = 0.0f;
  private float           buttonNoY      = 0.0f;
  private final String    noButtonText;

  /**
   * Constructor
   */
  public GamePopupWindow(BitmapFont bitmapFont, GameScreen.PopupTypes popupType)
  {
    this.bitmapFont = bitmapFont;

    final float screenWidth = Gdx.graphics.getWidth();
    final float screenHeight = Gdx.graphics.getHeight();

    this.windowTexture = ImageLoader.getTexture("popup");

    // Width is 95% of the screen and ratio maps texture pixels to screen units; e.g. a 1000-wide
    // screen and a 600-wide texture give width 950 and ratio of about 1.583, and height is the
    // texture height times that ratio.
    final float width = 0.95f * screenWidth;
    final float ratio = width / this.windowTexture.getRegionWidth();
    final float height = ratio * this.windowTexture.getRegionHeight();
    this.setWidth(width);
    this.setHeight(height);
    this.setPosition((screenWidth - width) * 0.5f, (screenHeight - height) * 0.5f);

    // Button areas are in the actor's local space, anchored at y 0 and 50 texture pixels tall;
    // with ratio 1.583 the ok area spans x from about 364 to 602, and the cancel area starts 10
    // texture pixels to its right, under the no label.
    this.okButtonRect = new Rectangle(230.0f * ratio, 0.0f, 150.0f * ratio, ratio * 50.0f);
    this.cancelButtonRect = new Rectangle(390.0f * ratio, 0.0f, 150.0f * ratio, ratio * 50.0f);

    // Label positions are offsets from the window's bottom-left corner plus its screen position at
    // this moment, so they do not follow later moves of the actor; some cases below override them
    // to fit wider texts.
    this.message1Y = 180.0f * ratio + this.getY();
    this.message2Y = 140.0f * ratio + this.getY();
    this.buttonYesY = 45.0f * ratio + this.getY();
    this.buttonNoY = 45.0f * ratio + this.getY();
    this.message1X = 65.0f * ratio + this.getX();
    this.message2X = 65.0f * ratio + this.getX();
    this.buttonYesX = 275.0f * ratio + this.getX();
    this.buttonNoX = 435.0f * ratio + this.getX();

    // Every branch, including default, assigns all four final text fields, which Java requires for
    // definite assignment; where the yes text is empty, only the right-hand label shows.
    switch(popupType)
    {
    case ONLINE_OPPONENT_DROP_WITH_PLAYERS:
      this.message1Text = "One of your opponent player is being";
      this.message2Text = "disconnected from the match!..";
      this.yesButtonText = "";
      this.noButtonText = "Ok";
      break;

    case ONLINE_OPPONENT_DROP_WITH_NO_PLAYERS:
      this.message1Text = "All your opponents got dropped from match, ";
      this.message2Text = "Do you want to continue with Android?";
      this.yesButtonText = "Continue";
      this.noButtonText = "Exit";
      this.message1X = 40.0f * ratio + this.getX();
      this.message2X = 40.0f * ratio + this.getX();
      this.buttonYesX = 250.0f * ratio + this.getX();
      break;

    case ONLINE_SELF_DROP:
      this.message1Text = "You are dropped from the match, Do you want";
      this.message2Text = "to continue the same match with Android?";
      this.yesButtonText = "Continue";
      this.noButtonText = "Exit";
      this.message1X = 40.0f * ratio + this.getX();
      this.message2X = 40.0f * ratio + this.getX();
      this.buttonYesX = 253.0f * ratio + this.getX();
      break;

    case WHICH_COIN:
      this.message1Text = "Do you want to choose the coin at";
      this.message2Text = "place 1 or 53?";
      this.yesButtonText = "Place 1";
      this.noButtonText = "Place 53";
      this.buttonYesX = 260.0f * ratio + this.getX();
      this.buttonNoX = 420.0f * ratio + this.getX();
      break;

    case COIN_CUT:
      this.message1Text = "Do you want to cut your opponent's";
      this.message2Text = "coin?";
      this.yesButtonText = "Yes";
      this.noButtonText = "No";
      break;

    case CANNOT_MOVE_COIN:
      this.message1Text = "You cannot move the selected coin, choose";
      this.message2Text = "some other coin please.";
      this.yesButtonText = "";
      this.noButtonText = "Ok";
      break;

    case CANNOT_ENTER_HOUSE_WITH_SINGLE_CHOICE:
      this.message1Text = "You cannot enter house without cutting";
      this.message2Text = "your opponent's coins!..";
      this.yesButtonText = "";
      this.noButtonText = "Ok";
      break;

    case CANNOT_ENTER_HOUSE_WITH_MULTIPLE_CHOICES:
      this.message1Text = "You cannot enter house without cutting";
      this.message2Text = "your opponent's coins!..";
      this.yesButtonText = "Continue";
      this.noButtonText = "Cancel";
      this.buttonYesX = 253.0f * ratio + this.getX();
      this.buttonNoX = 415.0f * ratio + this.getX();
      break;

    default:
      this.message1Text = "";
      this.message2Text = "";
      this.yesButtonText = "Yes";
      this.noButtonText = "No";
      break;
    }// End Switch
  }// End Constructor()

  /**
   * act()
   */
  @Override
  public void act(float dt)
  {
    super.act(dt);
  }// End act()

  /**
   * draw()
   */
  @Override
  public void draw(Batch batch, float parentAlpha)
  {
    // The box is recentred on the screen each frame from its scaled size and ignores the actor
    // position, so scaling grows or shrinks it about the screen centre.
    final float finalWidth = getWidth() * getScaleX();
    final float finalHeight = getHeight() * getScaleY();
    final float finalX = (Gdx.graphics.getWidth() - finalWidth) * 0.5f;
    final float finalY = (Gdx.graphics.getHeight() - finalHeight) * 0.5f;
    batch.draw(this.windowTexture, finalX, finalY, finalWidth, finalHeight);

    // Labels are placed for full size only, so they are drawn only once the horizontal scale
    // reaches 0.95 and stay hidden while the box is smaller.
    if(getScaleX() >= 0.95f)
    {
      this.bitmapFont.draw(batch, this.message1Text, this.message1X, this.message1Y);
      this.bitmapFont.draw(batch, this.message2Text, this.message2X, this.message2Y);
      this.bitmapFont.draw(batch, this.yesButtonText, this.buttonYesX, this.buttonYesY);
      this.bitmapFont.draw(batch, this.noButtonText, this.buttonNoX, this.buttonNoY);
    }
  }// End draw()

  /**
   * isOkButtonPressed()
   */
  public boolean isOkButtonPressed(float x, float y)
  {
    // The screen-space point is shifted into the window's local space first, because the rectangle
    // was built relative to the window origin.
    x -= this.getX();
    y -= this.getY();
    return this.okButtonRect.contains(x, y);
  }// End isOkButtonPressed()

  /**
   * isCancelButtonPressed()
   */
  public boolean isCancelButtonPressed(float x, float y)
  {
    // Uses the same local-space shift as the ok test, checked against the right-hand area.
    x -= this.getX();
    y -= this.getY();
    return this.cancelButtonRect.contains(x, y);
  }// End isCancelButtonPressed()
}
