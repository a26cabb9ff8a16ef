/*
 * Reads runs of records into groups, each started by a code-101 record. The groups are collected
 * in a sections list that readSections appends to.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class EntityGroupReader
{
	private List<EntityGroup> private_Sections;
	
	public EntityGroupReader()
	{
		private_Sections = new List<EntityGroup>();
	}

	public final List<EntityGroup> getSections()
	{
		return private_Sections;
	}
	public final void setSections(List<EntityGroup> value)
	{
		private_Sections = value;
	}

	public final TypedValue readSections(DxfReader reader, TypedValue record)
	{
		// Code 101 starts a new group; records before the first group are skipped.
		// Reading stops at code 100 or 0, and that record is returned.
		EntityGroup localEntityGroup = null;
		// The incoming record is handled before any read, so if it already has code 100 or 0 it is
		// returned unchanged and nothing is read.
		TypedValue rec = record;

		while ((rec.getFlags() != 100) && (rec.getFlags() != 0))
		{
			if (rec.getFlags() == 101)
			{
				// The 101 record itself is not stored; for example, records 101, 5, 7, 101, 9, 0
				// give groups [5, 7] and [9] and return the 0 record.
				localEntityGroup = new EntityGroup();
				// Groups are added to the existing list without clearing it, so repeated calls
				// accumulate sections.
				private_Sections.addItem(localEntityGroup);
			}
			else if (localEntityGroup != null)
			{
				localEntityGroup.getItems().addItem(rec);
			}
			rec = reader.readRecord();
		}
		return rec;
	}
}
