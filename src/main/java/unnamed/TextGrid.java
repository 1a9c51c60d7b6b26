/*
 * Holds a character grid. putChar writes character codes into cells at a cursor, backspace removes
 * them, scrollUp shifts rows up, and draw paints each non-zero cell as a TileSet glyph. The grid
 * size comes from glyph 'A' plus spacing, with one row more than fits. Code 10 moves the cursor to
 * a new row. The methods share col and row as loop counters.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextGrid
{

	public int width = 0;
	public int height = 0;
	public int spacingY = 0;
	public int spacingX = 0;
	public int visibleRows = 0;
	public int cursorCol = 0;
	public int cursorRow = 0;
	public int charHeight = 0;
	public int charWidth = 0;
	public TileSet glyphSet = null;
	public Image buffer = null;
	public Graphics bufferGraphics = null;
	public int columnCount = 40;
	public int rowCount = 0;
	public int[][] cells;

	public int col = 0;
	public int row = 0;
	private int lastColumn;

	public TextGrid(TileSet tiles, int width, int height, int spacingX, int spacingY)
	{
		this.width = width;
		this.height = height;
		this.spacingX = spacingX;
		this.spacingY = spacingY;
		glyphSet = tiles;
		// Example: a height of 64 with 'A' 8 high and spacingY 2 gives 64 / 10 = 6 visible rows
		// and 7 stored rows.
		visibleRows = this.height / (glyphSet.getRegionHeight('A') + this.spacingY);
		charHeight = glyphSet.getRegionHeight('A');
		charWidth = glyphSet.getRegionWidth('A');
		columnCount = width / (glyphSet.getRegionWidth('A') + this.spacingX);
		rowCount = visibleRows + 1;
		try
		{
			buffer = Image.createImage(this.width, this.height);
			bufferGraphics = buffer.getGraphics();
			clearImage();
			cells = new int[rowCount][columnCount];
		}
		catch (Exception ex)
		{
		}
		clearCells();
	}

	private void clearCells()
	{
		col = 0;
		while (col < columnCount)
		{
			row = 0;
			while (row < rowCount)
			{
				cells[row][col] = 0;
				row++;
			}
			col++;
		}
	}

	private void clearImage()
	{
		int[] pixels = new int[width * height];
		try
		{
			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					pixels[(y * width + x)] = 0;
				}
			}
		}
		catch (Exception localException)
		{
		}
		bufferGraphics.drawRGB(pixels, 0, width, 0, 0, width, height, true);
	}

	public final void draw(Graphics g, int ox, int oy)
	{
		row = 0;
		while (row < rowCount)
		{
			col = 0;
			while (col < columnCount)
			{
				if (cells[row][col] != 0)
				{
					if (cells[row][col] == 10) newLine();
					else drawCell(g, cells[row][col], col, row, ox, oy);
				}
				col++;
			}
			row++;
		}
	}

	public final void scrollUp()
	{
		col = 0;
		while (col < columnCount)
		{
			row = 0;
			while (row < rowCount)
			{
				// Each row takes the one below, the last is cleared, and the cursor moves up with
				// its text.
				if (row < rowCount - 1) cells[row][col] = cells[(row + 1)][col];
				else cells[row][col] = 0;
				row++;
			}
			col++;
		}
		cursorRow -= 1;
	}

	public final void clear()
	{
		cursorCol = 0;
		cursorRow = 0;
		clearCells();
	}

	public final void putChar(int c)
	{
		if (c == 10)
		{
			newLine();
			return;
		}
		// A full row wraps before the write, so the character lands in column 0 of the next row;
		// newLine keeps the old column for backspace.
		if (cursorCol >= columnCount) newLine();
		cells[cursorRow][cursorCol] = c;
		cursorCol += 1;
	}

	public final void backspace()
	{
		if (cursorCol - 1 >= 0)
		{
			cursorCol -= 1;
			cells[cursorRow][cursorCol] = 0;
			return;
		}
		if (cursorRow > 0)
		{
			cursorCol = lastColumn;
			cursorRow -= 1;
		}
		// After a wrap the break sits past the row's last cell, and there is nothing to clear.
		if (cursorCol < columnCount) cells[cursorRow][cursorCol] = 0;
	}

	private void drawCell(Graphics g, int c, int x, int y, int ox, int oy)
	{
		// Example: column 3 with 'A' 6 wide and spacingX 1 lands at 3 * 7 = 21 pixels plus ox.
		glyphSet.drawTile(g, x * (charWidth + spacingX) + ox, y * (charHeight + spacingY) + oy, c);
	}

	private void newLine()
	{
		cursorRow += 1;
		lastColumn = cursorCol;
		cursorCol = 0;
	}
}
