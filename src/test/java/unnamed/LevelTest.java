package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.Test;

/**
 * A level played: the sight, shots, enemies, pickups, the bomb and the boss.
 */
public class LevelTest
{
	/** A new game's first level with its own wave taken away, so only the test's enemies come. */
	private static LevelScreen quietLevel() throws Exception
	{
		start();
		LevelScreen level=newGame();
		level.removeChildByKey(0);
		for(int i=level.spriteManager.items.size()-1;i>=0;i--)
		{
			if(level.spriteManager.items.elementAt(i) instanceof Enemy)	level.spriteManager.removeItem(level.spriteManager.items.elementAt(i));
		}
		return level;
	}
	/** An enemy of that layer handed to the level as its queue hands them, walking in to (x,y). */
	private static Enemy send(LevelScreen level,int x,int y,int walk,int layer)
	{
		Enemy enemy=new Enemy(level,new Track(x-walk,y,x,y,layer,false,4),level.shootDelay,150,0);
		level.handleMessage(302,enemy);
		return enemy;
	}

	@Test
	public void theSightFollowsTheKeysWithinItsBoundsAndFireSpendsTheMagazine() throws Exception
	{
		quietLevel();
		// It starts half its own size up and left of the middle of the game's area.
		assertEquals(GameScreen.canvasWidth/2-12,Gunner.aimX);
		assertEquals(GameScreen.canvasHeight/2-12,Gunner.aimY);
		int x=Gunner.aimX;
		hold(RIGHT,"the sight to the right",()->Gunner.aimX>x+20);
		hold(LEFT,"the left edge",()->Gunner.aimX==0);
		hold(UP,"the top limit",()->Gunner.aimY==78);
		press(LEFT);
		frames(20);
		release(LEFT);
		press(UP);
		frames(20);
		release(UP);
		assertEquals(0,Gunner.aimX);
		assertEquals(78,Gunner.aimY);

		GameState.ammo=30;
		hold(FIRE,"shots",()->GameState.ammo<=25);
		int left=GameState.ammo;
		play(200);
		assertEquals(left,GameState.ammo);
		hold(FIRE,"an empty magazine",()->GameState.ammo==0);
		assertEquals(30,GameState.ammo);
	}

	@Test
	public void anEnemyWalksInShootsIsShieldedByAMaskThenHitAndRemoved() throws Exception
	{
		LevelScreen level=quietLevel();
		int x=Gunner.aimX-40,y=Gunner.aimY-49;
		Enemy enemy=send(level,x,y,30,5);
		assertTrue(level.spriteManager.items.contains(enemy));
		until("it walks in",2000,()->enemy.getSprite().getX()==x);
		long energy=GameState.energy.nanos;
		// It waits the level's 2.5 s before it shoots.
		play(2000);
		assertEquals(energy,GameState.energy.nanos);
		until("it shoots",1500,()->GameState.energy.nanos<energy);

		Mask mask=new Mask(level,Assets.loadImage("/res/maschera_1_L1.png"),Gunner.aimX-15,Gunner.aimY-15,0);
		level.spriteManager.addScreen(mask,0);
		hold(FIRE,"shots at the mask",()->GameState.ammo<=20);
		assertFalse(enemy.isDone());
		assertEquals(0,GameState.score);

		level.spriteManager.removeItem(mask);
		hold(FIRE,"the hit",()->enemy.isDone());
		assertEquals(5*75,GameState.score);
		assertEquals(level.remaining-1,GameState.enemiesLeft);
		assertEquals(Integer.toString(GameState.enemiesLeft),GameState.enemiesText);
		// Shots at it now meet its third frame and pass it over.
		press(FIRE);
		play(300);
		release(FIRE);
		assertEquals(5*75,GameState.score);
		int remaining=level.remaining;
		until("it blinks and goes",4000,()->!level.spriteManager.items.contains(enemy));
		assertEquals(remaining-1,level.remaining);
		assertFalse(enemy.track.active);
	}

