package com.belvovio.editor.internal.c.a.cd.internal.dI;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.Collections.Generic.KeyNotFoundException;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A .NET generic dictionary over a Java map (insertion order kept, as .NET enumerates it);
 * a() hands out the backing map itself.
 */
public class B<K, V> {
    private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>();

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public void addItem(K key, V value) {
        if (map.containsKey(key))
            throw new ArgumentException("An item with the same key has already been added.");
        map.put(key, value);
    }

    public V get_Item(K key) {
        if (!map.containsKey(key))
            throw new KeyNotFoundException("The given key was not present in the dictionary.");
        return map.get(key);
    }

    public HashMap<K, V> a() {
        return map;
    }
}
