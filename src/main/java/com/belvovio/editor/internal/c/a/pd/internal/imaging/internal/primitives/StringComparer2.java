/*
 * Base for string comparers that serve as both a Comparator and an IGenericEqualityComparer.
 * Subclasses supply compareStrings, areEqual and hashOf, and the untyped entry points route String
 * arguments to them. Four shared instances cover culture and ordinal comparison, each with or
 * without case, and the factory methods build culture comparers for the current or a given
 * CultureInfo2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Comparator;

public abstract class StringComparer2 implements IGenericEqualityComparer, Comparator {
    protected StringComparer2() {
    }

    /**
     * The four shared comparers are built once when the class initializes, and the culture ones
     * keep whatever getDefaultCulture() returned at that moment. createCulture and
     * createCultureIgnoreCase instead read getCurrentCulture() on every call and return a new
     * instance.
     */
    static StringComparer2 cultureIgnoreCase = new CultureStringComparer(
            CultureInfo2.getDefaultCulture(), true);
    static StringComparer2 culture = new CultureStringComparer(CultureInfo2.getDefaultCulture(),
            false);
    static StringComparer2 ordinalIgnoreCase = new RawDataSettings2(true);
    static StringComparer2 ordinal = new RawDataSettings2(false);

    public static StringComparer2 createCulture() {
        return new CultureStringComparer(CultureInfo2.getCurrentCulture(), false);
    }

    public static StringComparer2 createCultureIgnoreCase() {
        return new CultureStringComparer(CultureInfo2.getCurrentCulture(), true);
    }

    public static StringComparer2 getCulture() {
        return culture;
    }

    public static StringComparer2 getCultureIgnoreCase() {
        return cultureIgnoreCase;
    }

    public static StringComparer2 getOrdinal() {
        return ordinal;
    }

    public static StringComparer2 getOrdinalIgnoreCase() {
        return ordinalIgnoreCase;
    }

    public static StringComparer2 create(CultureInfo2 culture, boolean ignoreCase) {
        if (culture == null)
            throw new ArgumentNullException("culture");
        return new CultureStringComparer(culture, ignoreCase);
    }

    /**
     * Identity and nulls are settled first. Two Strings then go through the subclass's areEqual,
     * so ordinalIgnoreCase finds "A" equal to "a". Any other pair falls back to x.equals(y), where
     * an Integer 1 and a Long 1 differ.
     */
    @Override
    public boolean equals(Object x, Object y) {
        if (x == y)
            return true;
        if (x == null || y == null)
            return false;
        String xs = TypeHelper.tryCast(x, String.class);
        if (xs != null) {
            String ys = TypeHelper.tryCast(y, String.class);
            if (ys != null)
                return areEqual(xs, ys);
        }
        return x.equals(y);
    }

    /**
     * Strings are hashed through hashOf so that hashes agree with areEqual; a null argument is
     * rejected with ArgumentNullException.
     */
    @Override
    public int hashCode(Object obj) {
        if (obj == null)
            throw new ArgumentNullException("obj");
        String s = TypeHelper.tryCast(obj, String.class);
        if (s != null)
            return hashOf(s);
        return obj.hashCode();
    }

    abstract public int compareStrings(String x, String y);

    abstract public boolean areEqual(String x, String y);

    abstract public int hashOf(String s);

    /**
     * These typed entry points cast straight to String, so a non-String argument throws
     * ClassCastException instead of falling back as equals(Object, Object) does.
     */
    @Override
    public int compare(Object x, Object y) {
        return compareStrings((String) x, (String) y);
    }

    @Override
    public int hashCodeT(Object obj) {
        return hashOf((String) obj);
    }

    @Override
    public boolean equalsT(Object x, Object y) {
        return areEqual((String) x, (String) y);
    }
}
