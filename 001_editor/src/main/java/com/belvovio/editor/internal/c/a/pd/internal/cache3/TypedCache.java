package com.belvovio.editor.internal.c.a.pd.internal.cache3;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptProperty;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.CompositeIterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.SelectIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Represents a standard cache with quick access to the items.
 */
class TypedCache implements Cache2
{

	//A structure for storing the items
	private IGenericDictionary<String, ScriptProperty> items;

	/**
	 Creates a new instance of a TypedCache.
	 */
	public TypedCache()
	{
		// Default capacity, unlike the five-slot start of the other caches.
		this.items = new Dictionary2<String, ScriptProperty>();
	}

	/**
	 Stores an item to the list of cached items.
	 @param name Name of the item.
	 @param item The item to register.
	 @return The registered item.
	 */
	@Override
	public ScriptProperty put(String name, ScriptProperty item)
	{
		// Adds through addItem rather than the indexer assignment DictionaryCache uses, so a
		// repeated name follows the dictionary's add rules instead of overwriting.
		this.items.addItem(name, item);
		return item;
	}

	/**
	 Deletes a stored item from the list of cached items.
	 @param name Name of the item.
	 */
	@Override
	public void remove(String name)
	{
		this.items.removeItemByKey(name);
	}

	/**
	 Gets a item from the list of cached items.
	 @param name Name of the item.
	 @return The item or {@code null}.
	 */
	@Override
	public ScriptProperty get(String name)
	{
		// The as-cast yields null for any value that is not a ScriptProperty, including a stored
		// null.
		return TypeHelper.as(this.items.get_Item(name), ScriptProperty.class);
	}

	@Override
	public boolean tryGet(String name, ScriptProperty[] result)
	{
		// Found means non-null, so a name stored with a null item is reported as absent.
		result[0] = get(name);
		return result[0] != null;
	}

	/**
	 Determines the number of available items.
	 @return The number.
	 */
	@Override
	public int count()
	{
		return this.items.size();
	}

	/**
	 Gets the list of all stored items.
	 @return The available items.
	 */
	@Override
	public IReadOnlyList<ScriptProperty> values()
	{
		final CompositeIterable<ScriptProperty, ScriptProperty> list = new CompositeIterable<ScriptProperty, ScriptProperty>();
		list.addSource(values(), new ResultDelegate<ScriptProperty, ScriptProperty>()
		{
			@Override
			public ScriptProperty invoke(ScriptProperty property)
			{
				return property;
			}
		});
		return list;
	}

	/**
	 Gets the enumerator to iterate over all stored items.
	 @return The iterator.
	 */
	@Override
	public Enumerator<KeyValuePair2<String, ScriptProperty>> iterator()
	{
		// The filter returns true for every pair, so nothing is skipped. The selector hands out a
		// new pair carrying the same key and value.
		return new SelectIterator<>(
				this.items,
				new ResultDelegate<KeyValuePair2<String, ScriptProperty>, KeyValuePair2<String, ScriptProperty>>()
				{
					@Override
					public KeyValuePair2<String, ScriptProperty> invoke(KeyValuePair2<String, ScriptProperty> pair)
					{
						return new KeyValuePair2<String, ScriptProperty>(pair.getKey(), pair.getValue());
					}
				},
				new ResultDelegate<KeyValuePair2<String, ScriptProperty>, Boolean>()
				{
					@Override
					public Boolean invoke(KeyValuePair2<String, ScriptProperty> pair)
					{
						return true;
					}
				});
	}


	/**
	 Gets a Java iterator to iterate over all elements.
	 @return The iterator.
	 */
	public ElementIterator toIterable()
	{
		// Returns an Enumerator from iterator(), which compiles only because it is also an
		// ElementIterator.
		return iterator();
	}
}
