/*
 * Builds the inherited shorthand value and, when it is a BorderEdge, sets a RETAIN keyword
 * component on it (code 118, flag false); a null or any other value passes through unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;

public class RetainMarker extends ShorthandMaker
{
    public RetainMarker(Property shorthand)
    {
        super(shorthand);
    }

    @Override
    public CssValue createElement(StyledNode state)
    {
        CssValue p = super.createElement(state);
        if (p != null && TypeHelper.<BorderEdge>isInstance2(p, BorderEdge.class))
        {
            ((BorderEdge)p).setComponent(KeywordValue.of(118, "RETAIN"), false);
        }

        return p;
    }
}
