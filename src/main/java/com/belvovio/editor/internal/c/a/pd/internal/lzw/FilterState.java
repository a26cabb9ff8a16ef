/*
 * Holds a position, length and type triple for the LZW package, with copy and value-equality
 * helpers. copy, clone, Clone and CloneTo all go through copyTo, so a new field must be added
 * there and in matchesFields to be copied and compared.
 */
package com.belvovio.editor.internal.c.a.pd.internal.lzw;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class FilterState extends GenericWrapper {

    int position;
    int length;
    byte type;

    public FilterState() {
    }

    private boolean matchesFields(FilterState state) {

        if (state.position != position)
            return false;
        if (state.length != length)
            return false;
        if (state.type != type)
            return false;

        return true;
    }

    /**
     * Overwrites all three fields of the target, which must not be null.
     */
    public void copyTo(FilterState target) {

        target.position = position;
        target.length = length;
        target.type = type;
    }

    public FilterState copy() {
        FilterState target = new FilterState();
        copyTo(target);
        return target;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    /**
     * Equal when obj is a FilterState with the same position, length and type, for example two
     * states that both hold 4, 10 and type 1.
     */
    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof FilterState)) {
            return false;
        }
        return matchesFields((FilterState) obj);
    }

    /**
     * first must not be null, because equals is called on it.
     */
    public static boolean areEqual(FilterState first, FilterState second) {
        return first.equals(second);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((FilterState) target);
    }
}
