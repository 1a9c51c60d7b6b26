/*
 * Tests for the scene tree and its messages, fixed-point time and tweens, image scaling, the text
 * grid, the delayed event queue, record storage and the main menu. Most tests call start() first,
 * then drive the classes directly and check fields, return values or screen pixels. Probe stands
 * in for a real scene, so its update and paint counts and its last onData value can be asserted.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * The rules the jobs rest on.
 */
public class RulesTest
{
	/** A scene that counts the frames and paints it gets and keeps what it is handed. */
	static class Probe extends Scene
	{
		int frames,paints;
		Object data;

		Probe()
		{
			super(null);
		}
		public void update()	{frames++;}
		public void paint(Graphics g)	{paints++;}
		public void onData(Object value)	{data=value;}
		public void onKeyAction()	{}
		public void moveUp()	{}
		public void moveDown()	{}
		public void moveLeft()	{}
		public void moveRight()	{}
		public void fire()	{}
		public void onMessage(Object message)	{}
	}

	/**
	 * Reads the top-left pixel of an asset image and masks off alpha, giving the 24-bit form the
	 * menu test compares with pixel().
	 */
	private static int colour(String path)
	{
		int[] rgb=new int[1];
		Assets.loadImage(path).getRGB(rgb,0,1,0,0,1,1);
		return rgb[0]&0xffffff;
	}

	@Test
	public void theChildTableKeepsUniqueKeysAndItsVectorsAligned() throws Exception
	{
		start();
		Probe parent=new Probe(),a=new Probe(),b=new Probe(),c=new Probe();
		// addChild answers 0 on success and -1 for a key already taken, so b must go in under key
		// 2.
		assertEquals(0,parent.addChild(a,1,10));
		assertEquals(-1,parent.addChild(b,1,20));
		parent.addChild(b,2,20);
		parent.addChildAt(c,3,30,0);
		assertSame(c,parent.children.elementAt(0));
		parent.removeChild(c);
		parent.removeChildByKey(1);
		// After removals by object and by key, b, key 2 and value 20 all sit at index 0, so the
		// three vectors shift together.
		assertEquals(1,parent.childCount());
		assertSame(b,parent.children.elementAt(0));
		assertEquals(new Integer(2),parent.childKeys.elementAt(0));
		assertEquals(new Integer(20),parent.childValues.elementAt(0));
	}

	@Test
	public void aPausedSceneDropsAllBut201AndWithPassesInputStillPaints() throws Exception
	{
		start();
		Graphics g=image.getGraphics();
		Probe parent=new Probe(),child=new Probe();
		parent.addChild(child,1,0);
		// Message 200 pauses the parent: the tick (0) never reaches the child, yet a paint (100)
		// still paints the parent while passesInput is true.
		parent.handleMessage(200,null);
		parent.handleMessage(0,null);
		parent.handleMessage(100,g);
		assertEquals(0,child.frames);
		assertEquals(1,parent.paints);
		parent.passesInput=false;
		parent.handleMessage(100,g);
		assertEquals(1,parent.paints);
		// Message 201 resumes, and the next tick reaches the child again.
		parent.handleMessage(201,null);
		parent.handleMessage(0,null);
		assertEquals(1,child.frames);
	}

	@Test
	public void aChildThatLeavesDuringAnEventLeavesItToTheNextOneToo() throws Exception
	{
		start();
		Probe parent=new Probe(),next=new Probe();
		// This child detaches itself inside its own update, which shrinks the child list mid-tick;
		// next must still get its frame.
		Probe leaving=new Probe(){public void update(){detach();}};
		leaving.parent=parent;
		parent.addChild(leaving,1,0);
		parent.addChild(next,2,0);
		parent.handleMessage(0,null);
		assertEquals(1,next.frames);
		assertEquals(1,parent.childCount());
	}

	@Test
	public void fixedPointTweensAndScaling() throws Exception
	{
		TimeValue value=new TimeValue(3);
		assertEquals(3000000000L,value.nanos);
		// 3000000000 minus 4500000000 leaves -1500000000 nanos, and getSeconds answers -1, not -2,
		// so it truncates toward zero.
		value.subtractNanos(4500000000L);
		assertEquals(-1,value.getSeconds());
		// 176 pixels in 2000 ms, a step every 10 ms: 0.88 a step
		assertEquals(880000000L,Assets.createTween(2000,10,176).nanos);

		start();
		Image source=Image.createRGBImage(new int[]{0xff0000ff,0xffff0000},2,1,true);
		// Each source pixel becomes a 2x2 block: blue fills columns 0 and 1 of both rows, red
		// columns 2 and 3.
		Image scaled=Assets.scaleImage(source,4,2);
		int[] pixels=new int[8];
		scaled.getRGB(pixels,0,4,0,0,4,2);
		assertArrayEquals(new int[]{0xff0000ff,0xff0000ff,0xffff0000,0xffff0000,0xff0000ff,0xff0000ff,0xffff0000,0xffff0000},pixels);
		assertNull(Assets.scaleImage(source,-1,2));
		assertNull(Assets.scaleImage(null,4,2));
	}

