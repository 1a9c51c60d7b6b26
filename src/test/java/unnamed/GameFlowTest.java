/*
 * Each test begins at Phone.start, which deletes every record store and resets static state, then
 * moves between screens only by key taps and frames. Results are read from static fields of
 * GameState, Game and LevelScreen, from the screen's painted pixels, and from the SWTRCS and
 * SWTRCSR record stores. Phone keeps one MIDlet for the whole JVM, so a test cannot assume a fresh
 * game unless start has run.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * The game's flow from screen to screen, driven through the root Game with frames and keys.
 */
public class GameFlowTest
{
	/**
	 * Opens an existing store without creating it and parses the record as decimal text, the form
	 * Game.storeRecord writes.
	 */
	private static int record(String store,int id) throws Exception
	{
		RecordStore records=RecordStore.openRecordStore(store,false);
		int value=Integer.parseInt(new String(records.getRecord(id)));
		records.closeRecordStore();
		return value;
	}

	// White pixels of the briefing's text area
	private static int lit()
	{
		int count=0;
		// Only the rise in this count between frames matters, not its absolute value.
		for(int y=83;y<200;y++)
			for(int x=4;x<172;x++)	if(pixel(x,y)==0xffffff)	count++;
		return count;
	}

	// Letters in the briefing's text grid, the cursor left out
	private static int letters(TextGrid text)
	{
		int count=0;
		// A zero cell is empty, and '#' is left out so that the blinking cursor does not change
		// the count.
		for(int[] row:text.cells)
			for(int cell:row)	if(cell!=0&&cell!='#')	count++;
		return count;
	}

	@Test
	public void startShowsTheTitleAndSlidesTheMenuIn() throws Exception
	{
		start();
		assertNotNull(title());
		assertNotNull(GameState.music);
		MainMenu items=(MainMenu)child(title(),MainMenu.class);
		assertEquals(0,items.state);
		menu();
		assertEquals(1,items.state);
		assertNotNull(child(title(),Cursor.class));
		// Game's constructor seeds record 1 of SWTRCSR with "0" when that store is missing.
		assertEquals(0,record("SWTRCSR",1));
	}

	@Test
	public void theSightOverAnItemChoosesItAndAHiddenItemIsPassedOver() throws Exception
	{
		start();
		Cursor sight=menu();
		MenuSelector selector=(MenuSelector)child(title(),MenuSelector.class);
		// Continue is not shown on a first run: over its row the choice stays on New Game.
		hold(DOWN,"the sight on Continue's row",()->sight.cursorY>=108);
		assertEquals(0,selector.selected);
		hold(DOWN,"the sight on Info",()->sight.cursorY>=132);
		assertEquals(2,selector.selected);
		hold(UP,"the sight back on New Game",()->sight.cursorY<=84);
		tap(FIRE);
		until("the first briefing",5000,()->briefing()!=null);
		// A new game starts from mission -1, so goToMission makes it 0 and sets energy to 99.
		assertEquals(0,game().missionIndex);
		assertEquals(99,GameState.energy.getSeconds());
		assertEquals(3,GameState.bombs);
	}

	@Test
	public void optionsSwitchTheSoundAndFireReturnsToTheTitle() throws Exception
	{
		start();
		choose(2);
		until("the options",5000,()->child(game(),OptionsScreen.class)!=null);
		// openOptions stops the title music and clears it.
		assertNull(GameState.music);
		tap(RIGHT);
		assertFalse(GameState.musicEnabled);
		tap(LEFT);
		assertTrue(GameState.musicEnabled);
		tap(RIGHT);
		tap(FIRE);
		until("the title again",1000,()->title()!=null);
		assertNull(GameState.music);
		choose(0);
		until("the briefing",5000,()->briefing()!=null);
		assertNull(GameState.music);
	}

	@Test
	public void theBriefingTypesGoesOnWithFireAndSavesTheMissionWhenTheLevelStarts() throws Exception
	{
		start();
		choose(0);
		until("the briefing",5000,()->briefing()!=null);
		// The text types out on the bottom panel once the top one is in.
		int[] panel=new int[1];
		// Reads the panel image's pixel at (2,1) so the wait below can tell when the panel is
		// drawn at (2,79).
		Assets.loadImage("/res/PannelloStacco.png").getRGB(panel,0,1,2,2,1,1);
		until("the panels in",5000,()->pixel(2,79)==(panel[0]&0xffffff));
		int typed=lit();
		frames(20);
		assertTrue(lit()>typed);
		typed=lit();
		// Going on while the cursor shows keeps the page's last letter.
		Field printer=MissionBriefingScreen.class.getDeclaredField("textPrinter");
		printer.setAccessible(true);
		TextGrid text=(TextGrid)printer.get(briefing());
		until("the cursor shown",1000,()->text.cursorCol>0&&text.cells[text.cursorRow][text.cursorCol-1]=='#');
		// keyPressed is called directly, so no frame runs before the letter count is taken.
		screen.keyPressed(FIRE);
		int letters=letters(text);
		frames(4);
		assertEquals(letters,letters(text));
		release(FIRE);
		assertTrue(lit()>typed+100);
		tap(FIRE);
		tap(FIRE);
		assertNull(game().activeLevel);
		tap(FIRE);
		until("the level",5000,()->game().activeLevel!=null);
		assertNull(briefing());
		RecordStore store=RecordStore.openRecordStore("SWTRCS",false);
		assertEquals(5,store.getNumRecords());
		store.closeRecordStore();
		// The values follow storeRecord's order: mission 0-1=-1, score 0, bombs 3, difficulty 0
		// and energy 99.
		int[] expected={-1,0,3,0,99};
		for(int i=0;i<5;i++)	assertEquals(expected[i],record("SWTRCS",i+1));
	}

