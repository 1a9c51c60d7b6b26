package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class HealthPickup extends SpriteEntity
{

	private boolean blink = false;
	private int x;
	private int y;
	private ElapsedTimer blinkTimer;
	private Image healthImage;
	private Image healthImageAlt;
	private Sprite sprite;
	private boolean collected = false;
	private TimeValue targetY;
	private TimeValue xPosition;
	private TimeValue yPosition;
	private int index;

	public HealthPickup(Object parent, int x, int y)
	{
		super(parent);
		this.x = x;
		this.y = y;
		blinkTimer = new ElapsedTimer();
		healthImage = Assets.loadImage("/res/health1.png");
		healthImageAlt = Assets.loadImage("/res/health2.png");
		sprite = new Sprite(healthImage);
		sprite.setPosition(this.x, this.y);
		GameState.healthSprites.addElement(sprite);
		GameState.healthPickups.addElement(this);
		// index is this pickup's slot in both healthSprites and healthPickups. The two vectors
		// must stay in step.
		index = GameState.healthSprites.size() - 1;
		targetY = Assets.createTween(250, 10, this.y - 10);
		xPosition = new TimeValue();
		yPosition = new TimeValue();
		xPosition.setSeconds(this.x);
		yPosition.setSeconds(this.y);
	}

	public final void handleMessage(int p0, Object p1)
	{
		super.handleMessage(p0, p1);
	}

	public final void onKeyAction()
	{
	}

	public final void paint(Graphics g)
	{
		sprite.paint(g);
	}

	public final void moveUp()
	{
	}

	public final void moveRight()
	{
	}

	public final void moveLeft()
	{
	}

	public final void fire()
	{
	}

	public final void moveDown()
	{
	}

	public final void update()
	{
		blinkTimer.tick();
		// The two images alternate each time more than 50 timer units pass.
		if (blinkTimer.getElapsed() > 50)
		{
			blinkTimer.restart();
			if (!blink)
			{
				blink = true;
				sprite.setImage(healthImage, 24, 16);
			}
			else
			{
				blink = false;
				sprite.setImage(healthImageAlt, 24, 16);
			}
		}
		if (collected)
		{
			// Float upwards, then credit the bonus and remove the pickup
			if (yPosition.getSeconds() - targetY.getSeconds() > -healthImage.getHeight() - 10)
			{
				yPosition.subtractTime(targetY);
				sprite.setPosition(xPosition.getSeconds(), yPosition.getSeconds());
			}
			else
			{
				GameState.energy.addSeconds(25);
				// The energy is capped at 99 because it is shown as a tens digit and a ones digit.
				if (GameState.energy.getSeconds() >= 99) GameState.energy.setSeconds(99);
				((LevelScreen) parent).spriteManager.removeItem(this);
				// Both vectors are cut at the same index so they stay parallel. Pickups removed since
				// this one was made have moved it, so its slot is looked up again.
				index = GameState.healthPickups.indexOf(this);
				GameState.healthSprites.removeElementAt(index);
				GameState.healthPickups.removeElementAt(index);
			}
		}
	}

	public final void onMessage(Object arg0)
	{
	}

	public final void detach()
	{
	}

	public final void onHit()
	{
		// A hit only sets a flag, so repeated hits are harmless. The bonus is credited after the
		// float-up finishes.
		collected = true;
	}

	public final Sprite getSprite()
	{
		return sprite;
	}
}
