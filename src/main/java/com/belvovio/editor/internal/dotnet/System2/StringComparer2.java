/*
 * Routes string comparison, equality and hashing to three abstract string methods that subclasses
 * supply, and hands out shared comparer instances through static getters. The untyped equals and
 * hashCode check whether their arguments are strings and fall back to the objects' own methods
 * otherwise, while compare, hashCodeT and equalsT cast straight to String.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Comparator;

public abstract class StringComparer2 implements IGenericEqualityComparer, Comparator {

    protected StringComparer2() {
    }

    /**
     * Builds a new comparer from the current culture on each call, whereas the getters return
     * shared instances built from the invariant culture.
     */
    public static StringComparer2 createCulture() {
        return new CultureStringComparer(BindingContext.getCurrentCulture(), true);
    }

    public static StringComparer2 getCultureIgnoreCase() {
        return cultureIgnoreCase;
    }

    public static StringComparer2 getOrdinal() {
        return ordinal;
    }

    public static StringComparer2 getOrdinalIgnoreCase() {
        return ordinalIgnoreCase;
    }

    /**
     * Two references to the same object, including two nulls, are equal. A single null is unequal.
     * Only when both are strings does equalsStrings decide; otherwise x.equals(y) does.
     */
    @Override
    public boolean equals(Object x, Object y) {

        if (x == y) {
            return true;
        }

        if (x == null || y == null) return false;

        String s1 = TypeHelper.asType(x, String.class);
        if (s1 != null) {
            String s2 = TypeHelper.asType(y, String.class);
            if (s2 != null)
                return equalsStrings(s1, s2);
        }

        return x.equals(y);
    }

    @Override
    public int hashCode(Object obj) {
        // A null argument throws rather than hashing to a fixed value.
        if (obj == null) throw new ArgumentNullException("obj");

        String s = TypeHelper.asType(obj, String.class);
        if (s != null) return hashString(s);

        return obj.hashCode();
    }

    public abstract int compareStrings(String s1, String s2);

    public abstract boolean equalsStrings(String s1, String s2);

    public abstract int hashString(String obj);

    /**
     * The unchecked cast throws ClassCastException for a non-String argument, while null passes
     * through to compareStrings.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareStrings((String) o1, (String) o2);
    }

    @Override
    public int hashCodeT(Object obj) {
        return hashString((String) obj);
    }

    @Override
    public boolean equalsT(Object s1, Object s2) {
        return equalsStrings((String) s1, (String) s2);
    }

    /**
     * These comparers are created once, when the class is initialized, and shared by every caller
     * of the getters.
     */
    static StringComparer2 cultureIgnoreCase = new CultureStringComparer(BindingContext.getInvariantCulture(), true);

    static StringComparer2 culture = new CultureStringComparer(BindingContext.getInvariantCulture(), false);

    static StringComparer2 ordinalIgnoreCase = new CaseAwareStringComparer(true);

    static StringComparer2 ordinal = new CaseAwareStringComparer(false);
}
