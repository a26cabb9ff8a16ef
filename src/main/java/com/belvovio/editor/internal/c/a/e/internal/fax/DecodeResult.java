/*
 * Mutable holder returned by StreamBitReader.readBits: kind carries the block count that stopped a
 * read, message the block name, and value the bits read. Copying, equality and hashing all work on
 * these three fields together.
 */
package com.belvovio.editor.internal.c.a.e.internal.fax;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;

public class DecodeResult extends Struct
{
    public int kind;
    public String message;
    public int value;

    public void copyTo(DecodeResult s) {
        s.kind = kind;
        s.message = message;
        s.value = value;
    }

    public DecodeResult copy() {
        DecodeResult result = new DecodeResult();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions on, a null argument fails here; otherwise the check below returns false.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;

        if (ObjectExtensions.referenceEquals(this, obj))
            return true;

        if (!(obj instanceof DecodeResult))
            return false;

        return sameAs((DecodeResult)obj);
    }

    private boolean sameAs(DecodeResult other) {
        // Compares the fields one by one; message goes through ObjectExtensions.referenceOrEquals
        // because it may be null.
        return (other.kind == kind) && (ObjectExtensions.referenceOrEquals(other.message, message)) && (other.value == value);
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiplier 31, using 0 for a null message, so results that
        // compare equal hash alike.
        int result = kind;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + value;
        return result;
    }
}
