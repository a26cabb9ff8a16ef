/*
 * Creates a record in mode 95 with three tags attached under "AcDbModelDocViewStyle" and an empty
 * list of integer-to-DbEntity entries. Visitors reach it through acceptForward.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class DwgViewStyleRecord extends DwgVertexEntity
{
	private List<KeyValuePair<Integer, DbEntity>> entries;

	public final List<KeyValuePair<Integer, DbEntity>> getEntries()
	{
		return this.entries;
	}

	public final void setEntries(List<KeyValuePair<Integer, DbEntity>> entries)
	{
		this.entries = entries;
	}

	public DwgViewStyleRecord()
	{
		setMode(95);

		String subclass = "AcDbModelDocViewStyle";

		// The returned tags are not stored, so this class offers no accessors for codes 70, 3 and
		// 290.
		TagFactory.createAttached(70, this, subclass);
		TagFactory.createAttached(3, this, subclass);
		TagFactory.createAttached(290, this, subclass);
		setEntries(new List());
	}

	@Override
	public void acceptForward(NodeVisitor visitor)
	{
		visitor.visit(this);
	}
}
