package com.belvovio.editor.internal.c.a.pd.internal.cache3;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptProperty;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 Represents a local cache with quick access to the last item.
 */
public class LastItemCache implements Cache2
{

	// A cache that is used as backup
	private Cache2 cache;
	// The stored last item
	private ScriptProperty lastItem;

	/**
	 Creates a new instance of an LastItemCache.
	 */
	public LastItemCache()
	{
		// The dictionary holds every entry; lastItem is only a one-entry shortcut in front of it
		// and never an entry of its own.
		this.cache = new DictionaryCache();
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
		this.cache.put(name, item);
		// The item just stored becomes the shortcut, so a lookup right after a put skips the
		// dictionary.
		this.lastItem = item;
		return item;
	}

	/**
	 Deletes a stored item from the list of cached items.
	 @param name Name of the item.
	 */
	@Override
	public void remove(String name)
	{
		this.cache.remove(name);

		// The shortcut is matched by the item's own getName(), not by the key it was stored under.
		// Clearing it here stops get and tryGet from returning an item whose name was just
		// removed.
		if (this.lastItem != null && StringUtil.equals(this.lastItem.getName(), name))
		{
			this.lastItem = null;
		}
	}

	/**
	 Gets a item from the list of cached items.
	 @param name Name of the item.
	 @return The item or {@code null}.
	 */
	@Override
	public ScriptProperty get(String name)
	{
		// A hit depends on the item's name. An item stored under a key that differs from its
		// getName() is found only through the backing cache.
		if (this.lastItem != null && StringUtil.equals(this.lastItem.getName(), name))
		{
			return this.lastItem;
		}

		final ScriptProperty item = this.cache.get(name);

		// A miss leaves the shortcut in place, so a failed lookup never evicts the last hit.
		if (item != null)
		{
			this.lastItem = item;
		}

		return item;
	}

	@Override
	public boolean tryGet(String name, ScriptProperty[] result)
	{
		// On a shortcut hit the backing cache is not consulted at all. The result array needs one
		// slot.
		if (this.lastItem != null && StringUtil.equals(this.lastItem.getName(), name))
		{
			result[0] = this.lastItem;
			return true;
		}

		final boolean found = this.cache.tryGet(name, result);
		if (found)
		{
			this.lastItem = result[0];
		}
		
		return found;
	}

	/**
	 Determines the number of available items.
	 @return The number.
	 */
	@Override
	public int count()
	{
		// Counts the backing cache only; the shortcut is not a separate entry.
		return this.cache.count();
	}

	/**
	 Gets the list of all stored items.
	 @return The available items.
	 */
	@Override
	public IReadOnlyList<ScriptProperty> values()
	{
		return this.cache.values();
	}

	/**
	 Gets the enumerator to iterate over all stored items.
	 @return The iterator.
	 */
	@Override
	public Enumerator<KeyValuePair2<String, ScriptProperty>> iterator()
	{
		return this.cache.iterator();
	}

	/**
	 Gets a Java iterator to iterate over all elements.
	 @return The iterator.
	 */
	public ElementIterator toIterable()
	{
		return iterator();
	}
}
