/*
 * Compares, tests and hashes strings through one culture's CompareInfo. compareStrings is the
 * base: equalsStrings is its zero test, and getStringHashCode hashes a sort key built with the
 * same case option, so strings that compare equal also hash alike.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CompareInfo;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

/**
 * A StringComparer2 backed by one culture's CompareInfo, with case handling fixed at
 * construction.
 */
final class CultureStringComparer extends StringComparer2 {
    private final CompareInfo compareInfo;
    private final boolean ignoreCase;

    CultureStringComparer(CultureInfo2 culture, boolean ignoreCase) {
        // The CompareInfo is fetched once here and reused by every later call.
        this.compareInfo = culture.getCompareInfo();
        this.ignoreCase = ignoreCase;
    }

    @Override
    public int compareStrings(String x, String y) {
        // Option 1 is IgnoreCase, 0 None; getStringHashCode uses the same option.
        return compareInfo.compare(x, y, ignoreCase ? 1 : 0);
    }

    @Override
    public boolean equalsStrings(String x, String y) {
        return compareStrings(x, y) == 0;
    }

    @Override
    public int getStringHashCode(String obj) {
        // Null is rejected here, while compareStrings passes its arguments to CompareInfo without
        // a null check.
        if (obj == null) {
            throw new ArgumentNullException2("obj");
        }
        return compareInfo.getSortKey(obj, ignoreCase ? 1 : 0).hashCode();
    }
}
