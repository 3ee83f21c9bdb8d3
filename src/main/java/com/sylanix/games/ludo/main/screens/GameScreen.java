/*
 * Runs one Ludo match on screen: init builds the board, dice, buttons, fonts, sounds and coin
 * indicators, and each update draws the frame, acts the stage, advances the timed turn states in
 * gameLoop and steps the tweens. A turn flows from prepareDiceAndPlayers through a dice throw
 * (tap, swipe, automatic or online message) to diceIsRolled, coin selection, moveCoin, the board's
 * coinIsMoved callback, the cut decision in handleRetiringCoins and finally nextTurn. gameStatus
 * and popupStatus together decide which touches and online events are acted on. Opponent events
 * that arrive outside their wait state are queued in onlineCommands and replayed one at a time
 * when that wait begins. diceResult, startPoint and endPoint are shared by the throw, its
 * animation and the online messages.
 */
package com.sylanix.games.ludo.main.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.sylanix.games.ludo.main.GameConstants;
import com.sylanix.games.ludo.main.Screen;
import com.sylanix.games.ludo.main.actors.GameBoard;
import com.sylanix.games.ludo.main.actors.GameButton;
import com.sylanix.games.ludo.main.actors.GameCoin;
import com.sylanix.games.ludo.main.actors.GameCoinIndicator;
import com.sylanix.games.ludo.main.actors.GameDice;
import com.sylanix.games.ludo.main.actors.GameDiceNew;
import com.sylanix.games.ludo.main.actors.GameEmoticon;
import com.sylanix.games.ludo.main.actors.GameEmoticon.Emotion;
import com.sylanix.games.ludo.main.actors.GamePlayer;
import com.sylanix.games.ludo.main.actors.GamePopupWindow;
import com.sylanix.games.ludo.main.actors.RealGameDice;
import com.sylanix.games.ludo.main.data.BoardCommand;
import com.sylanix.games.ludo.main.data.GameData;
import com.sylanix.games.ludo.main.data.OnlineCommand;
import com.sylanix.games.ludo.main.game.LudoGame;
import com.sylanix.games.ludo.main.utils.CoinFactory;
import com.sylanix.games.ludo.main.utils.DiceAccessor;
import com.sylanix.games.ludo.main.utils.EmotionAccessor;
import com.sylanix.games.ludo.main.utils.GameButtonAccessor;
import com.sylanix.games.ludo.main.utils.IBoardListener;
import com.sylanix.games.ludo.main.utils.ImageLoader;
import com.sylanix.games.ludo.main.utils.PopupAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the board's listener for dice, coin and online events, and as the tween callback that
 * hides or shows each real die when its slide ends.
 */
public class GameScreen extends Screen implements IBoardListener, TweenCallback {

    /**
     * Who a shown popup waits on: NONE means no popup; offline and online-self popups take OK and
     * Cancel taps in touchUp, while an online-opponent popup ignores local taps and waits for the
     * opponent's message.
     */
    public enum PopupStates {
        NONE, POPUP_SHOWING_OFFLINE, POPUP_SHOWING_ONLINE_SELF, POPUP_SHOWING_ONLINE_OPPONENT
    }

    /**
     * Picks the popup's content and which branch the OK and Cancel handlers take;
     * POPUP_EXIT_SHOWING is drawn as a sprite by renderView, not as a popup window.
     */
    public enum PopupTypes {
        POPUP_EXIT_SHOWING, COIN_CUT, WHICH_COIN,
        ONLINE_OPPONENT_DROP_WITH_PLAYERS, ONLINE_OPPONENT_DROP_WITH_NO_PLAYERS, ONLINE_SELF_DROP,
        CANNOT_ENTER_HOUSE_WITH_MULTIPLE_CHOICES, CANNOT_ENTER_HOUSE_WITH_SINGLE_CHOICE,CANNOT_MOVE_COIN
    }

    /**
     * Turn phases; gameLoop acts only on GAME_START, PLAYER_WON, WAITING_ANDROID and
     * WAITING_NEXT_PLAYER, and the WAITING_* states decide which touches and online events are
     * taken.
     */
    public enum GameStates {
        GAME_START, GAME_OVER, GAME_PAUSE, PLAYER_WON,
        DICE_ROLLING, COIN_MOVING,
        WAITING_ONLINE_PLAYER_SELF_THROW_DICE, WAITING_ONLINE_PLAYER_OPPONENT_THROW_DICE, WAITING_OFFLINE_PLAYER_THROW_DICE,
        WAITING_ONLINE_PLAYER_SELF_CHOOSE_COIN, WAITING_ONLINE_PLAYER_OPPONENT_CHOOSE_COIN, WAITING_OFFLINE_PLAYER_CHOOSE_COIN,
        WAITING_GENERAL, WAITING_NEXT_PLAYER, WAITING_ANDROID
    }

    /**
     * NONE when no popup is shown; any other value blocks dice presses and sends taps in touchUp
     * to the popup buttons or the exit sprite.
     */
    protected PopupStates popupStatus;
    protected PopupTypes popupType;
    /**
     * The popup that the exit popup covers, given back when the exit popup is dismissed.
     */
    private PopupStates popupStatusUnderExit = PopupStates.NONE;
    private PopupTypes popupTypeUnderExit;

    /**
     * targetGameStatus is only read in WAITING_ANDROID, to pick what happens when the half-second
     * wait ends.
     */
    protected GameStates gameStatus, targetGameStatus;

    private GamePopupWindow popupWindow;

    /**
     * Square whose side is the screen width, centred vertically; the board texture, star cells,
     * score rows and real dice are all placed relative to it.
     */
    private Rectangle boardBounds;
    private TextureRegion boardTexture;
    /**
     * Handle of the full-screen background held in the sprite cache, replayed each frame by
     * renderView.
     */
    private int cacheId;
    private Sprite greenStarCell, redStarCell, blueStarCell, yellowStarCell;

    /**
     * Six real dice, one per face, built only when real dice are enabled; otherwise the single
     * virtual gameDice is used instead.
     */
    private RealGameDice[] realDices;
    GameDice gameDice;
    /**
     * Touch start and end of a dice swipe in y-up screen coordinates; they shape the throw
     * animation and are sent with this device's online dice throws.
     */
    private Vector2 startPoint = new Vector2();
    private Vector2 endPoint = new Vector2();

    private Sprite exitOptionSprite;
    /**
     * Random choice from 0 to 4 made in init; it picks the exit sprite and is handed back to the
     * listener when the sprite's option area is tapped.
     */
    private int exitOptionAppNo;

    GameButton closeButton, statsButton, ratingButton, soundButton, smilyButton, chatButton, messageButton;
    /**
     * One message font per colour plus the popup font, all sized by screen width in
     * initBitmapFonts.
     */
    private BitmapFont messageFont, messageRedFont, messageBlueFont, messageGreenFont, messageYellowFont;
    GameBoard gameBoard;
    private Stage stage;
    /**
     * Text centred above the board; set only through setBoardInstruction, which also recomputes
     * messageX and messageY.
     */
    private String boardInstruction;
    private float messageX = 0, messageY = 0;

    /**
     * Score text x positions: 1 green, 2 red, 3 blue, 4 yellow; scoreY1 is the lower row (blue and
     * yellow) and scoreY2 the upper row (green and red).
     */
    protected float scoreX1 = 0, scoreX2 = 0, scoreX3 = 0, scoreX4 = 0;
    protected float scoreY1 = 0, scoreY2 = 0;

    /**
     * Rebuilt by updatePlayerScore whenever a player's score or status changes, and drawn every
     * frame.
     */
    private String greenPlayerScore, bluePlayerScore, redPlayerScore, yellowPlayerScore;
    private BitmapFont popupFont;

    private Sound soundDiceTouch, soundCoinCut, soundClaps, soundCoinMove;
    /**
     * Set when the player on turn earns another throw, by a cut or by the magic number; nextTurn
     * reads it to keep the turn, and messages then say "again".
     */
    private boolean isSamePlayerTurnAgain = false;
    /**
     * Shared timer for the waits in gameLoop; reset to 0 each time a wait fires.
     */
    private float elapsedTime = 0;
    /**
     * Last throw, 1 to 6; coin selection and movement read it after the throw finishes.
     */
    private short diceResult = 0;
    /**
     * Count of consecutive kept turns; with magicNo3Times off, the third one in a row passes the
     * turn on.
     */
    private int totalConcTimesMagicNoRolled = 0;

    private List<GameEmoticon> gameEmoticons;
    /**
     * Opponent coins overlapped by the last move; kept between coinIsMoved and handleRetiringCoins
     * so a popup answer or an online message can decide whether they are cut.
     */
    private List<GameCoin> retiringGameCoins;
    private List<GameCoinIndicator> coinIndicators;
    /**
     * First-in first-out list of opponent events that came outside their wait state;
     * executeOnlineCommandQueue replays only its head per call.
     */
    private List<OnlineCommand> onlineCommands;

    /**
     * Visibility onEvent gives each real die when its slide completes: false after merging onto
     * the thrown die, true after spreading out again.
     */
    private boolean realDiceVisibility = false;
    private TweenManager tweenManager;
    /**
     * True while indicators offer several coins; moveCoin reads it to choose the single or
     * multiple choice house popup, then clears it.
     */
    private boolean hasMultipleChoices = false;
    /**
     * CoinType ordinal of the disconnected player, set by onlineEventOpponentGotDisconnected and
     * read by dropThePlayerFromOnlineMatch, possibly only after a popup answer.
     */
    private int droppedPlayerIndex;

    private LudoGame _game;

    /**
     * Only stores the game; every resource is made in init, so init has to run before update,
     * touches or online events reach this screen.
     */
    public GameScreen(LudoGame game) {

        _game = game;
    }

