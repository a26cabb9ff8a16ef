/*
 * Ordered list of sort keys, appended with add or placed at a given position with insert.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

public class DataSorterKeyCollection extends CollectionBase<DataSorterKey>
{
	@Override
	public DataSorterKey get(int index)
	{
		return InnerList.get(index);
	}

	void add(DataSorterKey key)
	{
		ListUtil.add(InnerList, key);
	}

	void insert(int index, DataSorterKey key)
	{
		InnerList.add(index, key);
	}

}
