package com.belvovio.editor.internal.layout4;

import java.util.Arrays;
import java.util.Objects;

/**
 * Attributes keyed by numeric id, kept sorted by id. A missing id reads the value of the set that
 * getDefaults returns. A set can be shared through an AttributePoolVisitor pool: state 1 is the
 * entry's backing set, state 2 a cleared set that reads through the entry's backing set.
 */
abstract class AttributeSet2 implements Cloneable
{
    private int[] keys = new int[0];
    private Object[] values = new Object[0];
    private int count;
    private ShapeContext2 poolEntry;

    /**
     * The set whose values stand for ids this set does not hold; null when there is none. Unless a
     * subclass overrides it, this is the set getAttrSpec names.
     */
    protected AttributeSet2 getDefaults()
    {
        return getAttrSpec();
    }

    /**
     * The defaults set under the name some subclasses override; null when there is none.
     */
    protected AttributeSet2 getAttrSpec()
    {
        return null;
    }

    /**
     * The value this set holds under the id (a pooled state-2 set reads its pool entry's), with no
     * default; null when it holds none.
     */
    final Object getRawAttr(int key)
    {
        AttributeSet2 own = (getPoolState() == 2) ? poolEntry.attrSet : this;
        int index = own.indexOf(key);
        return (index >= 0) ? own.values[index] : null;
    }

    /**
     * The value under the id, else the default (null when neither holds it).
     */
    final Object fetchAttribute(int key)
    {
        AttributeSet2 own = (getPoolState() == 2) ? poolEntry.attrSet : this;
        int index = own.indexOf(key);
        if (index >= 0)
            return own.values[index];
        AttributeSet2 defaults = getDefaults();
        if (defaults == null || defaults == this)
            return null;
        index = defaults.indexOf(key);
        return (index >= 0) ? defaults.values[index] : null;
    }

    final Object getDirectAttr(int key)
    {
        return getRawAttr(key);
    }

    final Object getOwnAttr(int key)
    {
        return getRawAttr(key);
    }

    final Object fetchAttr(int key)
    {
        return fetchAttribute(key);
    }

    Object get(int key)
    {
        return fetchAttribute(key);
    }

    Object getAttribute(int key)
    {
        return fetchAttribute(key);
    }

    /**
     * Stores the value under the id (replacing what stood there). A pooled set leaves the pool first.
     */
    void set(int key, Object value)
    {
        detachFromOwner();
        int index = indexOf(key);
        if (index >= 0)
        {
            values[index] = value;
            return;
        }
        index = ~index;
        if (count == keys.length)
        {
            int capacity = Math.max(4, count * 2);
            keys = Arrays.copyOf(keys, capacity);
            values = Arrays.copyOf(values, capacity);
        }
        System.arraycopy(keys, index, keys, index + 1, count - index);
        System.arraycopy(values, index, values, index + 1, count - index);
        keys[index] = key;
        values[index] = value;
        count++;
    }

    void setAttribute(int key, Object value)
    {
        set(key, value);
    }

    final void putAttribute(int key, Object value)
    {
        set(key, value);
    }

    final void putAttr(int key, Object value)
    {
        set(key, value);
    }

    final void addAttr(int key, Object value)
    {
        set(key, value);
    }

    final void setAttr(int key, Object value)
    {
        set(key, value);
    }

    final void setRawAttr(int key, Object value)
    {
        set(key, value);
    }

    final void putDefault(int key, Object value)
    {
        set(key, value);
    }

    void setProperty(int key, Object value)
    {
        set(key, value);
    }

    final void put(int key, Object value)
    {
        set(key, value);
    }

    final boolean contains(int key)
    {
        AttributeSet2 own = (getPoolState() == 2) ? poolEntry.attrSet : this;
        return own.indexOf(key) >= 0;
    }

    final boolean hasAttr(int key)
    {
        return contains(key);
    }

    final boolean hasDirectAttr(int key)
    {
        return contains(key);
    }

    final boolean containsAttr(int key)
    {
        return contains(key);
    }

    final boolean containsKey(int key)
    {
        return contains(key);
    }

    /**
     * True when at least one of the keys is set.
     */
    final boolean containsAny(int[] keys)
    {
        for (int key : keys)
        {
            if (contains(key))
                return true;
        }
        return false;
    }

    final int getCount()
    {
        return count;
    }

    final int keyAt(int index)
    {
        return keys[index];
    }

