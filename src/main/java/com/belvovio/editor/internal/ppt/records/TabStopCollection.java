package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.presentation.PptEditException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

import java.util.Iterator;

/**
 * Ordered set of tab stops keyed by position, kept sorted by a SortedList. addTab both fills the
 * set and enforces the rule for duplicate positions, so reading from a stream goes through the
 * same rule. The binary form is a 16-bit count followed by four bytes per tab, matching getSize.
 */
public final class TabStopCollection implements IGenericEnumerable<TabData>, IGenericCloneable, Cloneable
{
	private SortedList<Short, TabData> tabs = new SortedList<Short, TabData>();

	public TabStopCollection()
	{
	}

	public TabStopCollection(BinaryReader2 reader)
	{
		readFrom(reader);
	}

	/**
	 * A TabData can belong to only one collection; a second add throws. The returned value is the
	 * index of the position key in sorted order, which may belong to a tab that was already
	 * present.
	 */
	public final int addTab(TabData t)
	{
		if (t.getCollection() != null)
		{
			throw new PptEditException("Can't add already used tab");
		}
		t.setCollection(this);
		if (tabs.containsKey(t.getPosition()))
		{
			// only a tab with alignment 0 is replaced by a tab at the same position
			if (tabs.get_Item(t.getPosition()).getType() == 0)
			{
				tabs.set_Item(t.getPosition(), t);
			}
		}
		else
		{
			tabs.set_Item(t.getPosition(), t);
		}
		return tabs.indexOfKey(t.getPosition());
	}

	final void readFrom(BinaryReader2 reader)
	{
		// The count is unsigned 16-bit. Tabs at repeated positions go through addTab's rule, so
		// the stored size can be smaller than the count read.
		int count = reader.readUInt16();
		tabs.clear();
		for (int i = 0; i < (count & 0xFFFF); i++)
		{
			addTab(new TabData(reader));
		}
	}

	final void writeTo(BinaryWriter writer)
	{
		writer.getOutput().getPosition();

		// Tabs are written by ascending position, because the values come from the sorted list.
		writer.writeShort((int)(tabs.size() & 0xFFFF));
		Iterator iterator = tabs.getValues().iterator();
		try
		{
			while (iterator.hasNext())
			{
				((TabData)iterator.next()).writeTo(writer);
			}
		}
		finally
		{
			if (iterator instanceof IDisposable)
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	final int getSize()
	{
		// Two bytes for the count plus four per tab; three tabs give 2 + 12 = 14 bytes.
		return 2 + (tabs.size() * 4);
	}

	final boolean isEqualTo(TabStopCollection other)
	{
		// Tabs are compared pairwise in sorted order by position and type only.
		if (tabs.size() != other.tabs.size())
		{
			return false;
		}
		for (int i = 0; i < tabs.size(); i++)
		{
			TabData t = tabs.getValues().get_Item(i);
			TabData t1 = other.tabs.getValues().get_Item(i);
			if (t.getPosition() != t1.getPosition() || t.getType() != t1.getType())
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public final IGenericEnumerator<TabData> iterator()
	{
		return tabs.getValues().iterator();
	}

	public final TabStopCollection copy()
	{
		return (TabStopCollection)cloneTabs();
	}

	/**
	 * After the shallow clone, the copy gets its own sorted list filled with the original's
	 * entries. The TabData objects themselves are not copied here.
	 */
	protected Object cloneTabs()
	{
		try
		{
			TabStopCollection clone = (TabStopCollection)super.clone();
			SortedList<Short, TabData> list = new SortedList<Short, TabData>();
			Iterator iterator = tabs.iterator();
			while (iterator.hasNext())
			{
				list.addItem((KeyValuePair<Short, TabData>)iterator.next());
			}
			((IGenericEnumerator)iterator).dispose();
			clone.tabs = list;
			return clone;
		}
		catch (java.lang.CloneNotSupportedException e)
		{
			// this should never happen since we are cloneable
			throw new java.lang.IllegalStateException(e);
		}
	}

	@Override
	public Object cloneT()
	{
		return copy();
	}
}
