/*
 * Supplies the enumeration base class with the keyword table for "lengthAdjust", mapping spacing
 * to 1 and spacingAndGlyphs to 2, with "spacing" as the default. The table is static and shared by
 * every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class LengthAdjust extends EnumerationAnimatedAttribute
{
    private static final Dictionary2<String, Integer> keywords;

    static
    {
        keywords = new Dictionary2<String, Integer>();
        keywords.addItem("spacing", 1);
        keywords.addItem("spacingAndGlyphs", 2);
    }

    public LengthAdjust(SVGElement ownerElement)
    {
        super(ownerElement, "lengthAdjust", "spacing");
    }

    @Override
    protected Dictionary2<String, Integer> getKeywordValues()
    {
        return keywords;
    }
}
