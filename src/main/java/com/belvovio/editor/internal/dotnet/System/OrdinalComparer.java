/*
 * Compares, tests and hashes strings either exactly or ignoring case, chosen once by the
 * ignoreCase flag. The Object overloads cast both arguments to String and delegate to the string
 * methods.
 */
package com.belvovio.editor.internal.dotnet.System;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

final class OrdinalComparer extends StringComparer2 {
    // true if ignore case; otherwise, false
    private boolean ignoreCase;

    /// <summary>
    /// Initializes a new instance of the <see cref="OrdinalComparer"/> class.
    /// </summary>
    /// <param name="ignoreCase">
    /// if set to <c>true</c> [ignore case].
    /// </param>
    public OrdinalComparer(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    @Override
    public int compareStrings(String x, String y) {
        // Exact mode orders by String.compareTo, so "B" sorts before "a", and a null x throws
        // NullPointerException.
        return ignoreCase ? x.compareToIgnoreCase(y) : x.compareTo(y);
    }

    @Override
    public boolean equalsStrings(String x, String y) {
        return ignoreCase ?
                compareStrings(x, y) == 0 :
                StringUtil.equals(x, y);

    }

    @Override
    public int getStringHashCode(String x) {
        if (x == null) {
            throw new ArgumentNullException2("s");
        }
        // Lower-casing first gives "Abc" and "abc" the same hash, matching the case-insensitive
        // equality above.
        return ignoreCase ? x.toLowerCase().hashCode() : x.hashCode();
    }

    @Override
    public int compare(Object x, Object y) {
        return compareStrings((String) x, (String) y);
    }

    @Override
    public boolean equals(Object x, Object y) {
        return equalsStrings((String) x, (String) y);
    }
}
