package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.Iterator;

/**
  Represents the collection of custom XML properties.
*/
@SuppressWarnings("all")
public class CustomXmlPropertyCollection implements Iterable<CustomXmlProperty>
{
	private ItemList<CustomXmlProperty> properties = new ItemList<CustomXmlProperty>();
	/**
	  Returns the number of the custom XML properties in the collection of custom XML properties.
	*/
	public int getCount()
	{
		return properties.getCount();
	}
	/**
	  Returns the custom XML property with a specified name.
	  
	  @param name Name of the item.
	*/
	public CustomXmlProperty get(String name)
	{
		return properties.get(name);
	}
	/**
	  Returns the custom XML property with a specified index.
	  
	  @param index The location within the collection of the custom XML properties.
	*/
	public CustomXmlProperty get(int index)
	{
		return properties.getAt(index);
	}
	/**
	  Returns Enumerator that iterates through the collection.
	*/
	public Iterator<CustomXmlProperty> iterator()
	{
		return properties.values().iterator();
	}
	/**
	  Adds new custom XML property to the collection.
	*/
	public void add(CustomXmlProperty property)
	{
		// A null property fails on getName before anything is stored. This uses addWithKey, while
		// putProperty uses putWithKey, so the two may treat an existing name differently.
		properties.add(property.getName(), property);
	}
	final void putProperty(CustomXmlProperty property)
	{
		properties.put(property.getName(), property);
	}
	/**
	  Indicates whether the collection contains a CustomXmlProperty object with a specified name.
	  
	  @param name Name of a custom XML property.
	  @return Returns a TRUE value if the <b>Name</b> parameter value matches a name of one of the custom XML properties in the collection.
	*/
	public boolean contains(String name)
	{
		return properties.containsKey(name);
	}
	/**
	  @return Returns the index within the collection, of the item with the specified name.
	*/
	public int indexOfKey(String key)
	{
		return properties.indexOfKey(key);
	}
	/**
	  Removes the custom XML property with the specified name from the collection of custom XML properties.
	  
	  @param name Name of the custom XML property.
	*/
	public void remove(String name)
	{
		properties.removeKey(name);
	}
	/**
	  Removes the custom XML property in the collection at the specified index position.
	*/
	public void removeAt(int index)
	{
		properties.removeAt(index);
	}
	/**
	  Clears all the custom XML properties out of the collection.
	*/
	public void clear()
	{
		properties.clear();
	}
	final CustomXmlPropertyCollection deepClone()
	{
		CustomXmlPropertyCollection result = new CustomXmlPropertyCollection();
		for (CustomXmlProperty prop : this)
			result.add(prop.copy());
		return result;
	}
	/**
	  Initializes a new instance of the CustomXmlPropertyCollection class.
	*/
	CustomXmlPropertyCollection()
	{
	}
}
