/*
 * Maps the code of a styled node's context to one of seven shared values built by
 * ExceptionLogger.glyphCache for 0 to 6.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;

public class KeywordValueMap extends ExceptionLogger.CharCache {

    /**
     * Built once when the class loads and shared by every instance.
     */
    private static final CssValue VALUE_ZERO = ExceptionLogger.glyphCache(0);
    private static final CssValue VALUE_ONE = ExceptionLogger.glyphCache(1);
    private static final CssValue VALUE_TWO = ExceptionLogger.glyphCache(2);
    private static final CssValue VALUE_THREE = ExceptionLogger.glyphCache(3);
    private static final CssValue VALUE_FOUR = ExceptionLogger.glyphCache(4);
    private static final CssValue VALUE_FIVE = ExceptionLogger.glyphCache(5);
    private static final CssValue VALUE_SIX = ExceptionLogger.glyphCache(6);

    public KeywordValueMap(int i) {
        super(i);
    }

    @Override
    public CssValue resolveCachedValue(StyledNode context) {
        // Example: context code 77 yields VALUE_ZERO and 71 yields VALUE_SIX; the mapping does not
        // follow code order.
        switch (context.getContext().getCode()) {
            case 71:
                return VALUE_SIX;
            case 73:
                return VALUE_TWO;
            case 75:
                return VALUE_FIVE;
            case 76:
                return VALUE_FOUR;
            case 77:
                return VALUE_ZERO;
            case 78:
                return VALUE_ONE;
            case 79:
                return VALUE_THREE;
            default:
                // Null tells the caller that no value applies for this context.
                return null;
        }
    }

}
