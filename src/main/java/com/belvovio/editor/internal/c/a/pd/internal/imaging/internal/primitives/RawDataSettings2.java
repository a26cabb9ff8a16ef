/*
 * Ordinal string comparer behind StringComparer2's ordinal and ordinalIgnoreCase instances. It
 * orders strings by their UTF-16 char values through String.compareTo, or through
 * compareToIgnoreCase when ignoreCase is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

final class RawDataSettings2 extends StringComparer2 {
    private boolean ignoreCase;

    public RawDataSettings2(boolean ignoreCase_) {
        ignoreCase = ignoreCase_;
    }

    @Override
    public int compareStrings(String x, String y) {
        return ignoreCase ? x.compareToIgnoreCase(y) : x.compareTo(y);
    }

    @Override
    public boolean areEqual(String x, String y) {
        // With ignoreCase, equality means compareToIgnoreCase returns 0, so "Abc" and "aBC" match;
        // otherwise it defers to StringUtils.areEqual.
        return ignoreCase ? compareStrings(x, y) == 0 : StringUtils.areEqual(x, y);
    }

    @Override
    public int hashOf(String s) {
        if (s == null)
            throw new ArgumentNullException("s");
        if (ignoreCase)
            s = s.toLowerCase();
        return s.hashCode();
    }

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
