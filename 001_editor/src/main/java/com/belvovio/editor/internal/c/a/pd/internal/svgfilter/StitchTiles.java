/*
 * Supplies the enumeration base class with the keyword table for "stitchTiles", mapping stitch to
 * 1 and noStitch to 2, with "noStitch" as the default. The table is static and shared by every
 * instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class StitchTiles extends EnumerationAnimatedAttribute
{
    private static final Dictionary2<String, Integer> keywords;

    static
    {
        keywords = new Dictionary2<String, Integer>();
        keywords.addItem("stitch", 1);
        keywords.addItem("noStitch", 2);
    }

    public StitchTiles(SVGElement ownerElement)
    {
        super(ownerElement, "stitchTiles", "noStitch");
    }

    @Override
    protected Dictionary2<String, Integer> getKeywordValues()
    {
        return keywords;
    }
}
