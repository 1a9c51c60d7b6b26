package unnamed;

/**
 * Milliseconds from the last restart (or reset) to the last tick. A timer that has never been
 * restarted counts from its first tick, so a wait begins when its owner first looks at the clock.
 */
public final class ElapsedTimer
{
	private long start=-1;
	private long now=0;

	public final void tick()
	{
		now=System.currentTimeMillis();

		if(start<0)	start=now;
	}
	public final long getElapsed()
	{
		return now-start;
	}
	public final void restart()
	{
		start=System.currentTimeMillis();
	}
	public final void reset()
	{
		start=System.currentTimeMillis();
		now=start;
	}
}
