/*
 * Forms a tree of scenes that pass integer events downward. handleMessage filters on the paused
 * flag and hands the event to this scene through dispatchThrottled and handleEvent. handleEvent
 * maps codes to abstract or overridable handlers. The event is then broadcast to each child.
 * Children live in three parallel vectors (scene, integer key, interval) that add and remove keep
 * aligned, with unique keys. detach removes a scene from its parent's list, so the parent must be
 * a Scene.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Scene
{
	public Vector children=null;
	public Vector childKeys=null;
	public Vector childValues=null;
	public Object parent;
	public int priority=0;
	public boolean paused;
	public boolean visible;
	public boolean passesInput=true;
	private int minInterval=0;
	private boolean throttled=false;
	private ElapsedTimer timer=null;
	/**
	 * Scratch fields reused across calls; broadcast keeps its loop position in i.
	 */
	private int i,index;
	private Integer key;

	public Scene(Object owner)
	{
		parent=owner;

		timer=new ElapsedTimer();
		paused=false;
		visible=true;
	}
	public final int addChildAt(Scene child,int item,int interval,int position)
	{
		// The vectors are created on first add. A duplicate key leaves them unchanged and returns
		// -1.
		key=new Integer(item);

		if(children == null)
		{
			try
			{
				children=new Vector();
				childKeys=new Vector();
				childValues=new Vector();
			}
			catch(Exception e)	{}
		}

		index=childKeys.indexOf(key);

		if(index==-1)
		{
			children.insertElementAt(child,position);
			childKeys.insertElementAt(key,position);
			childValues.insertElementAt(new Integer(interval),position);

			// Returns the last index, not position, even when inserting earlier.
			return children.size()-1;
		}
		else	return -1;
	}
	public final int addChild(Scene child,int item,int interval)
	{
		key=new Integer(item);

		if(children == null)
		{
			try
			{
				children=new Vector();
				childKeys=new Vector();
				childValues=new Vector();
			}
			catch(Exception e)	{}
		}

		index=childKeys.indexOf(key);

		if(index==-1)
		{
			children.addElement(child);
			childKeys.addElement(key);
			childValues.addElement(new Integer(interval));

			return children.size()-1;
		}
		else	return -1;
	}
	/**
	 * Throws if no child was ever added, since children is still null.
	 */
	public final int childCount()	{return children.size();}
	public final void removeChild(Object child)
	{
		int position=children.indexOf(child);

		if(position!=-1)	removeChildAt(position);
	}
	public final void removeChildByKey(int item)
	{
		key=new Integer(item);
		index=childKeys.indexOf(key);

		if(index!=-1)	removeChildAt(index);
	}
	/**
	 * Removes the same index from all three vectors so they stay aligned.
	 */
	public final void removeChildAt(int index)
	{
		children.removeElementAt(index);
		childKeys.removeElementAt(index);
		childValues.removeElementAt(index);
	}
	private void broadcast(int eventType,Object data)
	{
		Scene child;

		try
		{
			// A child that leaves the list (or removes one before it) during dispatch moves the next
			// one into its place, so the index steps back to reach it.
			for(i=0;i<children.size();i++)
			{
				child=(Scene)children.elementAt(i);

				if(child!=null)		child.handleMessage(eventType,data);
				// Example: if child 2 detaches itself, child 3 shifts to index 2. lastIndexOf
				// returns -1, so i drops to 1 and the loop's i++ visits index 2 again.
				if(children.lastIndexOf(child)<i)	i--;
			}
		}
		catch(IndexOutOfBoundsException e)	{}
	}
	// Routes an event code to the matching handler
	public void handleEvent(int eventType,Object data)
	{
		switch(eventType)
		{
			case 0:			update();	break;
			case 100:
			{
				// Hidden scenes skip painting, but their children still receive event 100 through
				// broadcast.
				if(visible&&data!=null)	paint((Graphics)data);
			}	break;
			case 101:
			{
				onKeyAction();
			}	break;
			case 103:		moveUp();		break;
			case 104:		moveDown();		break;
			case 105:		moveLeft();		break;
			case 106:		moveRight();	break;
			case 107:		fire();			break;
			// Codes with an empty branch, like codes not listed, do nothing here.
			case 108:									break;
			case 109:									break;
			case 110:		onLeftSoftKey();	break;
			case 111:		onRightSoftKey();	break;
			case 112:									break;
			case 113:									break;
			case 114:									break;
			case 115:									break;
			case 116:		onLeftPress();	break;
			case 117:		onRightPress();	break;
			case 118:		onFirePress();	break;
			case 119:		onKey0();		break;
			case 120:		onKey1();		break;
			case 121:									break;
			case 122:									break;
			case 123:									break;
			case 124:		onReset();		break;
			case 125:									break;
			case 126:									break;
			case 127:									break;
			case 128:									break;
			case 129:									break;
			case 130:									break;
			case 131:									break;
			case 132:		onRightSoftKeyRelease();	break;
			case 133:									break;
			case 134:									break;
			case 135:									break;
			case 136:									break;
			case 137:									break;
			case 138:									break;
			case 139:		onFireRelease();	break;
			case 140:									break;
			case 141:									break;
			case 142:									break;
			case 143:									break;
			case 144:									break;
			case 145:		onFinish();		break;
			case 146:									break;
			case 147:									break;
			case 148:									break;
			case 149:									break;
			case 150:									break;
			case 151:									break;
			case 152:									break;
			case 153:									break;
			case 154:									break;
			case 155:									break;
			case 156:									break;
			case 157:									break;
			case 158:									break;
			case 159:									break;
			case 160:									break;
			case 161:									break;
			case 162:									break;
			case 163:									break;
			case 164:									break;
			case 165:									break;
			case 166:									break;
			case 167:									break;
			case 168:									break;
			case 169:									break;
			case 170:									break;
			case 200:		lockInput();	break;
			case 201:		unlockInput();	break;
			case 202:		detach();		break;
			case 203:		show();			break;
			case 204:		hide();			break;
			case 300:		onMessage(data);break;
			case 301:									break;
			case 302:		onData(data);	break;
			// Clears this scene's own children, first broadcasting 303 so that each child empties
			// its subtree.
			case 303:		removeAllChildren();break;
		}
	}
	public abstract void paint(Graphics g);
	public abstract void update();
	public abstract void onKeyAction();
	public abstract void moveUp();
	public abstract void moveDown();
	public abstract void moveLeft();
	public abstract void moveRight();
	public abstract void fire();
	public abstract void onMessage(Object message);
	public void onLeftPress()	{}
	public void onRightPress()	{}
	public void onFirePress()	{}
	public void onLeftSoftKey()	{}
	public void onRightSoftKey()	{}
	public void onKey0()		{}
	public void onKey1()		{}
	public void onReset()		{}
	public void onFireRelease()	{}
	public void onRightSoftKeyRelease()	{}
	public void onFinish()		{}
	public void onData(Object data)	{}
	public final void lockInput()
	{
		paused=true;
	}
	public void detach()
	{
		((Scene)parent).removeChild(this);
	}
	public final void show()
	{
		visible=true;
	}
	public final void hide()
	{
		visible=false;
	}
	public void unlockInput()
	{
		paused=false;
	}
	/**
	 * When throttled is set, an event is handled only after more than minInterval ms have elapsed
	 * since the last handled one. Otherwise every event is handled at once.
	 */
	public final void dispatchThrottled(int eventType,Object data)
	{
		if(throttled==true)
		{
			timer.tick();

			// Example: with minInterval 0, an event passes only once the timer has moved past 0
			// since the last handled one.
			if(timer.getElapsed()>minInterval)
			{
				handleEvent(eventType,data);
				timer.restart();
			}
		}
		else	handleEvent(eventType,data);
	}
	public void handleMessage(int eventType,Object data)
	{
		if(passesInput==true)
		{
			// While paused, a scene that passes input still takes paints (100) and unlock (201);
			// one that doesn't takes only unlock. The early return also skips broadcast, so paused
			// gates the children too.
			if(paused==true&&eventType!=100&&eventType!=201)	return;
		}
		else
		{
			if(paused==true&&eventType!=201)	return;
		}

		// This scene handles the event before its children, so a parent paints beneath them.
		dispatchThrottled(eventType,data);

		if(children!=null)	broadcast(eventType,data);
	}
	public final void removeAllChildren()
	{
		if(children!=null)
		{
			// Children clear their own subtrees through event 303 before this list is emptied.
			broadcast(303,null);

			children.removeAllElements();
		}
	}
}