    final int getKey(int index)
    {
        return keyAt(index);
    }

    final int getKeyAt(int index)
    {
        return keyAt(index);
    }

    final Object valueAt(int index)
    {
        return values[index];
    }

    final Object getValue(int index)
    {
        return valueAt(index);
    }

    /**
     * Copies every attribute this set holds into the target, over the values it holds.
     */
    void copyTo(AttributeSet2 target)
    {
        for (int i = 0; i < getCount(); i++)
            target.setAttr(keyAt(i), cloneValue(valueAt(i)));
    }

    static Object cloneValue(Object value)
    {
        return (value instanceof ComplexAttribute2) ? ((ComplexAttribute2)value).deepCloneComplexAttr() : value;
    }

    final void removeAt(int index)
    {
        detachFromOwner();
        count--;
        System.arraycopy(keys, index + 1, keys, index, count - index);
        System.arraycopy(values, index + 1, values, index, count - index);
        values[count] = null;
    }

    final void remove(int key)
    {
        int index = indexOf(key);
        if (index >= 0)
            removeAt(index);
    }

    final void clear()
    {
        detachFromOwner();
        Arrays.fill(values, 0, count, null);
        count = 0;
    }

    /**
     * Copies every value of the other set into this one, replacing values under the same ids.
     */
    final void putAll(AttributeSet2 other)
    {
        for (int i = 0; i < other.getCount(); i++)
            set(other.keyAt(i), other.valueAt(i));
    }

    /**
     * A copy of the same class holding the same values (the values themselves are shared), outside
     * any pool.
     */
    AttributeSet2 cloneAttributes()
    {
        try
        {
            AttributeSet2 copy = (AttributeSet2)super.clone();
            copy.keys = Arrays.copyOf(keys, keys.length);
            copy.values = Arrays.copyOf(values, values.length);
            copy.poolEntry = null;
            return copy;
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    final AttributeSet2 copyAttributes()
    {
        return cloneAttributes();
    }

    final AttributeSet2 cloneCollection()
    {
        return cloneAttributes();
    }

    final AttributeSet2 cloneAttrs()
    {
        return cloneAttributes();
    }

    /**
     * 0: not pooled; 1: the backing set of its pool entry; 2: cleared, reading through the entry.
     */
    final int getPoolState()
    {
        if (poolEntry == null)
            return 0;
        return (poolEntry.attrSet == this) ? 1 : 2;
    }

    final ShapeContext2 getPoolEntry()
    {
        return poolEntry;
    }

    final void setPoolEntry(ShapeContext2 entry)
    {
        poolEntry = entry;
    }

    /**
     * Takes the set out of its pool before it (or a value it owns) changes: a backing set is
     * released, a cleared set gets its values back.
     */
    final void detachFromOwner()
    {
        if (poolEntry != null)
            poolEntry.getParent().dispatchSet(this);
    }

    static boolean isEmpty(AttributeSet2 set)
    {
        return set == null || set.getCount() == 0;
    }

    /**
     * Whether both sets hold the same ids with equal values, ids in ignoredKeys left out.
     */
    static boolean areEqual(AttributeSet2 a, AttributeSet2 b, int[] ignoredKeys)
    {
        if (a == b)
            return true;
        if (a == null || b == null)
            return false;
        int i = 0, j = 0;
        while (true)
        {
            while (i < a.count && isIgnored(a.keys[i], ignoredKeys))
                i++;
            while (j < b.count && isIgnored(b.keys[j], ignoredKeys))
                j++;
            if (i == a.count || j == b.count)
                return i == a.count && j == b.count;
            if (a.keys[i] != b.keys[j] || !Objects.equals(a.values[i], b.values[j]))
                return false;
            i++;
            j++;
        }
    }

    private static boolean isIgnored(int key, int[] ignoredKeys)
    {
        if (ignoredKeys != null)
            for (int ignored : ignoredKeys)
                if (ignored == key)
                    return true;
        return false;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj != null && obj.getClass() == getClass() && areEqual(this, (AttributeSet2)obj, null);
    }

    @Override
    public int hashCode()
    {
        int hash = getClass().hashCode();
        for (int i = 0; i < count; i++)
            hash = hash * 31 + keys[i] * 17 + Objects.hashCode(values[i]);
        return hash;
    }

    private int indexOf(int key)
    {
        return Arrays.binarySearch(keys, 0, count, key);
    }
}
