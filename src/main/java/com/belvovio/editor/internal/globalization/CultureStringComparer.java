/*
 * Compares, tests for equality and hashes strings by a culture's collation rules, optionally
 * ignoring case. Each method derives the same option value from ignoreCase, so hashing and
 * comparison share one setting. The Object overloads cast to String and delegate to the String
 * versions.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CompareInfo;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

final class CultureStringComparer extends StringComparerBase {
    private boolean ignoreCase;
    private CompareInfo compareInfo;

    public CultureStringComparer(CultureInfo2 culture, boolean ignoreCase) {
        // culture must not be null; only its CompareInfo is kept.
        this.compareInfo = culture.getCompareInfo();
        this.ignoreCase = ignoreCase;
    }

    @Override
    public int compareStrings(String a, String b) {
        // 0x1 selects case-insensitive comparison
        long lOptions = (this.ignoreCase) ? 0x1 : 0x0;
        return this.compareInfo.compare(a, b, lOptions);

    }

    @Override
    public boolean equalsStrings(String a, String b) {
        return this.compareStrings(a, b) == 0;
    }

    @Override
    public int hashCodeOf(String s) {
        // A null argument throws here, whereas compareStrings hands null values straight to
        // CompareInfo.
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        long lOptions = (this.ignoreCase) ? 0x1 : 0x0;
        return this.compareInfo.getSortKey(s, lOptions).hashCode();
    }

    @Override
    public int compare(Object a, Object b) {
        // Arguments that are not Strings fail with ClassCastException.
        return compareStrings((String) a, (String) b);
    }

    @Override
    public int hashCodeT(Object obj) {
        return hashCodeOf((String) obj);
    }

    @Override
    public boolean equalsT(Object a, Object b) {
        return equalsStrings((String) a, (String) b);
    }
}
