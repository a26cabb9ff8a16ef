package com.belvovio.editor.internal.c.a.pd.internal.cache3;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptProperty;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.CompositeIterable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

/**
 Represents a local cache with synchronized access to the items. Uses a list
 to satisfy this demand.
 */
class SynchronizedListCache implements Cache2
{

	// The internal list of all stored keys
	private IGenericList<String> keys;
	// The internal list of all stored values
	private IGenericList<ScriptProperty> values;

	/**
	 Creates a new instance of an SynchronizedListCache.
	 */
	public SynchronizedListCache()
	{
		// keys and values are parallel lists: index i in keys names the item at index i in values.
		// Every change must touch both lists at the same index, or every later lookup pairs the
		// wrong item.
		this.keys = new GenericList<String>(5);
		this.values = new GenericList<ScriptProperty>(5);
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
		// Writers lock on the keys list, which guards both lists, so the two appends happen
		// together. A repeated name is appended again instead of replacing the old entry.
		synchronized (this.keys)
		{
			this.keys.addItem(name);
			this.values.addItem(item);
		}

		return item;
	}

	/**
	 Deletes a stored item from the list of cached items.
	 @param name Name of the item.
	 */
	@Override
	public void remove(String name)
	{
		synchronized (this.keys)
		{
			// indexOfItem returns the first match, so only the earliest pair with this name is
			// removed from both lists.
			final int index = this.keys.indexOfItem(name);
			this.keys.removeAt(index);
			this.values.removeAt(index);
		}
	}

	/**
	 Gets a item from the list of cached items.
	 @param name Name of the item.
	 @return The item.
	 */
	@Override
	public ScriptProperty get(String name)
	{
		// With a repeated name, this returns the value paired with the earliest entry.
		final int index = this.keys.indexOfItem(name);
		return this.values.get_Item(index);
	}

	@Override
	public boolean tryGet(String name, ScriptProperty[] result)
	{
		final int i = this.keys.indexOfItem(name);
		// A negative index means the name is absent. The slot is cleared so the caller never sees
		// a value left from an earlier call.
		if (i < 0)
		{
			result[0] = null;
			return false;
		}
		else
		{
			result[0] = this.values.get_Item(i);
			return true;
		}
	}

	/**
	 Determines the number of available items.
	 @return The number.
	 */
	@Override
	public int count()
	{
		return this.keys.size();
	}

	/**
	 Gets the list of all stored items.
	 @return The available items.
	 */
	@Override
	public IReadOnlyList<ScriptProperty> values()
	{
		// Returns the field itself, not a copy, so it reflects later puts and removes.
		return this.values;
	}

	/**
	 Gets the enumerator to iterate over all stored items.
	 @return The iterator.
	 */
	@Override
	public Enumerator<KeyValuePair2<String, ScriptProperty>> iterator()
	{
		final CompositeIterable<String, KeyValuePair2<String, ScriptProperty>> combined = new CompositeIterable<String, KeyValuePair2<String, ScriptProperty>>();
		combined.addSource(this.keys, new ResultDelegate<String, KeyValuePair2<String, ScriptProperty>>()
		{
			@Override
			public KeyValuePair2<String, ScriptProperty> invoke(String key)
			{
				// Each key is mapped back to its pair by a fresh index search. With duplicate
				// names, every occurrence yields the first pair's value, and a full pass costs one
				// search per key.
				final int index = keys.indexOfItem(key);
				return new KeyValuePair2<String, ScriptProperty>(keys.get_Item(index), values.get_Item(index));
			}
		});
		return combined.iterator();
	}

}
