/*
 * Holds a fixed number of Capture objects for one group. The package-private constructor fills
 * every slot with an empty Capture, and setValue then replaces slots by position. Public callers
 * can only read, count, copy or iterate the captures.
 */
package com.belvovio.editor.internal.c.a.ms.System.Text.RegularExpressions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.IEnumerator2;

public class CaptureCollection implements ICollection2<Capture>
{
	private List<Capture> list;
	

	@Override
	public int size()
	{
		return list.size();
	}
	
	/**
	 * Gets the number of captures. 
	 */
	public int getCount()
	{
		return list.size();
	}
	
	/**
	 * Capture collection is read only
	 */
	public boolean isReadOnly()
	{
		return true;
	}
	
	@Override
	public boolean isSynchronized()
	{
		return false;
	}
	
	public Capture get_item(int index)
	{
		if ((index >= 0) && (index < this.size()))
		{
			return this.list.get(index);
		}
		throw new ArgumentOutOfRangeException("Index is out of range");
	}
	
	void setValue(Capture capture, int index)
	{
		this.list.set_Item(index, capture);
	}
	
	
	/**
	 * Placeholders are added so that setValue can overwrite indexes 0 to count-1; with a count of
	 * 0 the list stays empty.
	 */
	CaptureCollection(int count)
	{
		this.list = new List<Capture>();
		for (int index = 0; index < count; index++)
		{
			this.list.add(new Capture(""));
		}
	}
	

	@Override
	public Object getSyncRoot()
	{
		return list;
	}
	
	@Override
	public void copyTo(Array2 array, int index)
	{
		// Writes to consecutive slots: for example, three captures copied with index 2 land in
		// slots 2, 3 and 4.
		for (Capture capture : list)
		{
			array.setValue(capture, index++);
		}
	}
	
	@Override
	public IEnumerator2 iterator()
	{
		return list.iterator();
	}
}
