/*
 * Keeps a list of media conditions next to a parallel list of their names. Adding a condition
 * appends the condition and its described text at matching indexes, while adding plain text
 * appends only a name and skips duplicates. Size, name lookups and removal go by the name list;
 * text, matching and iteration go over the conditions. matches reports whether any condition
 * accepts the given render settings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ValueList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.CssMediaCondition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

public class CssValueList implements ValueList, Iterable<CssMediaCondition>
{
	//region Fields

	private final ObjectList<String> names = new ObjectList<String>();
	private final ObjectList<CssMediaCondition> values = new ObjectList<CssMediaCondition>();

	//endregion

	//region Properties

	@Override
	public String getText()
	{
		// An empty list yields the empty string; otherwise conditions that describe themselves as
		// A and B give "A, B".
		if (this.size() == 0)
		{
			return StringUtils.EMPTY;
		}

		TextBuilder2 sb = new TextBuilder2();
		sb.append(this.values.get_Item(0).describe());
		
		long n = this.size();
		for (int i = 1; i < n; i++)
		{
			sb.append(", ");
			sb.append(this.values.get_Item(i).describe());
		}

		return sb.toString();
	}

	//endregion

	//region Methods

	@Override
	public long size()
	{
		return names.size();
	}
	
	@Override
	public String getName(int index)
	{
		if (index < 0 || index > names.size() - 1)
		{
			// Out-of-range indexes give null instead of throwing, so with three names both index 3
			// and index -1 return null.
			return null;
		}
		
		return names.get_Item(index);
	}
	
	public CssMediaCondition getValue(int index)
	{
		if ((index < 0 || index > names.size() - 1))
		{
			return null;
		}
		
		return values.get_Item(index);
	}

	@Override
	public void remove(final String key)
	{
		int index = names.indexOf(key);
		if (index != -1)
		{
			names.removeAt(index);
			// The same index is removed from both lists, which keeps each condition paired with
			// the name it was added under.
			values.removeAt(index);
		}
	}

	@Override
	public void add(final String text)
	{
	    // Duplicates are skipped here, while add with a condition appends even when the same
	    // description is already present.
	    if (names.indexOf(text) == -1)
	    {
	    	names.addItem(text);
	    }
	}

	public void add(CssMediaCondition item)
	{
		values.addItem(item);
		names.addItem(item.describe());
	}

	/**
	 * Checks if ANY of the media query values match the device/media.
	 * <returns>true if ANY media query matches.</returns>
	 */
	public boolean matches(RenderSettings media)
	{
		Iterator iterator = values.iterator();
		try
		{
			while (iterator.hasNext())
			{
				CssMediaCondition query = (CssMediaCondition)iterator.next();
				if (query.matches(media))
				{
					// Stops at the first condition that matches, and an empty list falls through
					// to false.
					return true;
				}
			}
		} finally {
			// The finally block disposes the iterator when it is Disposable, whether the loop
			// returned early or ran to the end.
			if (TypeHelper.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		
		return false;
	}

	//endregion

	//region Iterable<CssMediaCondition> Members

	@Override
	public Iterator2<CssMediaCondition> iterator()
	{
		return this.values.iterator();
	}

	//endregion
}
