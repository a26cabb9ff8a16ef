/*
 * Orders strings by String.compareTo, or by compareToIgnoreCase when ignoreCase is set, and gives
 * equality and hash codes consistent with that choice. The Object overloads cast to String and
 * forward, so a non-string argument throws ClassCastException.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.StringComparerBase;

final class SimpleStringComparer extends StringComparerBase {
    private boolean ignoreCase;

    public SimpleStringComparer(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    @Override
    public int compareStrings(String x, String y) {
        return ignoreCase ? x.compareToIgnoreCase(y) : x.compareTo(y);
    }

    @Override
    public boolean equalsStrings(String x, String y) {
        if (ignoreCase) {
            return compareStrings(x, y) == 0;
        } else {
            // Case-sensitive equality goes through StringHelper.areEqual and not through
            // compareStrings.
            return StringHelper.areEqual(x, y);
        }
    }

    @Override
    public int hashCodeOf(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }

        if (ignoreCase) {
            // Lowercasing before hashing gives strings that differ only in letter case the same
            // hash code.
            return s.toLowerCase().hashCode();
        } else {
            return s.hashCode();
        }
    }

    @Override
    public int compare(Object x, Object y) {
        return compareStrings((String) x, (String) y);
    }

    @Override
    public int hashCodeT(Object s) {
        return hashCodeOf((String) s);
    }

    @Override
    public boolean equalsT(Object x, Object y) {
        return equalsStrings((String) x, (String) y);
    }
}
