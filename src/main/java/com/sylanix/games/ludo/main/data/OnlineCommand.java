/*
 * Carries one online move of type RETIRE_COIN, COIN_CHOOSEN or DICE_THROWN, with public fields for
 * the dice result, coin position, cut flag and start and end points. The constructor sets only the
 * type; the other fields keep Java defaults until the caller fills them.
 */
package com.sylanix.games.ludo.main.data;

/**
 * OnlineCommand
 */
public class OnlineCommand
{
  public static enum OnlineCommandTypes
  {
    RETIRE_COIN, COIN_CHOOSEN, DICE_THROWN;
  }

  // Command Types
  public OnlineCommandTypes commandType;

  public int               diceResult;

  public int               coinPosition;
  public boolean           hasCut;

  public float             startPointX;
  public float             startPointY;
  public float             endPointX;
  public float             endPointY;

  /**
   * Constructor
   */
  public OnlineCommand(OnlineCommandTypes commandType)
  {
    this.commandType = commandType;
  }// End Constructor()

  @Override
  public String toString()
  {
    // Prints the fields in a fixed bracketed order: type, cut flag, coin position, dice result,
    // then the start and end coordinates.
    return "[" + this.commandType + "], [" + this.hasCut + "], [" + this.coinPosition + "], [" + this.diceResult + "], [" + this.startPointX + "], [" + this.startPointY + "], [" + this.endPointX + "], [" + this.endPointY + "]";
  }// End toString()
}// End Class
