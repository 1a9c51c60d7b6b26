package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A level's sprite list. items and layers are parallel; a smaller layer is nearer, and the items
 * are kept nearest first, so hit tests meet the nearest first and painting runs far to near.
 */
public final class ObjectList extends Scene
{
	public Vector items=new Vector();
	private Vector layers=new Vector();

	public ObjectList(Object owner)
	{
		super(owner);
	}
	public final void addScreen(Scene scene,int layer)
	{
		items.addElement(scene);
		layers.addElement(new Integer(layer));

		sortByLayer();
	}
	public final void removeItem(Object item)
	{
		int index=items.indexOf(item);

		if(index!=-1)
		{
			items.removeElementAt(index);
			layers.removeElementAt(index);
		}
	}
	/**
	 * Insertion sort, so items of one layer keep the order they were added in.
	 */
	public final void sortByLayer()
	{
		for(int i=1;i<items.size();i++)
		{
			Object item=items.elementAt(i);
			Object layer=layers.elementAt(i);
			int j=i;

			while(j>0&&((Integer)layers.elementAt(j-1)).intValue()>((Integer)layer).intValue())
			{
				items.setElementAt(items.elementAt(j-1),j);
				layers.setElementAt(layers.elementAt(j-1),j);
				j--;
			}
			items.setElementAt(item,j);
			layers.setElementAt(layer,j);
		}
	}
	// Items run from the far end, so one that removes itself does not make the next one skipped
	public final void update()
	{
		for(int i=items.size()-1;i>=0;i--)	((Scene)items.elementAt(i)).handleMessage(0,null);
	}
	public final void paint(Graphics g)
	{
		for(int i=items.size()-1;i>=0;i--)	((Scene)items.elementAt(i)).handleMessage(100,g);
	}
	public final void onKeyAction()	{}
	public final void moveUp()		{}
	public final void moveDown()	{}
	public final void moveLeft()	{}
	public final void moveRight()	{}
	public final void fire()		{}
	public final void onMessage(Object msg)	{}
}
