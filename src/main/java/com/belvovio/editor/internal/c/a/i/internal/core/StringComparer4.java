/*
 * Base for string comparers that serve both as equality comparers and as Comparators; subclasses
 * supply compareStrings, equalsStrings and hashString, and the object-typed methods route to them.
 * Current-culture and ordinal instances are built once and shared, while invariantCulture,
 * invariantCultureIgnoreCase and create build a new StringComparer2 on each call.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

import java.util.Comparator;

public abstract class StringComparer4 implements IGenericEqualityComparer, Comparator {

    static StringComparer4 currentCultureIgnoreCase;
    static StringComparer4 currentCulture;
    static StringComparer4 ordinalIgnoreCase;
    static StringComparer4 ordinal;

    static {
        // getCurrentCulture is called once here, during class initialization, and the shared
        // instances keep that culture object.
        currentCultureIgnoreCase = new StringComparer2(CultureInfo2.getCurrentCulture(), true);
        currentCulture = new StringComparer2(CultureInfo2.getCurrentCulture(), false);
        ordinalIgnoreCase = new StringComparer3(true);
        ordinal = new StringComparer3(false);
    }

    protected StringComparer4() {
    }

    public static StringComparer4 invariantCulture() {
        return new StringComparer2(CultureInfo2.getInvariantCulture(), false);
    }

    public static StringComparer4 invariantCultureIgnoreCase() {
        return new StringComparer2(CultureInfo2.getInvariantCulture(), true);
    }

    public static StringComparer4 currentCultureStatic() {
        return currentCulture;
    }

    public static StringComparer4 currentCultureIgnoreCaseStatic() {
        return currentCultureIgnoreCase;
    }

    public static StringComparer4 ordinalStatic() {
        return ordinal;
    }

    public static StringComparer4 ordinalIgnoreCaseStatic() {
        return ordinalIgnoreCase;
    }

    /**
     * Unlike the invariant factories, this one rejects a null culture before construction.
     */
    public static StringComparer4 create(CultureInfo2 culture, boolean ignoreCase) {
        if (culture == null) throw new ArgumentNullException("culture");
        return new StringComparer2(culture, ignoreCase);
    }

    /**
     * Identical references, both null included, are equal and one null is not; when tryCast yields
     * a String for both, the subclass decides, otherwise Object.equals does.
     */
    @Override
    public boolean equals(Object x, Object y) {

        if (x == y) return true;

        if (x == null || y == null) return false;

        String strX = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(x, String.class);
        if (strX != null) {
            String strY = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(y, String.class);
            if (strY != null) return equalsStrings(strX, strY);
        }

        return x.equals(y);
    }

    @Override
    public int hashCode(Object obj) {
        // null is rejected; strings go to hashString and other objects to their own hashCode.
        if (obj == null) throw new ArgumentNullException("obj");
        String str = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(obj, String.class);
        return str != null ? hashString(str) : obj.hashCode();
    }

    public abstract int compareStrings(String x, String y);

    public abstract boolean equalsStrings(String x, String y);

    public abstract int hashString(String obj);

    /**
     * Arguments are cast straight to String, so a non-String throws ClassCastException here
     * instead of falling back as equals does; null passes through to compareStrings.
     */
    @Override
    public int compare(Object x, Object y) {
        return compareStrings((String) x, (String) y);
    }

    @Override
    public int hashCodeT(Object obj) {
        return hashString((String) obj);
    }

    @Override
    public boolean equalsT(Object x, Object y) {
        return equalsStrings((String) x, (String) y);
    }
}
