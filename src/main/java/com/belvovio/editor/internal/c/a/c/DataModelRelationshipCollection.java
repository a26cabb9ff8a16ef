/*
 * Stores data model relationships in insertion order and builds deep copies of another
 * collection's relationships.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

public class DataModelRelationshipCollection extends CollectionBase<DataModelRelationship>
{
	DataModelRelationshipCollection()
	{
	}

	void add(DataModelRelationship relationship)
	{
		ListUtil.add(InnerList, relationship);
	}

	@Override
	public DataModelRelationship get(int index)
	{
		return InnerList.get(index);
	}

	void copyFrom(DataModelRelationshipCollection source, CopyOptions options)
	{
		// Each item gets a new relationship object, and copies are appended after any existing
		// entries.
		for (DataModelRelationship item : source)
		{
			DataModelRelationship copy = new DataModelRelationship();
			copy.copyFrom(item, options);
			add(copy);
		}
	}
}
