/*
 * Maps tile ids 0 to 255, such as character codes, to rectangles of one shared image, and draws a
 * tile by copying its rectangle. Slots hold -1 until setRegion fills them, and image must be set
 * before drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileSet {

	public Image image = null;
	public int[] regionX = null;
	public int[] regionY = null;
	public int[] regionWidth = null;
	public int[] regionHeight = null;

	public TileSet() {
		regionX = new int[256];
		regionY = new int[256];
		regionWidth = new int[256];
		regionHeight = new int[256];
		for (int i = 0; i < 256; i++) {
			regionX[i] = -1;
			regionY[i] = -1;
			regionWidth[i] = -1;
			regionHeight[i] = -1;
		}
	}

	public final void drawTile(Graphics g, int x, int y, int tileId)
	{
		// Unset slots and ids outside 0..255 make this fail, and the exception is caught, so no
		// tile is drawn.
		try
		{
			g.drawRegion(this.image, this.regionX[tileId], this.regionY[tileId], this.regionWidth[tileId], this.regionHeight[tileId], 0, x, y, Graphics.TOP | Graphics.LEFT);
			return;
		}
		catch (Exception localException) { return; }
	}

	public final int getRegionHeight(int id) {
		return regionHeight[id];
	}

	public final int getRegionWidth(int id) {
		return regionWidth[id];
	}

	public final void setRegion(int id, int x, int y, int w, int h) {
		regionX[id] = x;
		regionY[id] = y;
		regionWidth[id] = w;
		regionHeight[id] = h;
	}
}
