package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ie.TypeResolver;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Comparator;
import java.util.Iterator;

/**

 Main collection of extended attributes.

 */
public class ExtendedAttributeCollection extends CollectionBase
{
	
	private final List<ExtendedAttribute> attributes;
	
	private final ExtendedItem owner;
	
	ExtendedAttributeCollection(List<ExtendedAttribute> extendedAttributes, ExtendedItem owner)
	{
		this.owner = owner;
		this.attributes = extendedAttributes;
		this.attachAll();
	}
	
	ExtendedAttributeCollection(ExtendedItem owner)
	{
		this.owner = owner;
		this.attributes = new List<ExtendedAttribute>();
		this.attachAll();
	}
	
	/**

	 Adds the specified ExtendedAttribute object.

	 @param value The attribute to add.

	 */
	public final boolean add(ExtendedAttribute value)
	{
		if (value == null)
		{
			return false;
		}
		
		value.setNode(owner);
		this.attributes.addItem(value);
		
		return true;
	}
	
	/**

	 Removes all items from the list.

	 */
	@Override
	public final void clear()
	{
		Iterator<ExtendedAttribute> iterator = this.attributes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().setNode(null);
			}
		}
		finally
		{
			if (TypeResolver.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		this.attributes.clear();
	}
	
	/**

	 Determines whether a specified ExtendedAttribute is in this ExtendedAttributeCollection.

	 @param value Attribute to search for.
	 @return true if value is found in this ExtendedAttributeCollection; otherwise, false.

	 */
	public final boolean contains(ExtendedAttribute value)
	{
		return this.attributes.containsItem(value);
	}
	
	/**

	 Copies the entire ExtendedAttributeCollection to a one-dimensional array of ExtendedAttribute objects, starting at the specified index of the target array.

	 @param array The one-dimensional array that is the destination of the elements copied from ExtendedAttributeCollection.
	 @param index The zero-based index in the specified array at which copying begins.

	 */
	public final void copyTo(ExtendedAttribute[] array, int index)
	{
		this.attributes.copyToTArray(array, index);
	}
	
	final ExtendedAttribute getByFieldId(int fieldId)
	{
		return this.findByFieldId(Int32Extensions.toString(fieldId));
	}
	
	final ExtendedAttribute findByFieldId(String fieldId)
	{
		Iterator<ExtendedAttribute> iterator = this.attributes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ExtendedAttribute attr = iterator.next();
				if (StringFormatter.equals(attr.getFieldId(), fieldId))
				{
					return attr;
				}
			}
			return null;
		}
		finally
		{
			if (TypeResolver.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}
	
	/**

	 Gets or sets a ExtendedAttribute object at a specified index in the list.
	 @param index The index value at which to get or set.

	 */
	@Override
	public final ExtendedAttribute get(int index)
	{
		return this.attributes.getItem(index);
	}
	
	final ExtendedAttribute getAttributeAt(int index)
	{
		return this.get(index);
	}
	
	/**

	 Returns the index in the ExtendedAttributeCollection of the first occurrence of a specified ExtendedAttribute object.

	 @param value The ExtendedAttribute object to locate in the ExtendedAttributeCollection.
	 @return The index in the ExtendedAttributeCollection of the first occurrence of value parameter, if found in the collection; otherwise, -1.

	 */
	public final int indexOf(ExtendedAttribute value)
	{
		return this.attributes.indexOf(value);
	}
	
	private void attachAll()
	{
		Iterator<ExtendedAttribute> iterator = this.attributes.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().setNode(owner);
			}
		}
		finally
		{
			if (TypeResolver.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}
	
	/**

	 Inserts a ExtendedAttribute object into this ExtendedAttributeCollection at a specified index.

	 @param index The zero-based index at which value should be inserted.
	 @param value The ExtendedAttribute object to insert into the ExtendedAttributeCollection.
	 All pre-existing items are shifted up.

	 */
	public final void insert(int index, ExtendedAttribute value)
	{
		if (value != null)
		{
			value.setNode(owner);
		}
		
		this.attributes.insertItem(index, value);
	}
	
	@Override
	public Iterator<ExtendedAttribute> iterator()
	{
		return this.attributes.iterator();
	}
	
	/**

	 Removes the first occurrence of a specific ExtendedAttribute object from the ExtendedAttributeCollection.

	 @param value The ExtendedAttribute object to remove from the ExtendedAttributeCollection.
	 @return true if ExtendedAttribute existed and was removed, false if ExtendedAttribute was not found.

	 */
	@Override
	public final boolean remove(Object value)
	{
		if (value != null)
		{
			((ExtendedAttribute) value).setNode(null);
		}
		
		return this.attributes.remove(value);
	}
	
	/**

	 Removes the ExtendedAttribute object at the specified index.

	 @param index The zero-based index of the entry to remove.

	 */
	@Override
	public final ExtendedAttribute remove(int index)
	{
		final ExtendedAttribute result = this.attributes.getItem(index);
		
		if (result != null)
		{
			result.setNode(null);
		}
		
		this.attributes.removeAt(index);
		
		return result;
	}
	
	final void removeAtIndex(int index)
	{
		this.attributes.removeAtIndex(index);
	}
	
	public final ExtendedAttribute set(int index, ExtendedAttribute value)
	{
		final ExtendedAttribute oldValue = this.attributes.getItem(index);
		
		if (oldValue != null)
		{
			oldValue.setNode(null);
		}
		
		this.attributes.setItem(index, value);
		
		if (value != null)
		{
			value.setNode(owner);
		}
		
		return oldValue;
	}
	
	/**

	 Gets the total number of elements actually contained in the ExtendedAttributeCollection.

	 */
	@Override
	public final int size()
	{
		return this.attributes.size();
	}
	
	final void sortByFieldId()
	{
		this.attributes.sort(new FieldIdComparer());
	}
	
	List<ExtendedAttribute> copyList()
	{
		return new List<ExtendedAttribute>(this.attributes);
	}
	
	private static final class FieldIdComparer implements Comparator<ExtendedAttribute>
	{
		public final int compareFieldIds(ExtendedAttribute x, ExtendedAttribute y)
		{
			if (x == null && y == null) return 0;
			if (x == null) return -1;
			if (y == null) return 1;
			return StringFormatter.compare(x.getFieldId(), y.getFieldId(), (short) 4);
		}
		
		public int compare(ExtendedAttribute x, ExtendedAttribute y)
		{
			return compareFieldIds(x, y);
		}
	}
	@Override
	public void copyTo(Object[] array, int index)
	{
		this.copyTo((ExtendedAttribute[]) array, index);
	}
	@Override
	public void sort(final Comparator comparer) 
	{
		super.sort(comparer);
	}
	@Override
	Object getItemAt(int index)
	{
		return this.getAttributeAt(index);
	}
	@Override
	public Object set(int i, Object object) 
	{
		return this.set(i, (ExtendedAttribute) object);
	}
	@Override
	public boolean add(Object object)
	{
		return this.add((ExtendedAttribute) object);
	}
}
