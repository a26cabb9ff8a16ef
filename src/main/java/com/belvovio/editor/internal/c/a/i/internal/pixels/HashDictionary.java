/*
 * Implements the generic dictionary interface on top of one java.util.HashMap, so the key, pair
 * and item methods map onto a put, get, containsKey or remove of that map. The Object-typed
 * methods such as addItem, set_Item, removeItem and copyToTArray cast their arguments to the key,
 * value or pair types and forward to the typed methods. Enumeration goes through
 * DictionaryEnumerator, which works on an array of entries built when iterator is called.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class HashDictionary<TKey, TValue> implements IGenericDictionary
{
	private final HashMap<TKey, TValue> _map = new HashMap<TKey, TValue>();

	public IGenericEnumerator<KeyValuePair<TKey, TValue>> iterator()
	{
		return new DictionaryEnumerator<TKey, TValue>(_map);
	}

	public int size()
	{
		return _map.size();
	}

	public boolean isReadOnly()
	{
		return false;
	}

	public void addPair(KeyValuePair<TKey, TValue> entry)
	{
		// Adding a pair whose key already exists replaces the old value instead of failing.
		_map.put(entry.getKey(), entry.getValue());
	}

	public void clear()
	{
		_map.clear();
	}

	public boolean containsPair(KeyValuePair<TKey, TValue> item)
	{
		if (!_map.containsKey(item.getKey()))
			return false;

		Object obj = _map.get(item.getKey());
		// An absent key is rejected first. Otherwise the pair matches when the stored and given
		// values pass ReferenceHelper.referenceEquals or are equal by equals.
		return (ReferenceHelper.referenceEquals(obj, item.getValue())) || (obj != null && obj.equals(item.getValue()));
	}

	public void copyEntries(KeyValuePair<TKey, TValue>[] array, int arrayIndex)
	{
		// For example, with an array of length 5, arrayIndex 3 and 3 entries, 5 - 3 = 2 is less
		// than 3, so it throws before writing anything.
		if (array.length - arrayIndex < _map.size())
			throw new ArgumentOutOfRangeException("arrayIndex", arrayIndex, "Index out of bounds!");

		int i = arrayIndex;
		for (Map.Entry<TKey, TValue> entry : _map.entrySet())
		{
			// Entries are written in the HashMap's iteration order, not in insertion order.
			array[i++] = new KeyValuePair<TKey, TValue>(entry.getKey(), entry.getValue());
		}
	}

	public boolean removePair(KeyValuePair<TKey, TValue> item)
	{
		// Only the key of the pair is used, and the result is true only when the removed value was
		// non-null.
		return _map.remove(item.getKey()) != null;
	}

	public void addItem(Object key, Object value)
	{
		_map.put((TKey) key, (TValue) value);
	}

	public boolean containsKey(Object key)
	{
		return _map.containsKey(key);
	}

	public boolean removeItemByKey(Object key)
	{
		if (_map.containsKey(key))
		{
			_map.remove(key);
			return true;
		}

		return false;
	}

	public boolean tryGetValue(Object key, Object[] value)
	{
		TValue item = _map.get(key);
		// A key mapped to null is reported like a missing key, and value[0] is left untouched.
		if (item != null)
		{
			value[0] = item;
			return true;
		}
		else return false;
	}

	public Object get_Item(Object key)
	{
		return _map.get(key);
	}

	public void set_Item(Object key, Object value)
	{
		_map.put((TKey) key, (TValue) value);
	}

	public IGenericCollection<TKey> getKeys()
	{
		return new List<TKey>(_map.keySet());
	}

	public IGenericCollection<TValue> getValues()
	{
		return new List<TValue>(_map.values());
	}

	public boolean removeItem(Object item)
	{
		return removePair((KeyValuePair<TKey, TValue>) item);
	}

	public void copyToTArray(Object[] array, int arrayIndex)
	{
		copyEntries((KeyValuePair<TKey, TValue>[])array, arrayIndex);
	}

	@Override
	public boolean containsItem(Object item)
	{
		return containsPair((KeyValuePair<TKey, TValue>)item);
	}

	public void addItem(Object item)
	{
		addPair((KeyValuePair<TKey, TValue>)item);
	}

	static class DictionaryEnumerator<TKey, TValue>
		implements IGenericEnumerator
	{
		private KeyValuePair<TKey, TValue>[] entries;
		private int index = -1;

		public DictionaryEnumerator(HashMap<TKey, TValue> data)
		{
			// The array is filled here, so changes to the map after iterator() do not show in this
			// enumeration.
			entries = new KeyValuePair[data.size()];

			int i = 0;
			for (Object key : data.keySet())
			{
				entries[i] = new KeyValuePair<TKey, TValue>((TKey) key, data.get(key));
				i++;
			}
		}

		public void dispose()
		{
			if (entries != null)
			{
				Arrays.fill(entries, null);
				entries = null;
			}
		}

		public boolean hasNext()
		{
			// hasNext itself moves the position forward, so it must be called exactly once before
			// each current or next call; next does not advance.
			index++;
			return (index < entries.length);
		}

		public void reset()
		{
			index = -1;
		}

		public KeyValuePair<TKey, TValue> current()
		{
			if (index >= entries.length)
				throw new NoSuchElementException();

			return entries[index];
		}

		public void remove()
		{
			throw new UnsupportedOperationException("remove");
		}

		public Object next()
		{
			return current();
		}
	}
}
