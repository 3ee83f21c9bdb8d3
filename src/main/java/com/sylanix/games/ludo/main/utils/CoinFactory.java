/*
 * Turns a coin's colour and a cell number into board coordinates by scaling fixed fractions by the
 * board rectangle's width and height. getCoinOrigin gives one of four resting spots per colour,
 * while getBoardCommand and getBoardCommands go through setBoardCommand, which fills in a point
 * from that colour's table of cells 1 to 59 and then shifts it by the same fraction on both axes.
 * Cells 1 to 52 of every table walk one shared outer loop: green cells 14, 27 and 40 are red, blue
 * and yellow cell 1. In every table cell 53 repeats cell 1, and cells 54 to 59 leave the loop
 * along that colour's own straight run. No state is kept between calls; each method writes only
 * into the BoardCommand it is given or creates.
 */
package com.sylanix.games.ludo.main.utils;

import com.badlogic.gdx.math.Rectangle;
import com.sylanix.games.ludo.main.GameConstants;
import com.sylanix.games.ludo.main.data.BoardCommand;
import com.sylanix.games.ludo.main.data.GameData;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and no fields, so a result depends on nothing but the arguments. Every
 * coordinate comes from fractions written directly into switch statements and multiplied by the
 * board's width or height, so one set of tables serves any board size.
 */
public class CoinFactory {

    /**
     * Gives the resting spot of coin index 0 to 3 for a colour. The four spots of each colour form
     * a diamond: index 0 has the smallest x, index 2 the largest, index 1 the largest y and index
     * 3 the smallest, and 1 and 3 share the middle x. Unlike setBoardCommand, this adds no
     * .0390625 shift. An index outside 0 to 3, or a colour with no case, leaves the fields as the
     * BoardCommand constructor set them. boardRect.x and boardRect.y are never read, so every
     * result is measured from the board's own corner.
     */
    public static BoardCommand getCoinOrigin(GameData.CoinType type, int index, Rectangle boardRect) {
        // Created before the switch so that a colour or index with no case still yields an object
        // rather than null.
        BoardCommand boardCommand = new BoardCommand();
        // The colour picks the quarter of the board. GREEN and YELLOW use x fractions below about
        // .31, and RED and BLUE x fractions above .7. GREEN and RED use y fractions from about .70
        // to .89, and YELLOW and BLUE y fractions from about .10 to .30.
        switch (type) {
            case GREEN:
                switch (index) {
                    case 0:
                        // On a 1024 by 1024 board this gives 1024 * .109375 = 112 and 1024 *
                        // .79589844 ≈ 815, so green coin 0 rests at (112, 815) with no further
                        // shift added.
                        boardCommand.targetX = boardRect.width * .109375f;
                        boardCommand.targetY = boardRect.height * .79589844f;
                        break;
                    case 1:
                        boardCommand.targetX = boardRect.width * .20507812f;
                        boardCommand.targetY = boardRect.height * .89160156f;
                        break;
                    case 2:
                        boardCommand.targetX = boardRect.width * .30078125f;
                        boardCommand.targetY = boardRect.height * .79589844f;
                        break;
                    case 3:
                        boardCommand.targetX = boardRect.width * .20507812f;
                        boardCommand.targetY = boardRect.height * .70214844f;
                        break;
                }
                break;
            // YELLOW uses the same x fractions as GREEN and only changes y, so yellow's diamond
            // lies at smaller y in the same columns as green's.
            case YELLOW:
                switch (index) {
                    case 0:
                        boardCommand.targetX = boardRect.width * .109375f;
                        boardCommand.targetY = boardRect.height * .20507812f;
                        break;
                    case 1:
                        boardCommand.targetX = boardRect.width * .20507812f;
                        boardCommand.targetY = boardRect.height * .296875f;
                        break;
                    case 2:
                        boardCommand.targetX = boardRect.width * .30078125f;
                        boardCommand.targetY = boardRect.height * .20507812f;
                        break;
                    case 3:
                        boardCommand.targetX = boardRect.width * .20507812f;
                        boardCommand.targetY = boardRect.height * .10644531f;
                        break;
                }
                break;
            // RED keeps GREEN's y fractions and moves x past .7, so red's diamond lies at larger x
            // on the same rows as green's.
            case RED:
                switch (index) {
                    case 0:
                        boardCommand.targetX = boardRect.width * .7050781f;
                        boardCommand.targetY = boardRect.height * .79589844f;
                        break;
                    case 1:
                        boardCommand.targetX = boardRect.width * .7988281f;
                        boardCommand.targetY = boardRect.height * .89160156f;
                        break;
                    case 2:
                        boardCommand.targetX = boardRect.width * .8964844f;
                        boardCommand.targetY = boardRect.height * .79589844f;
                        break;
                    case 3:
                        boardCommand.targetX = boardRect.width * .7988281f;
                        boardCommand.targetY = boardRect.height * .70214844f;
                        break;
                }
                break;
            // BLUE shares its x fractions with RED and, apart from index 1, its y fractions with
            // YELLOW, which puts it at large x and small y.
            case BLUE:
                switch (index) {
                    case 0:
                        boardCommand.targetX = boardRect.width * .7050781f;
                        boardCommand.targetY = boardRect.height * .20507812f;
                        break;
                    case 1:
                        boardCommand.targetX = boardRect.width * .7988281f;
                        boardCommand.targetY = boardRect.height * .29785156f;
                        break;
                    case 2:
                        boardCommand.targetX = boardRect.width * .8964844f;
                        boardCommand.targetY = boardRect.height * .20507812f;
                        break;
                    case 3:
                        boardCommand.targetX = boardRect.width * .7988281f;
                        boardCommand.targetY = boardRect.height * .10644531f;
                        break;
                }
                break;
        }
        // Returned whether or not a case matched, so callers get a non-null command in every case.
        return boardCommand;
    }