	@Test
	public void textGridWrapsBreaksBacksUpAndScrolls() throws Exception
	{
		start();
		TileSet font=new TileSet();
		font.setRegion('A',0,0,5,7);
		// 4 columns of 5 pixels, 2 rows of 8 on screen and one more
		TextGrid grid=new TextGrid(font,20,16,0,1);
		// Four letters fill row 0, so E wraps to row 1, column 0.
		for(int i=0;i<5;i++)	grid.putChar('A'+i);
		assertEquals(1,grid.cursorRow);
		assertEquals('E',grid.cells[1][0]);
		// Backing up over the wrap stops after the row's last letter
		grid.backspace();
		grid.backspace();
		assertEquals(0,grid.cursorRow);
		assertEquals('D',grid.cells[0][3]);
		// E lands in row 1, column 0 again, so the cursor sat past D at the end of row 0.
		grid.putChar('E');
		assertEquals('E',grid.cells[1][0]);
		grid.putChar('\n');
		assertEquals(2,grid.cursorRow);
		assertEquals(0,grid.cursorCol);
		// From the start of row 2, one backspace returns to just after E, at row 1, column 1.
		grid.backspace();
		assertEquals(1,grid.cursorRow);
		assertEquals(1,grid.cursorCol);
		// Row 1 moves into row 0, row 1 is left holding 0 and the cursor rises one row.
		grid.scrollUp();
		assertEquals('E',grid.cells[0][0]);
		assertEquals(0,grid.cells[1][0]);
		assertEquals(0,grid.cursorRow);
	}

	@Test
	public void delayedEventsLeaveInOrderEachAfterItsOwnDelay() throws Exception
	{
		start();
		Probe parent=new Probe(),first=new Probe(),second=new Probe();
		DelayedEventScreen queue=new DelayedEventScreen(parent);
		queue.enqueue(first,100);
		queue.enqueue(second,0);
		// First's 100 ms have not passed, so nothing reaches the parent through onData yet.
		queue.update();
		assertNull(parent.data);
		Thread.sleep(120);
		queue.update();
		assertSame(first,parent.data);
		assertEquals(1,queue.getPendingCount());
		// Second has a 0 ms delay, yet it is checked only after two more updates and never reaches
		// the parent before first.
		queue.update();
		queue.update();
		assertSame(second,parent.data);
		assertEquals(0,queue.getPendingCount());
	}

	@Test
	public void recordHelperAnswersMinusOneWhenItCannotRead() throws Exception
	{
		start();
		RecordHelper store=new RecordHelper("PROVA");
		assertFalse(store.exists());
		// Reading a store that does not exist answers -1 rather than failing.
		assertEquals(-1,store.read(1));
		store.open();
		store.addRecord("12");
		store.addRecord("dodici");
		assertEquals(12,store.read(1));
		// Record 2 holds text that is not a number and record 3 does not exist; both answer -1.
		assertEquals(-1,store.read(2));
		assertEquals(-1,store.read(3));
		store.close();
		assertTrue(store.exists());
	}

	@Test
	public void theMenuShowsContinueOnlyWithAGameAndInfoOnlyWithoutOneKept() throws Exception
	{
		int continueColour=colour("/res/continua.png"),infoColour=colour("/res/info.png");
		start();
		menu();
		assertNotEquals(continueColour,pixel(50,120));
		assertEquals(infoColour,pixel(70,144));

		// One record in this store is enough for the menu to show continue after a restart.
		RecordStore saved=RecordStore.openRecordStore("SWTRCS",true);
		saved.addRecord(new byte[]{'0'},0,1);
		saved.closeRecordStore();
		restart();
		menu();
		assertEquals(continueColour,pixel(50,120));
		assertEquals(infoColour,pixel(70,144));

		// After a game is started and left with the right soft key, continue stays and info is no
		// longer drawn.
		choose(0);
		throughBriefing();
		tap(SOFT_RIGHT);
		menu();
		assertEquals(continueColour,pixel(50,120));
		assertNotEquals(infoColour,pixel(70,144));
	}
}
