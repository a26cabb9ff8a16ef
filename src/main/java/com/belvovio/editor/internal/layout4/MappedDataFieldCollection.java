package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Backed by a HashMap, so iteration order does not follow insertion order.
 */
public class MappedDataFieldCollection implements Iterable<Map.Entry<String, String>>
{
	MappedDataFieldCollection() {
		m_entries = new HashMap<String,String>();
	}

	private HashMap<String,String> m_entries;

	/** Return collection elements size. */
	public int getCount() { return m_entries.size(); }

	/** Returns value by key. */
	public String get(final String key)
	{
		return MapUtil.getValue(m_entries, key);
	}
	/** Assigns value to corresponding key. */
	public void set(final String key, final String value)
	{
		// Replaces any existing value for the key, as HashMap.put does.
		m_entries.put(key, value);
	}

	/** Enumerator of collection elements. */
	@Override
	public Iterator<Map.Entry<String, String>> iterator()
	{
		// This iterates the live entry set, so removing through the iterator changes this
		// collection.
		return m_entries.entrySet().iterator();
	}

	/** Adds an element with the specified key and value into the collection. */
	public void add(final String key, final String value)
	{
		// Goes through MapUtil.add instead of put, unlike set.
		MapUtil.add(m_entries, key, value);
	}
	/** Determines whether collection contains key. */
	public boolean containsKey(final String key)
	{
		return m_entries.containsKey(key);
	}
	/** Determines whether collection contains this value. */
	public boolean containsValue(final String value)
	{
		return m_entries.containsValue(value);
	}
	/** Removes value with selected key. */
	public void remove(final String key)
	{
		MapUtil.remove(m_entries, key);
	}
	/** Removes all values. */
	public void clear()
	{
		m_entries.clear();
	}

}
