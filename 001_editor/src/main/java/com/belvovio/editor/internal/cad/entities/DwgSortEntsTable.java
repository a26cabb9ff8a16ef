/*
 * Holds three lists and one attached tag on a DwgVertexEntity put into mode 73. The lists are
 * entries pairing an integer with a DbEntity, plus two lists of StringTag handles. The tag is a
 * block record handle attached under "AcDbSortentsTable" with code 330. All lists start empty, and
 * each setter replaces its list with the caller's object. Visitors reach the table through
 * acceptForward.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class DwgSortEntsTable extends DwgVertexEntity
{
	private final StringTag blockRecordHandle;
	private List<StringTag> sortHandles;
	private List<StringTag> entityHandles;
	private List<KeyValuePair<Integer, DbEntity>> sortEntries;

	public DwgSortEntsTable()
	{
		setMode(73);
		this.sortEntries = new List();
		// Only the block record handle goes through createAttached; the three lists are plain
		// fields that this class keeps itself.
		this.blockRecordHandle = ((StringTag)TagFactory.createAttached(330, this, "AcDbSortentsTable"));
		this.sortHandles = new List();
		this.entityHandles = new List();
	}

	public final List<KeyValuePair<Integer, DbEntity>> getSortEntries()
	{
		return this.sortEntries;
	}

	public final void setSortEntries(List<KeyValuePair<Integer, DbEntity>> sortEntries)
	{
		this.sortEntries = sortEntries;
	}

	public final List<StringTag> getEntityHandles()
	{
		return this.entityHandles;
	}

	public final void setEntityHandles(List<StringTag> entityHandles)
	{
		this.entityHandles = entityHandles;
	}

	public final List<StringTag> getSortHandles()
	{
		return this.sortHandles;
	}

	public final void setSortHandles(List<StringTag> sortHandles)
	{
		this.sortHandles = sortHandles;
	}

	public final String getBlockRecordHandle()
	{
		return this.blockRecordHandle.getValue();
	}

	public final void setBlockRecordHandle(String handle)
	{
		this.blockRecordHandle.setValue(handle);
	}

	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
}
