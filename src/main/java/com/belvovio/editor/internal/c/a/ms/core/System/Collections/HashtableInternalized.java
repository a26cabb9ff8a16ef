/*
 * Adapts any java.util.Map to the Hashtable2 API by forwarding each lookup, store and removal to
 * the wrapped map. It keeps a modification counter that the dictionary enumerator checks, but when
 * the wrapped map is itself a Hashtable2, that map's own version is used instead. The keys and
 * values collections and the enumerator read straight from the wrapped map's key, value and entry
 * views, so they see later changes to it. The serialization hooks do nothing, and no key comparer
 * is supplied.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Collections;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.IDictionaryEnumerator2;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HashtableInternalized
    extends Hashtable2
{
    /**
     * The backing map is kept by reference, not copied, so changes made to it directly from
     * outside also show up here.
     */
    private java.util.Map map;
    /**
     * Local modification counter, raised by add3, clear, set, put, remove and putAll; getVersion
     * reads it only when the wrapped map is not a Hashtable2.
     */
    private int _version = 0;

    public HashtableInternalized(java.util.Map map)
    {
        this.map = map;

        // Seeds the local counter from the version of a wrapped Hashtable2.
        if (this.map instanceof Hashtable2)
        {
            this._version = (((Hashtable2)this.map).getVersion());
        }
    }

    public int getVersion()
    {
        // For a wrapped Hashtable2 its own version wins and the local counter is ignored;
        // enumerators compare against this value.
        return this.map instanceof Hashtable2 ? ((Hashtable2)this.map).getVersion() : this._version;

    }

    public void add3(Object key, Object value)
    {
        this.map.put(key, value);
        ++this._version;
    }

    public void clear()
    {
        this.map.clear();
        ++this._version;
    }

    public Object deepClone()
    {
        // Builds a plain java.util.Hashtable sized to the current entry count and copies each key
        // and value reference into it; a null key or value makes put throw NullPointerException,
        // because java.util.Hashtable rejects nulls.
        java.util.Map temp = new java.util.Hashtable(this.map.size());

        for (Object k : this.map.keySet())
        {
            temp.put(k, this.map.get(k));
        }

        return temp;
    }

    public boolean contains2(Object key)
    {
        return this.map.containsKey(key);
    }

    public boolean containsKey(Object key)
    {
        return this.map.containsKey(key);
    }

    public boolean containsValue(Object value)
    {
        return this.map.containsValue(value);
    }

    public void copyTo(Array2 array, int arrayIndex)
    {
        if (array == null)
        {
            throw new ArgumentNullException("array", "Array cannot be null");
        }
        if (array.getRank() != 1)
        {
            throw new ArgumentException("Only single dimensional arrays are supported for the requested action");
        }
        if (arrayIndex < 0)
        {
            throw new ArgumentOutOfRangeException("arrayIndex", "Non-negative number required");
        }
        // Room is counted from arrayIndex: a length-10 array at index 7 has 3 free slots, so
        // copying 4 entries throws.
        if ((array.getLength() - arrayIndex) < this.size())
        {
            throw new ArgumentException(
                "Destination array is not long enough to copy all the items in the collection. Check array index and length");
        }

        Set s = this.map.keySet();
        for (Object k : s)
        {
            // Each slot, from arrayIndex on in key-set order, gets a clone of a fresh
            // AttributeEntry holding the key and its value.
            array.setValue(new AttributeEntry(k, this.map.get(k)).clone(), arrayIndex++);
        }
    }

    public IDictionaryEnumerator2 iterator()
    {
        IDictionaryEnumerator2 itrDict = new IDictionaryEnumerator2()
        {
            private Map.Entry current = null;
            // Version snapshot taken when the enumerator is created; hasNext throws once it no
            // longer matches getVersion.
            private int _version = getVersion();

            // Walks the wrapped map's live entry set; current stays null until the first next call
            // and again after reset.
            private Iterator iter = entrySet().iterator();

            public AttributeEntry getEntry()
            {

                if (this.current == null)
                    throw new InvalidOperationException("Enumeration has either not started or has already finished");
                return new AttributeEntry(
                    ((Map.Entry)this.current).getKey(),
                    ((Map.Entry)this.current).getValue()
                );
            }

            public Object getKey()
            {

                if (this.current == null)
                    throw new InvalidOperationException("Enumeration has either not started or has already finished");

                Map.Entry m = (Map.Entry)this.current;
                return m.getKey();
            }

            public Object getValue()
            {

                if (this.current == null)
                    throw new InvalidOperationException("Enumeration has either not started or has already finished");

                Map.Entry m = (Map.Entry)this.current;
                return m.getValue();
            }

            public Object next()
            {
                // Delegates to the entry-set iterator, so calling next past the end throws
                // NoSuchElementException and leaves current unchanged.
                Object e = this.iter.next();
                current = (Map.Entry)e;
                return e;
            }

            public boolean hasNext()
            {
                // Only hasNext checks the version; next, getKey, getValue and getEntry do not.
                if (this._version != getVersion())
                    throw new InvalidOperationException(
                        "Collection was modified; enumeration operation may not execute");
                return this.iter.hasNext();
            }

            public void reset()
            {
                // Takes a fresh entry-set iterator but keeps the original version snapshot.
                this.iter = entrySet().iterator();
                this.current = null;
            }

            public void remove()
            {
                // Removes through the iterator without changing the local counter.
                this.iter.remove();
            }
        };

        return itrDict;
    }

    protected int hashOf(Object key)
    {
        return this.map.hashCode();
    }

    public void getObjectData(SerializationInfo2 info, StreamingContext2 context)
    {
    }

    protected boolean keysEqual(Object key, Object value)
    {
        // True only when key is non-null and equal to value by key's equals; a null key never
        // matches, not even another null.
        return key != null && key.equals(value);
    }

    public void onDeserialization(Object sender)
    {
    }

    public void removeKey(Object key)
    {
        this.map.remove(key);
    }

    public int size()
    {
        return this.map.size();
    }

    protected IGenericEqualityComparer getKeyComparer()
    {
        return null;
    }

    public boolean isFixedSize()
    {
        return false;
    }

    public boolean isReadOnly()
    {
        return false;
    }

    public boolean isSynchronized()
    {
        return false;
    }

    public Object lookup(Object key)
    {
        return this.map.get(key);
    }

    public void set(Object key, Object value)
    {
        this.map.put(key, value);
        ++this._version;

    }

    public ICollection2 getKeys()
    {
        ICollection2 keys = new ICollection2()
        {
            // One key iterator is created along with the collection and shared by every enumerator
            // it returns, so they all advance together; reset replaces it for all of them.
            private Iterator itr = map.keySet().iterator();

            public int size()
            {
                return HashtableInternalized.this.size();
            }

            public boolean isSynchronized()
            {
                return false;
            }

            public Object getSyncRoot()
            {
                return this;
            }

            public void copyTo(Array2 array, int arrayIndex)
            {
                // Writes keys in key-set order from arrayIndex, without the null, rank and length
                // checks that the outer copyTo makes.
                Set s = map.keySet();
                for (Object k : s)
                {
                    array.setValue(k, arrayIndex++);
                }
            }

            public IEnumerator2 iterator()
            {
                IEnumerator2 e = new IEnumerator2()
                {
                    public Object next()
                    {
                        return itr.next();
                    }

                    public boolean hasNext()
                    {
                        return itr.hasNext();
                    }

                    public void reset()
                    {
                        itr = map.keySet().iterator();
                    }

                    public void remove()
                    {
                        itr.remove();
                    }
                };

                return e;
            }
        };

        return keys;
    }

    public Object getSyncRoot()
    {
        return this;
    }

    public ICollection2 getValues()
    {
        ICollection2 list = new ICollection2()
        {
            // A single shared values iterator, as in getKeys.
            private Iterator itr = map.values().iterator();

            public int size()
            {
                return HashtableInternalized.this.size();
            }

            public boolean isSynchronized()
            {
                return false;
            }

            public Object getSyncRoot()
            {
                return this;
            }

            public void copyTo(Array2 array, int arrayIndex)
            {
                java.util.Collection s = map.values();
                for (Object o : s)
                {
                    array.setValue(o, arrayIndex++);
                }
            }

            public IEnumerator2 iterator()
            {
                IEnumerator2 e = new IEnumerator2()
                {
                    public Object next()
                    {
                        return itr.next();
                    }

                    public boolean hasNext()
                    {
                        return itr.hasNext();
                    }

                    public void reset()
                    {
                        itr = map.values().iterator();
                    }

                    public void remove()
                    {
                        itr.remove();
                    }
                };

                return e;
            }
        };

        return list;
    }


    //region Map implementation

    public boolean isEmpty()
    {
        return this.map.size() == 0;
    }

    public Object get(Object key)
    {
        return this.map.get(key);
    }

    public Object put(Object key, Object value)
    {
        // The counter rises on every call, even when the key was already present.
        ++this._version;
        return this.map.put(key, value);
    }

    public Object remove(Object key)
    {
        // Also rises when the key was absent and nothing is removed.
        ++this._version;
        return this.map.remove(key);
    }

    public void putAll(java.util.Map m)
    {
        // Raised once per putAll call, however many entries were copied.
        this.map.putAll(m);
        ++this._version;
    }

    public java.util.Set keySet()
    {
        // Live view of the wrapped map; changes made through it do not touch the local counter.
        return this.map.keySet();
    }

    public java.util.Collection values()
    {
        return this.map.values();
    }

    public java.util.Set entrySet()
    {
        return this.map.entrySet();
    }

    //endregion

}
