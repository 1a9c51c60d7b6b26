/*
 * Handles the player's crosshair and gun. The move methods step two TimeValue accumulators and
 * copy the result into the static aimX/aimY and into a pointer sprite that is used for hit tests.
 * fire sets a firing flag and onFireRelease clears it. While firing, paint draws the muzzle and
 * impact images and spends ammunition on a timer, switching fireFrame between 2 (idle) and 1 (a
 * round just spent). update acts only on 1, testing the pointer sprite against health pickups,
 * bombs, the entities or the boss. An empty magazine refills to 30 once firing stops.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Gunner extends Scene
{

	private Image gunImage;
	private Image crosshairImage;
	private Image pointImage;
	private Image fireImage;
	private Image impactImage;
	/**
	 * Aim point that other classes read, such as WaveLevel when it places explosions; images are
	 * drawn at it minus half their size, so it marks their centres.
	 */
	public static int aimX;
	public static int aimY;
	private int crosshairHalfW;
	private int crosshairHalfH;
	private int impactHalfW;
	private int impactHalfH;
	/**
	 * Amount each move adds to or subtracts from an accumulator, built by Assets.createTween from
	 * 750, 10 and the canvas width.
	 */
	private TimeValue aimStep;
	private TimeValue xPosition;
	private TimeValue yPosition;
	private ElapsedTimer fireTimer;

	private boolean firing = false;
	/**
	 * 2 means no shot is showing; paint sets 1 when it spends a round and 2 again while the fire
	 * timer runs, and update fires only on 1.
	 */
	private int fireFrame = 2;
	private int fireDelay = 0;
	/**
	 * Built from the point image and kept at the crosshair's top-left; every hit test in update
	 * uses it.
	 */
	private Sprite pointerSprite;

	public Gunner(Object parent)
	{
		super(parent);
		gunImage = Assets.loadImage("/res/arma.png");
		crosshairImage = Assets.loadImage("/res/mirino.png");
		fireImage = Assets.loadImage("/res/fuoco.png");
		impactImage = Assets.loadImage("/res/fire_boss.png");
		pointImage = Assets.loadImage("/res/point.PNG");
		xPosition = new TimeValue();
		yPosition = new TimeValue();
		aimX = GameScreen.centerX - crosshairImage.getWidth() / 2;
		aimY = GameScreen.centerY - crosshairImage.getHeight() / 2;
		// Seeding the accumulators with the start point keeps the first move from jumping to one
		// step away from zero.
		xPosition.setSeconds(aimX);
		yPosition.setSeconds(aimY);
		fireTimer = new ElapsedTimer();
		crosshairHalfW = crosshairImage.getWidth() / 2;
		crosshairHalfH = crosshairImage.getHeight() / 2;
		impactHalfW = impactImage.getWidth() / 2;
		impactHalfH = impactImage.getHeight() / 2;
		aimStep = Assets.createTween(750, 10, GameScreen.canvasWidth);
		pointerSprite = new Sprite(pointImage);
		pointerSprite.setPosition(aimX - crosshairHalfW, aimY - crosshairHalfH);
	}

	public final void handleMessage(int eventType, Object data)
	{
		super.handleMessage(eventType, data);
	}

	public final void onFireRelease()
	{
		firing = false;
		fireFrame = 2;
	}

	public final void onKeyAction()
	{
	}

	public final void paint(Graphics g)
	{
		if (GameState.ammo > 0) g.drawImage(crosshairImage, aimX - crosshairHalfW, aimY - crosshairHalfH, Graphics.LEFT
				| Graphics.TOP);
		// paint also drives firing: it chooses the delay, draws the muzzle and impact images for
		// fireFrame, and spends a round when the timer reaches the delay.
		if (firing)
		{
			if (GameState.ammo <= 0)
			{
				fireDelay = 400;
			}
			else
			{
				fireDelay = 50;
				switch (fireFrame)
				{
					case 0:
						g.drawImage(fireImage, aimX + 3, aimY + 25, Graphics.LEFT | Graphics.TOP);
						g.drawImage(impactImage, aimX - impactHalfW, aimY - impactHalfH, Graphics.LEFT | Graphics.TOP);
						break;

					case 1:
						g.drawImage(fireImage, aimX + 3, aimY + 25, Graphics.LEFT | Graphics.TOP);
						g.drawImage(fireImage, aimX + 3, aimY + 25, Graphics.LEFT | Graphics.TOP);
						g.drawImage(impactImage, aimX - impactHalfW, aimY - impactHalfH, Graphics.LEFT | Graphics.TOP);
						break;

				}
			}
			fireTimer.tick();
			if (fireTimer.getElapsed() >= fireDelay)
			{
				// Example: ammo 27 splits into tens 2 and ones 7. The energy digits are refreshed
				// at the same time.
				GameState.ammo -= 1;
				if (GameState.ammo < 0) GameState.ammo = 0;
				GameState.ammoTens = GameState.ammo / 10;
				GameState.ammoOnes = GameState.ammo - GameState.ammo / 10 * 10;
				GameState.energyTens = GameState.energy.getSeconds() / 10;
				GameState.energyOnes = GameState.energy.getSeconds() - GameState.energy.getSeconds() / 10 * 10;
				if (fireFrame == 2) fireFrame = 1;
				fireTimer.restart();
			}
			else
			{
				// Between rounds the frame returns to 2, so update stops firing until the next
				// round is spent.
				fireFrame = 2;
			}
		}
		else
		{
			// Reload when the magazine is empty
			if (GameState.ammo <= 0)
			{
				GameState.ammo = 30;
				GameState.ammoTens = GameState.ammo / 10;
				GameState.ammoOnes = GameState.ammo - GameState.ammo / 10 * 10;
				GameState.energyTens = GameState.energy.getSeconds() / 10;
				GameState.energyOnes = GameState.energy.getSeconds() - GameState.energy.getSeconds() / 10 * 10;
			}
		}
		if (fireFrame != 2)
		{
			g.drawImage(gunImage, aimX + 29, aimY + 47, Graphics.LEFT | Graphics.TOP);
			return;
		}
		g.drawImage(gunImage, aimX + 27, aimY + 43, Graphics.LEFT | Graphics.TOP);
	}

	public final void moveUp()
	{
		// The top limit is 78 and is checked before the step, so one step may carry aimY past it
		// until the next call pins it; the other moves treat 0 and the canvas size the same way.
		if (aimY > 78)
		{
			yPosition.subtractTime(aimStep);
			aimY = yPosition.getSeconds();
		}
		else
		{
			aimY = 78;
		}
		pointerSprite.setPosition(aimX - crosshairHalfW, aimY - crosshairHalfH);
	}

	public final void moveRight()
	{
		if (aimX < GameScreen.canvasWidth)
		{
			xPosition.addTime(aimStep);
			aimX = xPosition.getSeconds();
		}
		else
		{
			aimX = GameScreen.canvasWidth;
		}
		pointerSprite.setPosition(aimX - crosshairHalfW, aimY - crosshairHalfH);
	}

	public final void moveLeft()
	{
		if (aimX > 0)
		{
			xPosition.subtractTime(aimStep);
			aimX = xPosition.getSeconds();
		}
		else
		{
			aimX = 0;
		}
		pointerSprite.setPosition(aimX - crosshairHalfW, aimY - crosshairHalfH);
	}

	public final void fire()
	{
		firing = true;
	}

	public final void moveDown()
	{
		if (aimY < GameScreen.canvasHeight)
		{
			yPosition.addTime(aimStep);
			aimY = yPosition.getSeconds();
		}
		else
		{
			aimY = GameScreen.canvasHeight;
		}
		pointerSprite.setPosition(aimX - crosshairHalfW, aimY - crosshairHalfH);
	}

	public final void update()
	{
		if (firing)
		{
			// A shot counts only while paint has marked one and a round is left.
			if (fireFrame != 1) return;
			if (GameState.ammo <= 0) return;
			if (Game.vibrationEnabled) Display.getDisplay(Globals.midlet).vibrate(10);
			GameState.shotsFired++;
			// The sprite and pickup vectors are parallel, so index i in one names the object
			// behind the sprite in the other.
			for (int i = 0; i < GameState.healthSprites.size(); i++)
			{
				if (pointerSprite.collidesWith((Sprite) GameState.healthSprites.elementAt(i), true))
				{
					((HealthPickup) GameState.healthPickups.elementAt(i)).onHit();
				}
			}
			for (int i = 0; i < GameState.bombSprites.size(); i++)
			{
				if (pointerSprite.collidesWith((Sprite) GameState.bombSprites.elementAt(i), true))
				{
					((Bomb) GameState.bombPickups.elementAt(i)).onHit();
				}
			}
			// Outside LevelScreen state 3, the first entity that has a sprite, is hit and is not
			// done takes the shot and the method returns, so one shot hits at most one entity; in
			// state 3 only the boss is tested.
			if (LevelScreen.state != 3)
			{
				int count = GameState.entities.size();
				for (int i = 0; i < count; i++)
				{
					SpriteEntity current = (SpriteEntity) GameState.entities.elementAt(i);
					if (current.getSprite() != null)
					{
						if (hits(current.getSprite()))
						{
							if (!current.isDone())
							{
								current.onHit();
								return;
							}
						}
					}
				}
				return;
			}
			if (pointerSprite.collidesWith(GameState.bossSprite, true))
			{
				GameState.boss.onHit();
				GameState.hits++;
			}
		}
	}

	/**
	 * Pixel-level hit test. MicroEmulator, the phone these builds run on, looks for a frame above 0
	 * in the wrong place of a sheet of frames side by side, and throws; the bounding boxes decide
	 * then.
	 */
	private boolean hits(Sprite target)
	{
		try
		{
			return pointerSprite.collidesWith(target, true);
		}
		catch (IllegalArgumentException e)
		{
			return pointerSprite.collidesWith(target, false);
		}
	}

	public final void onMessage(Object message)
	{
	}

	public final void detach()
	{
		super.detach();
		gunImage = null;
		crosshairImage = null;
		aimStep = null;
		xPosition = null;
		yPosition = null;
		fireTimer = null;
	}
}
