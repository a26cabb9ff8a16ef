package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ie.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Comparator;
import java.util.Iterator;

/**

 Collection of extended attribute definitions of a project.

 */
public class ExtendedAttributeDefinitionCollection extends CollectionBase
{
	
	private Project parentProject;
	
	private List<ExtendedAttributeDefinition> definitions;
	
	/**

	 Maps definitions by their IDs.

	 */
	private IGenericDictionary<Integer, ExtendedAttributeDefinition> definitionsById;
	
	/**

	 Holds IDs of actually used values.

	 */
	private UniqueSet<Integer> usedValueIds;
	
	ExtendedAttributeDefinitionCollection(Project parentProject)
	{
		this.initialize(parentProject, new List<ExtendedAttributeDefinition>());
	}
	
	ExtendedAttributeDefinitionCollection(Project parentProject, IGenericEnumerable<ExtendedAttributeDefinition> definitions)
	{
		this.initialize(parentProject, new List<ExtendedAttributeDefinition>(definitions));
		
		Iterator<ExtendedAttributeDefinition> iterator = this.definitions.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ExtendedAttributeDefinition definition = iterator.next();
				definition.setProject(parentProject);
				this.definitionsById.addItem(definition.getId(), definition);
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

	 Adds an item.

	 @param item The specialized attribute definition to add.
	 @return true if definition was added; otherwise, returns false.

	 */
	public final boolean add(ExtendedAttributeDefinition item)
	{
		if (item == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}
		
		if (StringFormatter.isNullOrEmpty(item.getFieldId()))
		{
			throw new ArgumentException(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
		}
		
		if (this.definitionsById.containsKey(item.getId()))
		{
			return false;
		}
		
		Iterator iterator = item.getOutlineValues().iterator();
		try
		{
			while (iterator.hasNext())
			{
				OutlineValue value = (OutlineValue) iterator.next();
				if (this.usedValueIds.contains(value.getValueId()))
				{
					throw new InvalidOperationException(StringFormatter.concat(new String[] {}));
				}
				this.usedValueIds.add(value.getValueId());
			}
		}
		finally
		{
			if (TypeResolver.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		
		this.definitions.add(item);
		this.definitionsById.addItem(item.getId(), item);
		item.setProject(this.getParentProject());
		
		return true;
	}
	
	/**

	 Adds definitions missed in current set using their IDs for exclusion test.

	 @param collection The set of possibly missing definitions.

	 */
	final void addMissing(Iterable<ExtendedAttributeDefinition> collection)
	{
		Iterator<ExtendedAttributeDefinition> iterator = collection.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ExtendedAttributeDefinition item = iterator.next();
				if (this.definitionsById.containsKey(item.getId()))
				{
					continue;
				}
				
				this.definitions.addItem(item);
				this.definitionsById.addItem(item.getId(), item);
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

	 Removes all items from collection.

	 */
	@Override
	public final void clear()
	{
		this.definitions.clear();
		this.definitionsById.clear();
	}
	
	/**

	 Determines whether current collection contains specified item. Definitions are compared by ID.

	 @param item The definition to locate.
	 @return true if contains specified item; otherwise, false.

	 */
	public final boolean contains(ExtendedAttributeDefinition item)
	{
		return item != null && this.definitionsById.containsKey(item.getId());
	}
	
	/**

	 Copies all definitions to given array, starting from specified index in target array.

	 @param array The one-dimensional target array.
	 @param arrayIndex The zero-based starting index in the array.

	 */
	public final void copyTo(ExtendedAttributeDefinition[] array, int arrayIndex)
	{
		this.definitions.copyToTArray(array, arrayIndex);
	}
	
	public final ExtendedAttributeDefinition getById(int valueId)
	{
		final ExtendedAttributeDefinition[] value = { null };
		this.definitionsById.tryGetValue(valueId, value);
		return value[0];
	}
	
	final ExtendedAttributeDefinition findByFieldId(String fieldId)
	{
		ExtendedAttributeDefinition result = null;
		
		Iterator<ExtendedAttributeDefinition> iterator = this.definitions.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ExtendedAttributeDefinition def = iterator.next();
				if (StringFormatter.equals(def.getFieldId(), fieldId))
				{
					result = def;
					break;
				}
			}
		}
		finally
		{
			if (TypeResolver.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		
		return result;
	}
	
	/**

	 Searches definition for matching attribute.

	 @param isCustom Matching attribute is also a custom attribute.
	 @param typeId Matching attribute also have specified type.
	 @param fieldId_in Matching attribute should reference the same Field.
	 @return null if definition was not found; otherwise, returns an ExtendedAttributeDefinition.

	 */
	final ExtendedAttributeDefinition findMatching(boolean isCustom, int typeId, String fieldId_in)
	{
		final String fieldId = StringFormatter.normalize(fieldId_in);
		ExtendedAttributeDefinition result = null;
		
		Iterator<ExtendedAttributeDefinition> iterator = this.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ExtendedAttributeDefinition def = iterator.next();
				if ((def.isCustom() == isCustom) && (def.getElementType() == typeId) && def.matchesName(fieldId))
				{
					result = def;
					break;
				}
			}
		}
		finally
		{
			if (TypeResolver.is(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		
		return result;
	}
	
	/**

	 Gets owner Project.

	 @return The parent project.

	 */
	public final Project getParentProject()
	{
		return this.parentProject;
	}
	
	private void setParentProject(Project value)
	{
		this.parentProject = value;
	}
	
	final ExtendedAttributeDefinition getDefinitionAt(int index)
	{
		return this.get(index);
	}
	
	private void initialize(Project parentProject, List<ExtendedAttributeDefinition> definitions)
	{
		this.setParentProject(parentProject);
		this.definitions = definitions;
		
		this.definitionsById = new Dictionary<Integer, ExtendedAttributeDefinition>();
		this.usedValueIds = new UniqueSet<Integer>();
	}
	
	/**

	 Inserts an item to the list at specified index.

	 @param index The zero-based index at which value should be inserted.
	 @param item The specialized attribute definition to insert.

	 */
	public final void insert(int index, ExtendedAttributeDefinition item)
	{
		if (item == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}
		
		if (this.definitionsById.containsKey(item.getId()))
		{
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}
		
		this.definitions.insertItem(index, item);
		this.definitionsById.addItem(item.getId(), item);
	}
	
	/**

	 Gets the ExtendedAttributeDefinition at specified index.

	 */
	@Override
	public ExtendedAttributeDefinition get(int index)
	{
		return this.definitions.get(index);
	}
	
	@Override
	public void copyTo(Object[] array, int index)
	{
		this.copyTo((ExtendedAttributeDefinition[]) array, index);
	}
	
	@Override
	public void sort(final Comparator comparer)
	{
		super.sort(comparer);
	}
	
	/**

	 Returns an iterator over the collection.

	 @return An iterator that can be used to iterate through the collection.

	 */
	@Override
	public Iterator<ExtendedAttributeDefinition> iterator()
	{
		return this.definitions.iterator();
	}
	
	/**

	 Removes the specified definition from this collection.

	 @param obj The attribute definition to remove.
	 @return true if item was successfully removed; false if not.

	 */
	@Override
	public final boolean remove(Object obj)
	{
		if (obj == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}
		
		final ExtendedAttributeDefinition item = TypeResolver.as(obj, ExtendedAttributeDefinition.class);
		
		if (item == null)
		{
			return false;
		}
		
		return this.definitionsById.removeItemByKey(item.getId()) && this.definitions.removeItem(item);
	}
	
	/**

	 Removes the ExtendedAttributeDefinition at specified index.

	 @param index The zero-based index of item to remove.

	 */
	@Override
	public final ExtendedAttributeDefinition remove(int index)
	{
		if (index < 0 || index >= this.definitions.size())
		{
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));
		}
		
		final ExtendedAttributeDefinition result = this.definitions.get(index);
		this.definitionsById.removeItemByKey(result.getId());
		
		this.definitions.remove(index);
		
		return result;
	}
	
	@Override
	Object getItemAt(int index)
	{
		return this.getDefinitionAt(index);
	}
	
	@Override
	public Object set(int i, Object object)
	{
		return this.set(i, (ExtendedAttributeDefinition) object);
	}
	
	@Override
	public boolean add(Object object)
	{
		return this.add((ExtendedAttributeDefinition) object);
	}
	
	/**

	 Sets an item at specified position.

	 @param index The zero-based index of a position for setting item.
	 @param item The specialized attribute definition to set.
	 @return The ExtendedAttributeDefinition previously stored at specified position.

	 */
	public final ExtendedAttributeDefinition set(int index, ExtendedAttributeDefinition item)
	{
		return this.definitions.set(index, item);
	}
	
	@Override
	public final int size()
	{
		return this.definitions.size();
	}
	
	public final java.util.List<ExtendedAttributeDefinition> toList()
	{
		return List.toJava(this.copyList());
	}
	
	List<ExtendedAttributeDefinition> copyList()
	{
		return new List<ExtendedAttributeDefinition>(this.definitions);
	}
}
