/*
 * A mutable holder of integer counters, each starting at zero, which StatsActivity reads field by
 * field. It has no methods, so the links between fields, such as played against won and lost, are
 * kept only by the code that updates them.
 */
package com.synovia.ct.ludoapp;

public class StatsData {
    /**
     * One counter per die face, from 6 down to 1, and the same layout repeats for offline Android,
     * online you and online opponents.
     */
    public int diceCountOfflineYou6 = 0;
    public int diceCountOfflineYou5 = 0;
    public int diceCountOfflineYou4 = 0;
    public int diceCountOfflineYou3 = 0;
    public int diceCountOfflineYou2 = 0;
    public int diceCountOfflineYou1 = 0;

    public int diceCountOfflineAnd6 = 0;
    public int diceCountOfflineAnd5 = 0;
    public int diceCountOfflineAnd4 = 0;
    public int diceCountOfflineAnd3 = 0;
    public int diceCountOfflineAnd2 = 0;
    public int diceCountOfflineAnd1 = 0;

    public int diceCountOnlineYou6 = 0;
    public int diceCountOnlineYou5 = 0;
    public int diceCountOnlineYou4 = 0;
    public int diceCountOnlineYou3 = 0;
    public int diceCountOnlineYou2 = 0;
    public int diceCountOnlineYou1 = 0;

    public int diceCountOnlineOppo6 = 0;
    public int diceCountOnlineOppo5 = 0;
    public int diceCountOnlineOppo4 = 0;
    public int diceCountOnlineOppo3 = 0;
    public int diceCountOnlineOppo2 = 0;
    public int diceCountOnlineOppo1 = 0;

    public int totalOfflineMatchesPlayed = 0;
    public int totalOfflineMatchesWon = 0;
    public int totalOfflineMatchesLost = 0;

    public int totalOnlineMatchesPlayed = 0;
    /**
     * Counts of online matches finished 1st, 2nd and 3rd.
     */
    public int totalOnlineMatchesWon1 = 0;
    public int totalOnlineMatchesWon2 = 0;
    public int totalOnlineMatchesWon3 = 0;

    /**
     * Wins per board colour, kept separately for offline and online play.
     */
    public int totalOfflineMatchesWonGreen = 0;
    public int totalOfflineMatchesWonRed = 0;
    public int totalOfflineMatchesWonBlue = 0;
    public int totalOfflineMatchesWonYellow = 0;

    public int totalOnlineMatchesWonGreen = 0;
    public int totalOnlineMatchesWonRed = 0;
    public int totalOnlineMatchesWonBlue = 0;
    public int totalOnlineMatchesWonYellow = 0;
}
