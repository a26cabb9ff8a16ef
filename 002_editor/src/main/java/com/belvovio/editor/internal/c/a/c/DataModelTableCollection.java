/*
 * Keeps data model tables in insertion order and finds them by index, by name or by connection
 * name.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DataModelTableCollection extends CollectionBase<DataModelTable>
{
	DataModelTableCollection()
	{
	}

	void add(DataModelTable table)
	{
		ListUtil.add(InnerList, table);
	}

	@Override
	public DataModelTable get(int index)
	{
		return InnerList.get(index);
	}

	public DataModelTable get(String name)
	{
		// Linear search returning the first table whose name matches, or null when none does.
		for (DataModelTable table : this)
			if (StringHelper.areEqual(table.getName(), name))
				return table;
		return null;
	}

	DataModelTable findByConnectionName(String connectionName)
	{
		for (DataModelTable table : InnerList)
			if (StringHelper.areEqual(table.getConnectionName(), connectionName))
				return table;
		return null;
	}

	void copyFrom(DataModelTableCollection source, CopyOptions options)
	{
		// Appends a fresh copy of each source table, leaving existing entries in place.
		for (DataModelTable item : source)
		{
			DataModelTable copy = new DataModelTable();
			copy.copyFrom(item, options);
			add(copy);
		}
	}
}
