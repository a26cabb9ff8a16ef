/*
 * Adapts any java.util.Map to the Hashtable2 dictionary API, sending each read and write straight
 * to the wrapped map, so changes made either through this wrapper or directly on the map show in
 * both. Mutating calls made through the wrapper bump a version counter. The dictionary enumerator
 * from iterator() captures that counter and checks it in hasNext to detect changes made during
 * enumeration. When the wrapped map is itself a Hashtable2, that table's own counter is reported
 * instead, so changes made on the inner table are seen too. The key and value collections
 * enumerate the map's live views.
 */
package com.belvovio.editor.internal.c.a.s.internal.maps;

import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.IDictionaryEnumerator2;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.dotnet.System.Array2;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

//
// The MapHashtable class represents a wrapper of the Hashtable class over a mutable Map interface.
//
public class MapHashtable extends Hashtable2 {
    /**
     * Backing store for every operation; it is assigned once in the constructor and is never
     * copied.
     */
    Map map;
    /**
     * Counts changes made through this wrapper; getVersion reads it only when the wrapped map is
     * not a Hashtable2.
     */
    private int version;

    //
    // properties
    //

    @Override
    public int getVersion() {
        // A Hashtable2 keeps its own counter, so any change made directly on it still fails open
        // enumerators.
        return map instanceof Hashtable2 ? ((Hashtable2) map).getVersion() : version;
    }

    //
    // methods
    //

    /**
     * Initializes the MapHashtable instance that gets data from specified map.
     */
    public MapHashtable(Map map) {
        this.map = map;
        // Starts the local counter at the inner table's value when there is one.
        if (map instanceof Hashtable2) {
            Hashtable2 htable = (Hashtable2) map;
            this.version = htable.getVersion();
        }
    }

    @Override
    public void add3(Object key, Object value) {
        map.put(key, value);
        version++;
    }

    @Override
    public void clear() {
        map.clear();
        version++;
    }

    @Override
    public Object deepClone() {
        // The result is a plain java.util.Hashtable sized to the current count, not a
        // MapHashtable; keys and values are shared with the source, not cloned.
        Map newMap = new java.util.Hashtable(map.size());
        for (Object key : map.keySet()) {
            newMap.put(key, map.get(key));
        }
        return newMap;
    }

    @Override
    public boolean contains2(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public void copyTo(Array2 array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array", "Array cannot be null");
        }

        if (array.getRank() != 1) {
            throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required");
        }

        // Space check, for example length 10, index 7 and size 4 gives 3 free slots, fewer than 4,
        // so it throws before any slot is written.
        if (array.getLength() - index < size()) {
            throw new ArgumentException(
                    "Destination array is not long enough to copy all the items in the collection. Check array index and length");
        }

        for (Object key : map.keySet()) {
            // Entries are written as cloned AttributeEntry pairs at consecutive slots, in keySet
            // iteration order.
            array.setValue(new AttributeEntry(key, map.get(key)).clone(), index++);
        }
    }

    @Override
    public IDictionaryEnumerator2 iterator() {
        return new IDictionaryEnumerator2() {

            // Walks the wrapper's entrySet, which is the wrapped map's own live entry view.
            private Iterator entryIterator = MapHashtable.this.entrySet().iterator();

            // Null until the first next call and again after reset; while it is null the three
            // getters throw.
            private Map.Entry entry = null;
            // Captured once; reset does not refresh it, so a change made since creation keeps
            // failing hasNext.
            private int expectedVersion = getVersion();

            @Override
            public AttributeEntry getEntry() {
                if (entry == null) {
                    throw new InvalidOperationException("Enumeration has either not started or has already finished");
                }

                return new AttributeEntry(entry.getKey(), entry.getValue());
            }

            @Override
            public Object getKey() {
                if (entry == null) {
                    throw new InvalidOperationException("Enumeration has either not started or has already finished");
                }

                return entry.getKey();
            }

            @Override
            public Object getValue() {
                if (entry == null) {
                    throw new InvalidOperationException("Enumeration has either not started or has already finished");
                }

                return entry.getValue();
            }

            @Override
            public Object next() {
                // Only hasNext checks the version; next relies on the underlying iterator's own
                // behaviour.
                Object o = entryIterator.next();
                entry = (Map.Entry) o;
                return o;
            }

            @Override
            public boolean hasNext() {
                // For example, a put after this enumerator was created raises the version by one,
                // so the next hasNext throws.
                if (expectedVersion != getVersion()) {
                    throw new InvalidOperationException("Collection was modified; enumeration operation may not execute");
                }

                return entryIterator.hasNext();
            }

            @Override
            public void reset() {
                entryIterator = MapHashtable.this.entrySet().iterator();
                entry = null;
            }

            @Override
            public void remove() {
                // Removes through the iterator without changing the version, so enumeration can go
                // on after it.
                entryIterator.remove();
            }
        };
    }

