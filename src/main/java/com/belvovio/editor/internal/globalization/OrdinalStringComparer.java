/*
 * String comparer that compares strings by their chars, with optional case folding chosen at
 * construction. compareStrings orders the strings, equalsStrings tests them, and hashCodeOf hashes
 * them. The Object-typed overrides cast their arguments to String and hand them to these three
 * methods.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Implements an ordinal character string comparison.
 */
final class OrdinalStringComparer extends StringComparerBase
{
    private boolean ignoreCase;

    public OrdinalStringComparer(boolean ignoreCase)
    {
        this.ignoreCase = ignoreCase;
    }

    @Override
    public int compareStrings(String s1, String s2)
    {
        if (ignoreCase)
        {
            // compareToIgnoreCase folds each char pair to upper and then lower case before
            // comparing.
            return s1.compareToIgnoreCase(s2);
        }
        else
        {
            // compareTo compares UTF-16 code units, so "B" sorts before "a".
            return s1.compareTo(s2);
        }
    }

    @Override
    public boolean equalsStrings(String s1, String s2)
    {
        if (ignoreCase)
            return compareStrings(s1, s2) == 0;
        else
            return StringHelper.equalsOrdinal(s1, s2);
    }

    @Override
    public int hashCodeOf(String s)
    {
        if (s == null)
            throw new ArgumentNullException("s");

        // Lowercasing first makes "ABC" and "abc" hash alike, which matches the case-insensitive
        // equality.
        if (ignoreCase)
            return s.toLowerCase().hashCode();
        else
            return s.hashCode();
    }

    @Override
    public int compare(Object x, Object y)
    {
        // Any argument that is not a String throws ClassCastException.
        return compareStrings((String)x, (String)y);
    }

    @Override
    public int hashCodeT(Object obj)
    {
        return hashCodeOf((String)obj);
    }

    @Override
    public boolean equalsT(Object a, Object b)
    {
        return equalsStrings((String)a, (String)b);
    }
}
