/*
 * Holds one coloured player's four coins as scene2d actors, keeps their cell numbers in the shared
 * PlayerData.positions array, and answers rule questions about them for GameBoard. init must run
 * first: it loads the colour's textures, places each coin on its origin spot or board cell, and
 * sets _currentCoin, which the centring and move code read. A turn goes through setCurrentCoin and
 * then moveCoin, which either drops the coin on cell 1 at once or plays a tween timeline that
 * advances its position one cell per step. Both paths end in coinPlaced and
 * GameBoard.playerCoinMoved. The cut and blocking queries compare cells of two colours by shifting
 * one position with a pair of start offsets chosen from the colour pair.
 */
package com.sylanix.games.ludo.main.actors;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sylanix.games.ludo.main.GameConstants;
import com.sylanix.games.ludo.main.data.BoardCommand;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.data.PlayerData;
import com.sylanix.games.ludo.main.utils.CoinAccessor;
import com.sylanix.games.ludo.main.utils.CoinFactory;
import com.sylanix.games.ludo.main.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends Group so the four coins are drawn as its children, and implements TweenCallback so the
 * finished move timeline calls onEvent on this object.
 */
public class GamePlayer extends Group implements TweenCallback {

    /**
     * Reference to game board.
     */
    private GameBoard _gameBoard;

    /**
     * Player data.
     */
    public PlayerData data;

    /**
     * Board dimensions.
     */
    private Rectangle _boardRect;

    /**
     * List of all game coins.
     */
    public GameCoin[] gameCoins;

    /**
     * Current game coin.
     */
    private GameCoin _currentCoin;

    /**
     * Coin commands list.
     */
    private List<BoardCommand> _boardCommands;

    /**
     * Normal texture.
     */
    private TextureRegion _coinNormalSkin;

    /**
     * Normal moving texture when in emoticon animation.
     */
    private TextureRegion _coinMovingEmotedSkin;

    /**
     * Moving texture.
     */
    private TextureRegion _coinMovingSkin;

    /**
     * Sad texture.
     */
    private TextureRegion _coinSadSkin;

    /**
     * Happy texture.
     */
    private TextureRegion _coinHappySkin;

    /**
     * Bad texture.
     */
    private TextureRegion _coinBadSkin;

    /**
     * Angry texture.
     */
    private TextureRegion _coinAngrySkin;

    /**
     * Count 2 texture.
     */
    private TextureRegion _coinCount2Skin;

    /**
     * Count 3 texture.
     */
    private TextureRegion _coinCount3Skin;

    /**
     * Count 4 texture.
     */
    private TextureRegion _coinCount4Skin;

    /**
     * Tween manager.
     */
    private TweenManager _tweenManager;

    /**
     * Player score.
     */
    private int score = 0;

    /**
     * Board position of barrier cell 1.
     */
    public int barrier1Position = 0;

    /**
     * Board position of barrier cell 2.
     */
    public int barrier2Position = 0;

    /**
     * Mood used to pick the resting texture of lone coins and the moving texture; starts NORMAL
     * and is changed only through setPlayerEmotion.
     */
    private GameEmoticon.Emotion _emotion;
    /**
     * Set by opponentCoinsGotCut and never cleared in this class, not even by setPlayerNotPlaying.
     */
    private boolean hasCutOpponentCoins = false;

    /**
     * Only stores references; textures and coin actors are created later by init, so gameCoins
     * holds four nulls until then.
     */
    public GamePlayer(GameBoard gameBoard, PlayerData playerData, Rectangle boardRect) {
        this._gameBoard = gameBoard;
        this.data = playerData;
        this._boardRect = boardRect;

        // Fixed at four slots, while most loops run over data.positions.length, so the two lengths
        // must both be 4.
        gameCoins = new GameCoin[4];
        _emotion = GameEmoticon.Emotion.NORMAL;
        // Registration is global to the tween engine, so every new player registers the same
        // accessor again; the Tween.to(coin, 1, ...) calls in moveCoin depend on it.
        Tween.registerAccessor(GameCoin.class, new CoinAccessor());

        // Each player has its own manager, advanced only from act.
        _tweenManager = new TweenManager();
    }

    /**
     * Must run once before any method that touches the coins, their textures or _currentCoin.
     */
    public void init() {
        // Starts as blue, so a coin type outside the four cases below still loads the blue
        // textures.
        String coinColor = "blue";
        switch (data.coinType) {
            case BLUE:
                coinColor = "blue";
                break;
            case RED:
                coinColor = "red";
                break;
            case GREEN:
                coinColor = "green";
                break;
            case YELLOW:
                coinColor = "yellow";
                break;
        }

        // All ten keys follow the pattern coin_<colour> with an optional suffix, for example
        // coin_red_happy for a RED player.
        _coinNormalSkin = ImageLoader.getTexture("coin_" + coinColor);
        _coinMovingSkin = ImageLoader.getTexture("coin_" + coinColor + "_shadowed");
        _coinMovingEmotedSkin = ImageLoader.getTexture("coin_" + coinColor + "_moving");
        _coinAngrySkin = ImageLoader.getTexture("coin_" + coinColor + "_angry");
        _coinBadSkin = ImageLoader.getTexture("coin_" + coinColor + "_bad");
        _coinHappySkin = ImageLoader.getTexture("coin_" + coinColor + "_happy");
        _coinSadSkin = ImageLoader.getTexture("coin_" + coinColor + "_sad");
        _coinCount2Skin = ImageLoader.getTexture("coin_" + coinColor + "_two");
        _coinCount3Skin = ImageLoader.getTexture("coin_" + coinColor + "_three");
        _coinCount4Skin = ImageLoader.getTexture("coin_" + coinColor + "_four");

        GameCoin gameCoin;
        // Coins are square, 7% of the board width on each side; a board 700 wide gives coins 49
        // wide.
        float coinSize = _boardRect.getWidth() * 0.07f;
        BoardCommand boardCommand;

        for (int i = 0; i < 4; i++) {
            gameCoin = new GameCoin(_coinNormalSkin, i, data.coinType);
            gameCoin.setSize(coinSize, coinSize);
            // Assigned before offsetBoardCommand because that method centres by _currentCoin's
            // width; when the loop ends, coin index 3 is the current coin.
            _currentCoin = gameCoin;
            // A coin on LAUNCH_PAD_POSITION goes to its own origin spot, chosen by its index; any
            // other value is looked up as a cell on the colour's track.
            if(data.positions[i] == GameConstants.LAUNCH_PAD_POSITION)
                boardCommand = CoinFactory.getCoinOrigin(data.coinType, i, _boardRect);
            else
                boardCommand = CoinFactory.getBoardCommand(data.coinType, data.positions[i], _boardRect);
            offsetBoardCommand(boardCommand);
            gameCoin.setPosition(boardCommand.targetX, boardCommand.targetY);
            gameCoins[i] = gameCoin;
            addActor(gameCoin);
        }

        // Builds barriers, stacked skins and score from the restored positions, so a resumed game
        // shows stacks at once.
        coinPlaced();
    }

