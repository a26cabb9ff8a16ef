package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IComparer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

import java.util.Comparator;

/**
 * Provides string comparisons that are case-sensitive or case-insensitive. See the create(CultureInfo2, boolean),
 * getOrdinalComparer() and getOrdinalIgnoreCaseComparer() methods to retrieve commonly used implementations of this class.
 */
public abstract class StringComparer2 implements IComparer, Comparator {
    /**
     * The four shared comparers are built once, against the invariant culture or ordinal rules.
     * The getters below always hand out these same instances rather than new ones.
     */
    static StringComparer2 cultureIgnoreCase;
    static StringComparer2 culture;
    static StringComparer2 ordinalIgnoreCase;
    static StringComparer2 ordinal;

    static {
        cultureIgnoreCase = new CultureStringComparer(CultureInfo2.getInvariantCulture(), true);
        culture = new CultureStringComparer(CultureInfo2.getInvariantCulture(), false);

        ordinalIgnoreCase = new OrdinalComparer(true);
        ordinal = new OrdinalComparer(false);
    }

    protected StringComparer2() {
    }

    /**
     * Unlike getCultureComparer, this builds a new comparer on every call and captures the current
     * culture at that moment.
     */
    public static StringComparer2 newCultureComparer() {
        return new CultureStringComparer(CultureInfo2.getCurrentCulture(), false);
    }

    public static StringComparer2 newCultureIgnoreCaseComparer() {
        return new CultureStringComparer(CultureInfo2.getCurrentCulture(), true);
    }

    public static StringComparer2 getCultureComparer() {
        return culture;
    }

    public static StringComparer2 getCultureIgnoreCaseComparer() {
        return cultureIgnoreCase;
    }

    public static StringComparer2 getOrdinalComparer() {
        return ordinal;
    }

    public static StringComparer2 getOrdinalIgnoreCaseComparer() {
        return ordinalIgnoreCase;
    }

    /**
     * A null culture is rejected with ArgumentNullException2 naming "culture" before any comparer
     * is built.
     */
    public static StringComparer2 create(CultureInfo2 culture, boolean ignoreCase) {
        if (culture == null) {
            throw new ArgumentNullException2("culture");
        }

        return new CultureStringComparer(culture, ignoreCase);
    }

    /**
     * When overridden in a derived class, performs a comparison of two strings using the specified case and culture comparison options.
     *
     * @param x - The first string to compare.
     * @param y - The second string to compare.
     * @return An integer that indicates the lexical relationship between the two comparands.
     */
    public abstract int compareStrings(String x, String y);

    /**
     * When overridden in a derived class, indicates whether two strings are equal, using the specified case and culture comparison options.
     *
     * @param x - The first string to compare.
     * @param y - The second string to compare.
     * @return true if x is the same as y; otherwise, false.
     */
    public abstract boolean equalsStrings(String x, String y);

    /**
     * When overridden in a derived class, returns the hash code for the specified string, using the specified case and culture comparison options.
     *
     * @param obj - The string for which to get a hash code.
     * @return A 32-bit signed hash code calculated for the value of the obj parameter.
     */
    public abstract int getStringHashCode(String obj);

    /**
     * The Object bridges cast straight to String, so a non-String argument raises
     * ClassCastException instead of being compared some other way.
     */
    @Override
    public int compare(Object x, Object y) {
        return compareStrings((String) x, (String) y);
    }

    @Override
    public int getHashCode(Object obj) {
        return getStringHashCode((String) obj);
    }

    @Override
    public boolean equals(Object x, Object y) {
        return equalsStrings((String) x, (String) y);
    }
}
