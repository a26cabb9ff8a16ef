/*
 * Supplies the enumeration base class with the keyword table for the "yChannelSelector" attribute,
 * mapping R, G, B and A to 1 through 4, with "A" as the default. The table is static, so it is
 * built once and shared by every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class ChannelSelector extends EnumerationAnimatedAttribute
{
    private static final Dictionary2<String, Integer> keywords;
    
    static
    {
        keywords = new Dictionary2<String, Integer>();
        keywords.addItem("R", 1);
        keywords.addItem("G", 2);
        keywords.addItem("B", 3);
        keywords.addItem("A", 4);
    }

    public ChannelSelector(SVGElement ownerElement)
    {
        super(ownerElement, "yChannelSelector", "A");
    }

    @Override
    protected Dictionary2<String, Integer> getKeywordValues()
    {
        return keywords;
    }
}
