package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/** 
 Represents a collection of CollectionEntry items.
*/
class EntryCollection extends CollectionBase
{
	/** 
	 Adds an entry to the collection.
	*/
	void addEntry(CollectionEntry value)
	{
		ListUtil.add(InnerList, value);
	}

	public CollectionEntry getEntry(int index)
	{
		return InnerList.get(index);
	}

	/** 
	 Returns a copy of current EntryCollection.
	 
	 EntryCollection - copy of current EntryCollection.
	*/
	EntryCollection cloneList()
	{
		// Builds new entries with the same name, value and flag. The value is assigned, not
		// copied.
		EntryCollection newColl = new EntryCollection();
		for (CollectionEntry entry : (Iterable<CollectionEntry>) this)
		{
			CollectionEntry newEntry = new CollectionEntry();
			newEntry.name = entry.name;
			newEntry.value = entry.value;
			newEntry.flag = entry.flag;
			ListUtil.add(newColl.InnerList, newEntry);
		}
		return newColl;
	}

	/** 
	 Helper method for cloning collection
	 
	 source collection
	 copy options
	*/
	void copyFrom(EntryCollection src, CopyOptions opts)
	{
		// Appends to any existing entries; nothing is cleared first.
		for (CollectionEntry entry : (Iterable<CollectionEntry>) src)
		{
			CollectionEntry newEntry = new CollectionEntry();
			newEntry.name = entry.name;
			newEntry.value = entry.value;
			newEntry.flag = entry.flag;
			addEntry(newEntry);
		}
	}

	@Override
	public Object get(int index)
	{
		return getEntry(index);
	}
}
