package com.sylanix.games.ludo.main.utils;

import com.sylanix.games.ludo.main.actors.GameCoin;

import java.util.List;

/**
 * Declares the same three callbacks as IBoardEventListener. The abstract modifier adds nothing on
 * interface methods.
 */
public interface IBoardListener {
    abstract void coinIsMoved(boolean isKill,
                              List<GameCoin> coinWithLowestIndex);
    abstract void coinIsStepped();
    abstract void diceIsRolled();
}
