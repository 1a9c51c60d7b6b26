/*
 * Runs a wave of up to 100 explosions around the aim point. Each time the timer passes 50, it adds
 * 0 to 4 explosions placed up to 49 pixels up and left of Gunner.aimX/aimY. Each explosion reports
 * back through onMessage, which lowers liveCount and removes it. Once the spawn limit is passed
 * and none remain, the wave removes itself from LevelScreen and calls enableBomb. Unless a burst
 * stops at that limit, update also calls onHit on every entity, or on the boss in LevelScreen
 * state 3.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class WaveLevel extends Scene
{

	private int maxSpawn = 100;
	private int liveCount = 0;
	private int spawnCount = 0;
	private ElapsedTimer timer = new ElapsedTimer();
	private Random random = new Random();

	private int burstSize;
	private Object current;
	private int childCount;

	public WaveLevel(Object parent)
	{
		super(parent);
	}

	public final void handleMessage(int msgId, Object msgData)
	{
		super.handleMessage(msgId, msgData);
	}

	public final void onKeyAction()
	{
	}

	public final void paint(Graphics g)
	{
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
		timer.tick();
		if (timer.getElapsed() > 50)
		{
			burstSize = Math.abs(random.nextInt() % 5);
			for (int i = 0; i < burstSize; i++)
			{
				spawnCount++;
				if (spawnCount <= maxSpawn)
				{
					addChild(new Explosion(this, Gunner.aimX - Math.abs(random.nextInt() % 50), Gunner.aimY
							- Math.abs(random.nextInt() % 50)), 9999 + spawnCount, 0);
					liveCount++;
				}
				else
				{
					// Wave finished: leave once every explosion has been removed
					if (liveCount <= 0)
					{
						((Scene) parent).removeChild(this);
						((LevelScreen) parent).enableBomb();
					}
					return;
				}
			}
			timer.restart();
		}
		if (LevelScreen.state != 3)
		{
			childCount = GameState.entities.size();
			for (int i = 0; i < childCount; i++)
			{
				current = GameState.entities.elementAt(i);
				((SpriteEntity) current).onHit();
			}
			return;
		}
		GameState.boss.onHit();
	}

	public final void onMessage(Object p1)
	{
		liveCount--;
		removeChild(p1);
	}

	public final void detach()
	{
	}
}
