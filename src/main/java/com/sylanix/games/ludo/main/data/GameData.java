/*
 * Holds a match's settings and the data for four players, and converts them to and from the flat
 * GameDataBT form used for Bluetooth matches. Enum values carry fixed integers. getBluetoothData
 * writes these integers, and setBluetoothData and the two private lookups read them back, so the
 * numbers on both sides must stay in step. The no-argument constructor goes through reset, which
 * builds all four PlayerData objects. The four-name constructor builds them directly and keeps the
 * field initializers, so the two constructors start with different star-cell settings.
 */
package com.sylanix.games.ludo.main.data;

import java.io.Serializable;

public class GameData implements Serializable
{
  /**
   * Enums
   */
  public static enum BoardType
  {
    WOOD(0), PAPER(1), WHITE(2);

    private final int value;

    BoardType(int newValue)
    {
      value = newValue;
    }

    public int getValue()
    {
      return value;
    }
  }

  public static enum CoinType
  {
    /**
     * These integers are the turn codes sent over Bluetooth; setBluetoothData decodes 0 to 3 back
     * to these same colours, so renumbering only one side would hand the turn to the wrong colour.
     */
    YELLOW(0), GREEN(1), RED(2), BLUE(3);

    private final int value;

    CoinType(int newValue)
    {
      value = newValue;
    }

    public int getValue()
    {
      return value;
    }
  }

  public static enum PlayerType
  {
    /**
     * Sent as the player type code; getPlayerType reads 0 to 2 back and turns any other number
     * into NONE.
     */
    PLAYER(0), SYSTEM(1), NONE(2);

    private final int value;

    PlayerType(int newValue)
    {
      value = newValue;
    }

    public int getValue()
    {
      return value;
    }
  }

  public static enum PlayerStatus
  {
    /**
     * Sent as the player status code; getPlayerStatus reads 0 to 3 back and turns any other number
     * into NOT_PLAYING.
     */
    SELF(0), OPPONENT(1), WON(2), NOT_PLAYING(3);

    private final int value;

    PlayerStatus(int newValue)
    {
      value = newValue;
    }

    public int getValue()
    {
      return value;
    }
  }

  /**
   * Whose turn is in Now?
   */
  public CoinType  whoIsTurnNow                  = CoinType.GREEN;

  /**
   * Board Type(i.e. skin of the board)
   */
  public BoardType boardType                     = BoardType.WOOD;

  /**
   * Sound Enabled Flag
   */
  public boolean   isSoundEnabled                = true;

  /**
   * Fling Effect Enabled Flag
   */
  public boolean   isFlingEffectEnabled          = true;

  /**
   * Faster Dice flag
   */
  public boolean   isFasterDice                  = false;

  /**
   * Real Dice
   */
  public boolean   isRealDice                    = false;

  /**
   * Multi Color Dice Flag
   */
  public boolean   isMultiColorDice              = true;

  /**
   * Constants that corresponds to star status
   */
  public boolean   areStarCellsEnabled           = true;

  /**
   * Magic Dice No.
   */
  public int       magicDiceNo                   = 6;

  /**
   * Whether a player can throw again after getting a magic number
   */
  public boolean   canPlayerThrowAgainAfterMagicNo = true;

  /**
   * Whether a human player can choose the coin to cut it or not
   */
  public boolean   askPlayerForCuttingOpponentsCoin = false;

  /**
   * Can magic number be used 3 times or forever
   */
  public boolean   magicNo3Times                 = true;

  /**
   * Can coins go backwards too
   */
  public boolean   canCoinsGoBackwards           = false;

  /**
   * Are barriers being allowed or not
   */
  public boolean   areBarriersBeingAllowed       = false;

  /**
   * Can a player enter his house without cutting an opponents coin?
   */
  public boolean   canEnterHouseWithoutCutting   = true;

  /**
   * Strategies Selection for Android
   */
  public short     androidStrageyLevel           = 1;

