/*
 * Holds per-page values: an index, a Color2 that starts as the result of copy() on the empty
 * color, a settable tag, and dirty and enabled flags that start false and true; only the tag has a
 * setter.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class PageState
{
	private int index;

	private Color2 options = Color2.getEmpty().copy();

	private Object tag;

	private boolean isDirty = false;

	private boolean isEnabled = true;

	public final int getIndex()
	{
		return this.index;
	}

	public final Color2 getOptions()
	{
		return this.options;
	}

	public final boolean isEnabled()
	{
		return this.isEnabled;
	}

	public final Object getTag()
	{
		return this.tag;
	}

	public final void setTag(Object value)
	{
		this.tag = value;
	}

	public final boolean isDirty()
	{
		return this.isDirty;
	}
}
