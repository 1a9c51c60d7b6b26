/*
 * Draws the word MENU in the bottom-right corner from glyph tiles of the shared tile set, 15
 * pixels above the bottom edge; every other hook is empty.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HudPanel extends Scene
{

	public HudPanel(Object parent)
	{
		super(parent);
	}

	public final void handleMessage(int p0, Object p1)
	{
		super.handleMessage(p0, p1);
	}

	public final void onKeyAction()
	{
	}

	public final void paint(Graphics g)
	{
		// The letters sit 7 pixels apart, from 33 to 12 pixels left of the right edge.
		GameState.tileSet.drawTile(g, GameScreen.canvasWidth - 33, GameScreen.canvasHeight - 15, 'M');
		GameState.tileSet.drawTile(g, GameScreen.canvasWidth - 26, GameScreen.canvasHeight - 15, 'E');
		GameState.tileSet.drawTile(g, GameScreen.canvasWidth - 19, GameScreen.canvasHeight - 15, 'N');
		GameState.tileSet.drawTile(g, GameScreen.canvasWidth - 12, GameScreen.canvasHeight - 15, 'U');
	}

	public final void moveUp()
	{
	}

	public final void moveRight()
	{
	}

	public final void moveLeft()
	{
	}

	public final void fire()
	{
	}

	public final void moveDown()
	{
	}

	public final void update()
	{
	}

	public final void onMessage(Object arg0)
	{
	}

	public final void detach()
	{
	}
}
