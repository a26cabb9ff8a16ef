/*
 * Carries one readBits outcome: a status type, an error message or null, and the bits read. copyTo
 * backs every copy and clone method, and equals and hashCode compare the same three fields.
 */
package com.belvovio.editor.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

public class ReadResult extends CloneableBase {

    public int type;
    public String error;
    public int bits;

    public void copyTo(ReadResult entity) {
        entity.type = this.type;
        entity.error = this.error;
        entity.bits = this.bits;
    }

    public ReadResult copy() {
        ReadResult res = new ReadResult();
        this.copyTo(res);
        return res;

    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean matches(ReadResult entity) {
        return entity.type == type && TypeResolver.equalsOrBothNull(entity.error, error)
                && entity.bits == bits;

    }

    @Override public boolean equals(Object o) {
        // With assertions enabled a null argument raises AssertionError; otherwise null returns
        // false on the next line.
        assert o != null;
        if (TypeResolver.referenceEquals(null, o)) return false;
        if (TypeResolver.referenceEquals(this, o)) return true;
        if (!(o instanceof ReadResult)) return false;
        return matches((ReadResult) o);
    }

    /**
     * Delegates to x.equals, so x must not be null.
     */
    public static boolean equal(ReadResult x, ReadResult y) {
        return x.equals(y);
    }

    @Override public int hashCode() {
        int result = type;
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + bits;
        return result;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // Throws ClassCastException unless obj is a ReadResult.
        copyTo((ReadResult) obj);
    }
}
