/*
 * Moves a menu crosshair image within the canvas. The move methods change only xPos and yPos. They
 * clamp them between the left edge, a top bound of 67, and the right and bottom edges minus the
 * image size. onKeyAction copies those values into cursorX and cursorY, which paint draws. The
 * drawn position therefore changes only after a key action arrives.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Cursor extends Scene
{
	private Image image;
	private int cursorX=34;
	public int cursorY=88;
	private int imageSize=0;
	private TimeValue xPos;
	private TimeValue yPos;
	private TimeValue step;

	public Cursor(Object owner)
	{
		super(owner);

		image=Assets.loadImage("/res/mirino_menu.png");

		xPos=new TimeValue();
		yPos=new TimeValue();
		// The step is the per-move offset that crosses the canvas width in 2000 ms.
		step=Assets.createTween(2000,10,GameScreen.canvasWidth);

		xPos.setSeconds(cursorX);
		yPos.setSeconds(cursorY);

		// The width serves as the size on both axes, including the bottom clamp.
		imageSize=image.getWidth();
	}
	public final void update()
	{
		
	}
	public final void handleMessage(int eventType,Object data)
	{
		super.handleMessage(eventType,data);
	}
	public final void onKeyAction()
	{
		cursorX=xPos.getSeconds();
		cursorY=yPos.getSeconds();
	}
	public final void paint(Graphics g)
	{
		g.drawImage(image,cursorX,cursorY,0);
	}
	public final void onMessage(Object msg)
	{
		
	}
	public final void moveDown()
	{
		// Example: with step 5, y at 300 and a bottom bound of 302, the move lands on 302 rather
		// than 305.
		if(yPos.getSeconds()+step.getSeconds()<=GameScreen.canvasHeight-imageSize)	yPos.addTime(step);
		else																		yPos.setSeconds(GameScreen.canvasHeight-imageSize);
	}
	public final void moveUp()
	{
		// Like the other moves, this clamps to the bound instead of skipping the move, so the
		// cursor can always reach the edge exactly.
		if(yPos.getSeconds()-step.getSeconds()>=67)	yPos.subtractTime(step);
		else										yPos.setSeconds(67);
	}
	public final void moveLeft()
	{
		if(xPos.getSeconds()-step.getSeconds()>=0)	xPos.subtractTime(step);
		else										xPos.setSeconds(0);
	}
	public final void moveRight()
	{
		if(xPos.getSeconds()+step.getSeconds()<=GameScreen.canvasWidth-imageSize)	xPos.addTime(step);
		else																		xPos.setSeconds(GameScreen.canvasWidth-imageSize);
	}
	public final void fire()
	{
		
	}
	public final void detach()
	{
		super.detach();

		image=null;
		xPos=null;
		yPos=null;
		step=null;
	}
}
