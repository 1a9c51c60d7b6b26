/*
 * Draws the sound-option screen: a title, a sound picture, and a check mark in one of two places,
 * left for sound on and right for sound off. selected is kept in step with GameState.musicEnabled
 * by the left/right moves and by enableSound/disableSound. fire passes this screen to the parent
 * Game as message 300.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OptionsScreen extends Scene
{

	private Image titleImage;
	private Image soundImage;
	private Image checkImage;
	private boolean selected = false;

	public OptionsScreen(Object parent)
	{
		super(parent);
		titleImage = Assets.loadImage("/res/titolo.png");
		soundImage = Assets.loadImage("/res/soundsel.png");
		checkImage = Assets.loadImage("/res/check.png");
		// Sound starts on, which matches selected starting false.
		GameState.musicEnabled = true;
	}

	public final void onMessage(Object arg0)
	{
	}

	public final void onKeyAction()
	{
	}

	public final void paint(Graphics g)
	{
		g.fillRect(0, 0, GameScreen.canvasWidth, GameScreen.canvasHeight);
		g.drawImage(titleImage, 15, 88, Graphics.LEFT | Graphics.TOP);
		g.drawImage(soundImage, 32, 80, Graphics.LEFT | Graphics.TOP);
		if (!selected) g.drawImage(checkImage, 47, 113, Graphics.LEFT | Graphics.TOP);
		else g.drawImage(checkImage, 107, 113, Graphics.LEFT | Graphics.TOP);
	}

	public final void disableSound()
	{
		if (!selected)
		{
			selected = true;
			GameState.musicEnabled = false;
		}
	}

	public final void enableSound()
	{
		if (selected)
		{
			selected = false;
			GameState.musicEnabled = true;
		}
	}

	public final void moveUp()
	{
	}

	public final void moveRight()
	{
		if (!selected)
		{
			selected = true;
			GameState.musicEnabled = false;
		}
	}

	public final void moveLeft()
	{
		if (selected)
		{
			selected = false;
			GameState.musicEnabled = true;
		}
	}

	public final void fire()
	{
		((Game) parent).handleMessage(300, this);
	}

	public final void moveDown()
	{
	}

	public final void update()
	{
	}
}