    /**
     * Places one cell of a colour's path into a fresh command, including the shift that
     * setBoardCommand adds. Example: GREEN cell 1 on a 1024 by 1024 board gives 1024 * .0625 = 64
     * and 1024 * .5253906 ≈ 538, and the shift of 40 on each axis makes (104, 578). For an index
     * outside 1 to 59 the table assigns nothing. Because the command is new, the shift is then
     * added to the constructor's initial values rather than to leftovers from an earlier call.
     */
    public static BoardCommand getBoardCommand(GameData.CoinType type, int index, Rectangle boardRect) {
        BoardCommand boardCommand = new BoardCommand();

        setBoardCommand(index, boardRect, type, boardCommand);
        return boardCommand;
    }

    /**
     * Builds one command for each step a coin takes from cell curr to cell next. curr itself is
     * left out and next is included, so a move from 5 to 8 yields commands for cells 6, 7 and 8 in
     * that order. If next is not greater than curr, the loop never runs and the list is empty.
     * hasHouse decides whether steps past HOUSE_ENTRY_POSITION keep their own cell numbers,
     * reaching the colour's cells 53 to 59, or are renumbered back onto the outer loop.
     */
    public static List<BoardCommand> getBoardCommands(GameData.CoinType type, int curr, int next, Rectangle boardRect
            , boolean hasHouse) {
        // ArrayList keeps insertion order, so the list's order is the order in which the cells are
        // stepped onto.
        List<BoardCommand> boardCommands = new ArrayList<>();

        // The counter is the absolute cell number, not a step count, so its values go straight
        // into the colour tables without conversion.
        for (int i = curr + 1; i <= next; i++) {
            // A new object per step matters because setBoardCommand shifts with +=. Reusing one
            // command would make every list entry the same object. It would also stack the shift
            // whenever a step matched no table case.
            BoardCommand newCommand = new BoardCommand();
            // Only steps strictly past HOUSE_ENTRY_POSITION are renumbered. The step equal to it
            // keeps its own cell number, so the entry cell is placed the same way in both modes.
            if (!hasHouse && i > GameConstants.HOUSE_ENTRY_POSITION) {
                // without house entry the coin continues on the outer track from its start
                int trackIndex = i - GameConstants.HOUSE_ENTRY_POSITION + 1;
                // Worked example: the first step past HOUSE_ENTRY_POSITION gives trackIndex = 2,
                // the next gives trackIndex = 3, and so on. The coin starts a further lap from its
                // cell 2, not cell 1.
                setBoardCommand(trackIndex, boardRect, type, newCommand);
            } else {
                // Here i passes through unchanged. So with hasHouse true, steps reach cell 53,
                // which repeats cell 1, and then the straight run at 54 to 59. A step above 59
                // matches no case and gets only the shift on top of the constructor's values.
                setBoardCommand(i, boardRect, type, newCommand);
            }
            // The last element is the cell for next, or its renumbered loop cell when hasHouse is
            // false and next lies past HOUSE_ENTRY_POSITION.
            boardCommands.add(newCommand);
        }
        // An empty list, not null, comes back when no steps were produced, so callers can iterate
        // without a check.
        return boardCommands;
    }

