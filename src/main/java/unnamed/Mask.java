/*
 * Shows a still image at a fixed position as a scene entity. A null image creates no sprite, and
 * paint then draws nothing. Every handler other than paint and getSprite is empty, so the position
 * never changes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Mask extends SpriteEntity
{
	private Image image;
	private Sprite sprite;
	private int x,y;

	public Mask(Object owner,Image img,int x1,int y1,int anim)
	{
		super(owner);
		image=img;
		x=x1;
		y=y1;

		if(image!=null)
		{
			sprite=new Sprite(image);
			sprite.setPosition(x,y);
		}
	}
	public final void update()	{}
	public final void onKeyAction()	{}
	public final void paint(Graphics g)
	{
		if(image!=null)	sprite.paint(g);
	}
	public final void onHit()		{}
	public final void moveUp()		{}
	public final void moveDown()	{}
	public final void moveLeft()	{}
	public final void moveRight()	{}
	public final void fire()		{}
	public final void onMessage(Object msg)	{}
	/**
	 * Returns null when built with a null image.
	 */
	public final Sprite getSprite()	{return sprite;}
}
