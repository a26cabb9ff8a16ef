/*
 * Compares, hashes and tests equality of strings for one culture, optionally ignoring case. When
 * both strings encode as US-ASCII, compareStrings hands off to the inherited ordinal or
 * ordinalIgnoreCase comparer. Otherwise it asks the CompareInfo taken from the binding context,
 * passing rule 1 when ignoring case and 0 when not. Equality means a compare result of zero, and
 * hashing always uses the hash of the culture sort key.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CompareInfo;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

final class CultureStringComparer extends StringComparer2 {

    private CompareInfo culture;
    private boolean ignoreCase;

    public CultureStringComparer(BindingContext bindingContext, boolean ignoreCase) {
        culture = bindingContext.getCompareInfo();
        this.ignoreCase = ignoreCase;
    }

    @Override
    public int compareStrings(String s1, String s2) {
        if (canEncodeAscii(s1) && canEncodeAscii(s2)) {
            return ignoreCase ? ordinalIgnoreCase.compareStrings(s1, s2) : ordinal.compareStrings(s1, s2);
        }

        long rule = ignoreCase ? 1L : 0L;
        return culture.compare(s1, s2, rule);
    }

    private static CharsetEncoder asciiEncoder = Charset.forName("US-ASCII").newEncoder();

    public static boolean canEncodeAscii(String s1) {
        // The shared encoder keeps state between calls, so callers lock it and reset it before
        // each check; otherwise concurrent checks could see each other's state.
        synchronized (asciiEncoder) {
            asciiEncoder.reset();
            return asciiEncoder.canEncode(s1);
        }
    }

    @Override
    public boolean equalsStrings(String s1, String s2) {
        return compareStrings(s1, s2) == 0;
    }

    @Override
    public int hashString(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }

        long rule = ignoreCase ? 1L : 0L;
        return culture.getSortKey(s, rule).hashCode();
    }

    @Override
    public int compare(Object s1, Object s2) {
        // Casts and delegates, so any argument that is not a String raises ClassCastException.
        return compareStrings((String) s1, (String) s2);
    }

    @Override
    public int hashCodeT(Object s) {
        return hashString((String) s);
    }

    @Override
    public boolean equalsT(Object s1, Object s2) {
        return equalsStrings((String) s1, (String) s2);
    }
}
