package com.sylanix.games.ludo.main.data;

import com.sylanix.games.ludo.main.GameConstants;

import java.io.Serializable;

/**
 * PlayerData
 */
public class PlayerData implements Serializable
{
  /**
   * Per-colour player state: identity, role and the board position of each of its four coins.
   */
  public String               name;
  public GameData.CoinType    coinType;
  public GameData.PlayerType  type;
  public GameData.PlayerStatus status;
  /**
   * One entry per coin. Every coin starts on the launch pad.
   */
  public int                  positions[] = { GameConstants.LAUNCH_PAD_POSITION, GameConstants.LAUNCH_PAD_POSITION, GameConstants.LAUNCH_PAD_POSITION, GameConstants.LAUNCH_PAD_POSITION };

  /**
   * Constructor
   */
  public PlayerData(String name, GameData.CoinType coinType)
  {
    this.name = name;
    this.coinType = coinType;
    // A new player is neither playing nor placed, until setData assigns a type and status.
    this.reset();
  }// End Constructor

  /**
   * Mute this player
   */
  public void mute()
  {
    // This differs from reset() in clearing the name while leaving coin positions alone.
    this.name = "";
    this.type = GameData.PlayerType.NONE;
    this.status = GameData.PlayerStatus.NOT_PLAYING;
  }// End mute()

  /**
   * Reset
   */
  public void reset()
  {
    this.type = GameData.PlayerType.NONE;
    this.status = GameData.PlayerStatus.NOT_PLAYING;
    this.resetCoinIndices();
  }// End reset()

  /**
   * resetCoinIndices()
   */
  public void resetCoinIndices()
  {
    this.positions[0] = GameConstants.LAUNCH_PAD_POSITION;
    this.positions[1] = GameConstants.LAUNCH_PAD_POSITION;
    this.positions[2] = GameConstants.LAUNCH_PAD_POSITION;
    this.positions[3] = GameConstants.LAUNCH_PAD_POSITION;
  }// End resetCoinIndices()

  /**
   * isPlaying() - Whether this player is playing or not
   */
  public boolean isPlaying()
  {
    if(this.type == GameData.PlayerType.NONE || this.status == GameData.PlayerStatus.NOT_PLAYING || this.status == GameData.PlayerStatus.WON) return false;
    else return true;
  }// End isPlaying()

  /**
   * havingCoinsOnBoard()
   */
  public boolean havingCoinsOnBoard()
  {
    // This uses only the sum of the four positions. The result is true unless the sum is 0 or at
    // least four times HOUSE_POSITION.
    int totalPos = this.positions[0] + this.positions[1] + this.positions[2] + this.positions[3];
    if(totalPos > 0 && totalPos < (GameConstants.HOUSE_POSITION * 4)) return true;
    else return false;
  }// End havingCoinsOnBoard()

  /**
   * hasWon() - Returns true if player has won the match otherwise return false
   */
  public boolean hasWon()
  {
    if(this.status == GameData.PlayerStatus.WON) return true;
    else return false;
  }// End hasWon()

  /**
   * isPlayerSelf() - Returns true if this is self
   */
  public boolean isPlayerSelf()
  {
    if(this.type == GameData.PlayerType.PLAYER && this.status == GameData.PlayerStatus.SELF) return true;
    else return false;
  }// End isPlayerSelf()

  /**
   * isPlayerOpponent() - Returns true if this is an opponent
   */
  public boolean isPlayerOpponent()
  {
    // A winner of type PLAYER still counts as an opponent.
    if(this.type == GameData.PlayerType.PLAYER && (this.status == GameData.PlayerStatus.OPPONENT || this.status == GameData.PlayerStatus.WON)) return true;
    else return false;
  }// End isPlayerOpponent()

  /**
   * isPlayerTypePlayer() - Whether this player is of type 'Player' or not
   */
  public boolean isPlayerTypePlayer()
  {
    return (this.type == GameData.PlayerType.PLAYER ? true : false);
  }// End isPlayerTypePlayer()

  /**
   * setData()
   */
  public void setData(String playerName, GameData.PlayerType playerType, GameData.PlayerStatus playerStatus)
  {
    // Names longer than 12 characters are cut to 11 characters plus "..", giving 13. For example,
    // "ABCDEFGHIJKLM" becomes "ABCDEFGHIJK..". A null name throws here.
    if(playerName.length() > 12)
    {
      playerName = playerName.substring(0, 11) + "..";
    }// End If

    this.name = playerName;
    this.type = playerType;
    this.status = playerStatus;
  }// End setData()
}// End Class
