package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.Iterator;
import java.util.Map;

/**
 * Represents the collection of properties in a document.
 */
public abstract class DocumentPropertyCollection implements Iterable<DocumentProperty>
{
	/**
	 * Properties are reachable both by name and by zero-based index.
	 */
	private ItemList<DocumentProperty> items;

	/*package private*/ DocumentPropertyCollection()
	{
		this.items = new ItemList<DocumentProperty>(false);
	}

	/**
	 * Returns the number of properties in the collection.
	 */
	public int getCount()
	{
		return items.getCount();
	}

	public DocumentProperty get(String name)
	{
		MapUtil.checkNotNull(name, "name");
		return items.get(name);
	}

	/**
	 * Gets the property at the specified index. 0 for the first property, 1 for the second, and so on.
	 */
	public DocumentProperty get(int index)
	{
		return items.getAt(index);
	}

	@Override
	public Iterator<DocumentProperty> iterator()
	{
		return items.values().iterator();
	}

	/*package private*/ final DocumentProperty getOrCreate(String name, Object template)
	{
		MapUtil.checkNotNull(name, "name");
		MapUtil.checkNotNull(template, "value");

		// An existing property is returned unchanged. The template must still be non-null but is
		// then unused.
		DocumentProperty documentProperty = items.get(name);
		if (documentProperty != null)
			return documentProperty;

		return create(name, template);
	}

	/*package private*/ final DocumentProperty create(String name, Object template)
	{
		MapUtil.checkNotNull(name, "name");
		MapUtil.checkNotNull(template, "value");

		DocumentProperty documentProperty = new DocumentProperty(name, template);
		items.put(name, documentProperty);

		return documentProperty;
	}

	/**
	 * Adds a property with the value under the name (a property of that name is replaced) and
	 * returns it.
	 */
	/*package private*/ final DocumentProperty addValue(String name, Object value)
	{
		return create(name, value);
	}

	/*package private*/ final DocumentProperty addProperty(String name, Object template)
	{
		return create(name, template);
	}

	/**
	 * Checks whether a property with the specified name is present in the collection.
	 */
	public boolean contains(String name)
	{
		return items.containsKey(name);
	}

	/**
	 * Returns the zero-based index of a property with the specified name in the collection.
	 */
	public int indexOf(String name)
	{
		return items.indexOfKey(name);
	}

	/**
	 * Removes the document property with the specified name from the collection.
	 */
	public void remove(String name)
	{
		MapUtil.checkNotNull(name, "name");
		items.removeKey(name);
	}

	/**
	 * Removes the document property with the specified index.
	 */
	public void removeAt(int index)
	{
		items.removeAt(index);
	}

	/**
	 * Removes all properties.
	 */
	public void clear()
	{
		items.clear();
	}

	/*package private*/ final DocumentPropertyCollection copy()
	{
		// createEmpty keeps the copy the same subclass. Each entry is stored under its original
		// key with its copyValue result.
		DocumentPropertyCollection cloneCollection = createEmpty();

		Iterator iterator = items.entrySet().iterator();
		while (iterator.hasNext())
		{
			Map.Entry item = (Map.Entry) iterator.next();
			DocumentProperty cloneProperty = ((DocumentProperty) item.getValue()).copyValue();
			cloneCollection.items.put((String) item.getKey(), cloneProperty);
		}

		return cloneCollection;
	}

	abstract DocumentPropertyCollection createEmpty();
}
