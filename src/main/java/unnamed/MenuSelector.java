package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Keeps selected at the title menu item whose row holds the sight (cursor).
 */
public final class MenuSelector extends Scene
{
	public Cursor cursor;
	public int selected=0;

	public MenuSelector(Object owner)
	{
		super(owner);
	}
	/**
	 * MainMenu draws its items at y 90, 114, 138 and 162; the sight's middle (12 pixels below its
	 * top) picks one. Continue shows only with a game kept or saved, and Info only without a game
	 * kept, as in MainMenu: over a row that is not shown, selected keeps its value.
	 */
	public final void update()
	{
		int row=cursor.cursorY+12-90;
		int item=row/24;

		if(row<0||item>3)													return;
		if(item==1&&!(GameState.canContinue||GameState.hasSaveData))		return;
		if(item==2&&GameState.canContinue)									return;

		selected=item;
	}
	public final void paint(Graphics g)	{}
	public final void onKeyAction()	{}
	public final void moveUp()		{}
	public final void moveDown()	{}
	public final void moveLeft()	{}
	public final void moveRight()	{}
	public final void fire()		{}
	public final void onMessage(Object msg)	{}
}
