package unnamed;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import main.SwatMIDlet;

/**
 * The phone for the tests: MicroEmulator headless (once per JVM), the MIDlet's own GameScreen,
 * and frames and keys sent as GameScreen.run sends them: its key polling, event 0, then paint.
 */
final class Phone
{
	static final int FIRE=53,UP=50,DOWN=56,LEFT=52,RIGHT=54,BOMB=48,SOFT_RIGHT=-7;

	static SwatMIDlet midlet;
	static GameScreen screen;
	static Image image;
	private static Field current;
	private static Method processKeys;

	interface Condition
	{
		boolean holds() throws Exception;
	}

	/** A phone with no saved data, its game just started. */
	static Game start() throws Exception
	{
		if(midlet==null)
		{
			System.setProperty("java.awt.headless","true");
			org.microemu.app.Headless.main(new String[0]);
			midlet=new SwatMIDlet();
			Method createGame=SwatMIDlet.class.getDeclaredMethod("createGame");
			createGame.setAccessible(true);
			createGame.invoke(midlet);
			screen=midlet.game;
			image=Image.createImage(screen.getWidth(),screen.getHeight());
			current=GameScreen.class.getDeclaredField("currentScreen");
			current.setAccessible(true);
			processKeys=GameScreen.class.getDeclaredMethod("processKeys");
			processKeys.setAccessible(true);
		}
		String[] stores=RecordStore.listRecordStores();
		for(int i=0;stores!=null&&i<stores.length;i++)
		{
			// Continue from the store leaves it open; each open needs its close before deleting.
			RecordStore store=RecordStore.openRecordStore(stores[i],false);
			try
			{
				while(true)	store.closeRecordStore();
			}
			catch(javax.microedition.rms.RecordStoreNotOpenException e)	{}
			RecordStore.deleteRecordStore(stores[i]);
		}
		return restart();
	}
	/** The game started again, as after quitting: static state back to its first values. */
	static Game restart() throws Exception
	{
		GameState.canContinue=false;
		GameState.musicEnabled=true;
		GameState.music=null;
		LevelScreen.state=1;
		Game.difficulty=0;
		Game.dialog=null;
		Game.screenCode=0;
		ResourceManager.start();
		frame();
		return game();
	}
	static Game game()
	{
		return (Game)CurrentScreen.getCurrent();
	}
	static void frame() throws Exception
	{
		current.set(screen,CurrentScreen.getCurrent());
		processKeys.invoke(screen);
		CurrentScreen.getCurrent().handleMessage(0,null);
		screen.paint(image.getGraphics());
	}
	static void frames(int count) throws Exception
	{
		for(int i=0;i<count;i++)	frame();
	}
	/** Frames until the condition holds; fails after the given milliseconds. */
	static void until(String what,long millis,Condition condition) throws Exception
	{
		long end=System.currentTimeMillis()+millis;

		while(!condition.holds())
		{
			if(System.currentTimeMillis()>end)	fail("never happened: "+what);
			frame();
			Thread.sleep(1);
		}
	}
	/** Frames for the given milliseconds. */
	static void play(long millis) throws Exception
	{
		long end=System.currentTimeMillis()+millis;

		while(System.currentTimeMillis()<end)
		{
			frame();
			Thread.sleep(1);
		}
	}
	static void press(int key) throws Exception
	{
		current.set(screen,CurrentScreen.getCurrent());
		screen.keyPressed(key);
		frame();
	}
	static void release(int key) throws Exception
	{
		current.set(screen,CurrentScreen.getCurrent());
		screen.keyReleased(key);
		frame();
	}
	static void tap(int key) throws Exception
	{
		press(key);
		release(key);
	}
	/** Holds the key until the condition holds. */
	static void hold(int key,String what,Condition condition) throws Exception
	{
		press(key);
		until(what,3000,condition);
		release(key);
	}
	/** The colour painted at (x,y) of the game's 176x208 area. */
	static int pixel(int x,int y)
	{
		int[] rgb=new int[1];
		image.getRGB(rgb,0,1,x+GameScreen.offsetX,y+GameScreen.offsetY,1,1);
		return rgb[0]&0xffffff;
	}
	static Object child(Scene parent,Class type)
	{
		for(int i=0;parent.children!=null&&i<parent.children.size();i++)
		{
			if(type.isInstance(parent.children.elementAt(i)))	return parent.children.elementAt(i);
		}
		return null;
	}
	static TitleScreen2 title()
	{
		return (TitleScreen2)child(game(),TitleScreen2.class);
	}
	/** Waits for the title's menu to slide in and returns its sight. */
	static Cursor menu() throws Exception
	{
		until("the menu",5000,new Condition(){public boolean holds(){return title()!=null&&child(title(),MenuSelector.class)!=null;}});
		return (Cursor)child(title(),Cursor.class);
	}
	/** Moves the menu's sight to an item's row (0-3) and fires. */
	static void choose(final int item) throws Exception
	{
		final Cursor sight=menu();
		final int top=90+24*item-12;
		int key=sight.cursorY<top?DOWN:UP;
		hold(key,"the sight on item "+item,new Condition(){public boolean holds(){return sight.cursorY>=top+4&&sight.cursorY<top+20;}});
		tap(FIRE);
	}
	static MissionBriefingScreen briefing()
	{
		return (MissionBriefingScreen)child(game(),MissionBriefingScreen.class);
	}
	/** From a briefing, fire until its level plays. */
	static LevelScreen throughBriefing() throws Exception
	{
		until("the briefing",5000,new Condition(){public boolean holds(){return briefing()!=null;}});
		until("the level",8000,new Condition(){public boolean holds() throws Exception{tap(FIRE);return game().activeLevel!=null&&LevelScreen.state==0;}});
		return game().activeLevel;
	}
	/** A new game from the title, through the first briefing into mission 0. */
	static LevelScreen newGame() throws Exception
	{
		choose(0);
		return throughBriefing();
	}
}
