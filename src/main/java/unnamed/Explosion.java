/*
 * Shows a four-frame explosion at a fixed point. update moves on one frame each time its timer
 * passes 15, and paint draws the current frame from GameState.explosionFrames. After the last
 * frame the explosion reports itself to its parent. The input and movement hooks do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Explosion extends Scene
{

	private int x;
	private int y;
	private int frame = 0;
	private ElapsedTimer timer;

	public Explosion(Object p0, int p1, int p2)
	{
		super(p0);
		this.x = p1;
		this.y = p2;
		this.timer = new ElapsedTimer();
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
		g.drawImage(GameState.explosionFrames[frame], x, y, Graphics.LEFT | Graphics.TOP);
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
		timer.tick();
		if (timer.getElapsed() > 15)
		{
			frame++;
			// Frames 0 to 3 are shown. Reaching 4 hands this explosion to the parent's onMessage,
			// which detaches it.
			if (frame > 3)
			{
				((Scene) parent).onMessage(this);
				return;
			}
			// The timer restarts only after a frame change, so each frame stays up for more than
			// 15 timer units.
			timer.restart();
		}
	}

	public final void onMessage(Object p0)
	{
	}

	public final void detach()
	{
	}
}
