/*
 * Entity holding a replaceable list of StringTag objects that starts empty; the constructor sets
 * mode 51, and visitors dispatch to it through acceptForward.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ExtendedTagList extends DwgVertexEntity
{
	private List<StringTag> tags;
	public final List<StringTag> getTags()
	{
		return this.tags;
	}
	
	public final void setTags(List<StringTag> value)
	{
		// Replaces the list reference itself; later changes to the caller's list show up here.
		this.tags = value;
	}
	
	public ExtendedTagList()
	{
		this.setMode(51);
	
		tags = new List<StringTag>();
	}
	
	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
}
