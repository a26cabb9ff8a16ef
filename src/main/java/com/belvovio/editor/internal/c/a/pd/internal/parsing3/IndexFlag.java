/*
 * Mutable value pair of an int index and a boolean flag, with value-style copying and equality.
 * duplicate, clone and Clone each return a new instance filled through copyTo, so changes to the
 * copy do not affect the source. CloneTo copies into an existing IndexFlag, and equals compares
 * both fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

public class IndexFlag extends ValueType {

    public int index;

    public boolean flag;

    public IndexFlag() {
        index = 0;
        flag = false;
    }

    public IndexFlag(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }

    public void copyTo(IndexFlag target) {
        target.index = this.index;
        target.flag = this.flag;
    }

    public IndexFlag duplicate() {
        IndexFlag result = new IndexFlag();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    private boolean sameValues(IndexFlag other) {
        return other.index == this.index && other.flag == this.flag;
    }

    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj))
            return false;
        if (Equality.referenceEquals(this, obj))
            return true;
        // Subclass instances also pass this check and are compared by their two fields.
        if (!(obj instanceof IndexFlag))
            return false;
        return sameValues((IndexFlag) obj);
    }

    public static boolean areEqual(IndexFlag a, IndexFlag b) {
        // a must be non-null. b may be null, which gives false.
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object dst) {
        // dst must be an IndexFlag, or the cast throws ClassCastException.
        copyTo((IndexFlag) dst);
    }

}