    @Override
    protected int hashOf(Object key) {
        return map.hashCode();
    }

    @Override
    public void getObjectData(SerializationInfo2 info, StreamingContext2 context) {
    }

    @Override
    protected boolean keysEqual(Object item, Object key) {
        // A null item never matches, even a null key.
        return (item != null && item.equals(key));
    }

    @Override
    public void onDeserialization(Object sender) {
    }

    @Override
    public void removeKey(Object key) {
        // Unlike remove(Object), this call leaves the version unchanged.
        map.remove(key);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    protected IGenericEqualityComparer getKeyComparer() {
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

    @Override
    public Object lookup(Object key) {
        return map.get(key);
    }

    @Override
    public void set(Object key, Object value) {
        map.put(key, value);
        version++;
    }

    @Override
    public ICollection2 getKeys() {
        return new ICollection2() {

            // Created once with the collection and shared by every enumerator it hands out, so
            // those enumerators advance one common position.
            private Iterator keyIterator = map.keySet().iterator();

            @Override
            public int size() {
                return MapHashtable.this.size();
            }

            @Override
            public boolean isSynchronized() {
                return false;
            }

            @Override
            public Object getSyncRoot() {
                return this;
            }

            @Override
            public void copyTo(Array2 array, int index) {
                // Writes keys in keySet order from index onward, without the range checks the
                // outer copyTo applies.
                for (Object key : map.keySet()) {
                    array.setValue(key, index++);
                }
            }

            @Override
            public IEnumerator2 iterator() {
                return new IEnumerator2() {
                    @Override
                    public Object next() {
                        return keyIterator.next();
                    }

                    @Override
                    public boolean hasNext() {
                        return keyIterator.hasNext();
                    }

                    @Override
                    public void reset() {
                        // Swaps in a fresh iterator over the current keys; every enumerator from
                        // this collection sees the new position.
                        keyIterator = map.keySet().iterator();
                    }

                    @Override
                    public void remove() {
                        keyIterator.remove();
                    }
                };
            }
        };
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public ICollection2 getValues() {
        return new ICollection2() {

            // Like the key iterator, one shared position for all enumerators of this collection.
            private Iterator valueIterator = map.values().iterator();

            @Override
            public int size() {
                return MapHashtable.this.size();
            }

            @Override
            public boolean isSynchronized() {
                return false;
            }

            @Override
            public Object getSyncRoot() {
                return this;
            }

            @Override
            public void copyTo(Array2 array, int index) {
                // Values go out in the map's values() order, one slot each from index upward.
                for (Object value : map.values()) {
                    array.setValue(value, index++);
                }
            }

            @Override
            public IEnumerator2 iterator() {
                return new IEnumerator2() {
                    @Override
                    public Object next() {
                        return valueIterator.next();
                    }

                    @Override
                    public boolean hasNext() {
                        return valueIterator.hasNext();
                    }

                    @Override
                    public void reset() {
                        // Restarts the shared value position for every enumerator of this
                        // collection.
                        valueIterator = map.values().iterator();
                    }

                    @Override
                    public void remove() {
                        valueIterator.remove();
                    }
                };
            }
        };
    }


    @Override
    public boolean isEmpty() {
        return map.size() == 0;
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object put(Object key, Object value) {
        // The version rises before delegating and even when an existing key is only replaced.
        version++;
        return map.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        // Counted as a change even when the key was absent and nothing was removed.
        version++;
        return map.remove(key);
    }

    @Override
    public void putAll(Map m) {
        map.putAll(m);
        // One increment for the whole batch, however many entries were added.
        version++;
    }

    @Override
    public Set keySet() {
        return map.keySet();
    }

    @Override
    public Collection values() {
        return map.values();
    }

    @Override
    public Set entrySet() {
        // Live view, so changes made through it reach the wrapped map directly and do not touch
        // the local counter.
        return map.entrySet();
    }
}
