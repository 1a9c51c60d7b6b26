/*
 * Title scene that slides its header in while the MainMenu child is in state 0 and out while it is
 * in state 2. When that child messages it, state 0 builds the menus, and state 2 closes every
 * child and acts on the chosen entry: a fresh start, loading or continuing, options, or quitting.
 * Fire during state 1 starts the child's exit and removes the menus. The constructor also swaps in
 * the title music and records whether the save store exists.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Title screen with slide-in header and child scene menus.
 */
public final class TitleScreen2 extends Scene {

    private Image titleImage = Assets.loadImage("/res/titolo.png");
    /**
     * Fields initialise in declaration order before the constructor body, so headerImage must stay
     * above slideSpeed, which reads its height.
     */
    private Image headerImage = Assets.loadImage("/res/intestazione.png");

    private MenuSelector mainMenu;
    private Cursor optionsMenu;
    private MainMenu introAnimation;
    private int selectedOption;

    /**
     * Header slide step: the header's height in 250 ms.
     */
    private TimeValue slideSpeed = Assets.createTween(250, 10, headerImage.getHeight());
    private TimeValue headerY = new TimeValue();

    private RecordHelper saveRecord;


    public TitleScreen2(Object parent) {
        super(parent);

        headerY.setSeconds(-headerImage.getHeight());
        introAnimation = new MainMenu(this);
        addChild(introAnimation, 1, 0);

        GameState.introShown = false;

        if (GameState.musicEnabled) {
            if (GameState.music != null) {
                GameState.music.stop();
                GameState.music = null;
            }
            GameState.music = new SoundPlayer("/res/titolitesta_swat.MID", "audio/midi");
            if (Game.difficulty == 0 || Game.difficulty == 3) {
                GameState.music.play(-1);
            }
        }

        // The record helper is used only to test whether the store exists, then dropped.
        saveRecord = new RecordHelper("SWTRCS");
        GameState.hasSaveData = saveRecord.exists();
        saveRecord = null;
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
        g.drawImage(titleImage, 15, 88, 0);
        g.drawImage(headerImage, 0, headerY.getSeconds(), 0);
        g.setColor(255, 255, 255);
    }

    public final void moveUp() {}
    public final void moveRight() {}
    public final void moveLeft() {}

    public final void fire() {
        // Fire acts only in state 1, and the menus it removes are the ones createMenus added.
        if (introAnimation.state == 1) {
            introAnimation.beginExit();
            removeChild(optionsMenu);
            removeChild(mainMenu);
        }
    }

    public final void moveDown() {}

    public final void update() {
        if (introAnimation.state == 0) {
            if (headerY.getSeconds() < 0) {
                headerY.addTime(slideSpeed);
            } else {
                headerY.setSeconds(0);
            }
        }

        if (introAnimation.state == 2) {
            // The clamp is tested before the step, so the header can move one step past its own
            // height above the canvas before being snapped back.
            if (headerY.getSeconds() < -headerImage.getHeight()) {
                headerY.setSeconds(-headerImage.getHeight());
            } else {
                headerY.subtractTime(slideSpeed);
            }
        }
    }

    public final void onMessage(Object userData) {
        // userData must be the MainMenu child; states other than 0 and 2 change nothing.
        if (((MainMenu)userData).state == 0) {
            createMenus();
        } else if (((MainMenu)userData).state == 2) {
            ((MainMenu)userData).handleMessage(202, null);
            optionsMenu.handleMessage(202, null);
            // Read before mainMenu receives 202, so the switch uses the choice as it stood when
            // the child finished.
            selectedOption = mainMenu.selected;
            mainMenu.handleMessage(202, null);

            switch (selectedOption) {
                case 0: // New Game
                    // The parent is reset only when a game could be continued; missionIndex is set
                    // to -1 before goToMission in both cases.
                    if (GameState.canContinue) {
                        ((Game)parent).resetGame();
                    }
                    ((Game)parent).missionIndex = -1;
                    if (GameState.musicEnabled) {
                        GameState.music.stop();
                        GameState.music = null;
                    }
                    GameState.reset();
                    ((Game)parent).goToMission();
                    if (!GameState.introShown) {
                        GameState.introShown = true;
                    }
                    break;

                case 1: // Continue / Load
                    if (GameState.canContinue) {
                        ((Game)parent).continueGame();
                    } else {
                        // With no game to continue, progress is read from the store the
                        // constructor checked. Slots 1 to 5 fill mission index, score, bombs,
                        // difficulty and energy in whole units, and GameState.reset runs first so
                        // these reads overwrite its defaults.
                        GameState.reset();
                        saveRecord = new RecordHelper("SWTRCS");
                        saveRecord.open();
                        ((Game)parent).missionIndex = saveRecord.read(1);
                        GameState.score = saveRecord.read(2);
                        GameState.bombs = saveRecord.read(3);
                        Game.difficulty = saveRecord.read(4);
                        GameState.energy = new TimeValue();
                        GameState.energy.setSeconds(saveRecord.read(5));
                        if (GameState.musicEnabled && GameState.music != null) {
                            GameState.music.stop();
                            GameState.music = null;
                        }
                        ((Game)parent).goToMission();
                    }
                    break;

                case 2: // Options
                    ((Game)parent).openOptions();
                    break;

                case 3: // Exit
                    if (GameState.musicEnabled) {
                        GameState.music.stop();
                        GameState.music = null;
                    }
                    // Ends the application through the MIDlet's destroyApp.
                    Globals.gameCanvas.quit();
                    break;
            }
        }
    }

    private void createMenus() {
        // After both are added, mainMenu gets a reference to optionsMenu through its cursor field.
        mainMenu = new MenuSelector(this);
        optionsMenu = new Cursor(this);
        addChild(optionsMenu, 2, 0);
        addChildAt(mainMenu, 0, 0, 0);
        mainMenu.cursor = optionsMenu;
    }

    public final void detach() {
        super.detach();
        titleImage = null;
        headerImage = null;
    }
}