    /**
     * Order matters here: the stage must exist before any actor is added, boardBounds before the
     * board, the board before star cells and scores, and the fonts before setMessageFont and
     * setBoardInstruction, which measure text.
     */
    @Override
    public void init() {
        gameEmoticons = new ArrayList<GameEmoticon>();
        onlineCommands = new ArrayList<OnlineCommand>();

        // These four sounds are freed again in destroy.
        soundClaps = Gdx.audio.newSound(Gdx.files.internal("media/claps.mp3"));
        soundCoinCut = Gdx.audio.newSound(Gdx.files.internal("media/coincut.wav"));
        soundDiceTouch = Gdx.audio.newSound(Gdx.files.internal("media/dicerolling.wav"));

        soundCoinMove = Gdx.audio.newSound(Gdx.files.internal("media/coinmoving.wav"));

        int widthInPixels = Gdx.graphics.getWidth();
        int heightInPixels = Gdx.graphics.getHeight();

        // The stage shares the game camera, so stage, sprite batch and sprite cache coordinates
        // all line up with screen pixels.
        stage = new Stage(new ScreenViewport(_game.camera));
        stage.getViewport().setCamera(_game.camera);

        // The background is added to the sprite cache once, stretched over the whole screen, and
        // replayed by cacheId every frame.
        _game.spriteCache.beginCache();
        _game.spriteCache.add(ImageLoader.getTexture(_game.data.getBoardBgTextureName()), 0, 0, widthInPixels, heightInPixels);
        cacheId = _game.spriteCache.endCache();

        boardTexture = ImageLoader.getTexture("board");

        /* Square shape for game board */
        boardBounds = new Rectangle(0, (heightInPixels - widthInPixels) * 0.5f, widthInPixels, widthInPixels);

        // Example on a 720x1280 screen: boardBounds is x 0, y 280, 720 by 720, leaving 280 px
        // above and below the board.
        initGameBoard();

        // Star cells need the board actor's position, so they are built only after initGameBoard.
        initStarCells();

        initGameDice(widthInPixels, heightInPixels);

        initGameButtons(widthInPixels, heightInPixels);

        // Fonts must load before setMessageFont picks one and before any score or instruction text
        // is measured.
        initBitmapFonts();

        setMessageFont();

        // MathUtils.random(0, 4) includes both ends, so every value hits one of the five cases and
        // exitOptionSprite is set before it is sized below.
        exitOptionAppNo = MathUtils.random(0, 4);

        switch (exitOptionAppNo) {
            case 0:
                exitOptionSprite = new Sprite(ImageLoader.getTexture("exit_coins"));
                break;
            case 1:
                exitOptionSprite = new Sprite(ImageLoader.getTexture("exit_match"));
                break;
            case 2:
                exitOptionSprite = new Sprite(ImageLoader.getTexture("exit_nokia"));
                break;
            case 3:
                exitOptionSprite = new Sprite(ImageLoader.getTexture("exit_snl"));
                break;
            case 4:
                exitOptionSprite = new Sprite(ImageLoader.getTexture("exit_spaceship"));
                break;
        }
        // The exit sprite takes 90% of the screen width and keeps its aspect ratio; a 400x300
        // region on a 720 px wide screen becomes 648x486, which is then centred.
        float popupWidth = widthInPixels * 0.9f;
        float popupHeight = popupWidth / exitOptionSprite.getRegionWidth() * exitOptionSprite.getRegionHeight();
        exitOptionSprite.setSize(popupWidth, popupHeight);
        exitOptionSprite.setPosition((widthInPixels - exitOptionSprite.getWidth()) * 0.5f, (heightInPixels - exitOptionSprite.getHeight()) * 0.5f);

        // Builds all four score strings and their x positions before the first frame draws them.
        updatePlayerScore(gameBoard.bluePlayer);
        updatePlayerScore(gameBoard.redPlayer);
        updatePlayerScore(gameBoard.greenPlayer);
        updatePlayerScore(gameBoard.yellowPlayer);

        // Score rows sit just above the board's bottom edge and near its top edge, as fractions of
        // the board height; on a 720 px board at y 280 they are about 311.6 and 990.2.
        scoreY1 = boardBounds.y + boardBounds.height * 0.043945312f;
        scoreY2 = boardBounds.y + boardBounds.height * 0.9863281f;

        // Online matches stay in GAME_START until onlineEventAllPlayersJoined; offline ones start
        // after half a second in gameLoop.
        if (_game.isOnlineMatch) {
            setBoardInstruction("Waiting to join the match!..");
        } else {
            setBoardInstruction("Welcome!..");
        }

        // Needs soundButton, so it follows initGameButtons.
        setSoundButtonTexture();

        gameStatus = GameStates.GAME_START;
        popupStatus = PopupStates.NONE;
        initCoinIndicators();

        // Accessors have to be registered before any tween on dice, popups, emoticons or buttons
        // starts.
        Tween.registerAccessor(Actor.class, new DiceAccessor());
        Tween.registerAccessor(GamePopupWindow.class, new PopupAccessor());
        Tween.registerAccessor(GameEmoticon.class, new EmotionAccessor());
        Tween.registerAccessor(GameButton.class, new GameButtonAccessor());

        tweenManager = new TweenManager();
    }

    /**
     * The board is added to the stage before its own init runs.
     */
    private void initGameBoard() {
        gameBoard = new GameBoard(_game, this, boardBounds);
        stage.addActor(gameBoard);
        gameBoard.init();
    }

    /**
     * Places a star sprite centred on cell 12 of each colour's path. The cell centre comes from
     * CoinFactory in board space and is shifted by the board actor's position. Each sprite is 5%
     * of the board width. They are built whatever the setting, since a Bluetooth guest takes the
     * host's after its board is built; renderView draws them only while star cells are enabled.
     */
    private void initStarCells() {
        float starCellWidth = boardBounds.getWidth() * 0.05f;
        float halfWidth = starCellWidth * 0.5f;
        BoardCommand boardCommand;

        greenStarCell = new Sprite(ImageLoader.getTexture("star_green_cell"));
        greenStarCell.setSize(starCellWidth, starCellWidth);
        boardCommand = CoinFactory.getBoardCommand(GameData.CoinType.GREEN, 12, boardBounds);
        greenStarCell.setPosition(gameBoard.getX() + boardCommand.targetX - halfWidth, gameBoard.getY() + boardCommand.targetY - halfWidth);
        redStarCell = new Sprite(ImageLoader.getTexture("star_red_cell"));
        redStarCell.setSize(starCellWidth, starCellWidth);
        boardCommand = CoinFactory.getBoardCommand(GameData.CoinType.RED, 12, boardBounds);
        redStarCell.setPosition(gameBoard.getX() + boardCommand.targetX - halfWidth, gameBoard.getY() + boardCommand.targetY - halfWidth);
        blueStarCell = new Sprite(ImageLoader.getTexture("star_blue_cell"));
        blueStarCell.setSize(starCellWidth, starCellWidth);
        boardCommand = CoinFactory.getBoardCommand(GameData.CoinType.BLUE, 12, boardBounds);
        blueStarCell.setPosition(gameBoard.getX() + boardCommand.targetX - halfWidth, gameBoard.getY() + boardCommand.targetY - halfWidth);
        yellowStarCell = new Sprite(ImageLoader.getTexture("star_yellow_cell"));
        yellowStarCell.setSize(starCellWidth, starCellWidth);
        boardCommand = CoinFactory.getBoardCommand(GameData.CoinType.YELLOW, 12, boardBounds);
        yellowStarCell.setPosition(gameBoard.getX() + boardCommand.targetX - halfWidth, gameBoard.getY() + boardCommand.targetY - halfWidth);
    }

    /**
     * Each colour's skin array holds a group of frames per face: 5 per face with faster dice (30
     * in all), 3 otherwise (18), face image first, so real die i takes the frame at i*5 or i*3 and
     * shows face i+1. Size comes from 12.5% of the screen width; 720 px and a 100x100 first frame
     * give scale 0.9 and a 90x90 die.
     */
    private void initGameDice(int widthInPixels, int heightInPixels) {
        TextureRegion[] redDiceSkins = getDiceTextures(GameData.CoinType.RED);
        TextureRegion[] greenDiceSkins = getDiceTextures(GameData.CoinType.GREEN);
        TextureRegion[] blueDiceSkins = getDiceTextures(GameData.CoinType.BLUE);
        TextureRegion[] yellowDiceSkins = getDiceTextures(GameData.CoinType.YELLOW);

        float scale, largestTextureWidth, largestTextureHeight;

        scale = widthInPixels * 0.125f / redDiceSkins[0].getRegionWidth();
        largestTextureWidth = redDiceSkins[0].getRegionWidth() * scale;
        largestTextureHeight = redDiceSkins[0].getRegionHeight() * scale;
        // The virtual die gets a band 70% of the screen height, centred vertically; a 1280 px
        // screen gives y 192 to 1088.
        float boardHeight = heightInPixels * 0.7f;
        Rectangle boardRect = new Rectangle(0, (heightInPixels - boardHeight) * 0.5f, widthInPixels, boardHeight);

        if (_game.data.isRealDice) {

            realDices = new RealGameDice[6];

            for (int i = 0; i < realDices.length; i++) {
                if (_game.data.isFasterDice) {
                    realDices[i] = createRealGameDice(redDiceSkins[i * 5], blueDiceSkins[i * 5], greenDiceSkins[i * 5], yellowDiceSkins[i * 5], largestTextureWidth, largestTextureHeight);
                } else {
                    realDices[i] = createRealGameDice(redDiceSkins[i * 3], blueDiceSkins[i * 3], greenDiceSkins[i * 3], yellowDiceSkins[i * 3], largestTextureWidth, largestTextureHeight);
                }
            }

            // Skins start on the colour in whoIsTurnNow; prepareDiceAndPlayers changes them per
            // turn only when multi-colour dice are on.
            setRealDiceSkinAndPositions();
        } else {

            gameDice = createDice(redDiceSkins, blueDiceSkins, greenDiceSkins, yellowDiceSkins, scale, boardRect, largestTextureWidth, largestTextureHeight);
            // Starting spot is random between 20% and 80% of the free space on each axis.
            gameDice.setPosition((widthInPixels - gameDice.getWidth()) * MathUtils.random(0.2f, 0.8f), (heightInPixels - gameDice.getHeight()) * MathUtils.random(0.2f, 0.8f));
        }
    }

    /**
     * RealGameDice takes its skins in the order green, red, blue, yellow, unlike this method's
     * parameters.
     */
    private RealGameDice createRealGameDice(TextureRegion redDiceSkin, TextureRegion blueDiceSkin, TextureRegion greenDiceSkin, TextureRegion yellowDiceSkin, float width, float height) {
        RealGameDice gameDice;
        gameDice = new RealGameDice(greenDiceSkin, redDiceSkin, blueDiceSkin, yellowDiceSkin);
        gameDice.setSize(width, height);
        stage.addActor(gameDice);
        return gameDice;
    }

    /**
     * The faster variant is a GameDiceNew; both get all four colour sets so the skin can follow
     * the turn.
     */
    private GameDice createDice(TextureRegion[] redDiceSkins, TextureRegion[] blueDiceSkins, TextureRegion[] greenDiceSkins, TextureRegion[] yellowDiceSkins, float scale, Rectangle boardRect, float largestTextureWidth, float largestTextureHeight) {
        GameDice gameDice;

        if (_game.data.isFasterDice) {
            gameDice = new GameDiceNew(this, redDiceSkins, scale, boardRect);
        } else {
            gameDice = new GameDice(this, redDiceSkins, scale, boardRect);
        }

        gameDice.setDiceSkins(redDiceSkins, blueDiceSkins, greenDiceSkins, yellowDiceSkins);

        gameDice.setSize(largestTextureWidth, largestTextureHeight);
        stage.addActor(gameDice);

        return gameDice;
    }

    /**
     * Lays the six dice in a row below the board, centred on it, with five equal gaps of a fifth
     * of the width left over. Example: width 720 and 90 px dice leave 180, so the gap is 36 and
     * startX is 360 - 270 - 90 = 0; dice sit at 0, 126, 252 up to 630 and the last ends at 720.
     */
    private void setRealDiceSkinAndPositions() {
        float middleX = boardBounds.x + boardBounds.width * 0.5f;
        float gap = (boardBounds.width - 6 * realDices[0].getWidth()) * 0.2f;
        float startX = middleX - 3 * (realDices[0].getWidth()) - 2.5f * gap;
        for (int i = 0; i < realDices.length; i++) {
            realDices[i].setCurrentDiceSkin(_game.data.whoIsTurnNow);
            realDices[i].setX(startX + i * (realDices[0].getWidth()) + i * gap);
            realDices[i].setY(boardBounds.y - realDices[0].getHeight() * 1.5f);
        }
    }

    /**
     * Buttons are squares of 7.5% of the width along a top row at 94.5% of the height; the message
     * button starts at 114.5%, above the screen, and popupNewMessage slides it down into the row.
     */
    private void initGameButtons(int widthInPixels, int heightInPixels) {
        float buttonSize = widthInPixels * 0.075f;
        closeButton = createGameButton("btn_close", buttonSize, widthInPixels * 0.02f, heightInPixels * 0.945f, 1);
        statsButton = createGameButton("btn_stats", buttonSize, widthInPixels * 0.505f, heightInPixels * 0.945f, 1);
        ratingButton = createGameButton("btn_rating", buttonSize, widthInPixels * 0.605f, heightInPixels * 0.945f, 1);
        soundButton = createGameButton("btn_sound", buttonSize, widthInPixels * 0.705f, heightInPixels * 0.945f, 1);
        smilyButton = createGameButton("btn_smily", buttonSize, widthInPixels * 0.805f, heightInPixels * 0.945f, 1);
        chatButton = createGameButton("btn_chat", buttonSize, widthInPixels * 0.905f, heightInPixels * 0.945f, 1);
        messageButton = createGameButton("btn_message", buttonSize, widthInPixels * 0.405f, heightInPixels * 1.145f, 1);

        chatButton.setVisible(_game.isOnlineMatch);
        messageButton.setVisible(_game.isOnlineMatch);
    }

    /**
     * Adds the button to the stage so stage.hit in touchUp can find it by identity.
     */
    private GameButton createGameButton(String textureName, float buttonSize, float x, float y, int align) {
        GameButton button;
        button = new GameButton(ImageLoader.getTexture(textureName));
        button.setBounds(x, y, buttonSize, buttonSize);
        stage.addActor(button);
        return button;
    }

