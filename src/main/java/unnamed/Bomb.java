package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bomb pickup an enemy may leave where it stood. Like HealthPickup it blinks between two images
 * and, once hit, floats up off the screen; then it adds one bomb.
 */
public final class Bomb extends SpriteEntity
{
	private Image[] images=new Image[2];
	private int frame=0;
	private Sprite sprite;
	private ElapsedTimer blinkTimer=new ElapsedTimer();
	private boolean collected=false;
	private TimeValue yPosition=new TimeValue();
	private TimeValue step;

	public Bomb(Object owner,int x,int y)
	{
		super(owner);

		images[0]=Assets.loadImage("/res/bomba1.png");
		images[1]=Assets.loadImage("/res/bomba2.png");

		sprite=new Sprite(images[0]);
		sprite.setPosition(x,y);

		// bombSprites and bombPickups are parallel: Gunner hits pickup i through sprite i.
		GameState.bombSprites.addElement(sprite);
		GameState.bombPickups.addElement(this);

		step=Assets.createTween(250,10,y-10);
		yPosition.setSeconds(y);
	}
	public final void update()
	{
		blinkTimer.tick();

		if(blinkTimer.getElapsed()>50)
		{
			blinkTimer.restart();
			frame=1-frame;
			sprite.setImage(images[frame],images[frame].getWidth(),images[frame].getHeight());
		}
		if(collected)
		{
			if(yPosition.getSeconds()+sprite.getHeight()+10>0)
			{
				yPosition.subtractTime(step);
				sprite.setPosition(sprite.getX(),yPosition.getSeconds());
			}
			else
			{
				GameState.bombs++;
				((LevelScreen)parent).spriteManager.removeItem(this);
				GameState.bombSprites.removeElement(sprite);
				GameState.bombPickups.removeElement(this);
			}
		}
	}
	public final void paint(Graphics g)
	{
		sprite.paint(g);
	}
	// Repeated hits only set the flag again; the bomb is added once the float-up ends.
	public final void onHit()
	{
		collected=true;
	}
	public final Sprite getSprite()
	{
		return sprite;
	}
	public final void onKeyAction()	{}
	public final void moveUp()		{}
	public final void moveDown()	{}
	public final void moveLeft()	{}
	public final void moveRight()	{}
	public final void fire()		{}
	public final void onMessage(Object msg)	{}
}
