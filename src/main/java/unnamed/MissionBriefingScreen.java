/*
 * Shows a briefing before a level. Two panels slide in from the top and bottom edges, and the text
 * is typed out behind a cursor at one character per two updates. After the reader pages through
 * it, the panels slide out and the parent Game starts the level. update steps through phase, while
 * the fire and soft-key hooks all call advanceText to finish the current page or move on. One
 * constructor takes a single text; the other takes a Vector of pages and shows a blinking terminal
 * icon until the last page.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Mission briefing screen with slide-in panel animation and typing text effect.
 */
public final class MissionBriefingScreen extends Scene {

    private Image characterImage;
    private Image missionIcon;
    private Image termOffIcon1, termOffIcon2;
    private Image panelTop;
    private Image panelBottom;
    private Image headerImage;

    /**
     * 0 while the panels slide in, 1 while text is typed and shown, 2 while they slide out; only
     * advanceText moves it to 2.
     */
    private int phase = 0;
    private TimeValue topPanelSpeed;
    private TimeValue topPanelY;
    private TimeValue bottomPanelSpeed;
    private TimeValue bottomPanelY;

    private TextGrid textPrinter = null;
    private String currentText;
    /**
     * True means no cursor is on the grid and the next typing step draws one. False means the
     * cursor is drawn and must be erased first.
     */
    private boolean cursorVisible = true;
    private boolean hasMoreText = true;
    private int charIndex;

    private Vector textPages = null;
    private int pageIndex = 0;

    /**
     * The single-text constructor leaves lastPage true, so that screen always shows the mission
     * icon and never draws the terminal icons, which it does not load.
     */
    private boolean multiPage = false;
    private boolean lastPage = true;

    /**
     * Counts paints on non-final pages: the first terminal icon is drawn for two paints, then the
     * second for one, and the cycle repeats.
     */
    private int iconFrame = 0;


    public MissionBriefingScreen(Object parent, String text) {
        super(parent);

        panelTop = Assets.loadImage("/res/PannelloStacco.png");
        panelBottom = Assets.loadImage("/res/PannelloStaccoB.png");
        characterImage = Assets.loadImage("/res/faccetta.png");
        headerImage = Game.resources.backgroundImage;

        // Example: missionIndex 12 gives 3 and the second icon, 15 gives 6 and the third, and any
        // other remainder uses the first.
        switch (((Game)this.parent).missionIndex % 9) {
            case 0:
                missionIcon = Assets.loadImage("/res/IconaMissione1.png");
                break;
            case 3:
                missionIcon = Assets.loadImage("/res/IconaMissione2.png");
                break;
            case 6:
                missionIcon = Assets.loadImage("/res/IconaMissione3.png");
                break;
            default:
                missionIcon = Assets.loadImage("/res/IconaMissione1.png");
                break;
        }

        topPanelY = new TimeValue();
        topPanelSpeed = Assets.createTween(1000, 10, panelTop.getHeight());
        // The top panel starts exactly its height above the canvas and the bottom one just below
        // it, so both begin off screen.
        topPanelY.setSeconds(-panelTop.getHeight());

        bottomPanelY = new TimeValue();
        bottomPanelSpeed = Assets.createTween(1000, 10, panelBottom.getHeight());
        bottomPanelY.setSeconds(GameScreen.canvasHeight);

        textPrinter = new TextGrid(GameState.tileSet, 168, 120, 2, 1);

        currentText = text;

        if (GameState.musicEnabled) {
            if (GameState.music != null) {
                GameState.music.stop();
                GameState.music = null;
            }
            GameState.music = new SoundPlayer("/res/intermezzo.MID", "audio/midi");
            // The new track is started only for difficulty 0 or 3; otherwise it is created but not
            // played.
            if (Game.difficulty == 0 || Game.difficulty == 3) {
                GameState.music.play(-1);
            }
        }
    }


