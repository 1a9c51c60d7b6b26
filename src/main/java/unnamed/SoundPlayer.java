package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays one music resource. A phone without sound leaves player null or refuses to start it;
 * either is ignored, as Assets.loadImage ignores a missing image.
 */
public final class SoundPlayer
{
	private Player player=null;

	public SoundPlayer(String path,String type)
	{
		try
		{
			player=Manager.createPlayer(getClass().getResourceAsStream(path),type);
		}
		catch(Exception e)	{}
	}
	/**
	 * loops -1 plays for ever.
	 */
	public final void play(int loops)
	{
		try
		{
			player.setLoopCount(loops);
			player.start();
		}
		catch(Exception e)	{}
	}
	public final void stop()
	{
		try
		{
			player.stop();
			player.close();
		}
		catch(Exception e)	{}
	}
}
