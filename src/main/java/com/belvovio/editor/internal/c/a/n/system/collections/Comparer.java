/*
 * Comparator that orders strings by a culture's compare rules and other objects by Comparable.
 * Default uses the culture current at class load, and DefaultInvariant uses the invariant one.
 */
package com.belvovio.editor.internal.c.a.n.system.collections;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CompareInfo;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Comparator;

public final class Comparer implements Comparator {

    public static final Comparer Default = new Comparer(CultureInfo.getCurrentCulture());
    public static final Comparer DefaultInvariant = new Comparer(CultureInfo.getInvariantCulture());

    private  CompareInfo compareInfo = null;

    /**
     * Leaves compareInfo null, so compare skips the culture path and treats strings as plain
     * Comparable.
     */
    private Comparer() { }

    public Comparer(CultureInfo culture) {
        if (culture == null) {
            throw new ArgumentNullException("culture");
        }
        compareInfo = culture.getCompareInfo();
    }

    @Override
    public int compare(Object A, Object B) {
        // The same reference, including two nulls, gives 0; otherwise null sorts first, so
        // compare(null, "x") is -1.
        if (A == B) { return 0; }
        if (A == null) { return -1; }
        if (B == null) { return 1; }

        if (compareInfo != null && A instanceof String && B instanceof String) {
            return compareInfo.compare((String) A, (String) B);
        }
        else {
            try {
                if (A instanceof Comparable) {
                    return ((Comparable)A).compareTo(B);
                }
                else if (B instanceof Comparable) {
                    return ((Comparable) B).compareTo(A);
                }
            }
            catch (ClassCastException ex1) {
                // A ClassCastException from compareTo is rethrown as ArgumentException, dropping
                // the original exception.
                throw new ArgumentException("value A is not of the same type as B");
            }
        }

        // Reached only when neither argument is Comparable, for example two plain Object
        // instances.
        throw new ArgumentException("At least one object must implement Comparable.");

    }
}
