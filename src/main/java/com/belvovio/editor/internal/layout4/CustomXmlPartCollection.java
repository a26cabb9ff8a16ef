package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;
import java.util.Iterator;

/**
  Represents collection of custom XML parts in OOXML document package.
*/
@SuppressWarnings("all")
public class CustomXmlPartCollection implements Iterable<CustomXmlPart>
{
	private ArrayList<CustomXmlPart> parts = new ArrayList<CustomXmlPart>();
	/**
	  Returns the number of custom XML parts in the current collection.
	*/
	public int getCount()
	{
		return parts.size();
	}
	/**
	  Gets custom XML part with specified index.
	*/
	public CustomXmlPart get(int index)
	{
		return parts.get(index);
	}
	/**
	  Sets custom XML part at specified index.
	*/
	public void set(int index, CustomXmlPart value)
	{
		parts.set(index, value);
	}
	/**
	  Returns Enumerator that iterates through the collection.
	*/
	public Iterator<CustomXmlPart> iterator()
	{
		return parts.iterator();
	}
	/**
	  Appends given custom XML part to the end of the current collection.
	*/
	public void add(CustomXmlPart part)
	{
		ListUtil.addItem(parts, part);
	}
	/**
	  Creates new item with specified id and data and adds it to the collection.
	  
	  @param id Id of the custom XML part.
	  @param data XML data of the custom XML part.
	  @return A newly created CustomXmlPart object.
	*/
	public CustomXmlPart add(String id, String data)
	{
		CustomXmlPart part = new CustomXmlPart();
		part.setId(id);
		// setId has already checked the id, so a null id fails before anything is added. The text
		// is encoded with the default code page.
		part.setData(CodePage.getDefault().encode(data));
		// There is no check for an existing id, so duplicates can be added. getById then returns
		// the first one.
		ListUtil.addItem(parts, part);
		return part;
	}
	/**
	  Removes an element at the specified index.
	*/
	public void removeAt(int index)
	{
		parts.remove(index);
	}
	/**
	  Removes all parts from the current collection.
	*/
	public void clear()
	{
		parts.clear();
		// Clearing also drops the extra data, so an emptied collection carries nothing over.
		extraData = null;
	}
	/**
	  Gets custom XML part with specified id.
	  
	  @param id Id of the custom XML part.
	*/
	public CustomXmlPart getById(String id)
	{
		// A linear search that returns the first match, or null when none matches or the
		// collection is empty.
		for (CustomXmlPart part : parts)
			if (StringFormatter.isEqual(part.getId(), id))
				return part;
		return null;
	}
	/**
	  Clones current collection of custom XML parts.
	*/
	public CustomXmlPartCollection deepClone()
	{
		CustomXmlPartCollection result = new CustomXmlPartCollection();
		for (CustomXmlPart part : this)
			result.add(part.deepClone());
		if (extraData != null)
		{
			// The extra bytes are copied, so the clone and the original can change independently.
			// Null stays null.
			result.extraData = new byte[extraData.length];
			System.arraycopy(extraData, 0, result.extraData, 0, extraData.length);
		}
		return result;
	}
	private byte[] extraData;
	final byte[] getExtraData()
	{
		return extraData;
	}
	final void setExtraData(byte[] value)
	{
		// Stored as given, without the copy that deepClone makes.
		extraData = value;
	}
	/**
	  Initializes a new instance of the CustomXmlPartCollection class.
	*/
	public CustomXmlPartCollection()
	{
	}
}