    /**
     * Writes a cell's point into an existing command. The colour's table assigns targetX and
     * targetY with =, and then both are shifted with +=. The order matters, because shifting first
     * would be overwritten by the table's assignment. For an index the table lacks, nothing is
     * assigned and the shift is added to whatever the command already held, so calling this
     * repeatedly on one command with such an index moves it further each time. Switching on a null
     * type throws a NullPointerException, as Java does for a null enum in a switch.
     */
    public static void setBoardCommand(int index, Rectangle boardRect, GameData.CoinType type, BoardCommand
            boardCommand) {
        // Each colour has its own table because one cell number names a different square for each
        // colour. Cell 1 is the first square of that colour's path, and the numbering then runs 13
        // cells ahead of the next colour round the loop.
        switch (type) {
            case GREEN:
                setGreenCellCommand(index, boardRect, boardCommand);
                break;
            case YELLOW:
                setYellowCellCommand(index, boardRect, boardCommand);
                break;
            case RED:
                setRedCellCommand(index, boardRect, boardCommand);
                break;
            case BLUE:
                setBlueCellCommand(index, boardRect, boardCommand);
                break;
        }
        // On a 1024 by 1024 board the shift is 1024 * .0390625 = 40 on each axis. Cells whose
        // table value is the fixed -2f end at -2 + 40 = 38 there, and on a 512 board at -2 + 20 =
        // 18, because the -2f does not scale with the board.
        boardCommand.targetX += boardRect.width * .0390625f;
        // Both axes use the same fraction of their own dimension, so on a board that is not square
        // the shift differs in pixels: 1024 by 768 gives 40 across and 30 up.
        boardCommand.targetY += boardRect.height * .0390625f;

    }

