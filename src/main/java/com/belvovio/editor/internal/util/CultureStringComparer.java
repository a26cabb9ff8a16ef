/*
 * A single shared comparator that casts both arguments to String and compares them using the
 * culture CultureInfo2 reports at each call, so its ordering follows any change to that culture.
 */
package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Comparator;

/**
 * String comparer based on culture string comparison.
 */
public class CultureStringComparer implements Comparator {
    public static final Comparator instance = new CultureStringComparer();

    private CultureStringComparer() {
    }

    @Override
    public final int compare(Object x, Object y) {
        return StringHelper.compare((String) x, (String) y, false, CultureInfo2.getCurrentCulture());
    }
}