    /**
     * Four indicators, so at most four coins can be marked at once; showCoinIndicators fills them
     * from the first.
     */
    private void initCoinIndicators() {
        TextureRegion smallRegion, mediumRegion, largeRegion;
        smallRegion = ImageLoader.getTexture("indicator_s");
        mediumRegion = ImageLoader.getTexture("indicator_m");
        largeRegion = ImageLoader.getTexture("indicator_l");

        coinIndicators = new ArrayList<GameCoinIndicator>();
        coinIndicators.add(new GameCoinIndicator(smallRegion, mediumRegion, largeRegion));
        coinIndicators.add(new GameCoinIndicator(smallRegion, mediumRegion, largeRegion));
        coinIndicators.add(new GameCoinIndicator(smallRegion, mediumRegion, largeRegion));
        coinIndicators.add(new GameCoinIndicator(smallRegion, mediumRegion, largeRegion));

        for (GameCoinIndicator coinIndicator : coinIndicators) {
            stage.addActor(coinIndicator);
        }
    }

    /**
     * Draws before acting, so each frame shows the state left by the previous frame's logic;
     * tweens advance last.
     */
    @Override
    public void update(float deltaTime) {
        renderView();
        stage.act(deltaTime);
        gameLoop(deltaTime);
        tweenManager.update(deltaTime);
    }

    /**
     * Draw order: cached background, board texture, star cells when enabled, instruction and
     * scores, then the stage actors, and the exit sprite last so it covers everything.
     */
    private void renderView() {

        Gdx.gl.glClearColor(255, 255, 255, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        _game.camera.update();
        _game.spriteBatch.setProjectionMatrix(_game.camera.combined);
        _game.spriteCache.setProjectionMatrix(_game.camera.combined);

        _game.spriteCache.begin();
        _game.spriteCache.draw(cacheId);
        _game.spriteCache.end();

        _game.spriteBatch.begin();
        _game.spriteBatch.draw(boardTexture, boardBounds.x, boardBounds.y, boardBounds.width, boardBounds.height);

        if (_game.data.areStarCellsEnabled) {
            greenStarCell.draw(_game.spriteBatch);
            redStarCell.draw(_game.spriteBatch);
            blueStarCell.draw(_game.spriteBatch);
            yellowStarCell.draw(_game.spriteBatch);
        }

        messageFont.draw(_game.spriteBatch, boardInstruction, messageX, messageY);
        messageGreenFont.draw(_game.spriteBatch, greenPlayerScore, scoreX1, scoreY2);
        messageRedFont.draw(_game.spriteBatch, redPlayerScore, scoreX2, scoreY2);
        messageBlueFont.draw(_game.spriteBatch, bluePlayerScore, scoreX3, scoreY1);
        messageYellowFont.draw(_game.spriteBatch, yellowPlayerScore, scoreX4, scoreY1);

        _game.spriteBatch.end();
        // The stage draws with its own batch after spriteBatch has ended, putting dice, buttons,
        // coins and popups above the board and text.
        stage.draw();


        if (isExitPopupShown()) {
            _game.spriteBatch.begin();
            exitOptionSprite.draw(_game.spriteBatch);
            _game.spriteBatch.end();
        }
    }

    /**
     * The exit popup counts as shown only when some popup status is set and the type is the exit
     * one.
     */
    private boolean isExitPopupShown() {
        return popupStatus != PopupStates.NONE && popupType == PopupTypes.POPUP_EXIT_SHOWING;
    }

    /**
     * Only the timed states act here; every other state waits for a tap, a board callback or an
     * online event.
     */
    protected void gameLoop(float deltaTime) {

        switch (gameStatus) {
            case GAME_START:
                // Online matches leave GAME_START through onlineEventAllPlayersJoined instead.
                if (!_game.isOnlineMatch) {
                    elapsedTime += deltaTime;
                    if (elapsedTime > 0.5f) {
                        elapsedTime = 0;
                        startGame();
                    }
                }
                break;

            case PLAYER_WON:
                elapsedTime += deltaTime;
                // A win is held on screen for one second, then the turn passes on without an extra
                // throw.
                if (elapsedTime > 1.0f) {
                    elapsedTime = 0;
                    isSamePlayerTurnAgain = false;
                    nextTurn();
                }
                break;

            case WAITING_ANDROID:
                elapsedTime += deltaTime;
                if (elapsedTime > 0.5f) {
                    elapsedTime = 0.0f;
                    // Only a dice throw is scheduled this way; with real dice a die from 1 to 6 is
                    // picked at random, otherwise the virtual die rolls with generated swipe
                    // points.
                    if (targetGameStatus == GameStates.DICE_ROLLING) {
                        if (_game.data.isRealDice) {
                            rollRealDice(MathUtils.random(1, 6));
                        } else {
                            rollVirtualDice(false);
                        }
                    }
                }
                break;

            case WAITING_NEXT_PLAYER:
                elapsedTime += deltaTime;
                // Gives the last move or message half a second on screen before the next turn
                // starts.
                if (elapsedTime > 0.5f) {
                    elapsedTime = 0.0f;
                    nextTurn();
                }
                break;
        }
    }

    private void startGame() {
        prepareDiceAndPlayers();
    }

    /**
     * Marks the match offline, lets the board convert its players, then restarts the current turn
     * under offline rules.
     */
    private void changeMatchToOffline() {
        _game.isOnlineMatch = false;
        gameBoard.changePlayersToOffline();
        prepareDiceAndPlayers();
    }

    /**
     * The listener gets the final game data; after this closeButton and the back key exit at once.
     */
    private void gameOver() {
        setBoardInstruction("Game Over!..");
        gameStatus = GameStates.GAME_OVER;
        _game.gameListener.gameOver(_game.data);
    }

    /**
     * Starts a turn: sets the dice colour, picks the wait state from match type and who is on
     * turn, shows whose turn it is and clears old indicators.
     */
    private void prepareDiceAndPlayers() {
        // Without multi-colour dice the skin chosen in init stays for the whole match.
        if (_game.data.isMultiColorDice) {
            if (_game.data.isRealDice) {
                for (RealGameDice realDice : realDices) {
                    realDice.setCurrentDiceSkin(_game.data.whoIsTurnNow);
                }
            } else {
                gameDice.setCurrentDiceSkin(_game.data.whoIsTurnNow);
            }
        }

        if (_game.isOnlineMatch) {
            if (gameBoard.isCurrentPlayerOnlineSelf()) {
                gameStatus = GameStates.WAITING_ONLINE_PLAYER_SELF_THROW_DICE;
                setBoardInstruction("Your turn " + (isSamePlayerTurnAgain ? "again!.." : "now!.."));
            } else {
                gameStatus = GameStates.WAITING_ONLINE_PLAYER_OPPONENT_THROW_DICE;
                setBoardInstruction(gameBoard.currentPlayer.getPlayerName() + " turn " + (isSamePlayerTurnAgain ? "again!.." : "now!.."));
                // An opponent throw that arrived before its turn began is replayed now.
                executeOnlineCommandQueue();
            }
        } else {
            if (gameBoard.isCurrentPlayerTypePlayer()) {
                gameStatus = GameStates.WAITING_OFFLINE_PLAYER_THROW_DICE;
            } else {
                // An automated player gets no wait state for a tap; its throw is timed by
                // gameLoop.
                askAndroidToThrowDice();
            }
            setBoardInstruction(gameBoard.currentPlayer.getPlayerName() + " turn " + (isSamePlayerTurnAgain ? "again!.." : "now!.."));
        }

        hideAllCoinIndicators();
    }

    /**
     * Indicator i marks the coin at recommendedIndices.get(i), placed using the board origin;
     * callers pass at most four indices, one per indicator.
     */
    public void showCoinIndicators(List<Integer> recommendedIndices) {
        for (int i = 0; i < recommendedIndices.size(); i++) {
            coinIndicators.get(i).setGameCoin(gameBoard.getCurrentPlayerCoin(recommendedIndices.get(i)), boardBounds.x, boardBounds.y);
        }
    }

    public void hideAllCoinIndicators() {
        for (GameCoinIndicator coinIndicator : coinIndicators) {
            coinIndicator.hide();
        }
    }

    /**
     * The throw follows in gameLoop after 0.5 s in WAITING_ANDROID, giving a visible pause before
     * an automated player throws.
     */
    private void askAndroidToThrowDice() {
        targetGameStatus = GameStates.DICE_ROLLING;
        gameStatus = GameStates.WAITING_ANDROID;
    }

    /**
     * Sets the status explicitly; used for disconnect popups, which must take local taps whoever
     * is on turn.
     */
    private void displayPopup(PopupStates popupStatus, PopupTypes type) {
        this.popupStatus = popupStatus;
        this.popupType = type;
        showPopupWindow();
    }

    /**
     * Status follows whose turn it is; for the exit popup only status and type are set, and
     * renderView draws the exit sprite instead of a window.
     */
    private void displayPopup(PopupTypes type) {
        setPopupStatus();
        this.popupType = type;

        if (type != PopupTypes.POPUP_EXIT_SHOWING) {
            showPopupWindow();
        }
    }

    /**
     * The window starts at 10% scale and grows in 0.25 s with a quad ease-out; what tween type 0
     * and the targets 1.0 and 0.0 drive is set by PopupAccessor.
     */
    private void showPopupWindow() {
        popupWindow = new GamePopupWindow(popupFont, popupType);
        popupWindow.setScale(0.1f);
        stage.addActor(popupWindow);
        popupWindow.setVisible(true);

        Tween.to(popupWindow, 0, 0.25f).target(1.0f, 0.0f).ease(Quad.OUT).start(tweenManager);
    }

    /**
     * A popup raised on an opponent's turn gets POPUP_SHOWING_ONLINE_OPPONENT, which touchUp
     * ignores.
     */
    private void setPopupStatus() {
        if (_game.isOnlineMatch) {
            if (gameBoard.isCurrentPlayerOnlineSelf()) {
                popupStatus = PopupStates.POPUP_SHOWING_ONLINE_SELF;
            } else {
                popupStatus = PopupStates.POPUP_SHOWING_ONLINE_OPPONENT;
            }
        } else {
            popupStatus = PopupStates.POPUP_SHOWING_OFFLINE;
        }
    }

    /**
     * Needs a popup window on screen; it is hidden, taken off the stage and the reference dropped.
     */
    private void cancelPopup() {
        popupStatus = PopupStates.NONE;
        popupWindow.setVisible(false);
        popupWindow.remove();
        popupWindow = null;
    }

    /**
     * The popup is removed first because the action below may open a new one, which a later cancel
     * would close. OK cuts the overlapped coins, continues offline after a drop, moves the coin at
     * position 1 for WHICH_COIN, and moves without entering the house for both house popups.
     */
    private void positivePopupButtonPressed() {
        cancelPopup();

        switch (popupType) {
            case COIN_CUT:
                // The local cut is applied before the choice is sent, so both sides cut the same
                // coins.
                handleRetiringCoins(true);
                if (_game.isOnlineMatch) {
                    _game.gameListener.onlineEventRetireCoin(true);
                }
                break;
            case ONLINE_OPPONENT_DROP_WITH_NO_PLAYERS:
                changeMatchToOffline();
                break;
            case ONLINE_OPPONENT_DROP_WITH_PLAYERS:
                dropThePlayerFromOnlineMatch();
                break;
            case ONLINE_SELF_DROP:
                changeMatchToOffline();
                break;
            case WHICH_COIN:
                // The position is sent, not the index; the receiver maps it back with
                // getCurrentPlayerCoinIndexByPosition.
                moveCoin(gameBoard.currentPlayer.getIndexOfCoinAt(1));
                if (_game.isOnlineMatch) {
                    _game.gameListener.onlineEventCoinIsChoosen(1);
                }
                break;
            case CANNOT_ENTER_HOUSE_WITH_SINGLE_CHOICE:
            case CANNOT_ENTER_HOUSE_WITH_MULTIPLE_CHOICES:
                moveCurrentBoardCoin(false); //false = cannot enter house if qualified
                break;
        }
    }

    /**
     * Cancel declines a cut, after which only the magic number keeps the turn; it ends the game
     * when no other player is left, still drops the player when others remain, moves the coin at
     * the house entry for WHICH_COIN, and for the multiple choice house popup reruns automatic
     * selection, which may show the indicators again.
     */
    private void negativePopupButtonPressed() {
        cancelPopup();

        switch (popupType) {
            case COIN_CUT:
                handleRetiringCoins(false);
                if (_game.isOnlineMatch) {
                    _game.gameListener.onlineEventRetireCoin(false);
                }
                break;
            case ONLINE_OPPONENT_DROP_WITH_NO_PLAYERS:
                gameOver();
                break;
            case ONLINE_OPPONENT_DROP_WITH_PLAYERS:
                dropThePlayerFromOnlineMatch();
                break;
            case ONLINE_SELF_DROP:
                gameOver();
                break;
            case WHICH_COIN:
                moveCoin(gameBoard.currentPlayer.getIndexOfCoinAt(GameConstants.HOUSE_ENTRY_POSITION));
                if (_game.isOnlineMatch) {
                    _game.gameListener.onlineEventCoinIsChoosen(GameConstants.HOUSE_ENTRY_POSITION);
                }
                break;
            case CANNOT_ENTER_HOUSE_WITH_SINGLE_CHOICE:
                moveCurrentBoardCoin(false); //false = cannot enter house if qualified
                break;
            case CANNOT_ENTER_HOUSE_WITH_MULTIPLE_CHOICES:
                processAutoCoinSelection();
                break;
        }
    }

    /**
     * Marks the disconnected colour as not playing, renames it in game data and redraws its score;
     * if it held the turn, the turn passes straight on.
     */
    private void dropThePlayerFromOnlineMatch() {
        // droppedPlayerIndex was range-checked in onlineEventOpponentGotDisconnected before being
        // stored.
        GameData.CoinType coinType = GameData.CoinType.values()[droppedPlayerIndex];
        GamePlayer gamePlayer = null;

        switch (coinType) {
            case BLUE:
                gamePlayer = gameBoard.bluePlayer;
                _game.data.bluePlayerData.name = "[DISCONNECTED]";
                break;
            case GREEN:
                gamePlayer = gameBoard.greenPlayer;
                _game.data.greenPlayerData.name = "[DISCONNECTED]";
                break;
            case RED:
                gamePlayer = gameBoard.redPlayer;
                _game.data.redPlayerData.name = "[DISCONNECTED]";
                break;
            case YELLOW:
                gamePlayer = gameBoard.yellowPlayer;
                _game.data.yellowPlayerData.name = "[DISCONNECTED]";
                break;
        }

        gamePlayer.setPlayerNotPlaying();
        updatePlayerScore(gamePlayer);
        hideAllCoinIndicators();
        // If the dropped player was not on turn, play goes on unchanged.
        if (gameBoard.currentPlayer == gamePlayer) {
            // A cut decision the dropped player owed is not awaited any more.
            popupStatus = PopupStates.NONE;
            isSamePlayerTurnAgain = false;
            nextTurn();
        }
    }

    /**
     * Handles taps: the exit sprite first, then popup buttons, then on-screen buttons, emoticons,
     * dice and coin indicators, depending on popupStatus and gameStatus. Taps while an opponent's
     * popup shows only hide emoticons.
     */
    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // Stage coordinates match the sprite and actor positions tested below.
        final Vector2 touchPoint = stage.screenToStageCoordinates(new Vector2(x, y));

        if (isExitPopupShown()) {
            if (touchPoint.y > exitOptionSprite.getY() && touchPoint.y < (exitOptionSprite.getY() + exitOptionSprite.getHeight())) {
                // Stage y grows upwards, so this is the sprite's top quarter: its left half exits
                // and its right half dismisses; the rest of the sprite reports the app option, and
                // taps outside it do nothing. A sprite at y 400 and 480 high has this band from
                // 760 to 880.
                if (touchPoint.y > exitOptionSprite.getY() + (3.0f * exitOptionSprite.getHeight() / 4.0f)) {
                    if (touchPoint.x > exitOptionSprite.getX() && touchPoint.x < (exitOptionSprite.getX() + exitOptionSprite.getWidth())) {
                        if (touchPoint.x < exitOptionSprite.getX() + exitOptionSprite.getWidth() / 2) {
                            _game.gameListener.exitPressed();
                        } else {
                            // Dismissal gives back the popup that the exit popup covered, if any;
                            // there is no exit popup window to remove.
                            popupStatus = popupStatusUnderExit;
                            popupType = popupTypeUnderExit;
                        }
                    }
                } else {
                    _game.gameListener.appOptionPressedOnExitPopup(exitOptionAppNo);
                }
            }
        } else {
            // Only popups shown for this device take OK and Cancel; POPUP_SHOWING_ONLINE_OPPONENT
            // matches no case and does nothing.
            switch (popupStatus) {
                case POPUP_SHOWING_OFFLINE:
                case POPUP_SHOWING_ONLINE_SELF:
                    // Taps outside both buttons leave the popup open.
                    if (popupWindow.isOkButtonPressed(touchPoint.x, touchPoint.y)) {
                        positivePopupButtonPressed();
                    } else if (popupWindow.isCancelButtonPressed(touchPoint.x, touchPoint.y)) {
                        negativePopupButtonPressed();
                    }
                    break;
                case NONE:
                    // Finds the topmost touchable actor under the tap, compared by identity below.
                    Actor actor = stage.hit(touchPoint.x, touchPoint.y, true);

                    if (actor instanceof GameButton) {
                        if (actor == soundButton) {
                            _game.data.isSoundEnabled = !(_game.data.isSoundEnabled);
                            setSoundButtonTexture();
                        } else if (actor == ratingButton) {
                            _game.gameListener.ratingButtonPressed();
                        } else if (actor == statsButton) {
                            _game.gameListener.statsButtonPressed();
                        } else if (actor == chatButton || actor == messageButton) {
                            if (_game.isOnlineMatch) {
                                _game.gameListener.showChatDialog();
                                // Targets the off-screen height where the message button started,
                                // hiding it again once chat opens.
                                Tween.to(messageButton, 0, 0.25f).target(Gdx.graphics.getHeight() * 1.145f).ease(Quad.OUT).start(tweenManager);
                            } else {
                                setBoardInstruction("Not Available in Offline Match!..");
                            }
                            // Returning here also skips the dice handling and hideEmoticons below.
                            return false;
                        } else if (actor == smilyButton) {
                            if (gameStatus != GameStates.GAME_OVER) {//if gameover do nothing.. :)
                                // Returning here keeps hideEmoticons at the end from removing the
                                // emoticons just added.
                                drawEmoticons();
                                return false;
                            }
                        } else if (actor == closeButton) {
                            userPressedExit();
                        }
                    } else if (actor instanceof GameEmoticon) {
                        GameEmoticon selectedEmoticon = (GameEmoticon) actor;
                        emotionSelected(selectedEmoticon.getEmotion());
                    }

                    // The same tap can end a dice throw: a real die is thrown by tapping it, while
                    // the virtual die rolls only if a press or drag began on it.
                    if (gameStatus == GameStates.WAITING_OFFLINE_PLAYER_THROW_DICE || gameStatus == GameStates.WAITING_ONLINE_PLAYER_SELF_THROW_DICE) {
                        if (_game.data.isRealDice) {
                            if (actor instanceof RealGameDice) {
                                // index counts up to the tapped die starting at 1, so die i gives
                                // result i+1, the face its skin shows.
                                int index = 0;
                                for (RealGameDice gameDice : realDices) {
                                    index++;
                                    if (gameDice == actor) {
                                        break;
                                    }
                                }
                                rollRealDice(index);
                            }
                        } else {
                            // The end point is flipped to y-up like startPoint in
                            // prepareDiceTouchStart, so the swipe vector has consistent signs.
                            endPoint = new Vector2(x, Gdx.graphics.getHeight() - y);
                            if (gameDice.touchStatus == GameDice.DiceTouchStates.DICE_TOUCHED) {
                                rollVirtualDice(false);
                            }
                        }
                    } else if (gameStatus == GameStates.WAITING_OFFLINE_PLAYER_CHOOSE_COIN || gameStatus == GameStates.WAITING_ONLINE_PLAYER_SELF_CHOOSE_COIN) {
                        // The first touched indicator wins and passes its coin index on.
                        for (GameCoinIndicator coinIndicator : coinIndicators) {
                            if (coinIndicator.isTouched(touchPoint.x, touchPoint.y)) {
                                coinIsSelected(coinIndicator.gameCoin.getIndex());
                                break;
                            }
                        }
                    }
                    break;
            }

            // Any tap that gets this far closes the emoticon row.
            hideEmoticons();
        }
        return false;
    }