    /**
     * Yellow's path table. Cells 1 to 52 circle the shared loop, and cell 53 repeats cell 1's
     * point. Cells 54 to 59 run along x = .4609375 with y rising from .06347656 to .3984375.
     * Yellow cell 1 is the same point as green cell 40, red cell 27 and blue cell 14. An index
     * outside 1 to 59 matches no case and leaves the command untouched before the caller's shift.
     */
    private static void setYellowCellCommand(int index, Rectangle boardRect, BoardCommand boardCommand) {
        switch (index) {
            // Cells 1 to 5 climb the column at x = .3984375, each about .067 of the height above
            // the last. On a 1024 board that is roughly 68 to 70 units per cell.
            case 1:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .06347656f;
                break;

            case 2:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .13085938f;
                break;

            case 3:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .19921875f;
                break;

            case 4:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .26757812f;
                break;

            case 5:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .33398438f;
                break;

            // Cell 6 moves onto the row at y = .3984375 without ever using the point (.3984375,
            // .3984375), so the path cuts that corner diagonally between cells 5 and 6.
            case 6:
                boardCommand.targetX = boardRect.width * .33007812f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 7:
                boardCommand.targetX = boardRect.width * .26367188f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 8:
                boardCommand.targetX = boardRect.width * .19628906f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 9:
                boardCommand.targetX = boardRect.width * .12988281f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 10:
                boardCommand.targetX = boardRect.width * .0625f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            // Cells 11 to 13 use the fixed x of -2f instead of a board fraction, so this edge
            // column stays at the same absolute x whatever the board width. setBoardCommand still
            // adds its shift afterwards.
            case 11:
                boardCommand.targetX = -2f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 12:
                boardCommand.targetX = -2f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 13:
                boardCommand.targetX = -2f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 14:
                boardCommand.targetX = boardRect.width * .0625f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 15:
                boardCommand.targetX = boardRect.width * .12988281f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 16:
                boardCommand.targetX = boardRect.width * .19628906f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 17:
                boardCommand.targetX = boardRect.width * .26367188f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 18:
                boardCommand.targetX = boardRect.width * .33007812f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 19:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .5878906f;
                break;

            case 20:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .6542969f;
                break;

            case 21:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .7216797f;
                break;

            case 22:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .7890625f;
                break;

            case 23:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .8574219f;
                break;

            // Cells 24 to 26 share y = .9238281, the largest y on the loop, and cross that edge
            // from x = .3984375 to .5234375 before cell 27 turns back down.
            case 24:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .9238281f;
                break;

            case 25:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .9238281f;
                break;

            case 26:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .9238281f;
                break;

            case 27:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .8574219f;
                break;

            case 28:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .7890625f;
                break;

            case 29:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .7216797f;
                break;

            case 30:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .6542969f;
                break;

            case 31:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .5878906f;
                break;

            case 32:
                boardCommand.targetX = boardRect.width * .5878906f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 33:
                boardCommand.targetX = boardRect.width * .6582031f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 34:
                boardCommand.targetX = boardRect.width * .7246094f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 35:
                boardCommand.targetX = boardRect.width * .7910156f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 36:
                boardCommand.targetX = boardRect.width * .8574219f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 37:
                boardCommand.targetX = boardRect.width * .9238281f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 38:
                boardCommand.targetX = boardRect.width * .9238281f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 39:
                boardCommand.targetX = boardRect.width * .9238281f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 40:
                boardCommand.targetX = boardRect.width * .8574219f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 41:
                boardCommand.targetX = boardRect.width * .7910156f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 42:
                boardCommand.targetX = boardRect.width * .7246094f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 43:
                boardCommand.targetX = boardRect.width * .6582031f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 44:
                boardCommand.targetX = boardRect.width * .5878906f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 45:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .33398438f;
                break;

            case 46:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .26757812f;
                break;

            case 47:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .19921875f;
                break;

            case 48:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .13085938f;
                break;

            case 49:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .06347656f;
                break;

            // Cells 50 to 52 use the fixed y of -2f, the smallest-y counterpart of cells 11 to 13.
            // They end in the column at x = .3984375, the same column as cell 1.
            case 50:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = -2f;
                break;

            case 51:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = -2f;
                break;

            case 52:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = -2f;
                break;


            // Cell 53 holds exactly cell 1's point, so a coin that completes the loop lands on its
            // first square again before turning into its straight run.
            case 53:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .06347656f;
                break;

            // Cell 54 steps sideways from cell 53 to x = .4609375, the column between the two
            // outer lanes, and cells 55 to 59 climb it.
            case 54:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .06347656f;
                break;

            case 55:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .13085938f;
                break;

            case 56:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .19921875f;
                break;

            case 57:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .26757812f;
                break;

            case 58:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .33398438f;
                break;

            // Cell 59 is yellow's last entry. Its y of .3984375 is the y of the row along which
            // cells 6 to 10 and 40 to 44 travel.
            case 59:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;
        }
    }

