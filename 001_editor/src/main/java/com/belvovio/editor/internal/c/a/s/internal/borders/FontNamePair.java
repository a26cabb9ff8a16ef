/*
 * Reads two font names from a styled node's properties 221 and 212, treating "none" as absent, and
 * pairs them.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontNamePair {
    /**
     * Result for the case where both names are absent; every such call returns this same instance.
     */
    private static final FontNamePair EMPTY = new FontNamePair(null, null);

    private final String primaryName;
    private final String fallbackName;

    private FontNamePair(String primaryName, String fallbackName) {
        this.primaryName = primaryName;
        this.fallbackName = fallbackName;
    }

    public static FontNamePair fromContext(StyledNode markup) {
        // The looked-up value is dereferenced directly, so both properties must yield a value.
        String font1 = markup.lookupValue(221).getStringValue();
        font1 = StringHelper.equals("none", font1) ? null : font1;

        String font2 = markup.lookupValue(212).getStringValue();
        font2 = StringHelper.equals("none", font2) ? null : font2;

        if (font1 == null && font2 == null)
            return EMPTY;

        return new FontNamePair(font1, font2);
    }

    public final String getFallbackName() {
        return this.fallbackName;
    }
}