    /**
     * pages must hold at least one String, since the first is read at once and Vector.elementAt
     * throws on an empty Vector.
     */
    public MissionBriefingScreen(Object parent, Vector pages) {
        super(parent);

        panelTop = Assets.loadImage("/res/PannelloStacco.png");
        panelBottom = Assets.loadImage("/res/PannelloStaccoB.png");
        characterImage = Assets.loadImage("/res/faccetta.png");
        headerImage = Game.resources.backgroundImage;

        switch (((Game)this.parent).missionIndex % 9) {
            case 0:
                missionIcon = Assets.loadImage("/res/IconaMissione1.png");
                break;
            case 3:
                missionIcon = Assets.loadImage("/res/IconaMissione2.png");
                break;
            case 6:
                missionIcon = Assets.loadImage("/res/IconaMissione3.png");
                break;
            default:
                missionIcon = Assets.loadImage("/res/IconaMissione1.png");
                break;
        }

        termOffIcon1 = Assets.loadImage("/res/IconaTermOff.png");
        termOffIcon2 = Assets.loadImage("/res/IconaTermOff2.png");

        topPanelY = new TimeValue();
        topPanelSpeed = Assets.createTween(1000, 10, panelTop.getHeight());
        topPanelY.setSeconds(-panelTop.getHeight());

        bottomPanelY = new TimeValue();
        bottomPanelSpeed = Assets.createTween(1000, 10, panelBottom.getHeight());
        bottomPanelY.setSeconds(GameScreen.canvasHeight);

        textPrinter = new TextGrid(GameState.tileSet, 168, 120, 2, 1);

        textPages = pages;
        multiPage = true;
        currentText = (String)textPages.elementAt(pageIndex);
        // lastPage turns true only when advanceText reaches the final index, so a one-element
        // Vector keeps the blinking icons until the panels leave.
        lastPage = false;

        if (GameState.musicEnabled) {
            if (GameState.music != null) {
                GameState.music.stop();
                GameState.music = null;
            }
            GameState.music = new SoundPlayer("/res/intermezzo.MID", "audio/midi");
            if (Game.difficulty == 0 || Game.difficulty == 3) {
                GameState.music.play(-1);
            }
        }
    }


    //==========================================================================
    //  Scene overrides
    //==========================================================================

    public final void handleMessage(int msgId, Object userData) {
        super.handleMessage(msgId, userData);
    }

    public final void onKeyAction() {}

    public final void paint(Graphics g) {
        g.fillRect(0, 0, GameScreen.canvasWidth, GameScreen.canvasHeight);
        g.drawImage(headerImage, 15, 88, 0);
        g.drawImage(panelTop, 0, topPanelY.getSeconds(), 0);
        g.drawImage(panelBottom, 0, bottomPanelY.getSeconds(), 0);
        g.drawImage(characterImage, 4, 5 + topPanelY.getSeconds(), 0);

        if (lastPage) {
            g.drawImage(missionIcon, 75, 5 + topPanelY.getSeconds(), 0);
        } else if (iconFrame < 2) {
            iconFrame++;
            g.drawImage(termOffIcon1, 75, 5 + topPanelY.getSeconds(), 0);
        } else {
            iconFrame = 0;
            g.drawImage(termOffIcon2, 75, 5 + topPanelY.getSeconds(), 0);
        }

        if (phase == 1) {
            textPrinter.draw(g, 4, 83);
            // Six tiles 7 px apart, the last one starting 15 px from the right and bottom edges of
            // the canvas.
            GameState.tileSet.drawTile(g, GameScreen.canvasWidth - 50, GameScreen.canvasHeight - 15, 65);
            GameState.tileSet.drawTile(g, GameScreen.canvasWidth - 43, GameScreen.canvasHeight - 15, 86);
            GameState.tileSet.drawTile(g, GameScreen.canvasWidth - 36, GameScreen.canvasHeight - 15, 65);
            GameState.tileSet.drawTile(g, GameScreen.canvasWidth - 29, GameScreen.canvasHeight - 15, 78);
            GameState.tileSet.drawTile(g, GameScreen.canvasWidth - 22, GameScreen.canvasHeight - 15, 84);
            GameState.tileSet.drawTile(g, GameScreen.canvasWidth - 15, GameScreen.canvasHeight - 15, 73);
        }
    }