    /**
     * Blue's path table follows the same loop. Blue cell 1 is green cell 27, red cell 14 and
     * yellow cell 40. Cell 53 repeats cell 1, and cells 54 to 59 run along y = .46289062 with x
     * falling from .8574219 to .52246094. As in the other tables, an index with no case leaves
     * targetX and targetY as they were.
     */
    private static void setBlueCellCommand(int index, Rectangle boardRect, BoardCommand boardCommand) {
        switch (index) {
            // Blue starts on the row at y = .3984375 and moves toward smaller x, about .066 of the
            // width per cell, so its first five cells are green cells 27 to 31.
            case 1:
                boardCommand.targetX = boardRect.width * .8574219f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 2:
                boardCommand.targetX = boardRect.width * .7910156f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 3:
                boardCommand.targetX = boardRect.width * .7246094f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 4:
                boardCommand.targetX = boardRect.width * .6582031f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 5:
                boardCommand.targetX = boardRect.width * .5878906f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 6:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .33398438f;
                break;

            case 7:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .26757812f;
                break;

            case 8:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .19921875f;
                break;

            case 9:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .13085938f;
                break;

            case 10:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .06347656f;
                break;

            // Cells 11 to 13 run along the fixed y of -2f. They are the same three points as
            // yellow cells 50 to 52 and green cells 37 to 39.
            case 11:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = -2f;
                break;

            case 12:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = -2f;
                break;

            case 13:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = -2f;
                break;

            case 14:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .06347656f;
                break;

            case 15:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .13085938f;
                break;

            case 16:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .19921875f;
                break;

            case 17:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .26757812f;
                break;

            case 18:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .33398438f;
                break;

            case 19:
                boardCommand.targetX = boardRect.width * .33007812f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 20:
                boardCommand.targetX = boardRect.width * .26367188f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 21:
                boardCommand.targetX = boardRect.width * .19628906f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 22:
                boardCommand.targetX = boardRect.width * .12988281f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 23:
                boardCommand.targetX = boardRect.width * .0625f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            // Cells 24 to 26 use the fixed x of -2f, the same edge points as yellow cells 11 to
            // 13, so their final x does not change with the board width.
            case 24:
                boardCommand.targetX = -2f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 25:
                boardCommand.targetX = -2f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 26:
                boardCommand.targetX = -2f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 27:
                boardCommand.targetX = boardRect.width * .0625f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 28:
                boardCommand.targetX = boardRect.width * .12988281f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 29:
                boardCommand.targetX = boardRect.width * .19628906f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 30:
                boardCommand.targetX = boardRect.width * .26367188f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 31:
                boardCommand.targetX = boardRect.width * .33007812f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 32:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .5878906f;
                break;

            case 33:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .6542969f;
                break;

            case 34:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .7216797f;
                break;

            case 35:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .7890625f;
                break;

            case 36:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .8574219f;
                break;

            case 37:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .9238281f;
                break;

            // Cells 37 to 39 share y = .9238281, the loop's largest-y edge, matching green cells
            // 11 to 13.
            case 38:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .9238281f;
                break;

            case 39:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .9238281f;
                break;

            case 40:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .8574219f;
                break;

            case 41:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .7890625f;
                break;

            case 42:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .7216797f;
                break;

            case 43:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .6542969f;
                break;

            case 44:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .5878906f;
                break;

            case 45:
                boardCommand.targetX = boardRect.width * .5878906f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 46:
                boardCommand.targetX = boardRect.width * .6582031f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 47:
                boardCommand.targetX = boardRect.width * .7246094f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 48:
                boardCommand.targetX = boardRect.width * .7910156f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 49:
                boardCommand.targetX = boardRect.width * .8574219f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 50:
                boardCommand.targetX = boardRect.width * .9238281f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 51:
                boardCommand.targetX = boardRect.width * .9238281f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 52:
                boardCommand.targetX = boardRect.width * .9238281f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            // Cell 53 repeats cell 1 at (.8574219, .3984375). Cell 54 then moves to y = .46289062
            // in the same column, and cells 55 to 59 head toward smaller x.
            case 53:
                boardCommand.targetX = boardRect.width * .8574219f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 54:
                boardCommand.targetX = boardRect.width * .8574219f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 55:
                boardCommand.targetX = boardRect.width * .7910156f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 56:
                boardCommand.targetX = boardRect.width * .7246094f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 57:
                boardCommand.targetX = boardRect.width * .6582031f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 58:
                boardCommand.targetX = boardRect.width * .5878906f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            // Cell 59 is blue's final entry and the smallest x on its straight run, which ends
            // just short of x = .5234375.
            case 59:
                boardCommand.targetX = boardRect.width * .52246094f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;
        }
    }

