/*
 * Keeps a first-in, first-out queue of scenes, each with a delay, and on each update hands the
 * head scene to the parent as message 302 once its delay has run out, then drops it. A delay is
 * timed from the update that first finds its entry at the head, so queued delays add up one after
 * another instead of counting from enqueue.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Scene that passes queued scenes to its parent (message 302),
 * each after its delay in milliseconds.
 */
public final class DelayedEventScreen extends Scene {

    /**
     * Runs parallel to items: the delay at each index belongs to the scene at the same index, and
     * update removes both together.
     */
    private Vector delays = new Vector();
    private Vector items = new Vector();
    private Scene current = null;
    private int currentDelay = -1;
    private long startTime;
    private long elapsed;


    public DelayedEventScreen(Object parent) {
        super(parent);
    }


    //==========================================================================
    //  Queue management
    //==========================================================================

    public final void enqueue(Scene scene, int delayMs) {
        delays.addElement(new Integer(delayMs));
        items.addElement(scene);
    }


    //==========================================================================
    //  Scene overrides
    //==========================================================================

    public final void onMessage(Object userData) {}
    public final void onKeyAction() {}
    public final void paint(Graphics g) {}
    public final void moveUp() {}
    public final void moveRight() {}
    public final void moveLeft() {}
    public final void fire() {}
    public final void moveDown() {}

    public final void update() {
        if (items.size() == 0) {
            return;
        }

        if (current == null) {
            current = (Scene)items.firstElement();
            currentDelay = ((Integer)delays.firstElement()).intValue();
            startTime = System.currentTimeMillis();
        }

        elapsed = System.currentTimeMillis() - startTime;

        // At most one entry leaves per update, and a delay of zero or less leaves on the update
        // that promotes it. Example: enqueue(a, 300) then enqueue(b, 0) sends a on the first
        // update at least 300 ms after a was promoted, and b on the update after that.
        if (elapsed >= currentDelay) {
            ((Scene)parent).handleMessage(302, current);
            items.removeElementAt(0);
            delays.removeElementAt(0);
            current = null;
        }
    }

    public final int getPendingCount() {
        return items.size();
    }
}