	@Test
	public void aCompletedLevelShowsItsTallyAndLeadsToTheNextMission() throws Exception
	{
		start();
		LevelScreen level=newGame();
		GameState.score=375;
		GameState.energy.setSeconds(40);
		GameState.bombs=1;
		GameState.shotsFired=1;
		GameState.enemyHits=1;
		level.remaining=1;
		// With remaining at 1, this one enemy sent through event 300 is expected to complete the
		// level.
		level.dispatchThrottled(300,new Enemy(level,new Track(0,0,0,0,5,false,4),0,150,0));
		assertEquals(1,LevelScreen.state);
		assertSame(Game.dialog,child(game(),TitleScreen.class));
		// energy 40 x 25 + bombs 1 x 75 + precision (1 x 100 / 2) 50 x 25
		assertEquals(375+1000+75+1250,GameState.score);
		// Fire is tapped on every frame because the dialog ignores fire until all of its text has
		// typed out.
		until("the next briefing",5000,()->{tap(FIRE);return briefing()!=null;});
		assertEquals(1,game().missionIndex);
		assertNull(child(game(),LevelScreen.class));
	}

	@Test
	public void gameOverKeepsOnlyAHigherScoreAsTheRecord() throws Exception
	{
		start();
		newGame();
		GameState.score=500;
		// Negative energy should end the game on the next frame, which is state 4.
		GameState.energy.setSeconds(-1);
		frame();
		assertEquals(4,LevelScreen.state);
		assertSame(Game.dialog,child(game(),TitleScreen.class));
		assertNull(child(game(),LevelScreen.class));
		assertEquals(500,record("SWTRCSR",1));
		// With screenCode 11, closing the dialog sets titleRequested, and the title comes back on
		// the following update.
		until("the title",3000,()->{tap(FIRE);return title()!=null;});
		assertFalse(GameState.canContinue);

		choose(0);
		throughBriefing();
		GameState.score=100;
		GameState.energy.setSeconds(-1);
		frame();
		assertEquals(4,LevelScreen.state);
		// The lower score of 100 leaves the stored record at 500.
		assertEquals(500,record("SWTRCSR",1));
	}

	@Test
	public void menuKeepsTheLevelForContinueAndNewGameDropsIt() throws Exception
	{
		start();
		LevelScreen level=newGame();
		tap(SOFT_RIGHT);
		assertNotNull(title());
		assertTrue(GameState.canContinue);
		choose(1);
		// Continue must show the same LevelScreen object again, not a new one.
		until("the level back",5000,()->child(game(),LevelScreen.class)==level);
		assertFalse(GameState.canContinue);

		tap(SOFT_RIGHT);
		choose(0);
		until("a new briefing",5000,()->briefing()!=null);
		assertNull(game().activeLevel);
		assertEquals(0,game().missionIndex);
	}

	@Test
	public void continueResumesTheSavedMissionAfterARestart() throws Exception
	{
		start();
		choose(0);
		until("the briefing",5000,()->briefing()!=null);
		// goToMission raises the index to 3, and starting the level saves 3-1=2 as the mission
		// before, so Continue after the restart moves on to 3 again.
		game().missionIndex=2;
		GameState.score=1234;
		game().goToMission();
		throughBriefing();

		// restart resets static state but keeps the record stores.
		restart();
		assertTrue(GameState.hasSaveData);
		choose(1);
		until("the saved mission's briefing",5000,()->briefing()!=null);
		assertEquals(3,game().missionIndex);
		assertEquals(1234,GameState.score);
		assertEquals(3,GameState.bombs);
	}

	@Test
	public void pauseLocksInputUntilTheAppStartsAgain() throws Exception
	{
		start();
		Cursor sight=menu();
		int y=sight.cursorY;
		midlet.pauseApp();
		// While the app is paused, a held DOWN must not move the sight; after startApp, the same
		// held key moves it.
		press(DOWN);
		frames(20);
		assertEquals(y,sight.cursorY);
		midlet.startApp();
		frames(20);
		release(DOWN);
		assertTrue(sight.cursorY>y);
	}
}
