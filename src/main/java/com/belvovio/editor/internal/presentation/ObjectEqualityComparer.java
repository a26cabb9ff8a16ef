/*
 * Compares values with ObjectHelper.areSame and hashes them with their own hashCode, in both the
 * Object and typed forms.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class ObjectEqualityComparer<T> implements IGenericEqualityComparer<T> {
    @Override
    public boolean equals(Object x, Object y) {
        return ObjectHelper.areSame(x, y);
    }

    @Override
    public boolean equalsT(T x, T y) {
        return ObjectHelper.areSame(x, y);
    }

    @Override
    public int hashCode(Object obj) {
        // A null argument throws NullPointerException here.
        return obj.hashCode();
    }

    @Override
    public int hashCodeT(T obj) {
        return obj.hashCode();
    }
}
