package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A level's layer for the image that LevelScreen paints over the HUD after game over.
 */
public final class FlashLayer extends Scene
{
	public static Image image;

	public FlashLayer(Object owner)
	{
		super(owner);

		image=Assets.loadImage("/res/flash.png");
	}
	public final void update()	{}
	public final void paint(Graphics g)	{}
	public final void onKeyAction()	{}
	public final void moveUp()		{}
	public final void moveDown()	{}
	public final void moveLeft()	{}
	public final void moveRight()	{}
	public final void fire()		{}
	public final void onMessage(Object msg)	{}
}
