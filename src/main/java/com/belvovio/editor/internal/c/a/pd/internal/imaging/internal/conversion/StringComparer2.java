package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * A helper class to compare strings (Java) as .Net version does
 */
public final class StringComparer2 {

    /**
     * Determines whether the specified regions of two strings are equal.
     *
     * @param string1 A string to compare.
     * @param offset1 A region start index.
     * @param string2 A string to compare.
     * @param offset2 A region start index.
     * @param length  A length of the region.
     * @return Returns true if specified regions are equal; otherwise, false.
     */
    public static boolean regionEquals(String string1, int offset1, String string2, int offset2, int length) {
        // True only when compare returns exactly zero for the given length.
        return StringUtils.compare(string1, offset1, string2, offset2, length) == 0;
    }

    /**
     * Determines whether the specified strings are equal ignore case.
     *
     * @param string1 A string to compare.
     * @param string2 A string to compare.
     * @return Returns true if specified strings are equal; otherwise, false.
     */
    public static boolean equalsIgnoreCase(String string1, String string2) {
        // Equal when compareIgnoreCase, called with flag true, returns zero.
        return StringUtils.compareIgnoreCase(string1, string2, true) == 0;
    }

    /**
     * Compares the two strings.
     *
     * @param string1 A string to compare.
     * @param string2 A string to compare.
     * @return A zero value means specified strings are equal.
     * A negative value means specified string1 is less than specified string2
     * A positive value means specified string1 is greater than specified string2
     */
    public static int compareOrdinal(String string1, String string2) {
        // Uses the compare info of the current thread's culture with options 536870912L, so the
        // result can change when setCurrentCulture is called.
        return CultureInfo2.getCurrent().getCompareInfo().compare(string1, string2, 536870912L);
    }

    /**
     * Initializes a new instance of the {@link StringComparer2} class
     */
    private StringComparer2() {
    }
}
