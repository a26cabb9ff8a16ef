package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class LeaderStyleCollection extends DwgVertexEntity
{
	/** Returns the header of this node.
	 * @return The header of this node.*/
	public final DxfDictionary getHeader()
	{
		return header;
	}
	public final void setHeader(DxfDictionary value)
	{
		header = value;
	}

	/** Returns a table of Leader style records.
	 * @return A Table of Leader style records.*/
	public final Records getTable()
	{
		return table;
	}
	public final void setTable(Records value)
	{
		table = value;
	}

	/** Returns the entries of the node.*/
	public final List<ObjectRecord> getEntries()
	{
		return entries;
	}
	public final void setEntries(List<ObjectRecord> value)
	{
		entries = value;
	}

	/**
	 * Header and table start null. Only entries is created here, and it starts empty.
	 */
	public LeaderStyleCollection()
	{
		setMode(87);
		// The returned tags are not kept in fields, so no getters exist for these codes. They pass
		// an empty subclass name, unlike the entity tags that name their subclass.
		TagFactory.create(90, this, "");
		TagFactory.create(170, this, "");
		TagFactory.create(91, this, "");
		TagFactory.create(92, this, "");
		TagFactory.create(62, this, "");
		TagFactory.create(93, this, "");
		TagFactory.create(171, this, "");
		TagFactory.create(94, this, "");
		entries = new List<ObjectRecord>();
	}

	/** The header of this node.*/
	private DxfDictionary header;

	/** The table of Leader style records.*/
	private Records table;

	/** The entries of the node.*/
	private List<ObjectRecord> entries;


	@Override
	public void accept(NodeVisitor visitor)
	{
		// Double dispatch: the visitor selects its overload for LeaderStyleCollection.
		visitor.visit(this);
	}
}
