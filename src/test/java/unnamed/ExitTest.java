/*
 * Fires on the title menu's fourth row, then waits for midlet.game to become null.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.Test;

public class ExitTest
{
	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		start();
		choose(3);
		until("the MIDlet destroyed",5000,()->midlet.game==null);
	}
}
