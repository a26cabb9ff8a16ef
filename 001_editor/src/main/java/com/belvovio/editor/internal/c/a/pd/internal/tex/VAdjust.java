/*
 * A node of type 5 that holds a child list, created empty in the constructor. copy builds a fresh
 * node and gives it the list that copyChildren returns for this node's children, while dispose
 * drops the reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class VAdjust extends ContentNode
{
	private GenericList<ContentNode> children;

	VAdjust()
	{
		super(5);
		children = new GenericList<ContentNode>();
	}

	GenericList<ContentNode> getChildren()
	{
		return children;
	}

	void setChildren(GenericList<ContentNode> value)
	{
		children = value;
	}

	@Override
	void writeTo(final ContentWriter writer)
	{
		writer.writeEscaped("vadjust");
	}

	@Override
	public void dispose()
	{
		children = null;
	}

	@Override
	ContentNode copy()
	{
		VAdjust node = new VAdjust();
		node.setChildren(copyChildren(children));
		return node;
	}
}
