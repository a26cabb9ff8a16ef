/*
 * Holds a region record as a header plus an array of rectangles and converts it to a ClipRegion.
 * toPathData starts from an emptied region and adds each rectangle in array order, so a null or
 * empty array yields an empty region. equals and hashCode both combine the header and the
 * rectangle array.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/// <summary>
/// EMF Region
/// </summary>
public class EmfRegion extends FontStructure
{
	private FontHeader head;

	public final FontHeader getHead()
	{
		return head;
	}
	public final void setHead(FontHeader value)
	{
		head = value;
	}

	private Rectangle2[] entries;

	public final Rectangle2[] getEntries()
	{
		return entries;
	}
	public final void setEntries(Rectangle2[] value)
	{
		entries = value;
	}


	public final ClipRegion toPathData()
	{
		ClipRegion region = new ClipRegion();
		// Emptied first so the result holds only the listed rectangles.
		region.makeEmpty();

		if (getEntries() != null)
		{
			for (Rectangle2 entry : getEntries())
			{
				// A null element in the array would throw here, so every entry must be set.
				region.addRect(entry.toRectangleF());
			}
		}
		return region;
	}

	protected final boolean equalsRegion(EmfRegion other)
	{
		return ObjectHelper.areEqual(head, other.head) && DrawingUtils.arraysEqual(entries, other.entries);
	}

	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
		{
			return false;
		}

		return equalsRegion(((EmfRegion)obj));
	}

        @Override
	public int hashCode()
	{
		return (((head != null) ? head.hashCode() : 0) * 397) ^ ((entries != null) ? ArrayHelper2.wrap((Object) entries).hashCode() : 0);
	}
}