    /**
     * Arms a virtual-die throw when the press lands on the die; real dice ignore presses and act
     * on touchUp.
     */
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        if (popupStatus == PopupStates.NONE && !_game.data.isRealDice) {
            if (gameStatus == GameStates.WAITING_OFFLINE_PLAYER_THROW_DICE || gameStatus == GameStates.WAITING_ONLINE_PLAYER_SELF_THROW_DICE) {
                prepareDiceTouchStart(x, y);
            }
        }
        return false;
    }

    /**
     * A drag that reaches the die also arms it, so a swipe can start off the die; once armed,
     * later drags leave startPoint alone.
     */
    @Override
    public boolean touchDragged(int x, int y, int pointer) {

        if (popupStatus == PopupStates.NONE && !_game.data.isRealDice) {
            if (gameStatus == GameStates.WAITING_OFFLINE_PLAYER_THROW_DICE || gameStatus == GameStates.WAITING_ONLINE_PLAYER_SELF_THROW_DICE) {
                if (gameDice.touchStatus == GameDice.DiceTouchStates.DICE_NOT_TOUCHED) {
                    prepareDiceTouchStart(x, y);
                }
            }
        }
        return false;
    }

    /**
     * After game over exit is immediate; otherwise the current popup status and type are saved
     * before the exit popup is shown, and a second press while it shows does nothing.
     */
    private void userPressedExit() {
        if (gameStatus == GameStates.GAME_OVER) {
            _game.gameListener.exitPressed();
        } else if (!isExitPopupShown()) {
            popupStatusUnderExit = popupStatus;
            popupTypeUnderExit = popupType;
            displayPopup(PopupTypes.POPUP_EXIT_SHOWING);
        }
    }

    /**
     * Online, the emotion goes on this device's own colour and is sent to the others as coin type
     * and emotion values; offline it goes on the player on turn.
     */
    protected void emotionSelected(Emotion emotion) {
        GamePlayer gamePlayer = null;

        if (_game.isOnlineMatch) {
            // Online after game over, the emotion is still shown here but no longer sent.
            gamePlayer = gameBoard.getOnlinePlayerSelf();
            if (gameStatus != GameStates.GAME_OVER) {
                _game.gameListener.onlineEventEmoticonsChoosen(gamePlayer.data.coinType.getValue(), emotion.getValue());
            }
        } else {
            gamePlayer = gameBoard.currentPlayer;
        }

        setEmotion(gamePlayer, emotion);
    }

    private void setEmotion(GamePlayer gamePlayer, Emotion emotion) {
        switch (emotion) {
            case ANGRY:
                gamePlayer.setPlayerAngry();
                break;
            case BAD:
                gamePlayer.setPlayerBad();
                break;
            case HAPPY:
                gamePlayer.setPlayerHappy();
                break;
            case NORMAL:
                gamePlayer.setPlayerNormal();
                break;
            case SAD:
                gamePlayer.setPlayerSad();
                break;
        }
    }

    /**
     * Clears the list as well, so drawEmoticons sees it empty next time.
     */
    private void hideEmoticons() {
        for (GameEmoticon emoticon : gameEmoticons) {
            emoticon.remove();
        }
        gameEmoticons.clear();
    }

    /**
     * Toggles a row of five emoticons under the smily button; a second tap hides the row. Slots
     * step 1.2 button widths to the left: a button at x 580 and 54 wide gives slots at 580, 515.2,
     * 450.4, 385.6 and 320.8.
     */
    private void drawEmoticons() {
        if (gameEmoticons.size() > 0) {
            hideEmoticons();
        } else {
            GameData.CoinType coinType;

            if (_game.isOnlineMatch) {
                coinType = gameBoard.getOnlinePlayerSelfCoinType();
            } else {
                coinType = gameBoard.currentPlayer.getPlayerCoinType();
            }

            // When no colour is known, nothing is drawn.
            if (coinType != null) {

                float y = smilyButton.getY() - (smilyButton.getHeight() * 1.1f);
                float x = smilyButton.getX();

                GameEmoticon emoticon = addEmoticonToStage(Emotion.HAPPY, coinType, x, y);
                // The slot x is taken as the tween's first target before x is set back to the
                // button's x.
                Tween.to(emoticon, 0, 0.25f).target(emoticon.getX(), smilyButton.getX()).ease(Quad.OUT).start(tweenManager);
                emoticon.setX(smilyButton.getX());
                gameEmoticons.add(emoticon);

                x -= smilyButton.getWidth() * 1.2f;
                emoticon = addEmoticonToStage(Emotion.SAD, coinType, x, y);
                Tween.to(emoticon, 0, 0.25f).target(emoticon.getX(), smilyButton.getX()).ease(Quad.OUT).start(tweenManager);
                emoticon.setX(smilyButton.getX());
                gameEmoticons.add(emoticon);

                x -= smilyButton.getWidth() * 1.2f;
                emoticon = addEmoticonToStage(Emotion.ANGRY, coinType, x, y);
                Tween.to(emoticon, 0, 0.25f).target(emoticon.getX(), smilyButton.getX()).ease(Quad.OUT).start(tweenManager);
                emoticon.setX(smilyButton.getX());
                gameEmoticons.add(emoticon);

                x -= smilyButton.getWidth() * 1.2f;
                emoticon = addEmoticonToStage(Emotion.BAD, coinType, x, y);
                Tween.to(emoticon, 0, 0.25f).target(emoticon.getX(), smilyButton.getX()).ease(Quad.OUT).start(tweenManager);
                emoticon.setX(smilyButton.getX());
                gameEmoticons.add(emoticon);

                x -= smilyButton.getWidth() * 1.2f;
                emoticon = addEmoticonToStage(Emotion.NORMAL, coinType, x, y);
                Tween.to(emoticon, 0, 0.25f).target(emoticon.getX(), smilyButton.getX()).ease(Quad.OUT).start(tweenManager);
                emoticon.setX(smilyButton.getX());
                gameEmoticons.add(emoticon);
            }
        }
    }

    private GameEmoticon addEmoticonToStage(Emotion emotion, GameData.CoinType coinType, float x, float y) {
        GameEmoticon emoticon = new GameEmoticon(emotion, coinType);
        emoticon.setSize(smilyButton.getWidth(), smilyButton.getHeight());
        emoticon.setPosition(x, y);
        stage.addActor(emoticon);
        return emoticon;
    }

    /**
     * All effects play at half volume and only while sound is on.
     */
    private void playSoundForDiceTouch() {
        if (_game.data.isSoundEnabled) {
            soundDiceTouch.play(0.5f);
        }
    }

    private void playSoundForCoinCut() {
        if (_game.data.isSoundEnabled) {
            soundCoinCut.play(0.5f);
        }
    }

    private void playSoundForCoinStepping() {
        if (_game.data.isSoundEnabled) {
            soundCoinMove.play(0.5f);
        }
    }

    /**
     * Board callback; plays the stepping sound.
     */
    @Override
    public void coinIsStepped() {
        playSoundForCoinStepping();
    }

    /**
     * Stores the press flipped to y-up and arms the die if it was hit; touchUp rolls only an armed
     * die.
     */
    private void prepareDiceTouchStart(int x, int y) {
        startPoint = new Vector2(x, Gdx.graphics.getHeight() - y);
        if (gameDice.isTouched(startPoint.x, startPoint.y)) {
            gameDice.touchStatus = GameDice.DiceTouchStates.DICE_TOUCHED;
        }
    }

    /**
     * Spreads real dice back out, then ends the game when no opponents remain, or keeps or passes
     * the turn. With magicNo3Times off the same player keeps at most two turns in a row: the
     * counter goes 1, 2, and at 3 moveToNextPlayer runs and resets it to 0.
     */
    private void nextTurn() {
        if (_game.data.isRealDice) {
            demergeDices();
        }

        if (gameBoard.hasNextOpponentPlayers()) {
            if (isSamePlayerTurnAgain) {
                totalConcTimesMagicNoRolled++;
                if (!_game.data.magicNo3Times && totalConcTimesMagicNoRolled >= 3) {
                    isSamePlayerTurnAgain = false;
                    moveToNextPlayer();
                }
            } else {
                moveToNextPlayer();
            }
            // Runs after either branch, so a kept turn is restarted the same way as a new one.
            prepareDiceAndPlayers();
        } else {
            gameOver();
        }
    }

    /**
     * setMessageFont runs after the board moves on and reads whoIsTurnNow from the game data.
     */
    private void moveToNextPlayer() {
        gameBoard.moveToNextPlayer();
        setMessageFont();
        totalConcTimesMagicNoRolled = 0;
    }

    /**
     * Moves normally unless the coin would enter the house while a first cut is still required;
     * then a human gets a popup in its single or multiple choice form, and an automated player
     * moves without entering.
     */
    private void moveCoin(int coinIndex) {
        gameBoard.setPlayerCurrentCoin(coinIndex);
        // Any one of the three lets the coin move freely: the rule is off, the player has cut
        // before, or this move does not enter the house.
        if (_game.data.canEnterHouseWithoutCutting || gameBoard.currentPlayer.hasCutOpponentCoinsOnce() || !gameBoard.isCurrentPlayerCoinEnteringHouse(diceResult)) {
            moveCurrentBoardCoin(true);
        } else {
            if (gameBoard.isCurrentPlayerTypePlayer()) {
                if (hasMultipleChoices) {
                    displayPopup(PopupTypes.CANNOT_ENTER_HOUSE_WITH_MULTIPLE_CHOICES);
                } else {
                    displayPopup(PopupTypes.CANNOT_ENTER_HOUSE_WITH_SINGLE_CHOICE);
                }
                hasMultipleChoices = false;
            } else {
                moveCurrentBoardCoin(false);
            }
        }
    }

    /**
     * COIN_MOVING blocks dice and coin taps until the board calls coinIsMoved.
     */
    private void moveCurrentBoardCoin(boolean canEnterHouse) {
        gameStatus = GameStates.COIN_MOVING;
        setBoardInstruction(((gameBoard.isCurrentPlayerOnlineSelf()) ? "Your" : gameBoard.currentPlayer.getPlayerName() + "'s") + " coin is moving" + (isSamePlayerTurnAgain ? " again!.." : "!.."));
        gameBoard.moveCoin(diceResult, canEnterHouse);
    }

    /**
     * The tapped die's number is the result; the other dice slide onto it and hide, while coin
     * selection starts at once without waiting for the slides.
     */
    private void rollRealDice(int whichDice) {
        playSoundForDiceTouch();
        diceResult = (short) whichDice;
        mergeDices();
        diceIsRolled();
    }

    /**
     * The five slides run in parallel inside one sequence, each to the x of die diceResult-1 with
     * a bounce; that die stays put, and onEvent hides each sliding die as it arrives.
     */
    private void mergeDices() {
        realDiceVisibility = false;
        Timeline tweens = Timeline.createSequence();
        tweens.beginParallel();
        for (int i = 0; i < realDices.length; i++) {
            if (i != (diceResult - 1)) {
                tweens.push(Tween.to(realDices[i], 1, 0.25f).target(realDices[diceResult - 1].getX()).ease(Bounce.OUT).setUserData(realDices[i]).setCallback(this));
            }
        }
        tweens.end();
        tweens.start(tweenManager);
    }

    /**
     * Shows all six dice and slides each back to its slot, using the same layout as
     * setRealDiceSkinAndPositions; realDiceVisibility true keeps them visible when onEvent fires.
     */
    private void demergeDices() {
        realDiceVisibility = true;
        Timeline tweens = Timeline.createSequence();
        tweens.beginParallel();
        float middleX = boardBounds.x + boardBounds.width * 0.5f;
        float gap = (boardBounds.width - 6 * realDices[0].getWidth()) * 0.2f;
        float startX = middleX - 3 * (realDices[0].getWidth()) - 2.5f * gap;

        for (int i = 0; i < realDices.length; i++) {
            realDices[i].setVisible(true);
            tweens.push(Tween.to(realDices[i], 1, 0.25f).target((startX + i * (realDices[0].getWidth()) + i * gap)).ease(Bounce.OUT).setUserData(realDices[i]).setCallback(this));
        }
        tweens.end();
        tweens.start(tweenManager);
    }

    /**
     * Only single die tweens carry this callback and user data, the timelines do not, so the cast
     * always sees a RealGameDice.
     */
    @Override
    public void onEvent(int type, BaseTween<?> source) {
        if (type == TweenCallback.COMPLETE) {
            RealGameDice dice = (RealGameDice) source.getUserData();
            dice.setVisible(realDiceVisibility);
        }
    }

    /**
     * For an online event the result already stored from the message is kept; otherwise a new
     * result from 1 to 6, both included, is drawn. A throw by this device's online player is sent
     * with its swipe points, then the animation for the dice variant plays.
     */
    private void rollVirtualDice(boolean isOnlineEvent) {
        playSoundForDiceTouch();
        gameStatus = GameStates.DICE_ROLLING;

        if (!isOnlineEvent) {
            diceResult = (short) MathUtils.random(1, 6);
        }

        // The listener hears of every throw, with whether it belonged to this device's player.
        _game.gameListener.diceIsThrown(diceResult, gameBoard.currentPlayer.isPlayerSelf());

        setBoardInstruction(((gameBoard.isCurrentPlayerOnlineSelf()) ? "Your" : gameBoard.currentPlayer.getPlayerName() + "'s") + " dice is rolling" + (isSamePlayerTurnAgain ? " again!.." : "!.."));

        if (gameBoard.isCurrentPlayerOnlineSelf()) {
            _game.gameListener.onlineEventDiceIsThrown(diceResult, startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        }

        if (_game.data.isFasterDice) {
            playDiceRollingDynamicsNew(gameBoard.isCurrentPlayerTypePlayer());
        } else {
            playDiceRollingDynamicsOld(gameBoard.isCurrentPlayerTypePlayer());
        }
    }

    /**
     * Manual selection applies only offline, with auto selection off and a human on turn;
     * everything else, online included, goes through automatic selection.
     */
    @Override
    public void diceIsRolled() {
        if (!_game.isOnlineMatch && !_game.data.autoCoinSelectionEnabled && gameBoard.isCurrentPlayerTypePlayer()) {
            processManualCoinSelection();
        } else {
            processAutoCoinSelection();
        }
    }

    /**
     * Online, only this device's player acts on a tap: a coin in the home junction gets the
     * WHICH_COIN popup, any other has its position sent before it moves. Offline with auto
     * selection off, a coin that cannot move shows CANNOT_MOVE_COIN and leaves the indicators up
     * so another can be picked.
     */
    private void coinIsSelected(int coinIndex) {
        if (_game.isOnlineMatch) {
            hideAllCoinIndicators();
            if (gameBoard.isCurrentPlayerOnlineSelf()) {
                if (gameBoard.currentPlayer.areCoinsInHomeJunction(coinIndex)) {
                    displayPopup(PopupTypes.WHICH_COIN);
                } else {
                    // The position is read before moveCoin changes it, so the opponent finds the
                    // same coin.
                    _game.gameListener.onlineEventCoinIsChoosen(gameBoard.currentPlayer.data.positions[coinIndex]);
                    moveCoin(coinIndex);
                }
            }
        } else {
            if (!_game.data.autoCoinSelectionEnabled) {
                // The first argument tells whether this throw equals the magic number.
                List<Integer> movableCoins = gameBoard.getMovableCurrentPlayerCoins(_game.data.magicDiceNo == diceResult, diceResult);

                if (!movableCoins.contains(coinIndex)) {
                    displayPopup(PopupTypes.CANNOT_MOVE_COIN);
                    return;
                }
            }

            hideAllCoinIndicators();
            if (gameBoard.currentPlayer.areCoinsInHomeJunction(coinIndex)) {
                displayPopup(PopupTypes.WHICH_COIN);
            } else {
                moveCoin(coinIndex);
            }
        }
    }

    /**
     * Board callback when a move ends. A win ends this player's part; otherwise overlapped
     * opponent coins are cut at once, put to a popup, or, for an online opponent, left to its
     * message.
     */
    @Override
    public void coinIsMoved(boolean playerHasWon, List<GameCoin> overlappingGameCoins) {
        updatePlayerScore(gameBoard.currentPlayer);

        if (playerHasWon) {
            playerHasWon();
            // The player is marked as won after the listener call, then its score text is rebuilt
            // to show the win.
            gameBoard.currentPlayer.setPlayerWon();
            updatePlayerScore(gameBoard.currentPlayer);
        } else {
            // Kept until handleRetiringCoins runs, possibly after a popup answer or an online
            // message.
            retiringGameCoins = overlappingGameCoins;
            if (retiringGameCoins.size() > 0) {
                if (_game.isOnlineMatch) {
                    if (gameBoard.isCurrentPlayerOnlineSelf()) {
                        displayPopup(PopupTypes.COIN_CUT);
                    } else {
                        // The opponent's cut answer is awaited in the choose-coin wait, which
                        // onlineEventRetireCoin checks; the opponent popup status also blocks
                        // local dice presses meanwhile.
                        gameStatus = GameStates.WAITING_ONLINE_PLAYER_OPPONENT_CHOOSE_COIN;
                        popupType = PopupTypes.COIN_CUT;
                        popupStatus = PopupStates.POPUP_SHOWING_ONLINE_OPPONENT;
                        // The opponent's cut decision may already be queued.
                        executeOnlineCommandQueue();
                    }
                } else if (gameBoard.isCurrentPlayerTypePlayer()) {
                    if (_game.data.askPlayerForCuttingOpponentsCoin) {
                        displayPopup(PopupTypes.COIN_CUT);
                    } else {
                        // Without asking, a human's overlap is always cut.
                        handleRetiringCoins(true);
                    }
                } else {
                    handleRetiringCoins(true);
                }
            } else {
                // No overlap: only the magic number can keep the turn.
                handleRetiringCoins(false);
            }
        }
    }

    /**
     * The second listener argument is true for an automated winner; PLAYER_WON then makes gameLoop
     * pass the turn after one second.
     */
    private void playerHasWon() {
        _game.gameListener.playerHasWon(gameBoard.currentPlayer.getPlayerCoinType(), !gameBoard.currentPlayer.isPlayerTypePlayer(), gameBoard.isCurrentPlayerOnlineSelf());

        if (gameBoard.isCurrentPlayerOnlineSelf()) {
            setBoardInstruction("You have won!..");
            _game.gameListener.onlinePlayerSelfHasWon(_game.data.getTotalPlayersPlayingTheMatch());
        } else {
            setBoardInstruction(gameBoard.currentPlayer.getPlayerName() + " has won!..");
        }

        gameStatus = GameStates.PLAYER_WON;

        if (_game.data.isSoundEnabled) {
            soundClaps.play(0.5f);
        }
    }

    /**
     * With a cut, each overlapped coin is retired and its owner's score redrawn, the mover is
     * recorded as having cut, which moveCoin checks for house entry, and it keeps the turn. Either
     * way gameLoop calls nextTurn after half a second.
     */
    private void handleRetiringCoins(boolean hasCut) {
        if (hasCut) {// opponent coins get cut
            playSoundForCoinCut();
            for (GameCoin opponentCoin : retiringGameCoins) {
                gameBoard.retireCoin(opponentCoin);
                updatePlayerScore(opponentCoin.getCoinType());
            }
            gameBoard.currentPlayer.opponentCoinsGotCut();
            isSamePlayerTurnAgain = true;
        } else {
            // With magic number 6, a throw of 6 keeps the turn and any other passes it.
            isSamePlayerTurnAgain = _game.data.magicDiceNo == diceResult;
        }
        gameStatus = GameStates.WAITING_NEXT_PLAYER;
    }

    /**
     * Used offline for a human when auto selection is off. If any coin can move, all four coins
     * are offered, and coinIsSelected rejects a pick that cannot move. With none movable, the
     * magic number keeps the turn only if throwing again after it is allowed.
     */
    private void processManualCoinSelection() {
        isSamePlayerTurnAgain = false;
        hasMultipleChoices = false;
        List<Integer> movableCoins = gameBoard.getMovableCurrentPlayerCoins(_game.data.magicDiceNo == diceResult, diceResult);

        if (movableCoins.size() == 0) {//cannot move anything
            setBoardInstruction(((gameBoard.isCurrentPlayerOnlineSelf()) ? "You" : gameBoard.currentPlayer.getPlayerName()) + " cannot move coin!..");
            if (diceResult == _game.data.magicDiceNo && _game.data.canPlayerThrowAgainAfterMagicNo) {
                isSamePlayerTurnAgain = true;
            } else {
                isSamePlayerTurnAgain = false;
            }
            gameStatus = GameStates.WAITING_NEXT_PLAYER;
        } else {
            // The movable list is replaced by indices 0 to 3, so the player sees every coin
            // marked.
            movableCoins.clear();
            movableCoins.add(0);
            movableCoins.add(1);
            movableCoins.add(2);
            movableCoins.add(3);
            setBoardInstruction(gameBoard.currentPlayer.getPlayerName() + " has to choose a coin to move!");
            gameStatus = GameStates.WAITING_OFFLINE_PLAYER_CHOOSE_COIN;
            showCoinIndicators(movableCoins);
            hasMultipleChoices = true;
        }
    }

    /**
     * One movable coin, or all movable coins on the same spot, moves at once. Otherwise a human
     * gets indicators, with an online opponent's queued choice replayed, and an automated player
     * picks by strategy level.
     */
    private void processAutoCoinSelection() {
        isSamePlayerTurnAgain = false;
        hasMultipleChoices = false;
        List<Integer> movableCoins = gameBoard.getMovableCurrentPlayerCoins(_game.data.magicDiceNo == diceResult, diceResult);

        if (movableCoins.size() == 0) {//cannot move anything
            setBoardInstruction(((gameBoard.isCurrentPlayerOnlineSelf()) ? "You" : gameBoard.currentPlayer.getPlayerName()) + " cannot move coin!..");
            if (diceResult == _game.data.magicDiceNo && _game.data.canPlayerThrowAgainAfterMagicNo) {
                isSamePlayerTurnAgain = true;
            } else {
                isSamePlayerTurnAgain = false;
            }
            gameStatus = GameStates.WAITING_NEXT_PLAYER;
        } else {
            if (movableCoins.size() == 1) {
                moveCoin(movableCoins.get(0));
            } else if (gameBoard.areAllCoinsInSameIndex(movableCoins))//All coins are in same index
            {
                moveCoin(movableCoins.get(0));
            } else {
                if (gameBoard.isCurrentPlayerTypePlayer()) {
                    if (_game.isOnlineMatch) {
                        if (gameBoard.isCurrentPlayerOnlineSelf()) {
                            setBoardInstruction("You need to choose a coin to move!");
                            gameStatus = GameStates.WAITING_ONLINE_PLAYER_SELF_CHOOSE_COIN;
                        } else {
                            setBoardInstruction(gameBoard.currentPlayer.getPlayerName() + " has to choose a coin to move!");
                            gameStatus = GameStates.WAITING_ONLINE_PLAYER_OPPONENT_CHOOSE_COIN;
                            // An opponent choice that arrived early is replayed now.
                            executeOnlineCommandQueue();
                        }
                    } else {
                        setBoardInstruction(gameBoard.currentPlayer.getPlayerName() + " has to choose a coin to move!");
                        gameStatus = GameStates.WAITING_OFFLINE_PLAYER_CHOOSE_COIN;
                    }
                    showCoinIndicators(movableCoins);
                    hasMultipleChoices = true;
                } else {
                    //android plays here..
                    switch (_game.data.androidStrageyLevel) {
                        case 0: //completely random
                            moveCoin(movableCoins.get(MathUtils.random(0, movableCoins.size() - 1)));
                            break;

                        case 1:
                        case 2:

                            // First: a coin whose landing spot, position plus throw, holds
                            // opponent coins by the board's test; a coin at 20 with a throw of 4
                            // is tested at 24.
                            for (int i : movableCoins) {
                                if (gameBoard.isThereOverlappingOpponentCoins(gameBoard.currentPlayer.data.positions[i] + diceResult)) {
                                    moveCoin(i);
                                    return;
                                }
                            }

                            // Next: a coin the board reports in danger from opponent coins,
                            // checked with range 6.
                            for (int i : movableCoins) {
                                if (gameBoard.isThereDangerOpponentCoins(gameBoard.currentPlayer.data.positions[i], 6)) {
                                    moveCoin(i);
                                    return;
                                }
                            }

                            // Next: a coin standing on the launch pad position.
                            for (int i : movableCoins) {
                                if (gameBoard.currentPlayer.data.positions[i] == GameConstants.LAUNCH_PAD_POSITION) {
                                    moveCoin(i);
                                    return;
                                }
                            }


                            // Prefer a move that lands on another own coin
                            if (_game.data.areBarriersBeingAllowed) {
                                // A coin is not compared with itself; coins at 10 and 13 with a
                                // throw of 3 make the coin at 10 move onto the one at 13.
                                for (int i : movableCoins) {
                                    for (int j : movableCoins) {
                                        if (i == j) {
                                            continue;
                                        }
                                        if (gameBoard.currentPlayer.data.positions[i] + diceResult == gameBoard.currentPlayer.data.positions[j]) {
                                            moveCoin(i);
                                            return;
                                        }
                                    }
                                }
                            }

                            // Last: among coins before the house entry, the one furthest along; if
                            // every movable coin is at or past the entry, a random one.
                            List<Integer> outsideJunctionCoins = new ArrayList<Integer>();
                            for (int index : movableCoins) {
                                if (gameBoard.currentPlayer.data.positions[index] < GameConstants.HOUSE_ENTRY_POSITION) {
                                    outsideJunctionCoins.add(index);
                                }
                            }

                            if (outsideJunctionCoins.size() > 0) {
                                moveCoin(findIndexOfACoinWithHigherPosition(outsideJunctionCoins));
                            } else {
                                moveCoin(movableCoins.get(MathUtils.random(0, movableCoins.size() - 1)));
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns the index with the largest position; on ties the first one met in list order stays,
     * since the test is strict.
     */
    private int findIndexOfACoinWithHigherPosition(List<Integer> moveableCoins) {
        int maxIndex = 0;
        int maxPosition = 0;

        for (int index : moveableCoins) {
            int position = gameBoard.currentPlayer.data.positions[index];
            if (position > maxPosition) {
                maxPosition = position;
                maxIndex = index;
            }
        }
        return maxIndex;
    }

    /**
     * Hands rollDiceNew a strength and x and y changes. Automated throws and throws without fling
     * use random values, with opposite signs on the two axes when fling is off. A human fling uses
     * the swipe: strength is twice its length over screen width clamped to 0.25 to 0.33, and each
     * axis change is twice the swipe over that screen size. Example on 720x1280: a swipe of +144,
     * -256 has length 400, ratio clamped to 0.33, strength 0.66, x 0.4, y -0.4.
     */
    private void playDiceRollingDynamicsNew(boolean isPlayerTurn) {
        gameDice.touchStatus = GameDice.DiceTouchStates.DICE_NOT_TOUCHED;
        float deviceWidth = Gdx.graphics.getWidth();
        float deviceHeight = Gdx.graphics.getHeight();
        float swipeRatio, xChange, yChange;
        if (!isPlayerTurn) {
            if (_game.data.isFlingEffectEnabled) {
                gameDice.rollDiceNew(MathUtils.random(0.66f, 1.0f), MathUtils.random(-0.66f, 0.66f), MathUtils.random(-0.33f, 0.66f), diceResult);
            } else {
                if (MathUtils.randomBoolean()) {
                    gameDice.rollDiceNew(MathUtils.random(0.66f, 1.33f), MathUtils.random(0.033f, 0.066f), MathUtils.random(-0.033f, -0.066f), diceResult);
                } else {
                    gameDice.rollDiceNew(MathUtils.random(0.66f, 1.33f), MathUtils.random(-0.033f, -0.066f), MathUtils.random(0.033f, 0.066f), diceResult);
                }
            }
        } else {
            if (_game.data.isFlingEffectEnabled) {
                float swipeDistance = Math.abs(endPoint.x - startPoint.x) + Math.abs(endPoint.y - startPoint.y);
                swipeRatio = Math.max(0.25f, Math.min(0.33f, swipeDistance / deviceWidth));
                xChange = (endPoint.x - startPoint.x) / deviceWidth * 2;
                yChange = (endPoint.y - startPoint.y) / deviceHeight * 2;

                // A zero change on an axis, as from a purely vertical or horizontal swipe, is
                // replaced by a small random value of either sign.
                if (xChange == 0) { // To avoid sticky dice..randomness in the effect..
                    if (MathUtils.randomBoolean()) {
                        xChange = MathUtils.random(-0.01f, -0.02f);
                    } else {
                        xChange = MathUtils.random(0.01f, 0.02f);
                    }
                }
                if (yChange == 0) {
                    if (MathUtils.randomBoolean()) {
                        yChange = MathUtils.random(0.01f, 0.02f);
                    } else {
                        yChange = MathUtils.random(-0.01f, -0.02f);
                    }
                }
                gameDice.rollDiceNew(2.0f * swipeRatio, xChange, yChange, diceResult);
            } else {
                if (MathUtils.randomBoolean()) {
                    gameDice.rollDiceNew(MathUtils.random(0.66f, 1.33f), MathUtils.random(0.033f, 0.066f), MathUtils.random(-0.033f, -0.066f), diceResult);
                } else {
                    gameDice.rollDiceNew(MathUtils.random(0.66f, 1.33f), MathUtils.random(-0.033f, -0.066f), MathUtils.random(0.033f, 0.066f), diceResult);
                }
            }
        }
    }

    /**
     * Picks how many times the six faces cycle, a step size per axis and one of four diagonal
     * directions from start to end. An automated throw first draws random start and end points.
     */
    private void playDiceRollingDynamicsOld(boolean isPlayerTurn) {
        gameDice.touchStatus = GameDice.DiceTouchStates.DICE_NOT_TOUCHED;
        float deviceWidth = Gdx.graphics.getWidth();
        float deviceHeight = Gdx.graphics.getHeight();
        float stepX, stepY;
        short timesOfLoopingOfSixFaces;
        if (!isPlayerTurn) {
            // End x lands within half a screen width of start x, end y within half the screen
            // height of start y.
            startPoint.x = MathUtils.random(0, deviceWidth);
            endPoint.x = MathUtils.random(startPoint.x - (deviceWidth * 0.5f), startPoint.x + (deviceWidth * 0.5f));
            startPoint.y = MathUtils.random(0, deviceHeight);
            endPoint.y = MathUtils.random(startPoint.y - (deviceHeight * 0.5f), startPoint.y + (deviceHeight * 0.5f));

            if (_game.data.isFlingEffectEnabled) {
                // With fling the straight swipe length over screen height sets the loops, here 1
                // up to half the height and 2 beyond, and each step is a tenth of the swipe on
                // that axis. Start 100,200 and end 400,600 give length 500, ratio 0.39 on a 1280
                // px screen, so 1 loop and steps 30 and 40.
                double distanceTravelled = Math.sqrt((Math.abs(endPoint.x - startPoint.x) * Math.abs(endPoint.x - startPoint.x)) + (Math.abs(endPoint.y - startPoint.y) * Math.abs(endPoint.y - startPoint.y)));
                if ((distanceTravelled / deviceHeight) <= 0.50) {
                    timesOfLoopingOfSixFaces = 1;
                } else {
                    timesOfLoopingOfSixFaces = 2;
                }
                stepY = Math.abs(endPoint.y - startPoint.y) * 0.10f;
                stepX = Math.abs(endPoint.x - startPoint.x) * 0.10f;

                // Ties count as increasing in the first two tests, so an unmoved end point gives
                // X_INCREASE_Y_INCREASE.
                if (endPoint.x >= startPoint.x && endPoint.y >= startPoint.y) {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_INCREASE);
                } else if (endPoint.x >= startPoint.x && endPoint.y <= startPoint.y) {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_DECREASE);
                } else if (endPoint.x <= startPoint.x && endPoint.y <= startPoint.y) {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_DECREASE);
                } else {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_INCREASE);
                }
            } else {
                // Without fling, 0 or 1 loops and random steps from 0.1 to 1.0, and the third
                // argument is 0.1 instead of 0.05.
                timesOfLoopingOfSixFaces = (short) MathUtils.random(0, 1);
                stepY = MathUtils.random(0.1f, 1.0f);
                stepX = MathUtils.random(0.1f, 1.0f);

                if (endPoint.x >= startPoint.x && endPoint.y >= startPoint.y) {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_INCREASE);
                } else if (endPoint.x >= startPoint.x && endPoint.y <= startPoint.y) {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_DECREASE);
                } else if (endPoint.x <= startPoint.x && endPoint.y <= startPoint.y) {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_DECREASE);
                } else {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_INCREASE);
                }
            }
        } else {
            if (_game.data.isFlingEffectEnabled) {
                double distanceTravelled = Math.sqrt((Math.abs(endPoint.x - startPoint.x) * Math.abs(endPoint.x - startPoint.x)) + (Math.abs(endPoint.y - startPoint.y) * Math.abs(endPoint.y - startPoint.y)));

                // A human fling steps up one loop per quarter of the screen height, from 0 to 3;
                // 800 px on a 1280 px screen is 0.625, giving 2.
                if ((distanceTravelled / deviceHeight) <= 0.25) {
                    timesOfLoopingOfSixFaces = 0;
                } else if ((distanceTravelled / deviceHeight) <= 0.50) {
                    timesOfLoopingOfSixFaces = 1;
                } else if ((distanceTravelled / deviceHeight) <= 0.75) {
                    timesOfLoopingOfSixFaces = 2;
                } else {
                    timesOfLoopingOfSixFaces = 3;
                }

                stepY = Math.abs(endPoint.y - startPoint.y) * 0.10f;
                stepX = Math.abs(endPoint.x - startPoint.x) * 0.10f;


                if (endPoint.x >= startPoint.x && endPoint.y >= startPoint.y) {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_INCREASE);
                } else if (endPoint.x >= startPoint.x && endPoint.y <= startPoint.y) {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_DECREASE);
                } else if (endPoint.x <= startPoint.x && endPoint.y <= startPoint.y) {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_DECREASE);
                } else {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.05f, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_INCREASE);
                }
            } else {
                timesOfLoopingOfSixFaces = (short) MathUtils.random(0, 1);
                stepY = MathUtils.random(0.1f, 1.0f);
                stepX = MathUtils.random(0.1f, 1.0f);

                if (endPoint.x >= startPoint.x && endPoint.y >= startPoint.y) {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_INCREASE);
                } else if (endPoint.x >= startPoint.x && endPoint.y <= startPoint.y) {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, stepX, stepY, GameDice.DiceMoveStates.X_INCREASE_Y_DECREASE);
                } else if (endPoint.x <= startPoint.x && endPoint.y <= startPoint.y) {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_DECREASE);
                } else {
                    gameDice.rollDice(diceResult, timesOfLoopingOfSixFaces, 0.1f, stepX, stepY, GameDice.DiceMoveStates.X_DECREASE_Y_INCREASE);
                }
            }
        }
    }

    /**
     * Indices from the network outside the enum ranges are dropped before use as ordinals; there
     * is no state check, so emotions show at any time.
     */
    @Override
    public void onlineEventEmoticonsChoosen(int playerIndex, int emotionIndex) {
        if (emotionIndex < 0 || emotionIndex >= Emotion.values().length
                || playerIndex < 0 || playerIndex >= GameData.CoinType.values().length) {
            return;
        }
        Emotion emotion = Emotion.values()[emotionIndex];
        GameData.CoinType coinType = GameData.CoinType.values()[playerIndex];
        GamePlayer gamePlayer = null;

        switch (coinType) {
            case BLUE:
                gamePlayer = gameBoard.bluePlayer;
                break;
            case GREEN:
                gamePlayer = gameBoard.greenPlayer;
                break;
            case RED:
                gamePlayer = gameBoard.redPlayer;
                break;
            case YELLOW:
                gamePlayer = gameBoard.yellowPlayer;
                break;
        }
        setEmotion(gamePlayer, emotion);
    }

    /**
     * Slides the message button down from above the screen into the top button row to show a new
     * message.
     */
    @Override
    public void popupNewMessage() {
        Tween.to(messageButton, 0, 0.25f).target(Gdx.graphics.getHeight() * 0.945f).ease(Quad.OUT).start(tweenManager);
    }

    /**
     * Acted on only while the opponent's cut answer is awaited; otherwise queued and replayed when
     * that wait begins.
     */
    @Override
    public void onlineEventRetireCoin(boolean hasCut) {
        if (gameStatus == GameStates.WAITING_ONLINE_PLAYER_OPPONENT_CHOOSE_COIN) {
            retireCoinForOnlineEvent(hasCut);
        } else {
            OnlineCommand onlineCommand = new OnlineCommand(OnlineCommand.OnlineCommandTypes.RETIRE_COIN);
            onlineCommand.hasCut = hasCut;
            onlineCommands.add(onlineCommand);
        }
    }

    /**
     * Clears the opponent popup status set in coinIsMoved before applying the answer.
     */
    private void retireCoinForOnlineEvent(boolean hasCut) {
        popupStatus = PopupStates.NONE;
        handleRetiringCoins(hasCut);
    }

    /**
     * Same queue rule for a coin choice, keyed on WAITING_ONLINE_PLAYER_OPPONENT_CHOOSE_COIN.
     */
    @Override
    public void onlineEventCoinIsChoosen(int coinPosition) {
        if (gameStatus == GameStates.WAITING_ONLINE_PLAYER_OPPONENT_CHOOSE_COIN) {
            chooseCoinForOnlineEvent(coinPosition);
        } else {
            OnlineCommand onlineCommand = new OnlineCommand(OnlineCommand.OnlineCommandTypes.COIN_CHOOSEN);
            onlineCommand.coinPosition = coinPosition;
            onlineCommands.add(onlineCommand);
        }
    }

    /**
     * The opponent sends a position; the board maps it to one of the current player's coins.
     */
    private void chooseCoinForOnlineEvent(int coinPosition) {
        hideAllCoinIndicators();
        moveCoin(gameBoard.getCurrentPlayerCoinIndexByPosition(coinPosition));
    }

    /**
     * Results outside 1 to 6 are dropped; a valid throw rolls now if the opponent's throw is
     * awaited, else it is queued with its swipe points.
     */
    @Override
    public void onlineEventDiceIsThrown(int diceResult, float startPointX, float startPointY, float endPointX, float endPointY) {
        if (diceResult < 1 || diceResult > 6) {
            return;
        }
        if (gameStatus == GameStates.WAITING_ONLINE_PLAYER_OPPONENT_THROW_DICE) {
            throwDiceForOnlineEvent(diceResult, startPointX, startPointY, endPointX, endPointY);
        } else {
            OnlineCommand onlineCommand = new OnlineCommand(OnlineCommand.OnlineCommandTypes.DICE_THROWN);
            onlineCommand.diceResult = diceResult;
            onlineCommand.startPointX = startPointX;
            onlineCommand.startPointY = startPointY;
            onlineCommand.endPointX = endPointX;
            onlineCommand.endPointY = endPointY;
            onlineCommands.add(onlineCommand);
        }
    }

    /**
     * The state is checked again because queued throws come back through here; the received points
     * replace the local ones so the animation follows the sender's swipe.
     */
    private void throwDiceForOnlineEvent(int diceResult, float startPointX, float startPointY, float endPointX, float endPointY) {
        if (gameStatus == GameStates.WAITING_ONLINE_PLAYER_OPPONENT_THROW_DICE) {
            startPoint = new Vector2(startPointX, startPointY);
            endPoint = new Vector2(endPointX, endPointY);
            this.diceResult = (short) diceResult;
            rollVirtualDice(true);
        }
    }

    /**
     * Replays only the oldest queued event; the head is removed after its handler runs, whatever
     * the handler did, and later events wait for the next wait state to call this again.
     */
    private void executeOnlineCommandQueue() {
        if (onlineCommands.size() > 0) {
            OnlineCommand onlineCommand = onlineCommands.get(0);
            switch (onlineCommand.commandType) {
                case COIN_CHOOSEN:
                    chooseCoinForOnlineEvent(onlineCommand.coinPosition);
                    break;
                case DICE_THROWN:
                    throwDiceForOnlineEvent(onlineCommand.diceResult, onlineCommand.startPointX, onlineCommand.startPointY, onlineCommand.endPointX, onlineCommand.endPointY);
                    break;
                case RETIRE_COIN:
                    retireCoinForOnlineEvent(onlineCommand.hasCut);
                    break;
            }
            onlineCommands.remove(0);
        }
    }


    /**
     * Ignores bad indices and players already out. With more than two still playing, the player is
     * dropped at once; with two, this device is asked whether to go on offline or end the game.
     */
    @Override
    public void onlineEventOpponentGotDisconnected(int playerIndex) {
        if (playerIndex < 0 || playerIndex >= GameData.CoinType.values().length) {
            return;
        }
        if (gameBoard.isPlayerStillPlaying(GameData.CoinType.values()[playerIndex])) {
            droppedPlayerIndex = playerIndex;
            if (gameBoard.getTotalPlayersPlaying() > 2) {
                dropThePlayerFromOnlineMatch();
            } else {
                displayPopup(PopupStates.POPUP_SHOWING_ONLINE_SELF, PopupTypes.ONLINE_OPPONENT_DROP_WITH_NO_PLAYERS);
            }
        }
    }

    /**
     * OK goes on offline and Cancel ends the game, as handled in the popup button methods.
     */
    @Override
    public void onlineEventSelfGotDisconnected() {
        displayPopup(PopupStates.POPUP_SHOWING_ONLINE_SELF, PopupTypes.ONLINE_SELF_DROP);
    }

    /**
     * Refreshes all four names and scores, records which colour is this device's, then starts the
     * first turn.
     */
    @Override
    public void onlineEventAllPlayersJoined() {
        updateOnlinePlayerDetail(gameBoard.yellowPlayer);
        updateOnlinePlayerDetail(gameBoard.greenPlayer);
        updateOnlinePlayerDetail(gameBoard.redPlayer);
        updateOnlinePlayerDetail(gameBoard.bluePlayer);
        startGame();
    }

    private void updateOnlinePlayerDetail(GamePlayer onlinePlayer) {
        updatePlayerScore(onlinePlayer);
        if (onlinePlayer.data.status == GameData.PlayerStatus.SELF) {
            gameBoard.setOnlinePlayerSelfCoinType(onlinePlayer.data.coinType);
        }
    }

    /**
     * Builds the frames per face in order one to six: the face image, then frames suffixed ra, rb,
     * rc and c with faster dice, or ra and c otherwise; initGameDice relies on the face image
     * leading each group.
     */
    private TextureRegion[] getDiceTextures(GameData.CoinType diceType) {
        TextureRegion[] diceSkins;
        String colorSuffix = "";
        switch (diceType) {
            case BLUE:
                colorSuffix = "blue";
                break;
            case GREEN:
                colorSuffix = "green";
                break;
            case RED:
                colorSuffix = "red";
                break;
            case YELLOW:
                colorSuffix = "yellow";
                break;
        }

        if (_game.data.isFasterDice) {
            diceSkins = new TextureRegion[]{
                    ImageLoader.getTexture("dice_" + colorSuffix + "_one"), ImageLoader.getTexture("dice_" + colorSuffix + "_one_ra"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_one_rb"), ImageLoader.getTexture("dice_" + colorSuffix + "_one_rc"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_one_c"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_two"), ImageLoader.getTexture("dice_" + colorSuffix + "_two_ra"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_two_rb"), ImageLoader.getTexture("dice_" + colorSuffix + "_two_rc"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_two_c"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_three"), ImageLoader.getTexture("dice_" + colorSuffix + "_three_ra"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_three_rb"), ImageLoader.getTexture("dice_" + colorSuffix + "_three_rc"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_three_c"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_four"), ImageLoader.getTexture("dice_" + colorSuffix + "_four_ra"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_four_rb"), ImageLoader.getTexture("dice_" + colorSuffix + "_four_rc"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_four_c"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_five"), ImageLoader.getTexture("dice_" + colorSuffix + "_five_ra"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_five_rb"), ImageLoader.getTexture("dice_" + colorSuffix + "_five_rc"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_five_c"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_six"), ImageLoader.getTexture("dice_" + colorSuffix + "_six_ra"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_six_rb"), ImageLoader.getTexture("dice_" + colorSuffix + "_six_rc"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_six_c")};
        } else {
            diceSkins = new TextureRegion[]{
                    ImageLoader.getTexture("dice_" + colorSuffix + "_one"), ImageLoader.getTexture("dice_" + colorSuffix + "_one_ra"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_one_c"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_two"), ImageLoader.getTexture("dice_" + colorSuffix + "_two_ra"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_two_c"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_three"), ImageLoader.getTexture("dice_" + colorSuffix + "_three_ra"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_three_c"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_four"), ImageLoader.getTexture("dice_" + colorSuffix + "_four_ra"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_four_c"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_five"), ImageLoader.getTexture("dice_" + colorSuffix + "_five_ra"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_five_c"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_six"), ImageLoader.getTexture("dice_" + colorSuffix + "_six_ra"),
                    ImageLoader.getTexture("dice_" + colorSuffix + "_six_c")};
        }

        return diceSkins;
    }

    /**
     * Picks font sizes by screen width bucket; the popup font is always one size step above the
     * message fonts, so a 720 px wide screen uses l for messages and vl for popups.
     */
    private void initBitmapFonts() {
        float deviceWidth = Gdx.graphics.getWidth();
        if (deviceWidth <= 320f) {
            loadFonts("vs", "s");
        } else if (deviceWidth <= 480f) {
            loadFonts("s", "m");
        } else if (deviceWidth <= 540f) {
            loadFonts("m", "l");
        } else if (deviceWidth <= 720f) {
            loadFonts("l", "vl");
        } else if (deviceWidth <= 800f) {
            loadFonts("vl", "xl");
        } else if (deviceWidth <= 1080f) {
            loadFonts("xl", "xxl");
        } else if (deviceWidth <= 1200f) {
            loadFonts("xxl", "xxxl");
        } else if (deviceWidth <= 1440f) {
            loadFonts("xxxl", "xxxxl");
        } else {
            loadFonts("xxxxl", "xxxxxl");
        }
    }

    /**
     * The red message font and the popup font come from the same ludofont family at different
     * sizes.
     */
    private void loadFonts(String messageFontSuffix, String popupFontSuffix) {
        messageRedFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofont" + messageFontSuffix + ".fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludofont" + messageFontSuffix + ".png", Files.FileType.Internal), false);
        messageBlueFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludobfont" + messageFontSuffix + ".fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludobfont" + messageFontSuffix + ".png", Files.FileType.Internal), false);
        messageGreenFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludogfont" + messageFontSuffix + ".fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludogfont" + messageFontSuffix + ".png", Files.FileType.Internal), false);
        messageYellowFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludoyfont" + messageFontSuffix + ".fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludoyfont" + messageFontSuffix + ".png", Files.FileType.Internal), false);

        popupFont = new BitmapFont(Gdx.files.getFileHandle("fonts/ludofont" + popupFontSuffix + ".fnt", Files.FileType.Internal), Gdx.files.getFileHandle("fonts/ludofont" + popupFontSuffix + ".png", Files.FileType.Internal), false);
    }

    /**
     * The instruction text takes the colour of the player on turn.
     */
    private void setMessageFont() {
        switch (_game.data.whoIsTurnNow) {
            case BLUE:
                messageFont = messageBlueFont;
                break;
            case GREEN:
                messageFont = messageGreenFont;
                break;
            case RED:
                messageFont = messageRedFont;
                break;
            case YELLOW:
                messageFont = messageYellowFont;
                break;
        }
    }

    /**
     * Centres the text horizontally and places it above the board by twice its height, measured
     * with the red message font whatever colour is drawn; a 300 px wide line on a 720 px screen
     * starts at x 210.
     */
    private void setBoardInstruction(String message) {
        boardInstruction = message;
        final GlyphLayout textBounds = new GlyphLayout(messageRedFont, message);
        messageX = (Gdx.graphics.getWidth() - textBounds.width) * 0.5f;
        messageY = boardBounds.y + boardBounds.height + (textBounds.height * 2);
    }

    /**
     * The back key acts like the close button.
     */
    @Override
    public void backPressedByUser() {
        userPressedExit();
    }

    /**
     * Maps a coin type to its player so only that player's score text is rebuilt.
     */
    private void updatePlayerScore(GameData.CoinType coinType) {
        switch (coinType) {
            case BLUE:
                updatePlayerScore(gameBoard.bluePlayer);
                break;
            case GREEN:
                updatePlayerScore(gameBoard.greenPlayer);
                break;
            case RED:
                updatePlayerScore(gameBoard.redPlayer);
                break;
            case YELLOW:
                updatePlayerScore(gameBoard.yellowPlayer);
                break;

        }
    }

    /**
     * Offline, every score change is also reported to the listener. Each text is centred on a
     * fixed fraction of the screen width from the board's left edge: green and yellow on
     * BOARD_PLAYER_NAME_CENTER_X1, red and blue on BOARD_PLAYER_NAME_CENTER_X2.
     */
    private void updatePlayerScore(GamePlayer gamePlayer) {
        if (!_game.isOnlineMatch) {
            _game.gameListener.scoreUpdated(_game.data);
        }

        float deviceWidth = Gdx.graphics.getWidth();

        switch (gamePlayer.getPlayerCoinType()) {
            case BLUE:
                bluePlayerScore = getPlayerScore(gamePlayer);
                scoreX3 = boardBounds.x + GameConstants.BOARD_PLAYER_NAME_CENTER_X2 * deviceWidth - (new GlyphLayout(messageBlueFont, bluePlayerScore).width) * 0.5f;
                break;

            case GREEN:
                greenPlayerScore = getPlayerScore(gamePlayer);
                scoreX1 = boardBounds.x + GameConstants.BOARD_PLAYER_NAME_CENTER_X1 * deviceWidth - (new GlyphLayout(messageGreenFont, greenPlayerScore).width) * 0.5f;
                break;

            case RED:
                redPlayerScore = getPlayerScore(gamePlayer);
                scoreX2 = boardBounds.x + GameConstants.BOARD_PLAYER_NAME_CENTER_X2 * deviceWidth - (new GlyphLayout(messageRedFont, redPlayerScore).width) * 0.5f;
                break;

            case YELLOW:
                yellowPlayerScore = getPlayerScore(gamePlayer);
                scoreX4 = boardBounds.x + GameConstants.BOARD_PLAYER_NAME_CENTER_X1 * deviceWidth - (new GlyphLayout(messageYellowFont, yellowPlayerScore).width) * 0.5f;
                break;
        }
    }

    /**
     * Online: a playing player shows name and percent, one out after a win shows WON, any other
     * the bare name. Offline: a player not playing with score 0 or less shows nothing, any other
     * shows name and percent, so a score of 50 gives "name (50%)".
     */
    private String getPlayerScore(GamePlayer gamePlayer) {
        return (_game.isOnlineMatch) ?
                ((gamePlayer.isPlaying()) ?
                        (gamePlayer.getPlayerName() + " (" + gamePlayer.getScore() + "%)")
                        : ((gamePlayer.hasWon()) ? (gamePlayer.getPlayerName() + " (WON)") : (gamePlayer.getPlayerName())))
                : (((!gamePlayer.isPlaying()) && gamePlayer.getScore() <= 0) ?
                "" : (gamePlayer.getPlayerName() + " (" + gamePlayer.getScore() + "%)"));
    }

    /**
     * With sound off the texture with the _mute suffix is used.
     */
    private void setSoundButtonTexture() {
        soundButton.setTextureRegion(ImageLoader.getTexture("btn_sound" + ((_game.data.isSoundEnabled) ? "" : "_mute")));
    }

    /**
     * Frees the sounds, fonts and stage made in init.
     */
    @Override
    public void destroy() {
        soundClaps.dispose();
        soundCoinCut.dispose();
        soundDiceTouch.dispose();
        soundCoinMove.dispose();
        messageRedFont.dispose();
        messageBlueFont.dispose();
        messageGreenFont.dispose();
        messageYellowFont.dispose();
        popupFont.dispose();
        stage.dispose();
    }

    /**
     * True once gameOver has run.
     */
    @Override
    public boolean isGameOver() {
        return gameStatus == GameStates.GAME_OVER;
    }
}
