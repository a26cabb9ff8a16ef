/*
 * Holds a list of id strings and a separate code-90 count tag registered under the "AcDbIdSet"
 * subclass. The entity hands itself to visitors.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ObjectIdSet extends DwgVertexEntity
{
	private List<StringTag> ids;

	private IntTag count;
	
	public ObjectIdSet()
	{
		setMode(48);
		count = (IntTag)TagFactory.createFor(90, this, "AcDbIdSet");
		// The list starts empty; the count tag is separate and is not derived from it.
		ids = new List<StringTag>();
	}

	
	public final List<StringTag> getIds2()
	{
		return ids;
	}
	
	/**
	 * Replaces the list without touching the count tag, so callers keep the two in step
	 * themselves.
	 */
	public final void setIds(List<StringTag> value)
	{
		ids = value;
	}

	public final IntTag getCount()
	{
		return count;
	}
	
	public final void setCount(IntTag value)
	{
		count = value;
	}
	
	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
}
