package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * The .NET string helpers under the name this code imports; the shared members stand in StringHelper.
 */
public class StringFormatter extends StringHelper {
    protected StringFormatter() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
    }

    /**
     * The check that a name stands in its key form (callers pass normalize(name) as expected):
     * true when both are equal. It throws nothing; the callers drop the result, as the source's
     * debug assertion did.
     */
    public static boolean checkName(String name, String expected) {
        return areEqual(name, expected);
    }

    /** True when part occurs in value, compared as the StringComparison2 code says. */
    public static boolean containsText(String value, String part, short comparison) {
        return contains(value, part, comparison);
    }
}
