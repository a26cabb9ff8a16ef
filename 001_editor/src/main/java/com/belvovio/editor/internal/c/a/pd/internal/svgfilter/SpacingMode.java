/*
 * Supplies the enumeration base class with the keyword table for "spacing", mapping auto to 1 and
 * exact to 2, with "exact" as the default. The table is static and shared by every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class SpacingMode extends EnumerationAnimatedAttribute
{
    private static final Dictionary2<String, Integer> keywords;

    static
    {
        keywords = new Dictionary2<String, Integer>();
        keywords.addItem("auto", 1);
        keywords.addItem("exact", 2);
    }

    public SpacingMode(SVGElement ownerElement)
    {
        super(ownerElement, "spacing", "exact");
    }

    @Override
    protected Dictionary2<String, Integer> getKeywordValues()
    {
        return keywords;
    }
}
