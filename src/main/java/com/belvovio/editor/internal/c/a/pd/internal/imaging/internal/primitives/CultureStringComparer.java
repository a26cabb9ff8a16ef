/*
 * Compares and hashes strings through one culture's CompareInfo, passing the ignoreCase flag as a
 * numeric option on each call. The typed methods do the work, and the Object overloads cast to
 * String and delegate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CompareInfo;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * A StringComparer2 backed by one culture's CompareInfo, with case handling fixed at
 * construction.
 */
final class CultureStringComparer extends StringComparer2 {
    public CultureStringComparer(CultureInfo2 culture, boolean ignoreCase) {
        // A null culture fails here with NullPointerException. The CompareInfo is fetched once
        // and reused for every comparison and hash.
        this.compareInfo = culture.getCompareInfo();
        this.ignoreCase = ignoreCase;
    }

    private CompareInfo compareInfo;
    private boolean ignoreCase;

    @Override
    public int compareStrings(String s1, String s2) {
        // The option is 1 when case is ignored and 0 otherwise. hashOf builds the same value, so
        // sort-key hashes follow the same rules as comparisons.
        long ignoreCaseOption = ignoreCase ? 1 : 0;
        return compareInfo.compare(s1, s2, ignoreCaseOption);
    }

    @Override
    public boolean areEqual(String s1, String s2) {
        return compareStrings(s1, s2) == 0;
    }

    @Override
    public int hashOf(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        long ignoreCaseOption = ignoreCase ? 1 : 0;
        return compareInfo.getSortKey(s, ignoreCaseOption).hashCode();
    }

    /**
     * A non-String argument fails with ClassCastException, while null passes the cast unchanged.
     */
    @Override
    public int compare(Object x, Object y) {
        return compareStrings((String) x, (String) y);
    }

    @Override
    public int hashCodeT(Object x) {
        return hashOf((String) x);
    }

    @Override
    public boolean equalsT(Object x, Object y) {
        return areEqual((String) x, (String) y);
    }
}
