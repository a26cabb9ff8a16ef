/*
 * Holds an ordered list of DbEntity items on a DwgVertexEntity put into mode 74. Visitors reach it
 * through acceptForward, and setItems replaces the whole list.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class DwgRecordList extends DwgVertexEntity
{
	private List<DbEntity> items;

	public DwgRecordList()
	{
		setMode(74);
		this.items = new List();
	}

	public final List<DbEntity> getItems()
	{
		return this.items;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes show through getItems.
	 */
	public final void setItems(List<DbEntity> items)
	{
		this.items = items;
	}

	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
}