    /**
     * Red's path table. Red cell 1 is green cell 14, blue cell 40 and yellow cell 27. Cell 53
     * repeats cell 1, and cells 54 to 59 run down x = .4609375 from y = .8574219 to .5253906. An
     * index outside 1 to 59 matches nothing and only the caller's shift is applied.
     */
    private static void setRedCellCommand(int index, Rectangle boardRect, BoardCommand boardCommand) {
        switch (index) {
            // Red begins in the column at x = .5234375 and moves toward smaller y, so its first
            // five cells are green cells 14 to 18.
            case 1:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .8574219f;
                break;

            case 2:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .7890625f;
                break;

            case 3:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .7216797f;
                break;

            case 4:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .6542969f;
                break;

            case 5:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .5878906f;
                break;

            case 6:
                boardCommand.targetX = boardRect.width * .5878906f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 7:
                boardCommand.targetX = boardRect.width * .6582031f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 8:
                boardCommand.targetX = boardRect.width * .7246094f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 9:
                boardCommand.targetX = boardRect.width * .7910156f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 10:
                boardCommand.targetX = boardRect.width * .8574219f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 11:
                boardCommand.targetX = boardRect.width * .9238281f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 12:
                boardCommand.targetX = boardRect.width * .9238281f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 13:
                boardCommand.targetX = boardRect.width * .9238281f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 14:
                boardCommand.targetX = boardRect.width * .8574219f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 15:
                boardCommand.targetX = boardRect.width * .7910156f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 16:
                boardCommand.targetX = boardRect.width * .7246094f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 17:
                boardCommand.targetX = boardRect.width * .6582031f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 18:
                boardCommand.targetX = boardRect.width * .5878906f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 19:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .33398438f;
                break;

            case 20:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .26757812f;
                break;

            case 21:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .19921875f;
                break;

            case 22:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .13085938f;
                break;

            case 23:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .06347656f;
                break;

            // Cells 24 to 26 use the fixed y of -2f. On a 1024 board they end at y = -2 + 40 = 38
            // once setBoardCommand adds its shift.
            case 24:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = -2f;
                break;

            case 25:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = -2f;
                break;

            case 26:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = -2f;
                break;

            case 27:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .06347656f;
                break;

            case 28:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .13085938f;
                break;

            case 29:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .19921875f;
                break;

            case 30:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .26757812f;
                break;

            case 31:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .33398438f;
                break;

            case 32:
                boardCommand.targetX = boardRect.width * .33007812f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 33:
                boardCommand.targetX = boardRect.width * .26367188f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 34:
                boardCommand.targetX = boardRect.width * .19628906f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 35:
                boardCommand.targetX = boardRect.width * .12988281f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 36:
                boardCommand.targetX = boardRect.width * .0625f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            // Cells 37 to 39 use the fixed x of -2f, the same points as green cells 50 to 52.
            case 37:
                boardCommand.targetX = -2f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 38:
                boardCommand.targetX = -2f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 39:
                boardCommand.targetX = -2f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 40:
                boardCommand.targetX = boardRect.width * .0625f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 41:
                boardCommand.targetX = boardRect.width * .12988281f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 42:
                boardCommand.targetX = boardRect.width * .19628906f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 43:
                boardCommand.targetX = boardRect.width * .26367188f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 44:
                boardCommand.targetX = boardRect.width * .33007812f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 45:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .5878906f;
                break;

            case 46:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .6542969f;
                break;

            case 47:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .7216797f;
                break;

            case 48:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .7890625f;
                break;

            case 49:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .8574219f;
                break;

            case 50:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .9238281f;
                break;

            case 51:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .9238281f;
                break;

            case 52:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .9238281f;
                break;

            // Cell 53 matches cell 1, and cell 54 moves to x = .4609375 at the same y.
            case 53:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .8574219f;
                break;

            case 54:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .8574219f;
                break;

            case 55:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .7890625f;
                break;

            case 56:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .7216797f;
                break;

            case 57:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .6542969f;
                break;

            case 58:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .5878906f;
                break;

            // Cell 59 ends at y = .5253906, the y of the row that red cells 6 to 11 travel along.
            case 59:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;
        }
    }

