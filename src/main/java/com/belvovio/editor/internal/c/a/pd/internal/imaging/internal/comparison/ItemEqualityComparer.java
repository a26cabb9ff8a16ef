/*
 * Compares CdrModelValue instances by a hash of model and value, for use as a key comparer such as
 * the one keying cached colors in PageContent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.comparison;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.cdr.model.CdrModelValue;

public class ItemEqualityComparer implements IGenericEqualityComparer {
    public final boolean equalsItems(CdrModelValue x, CdrModelValue y) {
        if (x == null && y == null) {
            return true;
        }

        if (x == null || y == null) {
            return false;
        }

        // Equality rests on the hash alone, so distinct values whose hashes collide count as
        // equal.
        return hashItem(x) == hashItem(y);
    }

    public int hashItem(CdrModelValue obj) {
        // For model 1 and value 5: 1 * 397 = 397, and 397 ^ 5 = 392.
        return (obj.getModel() * 397) ^ Long.hashCode(obj.getValue());
    }

    @Override
    public int hashCode(Object key) {
        return hashItem((CdrModelValue) key);
    }

    @Override
    public boolean equals(Object x, Object y) {
        // Any non-CdrModelValue argument, null included, gives false here, unlike equalsItems,
        // where two nulls are equal.
        if (!(x instanceof CdrModelValue)) {
            return false;
        }

        if (!(y instanceof CdrModelValue)) {
            return false;
        }

        return equalsItems((CdrModelValue) x, (CdrModelValue) y);
    }

    @Override
    public int hashCodeT(Object obj) {
        return hashItem((CdrModelValue) obj);
    }

    @Override
    public boolean equalsT(Object x, Object y) {
        return equalsItems((CdrModelValue) x, (CdrModelValue) y);
    }
}
