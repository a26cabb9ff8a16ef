package com.belvovio.editor.internal.c.a.pd.internal.cache3;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptProperty;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

/**
 Represents a local cache with quick access to the items. Uses a dictionary
 to satisfy this demand.
 */
class DictionaryCache implements Cache2
{

	// The internal dictionary
	private Dictionary2<String, ScriptProperty> dictionary;

	/**
	 Creates a new instance of an DictionaryCache.
	 */
	public DictionaryCache()
	{
		// Starts with room for five entries, sized for the small per-scope tables this cache
		// holds.
		this.dictionary = new Dictionary2<String, ScriptProperty>(5);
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
		// Indexer assignment, so putting a name that is already present replaces its item instead
		// of adding a second entry.
		this.dictionary.set_Item(name, item);
		return item;
	}

	/**
	 Deletes a stored item from the list of cached items.
	 @param name Name of the item.
	 */
	@Override
	public void remove(String name)
	{
		this.dictionary.removeItemByKey(name);
	}

	/**
	 Gets a item from the list of cached items.
	 @param name Name of the item.
	 @return The item or {@code null}.
	 */
	@Override
	public ScriptProperty get(String name)
	{
		// One-slot array standing in for an out parameter; it starts as null, so a name that isn't
		// stored makes get return null.
		final ScriptProperty[] item = new ScriptProperty[] {null};
		tryGet(name, item);
		return item[0];
	}

	/**
	 * The result array must have at least one slot; the dictionary writes the found item into slot
	 * zero.
	 */
	@Override
	public boolean tryGet(String name, ScriptProperty[] result)
	{
		return this.dictionary.tryGetValue(name, result);
	}

	/**
	 Determines the number of available items.
	 @return The number.
	 */
	@Override
	public int count()
	{
		return this.dictionary.size();
	}

	/**
	 Gets the list of all stored items.
	 @return The available items.
	 */
	@Override
	public IReadOnlyList<ScriptProperty> values()
	{
		return this.dictionary.getValues();
	}

	/**
	 Gets the enumerator to iterate over all stored items.
	 @return The iterator.
	 */
	@Override
	public Enumerator<KeyValuePair2<String, ScriptProperty>> iterator()
	{
		return this.dictionary.iterator();
	}

	/**
	 Gets a Java iterator to iterate over all elements.
	 @return The iterator.
	 */
	public ElementIterator toIterable()
	{
		// Compiles only because the Enumerator returned by iterator() is also an ElementIterator;
		// both methods yield the same kind of object.
		return iterator();
	}
}
