package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Root scene. It shows one screen at a time: the title, the options, a mission's briefing, its
 * level and the level's dialog, and hands over from each to the next.
 */
public final class Game extends Scene
{
	// Characters of the game's texts; each has a glyph in the font strips.
	private static final String GLYPHS=" ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.,:;!?'-=#";

	public static int difficulty=0;
	public static boolean vibrationEnabled=true;
	public static TitleScreen dialog;
	// 11 while the GAME OVER dialog shows: closing it leads to the title.
	public static int screenCode=0;
	public static ResourceManager resources;
	public int missionIndex=-1;
	public boolean levelReady=false;
	public LevelScreen activeLevel=null;
	public RecordHelper saveRecord;
	private boolean titleRequested=false;

	public Game(Object owner)
	{
		super(owner);

		GameState.tileSet=loadFont("/res/font.png",5,7);
		GameState.fontSmall=loadFont("/res/font_piccolo.png",5,6);

		resources=new ResourceManager();
		resources.backgroundImage=Assets.loadImage("/res/titolo.png");

		// Game over compares the score with record 1 of this store, so it must hold one.
		RecordHelper records=new RecordHelper("SWTRCSR");

		if(!records.exists())
		{
			records.open();
			records.addRecord("0");
			records.close();
		}

		addChild(new TitleScreen2(this),0,0);
	}
	// One glyph per character of GLYPHS, side by side in the strip.
	private static TileSet loadFont(String path,int width,int height)
	{
		TileSet font=new TileSet();

		font.image=Assets.loadImage(path);

		for(int i=0;i<GLYPHS.length();i++)	font.setRegion(GLYPHS.charAt(i),i*width,0,width,height);

		return font;
	}
	private void show(Scene screen)
	{
		while(children.size()>0)	removeChildAt(0);

		addChild(screen,0,0);
	}
	public final void resetGame()
	{
		activeLevel=null;
		GameState.canContinue=false;
	}
	/**
	 * Moves on to the next mission and shows its briefing. A new game comes from mission -1 and
	 * starts with full energy. The first briefing after the title has an introduction page.
	 */
	public final void goToMission()
	{
		if(missionIndex==-1)	GameState.energy=new TimeValue(99);

		missionIndex++;
		saveRecord=new RecordHelper("SWTRCS");

		String text="MISSIONE "+(missionIndex+1)+"\n\nElimina tutti i nemici.";

		if(GameState.introShown)	show(new MissionBriefingScreen(this,text));
		else
		{
			Vector pages=new Vector();

			pages.addElement("Agente, la citta' e' in pericolo.\n\nUn gruppo armato occupa la zona.");
			pages.addElement(text);

			GameState.introShown=true;
			show(new MissionBriefingScreen(this,pages));
		}
	}
	public final void continueGame()
	{
		GameState.canContinue=false;
		show(activeLevel);
		activeLevel.unlockInput();
	}
	public final void openOptions()
	{
		// The options may turn the sound off, so the title's music stops here.
		if(GameState.music!=null)
		{
			GameState.music.stop();
			GameState.music=null;
		}

		show(new OptionsScreen(this));
	}
	public final void startLevel()
	{
		activeLevel=new LevelScreen(this,missionIndex,0);
		show(activeLevel);
		activeLevel.unlockInput();
	}
	/**
	 * Records 1-5: the mission before this one (Continue moves on to this one again), score,
	 * bombs, difficulty and energy.
	 */
	public final void storeRecord(RecordHelper store)
	{
		int[] values={missionIndex-1,GameState.score,GameState.bombs,difficulty,GameState.energy.getSeconds()};
		boolean empty=!store.exists();

		store.open();

		for(int i=0;i<values.length;i++)
		{
			if(empty)	store.addRecord(Integer.toString(values[i]));
			else		store.setRecord(i+1,Integer.toString(values[i]));
		}

		store.close();
	}
	/**
	 * The title comes back on the frame after it is asked for, once the message that asked has
	 * gone round the old screens.
	 */
	public final void update()
	{
		if(titleRequested)
		{
			titleRequested=false;
			show(new TitleScreen2(this));
		}
	}
	/**
	 * The level's tally dialog leads to the next briefing; the GAME OVER dialog and the options
	 * screen lead back to the title.
	 */
	public final void onMessage(Object message)
	{
		if(message==dialog&&screenCode!=11)
		{
			activeLevel=null;
			goToMission();
		}
		else	titleRequested=true;

		dialog=null;
		screenCode=0;
	}
	// MENU (right soft key) while a level is played keeps the level for Continue
	public final void onRightSoftKey()
	{
		if(children.indexOf(activeLevel)!=-1&&LevelScreen.state!=1)
		{
			GameState.canContinue=true;
			show(new TitleScreen2(this));
		}
	}
	public final void paint(Graphics g)	{}
	public final void onKeyAction()	{}
	public final void moveUp()		{}
	public final void moveDown()	{}
	public final void moveLeft()	{}
	public final void moveRight()	{}
	public final void fire()		{}
}
