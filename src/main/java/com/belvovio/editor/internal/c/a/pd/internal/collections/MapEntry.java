/*
 * Adapts a KeyValuePair2 into a Map.Entry that can be passed to entry-set operations such as
 * MapDictionaryAdapter.addEntry. The key and value are read from the wrapped pair, and setValue
 * always throws NotSupportedException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections;

import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

import java.util.Map;

@SuppressWarnings("ALL")
public class MapEntry<K, V> implements Map.Entry<K,V>
{
    private KeyValuePair2<K, V> entry;

    public MapEntry(KeyValuePair2 <K, V> entry)
    {
        this.entry = entry;
    }

    @Override
    public K getKey()
    {
        return entry.getKey();
    }

    @Override
    public V getValue()
    {
        return entry.getValue();
    }

    @Override
    public V setValue(V o)
    {
        throw new NotSupportedException2();
    }

    @Override
    public boolean equals(Object o)
    {
        // equals and hashCode both delegate to the wrapped pair, so comparisons and hashing follow
        // KeyValuePair2's own rules.
        return entry.equals(o);
    }

	@Override
	public int hashCode()
	{
		return entry.hashCode();
	}
}
