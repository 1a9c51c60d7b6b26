package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Static state shared by all screens, kept across screen changes until reset.
 */
public final class GameState
{
	public static int level,ammo,kills,hits,combo,wave,misses,lives,enemiesLeft,bonus,score;
	public static String scoreText,enemiesText;
	public static TileSet menu,pauseMenu;
	public static Image[] enemyImages,shotImages,effectImages;
	public static Sprite cursorSprite;
	public static HelicopterBoss world;
	public static Vector enemies,bullets,effects,pickups,pending;
	public static SoundPlayer music=null;
	public static boolean gameOver=false,soundOn=true,paused=false,loaded;
	public static TimeValue timer;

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
	 * Zeroes the counters, then sets lives to 3 and creates a new empty enemies vector. Other
	 * lists stay null. timer, the menus, music and the sound and pause flags keep their values.
	 */
	public static void reset()
	{
		level=ammo=kills=hits=combo=wave=misses=lives=enemiesLeft=bonus=score=0;

		scoreText=null;
		enemyImages=shotImages=null;
		cursorSprite=null;
		world=null;
		effectImages=null;
		enemies=bullets=effects=pickups=pending=null;
		enemiesText=null;

		gameOver=false;

		enemies=new Vector();

		lives=3;
		score=0;

		lives=3;

		System.gc();
	}
}
