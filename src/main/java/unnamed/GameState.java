package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Static state shared by all screens, kept across screen changes until reset.
 */
public final class GameState
{
	public static int level,ammo,shotsFired,hits,combo,wave,enemyHits,bombs,enemiesLeft,bonus,score;
	public static int ammoTens,ammoOnes,energyTens,energyOnes;
	public static String scoreText,enemiesText;
	public static TileSet tileSet,fontSmall;
	public static Image[] enemyImages,shotImages,explosionFrames;
	public static Sprite bossSprite;
	public static HelicopterBoss boss;
	public static Vector entities,healthSprites,healthPickups,bombSprites,bombPickups;
	public static SoundPlayer music=null;
	public static boolean gameOver=false,musicEnabled=true,canContinue=false,hasSaveData;
	public static boolean introShown;
	public static TimeValue energy;

	public static void showEnemies(int number)
	{
		StringBuffer buffer=new StringBuffer();
		buffer.append(number);
		enemiesText=buffer.toString();
	}
	public static void showScore(int value)
	{
		StringBuffer buffer=new StringBuffer();
		buffer.append(value);
		scoreText=buffer.toString();
	}
	/**
	 * Zeroes the counters, then sets bombs to 3 and creates a new empty entities vector. Other
	 * lists stay null. energy, the menus, music and the sound and pause flags keep their values.
	 */
	public static void reset()
	{
		level=ammo=shotsFired=hits=combo=wave=enemyHits=bombs=enemiesLeft=bonus=score=0;

		scoreText=null;
		enemyImages=shotImages=null;
		bossSprite=null;
		boss=null;
		explosionFrames=null;
		entities=healthSprites=healthPickups=bombSprites=bombPickups=null;
		enemiesText=null;

		gameOver=false;

		entities=new Vector();

		bombs=3;

		System.gc();
	}
}
