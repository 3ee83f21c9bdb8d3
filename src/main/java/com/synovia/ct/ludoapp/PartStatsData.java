/*
 * Plain public data holder with no logic: an online flag plus twelve int counters, six named You
 * and six named Oppo, each ending in 1 to 6. The constructor sets all of them to false or zero.
 */
package com.synovia.ct.ludoapp;

public class PartStatsData {
    public boolean isOnlineMatch;
    public int diceCountYou6;
    public int diceCountYou5;
    public int diceCountYou4;
    public int diceCountYou3;
    public int diceCountYou2;
    public int diceCountYou1;
    public int diceCountOppo6;
    public int diceCountOppo5;
    public int diceCountOppo4;
    public int diceCountOppo3;
    public int diceCountOppo2;
    public int diceCountOppo1;

    public PartStatsData() {
        isOnlineMatch = false;
        diceCountYou6 = diceCountYou5 = diceCountYou4 = diceCountYou3 = diceCountYou2 = diceCountYou1 = 0;
        diceCountOppo6 = diceCountOppo5 = diceCountOppo4 = diceCountOppo3 = diceCountOppo2 = diceCountOppo1 = 0;
    }
}