    public final void moveUp() {}
    public final void moveRight() {}
    public final void moveLeft() {}
    public final void fire() {}
    public final void moveDown() {}

    public final void update() {
        switch (phase) {
            case 0:
                topPanelY.addTime(topPanelSpeed);
                bottomPanelY.subtractTime(bottomPanelSpeed);
                // Only the top panel decides when the slide ends, and only it is snapped to 0; the
                // bottom panel stays wherever its own steps took it.
                if (topPanelY.getSeconds() >= 0) {
                    topPanelY.setSeconds(0);
                    phase = 1;
                }
                break;

            case 1:
                // Each character takes two updates: one draws the cursor, the next erases it and
                // writes the character.
                if (cursorVisible) {
                    textPrinter.putChar(35); // '#' cursor
                    cursorVisible = false;
                } else {
                    textPrinter.backspace();
                    if (charIndex < currentText.length()) {
                        textPrinter.putChar(currentText.charAt(charIndex++));
                    } else {
                        // After the last character these two steps keep drawing and erasing the
                        // cursor, so it blinks until the reader advances.
                        hasMoreText = false;
                    }
                    cursorVisible = true;
                }
                break;

            case 2:
                topPanelY.subtractTime(topPanelSpeed);
                bottomPanelY.addTime(bottomPanelSpeed);
                if (topPanelY.getSeconds() <= -panelTop.getHeight()) {
                    if (GameState.musicEnabled) {
                        GameState.music.stop();
                        GameState.music = null;
                    }
                    // detach runs before startLevel, so the parent's pending save record is stored
                    // and this screen's images are released before the level loads.
                    detach();
                    System.gc();
                    ((Game)parent).startLevel();
                }
                break;
        }
    }

    public final void onMessage(Object userData) {}

    public final void detach() {
        super.detach();
        ((Game)parent).storeRecord(((Game)parent).saveRecord);
        ((Game)parent).saveRecord = null;
        characterImage = null;
        missionIcon = null;
        termOffIcon1 = null;
        termOffIcon2 = null;
        panelTop = null;
        panelBottom = null;
    }


    //==========================================================================
    //  Text advancement (fire and both soft keys)
    //==========================================================================

    private void advanceText() {
        // Once the page is fully shown, advancing moves to phase 2 for a single text or when past
        // the last page. Otherwise it clears the grid and starts typing the next page from its
        // first character.
        if (!hasMoreText) {
            if (!multiPage) {
                phase = 2;
                return;
            }
            pageIndex++;
            if (pageIndex >= textPages.size()) {
                phase = 2;
            } else {
                textPrinter.clear();
                currentText = (String)textPages.elementAt(pageIndex);
                charIndex = 0;
                hasMoreText = true;
                if (pageIndex == textPages.size() - 1) {
                    lastPage = true;
                }
            }
        } else {
            // A cursor is on the grid only when cursorVisible is false, so it is erased before the
            // rest of the page is written.
            if (!cursorVisible) {
                textPrinter.backspace();
            }
            // Each remaining character goes through the same draw-cursor, erase and write steps as
            // the timed typing, all in one call.
            while (charIndex < currentText.length()) {
                textPrinter.putChar(35);
                textPrinter.backspace();
                textPrinter.putChar(currentText.charAt(charIndex++));
            }
            hasMoreText = false;
            // The cursor is off screen now, so the next update draws it and erases nothing.
            cursorVisible = true;
        }
    }

    /**
     * Fire and both soft keys behave the same: the first press shows the rest of the page, and the
     * next press goes on.
     */
    public final void onFirePress() { advanceText(); }
    public final void onLeftSoftKey() { advanceText(); }
    public final void onRightSoftKey() { advanceText(); }
}
