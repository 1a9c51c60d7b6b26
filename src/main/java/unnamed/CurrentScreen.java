package unnamed;

/**
 * Holds the root scene that GameScreen.run sends its events to.
 */
public class CurrentScreen
{
	private static Scene current=null;

	public static Scene getCurrent()
	{
		return current;
	}
	public static void setCurrent(Scene scene)
	{
		current=scene;
	}
}
