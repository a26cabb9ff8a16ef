/*
 * Resolves a color through an index into the context's color list and evaluates that entry with no
 * extra operation. The index starts at 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colornodes;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.context.ColorContext;

/**
 * Takes its color from the context's color node at the given index.
 */
public class IndexNode extends ColorNode
{
	private int index;

	@Override
	protected Color computeColor(ColorContext context)
	{
		// The referenced entry's toColor result is the raw color, and ColorNode.toColor then
		// applies this node's own operations on top.
		return context.colorAt(getIndex()).toColor(context, null);
	}

	@Override
	public ShapeFormat copy()
	{
		IndexNode copy = new IndexNode();
		copy.setIndex(getIndex());
		copyOperationsTo(copy);

		return copy;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
}
