/*
 * Supplies the enumeration base class with the keyword table for "markerUnits", mapping
 * userSpaceOnUse to 1 and strokeWidth to 2, with "strokeWidth" as the default. The table is static
 * and shared by every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class MarkerUnits extends EnumerationAnimatedAttribute
{
    private static final Dictionary2<String, Integer> keywords;

    static
    {
        keywords = new Dictionary2<String, Integer>();
        keywords.addItem("strokeWidth", 2);
        keywords.addItem("userSpaceOnUse", 1);
    }

    public MarkerUnits(SVGElement ownerElement)
    {
        super(ownerElement, "markerUnits", "strokeWidth");
    }

    @Override
    protected Dictionary2<String, Integer> getKeywordValues()
    {
        return keywords;
    }
}
