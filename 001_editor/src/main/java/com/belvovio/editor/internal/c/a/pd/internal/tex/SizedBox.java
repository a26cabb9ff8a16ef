/*
 * Base for nodes with depth, width and height and a child list that is created on first use.
 * writeTo prints the sizes, so width 10, height 5 and depth 3 give "box(10+5)x3".
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

abstract class SizedBox extends ContentNode
{
	static int BIG_NEGATIVE = -1073741824;
	int depth;
	int width;
	int height;
	private GenericList<ContentNode> children;

	SizedBox(int type)
	{
		super(type);
	}

	/**
	 * The list is created on the first call, so after dispose drops it the next call returns a new
	 * empty list.
	 */
	GenericList<ContentNode> ensureChildren()
	{
		return children == null ? (children = new GenericList<ContentNode>()) : children;
	}

	void setChildren(GenericList<ContentNode> value)
	{
		children = value;
	}

	ContentNode getSubNode()
	{
		return null;
	}

	@Override
	void writeTo(final ContentWriter writer)
	{
		writer
				.write("box(")
				.writeInt(this.width)
				.writeChar('+')
				.writeInt(this.height)
				.write(")x")
				.writeInt(this.depth);
	}

	@Override
	public void dispose()
	{
		children = null;
	}
}
