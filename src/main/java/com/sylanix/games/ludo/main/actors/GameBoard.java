/*
 * A scene2d group that owns the four colour players and answers turn and rule questions about
 * them. The constructor builds one GamePlayer per colour from the shared game data, but they are
 * only initialised and added as children in init(), which also picks currentPlayer from
 * data.whoIsTurnNow. So init() must run before any method that reads currentPlayer. Most queries
 * delegate to currentPlayer and check it against the other three colours. Move results go out
 * through IBoardListener. moveToNextPlayer advances the turn in the cycle blue, yellow, green, red
 * and writes the new colour back into the game data.
 */
package com.sylanix.games.ludo.main.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sylanix.games.ludo.main.GameConstants;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.game.LudoGame;
import com.sylanix.games.ludo.main.utils.IBoardListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameBoard extends Group {

    /**
     * Receives coinIsStepped and coinIsMoved events; playerCoinStepped and playerCoinMoved are the
     * only callers shown here.
     */
    private IBoardListener boardListener;

    public LudoGame _game;
    /**
     * Holds null until init() runs. After that it always points at one of the four colour fields
     * below, never a separate object.
     */
    public GamePlayer currentPlayer;
    public GamePlayer bluePlayer;
    public GamePlayer redPlayer;
    public GamePlayer greenPlayer;
    public GamePlayer yellowPlayer;
    /**
     * Stays null until setOnlinePlayerSelfCoinType is called. getOnlinePlayerSelf switches on it,
     * so a null value there throws NullPointerException.
     */
    GameData.CoinType onlinePlayerSelfCoinType;


    /**
     * All four players receive the same bounds rectangle as the board. Players are not children
     * yet, so nothing of theirs is acted or drawn until init().
     */
    public GameBoard(final LudoGame game, IBoardListener listener, Rectangle boundRect) {
        this._game = game;
        this.boardListener = listener;

        setBounds(boundRect.x, boundRect.y, boundRect.width, boundRect.height);

        bluePlayer = new GamePlayer(this, this._game.data.bluePlayerData, boundRect);
        redPlayer = new GamePlayer(this, this._game.data.redPlayerData, boundRect);
        greenPlayer = new GamePlayer(this, this._game.data.greenPlayerData, boundRect);
        yellowPlayer = new GamePlayer(this, this._game.data.yellowPlayerData, boundRect);
    }

    /**
     * Each player is initialised before it is added. setCurrentPlayer comes last because it
     * reorders the children that were just added.
     */
    public void init() {
        bluePlayer.init();
        redPlayer.init();
        greenPlayer.init();
        yellowPlayer.init();

        addActor(bluePlayer);
        addActor(redPlayer);
        addActor(greenPlayer);
        addActor(yellowPlayer);

        setCurrentPlayer();
    }

    /**
     * Switching on a null whoIsTurnNow throws NullPointerException, so the game data must already
     * name a colour.
     */
    private void setCurrentPlayer() {
        switch (this._game.data.whoIsTurnNow) {
            case BLUE:
                currentPlayer = bluePlayer;
                break;
            case RED:
                currentPlayer = redPlayer;
                break;
            case GREEN:
                currentPlayer = greenPlayer;
                break;
            case YELLOW:
                currentPlayer = yellowPlayer;
                break;
        }
        // Removing and re-adding moves the current player to the end of the child list. Group
        // draws children in order, so its coins are drawn above the other players' coins.
        currentPlayer.remove();
        addActor(currentPlayer);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    /**
     * Compares each index's board position with the previous one and returns false at the first
     * difference. An empty or one-element list returns true. Example: indices [0, 2] with
     * positions 14 and 14 give true; with 14 and 20 they give false.
     */
    public boolean areAllCoinsInSameIndex(List<Integer> coinIndices) {
        for (int i = 1; i < coinIndices.size(); i++) {
            if (currentPlayer.data.positions[coinIndices.get(i - 1)]
                    != currentPlayer.data.positions[coinIndices.get(i)]) {
                return false;
            }
        }
        return true;
    }

    public void moveCoin(int diceRollNumber, boolean isCurrentPlayerEnteringHouse) {
        currentPlayer.moveCoin(diceRollNumber, isCurrentPlayerEnteringHouse);
    }

    public void setPlayerCurrentCoin(int coinIndex) {
        currentPlayer.setCurrentCoin(coinIndex);
    }

    /**
     * Compares the current coin's landing square with HOUSE_ENTRY_POSITION (53) using a strict
     * test. Example: a coin at 50 rolling 5 reaches 55, so the result is true. A coin at 48
     * rolling 5 reaches exactly 53, so the result is false.
     */
    public boolean isCurrentPlayerCoinEnteringHouse(int diceRollNumber) {
        return (currentPlayer.getCurrentCoinBoardPosition() + diceRollNumber)
                > GameConstants.HOUSE_ENTRY_POSITION;
    }

    /**
     * Forwards straight to the listener; the board adds no state of its own for a step.
     */
    public void playerCoinStepped() {
        boardListener.coinIsStepped();
    }

    /**
     * Collects coins of every other still-playing colour that overlap the current player's coins,
     * honouring the barrier setting. It then hands that list, which may be empty, to the listener
     * together with the house flag.
     */
    public void playerCoinMoved(boolean isHouseEntered) {
        List<GameCoin> overlappingOpponentGameCoins = new ArrayList<GameCoin>();
        switch (currentPlayer.data.coinType) {
            case BLUE:
                addOverlappingGameCoins(overlappingOpponentGameCoins, bluePlayer, greenPlayer);
                addOverlappingGameCoins(overlappingOpponentGameCoins, bluePlayer, redPlayer);
                addOverlappingGameCoins(overlappingOpponentGameCoins, bluePlayer, yellowPlayer);
                break;
            case RED:
                addOverlappingGameCoins(overlappingOpponentGameCoins, redPlayer, bluePlayer);
                addOverlappingGameCoins(overlappingOpponentGameCoins, redPlayer, greenPlayer);
                addOverlappingGameCoins(overlappingOpponentGameCoins, redPlayer, yellowPlayer);
                break;
            case GREEN:
                addOverlappingGameCoins(overlappingOpponentGameCoins, greenPlayer, bluePlayer);
                addOverlappingGameCoins(overlappingOpponentGameCoins, greenPlayer, redPlayer);
                addOverlappingGameCoins(overlappingOpponentGameCoins, greenPlayer, yellowPlayer);
                break;
            case YELLOW:
                addOverlappingGameCoins(overlappingOpponentGameCoins, yellowPlayer, bluePlayer);
                addOverlappingGameCoins(overlappingOpponentGameCoins, yellowPlayer, greenPlayer);
                addOverlappingGameCoins(overlappingOpponentGameCoins, yellowPlayer, redPlayer);
                break;
        }
        boardListener.coinIsMoved(isHouseEntered, overlappingOpponentGameCoins);
    }

    /**
     * Opponents that have stopped playing are skipped, so their coins are never reported as
     * overlapping.
     */
    private void addOverlappingGameCoins(List<GameCoin> gameCoins, GamePlayer player, GamePlayer opponent) {
        if (opponent.isPlaying()) {
            gameCoins.addAll(player.getOverlappingOpponentCoins(opponent, _game.data.areBarriersBeingAllowed));
        }
    }

    /**
     * Returns true as soon as any one of the three opponents' data reports that it can cut within
     * the given ranges; the || stops at the first match. The opponents' data is used directly,
     * without the isPlaying filter that the overlap and barrier checks apply.
     */
    public boolean isThereDangerOpponentCoins(int currentRange, int totalRange) {
        boolean isDanger = false;
        switch (currentPlayer.data.coinType) {
            case BLUE:
                if (currentPlayer.canOpponentCoinsCut(greenPlayer.data, currentRange, totalRange)
                        || currentPlayer.canOpponentCoinsCut(redPlayer.data, currentRange, totalRange)
                        || currentPlayer.canOpponentCoinsCut(yellowPlayer.data, currentRange, totalRange)) {
                    isDanger = true;
                }
                break;
            case RED:
                if (currentPlayer.canOpponentCoinsCut(bluePlayer.data, currentRange, totalRange)
                        || currentPlayer.canOpponentCoinsCut(greenPlayer.data, currentRange, totalRange)
                        || currentPlayer.canOpponentCoinsCut(yellowPlayer.data, currentRange, totalRange)) {
                    isDanger = true;
                }
                break;
            case GREEN:
                if (currentPlayer.canOpponentCoinsCut(bluePlayer.data, currentRange, totalRange)
                        || currentPlayer.canOpponentCoinsCut(redPlayer.data, currentRange, totalRange)
                        || currentPlayer.canOpponentCoinsCut(yellowPlayer.data, currentRange, totalRange)) {
                    isDanger = true;
                }
                break;
            case YELLOW:
                if (currentPlayer.canOpponentCoinsCut(bluePlayer.data, currentRange, totalRange)
                        || currentPlayer.canOpponentCoinsCut(greenPlayer.data, currentRange, totalRange)
                        || currentPlayer.canOpponentCoinsCut(redPlayer.data, currentRange, totalRange)) {
                    isDanger = true;
                }
                break;
        }
        return isDanger;
    }

    /**
     * True when at least one opponent coin can be cut from currentRange, passing the game's
     * barrier setting to each check. The other three colours are tried in turn and the first hit
     * ends the test.
     */
    public boolean isThereOverlappingOpponentCoins(int currentRange) {
        boolean isOverlapping = false;

        switch (currentPlayer.data.coinType) {
            case BLUE:
                if (currentPlayer.canOpponentCoinBeCut(greenPlayer, currentRange, _game.data.areBarriersBeingAllowed)
                        || currentPlayer.canOpponentCoinBeCut(redPlayer, currentRange, _game.data.areBarriersBeingAllowed)
                        || currentPlayer.canOpponentCoinBeCut(yellowPlayer, currentRange, _game.data.areBarriersBeingAllowed)) {
                    isOverlapping = true;
                }
                break;
            case RED:
                if (currentPlayer.canOpponentCoinBeCut(bluePlayer, currentRange, _game.data.areBarriersBeingAllowed)
                        || currentPlayer.canOpponentCoinBeCut(greenPlayer, currentRange, _game.data.areBarriersBeingAllowed)
                        || currentPlayer.canOpponentCoinBeCut(yellowPlayer, currentRange, _game.data.areBarriersBeingAllowed)) {
                    isOverlapping = true;
                }
                break;
            case GREEN:
                if (currentPlayer.canOpponentCoinBeCut(bluePlayer, currentRange, _game.data.areBarriersBeingAllowed)
                        || currentPlayer.canOpponentCoinBeCut(redPlayer, currentRange, _game.data.areBarriersBeingAllowed)
                        || currentPlayer.canOpponentCoinBeCut(yellowPlayer, currentRange, _game.data.areBarriersBeingAllowed)) {
                    isOverlapping = true;
                }
                break;
            case YELLOW:
                if (currentPlayer.canOpponentCoinBeCut(bluePlayer, currentRange, _game.data.areBarriersBeingAllowed)
                        || currentPlayer.canOpponentCoinBeCut(greenPlayer, currentRange, _game.data.areBarriersBeingAllowed)
                        || currentPlayer.canOpponentCoinBeCut(redPlayer, currentRange, _game.data.areBarriersBeingAllowed)) {
                    isOverlapping = true;
                }
                break;
        }
        return isOverlapping;
    }

    /**
     * Maps a colour to its player's isPlaying(). A null colour throws on the switch.
     */
    public boolean isPlayerStillPlaying(GameData.CoinType coinType) {
        boolean isPlayerStillPlaying = false;
        switch (coinType) {
            case BLUE:
                isPlayerStillPlaying = bluePlayer.isPlaying();
                break;
            case RED:
                isPlayerStillPlaying = redPlayer.isPlaying();
                break;
            case GREEN:
                isPlayerStillPlaying = greenPlayer.isPlaying();
                break;
            case YELLOW:
                isPlayerStillPlaying = yellowPlayer.isPlaying();
                break;
        }
        return isPlayerStillPlaying;
    }

    public boolean isCurrentPlayerPlaying() {
        return currentPlayer.isPlaying();
    }

    public GameData.CoinType getOnlinePlayerSelfCoinType() {
        return onlinePlayerSelfCoinType;
    }

    public void setOnlinePlayerSelfCoinType(GameData.CoinType coinType) {
        this.onlinePlayerSelfCoinType = coinType;
    }

    /**
     * Returns the player matching onlinePlayerSelfCoinType, so that type must be set first.
     */
    public GamePlayer getOnlinePlayerSelf() {
        GamePlayer p = null;
        switch (onlinePlayerSelfCoinType) {
            case BLUE:
                p = bluePlayer;
                break;
            case RED:
                p = redPlayer;
                break;
            case GREEN:
                p = greenPlayer;
                break;
            case YELLOW:
                p = yellowPlayer;
                break;
        }
        return p;
    }

    /**
     * Always false outside online matches, whatever the current player reports.
     */
    public boolean isCurrentPlayerOnlineSelf() {
        return _game.isOnlineMatch && currentPlayer.isPlayerSelf();
    }

    public boolean isCurrentPlayerTypePlayer() {
        return currentPlayer.isPlayerTypePlayer();
    }

    /**
     * Chooses the player by the coin's own colour, not by currentPlayer, so coins of any colour
     * can be retired. retireCoin runs before coinPlaced for that owner.
     */
    public void retireCoin(GameCoin gameCoin) {
        switch (gameCoin.getCoinType()) {
            case BLUE:
                bluePlayer.retireCoin(gameCoin.getIndex());
                bluePlayer.coinPlaced();
                break;
            case RED:
                redPlayer.retireCoin(gameCoin.getIndex());
                redPlayer.coinPlaced();
                break;
            case GREEN:
                greenPlayer.retireCoin(gameCoin.getIndex());
                greenPlayer.coinPlaced();
                break;
            case YELLOW:
                yellowPlayer.retireCoin(gameCoin.getIndex());
                yellowPlayer.coinPlaced();
                break;
        }
    }

    public void changePlayersToOffline() {
        bluePlayer.changeToOffline();
        redPlayer.changeToOffline();
        greenPlayer.changeToOffline();
        yellowPlayer.changeToOffline();
    }

    /**
     * Yields 0 to 4, one for each colour whose player reports isPlaying().
     */
    public int getTotalPlayersPlaying() {
        int totalPlayersPlaying = 0;
        if (bluePlayer.isPlaying()) {
            totalPlayersPlaying++;
        }
        if (redPlayer.isPlaying()) {
            totalPlayersPlaying++;
        }
        if (greenPlayer.isPlaying()) {
            totalPlayersPlaying++;
        }
        if (yellowPlayer.isPlaying()) {
            totalPlayersPlaying++;
        }
        return totalPlayersPlaying;
    }

    /**
     * Starts from the current player's own movable indices. When barriers are allowed, it then
     * removes any index that a still-playing opponent blocks. The list from getMovableCoinIndices
     * is changed in place and returned, so it must support Iterator.remove. Opponents are visited
     * in turn order starting from the next player, but removal is cumulative, so the order does
     * not change the result.
     */
    public List<Integer> getMovableCurrentPlayerCoins(boolean noTotalRange, int totalRange) {
        List<Integer> coinIndices = currentPlayer.getMovableCoinIndices(noTotalRange, totalRange);
        if (_game.data.areBarriersBeingAllowed) {
            switch (currentPlayer.getPlayerCoinType()) {
                case BLUE:
                    removeBlockedCoinIndices(coinIndices, yellowPlayer, totalRange);
                    removeBlockedCoinIndices(coinIndices, greenPlayer, totalRange);
                    removeBlockedCoinIndices(coinIndices, redPlayer, totalRange);
                    break;
                case RED:
                    removeBlockedCoinIndices(coinIndices, bluePlayer, totalRange);
                    removeBlockedCoinIndices(coinIndices, yellowPlayer, totalRange);
                    removeBlockedCoinIndices(coinIndices, greenPlayer, totalRange);
                    break;
                case GREEN:
                    removeBlockedCoinIndices(coinIndices, redPlayer, totalRange);
                    removeBlockedCoinIndices(coinIndices, bluePlayer, totalRange);
                    removeBlockedCoinIndices(coinIndices, yellowPlayer, totalRange);
                    break;
                case YELLOW:
                    removeBlockedCoinIndices(coinIndices, greenPlayer, totalRange);
                    removeBlockedCoinIndices(coinIndices, redPlayer, totalRange);
                    removeBlockedCoinIndices(coinIndices, bluePlayer, totalRange);
                    break;
            }
        }
        return coinIndices;
    }

    /**
     * Does nothing for an opponent who is no longer playing.
     */
    private void removeBlockedCoinIndices(List<Integer> coinIndices, GamePlayer opponentPlayer, int totalRange) {
        if (opponentPlayer.isPlaying()) {
            Iterator<Integer> iter = coinIndices.iterator();
            while (iter.hasNext()) {
                Integer index = iter.next();
                // A coin standing on one of the current player's own barrier squares is always
                // kept. Any other coin is dropped only when this opponent reports blocking it at
                // that position within totalRange.
                if (currentPlayer.barrier1Position != currentPlayer.data.positions[index]
                        && currentPlayer.barrier2Position != currentPlayer.data.positions[index]
                        && opponentPlayer.areYouBlockingACoin(currentPlayer.getPlayerCoinType(), currentPlayer.data.positions[index], totalRange)) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that list.remove would cause while looping.
                    iter.remove();
                }
            }
        }
    }

    /**
     * Counts every playing colour, the current one included, and requires at least two. Example:
     * if only the current player is still playing the count is 1, so the result is false.
     */
    public boolean hasNextOpponentPlayers() {
        int playersCount = 0;
        if (greenPlayer.isPlaying()) {
            playersCount++;
        }
        if (redPlayer.isPlaying()) {
            playersCount++;
        }
        if (bluePlayer.isPlaying()) {
            playersCount++;
        }
        if (yellowPlayer.isPlaying()) {
            playersCount++;
        }
        return playersCount >= 2;
    }

    /**
     * There is no bounds check; an index outside the coin array throws.
     */
    public GameCoin getCurrentPlayerCoin(int index) {
        return currentPlayer.gameCoins[index];
    }

    /**
     * Returns the lowest index of a coin at that position, or -1 when none is there. Stacked coins
     * therefore always resolve to the first one.
     */
    public int getCurrentPlayerCoinIndexByPosition(int position) {
        int index = -1;
        for (int i = 0; i < currentPlayer.data.positions.length; i++) {
            if (currentPlayer.data.positions[i] == position) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Each colour lists the other three in turn order, giving the cycle blue, yellow, green, red.
     * The first of them still playing becomes current.
     */
    public void moveToNextPlayer() {
        switch (currentPlayer.getPlayerCoinType()) {
            case BLUE:
                setNextPlayerAsCurrentPlayer(yellowPlayer, greenPlayer, redPlayer);
                break;
            case RED:
                setNextPlayerAsCurrentPlayer(bluePlayer, yellowPlayer, greenPlayer);
                break;
            case GREEN:
                setNextPlayerAsCurrentPlayer(redPlayer, bluePlayer, yellowPlayer);
                break;
            case YELLOW:
                setNextPlayerAsCurrentPlayer(greenPlayer, redPlayer, bluePlayer);
                break;
        }
        // Keeps the saved game data in step with the board, so init() on a rebuilt board resumes
        // with the same player.
        _game.data.whoIsTurnNow = currentPlayer.data.coinType;
        // Like setCurrentPlayer, this puts the new current player last in the child list so it
        // draws on top.
        removeActor(currentPlayer);
        addActor(currentPlayer);
    }

    /**
     * If none of the three is playing, currentPlayer is left unchanged and the same player moves
     * again.
     */
    private void setNextPlayerAsCurrentPlayer(GamePlayer first, GamePlayer second, GamePlayer third) {
        if (first.isPlaying()) {
            currentPlayer = first;
        } else if (second.isPlaying()) {
            currentPlayer = second;
        } else if (third.isPlaying()) {
            currentPlayer = third;
        }
    }
}
