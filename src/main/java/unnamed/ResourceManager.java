package unnamed;

import javax.microedition.lcdui.Image;

public final class ResourceManager extends CurrentScreen
{
	// The title image, shared by the title and the briefings
	public Image backgroundImage;

	/**
	 * Replaces the current screen with a new Game that has no owner.
	 */
	public static void start()
	{
		CurrentScreen.setCurrent(new Game(null));
	}
}