    @Override
    public void act(float dt) {
        // Only the tweens are advanced; super.act is not called, so scene2d actions on this group
        // or on its coins are not run.
        _tweenManager.update(dt);
    }

    /**
     * A coin qualifies only if position+steps does not pass HOUSE_POSITION, so no move overshoots
     * home. With magicNo, coins on the launch pad are also admitted under that same limit; without
     * it, only coins already above LAUNCH_PAD_POSITION count. Returns indices in ascending order,
     * or an empty list when none qualify.
     */
    public List<Integer> getMovableCoinIndices(boolean magicNo, int steps) {
        List<Integer> validCoins = new ArrayList<Integer>();
        for (int i = 0; i < data.positions.length; i++) {
            if (magicNo) {
                if (data.positions[i] + steps <= GameConstants.HOUSE_POSITION)
                    validCoins.add(i);
            } else {
                // Example: a coin two cells short of HOUSE_POSITION qualifies for steps 2 but not
                // for steps 3.
                if (data.positions[i] > GameConstants.LAUNCH_PAD_POSITION && (data.positions[i] + steps) <= GameConstants.HOUSE_POSITION)
                    validCoins.add(i);
            }
        }
        return validCoins;
    }

    /**
     * Cell 1 and HOUSE_ENTRY_POSITION are handled as the same cell throughout this class. This
     * returns true only when the given coin is on one of those two numbers and another coin is on
     * the other; two coins that are both on 1 give false.
     */
    public boolean areCoinsInHomeJunction(int coinIndex) {
        if (data.positions[coinIndex] == 1) {
            for (int i = 0; i < data.positions.length; i++) {
                if (i != coinIndex && data.positions[i] == GameConstants.HOUSE_ENTRY_POSITION)
                    return true;
            }
        } else if (data.positions[coinIndex] == GameConstants.HOUSE_ENTRY_POSITION) {
            for (int i = 0; i < data.positions.length; i++) {
                if (i != coinIndex && data.positions[i] == 1)
                    return true;
            }
        }

        return false;
    }

    public boolean hasCutOpponentCoinsOnce() {
        return hasCutOpponentCoins;
    }

    public void opponentCoinsGotCut() {
        hasCutOpponentCoins = true;
    }

    /**
     * Returns the lowest matching index, so on a stack only the first coin is found; returns -1
     * when no coin is on that cell.
     */
    public int getIndexOfCoinAt(int coinGridPosition) {
        for (int i = 0; i < data.positions.length; i++) {
            if (data.positions[i] == coinGridPosition)
                return i;
        }
        return -1;
    }

    /**
     * Sends every coin back to its origin and resets the mood. retireCoin does not run
     * updateBarriers, so barrier1Position and barrier2Position keep their last values until
     * coinPlaced runs.
     */
    public void setPlayerNotPlaying() {
        data.type = GameData.PlayerType.NONE;
        data.status = GameData.PlayerStatus.NOT_PLAYING;
        for (int i = 0; i < data.positions.length; i++)
            retireCoin(i);
        score = 0;
        setPlayerNormal();
    }

    /**
     * Converts roles for offline play: status SELF becomes type PLAYER and status OPPONENT becomes
     * type SYSTEM. Players already of type NONE, and any other status, keep their type.
     */
    public void changeToOffline() {
        if (data.type != GameData.PlayerType.NONE) {
            if (data.status == GameData.PlayerStatus.SELF)
                data.type = GameData.PlayerType.PLAYER;
            else if (data.status == GameData.PlayerStatus.OPPONENT)
                data.type = GameData.PlayerType.SYSTEM;
        }
    }

    /**
     * Must be called before moveCoin and before the queries that read the current coin's position;
     * coinIndex must be 0 to 3.
     */
    public void setCurrentCoin(int coinIndex) {
        this._currentCoin = gameCoins[coinIndex];
    }

