/*
 * Holds gradient stops in list order in the inherited InnerList: addStop builds and appends a
 * stop, the getters read it by index, and equalsStops compares two collections.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.c.Color;

class GradientStopCollection2 extends CollectionBase implements StopList
{
	@Override
	public GradientStopInfo getItem(int index)
	{
		return this.InnerList.get(index);
	}

	@Override
	public void addStop(Color color, float position)
	{
		GradientStop2 stop = new GradientStop2();
		stop.setColor(color);
		stop.setPosition(position);
		ListUtil.add(this.InnerList, stop);
	}

	GradientStop2 getStopAt(int index)
	{
		return this.InnerList.get(index);
	}

	boolean equalsStops(GradientStopCollection2 compareTo)
	{
		// Unequal counts end the test at once; otherwise stops are compared pairwise by position,
		// so two empty collections are equal.
		if (this.getCount() != compareTo.getCount())
			return false;
		else
		{
			for(int i = 0; i < this.InnerList.size(); i++)
				if (!getStopAt(i).equalsStop(compareTo.getStopAt(i)))
					return false;
			return true;
		}
	}

	@Override
	public Object get(int index)
	{
		return getItem(index);
	}
}
