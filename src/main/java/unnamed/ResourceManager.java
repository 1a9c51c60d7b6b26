package unnamed;

public final class ResourceManager extends Scene2
{
	/**
	 * Replaces the current screen with a new Game that has no owner.
	 */
	public static void start()
	{
		CurrentScreen.setCurrent(new Game(null));
	}
}
