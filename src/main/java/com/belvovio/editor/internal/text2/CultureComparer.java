/*
 * Singleton raw Comparator that casts both arguments to String and delegates ordering to the
 * two-argument StringHelper.compare.
 */
package com.belvovio.editor.internal.text2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Comparator;

public class CultureComparer implements Comparator
{
    public static final Comparator INSTANCE;

    @Override
    public final int compare(final Object x, final Object y)
    {
        // A non-String argument fails the cast with a ClassCastException.
        return StringHelper.compare((String)x, (String)y);
    }

    private CultureComparer()
    {
    }

    static
    {
        INSTANCE = new CultureComparer();
    }
}