  /**
   * Auto Coin Selection
   */
  public boolean   autoCoinSelectionEnabled      = true;

  /**
   * Stats -> Total Wins So far
   */
  public int       totalWinsSoFar                = 0;

  /**
   * Speed of the coins
   */
  public float     coinMovingSpeed               = 0.1f;

  /**
   * Data for each player
   */
  public PlayerData yellowPlayerData;
  public PlayerData redPlayerData;
  public PlayerData greenPlayerData;
  public PlayerData bluePlayerData;

  /**
   * Constructor
   */
  public GameData()
  {
    // Going through reset creates the player data and overwrites the field initializers, so
    // areStarCellsEnabled starts false here although its initializer is true.
    this.reset();
  }// End Constructor()

  /**
   * Constructor
   */
  public GameData(String bluePlayerName, String greenPlayerName, String redPlayerName, String yellowPlayerName)
  {
    // This constructor skips reset, so settings keep their field initializers, and each PlayerData
    // starts as NONE and NOT_PLAYING through its own reset, with only the name set.
    this.yellowPlayerData = new PlayerData(yellowPlayerName, CoinType.YELLOW);
    this.redPlayerData = new PlayerData(redPlayerName, CoinType.RED);
    this.greenPlayerData = new PlayerData(greenPlayerName, CoinType.GREEN);
    this.bluePlayerData = new PlayerData(bluePlayerName, CoinType.BLUE);
  }// End Constructor()

  /**
   * Reset
   */
  public void reset()
  {
    // totalWinsSoFar is not assigned here, so the win count keeps its value across a reset.
    this.whoIsTurnNow = CoinType.GREEN;
    this.boardType = BoardType.WOOD;
    this.isSoundEnabled = true;
    this.isFlingEffectEnabled = true;
    this.isRealDice = false;
    this.isFasterDice = false;
    this.isMultiColorDice = true;
    this.areStarCellsEnabled = false;
    this.magicDiceNo = 6;
    this.canPlayerThrowAgainAfterMagicNo = true;
    this.askPlayerForCuttingOpponentsCoin = false;
    this.magicNo3Times = true;
    this.canCoinsGoBackwards = false;
    this.areBarriersBeingAllowed = false;
    this.canEnterHouseWithoutCutting = true;
    this.autoCoinSelectionEnabled = true;
    this.androidStrageyLevel = 1;

    // New PlayerData objects replace the old ones, so references held elsewhere still point at the
    // previous objects.
    this.yellowPlayerData = new PlayerData("", CoinType.YELLOW);
    this.redPlayerData = new PlayerData("", CoinType.RED);
    this.greenPlayerData = new PlayerData("", CoinType.GREEN);
    this.bluePlayerData = new PlayerData("", CoinType.BLUE);

    this.coinMovingSpeed = 0.1f;
  }// End reset()

  /**
   * getBoardBgTextureName()
   */
  public String getBoardBgTextureName()
  {
    // Maps the board skin to its background texture name; WOOD is the default that reset sets.
    String backgroundName;
    switch(this.boardType)
    {
    case PAPER:
      backgroundName = "bg_paper";
      break;

    case WHITE:
      backgroundName = "bg_white";
      break;

    case WOOD:
      backgroundName = "bg_wood";
      break;

    default:
      backgroundName = "bg_paper";
      break;
    }// End Switch
    return backgroundName;
  }// End getBoardBgTextureName()

