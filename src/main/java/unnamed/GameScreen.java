/*
 * Drives the game on a full-screen GameCanvas. start runs a loop on the caller's thread that
 * fetches the active Scene each iteration, turns polled key bits into messages, sends it message 0
 * as the update step and repaints at a paced rate. Platform key events become numbered press and
 * release messages to the same Scene. paint hands the Scene a clipped, translated Graphics, so
 * each scene draws in a fixed 176x208 area centred on the real screen, and other classes read the
 * geometry and key codes from static fields.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import main.SwatMIDlet;

public final class GameScreen extends GameCanvas implements Runnable {

    // ── Key codes (numpad layout: up=2, down=8, left=4, right=6, fire=5)
    public static int keyFire = 8;
    /**
     * The digit, star and pound values equal Canvas.KEY_NUM0 to KEY_NUM9, KEY_STAR and KEY_POUND.
     * initKeys replaces keyFire with the device code for the FIRE action and sets the four soft
     * keys to -6 to -9.
     */
    public static int keySoftLeft = 9;
    public static int keySoftRight = 10;
    public static int keySoftMiddle = 11;
    public static int keySoftExtra = 12;
    public static int keyDigit0 = 48;
    public static int keyDigit1 = 49;
    public static int keyDigit2 = 50;
    public static int keyDigit3 = 51;
    public static int keyDigit4 = 52;
    public static int keyDigit5 = 53;
    public static int keyDigit6 = 54;
    public static int keyDigit7 = 55;
    public static int keyDigit8 = 56;
    public static int keyDigit9 = 57;
    public static int keyStar = 42;
    public static int keyPound = 35;

    // ── Key state (held: from key events, polled: from getKeyStates)
    private boolean fireHeld, upHeld, downHeld, leftHeld, rightHeld;
    /**
     * A polled flag is set only when getKeyStates reported that key, so processKeys sends a
     * release for it once the bit clears. The held flags come from keyPressed and keyReleased
     * instead.
     */
    private boolean firePolled, upPolled, downPolled, leftPolled, rightPolled;

    // ── Rendering
    public static Graphics graphics;
    public SwatMIDlet midlet;
    private int maxFrameSkip = 15;
    public static int screenWidth, screenHeight;
    public static int centerX, centerY;
    public static int offsetX, offsetY;
    public static int canvasWidth, canvasHeight;
    private long frameCounter = 0;
    private long frameInterval = 0;
    public long frameStart;
    public long frameTime;
    private boolean backgroundDrawn = false;
    private int bgRed = 0, bgGreen = 0, bgBlue = 0;

    private Scene currentScreen;
    private int keyBits;
    public boolean keyActive = false;
    public boolean keyActionSent = false;
    public String statusText;


    //==========================================================================
    //  Constructor
    //==========================================================================

    public GameScreen(SwatMIDlet midlet) {
        // Passing false keeps keyPressed and keyReleased events coming, so input arrives both as
        // events and through getKeyStates polling.
        super(false);
        this.midlet = midlet;
        setFullScreenMode(true);

        screenWidth = getWidth();
        screenHeight = getHeight();

        canvasWidth = 176;
        canvasHeight = 208;

        graphics = getGraphics();

        Globals.gameCanvas = this;
        initKeys();
    }


    //==========================================================================
    //  Lifecycle
    //==========================================================================

    public final void start() {
        // The loop runs on the calling thread, so start does not return until run exits.
        startGame();
        run();
    }

    public final void resume() {
        currentScreen.handleMessage(201, null);
    }

    public final void pause() {
        try {
            // Any exception from delivering message 200 is discarded, including one thrown when no
            // scene has been fetched yet, so pausing never throws to the caller.
            currentScreen.handleMessage(200, null);
        } catch (Exception e) {}
    }

    public final void quit() {
        midlet.destroyApp(true);
    }


    //==========================================================================
    //  Game loop
    //==========================================================================

    public final void run() {
        try {
            while (true) {
                frameStart = System.currentTimeMillis();
                // The scene is looked up afresh each iteration, so a scene switch takes effect on
                // the next one. Key event handlers dispatch to whichever scene this line last
                // fetched.
                currentScreen = CurrentScreen.getCurrent();

                processKeys();
                update();

                // After a slow frame, skip repaints for up to maxFrameSkip iterations
                if (frameCounter >= frameInterval) {
                    repaint();
                    serviceRepaints();
                    frameCounter = 0;
                    frameTime = System.currentTimeMillis() - frameStart;

                    // Frames under 10 ms are padded to 10 ms and the next iteration repaints
                    // again. A slower frame sets how many following iterations skip the repaint.
                    if (frameTime < 10) {
                        synchronized (this) {
                            // wait needs this object's monitor. The timeout is the rest of the 10
                            // ms, for example 6 ms after a 4 ms frame.
                            wait(10 - frameTime);
                        }
                        frameInterval = 0;
                    } else {
                        // Example: a 35 ms frame gives 3, so the next three iterations only update
                        // and the fourth repaints; a 200 ms frame gives 20, which is capped to 15.
                        frameInterval = frameTime / 10;
                        if (frameInterval > maxFrameSkip) {
                            frameInterval = maxFrameSkip;
                        }
                        Thread.yield();
                    }
                } else {
                    // Skipped iterations neither repaint nor wait, so updates run back to back
                    // until the counter reaches frameInterval.
                    frameCounter++;
                }
            }
        } catch (InterruptedException e) {
            return;
        }
    }

    private void update() {
        // Sent every iteration, including those that skip the repaint, so game logic advances at
        // loop rate rather than draw rate.
        currentScreen.handleMessage(0, null);
    }


    //==========================================================================
    //  Key events
    //==========================================================================

    public final void keyPressed(int key) {
        // All held flags are cleared first, so only the most recently pressed direction or fire
        // counts as held, even if an earlier key is still down.
        fireHeld = upHeld = downHeld = leftHeld = rightHeld = false;

        // The first matching branch wins. Each key is tested both against the stored key codes and
        // directly against the Canvas game-action constants.
        if (key == keyDigit5 || key == keyFire || key == Canvas.FIRE) {
            currentScreen.handleMessage(118, null);
            fireHeld = true;
        } else if (key == keyDigit2 || key == Canvas.UP) {
            currentScreen.handleMessage(114, null);
            upHeld = true;
        } else if (key == keyDigit8 || key == Canvas.DOWN) {
            currentScreen.handleMessage(115, null);
            downHeld = true;
        } else if (key == keyDigit4 || key == Canvas.LEFT) {
            currentScreen.handleMessage(116, null);
            leftHeld = true;
        } else if (key == keyDigit6 || key == Canvas.RIGHT) {
            currentScreen.handleMessage(117, null);
            rightHeld = true;
        } else if (key == keyDigit0) {
            // Digits with no direction or fire role send 119 plus the digit: 0 gives 119, 3 gives
            // 122 and 9 gives 128.
            currentScreen.handleMessage(119, null);
        } else if (key == keyDigit1) {
            currentScreen.handleMessage(120, null);
        } else if (key == keyDigit3) {
            currentScreen.handleMessage(122, null);
        } else if (key == keyDigit7) {
            currentScreen.handleMessage(126, null);
        } else if (key == keyDigit9) {
            currentScreen.handleMessage(128, null);
        } else if (key == keyStar) {
            currentScreen.handleMessage(108, null);
        } else if (key == keyPound) {
            currentScreen.handleMessage(109, null);
        } else if (key == keySoftLeft || key == Canvas.GAME_A) {
            currentScreen.handleMessage(110, null);
        } else if (key == keySoftRight || key == Canvas.GAME_B) {
            currentScreen.handleMessage(111, null);
        } else if (key == keySoftMiddle || key == Canvas.GAME_C) {
            currentScreen.handleMessage(112, null);
        } else if (key == keySoftExtra || key == Canvas.GAME_D) {
            currentScreen.handleMessage(113, null);
        }
    }

    public final void keyReleased(int key) {
        // Same tests in the same order as keyPressed, and only the direction and fire branches
        // clear a held flag. Each message is the press message plus 21, for example 118 and 139
        // for fire.
        if (key == keyDigit5 || key == keyFire || key == Canvas.FIRE) {
            currentScreen.handleMessage(139, null);
            fireHeld = false;
        } else if (key == keyDigit2 || key == Canvas.UP) {
            currentScreen.handleMessage(135, null);
            upHeld = false;
        } else if (key == keyDigit8 || key == Canvas.DOWN) {
            currentScreen.handleMessage(136, null);
            downHeld = false;
        } else if (key == keyDigit4 || key == Canvas.LEFT) {
            currentScreen.handleMessage(137, null);
            leftHeld = false;
        } else if (key == keyDigit6 || key == Canvas.RIGHT) {
            currentScreen.handleMessage(138, null);
            rightHeld = false;
        } else if (key == keyDigit0) {
            currentScreen.handleMessage(140, null);
        } else if (key == keyDigit1) {
            currentScreen.handleMessage(141, null);
        } else if (key == keyDigit3) {
            currentScreen.handleMessage(143, null);
        } else if (key == keyDigit7) {
            currentScreen.handleMessage(147, null);
        } else if (key == keyDigit9) {
            currentScreen.handleMessage(149, null);
        } else if (key == keyStar) {
            currentScreen.handleMessage(129, null);
        } else if (key == keyPound) {
            currentScreen.handleMessage(130, null);
        } else if (key == keySoftLeft || key == Canvas.GAME_A) {
            currentScreen.handleMessage(131, null);
        } else if (key == keySoftRight || key == Canvas.GAME_B) {
            currentScreen.handleMessage(132, null);
        } else if (key == keySoftMiddle || key == Canvas.GAME_C) {
            currentScreen.handleMessage(133, null);
        } else if (key == keySoftExtra || key == Canvas.GAME_D) {
            currentScreen.handleMessage(134, null);
        }
    }


    //==========================================================================
    //  Polled keyboard processing
    //==========================================================================

    private void processKeys() {
        keyActive = false;
        keyBits = getKeyStates();

        // Check for key releases that we polled last frame
        if (firePolled && (keyBits & GameCanvas.FIRE_PRESSED) == 0) {
            // The else-if chain reports at most one polled release per frame. A second key
            // released in the same frame keeps its polled flag and is reported on a later frame.
            currentScreen.handleMessage(139, null);
            firePolled = false;
        } else if (upPolled && (keyBits & GameCanvas.UP_PRESSED) == 0) {
            currentScreen.handleMessage(135, null);
            upPolled = false;
        } else if (downPolled && (keyBits & GameCanvas.DOWN_PRESSED) == 0) {
            currentScreen.handleMessage(136, null);
            downPolled = false;
        } else if (leftPolled && (keyBits & GameCanvas.LEFT_PRESSED) == 0) {
            currentScreen.handleMessage(137, null);
            leftPolled = false;
        } else if (rightPolled && (keyBits & GameCanvas.RIGHT_PRESSED) == 0) {
            currentScreen.handleMessage(138, null);
            rightPolled = false;
        }

        // Detect held keys, from key events or via polling
        if (leftHeld || (keyBits & GameCanvas.LEFT_PRESSED) != 0) {
            // One held message per frame, in priority order left, right, up, down, fire. Either
            // the event flag or the polled bit is enough, but only the bit sets the polled flag.
            if ((keyBits & GameCanvas.LEFT_PRESSED) != 0) leftPolled = true;
            currentScreen.handleMessage(105, null);
            keyActive = true;
        } else if (rightHeld || (keyBits & GameCanvas.RIGHT_PRESSED) != 0) {
            if ((keyBits & GameCanvas.RIGHT_PRESSED) != 0) rightPolled = true;
            currentScreen.handleMessage(106, null);
            keyActive = true;
        } else if (upHeld || (keyBits & GameCanvas.UP_PRESSED) != 0) {
            if ((keyBits & GameCanvas.UP_PRESSED) != 0) upPolled = true;
            currentScreen.handleMessage(103, null);
            keyActive = true;
        } else if (downHeld || (keyBits & GameCanvas.DOWN_PRESSED) != 0) {
            if ((keyBits & GameCanvas.DOWN_PRESSED) != 0) downPolled = true;
            currentScreen.handleMessage(104, null);
            keyActive = true;
        } else if (fireHeld || (keyBits & GameCanvas.FIRE_PRESSED) != 0) {
            if ((keyBits & GameCanvas.FIRE_PRESSED) != 0) firePolled = true;
            currentScreen.handleMessage(107, null);
            keyActive = true;
        }

        // Send key action message every other frame while a key is held
        if (keyActive) {
            // Message 101 goes out on the first frame of a hold and on every second frame after
            // it, for example frames 1, 3 and 5 of a five-frame hold. keyActionSent is not reset
            // when keys go idle, so a new hold can start on the skipped phase.
            if (!keyActionSent) {
                currentScreen.handleMessage(101, new Integer(0));
                keyActionSent = true;
            } else {
                keyActionSent = false;
            }
        }
    }


    //==========================================================================
    //  Paint
    //==========================================================================

    public final void paint(Graphics g) {
        // Layout is computed and the whole screen cleared only on the first paint, or after
        // setBackgroundColor. Example: on a 240x320 screen, offsetX=32, offsetY=56. The centre is in
        // the scenes' own coordinates, so it is centerX=88, centerY=104 on any screen.
        if (!backgroundDrawn) {
            backgroundDrawn = true;
            // The Graphics kept here is the one renderScreen draws with on this paint and every
            // later one until the next layout pass.
            graphics = g;

            screenWidth = getWidth();
            screenHeight = getHeight();

            // On a screen smaller than the canvas the offsets go negative, for example -24 and -24
            // on 128x160, and the canvas edges fall off screen.
            offsetX = (screenWidth - canvasWidth) / 2;
            offsetY = (screenHeight - canvasHeight) / 2;
            centerX = canvasWidth / 2;
            centerY = canvasHeight / 2;

            graphics.setColor(bgRed, bgGreen, bgBlue);
            // The full-screen clear happens only in this layout pass, so the border around the
            // canvas is not repainted on later frames.
            graphics.fillRect(0, 0, screenWidth, screenHeight);
        }

        renderScreen();
    }

    private void renderScreen() {
        // Clipping and translating first lets scenes draw from (0,0) in canvas coordinates, and
        // anything outside the 176x208 area is cut off.
        graphics.setClip(offsetX, offsetY, canvasWidth, canvasHeight);
        graphics.translate(offsetX, offsetY);

        if (currentScreen != null) {
            currentScreen.handleMessage(100, graphics);
        }

        // The clip is reset while the Graphics is still translated, so (-offsetX, -offsetY) is the
        // screen's top-left corner. The translate back must come after it, or the full-screen clip
        // would land shifted.
        graphics.setClip(-offsetX, -offsetY, screenWidth, screenHeight);
        graphics.translate(-offsetX, -offsetY);
    }

    private static void startGame() {
        ResourceManager.start();
    }


    //==========================================================================
    //  Configuration
    //==========================================================================

    public final void setBackgroundColor(int r, int g, int b) {
        bgRed = r;
        bgGreen = g;
        bgBlue = b;
        backgroundDrawn = false;
    }

    private void initKeys() {
        // Replaces the default with the device's own key code for the FIRE game action.
        keyFire = getKeyCode(FIRE);

        keySoftLeft = -6;
        keySoftRight = -7;
        keySoftMiddle = -8;
        keySoftExtra = -9;
    }
}