    /**
     * Move the selected coin forward to "steps" number of cells.
     *
     * @param steps Number of cells to move.
     */
    public void moveCoin(int steps, final boolean enterHouse) {
        // Removing and re-adding the coin makes it the last child of the group, so it is drawn
        // above the other coins while it moves.
        removeActor(_currentCoin);
        addActor(_currentCoin);

        // From the launch pad the coin is placed on cell 1 at once; steps and enterHouse are not
        // used on this path.
        if (getCurrentCoinBoardPosition() == GameConstants.LAUNCH_PAD_POSITION) {
            launchCurrentCoinOnBoard();
        } else {
            // One command per cell from the current cell up to position+steps; enterHouse is
            // passed on and also decides, in stepCurrentCoinCellIndex, whether the number wraps or
            // keeps counting up.
            _boardCommands = CoinFactory.getBoardCommands(data.coinType,
                    getCurrentCoinBoardPosition(),
                    getCurrentCoinBoardPosition() + steps,
                    _boardRect,
                    enterHouse);

            // Each command adds two tweens to the sequence: the move over coinMovingSpeed seconds,
            // then a 0.01 s tween to the same spot. The resting skin set on arrival therefore
            // shows briefly before the moving skin returns for the next cell.
            Timeline tweens = Timeline.createSequence();
            BoardCommand boardCommand;
            for (int i = 0; i < _boardCommands.size(); i++) {
                boardCommand = _boardCommands.get(i);
                // Centring is applied to each command before it becomes a tween target.
                offsetBoardCommand(boardCommand);
                // Uses tween type 1 of CoinAccessor with two target values; the duration comes
                // from the game's coinMovingSpeed setting.
                tweens.push(Tween.to(_currentCoin, 1, _gameBoard._game.data.coinMovingSpeed)
                        .target(boardCommand.targetX, boardCommand.targetY)
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // Runs when the coin reaches a cell, so data.positions rises by
                                // one per command and GameBoard hears of each step. Both callbacks
                                // read the _currentCoin field when they fire, so the current coin
                                // must not change until the timeline ends.
                                stepCurrentCoinCellIndex(enterHouse);
                                setEmotionalSkin(_currentCoin);
                            }
                        })
                );
                tweens.push(Tween.to(_currentCoin, 1, 0.01f)
                        .target(boardCommand.targetX, boardCommand.targetY)
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // Moods other than NORMAL share the single _coinMovingEmotedSkin
                                // texture.
                                if (_emotion == GameEmoticon.Emotion.NORMAL) {
                                    _currentCoin.setSkin(_coinMovingSkin);
                                } else {
                                    _currentCoin.setSkin(_coinMovingEmotedSkin);
                                }
                            }
                        })
                );
            }
            // onEvent runs once the whole sequence completes; it replaces the moving skin left by
            // the last hold tween with the stacked or mood skin through coinPlaced.
            tweens.setCallback(this);
            tweens.start(_tweenManager);
        }
    }

    /**
     * Has no default case, so an emotion outside these five leaves the skin unchanged, while
     * getCurrentCoinDisplaySkin falls back to the normal texture.
     */
    private void setEmotionalSkin(GameCoin gameCoin) {
        switch (_emotion) {
            case NORMAL:
                gameCoin.setSkin(_coinNormalSkin);
                break;
            case ANGRY:
                gameCoin.setSkin(_coinAngrySkin);
                break;
            case BAD:
                gameCoin.setSkin(_coinBadSkin);
                break;
            case HAPPY:
                gameCoin.setSkin(_coinHappySkin);
                break;
            case SAD:
                gameCoin.setSkin(_coinSadSkin);
                break;
        }
    }

    /**
     * For each coin, counts the coins on its cell, itself included, and handles 1 and
     * HOUSE_ENTRY_POSITION as one cell. Example: positions 5, 5, 5 and 20 give counts 3, 3, 3 and
     * 1, so the three coins on 5 show the three-count skin and the coin on 20 shows the mood skin.
     */
    private void setCoinsSkin() {
        int coinCount;
        for (int i = 0; i < data.positions.length; i++) {
            coinCount = 0;
            for (int j = 0; j < data.positions.length; j++) {
                // A coin on the launch pad gets count 0 and falls to the default branch, so coins
                // waiting at their origins never show a count.
                if (data.positions[i] != GameConstants.LAUNCH_PAD_POSITION &&
                        (data.positions[i] == data.positions[j] ||
                                (data.positions[i] == 1 && data.positions[j] == GameConstants.HOUSE_ENTRY_POSITION) ||
                                (data.positions[i] == GameConstants.HOUSE_ENTRY_POSITION && data.positions[j] == 1))) {
                    coinCount++;
                }
            }
            TextureRegion coinSkin;

            // Count textures have no mood variant, so a stack keeps its count texture whatever the
            // emotion is.
            switch (coinCount) {
                case 1:
                    coinSkin = getCurrentCoinDisplaySkin();
                    break;
                case 2:
                    coinSkin = _coinCount2Skin;
                    break;
                case 3:
                    coinSkin = _coinCount3Skin;
                    break;
                case 4:
                    coinSkin = _coinCount4Skin;
                    break;
                default:
                    coinSkin = getCurrentCoinDisplaySkin();
                    break;
            }
            gameCoins[i].setSkin(coinSkin);
        }
    }

    /**
     * Picks the resting texture for a lone coin from _emotion, falling back to the normal texture.
     */
    private TextureRegion getCurrentCoinDisplaySkin() {
        TextureRegion coinSkin;
        switch (_emotion) {
            case NORMAL:
                coinSkin = _coinNormalSkin;
                break;
            case ANGRY:
                coinSkin = _coinAngrySkin;
                break;
            case BAD:
                coinSkin = _coinBadSkin;
                break;
            case HAPPY:
                coinSkin = _coinHappySkin;
                break;
            case SAD:
                coinSkin = _coinSadSkin;
                break;
            default:
                coinSkin = _coinNormalSkin;
                break;
        }
        return coinSkin;
    }

    /**
     * Records up to two cells that hold two or more of this player's coins. barrier1Position takes
     * the first stacked cell in index order, and barrier2Position takes the last stacked cell that
     * differs from it. Example: positions 3, 9, 3 and 9 give 3 and 9. A pair on 1 and
     * HOUSE_ENTRY_POSITION fills both slots with those two numbers.
     */
    private void updateBarriers() {
        // Zero means no barrier, which the early exits in areYouBlockingACoin rely on.
        barrier1Position = 0;
        barrier2Position = 0;
        for (int i = 0; i < data.positions.length; i++) {
            int count = 0;
            for (int j = 0; j < data.positions.length; j++) {
                // Launch-pad coins are not excluded here. A value recorded for them is filtered
                // out later, because areCellsBlocking accepts only cells above
                // LAUNCH_PAD_POSITION.
                if (i != j && (data.positions[i] == data.positions[j]
                        || (data.positions[i] == 1 && data.positions[j] == GameConstants.HOUSE_ENTRY_POSITION)
                        || (data.positions[i] == GameConstants.HOUSE_ENTRY_POSITION && data.positions[j] == 1))) {
                    count++;
                }
            }
            if (count > 0) {
                if (barrier1Position == 0) {
                    barrier1Position = data.positions[i];
                } else if (barrier1Position != data.positions[i]) {
                    barrier2Position = data.positions[i];
                }
            }
        }
    }

    /**
     * Asks whether a coin of another colour, at coinPosition and moving steps cells, runs into one
     * of this player's barrier cells. In the cycle BLUE, RED, GREEN, YELLOW, the next colour after
     * this one uses offsets 13/39, the previous one 39/13 and the opposite one 26/26. A
     * same-colour call has no case and returns false.
     */
    public boolean areYouBlockingACoin(GameData.CoinType coinType, int coinPosition, int steps) {
        // No barriers...no need to check.
        if (barrier1Position == 0 && barrier2Position == 0)
            return false;

        switch (data.coinType) {
            case BLUE:
                switch (coinType) {
                    case RED:
                        return areCellsBlocking(barrier1Position, coinPosition, steps, 13, 39)
                                || areCellsBlocking(barrier2Position, coinPosition, steps, 13, 39);
                    case GREEN:
                        return areCellsBlocking(barrier1Position, coinPosition, steps, 26, 26)
                                || areCellsBlocking(barrier2Position, coinPosition, steps, 26, 26);
                    case YELLOW:
                        return areCellsBlocking(barrier1Position, coinPosition, steps, 39, 13)
                                || areCellsBlocking(barrier2Position, coinPosition, steps, 39, 13);
                }
                break;
            case RED:
                switch (coinType) {
                    case BLUE:
                        return areCellsBlocking(barrier1Position, coinPosition, steps, 39, 13)
                                || areCellsBlocking(barrier2Position, coinPosition, steps, 39, 13);
                    case GREEN:
                        return areCellsBlocking(barrier1Position, coinPosition, steps, 13, 39)
                                || areCellsBlocking(barrier2Position, coinPosition, steps, 13, 39);
                    case YELLOW:
                        return areCellsBlocking(barrier1Position, coinPosition, steps, 26, 26)
                                || areCellsBlocking(barrier2Position, coinPosition, steps, 26, 26);
                }
                break;
            case GREEN:
                switch (coinType) {
                    case BLUE:
                        return areCellsBlocking(barrier1Position, coinPosition, steps, 26, 26)
                                || areCellsBlocking(barrier2Position, coinPosition, steps, 26, 26);
                    case RED:
                        return areCellsBlocking(barrier1Position, coinPosition, steps, 39, 13)
                                || areCellsBlocking(barrier2Position, coinPosition, steps, 39, 13);
                    case YELLOW:
                        return areCellsBlocking(barrier1Position, coinPosition, steps, 13, 39)
                                || areCellsBlocking(barrier2Position, coinPosition, steps, 13, 39);
                }
                break;
            case YELLOW:
                switch (coinType) {
                    case BLUE:
                        return areCellsBlocking(barrier1Position, coinPosition, steps, 13, 39)
                                || areCellsBlocking(barrier2Position, coinPosition, steps, 13, 39);
                    case RED:
                        return areCellsBlocking(barrier1Position, coinPosition, steps, 26, 26)
                                || areCellsBlocking(barrier2Position, coinPosition, steps, 26, 26);
                    case GREEN:
                        return areCellsBlocking(barrier1Position, coinPosition, steps, 39, 13)
                                || areCellsBlocking(barrier2Position, coinPosition, steps, 39, 13);
                }
                break;
        }
        return false;
    }

    /**
     * Uses the same colour table as the stepping version, but asks only whether the coin already
     * stands on one of the barrier cells.
     */
    public boolean areYouBlockingACoin(GameData.CoinType coinType, int coinPosition) {
        // No barriers...no need to check.
        if (barrier1Position == 0 && barrier2Position == 0)
            return false;

        switch (data.coinType) {
            case BLUE:
                switch (coinType) {
                    case RED:
                        return areCellsBlocking(barrier1Position, coinPosition, 13, 39)
                                || areCellsBlocking(barrier2Position, coinPosition, 13, 39);
                    case GREEN:
                        return areCellsBlocking(barrier1Position, coinPosition, 26, 26)
                                || areCellsBlocking(barrier2Position, coinPosition, 26, 26);
                    case YELLOW:
                        return areCellsBlocking(barrier1Position, coinPosition, 39, 13)
                                || areCellsBlocking(barrier2Position, coinPosition, 39, 13);
                }
                break;
            case RED:
                switch (coinType) {
                    case BLUE:
                        return areCellsBlocking(barrier1Position, coinPosition, 39, 13)
                                || areCellsBlocking(barrier2Position, coinPosition, 39, 13);
                    case GREEN:
                        return areCellsBlocking(barrier1Position, coinPosition, 13, 39)
                                || areCellsBlocking(barrier2Position, coinPosition, 13, 39);
                    case YELLOW:
                        return areCellsBlocking(barrier1Position, coinPosition, 26, 26)
                                || areCellsBlocking(barrier2Position, coinPosition, 26, 26);
                }
                break;
            case GREEN:
                switch (coinType) {
                    case BLUE:
                        return areCellsBlocking(barrier1Position, coinPosition, 26, 26)
                                || areCellsBlocking(barrier2Position, coinPosition, 26, 26);
                    case RED:
                        return areCellsBlocking(barrier1Position, coinPosition, 39, 13)
                                || areCellsBlocking(barrier2Position, coinPosition, 39, 13);
                    case YELLOW:
                        return areCellsBlocking(barrier1Position, coinPosition, 13, 39)
                                || areCellsBlocking(barrier2Position, coinPosition, 13, 39);
                }
                break;
            case YELLOW:
                switch (coinType) {
                    case BLUE:
                        return areCellsBlocking(barrier1Position, coinPosition, 13, 39)
                                || areCellsBlocking(barrier2Position, coinPosition, 13, 39);
                    case RED:
                        return areCellsBlocking(barrier1Position, coinPosition, 26, 26)
                                || areCellsBlocking(barrier2Position, coinPosition, 26, 26);
                    case GREEN:
                        return areCellsBlocking(barrier1Position, coinPosition, 39, 13)
                                || areCellsBlocking(barrier2Position, coinPosition, 39, 13);
                }
                break;
        }
        return false;
    }

    /**
     * Get list of opponent coins which are overlapping over a single coin.
     */
    public List<GameCoin> getOverlappingOpponentCoins(GamePlayer opponentPlayer, boolean ignoreCoinsOverBarrier) {
        // Opponent coins on start cells are left out, and so are star cells when those are
        // enabled. When ignoreCoinsOverBarrier is true, coins that form the opponent's own barrier
        // are also left out. A same-colour opponent gives an empty list.
        List<GameCoin> result = new ArrayList<GameCoin>();

        switch (data.coinType) {
            case BLUE:
                switch (opponentPlayer.data.coinType) {
                    case RED:
                        addOverlappingCoinsForCurrentCoin(opponentPlayer, result, 13, 39, ignoreCoinsOverBarrier);
                        break;
                    case GREEN:
                        addOverlappingCoinsForCurrentCoin(opponentPlayer, result, 26, 26, ignoreCoinsOverBarrier);
                        break;
                    case YELLOW:
                        addOverlappingCoinsForCurrentCoin(opponentPlayer, result, 39, 13, ignoreCoinsOverBarrier);
                        break;
                }
                break;
            case RED:
                switch (opponentPlayer.data.coinType) {
                    case BLUE:
                        addOverlappingCoinsForCurrentCoin(opponentPlayer, result, 39, 13, ignoreCoinsOverBarrier);
                        break;
                    case GREEN:
                        addOverlappingCoinsForCurrentCoin(opponentPlayer, result, 13, 39, ignoreCoinsOverBarrier);
                        break;
                    case YELLOW:
                        addOverlappingCoinsForCurrentCoin(opponentPlayer, result, 26, 26, ignoreCoinsOverBarrier);
                        break;
                }
                break;
            case GREEN:
                switch (opponentPlayer.data.coinType) {
                    case BLUE:
                        addOverlappingCoinsForCurrentCoin(opponentPlayer, result, 26, 26, ignoreCoinsOverBarrier);
                        break;
                    case RED:
                        addOverlappingCoinsForCurrentCoin(opponentPlayer, result, 39, 13, ignoreCoinsOverBarrier);
                        break;
                    case YELLOW:
                        addOverlappingCoinsForCurrentCoin(opponentPlayer, result, 13, 39, ignoreCoinsOverBarrier);
                        break;
                }
                break;
            case YELLOW:
                switch (opponentPlayer.data.coinType) {
                    case RED:
                        addOverlappingCoinsForCurrentCoin(opponentPlayer, result, 26, 26, ignoreCoinsOverBarrier);
                        break;
                    case GREEN:
                        addOverlappingCoinsForCurrentCoin(opponentPlayer, result, 39, 13, ignoreCoinsOverBarrier);
                        break;
                    case BLUE:
                        addOverlappingCoinsForCurrentCoin(opponentPlayer, result, 13, 39, ignoreCoinsOverBarrier);
                        break;
                }
                break;
        }
        return result;
    }

    private void addOverlappingCoinsForCurrentCoin(GamePlayer opponentPlayer,
                                                   List<GameCoin> list,
                                                   int ownStartOffset,
                                                   int opponentStartOffset,
                                                   boolean ignoreCoinsOverBarrier) {
        // Compares against the current coin's position, so init or setCurrentCoin must have run.
        for (int i = 0; i < opponentPlayer.data.positions.length; i++) {
            // "position%13 != 1" is for position-safe-zones
            // "position%13 != 12" is for star-safe-zones
            if (opponentPlayer.data.positions[i] > GameConstants.LAUNCH_PAD_POSITION
                    && opponentPlayer.data.positions[i] % 13 != 1
                    && ((!_gameBoard._game.data.areStarCellsEnabled ||  opponentPlayer.data.positions[i] % 13 != 12))
                    && (!ignoreCoinsOverBarrier || !opponentPlayer.isCoinOnBarrier(opponentPlayer.data.positions[i]))
                    && areCellsOverlapping(data.positions[_currentCoin.getIndex()],
                    opponentPlayer.data.positions[i],
                    ownStartOffset,
                    opponentStartOffset)) {
                // Each opponent coin on the cell is added, so an opponent stack of two adds both
                // actors.
                list.add(opponentPlayer.gameCoins[i]);
            }
        }
    }

    /**
     * Check if the opponent coins overlap on the selected cell or not.
     */
    public boolean canOpponentCoinBeCut(GamePlayer opponentPlayer, int gridPosition, boolean ignoreCoinsOverBarrier) {
        // Uses the same colour table and filters as getOverlappingOpponentCoins, but tests the
        // given cell instead of the current coin's cell and stops at the first match.
        switch (data.coinType) {
            case BLUE:
                switch (opponentPlayer.data.coinType) {
                    case RED:
                        return isOpponentCoinOverlapping(opponentPlayer, gridPosition, 13, 39, ignoreCoinsOverBarrier);
                    case GREEN:
                        return isOpponentCoinOverlapping(opponentPlayer, gridPosition, 26, 26, ignoreCoinsOverBarrier);
                    case YELLOW:
                        return isOpponentCoinOverlapping(opponentPlayer, gridPosition, 39, 13, ignoreCoinsOverBarrier);
                }
                break;
            case RED:
                switch (opponentPlayer.data.coinType) {
                    case BLUE:
                        return isOpponentCoinOverlapping(opponentPlayer, gridPosition, 39, 13, ignoreCoinsOverBarrier);
                    case GREEN:
                        return isOpponentCoinOverlapping(opponentPlayer, gridPosition, 13, 39, ignoreCoinsOverBarrier);
                    case YELLOW:
                        return isOpponentCoinOverlapping(opponentPlayer, gridPosition, 26, 26, ignoreCoinsOverBarrier);
                }
                break;
            case GREEN:
                switch (opponentPlayer.data.coinType) {
                    case BLUE:
                        return isOpponentCoinOverlapping(opponentPlayer, gridPosition, 26, 26, ignoreCoinsOverBarrier);
                    case RED:
                        return isOpponentCoinOverlapping(opponentPlayer, gridPosition, 39, 13, ignoreCoinsOverBarrier);
                    case YELLOW:
                        return isOpponentCoinOverlapping(opponentPlayer, gridPosition, 13, 39, ignoreCoinsOverBarrier);
                }
                break;
            case YELLOW:
                switch (opponentPlayer.data.coinType) {
                    case BLUE:
                        return isOpponentCoinOverlapping(opponentPlayer, gridPosition, 13, 39, ignoreCoinsOverBarrier);
                    case RED:
                        return isOpponentCoinOverlapping(opponentPlayer, gridPosition, 26, 26, ignoreCoinsOverBarrier);
                    case GREEN:
                        return isOpponentCoinOverlapping(opponentPlayer, gridPosition, 39, 13, ignoreCoinsOverBarrier);
                }
                break;
        }
        return false;
    }

    private boolean isOpponentCoinOverlapping(GamePlayer opponentPlayer, int gridPosition, int ownStartOffset, int opponentStartOffset, boolean ignoreCoinsOverBarrier) {
        // isCoinOnBarrier is called on the opponent, so the opponent's position is compared with
        // the opponent's own barrier cells in its own numbering.
        for (int i = 0; i < opponentPlayer.data.positions.length; i++) {
            // "position%13 != 1" is for position-safe-zones
            // "position%13 != 12" is for star-safe-zones
            if (opponentPlayer.data.positions[i] > GameConstants.LAUNCH_PAD_POSITION
                    && opponentPlayer.data.positions[i] % 13 != 1
                    && ((!_gameBoard._game.data.areStarCellsEnabled || opponentPlayer.data.positions[i] % 13 != 12))
                    && (!ignoreCoinsOverBarrier || !opponentPlayer.isCoinOnBarrier(opponentPlayer.data.positions[i]))
                    && areCellsOverlapping(gridPosition, opponentPlayer.data.positions[i], ownStartOffset, opponentStartOffset)) {
                return true;
            }
        }
        return false;
    }

    private boolean isCoinOnBarrier(int coinGridPosition) {
        return (coinGridPosition == barrier1Position || coinGridPosition == barrier2Position);
    }

    /**
     * A is this player's position and B the opponent's, each counted on its own track.
     * ownStartOffset is how many cells this player's start lies past the opponent's start, counted
     * on the opponent's track; opponentStartOffset is the same the other way round, and the two
     * add up to 52. Two positions share a cell only when both are below HOUSE_ENTRY_POSITION. If
     * B is past ownStartOffset, B-ownStartOffset must equal A; otherwise B must equal
     * A-opponentStartOffset. Example with ownStartOffset=13, opponentStartOffset=39: A=10, B=23
     * overlaps because 23-13=10.
     */
    private boolean areCellsOverlapping(int gridPositionA, int gridPositionB, int ownStartOffset, int opponentStartOffset) {
        // Positions at or above HOUSE_ENTRY_POSITION never match here. Second example, else branch
        // with offsets 13/39: A=45 and B=6 overlap, because 6 is not above 13 and 45-39=6.
        if (gridPositionA < GameConstants.HOUSE_ENTRY_POSITION && gridPositionB < GameConstants.HOUSE_ENTRY_POSITION) {
            if (gridPositionB > ownStartOffset) {
                if ((gridPositionB - ownStartOffset) == gridPositionA)
                    return true;
            } else if (gridPositionB == (gridPositionA - opponentStartOffset))
                return true;
        }
        return false;
    }

    /**
     * Asks whether any opponent coin stands 1 to steps cells behind gridPosition, and so could
     * land there with that roll. Unlike canOpponentCoinBeCut, only start cells (position%13==1)
     * are skipped; star cells and barriers are not. Same-colour data returns false.
     */
    public boolean canOpponentCoinsCut(PlayerData opponentPlayerData, int gridPosition, int steps) {
        switch (data.coinType) {
            case BLUE:
                switch (opponentPlayerData.coinType) {
                    case RED:
                        return areCellsOverlappingWithGivenSteps(opponentPlayerData, gridPosition, steps, 13, 39);
                    case GREEN:
                        return areCellsOverlappingWithGivenSteps(opponentPlayerData, gridPosition, steps, 26, 26);
                    case YELLOW:
                        return areCellsOverlappingWithGivenSteps(opponentPlayerData, gridPosition, steps, 39, 13);
                }
                break;
            case RED:
                switch (opponentPlayerData.coinType) {
                    case BLUE:
                        return areCellsOverlappingWithGivenSteps(opponentPlayerData, gridPosition, steps, 39, 13);
                    case GREEN:
                        return areCellsOverlappingWithGivenSteps(opponentPlayerData, gridPosition, steps, 13, 39);
                    case YELLOW:
                        return areCellsOverlappingWithGivenSteps(opponentPlayerData, gridPosition, steps, 26, 26);
                }
                break;
            case GREEN:
                switch (opponentPlayerData.coinType) {
                    case BLUE:
                        return areCellsOverlappingWithGivenSteps(opponentPlayerData, gridPosition, steps, 26, 26);
                    case RED:
                        return areCellsOverlappingWithGivenSteps(opponentPlayerData, gridPosition, steps, 39, 13);
                    case YELLOW:
                        return areCellsOverlappingWithGivenSteps(opponentPlayerData, gridPosition, steps, 13, 39);
                }
                break;
            case YELLOW:
                switch (opponentPlayerData.coinType) {
                    case BLUE:
                        return areCellsOverlappingWithGivenSteps(opponentPlayerData, gridPosition, steps, 13, 39);
                    case RED:
                        return areCellsOverlappingWithGivenSteps(opponentPlayerData, gridPosition, steps, 26, 26);
                    case GREEN:
                        return areCellsOverlappingWithGivenSteps(opponentPlayerData, gridPosition, steps, 39, 13);
                }
                break;
        }
        return false;
    }

    private boolean areCellsOverlappingWithGivenSteps(PlayerData opponentPlayerData, int gridPosition, int steps, int ownStartOffset, int opponentStartOffset) {
        for (int i = 0; i < opponentPlayerData.positions.length; i++) {
            // "position%13 != 1" is for position-safe-zones
            if (opponentPlayerData.positions[i] > GameConstants.LAUNCH_PAD_POSITION && opponentPlayerData.positions[i] % 13 != 1 &&
                    areCellsOverlappingWithInGivenSteps(gridPosition,
                            opponentPlayerData.positions[i],
                            steps, ownStartOffset,
                            opponentStartOffset)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps both positions onto one track before comparing. If B is at or past ownStartOffset,
     * ownStartOffset is taken off B; otherwise opponentStartOffset is taken off A. The result is
     * true when A lies 1..steps cells ahead of B. Example with ownStartOffset=13,
     * opponentStartOffset=39: A=5, B=20 gives B=7, and A=5 is not ahead of 7, so it returns false.
     */
    private boolean areCellsOverlappingWithInGivenSteps(int gridPositionA, int gridPositionB, int steps, int ownStartOffset, int opponentStartOffset) {
        if (gridPositionA < GameConstants.HOUSE_ENTRY_POSITION && gridPositionB < GameConstants.HOUSE_ENTRY_POSITION) {
            // Example of a hit with offsets 26/26 and steps 6: A=10 and B=32 give B=6, and 10 lies
            // 4 cells ahead of 6, so the result is true.
            if (gridPositionB >= ownStartOffset) {
                gridPositionB -= ownStartOffset;
            } else {
                gridPositionA -= opponentStartOffset;
            }
            // The strict greater-than means an opponent already on gridPosition is not counted.
            return (gridPositionA > gridPositionB && gridPositionA <= (gridPositionB + steps));
        }
        return false;
    }

    /**
     * Check if the given barrier cell lies within the given steps ahead of the coin.
     */
    private boolean areCellsBlocking(int cellToCheck, int coinPosition, int steps, int ownStartOffset, int opponentStartOffset) {
        // Example with offsets 13/39: barrier 20, coin 30 and steps 4 give 34 > 13, so the coin
        // becomes 17, and 17 <= 20 < 21 means the move is blocked. The range covers the coin's own
        // cell but not its landing cell coinPosition+steps.
        if (cellToCheck <= GameConstants.HOUSE_ENTRY_POSITION
                && coinPosition <= GameConstants.HOUSE_ENTRY_POSITION
                && cellToCheck > GameConstants.LAUNCH_PAD_POSITION
                && coinPosition > GameConstants.LAUNCH_PAD_POSITION) {
            // The shift is chosen from the landing cell coinPosition+steps, not from coinPosition,
            // so a coin below the offset can be shifted to a negative number before the
            // comparison.
            if ((coinPosition + steps) > ownStartOffset) {
                coinPosition -= ownStartOffset;
            } else {
                cellToCheck -= opponentStartOffset;
            }

            return (coinPosition <= cellToCheck)
                    && (coinPosition + steps > cellToCheck);
        }
        return false;
    }

    /**
     * Single-cell form of the barrier check. It uses coinPosition rather than coinPosition+steps
     * to choose between the ownStartOffset and opponentStartOffset shifts.
     */
    private boolean areCellsBlocking(int cellToCheck, int coinPosition, int ownStartOffset, int opponentStartOffset) {
        if (cellToCheck <= GameConstants.HOUSE_ENTRY_POSITION
                && coinPosition <= GameConstants.HOUSE_ENTRY_POSITION
                && cellToCheck > GameConstants.LAUNCH_PAD_POSITION
                && coinPosition > GameConstants.LAUNCH_PAD_POSITION) {
            // Example with offsets 13/39: barrier 20 and coin 33 give 33-13=20, so the coin stands
            // on the barrier.
            if (coinPosition > ownStartOffset) {
                coinPosition -= ownStartOffset;
            } else {
                cellToCheck -= opponentStartOffset;
            }

            return (coinPosition == cellToCheck);
        }
        return false;
    }

    /**
     * Sets the coin's position to LAUNCH_PAD_POSITION and moves it to its origin spot without
     * animation. It does not call coinPlaced, so barriers, stacked skins and score change only
     * when a caller runs that. Centring uses _currentCoin's width, which is the same as every
     * coin's because init sizes all four alike.
     */
    public void retireCoin(int coinIndex) {
        GameCoin gameCoin = gameCoins[coinIndex];
        data.positions[coinIndex] = GameConstants.LAUNCH_PAD_POSITION;
        BoardCommand boardCommand = CoinFactory.getCoinOrigin(data.coinType, coinIndex, _boardRect);
        offsetBoardCommand(boardCommand);
        gameCoin.setPosition(boardCommand.targetX, boardCommand.targetY);
    }

    /**
     * Places the current coin on cell 1 without animation, refreshes through coinPlaced and
     * reports false, the flag that onEvent sets only when all coins are home.
     */
    private void launchCurrentCoinOnBoard() {
        data.positions[_currentCoin.getIndex()] = 1;
        // setBoardCommand fills the new object in place instead of returning one.
        BoardCommand boardCommand = new BoardCommand();
        CoinFactory.setBoardCommand(1, _boardRect, data.coinType, boardCommand);
        offsetBoardCommand(boardCommand);
        _currentCoin.setPosition(boardCommand.targetX, boardCommand.targetY);
        coinPlaced();
        _gameBoard.playerCoinMoved(false);
    }

    private void offsetBoardCommand(BoardCommand boardCommand) {
        // Turns a cell centre into the coin's lower-left corner by taking half the width off both
        // axes; width is also used for Y because coins are square. Requires _currentCoin to be
        // set.
        boardCommand.targetX -= _currentCoin.getWidth() * 0.5f;
        boardCommand.targetY -= _currentCoin.getWidth() * 0.5f;
    }

    public void setPlayerWon() {
        // 100 is reached only here, because calculateScore caps at 99; a later coinPlaced call
        // would replace it.
        score = 100;
        data.status = GameData.PlayerStatus.WON;
        data.type = GameData.PlayerType.NONE;
    }

    public int getScore() {
        return score;
    }

    public GameData.CoinType getPlayerCoinType() {
        return data.coinType;
    }

    public String getPlayerName() {
        return data.name;
    }

    public int getCurrentCoinBoardPosition() {
        // Requires _currentCoin; a coin still on the launch pad gives LAUNCH_PAD_POSITION.
        return data.positions[_currentCoin.getIndex()];
    }

    /**
     * Called once per reached cell by the move timeline. GameBoard is notified before the number
     * changes. With enterHouse the number keeps rising toward HOUSE_POSITION; otherwise a coin on
     * HOUSE_ENTRY_POSITION goes to 2, since that number and 1 are the same cell and 2 is the next
     * one.
     */
    private void stepCurrentCoinCellIndex(boolean enterHouse) {
        _gameBoard.playerCoinStepped();
        if (enterHouse) {
            data.positions[_currentCoin.getIndex()] += 1;
        } else if (data.positions[_currentCoin.getIndex()] == GameConstants.HOUSE_ENTRY_POSITION) {
            data.positions[_currentCoin.getIndex()] = 2;
        } else
            data.positions[_currentCoin.getIndex()] += 1;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // Refreshes barriers, skins and score before GameBoard is told, so the board sees the new
        // state.
        coinPlaced();
        int totalDistanceTraveled = 0;
        for (int position : data.positions)
            totalDistanceTraveled += position;

        // When no position is above HOUSE_POSITION, the total equals four times it only if all
        // four coins are on HOUSE_POSITION; the result is the flag passed to GameBoard.
        if (totalDistanceTraveled == ((GameConstants.HOUSE_POSITION) * 4))
            _gameBoard.playerCoinMoved(true);
        else
            _gameBoard.playerCoinMoved(false);
    }

    /**
     * Rebuilds barriers, skins and score from data.positions; run it after any position change
     * made outside moveCoin and launchCurrentCoinOnBoard, such as retireCoin.
     */
    public void coinPlaced() {
        updateBarriers();
        setCoinsSkin();
        calculateScore();
    }

    /**
     * Sums the positions, scales by 0.4237, rounds up and caps at 99. Example: a sum of 100 gives
     * ceil(42.37)=43, and any sum of 233 or more gives 99.
     */
    private void calculateScore() {
        score = 0;
        for (int position : data.positions)
            score += position;
        score = Math.min(99, (int)Math.ceil((score * 0.4237f)));
    }

    public void setPlayerHappy() {
        setPlayerEmotion(GameEmoticon.Emotion.HAPPY);
    }

    public void setPlayerSad() {
        setPlayerEmotion(GameEmoticon.Emotion.SAD);
    }

    public void setPlayerAngry() {
        setPlayerEmotion(GameEmoticon.Emotion.ANGRY);
    }

    public void setPlayerBad() {
        setPlayerEmotion(GameEmoticon.Emotion.BAD);
    }

    public void setPlayerNormal() {
        setPlayerEmotion(GameEmoticon.Emotion.NORMAL);
    }

    /**
     * setCoinsSkin runs after the per-coin loop, so coins in a stack end with their count texture,
     * not the mood texture.
     */
    private void setPlayerEmotion(GameEmoticon.Emotion emotion) {
        this._emotion = emotion;
        for (GameCoin gameCoin : gameCoins)
            setEmotionalSkin(gameCoin);
        setCoinsSkin();
    }

    public boolean isPlaying() {
        return data.isPlaying();
    }

    public boolean hasWon() {
        return data.hasWon();
    }

    public boolean isPlayerSelf() {
        return data.isPlayerSelf();
    }

    public boolean isPlayerTypePlayer() {
        return data.isPlayerTypePlayer();
    }

    public int getBarrierCell1BoardIndex() {
        return barrier1Position;
    }

    /**
     * The setters overwrite what updateBarriers computed, and the next coinPlaced call replaces
     * both values.
     */
    public void setBarrierCell1BoardIndex(int barrierCell1BoardIndex) {
        this.barrier1Position = barrierCell1BoardIndex;
    }

    public int getBarrierCell2BoardIndex() {
        return barrier2Position;
    }

    public void setBarrierCell2BoardIndex(int barrierCell2BoardIndex) {
        this.barrier2Position = barrierCell2BoardIndex;
    }
}
