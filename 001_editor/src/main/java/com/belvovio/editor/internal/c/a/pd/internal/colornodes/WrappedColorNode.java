/*
 * Delegates to another node held as its source, giving Color.Empty when none is set, then applies
 * its own operations.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colornodes;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.context.ColorContext;

public class WrappedColorNode extends ColorNode
{
	private ShapeFormat source;

	@Override
	protected Color computeColor(ColorContext context)
	{
		return getSource() != null ? getSource().toColor(context, null) : Color.Empty;
	}

	@Override
	public ShapeFormat copy()
	{
		WrappedColorNode copy = new WrappedColorNode();
		// The source is cloned too, so the copy owns its own subtree. linkCopy instead points a
		// node at an existing source without copying it.
		copy.setSource(getSource() != null ? getSource().copy() : null);
		copyOperationsTo(copy);
		return copy;
	}

	@Override
	public void linkCopy(ShapeFormat source)
	{
		setSource(source);
	}

	public ShapeFormat getSource()
	{
		return source;
	}

	public void setSource(ShapeFormat source)
	{
		this.source = source;
	}
}
