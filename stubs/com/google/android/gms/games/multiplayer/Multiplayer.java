package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for the Play Games multiplayer extras (a game service, not rebuilt): the keys of the
 * select-opponents and invitation screens' results and of the auto-match criteria.
 */
public interface Multiplayer {
    String EXTRA_INVITATION = "invitation";
    String EXTRA_MIN_AUTOMATCH_PLAYERS = "min_automatch_players";
    String EXTRA_MAX_AUTOMATCH_PLAYERS = "max_automatch_players";
    String EXTRA_EXCLUSIVE_BIT_MASK = "exclusive_bit_mask";
}
