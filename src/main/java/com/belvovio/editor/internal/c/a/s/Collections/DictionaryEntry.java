package com.belvovio.editor.internal.c.a.s.Collections;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Map;

/**
 * Defines a key/value pair that can be set or retrieved.
 */
@Attribute2
public class DictionaryEntry extends PropertyBase<DictionaryEntry> implements Map.Entry
{
    // Private Fields
    private Object key;
    private Object value;

    /**
     * Leaves both key and value null. Clone relies on this constructor and then fills both fields
     * through CloneTo.
     */
    public DictionaryEntry()
    {
    }

    public DictionaryEntry(final Object key, final Object value)
    {
        this.key = key;
        this.value = value;
    }

    /**
     * Gets or sets the key in the key/value pair.
     */
    public Object getKey()
    {
        return this.key;
    }

    public void setKey(final Object value)
    {
        this.key = value;
    }

    /**
     * Gets or sets the value in the key/value pair.
     */
    public Object getValue()
    {
        return this.value;
    }

    /**
     * Returns the replaced value, which is the contract of Map.Entry.setValue.
     */
    public Object setValue(final Object value)
    {
        Object oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    /**
     * Only references are copied, so both entries point at the same key and value objects.
     */
    public void CloneTo(final DictionaryEntry other)
    {
        other.key = this.key; // shallow copy
        other.value = this.value; // shallow copy
    }

    /**
     * Create a shallow copy of this entry.
     * @return A shallow copy of this entry.
     */
    public DictionaryEntry Clone()
    {
        DictionaryEntry copy = new DictionaryEntry();
        CloneTo(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return this.Clone();
    }

    // Object
    private boolean equalsEntry(DictionaryEntry obj)
    {
        return ObjectHelper.areEqual(obj.key, this.key) && ObjectHelper.areEqual(obj.value, this.value);
    }

    @Override
    public boolean equals(Object obj)
    {
        // When assertions are disabled this line does nothing, and a null argument reaches the
        // next check, which returns false.
        assert obj != null;

        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }
        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }
        // An entry of any other Map.Entry type is never equal to this one, even when its key and
        // value match.
        if (!(obj instanceof DictionaryEntry))
        {
            return false;
        }

        return equalsEntry((DictionaryEntry)obj);
    }

    /**
     * Static equals helper.
     * @param obj1 The first object to compare.
     * @param obj2 The second object to compare.
     * @return Whether the two entries are equal.
     */
    public static boolean equals(DictionaryEntry obj1, DictionaryEntry obj2)
    {
        // obj1 must not be null, because equals is called on it.
        return obj1.equals(obj2);
    }

    @Override
    public int hashCode()
    {
        // A null key or value counts as 0. For example, a key hash of 2 and a value hash of 5 give
        // 31 * 2 + 5 = 67.
        return 31 * ((this.key != null) ? this.key.hashCode() : 0) + ((this.value != null) ? this.value.hashCode() : 0);
    }
}
