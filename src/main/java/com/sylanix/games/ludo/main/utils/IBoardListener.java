/*
 * Callbacks for board events: a coin move with a kill flag and coin list, a coin step, and a dice
 * roll.
 */
package com.sylanix.games.ludo.main.utils;

import com.sylanix.games.ludo.main.actors.GameCoin;

import java.util.List;

public interface IBoardListener {
    void coinIsMoved(boolean isKill, List<GameCoin> coinWithLowestIndex);

    void coinIsStepped();

    void diceIsRolled();
}