  /**
   * getDuplicateData()
   */
  public GameData getDuplicateData()
  {
    // The copy starts from reset defaults and takes only the name, status and type of each player,
    // so turn, rules, settings and coin positions come from reset rather than from this object.
    GameData duplicateData = new GameData();

    duplicateData.bluePlayerData.name = this.bluePlayerData.name;
    duplicateData.bluePlayerData.status = this.bluePlayerData.status;
    duplicateData.bluePlayerData.type = this.bluePlayerData.type;

    duplicateData.greenPlayerData.name = this.greenPlayerData.name;
    duplicateData.greenPlayerData.status = this.greenPlayerData.status;
    duplicateData.greenPlayerData.type = this.greenPlayerData.type;

    duplicateData.redPlayerData.name = this.redPlayerData.name;
    duplicateData.redPlayerData.status = this.redPlayerData.status;
    duplicateData.redPlayerData.type = this.redPlayerData.type;

    duplicateData.yellowPlayerData.name = this.yellowPlayerData.name;
    duplicateData.yellowPlayerData.status = this.yellowPlayerData.status;
    duplicateData.yellowPlayerData.type = this.yellowPlayerData.type;

    return duplicateData;
  }// End getDuplicateData()

  /**
   * getTotalPlayersPlayingTheMatch()
   */
  public int getTotalPlayersPlayingTheMatch()
  {
    // Counts the players that isPlaying accepts, from 0 to 4; e.g. green SELF and red OPPONENT,
    // both of type PLAYER, with blue WON and yellow of type NONE, give 2.
    int totalPlayers = 0;
    if(this.bluePlayerData.isPlaying()) totalPlayers++;
    if(this.greenPlayerData.isPlaying()) totalPlayers++;
    if(this.redPlayerData.isPlaying()) totalPlayers++;
    if(this.yellowPlayerData.isPlaying()) totalPlayers++;
    return totalPlayers;
  }// End getTotalPlayersPlayingTheMatch()

  /**
   * getBluetoothData()
   */
  public GameDataBT getBluetoothData()
  {
    // Only the turn, the rule flags and each player's name, type and status are packed; board
    // skin, sound, dice options, strategy level, win count and coin positions stay local.
    GameDataBT dataBT = new GameDataBT();

    // Enum fields go out as their getValue integers, which the receiving side turns back into
    // enums with the switches below.
    dataBT.whoIsTurnNow = this.whoIsTurnNow.getValue();
    dataBT.areStarCellsEnabled = this.areStarCellsEnabled;
    dataBT.magicDiceNo = this.magicDiceNo;
    dataBT.canPlayerThrowAgainAfterMagicNo = this.canPlayerThrowAgainAfterMagicNo;
    dataBT.askPlayerForCuttingOpponentsCoin = this.askPlayerForCuttingOpponentsCoin;
    dataBT.magicNo3Times = this.magicNo3Times;
    dataBT.canCoinsGoBackwards = this.canCoinsGoBackwards;
    dataBT.areBarriersBeingAllowed = this.areBarriersBeingAllowed;

    dataBT.canEnterHouseWithoutCutting = this.canEnterHouseWithoutCutting;

    dataBT.greenPlayerName = this.greenPlayerData.name;
    dataBT.greenPlayerType = this.greenPlayerData.type.getValue();
    dataBT.greenPlayerStatus = this.greenPlayerData.status.getValue();

    dataBT.redPlayerName = this.redPlayerData.name;
    dataBT.redPlayerType = this.redPlayerData.type.getValue();
    dataBT.redPlayerStatus = this.redPlayerData.status.getValue();

    dataBT.bluePlayerName = this.bluePlayerData.name;
    dataBT.bluePlayerType = this.bluePlayerData.type.getValue();
    dataBT.bluePlayerStatus = this.bluePlayerData.status.getValue();

    dataBT.yellowPlayerName = this.yellowPlayerData.name;
    dataBT.yellowPlayerType = this.yellowPlayerData.type.getValue();
    dataBT.yellowPlayerStatus = this.yellowPlayerData.status.getValue();

    return dataBT;
  }// End getBluetoothData()

