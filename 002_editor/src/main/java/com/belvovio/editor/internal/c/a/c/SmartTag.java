/*
 * Holds one smart tag of a cell: deleted and linked flags, a property collection, and a shared
 * SmartTagInfo entry that supplies the tag's URI and name.
 */
package com.belvovio.editor.internal.c.a.c;

public class SmartTag
{
	private SmartTagCollection collection;
	private boolean deleted;
	private boolean linked;
	private SmartTagInfo data;
	private SmartTagPropertyCollection properties;

	SmartTag(SmartTagCollection collection)
	{
		this.collection = collection;
		this.properties = new SmartTagPropertyCollection();
	}

	/** 
	 Indicates if this smart tag was deleted from the cell.

	*/
	public boolean getDeleted()
	{
		return deleted;
	}

	public void setDeleted(boolean value)
	{
		deleted = value;
	}

	boolean getLinked()
	{
		return linked;
	}

	void setLinked(boolean value)
	{
		linked = value;
	}

	/** 
	 information about the smart tags.

	*/
	SmartTagInfo getData()
	{
		return data;
	}

	void setData(SmartTagInfo value)
	{
		data = value;
	}
	/** 
	 additional information associated with the smart tag.

	*/
	public SmartTagPropertyCollection getProperties()
	{
		return properties;
	}

	public void setProperties(SmartTagPropertyCollection value)
	{
		properties = value;
	}

	/**
	 * Reads through data, which the constructor leaves unset, so setData or setLink must run
	 * first.
	 */
	public String getUri()
	{
		return data.getUri();
	}

	public String getName()
	{
		return data.getName();
	}

	/**
	 * Registers the URI and name in the workbook's smart tag info list, reached through the owning
	 * collection, setting and worksheet, then points this tag at the entry at the returned index.
	 */
	public void setLink(String uri, String name)
	{
		WorksheetCollection cells = collection.getSetting().getWorksheet().worksheets;
		int index = cells.getSmartTagInfos().add(uri, name);
		SmartTagInfo newData = cells.getSmartTagInfos().get(index);
		data = newData;
	}
}
