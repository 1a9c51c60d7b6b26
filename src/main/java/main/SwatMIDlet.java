/*
 * Runs the MIDlet lifecycle. The constructor registers itself in Globals. startApp builds the
 * GameScreen once, shows it, then starts or resumes it. pauseApp pauses it and records the pause.
 * destroyApp drops it and tells the platform the MIDlet has ended.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen;
import unnamed.Globals;

public class SwatMIDlet extends MIDlet
{
	public GameScreen game;
	private boolean initialized=false;
	private boolean paused=false;

	public SwatMIDlet()
	{
		Globals.midlet=this;
	}
	public void startApp()
	{
		if(!initialized)	createGame();

		Display.getDisplay(this).setCurrent(game);

		try
		{
			// After pauseApp has set paused, the next startApp calls game.resume() instead of
			// start() and then clears the flag.
			if(!paused)	game.start();
			else
			{
				game.resume();
				paused=false;
			}
		}
		catch(Exception e)	{}
	}
	public void pauseApp()
	{
		game.pause();
		paused=true;
	}
	public void destroyApp(boolean unconditional)
	{
		if(game!=null)
		{
			game=null;
			System.gc();
			// Runs only while game is non-null, so a repeated destroyApp call does nothing.
			notifyDestroyed();
		}
	}
	private synchronized void createGame()
	{
		if(!initialized)
		{
			try
			{
				// If the constructor throws, initialized stays false and the next startApp tries
				// again.
				game=new GameScreen(this);
				initialized=true;
			}
			catch(Exception e)	{initialized=false;}
		}
	}
}
