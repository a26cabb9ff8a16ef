/*
 * Pair of strings with value semantics. copy, clone and Clone all build a new pair through CopyTo,
 * equals compares both fields, and hashCode mixes the same two fields, so equal pairs hash alike.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;

// Value-type storage for a pair of strings
class StringPair extends Struct
{
    public StringPair()
    {
    }

    StringPair(String first, String second)
    {
        this.first = first;
        this.second = second;
    }

    String first;
    String second;

    /**
     * The target keeps its identity; only its two fields are overwritten with this pair's
     * references.
     */
    public void CopyTo(StringPair other)
    {
        other.first = this.first;
        other.second = this.second;
    }

    public StringPair copy()
    {
        StringPair target = new StringPair();
        CopyTo(target);
        return target;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean Equals(StringPair other)
    {
        // Each field is compared through ObjectExtensions.referenceOrEquals, first with first and
        // second with second.
        return ObjectExtensions.referenceOrEquals(other.first, this.first) && ObjectExtensions.referenceOrEquals(other.second, this.second);
    }

    @Override
    public int hashCode()
    {
        // The hash starts at 1, mixes in second before first, and counts a null field as 0; for
        // example, two null fields give 31 × (31 × 1 + 0) + 0 = 961.
        int hash = 1;
        hash = hash * 31 + ((this.second == null) ? 0 : this.second.hashCode());
        hash = hash * 31 + ((this.first == null) ? 0 : this.first.hashCode());
        return hash;
    }

    @Override
    public boolean equals(Object value)
    {
        assert value != null;
        // A null value and an object of another type both return false before the fields are
        // compared; the same instance returns true at once.
        if (ObjectExtensions.referenceEquals(null, value))
            return false;

        if (ObjectExtensions.referenceEquals(this, value))
            return true;

        if (!(value instanceof StringPair))
            return false;

        return Equals((StringPair)value);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }
}