    /**
     * Green's path table. Its cell 1 is yellow cell 14, red cell 40 and blue cell 27, and green
     * cell n equals red cell n - 13 for n from 14 to 52. Cell 53 repeats cell 1, and cells 54 to
     * 59 run along y = .46289062 with x growing from .0625 to .41015625. An unmatched index leaves
     * the command as it was.
     */
    private static void setGreenCellCommand(int index, Rectangle boardRect, BoardCommand boardCommand) {
        switch (index) {
            // Green starts at x = .0625 on the row y = .5253906, so on a 1024 board cell 1 lands
            // at (104, 578) after setBoardCommand's shift.
            case 1:
                boardCommand.targetX = boardRect.width * .0625f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 2:
                boardCommand.targetX = boardRect.width * .12988281f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 3:
                boardCommand.targetX = boardRect.width * .19628906f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 4:
                boardCommand.targetX = boardRect.width * .26367188f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 5:
                boardCommand.targetX = boardRect.width * .33007812f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 6:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .5878906f;
                break;

            case 7:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .6542969f;
                break;

            case 8:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .7216797f;
                break;

            case 9:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .7890625f;
                break;

            case 10:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .8574219f;
                break;

            // Cells 11 to 13 are the only green cells at y = .9238281, with cell 12 at x =
            // .4609375 between the two outer lanes.
            case 11:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .9238281f;
                break;

            case 12:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = boardRect.height * .9238281f;
                break;

            case 13:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .9238281f;
                break;

            case 14:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .8574219f;
                break;

            case 15:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .7890625f;
                break;

            case 16:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .7216797f;
                break;

            case 17:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .6542969f;
                break;

            case 18:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .5878906f;
                break;

            case 19:
                boardCommand.targetX = boardRect.width * .5878906f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 20:
                boardCommand.targetX = boardRect.width * .6582031f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 21:
                boardCommand.targetX = boardRect.width * .7246094f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 22:
                boardCommand.targetX = boardRect.width * .7910156f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 23:
                boardCommand.targetX = boardRect.width * .8574219f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 24:
                boardCommand.targetX = boardRect.width * .9238281f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 25:
                boardCommand.targetX = boardRect.width * .9238281f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 26:
                boardCommand.targetX = boardRect.width * .9238281f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 27:
                boardCommand.targetX = boardRect.width * .8574219f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 28:
                boardCommand.targetX = boardRect.width * .7910156f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 29:
                boardCommand.targetX = boardRect.width * .7246094f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 30:
                boardCommand.targetX = boardRect.width * .6582031f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 31:
                boardCommand.targetX = boardRect.width * .5878906f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 32:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .33398438f;
                break;

            case 33:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .26757812f;
                break;

            case 34:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .19921875f;
                break;

            case 35:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .13085938f;
                break;

            case 36:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = boardRect.height * .06347656f;
                break;

            // Cells 37 to 39 use the fixed y of -2f, so their final y is -2 plus the shift,
            // whatever the board height.
            case 37:
                boardCommand.targetX = boardRect.width * .5234375f;
                boardCommand.targetY = -2f;
                break;

            case 38:
                boardCommand.targetX = boardRect.width * .4609375f;
                boardCommand.targetY = -2f;
                break;

            case 39:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = -2f;
                break;

            case 40:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .06347656f;
                break;

            case 41:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .13085938f;
                break;

            case 42:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .19921875f;
                break;

            case 43:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .26757812f;
                break;

            case 44:
                boardCommand.targetX = boardRect.width * .3984375f;
                boardCommand.targetY = boardRect.height * .33398438f;
                break;

            case 45:
                boardCommand.targetX = boardRect.width * .33007812f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 46:
                boardCommand.targetX = boardRect.width * .26367188f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 47:
                boardCommand.targetX = boardRect.width * .19628906f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 48:
                boardCommand.targetX = boardRect.width * .12988281f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 49:
                boardCommand.targetX = boardRect.width * .0625f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            // Cells 50 to 52 use the fixed x of -2f and bring the loop back to y = .5253906, the
            // row of cell 1.
            case 50:
                boardCommand.targetX = -2f;
                boardCommand.targetY = boardRect.height * .3984375f;
                break;

            case 51:
                boardCommand.targetX = -2f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 52:
                boardCommand.targetX = -2f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            // Cell 53 repeats cell 1. When getBoardCommands passes cell numbers through unchanged,
            // a coin reaching it is placed on its first square once more before cell 54 moves to y
            // = .46289062.
            case 53:
                boardCommand.targetX = boardRect.width * .0625f;
                boardCommand.targetY = boardRect.height * .5253906f;
                break;

            case 54:
                boardCommand.targetX = boardRect.width * .0625f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 55:
                boardCommand.targetX = boardRect.width * .12988281f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 56:
                boardCommand.targetX = boardRect.width * .19628906f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 57:
                boardCommand.targetX = boardRect.width * .26367188f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            case 58:
                boardCommand.targetX = boardRect.width * .33007812f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;

            // Cell 59 is the highest case in every table. So any step numbered above 59 gets no
            // table point, and its command carries only the shift on top of its earlier values.
            case 59:
                boardCommand.targetX = boardRect.width * .41015625f;
                boardCommand.targetY = boardRect.height * .46289062f;
                break;
        }
    }
}
