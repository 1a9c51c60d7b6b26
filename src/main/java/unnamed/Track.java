/*
 * Holds one path's start (min) and end (max) corners, a count, a mirror flag, a type number in
 * delay, and an active flag toggled by activate and deactivate.
 */
package unnamed;

public final class Track
{
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;
	public int count;
	public boolean flipped;
	public boolean active;
	public int delay;

	public Track(int x,int y,int x2,int y2,int anim,boolean flip,int type)
	{
		minX=x;
		minY=y;
		maxX=x2;
		maxY=y2;
		count=anim;
		flipped=flip;
		active=false;
		delay=type;
	}
	public final void activate()
	{
		active=true;
	}
	public final void deactivate()
	{
		active=false;
	}
}
