/*
 * Adapts an arbitrary java.util.Map to the Hashtable2 interface by forwarding storage, lookups and
 * views to the wrapped map. A version number lets the enumerator from iterator() detect changes.
 * When the wrapped map is itself a Hashtable2, its own version is used; otherwise the local
 * modCount is used, which add6, clear, set, put, remove and putAll raise. The key and value views
 * are MapKeysCollection and MapValuesCollection objects that read the wrapped map live.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mapcollections;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IDictionaryEnumerator2;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IComparer;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapWrapper extends Hashtable2
{
    Map                  map     = null;
    /**
     * Read by getVersion only when the wrapped map is not a Hashtable2.
     */
    private int          modCount = 0;

    public MapWrapper(Map map)
    {
        this.map = map;
        if (map instanceof Hashtable2) {
        	modCount = ((Hashtable2)map).getVersion();
        }
    }

	@Override
    public int getVersion() {
		if (map instanceof Hashtable2) {
			return ((Hashtable2)map).getVersion();
		}
		return modCount;
	}
	
	@Override
	public void add6(Object key, Object value) {
		map.put(key, value);
		++modCount;
	}

	@Override
    public void clear()
    {
        map.clear();
        ++modCount;
    }

    @Override
    public Object deepClone()
    {
        // Returns a plain java.util.Hashtable rather than a MapWrapper, holding the same key and
        // value references. Hashtable throws NullPointerException for any null key or value.
        Map newMap = new Hashtable(map.size());
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext())
        {
            Object key = iter.next();
            newMap.put(key, map.get(key));
        }

        return newMap;
    }

    @Override
    public boolean contains3(Object key) 
    {
        return map.containsKey(key);
    }

    @Override
    public boolean containsKey(Object key)
    {
    	return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object key)
    {
        return map.containsValue(key);
    }

    @Override
    public void copyTo(Array2 arr, int index)
    {
    	// The checks run in this order. For example, an array of length 10 with index 7 and 4
    	// entries leaves 3 free slots and fails the last check.
    	if (arr == null) {
    		throw new ArgumentNullException2("array", "Array cannot be null");
    	}
    	if (arr.getRank() != 1) {
    		throw new ArgumentException2("Only single dimensional arrays are supported for the requested action");
    	}
    	if (index < 0) {
    		throw new ArgumentOutOfRangeException2("arrayIndex", "Non-negative number required");
    	}
    	if ((arr.getLength() - index) < this.size()) {
    		throw new ArgumentException2("Destination array is not long enough to copy all the items in the collection. Check array index and length");
    	}    	
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext())
        {
            Object key = iter.next();
            DictionaryEntry2 entry = new DictionaryEntry2(key, map.get(key));
            // Each slot gets a clone of a fresh DictionaryEntry2 holding a key and its current
            // value, in key set iteration order.
            arr.setValue(entry.clone(), index++);
        }
    }

    @Override
    public IDictionaryEnumerator2 iterator()
    {
        return new IDictionaryEnumerator2()
	    {
	        private Map.Entry entry = null;
	        // Version captured when the enumerator is created; hasNext compares against it, but
	        // next does not.
	        private int          expectedVersion = getVersion();
	        private Iterator entries = entrySet().iterator();
	        
			@Override
            public DictionaryEntry2 getEntry()
	        {
                // entry is null before the first next and after reset, so reading the current
                // entry at those points throws.
                if (entry == null)
                {
                    throw new InvalidOperationException2("Enumeration has either not started or has already finished");
                }
	            return new DictionaryEntry2(entry.getKey(), entry.getValue());
	        }

			@Override
            public Object getKey()
	        {
                if (entry == null)
                {
                    throw new InvalidOperationException2("Enumeration has either not started or has already finished");
                }
	            return entry.getKey();
	        }

			@Override
            public Object getValue()
	        {
                if (entry == null)
                {
                    throw new InvalidOperationException2("Enumeration has either not started or has already finished");
                }
	            return entry.getValue();
	        }

			@Override
            public Object next()
	        {
                // Moves to the next entry without a version check; past the end, the underlying
                // iterator's exception propagates.
                entry = (Map.Entry)entries.next();
                return entry;
	        }

			@Override
            public boolean hasNext()
	        {
                if (expectedVersion != getVersion())
                {
                    throw new InvalidOperationException2("Collection was modified; enumeration operation may not execute");
                }	        
	            return entries.hasNext();
	        }

			@Override
            public void reset()
	        {
	            entries = entrySet().iterator();
	            entry = null;
	        }

			@Override
			public void remove() {
	            // Deletes the current mapping through the entry set iterator and leaves this
	            // wrapper's modCount unchanged.
	            entries.remove();
			}
	    };
    }

    @Override
    protected int getHash(Object key)
    {
        return map.hashCode();
    }

    /**
     * Serialization hooks: this one writes nothing into info, and onDeserialization does nothing.
     */
    @Override
    public void getObjectData(SerializationInfo2 info, StreamingContext2 context)
    {
    }

    @Override
    protected boolean keysEqual(Object key1, Object key2)
    {
        // A null key1 never matches, not even a null key2; otherwise equality follows key1.equals.
        return key1 == null ? false : key1.equals(key2);
    }

    @Override
    public void onDeserialization(Object sender)
    {
    }

    @Override
    public void removeKey(Object key)
    {
        // Delegates straight to the wrapped map without raising modCount.
        map.remove(key);
    }

    @Override
    public int size()
    {
        return map.size();
    }

    @Override
    protected IComparer getKeyComparer() {
        return null;
    }

    @Override
    public boolean isFixedSize() {
    	return false;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean isSynchronized() {
    	return false;
    }

    /**
     * Same as get: a missing key yields null, as the Map contract gives.
     */
    @Override
    public Object lookup(Object key) {
    	return map.get(key);
    }

	@Override
	public void set(Object key, Object value) {
		map.put(key, value);
		++modCount;
	}

    @Override
    public ICollectionView getKeys() {
        return new MapKeysCollection(this);
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public ICollectionView getValues() {
        return new MapValuesCollection(this);
    }

    @Override
    public boolean isEmpty()
    {
        return map.size() == 0;
    }

    @Override
    public Object get(Object key)
    {
        return map.get(key);
    }

    @Override
    public Object put(Object key, Object value)
    {
        // Raises the version before delegating, so the version changes even if the wrapped map
        // rejects the entry.
        ++modCount;
        return map.put(key, value);
    }

    @Override
    public Object remove(Object key)
    {
        ++modCount;
        return map.remove(key);
    }

    @Override
    public void putAll(Map m)
    {
        map.putAll(m);
        ++modCount;
    }

    @Override
    public Set keySet()
    {
        // Returns the wrapped map's own views; changes made through them do not raise modCount.
        return map.keySet();
    }

    @Override
    public Collection values()
    {
        return map.values();
    }

    @Override
    public Set entrySet()
    {
        return map.entrySet();
    }
}
