/*
 * Gives equality comparers one shared null policy: two nulls are equal, a single null is unequal
 * to anything, and null hashes to 0. Subclasses implement equalsValues and hashValue, and those
 * methods only ever receive non-null values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

abstract class HashComparerBase<T, TComparer> implements IGenericEqualityComparer<T> {
    @Override
    public boolean equals(Object obj, Object otherObj) {
        if (obj == null && otherObj == null)
            return true;
        else if (obj == null | otherObj == null)
            return false;
        else
            return equalsValues((T) obj, (T) otherObj);
    }

    @Override
    public boolean equalsT(T obj, T otherObj) {
        if (obj == null && otherObj == null)
            return true;
        else if (obj == null | otherObj == null)
            return false;
        else
            return equalsValues(obj, otherObj);
    }

    /**
     * getHashCode, hashCodeT and hashCode return the same result for the same argument.
     */
    public final int getHashCode(Object obj) {
        if (ObjectHelper.areSame(obj, null))
            return 0;
        return hashValue((T) obj);
    }

    @Override
    public int hashCodeT(T obj) {
        if (ObjectHelper.areSame(obj, null))
            return 0;
        return hashValue(obj);
    }

    @Override
    public int hashCode(Object obj) {
        if (ObjectHelper.areSame(obj, null))
            return 0;
        return hashValue((T) obj);
    }

    protected abstract boolean equalsValues(T obj, T otherObj);

    protected abstract int hashValue(T obj);

    /**
     * This helper for subclasses returns 0 for null and otherwise the object's own hashCode.
     */
    protected static <TObj> int hashOf(TObj obj) {
        if (ObjectHelper.areSame(obj, null))
            return 0;

        @SuppressWarnings("unchecked")
        Object clsObj = (Object)obj;        
        
        return clsObj.hashCode();
    }

    public HashComparerBase() {}
}
