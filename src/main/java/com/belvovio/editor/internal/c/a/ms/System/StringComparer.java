/*
 * Supplies three shared comparers, ordinal, ordinal ignoring case and invariant culture ignoring
 * case, each defining only compare and hashCodeT. The base class builds null handling and equality
 * on top of compare, so equalsT is true exactly when compare returns 0. The Object overloads route
 * strings to these and other values to Object.equals and hashCode.
 */
package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * System.StringComparer: string equality, hashing and order for keyed collections and sorting.
 * Ordinal compares char codes; the ignore-case forms compare the upper-case forms; the invariant
 * culture orders as the root-locale collator does, ignoring case.
 */
public abstract class StringComparer implements IGenericEqualityComparer<String>, Comparator<String>
{
    private static final StringComparer ORDINAL = new StringComparer()
    {
        @Override
        public int compare(String x, String y)
        {
            // Compares UTF-16 char codes, so "B" (66) sorts before "a" (97).
            return x.compareTo(y);
        }

        @Override
        public int hashCodeT(String obj)
        {
            return obj.hashCode();
        }
    };

    private static final StringComparer ORDINAL_IGNORE_CASE = new StringComparer()
    {
        @Override
        public int compare(String x, String y)
        {
            // Both sides are upper-cased with the root locale, so "straße" and "STRASSE" compare
            // equal.
            return x.toUpperCase(Locale.ROOT).compareTo(y.toUpperCase(Locale.ROOT));
        }

        @Override
        public int hashCodeT(String obj)
        {
            // Hashes the same upper-case form that compare uses, so strings that compare equal
            // hash alike.
            return obj.toUpperCase(Locale.ROOT).hashCode();
        }
    };

    private static final StringComparer INVARIANT_CULTURE_IGNORE_CASE = new StringComparer()
    {
        @Override
        public int compare(String x, String y)
        {
            // A new collator is made on each call. Secondary strength keeps accent differences but
            // drops case, so "a" equals "A" while "a" still differs from "á".
            Collator collator = Collator.getInstance(Locale.ROOT);
            collator.setStrength(Collator.SECONDARY);
            return collator.compare(x, y);
        }

        @Override
        public int hashCodeT(String obj)
        {
            // Case variants such as "a" and "A" upper-case to the same string and so give the same
            // collation key hash.
            return Collator.getInstance(Locale.ROOT).getCollationKey(obj.toUpperCase(Locale.ROOT)).hashCode();
        }
    };

    public static StringComparer getOrdinal()
    {
        return ORDINAL;
    }

    public static StringComparer getOrdinalIgnoreCase()
    {
        return ORDINAL_IGNORE_CASE;
    }

    public static StringComparer getInvariantCultureIgnoreCase()
    {
        return INVARIANT_CULTURE_IGNORE_CASE;
    }

    /**
     * Null sorts first; two nulls are equal.
     */
    private int compareNullable(String x, String y)
    {
        // Worked case: (null, "x") gives -1, ("x", null) gives 1, and (null, null) gives 0.
        if (x == null || y == null)
            return x == null ? (y == null ? 0 : -1) : 1;
        return compare(x, y);
    }

    @Override
    public boolean equalsT(String x, String y)
    {
        return compareNullable(x, y) == 0;
    }

    @Override
    public boolean equals(Object x, Object y)
    {
        if (x instanceof String && y instanceof String)
            return equalsT((String) x, (String) y);
        // Non-string pairs fall back to Object.equals. A string paired with a non-string is
        // unequal unless the string's own equals says otherwise.
        return x == null ? y == null : x.equals(y);
    }

    @Override
    public int hashCode(Object obj)
    {
        // Unlike equals, a null argument is rejected here rather than given a hash.
        if (obj == null)
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("obj");
        return obj instanceof String ? hashCodeT((String) obj) : obj.hashCode();
    }
}
