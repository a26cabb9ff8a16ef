/*
 * Creates an entity whose only field is an initially empty list of typed values, after calling
 * TagFactory for seven group codes under an empty subclass name.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ObjectRecord extends DwgVertexEntity
{
	private List<TypedValue> entries;

	public final List<TypedValue> getEntries()
	{
		return entries;
	}

	public final void setEntries(List<TypedValue> value)
	{
		entries = value;
	}

	public ObjectRecord()
	{
		setMode(90);

		// The returned tags are not stored in any field, so this class exposes no accessors for
		// them.
		TagFactory.create(90, this, "");
		TagFactory.create(91, this, "");
		TagFactory.create(62, this, "");
		TagFactory.create(92, this, "");
		TagFactory.create(340, this, "");
		TagFactory.create(93, this, "");
		TagFactory.create(40, this, "");

		entries = new List<TypedValue>();
	}

	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
}
