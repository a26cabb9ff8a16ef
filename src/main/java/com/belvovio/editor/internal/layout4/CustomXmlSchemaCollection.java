package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
  Represents the collection of the custom XML schemas defined for the custom XML part.
*/
@SuppressWarnings("all")
public class CustomXmlSchemaCollection implements Iterable<String>
{
	private ArrayList<String> schemas = new ArrayList<String>();
	/**
	  Returns the number of the custom XML schemas in the collection of custom XML schemas.
	*/
	public int getCount()
	{
		return schemas.size();
	}
	/**
	  Returns a custom XML schema with specified index.
	*/
	public String get(int index)
	{
		return schemas.get(index);
	}
	/**
	  Sets a custom XML schema with specified index.
	*/
	public void set(int index, String value)
	{
		schemas.set(index, value);
	}
	/**
	  Returns Enumerator that iterates through the collection.
	*/
	public Iterator<String> iterator()
	{
		return schemas.iterator();
	}
	/**
	  Adds the given schema to the end of the current collection.
	  
	  @param value The namespace URI of a custom XML schema.
	*/
	public void add(String value)
	{
		// Null is rejected, but duplicates are allowed.
		MapUtil.checkNotNull(value, "value");
		ListUtil.addItem(schemas, value);
	}
	/**
	  Finds the passed string value in the collection of custom XML schemas. Returns the index of the item if found; otherwise, returns -1.
	  
	  @param value The XML namespace URI to search for in the collection of the custom XML schemas.
	*/
	public int indexOf(String value)
	{
		// Matching uses String.equals, so it is case-sensitive. Returns -1 when the value is
		// absent.
		return schemas.indexOf(value);
	}
	/**
	  Removes a custom XML schema with specified namespace URI.
	  
	  @param value The namespace URI of a custom XML schema.
	*/
	public void remove(String value)
	{
		// Removes only the first equal entry. Nothing happens if the value is absent.
		schemas.remove(value);
	}
	/**
	  Removes a custom XML schema from the collection of the custom XML schema at the specified index position.
	*/
	public void removeAt(int index)
	{
		// With an int argument Java picks remove(int), so this removes by position, not by value.
		schemas.remove(index);
	}
	/**
	  Clears all the custom XML schemas out of the collection.
	*/
	public void clear()
	{
		schemas.clear();
	}
	/**
	  Creates deep clone of the current schema collection.
	*/
	public CustomXmlSchemaCollection deepClone()
	{
		CustomXmlSchemaCollection result = new CustomXmlSchemaCollection();
		// Strings are immutable, so copying the references is a full copy. Each one passes through
		// add and its null check.
		for (String schema : this)
			result.add(schema);
		return result;
	}
	/**
	  Initializes a new instance of the CustomXmlSchemaCollection class.
	*/
	CustomXmlSchemaCollection()
	{
	}
}
