/*
 * Drives one enemy along a Track from its min corner to its max corner through a per-update state
 * machine. State 0 walks, 1 waits stateDuration timer units, 2 alternates frames and asks the
 * LevelScreen parent to fire, 3 shows the hit frame, 4 blinks, and 5 frees the track and may drop
 * a pickup. onHit moves any state up to 2 into state 3 and updates the shared GameState score and
 * counters. isDone reports true from state 3 onward.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Enemy extends SpriteEntity
{
	public Track track;
	private Image sheet;
	private Sprite sprite;
	private int startX,startY,targetX,targetY,x,y,frameWidth,frameHeight;
	private int stateDuration;
	private boolean visible=true;
	private int frameCounter;
	private boolean toggle=false;
	private int state;
	private int shotsLeft;
	private TimeValue posX,posY,stepX,stepY;
	private ElapsedTimer timer;
	private Random random;
	private int attack=-1;

	/**
	 * Each axis gets its own step from its own span, both over the same walk time (ms).
	 */
	public Enemy(Object owner,Track path,int sleepTicks,int walkTime,int shots)
	{
		super(owner);

		track=path;

		stateDuration=sleepTicks;

		state=0;

		posX=new TimeValue();
		posY=new TimeValue();
		stepX=new TimeValue();
		stepY=new TimeValue();

		// Min values are the start and max values the target. They need not be ordered, because
		// update checks all four direction cases.
		startX=path.minX;
		startY=path.minY;
		targetX=path.maxX;
		targetY=path.maxY;

		posX.setSeconds(startX);
		posY.setSeconds(startY);

		stepX=Assets.createTween(walkTime,10,(path.maxX-path.minX));
		stepY=Assets.createTween(walkTime,10,(path.maxY-path.minY));

		timer=new ElapsedTimer();

		random=new Random();

		shotsLeft=shots;
	}
	public final int loadFrames()
	{
		try
		{
			// The sheet is chosen from delay (1 or 4) and count/5 (1 or 2); count 7 gives index 1
			// and 12 gives 2. Any other pair leaves sheet null, getWidth throws, and -1 is
			// returned.
			switch(track.delay)
			{
				case 1:
				{
					switch(track.count/5)
					{
						case 1:	sheet=GameState.shotImages[1];	break;
						case 2:	sheet=GameState.shotImages[2];	break;
					}
				}	break;
				case 4:
				{
					switch(track.count/5)
					{
						case 1:	sheet=GameState.enemyImages[1];	break;
						case 2:	sheet=GameState.enemyImages[2];	break;
					}
				}	break;
			}

			// The sheet holds three equal-width frames. update shows 0 and 1 in states 1 and 2,
			// and 2 once hit.
			frameWidth=sheet.getWidth()/3;
			frameHeight=sheet.getHeight();

			sprite=new Sprite(sheet,frameWidth,frameHeight);

			if(track.flipped)	sprite.setTransform(Sprite.TRANS_MIRROR);

			x=posX.getSeconds();
			y=posY.getSeconds();

			sprite.setPosition(x,y);

			return 0;
		}
		catch(Exception e)
		{
			sheet=null;

			return -1;
		}
	}
	public final void handleMessage(int eventType,Object data)
	{
		super.handleMessage(eventType,data);
	}
	public final void onKeyAction()	{}
	public final void paint(Graphics g)
	{
		if(visible)	sprite.paint(g);
	}
	public final void onHit()
	{
		// Hits after state 2 change nothing. Score rises by count*75, so a count of 10 adds 750.
		if(state<=2)
		{
			state=3;
			timer.reset();
			timer.restart();
			GameState.enemiesLeft--;
			GameState.showEnemies(GameState.enemiesLeft);
			GameState.score+=(track.count*75);
			GameState.showScore(GameState.score);
			GameState.enemyHits++;
		}
	}
	// Advances the enemy through walking, waiting, shooting, hit, blinking and removal
	public final void update()
	{
		try
		{
			switch(state)
			{
				case 0:
				{
					// Arrival depends on direction. When moving toward smaller x, x has arrived
					// once posX is at or below targetX; otherwise once it is at or above. y is
					// tested the same way. Both axes must pass before the position snaps to the
					// target.
					if(startX>=targetX)
					{
						if(startY>=targetY)
						{
							if(posX.getSeconds()<=targetX&&posY.getSeconds()<=targetY)
							{
								x=targetX;
								y=targetY;
								state=1;
								break;
							}
						}
						else
						{
							if(posX.getSeconds()<=targetX&&posY.getSeconds()>=targetY)
							{
								x=targetX;
								y=targetY;
								state=1;
								break;
							}
						}
					}
					else
					{
						if(startY>=targetY)
						{
							if(posX.getSeconds()>=targetX&&posY.getSeconds()<=targetY)
							{
								x=targetX;
								y=targetY;
								state=1;
								break;
							}
						}
						else
						{
							if(posX.getSeconds()>=targetX&&posY.getSeconds()>=targetY)
							{
								x=targetX;
								y=targetY;
								state=1;
								break;
							}
						}
					}

					// Reached only when no arrival branch broke out above.
					posX.addTime(stepX);
					posY.addTime(stepY);

					x=posX.getSeconds();
					y=posY.getSeconds();

					sprite.setPosition(x,y);
				}	break;
				case 1:
				{
					timer.tick();

					if(timer.getElapsed()>=stateDuration)
					{
						state=2;

						timer.reset();
						timer.restart();
					}

					sprite.setFrame(0);
				}	break;
				// Flips the frame every 100 timer units. enemyFires is called on every other
				// flip, each time toggle turns on.
				case 2:
				{
					timer.tick();

					if(timer.getElapsed()>=100L)
					{
						timer.restart();

						if(toggle)	toggle=false;
						else
						{
							((LevelScreen)parent).enemyFires(this);

							toggle=true;
						}
					}

					if(!toggle)	sprite.setFrame(0);
					else		sprite.setFrame(1);
				}	break;
				case 3:
				{
					// shotsLeft drops on every update in this state. State 4 follows only once it
					// is below zero and 1000 timer units have passed.
					shotsLeft--;

					timer.tick();

					if(shotsLeft<0&&timer.getElapsed()>=1000L)
					{
						state=4;
						timer.reset();
						timer.restart();

						frameCounter=0;
					}

					sprite.setFrame(2);
				}	break;
				case 4:
				{
					timer.tick();

					// Each 150-unit interval flips visibility. After 8 flips, ending visible,
					// state 5 follows.
					if(timer.getElapsed()>=150L)
					{
						if(visible)	visible=false;
						else		visible=true;

						timer.restart();
						frameCounter++;

						if(frameCounter>=8)	state=5;
					}
				}	break;
				case 5:
				{
					track.deactivate();
					
					// The expression reduces to 2*energy, so an energy of 5 rolls attack in 0..9.
					// Any non-zero result is rerolled modulo 100. With energy 0 or less, attack
					// keeps its earlier value before that reroll. attack 0 drops a health pickup
					// and 1 drops a bomb.
					if(100-(100-(2*GameState.energy.getSeconds()))>0)	attack=Math.abs(random.nextInt()%(100-(100-(2*GameState.energy.getSeconds()))));

					if(attack!=0)										attack=Math.abs(random.nextInt()%100);

					((Scene)parent).dispatchThrottled(300,this);

					if(attack==0)
					{
						((LevelScreen)parent).spriteManager.addScreen(new HealthPickup(parent,x+(frameWidth/2)-12,y+sheet.getHeight()-8),track.count);
					}
					else if(attack==1)
					{
						((LevelScreen)parent).spriteManager.addScreen(new Bomb(parent,x+(frameWidth/2)-12,y+sheet.getHeight()-8),track.count);
					}
				}	break;
			}
		}
		catch(NullPointerException e)	{}
	}
	public final void moveUp()		{}
	public final void moveDown()	{}
	public final void moveLeft()	{}
	public final void moveRight()	{}
	public final void fire()		{}
	public final void onMessage(Object data)	{}
	public final boolean isDone()
	{
		if(state>=3)	return true;
		else				return false;
	}
	public final Sprite getSprite()
	{
		return sprite;
	}
	public final void detach()
	{
		// Leaves the parent's child list first, then drops references. sheet, track and random are
		// kept.
		super.detach();

		posX=null;
		posY=null;
		stepX=null;
		stepY=null;
		sprite=null;
		timer=null;
	}
}