  /**
   * setBluetoothData()
   */
  public void setBluetoothData(GameDataBT dataBT)
  {
    // A turn code outside 0 to 3 matches no case and leaves whoIsTurnNow as it was.
    switch(dataBT.whoIsTurnNow)
    {
    case 0:
      this.whoIsTurnNow = CoinType.YELLOW;
      break;

    case 1:
      this.whoIsTurnNow = CoinType.GREEN;
      break;

    case 2:
      this.whoIsTurnNow = CoinType.RED;
      break;

    case 3:
      this.whoIsTurnNow = CoinType.BLUE;
      break;
    }// End Switch
    this.areStarCellsEnabled = dataBT.areStarCellsEnabled;
    this.magicDiceNo = dataBT.magicDiceNo;
    this.canPlayerThrowAgainAfterMagicNo = dataBT.canPlayerThrowAgainAfterMagicNo;
    this.askPlayerForCuttingOpponentsCoin = dataBT.askPlayerForCuttingOpponentsCoin;
    this.magicNo3Times = dataBT.magicNo3Times;
    this.canCoinsGoBackwards = dataBT.canCoinsGoBackwards;
    this.areBarriersBeingAllowed = dataBT.areBarriersBeingAllowed;

    this.canEnterHouseWithoutCutting = dataBT.canEnterHouseWithoutCutting;

    // Fixed values for bluetooth matches
    this.androidStrageyLevel = 1;
    this.autoCoinSelectionEnabled = true;
    this.isRealDice = false;

    // Values are written into the existing PlayerData objects, which either constructor creates;
    // coin positions are not transmitted, so each player's coins go back to the launch pad.
    this.yellowPlayerData.name = dataBT.yellowPlayerName;
    this.yellowPlayerData.type = this.getPlayerType(dataBT.yellowPlayerType);
    this.yellowPlayerData.status = this.getPlayerStatus(dataBT.yellowPlayerStatus);
    this.yellowPlayerData.resetCoinIndices();

    this.bluePlayerData.name = dataBT.bluePlayerName;
    this.bluePlayerData.type = this.getPlayerType(dataBT.bluePlayerType);
    this.bluePlayerData.status = this.getPlayerStatus(dataBT.bluePlayerStatus);
    this.bluePlayerData.resetCoinIndices();

    this.redPlayerData.name = dataBT.redPlayerName;
    this.redPlayerData.type = this.getPlayerType(dataBT.redPlayerType);
    this.redPlayerData.status = this.getPlayerStatus(dataBT.redPlayerStatus);
    this.redPlayerData.resetCoinIndices();

    this.greenPlayerData.name = dataBT.greenPlayerName;
    this.greenPlayerData.type = this.getPlayerType(dataBT.greenPlayerType);
    this.greenPlayerData.status = this.getPlayerStatus(dataBT.greenPlayerStatus);
    this.greenPlayerData.resetCoinIndices();
  }// End setBluetoothData()

  /**
   * getPlayerStatus()
   */
  private PlayerStatus getPlayerStatus(int value)
  {
    // Decodes a received status code; 3 and any unknown number both yield NOT_PLAYING, which
    // isPlaying treats as out of the match.
    PlayerStatus status;
    switch(value)
    {
    case 0:
      status = PlayerStatus.SELF;
      break;

    case 1:
      status = PlayerStatus.OPPONENT;
      break;

    case 2:
      status = PlayerStatus.WON;
      break;

    case 3:
      status = PlayerStatus.NOT_PLAYING;
      break;

    default:
      status = PlayerStatus.NOT_PLAYING;
      break;
    }// End Switch
    return status;
  }// End getPlayerStatus()

  /**
   * getPlayerType()
   */
  private PlayerType getPlayerType(int value)
  {
    // Decodes a received type code; 2 and any unknown number both yield NONE.
    PlayerType type;
    switch(value)
    {
    case 0:
      type = PlayerType.PLAYER;
      break;

    case 1:
      type = PlayerType.SYSTEM;
      break;

    case 2:
      type = PlayerType.NONE;
      break;

    default:
      type = PlayerType.NONE;
      break;
    }// End Switch
    return type;
  }// End getPlayerType()
}// End class
