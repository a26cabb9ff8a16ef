/*
 * Orders values with nulls first, Strings through a culture-aware StringComparer2, and other
 * values through whichever argument implements Comparable. Two shared instances cover the
 * invariant culture and the culture current at class load.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

import java.util.Comparator;

@Attribute2
public final class CultureComparer implements Comparator {
    public static final CultureComparer INVARIANT = new CultureComparer(CultureInfo2.getInvariantCulture());
    /**
     * Uses whatever getCurrentCulture returns when this class is initialised.
     */
    public static final CultureComparer CURRENT = new CultureComparer(CultureInfo2.getCurrentCulture());
    private final StringComparer2 collator;

    public CultureComparer(CultureInfo2 culture) {
        if (culture == null) {
            throw new ArgumentNullException("culture");
        }
        collator = StringComparer2.create(culture, false);
    }

    @Override
    public int compare(Object x, Object y) {
        if (x == y) {
            return 0;
        }

        if (x == null) {
            return -1;
        }

        if (y == null) {
            return 1;
        }

        // Both arguments must be Strings to use the culture comparison; mixed types fall through
        // to Comparable.
        if (collator != null && x instanceof String && y instanceof String) {
            return collator.compare((String) x, (String) y);
        }

        try {
            // x is tried first, and y is used only when x is not Comparable.
            if (x instanceof Comparable)
                return ((Comparable) x).compareTo(y);

            if (y instanceof Comparable)
                return ((Comparable) y).compareTo(x);
        } catch (ClassCastException ex) {
            throw new ArgumentException("value A is not of the same type as B");
        }

        // Reached when neither argument implements Comparable.
        throw new ArgumentException("At least one object must implement Comparable.");
    }

}
