package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Text dialog shown over the game: a level's tally and GAME OVER. The text types out one character
 * a frame, 20 characters a row, scrolling up when the grid is full. Fire, once all of it is shown,
 * hands the dialog to its parent's onMessage.
 */
public final class TitleScreen extends Scene
{
	private TextGrid grid;
	private String text;
	private int charIndex=0;

	public TitleScreen(Object owner,String message)
	{
		this(owner,message,true);
	}
	/**
	 * With typing false the whole text is shown at once.
	 */
	public TitleScreen(Object owner,String message,boolean typing)
	{
		super(owner);

		text=message;
		// 140 pixels hold 20 glyphs 5 wide and 2 apart.
		grid=new TextGrid(GameState.tileSet,140,192,2,1);

		if(!typing)	finish();
	}
	public final void finish()
	{
		while(charIndex<text.length())	putNext();
	}
	private void putNext()
	{
		// The grid's extra last row is kept free for a wrap, so the text scrolls before reaching it.
		while(grid.cursorRow>=grid.rowCount-1)	grid.scrollUp();

		grid.putChar(text.charAt(charIndex++));
	}
	public final void update()
	{
		if(charIndex<text.length())	putNext();
	}
	public final void paint(Graphics g)
	{
		g.setColor(0,0,0);
		g.fillRect(8,4,GameScreen.canvasWidth-16,GameScreen.canvasHeight-8);
		grid.draw(g,18,8);
	}
	// Fire press
	public final void onFirePress()
	{
		if(charIndex>=text.length())	((Scene)parent).onMessage(this);
	}
	public final void onKeyAction()	{}
	public final void moveUp()		{}
	public final void moveDown()	{}
	public final void moveLeft()	{}
	public final void moveRight()	{}
	public final void fire()		{}
	public final void onMessage(Object msg)	{}
}