	@Test
	public void shotPickupsAddEnergyUpTo99AndABomb() throws Exception
	{
		LevelScreen level=quietLevel();
		GameState.energy.setSeconds(60);
		level.spriteManager.addScreen(new HealthPickup(level,Gunner.aimX-12,Gunner.aimY-8),5);
		// A later pickup, to the right, is collected after the first one has gone.
		int x=Gunner.aimX+40;
		level.spriteManager.addScreen(new HealthPickup(level,x-12,Gunner.aimY-8),5);
		hold(FIRE,"the health pickup",()->GameState.healthPickups.size()==1);
		assertEquals(85,GameState.energy.getSeconds());
		hold(RIGHT,"the sight on the other pickup",()->Gunner.aimX>=x);
		hold(FIRE,"the other health pickup",()->GameState.healthPickups.isEmpty());
		assertEquals(99,GameState.energy.getSeconds());
		assertTrue(GameState.healthSprites.isEmpty());

		Bomb bomb=new Bomb(level,Gunner.aimX-12,Gunner.aimY-8);
		level.spriteManager.addScreen(bomb,5);
		hold(FIRE,"the bomb pickup",()->GameState.bombPickups.isEmpty());
		assertEquals(4,GameState.bombs);
		assertTrue(GameState.bombSprites.isEmpty());
		assertFalse(level.spriteManager.items.contains(bomb));
	}

	@Test
	public void key0WithABombLeftHitsEveryEnemyOnScreen() throws Exception
	{
		LevelScreen level=quietLevel();
		Enemy left=send(level,10,60,0,10);
		Enemy right=send(level,130,60,0,11);
		GameState.bombs=0;
		tap(BOMB);
		assertNull(child(level,WaveLevel.class));
		GameState.bombs=1;
		tap(BOMB);
		assertNotNull(child(level,WaveLevel.class));
		assertEquals(0,GameState.bombs);
		until("both enemies hit",2000,()->left.isDone()&&right.isDone());
		assertEquals(10*75+11*75,GameState.score);
	}

	@Test
	public void theLaterMissionsBuildTheirLevels() throws Exception
	{
		start();
		choose(0);
		until("the briefing",5000,()->briefing()!=null);
		// Mission 26 leaves no span for its random delay; from mission 45 on, enemies follow at once.
		int[] missions={26,45};
		for(int mission:missions)
		{
			game().resetGame();
			game().missionIndex=mission-1;
			game().goToMission();
			LevelScreen level=throughBriefing();
			assertEquals(mission,game().missionIndex);
			until("its first enemy",3000,()->level.spriteManager.items.stream().anyMatch(item->item instanceof Enemy));
		}
	}

	@Test
	public void theNinthMissionsBossComesAfterTheWaveAndItsEndCompletesTheLevel() throws Exception
	{
		start();
		choose(0);
		until("the briefing",5000,()->briefing()!=null);
		game().missionIndex=7;
		game().goToMission();
		LevelScreen level=throughBriefing();
		level.removeChildByKey(0);
		level.remaining=1;
		level.dispatchThrottled(300,new Enemy(level,new Track(0,0,0,0,5,false,4),0,150,0));
		assertEquals(2,LevelScreen.state);
		play(4000);
		assertEquals(2,LevelScreen.state);
		until("the boss",2000,()->LevelScreen.state==3);
		assertSame(GameState.boss,child(level,HelicopterBoss.class));
		until("the boss in place",3000,()->GameState.bossSprite.getX()<=80);
		GameState.bombs=3;
		int score=GameState.score;
		until("the boss going down",10000,()->{tap(BOMB);return child(GameState.boss,Explosion.class)!=null;});
		// Shots at it while it goes down do not hold its end back.
		int x=GameState.bossSprite.getX()+40;
		hold(Gunner.aimX<x?RIGHT:LEFT,"the sight on the boss",()->Math.abs(Gunner.aimX-x)<10);
		press(FIRE);
		until("the level completed",5000,()->{GameState.ammo=30;return LevelScreen.state==1;});
		release(FIRE);
		assertNotNull(Game.dialog);
		int bonus=GameState.energy.getSeconds()*225+GameState.bombs*675+20000;
		assertEquals(score+bonus,GameState.score);
	}
}
