package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Smart tags attached to a single cell, identified by zero-based row and column.
 */
public class SmartTagCollection extends CollectionBase<SmartTag>
{
	private SmartTagSetting setting;
	private int row;
	private int column;

	SmartTagSetting getSetting()
	{ return setting; }

	SmartTagCollection(SmartTagSetting setting, int row, int column)
	{
		this.setting = setting;
		this.row = row;
		this.column = column;
	}

	/** 
	 Defines the zero-based row index of the contents of a cell.

	*/
	public int getRow()
	{
		return row;
	}

	/** 
	 Defines the zero-based column index of the contents of a cell.

	*/
	public int getColumn()
	{
		return column;
	}

	/** 
	 defines smart tags.

	*/
	@Override
	public SmartTag get(int index)
	{
		return InnerList.get(index);
	}

	/** 
	 Adds a smart tag to the smart tag collection.
	 
	 @param uri The identifier for a smart tag recognizer.
	 @param name The name for a particular smart tag type.
	 @return The index of the new smart tag in the collection.
	*/
	public int add(String uri, String name)
	{
		// The uri and name are registered in the workbook-wide info list first, and the tag then
		// refers to that entry.
		int index = setting.getWorksheet().worksheets.getSmartTagInfos().add(uri, name);
		SmartTagInfo data = setting.getWorksheet().worksheets.getSmartTagInfos().get(index);
		SmartTag tag = new SmartTag(this);
		tag.setData(data);
		ListUtil.addItem(InnerList, tag);
		return getCount() - 1;
	}

	/**
	 * Appends an already built tag without registering any info.
	 */
	int appendTag(SmartTag tag)
	{
		ListUtil.addItem(InnerList, tag);
		return getCount() - 1;
	}
}
