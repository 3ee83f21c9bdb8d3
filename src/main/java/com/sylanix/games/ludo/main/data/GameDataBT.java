package com.sylanix.games.ludo.main.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

/**
 * Flat, primitive-only copy of the shared match rules and players, exchanged over Bluetooth as
 * Java-serialized bytes.
 */
public class GameDataBT implements Serializable
{
  /**
   * Whose turn is in Now?
   */
  public int     whoIsTurnNow                   = 0;

  /**
   * Constants that corresponds to star status
   */
  public boolean areStarCellsEnabled            = true;

  /**
   * Magic Dice No.
   */
  public int     magicDiceNo                    = 6;

  /**
   * Whether a player can throw again after getting a magic number
   */
  public boolean canPlayerThrowAgainAfterMagicNo = true;

  /**
   * Whether a human player can choose the coin to cut it or not
   */
  public boolean askPlayerForCuttingOpponentsCoin = false;

  /**
   * Can magic number be used 3 times or forever
   */
  public boolean magicNo3Times                  = true;

  /**
   * Can coins go backwards too
   */
  public boolean canCoinsGoBackwards            = false;

  /**
   * Are barriers being allowed or not
   */
  public boolean areBarriersBeingAllowed        = false;

  /**
   * Can a player enter his house without cutting an opponents coin?
   */
  public boolean canEnterHouseWithoutCutting    = true;

  /**
   * Data for each player
   */
  public String  greenPlayerName                = "";
  public int     greenPlayerType                = 0;
  public int     greenPlayerStatus              = 0;

  public String  redPlayerName                  = "";
  public int     redPlayerType                  = 0;
  public int     redPlayerStatus                = 0;

  public String  bluePlayerName                 = "";
  public int     bluePlayerType                 = 0;
  public int     bluePlayerStatus               = 0;

  public String  yellowPlayerName               = "";
  public int     yellowPlayerType               = 0;
  public int     yellowPlayerStatus             = 0;

  /**
   * serialize()
   */
  public byte[] serialize() throws IOException
  {
    // Standard Java object serialization. Both devices need a compatible version of this class.
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    ObjectOutputStream o = new ObjectOutputStream(b);
    o.writeObject(this);
    return b.toByteArray();
  }// End serialize()

  /**
   * deserialize()
   */
  public static GameDataBT deserialize(byte[] bytes) throws IOException, ClassNotFoundException
  {
    ByteArrayInputStream b = new ByteArrayInputStream(bytes);
    // Only this class may be read from the received bytes
    ObjectInputStream o = new ObjectInputStream(b)
    {
      @Override
      protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
      {
        // Any class other than GameDataBT in the stream is rejected before it is loaded, including
        // anything nested within it. Its String fields still resolve, because String is handled by
        // the stream itself rather than through resolveClass.
        if(!GameDataBT.class.getName().equals(desc.getName()))
        {
          throw new InvalidClassException(desc.getName());
        }
        return super.resolveClass(desc);
      }
    };
    // This throws IOException on truncated or malformed bytes.
    return (GameDataBT)o.readObject();
  }// End deserialize()
}// End Class
