/*
 * Base for named CSS values that map a name to an index and can copy themselves.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

abstract class CssNamedValue
{
    /**
     * Resolves the given name to an index.
     */
    public abstract int resolveIndex(String name);

    abstract CssNamedValue copy();

    /**
     * Gives false when either string lacks text, so two empty names never match; otherwise the
     * strings are compared ignoring case.
     */
    protected static boolean textEquals(String s1, String s2)
    {
        if (!StringUtils.hasText(s1))
        {
            return false;
        }
        if (!StringUtils.hasText(s2))
        {
            return false;
        }

        return StringFormatter.equalsIgnoreCase(s1, s2);
    }
}
