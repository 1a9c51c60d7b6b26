package unnamed;

import main.SwatMIDlet;

/**
 * Global references accessible from anywhere in the game.
 */
public final class Globals {

    /**
     * Set by the GameScreen constructor. Scenes use it to quit.
     */
    public static GameScreen gameCanvas;
    public static SwatMIDlet midlet;
}
