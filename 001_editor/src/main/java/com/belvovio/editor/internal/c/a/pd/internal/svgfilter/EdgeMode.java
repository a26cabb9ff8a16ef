/*
 * Supplies the enumeration base class with the keyword table for "edgeMode", mapping duplicate,
 * wrap and none to 1 through 3, with "duplicate" as the default. The table is built once in a
 * static block and shared by every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class EdgeMode extends EnumerationAnimatedAttribute
{
    private static final Dictionary2<String, Integer> keywords;

    static
    {
        keywords = new Dictionary2<String, Integer>();
        keywords.addItem("duplicate", 1);
        keywords.addItem("wrap", 2);
        keywords.addItem("none", 3);
        // "unknown" is a listed keyword with value 0, kept apart from the three real modes.
        keywords.addItem("unknown", 0);
    }

    public EdgeMode(SVGElement ownerElement)
    {
        super(ownerElement, "edgeMode", "duplicate");
    }

    @Override
    protected Dictionary2<String, Integer> getKeywordValues()
    {
        return keywords;
    }
}
