/*
 * Keyword table for "zoomAndPan", mapping disable to 1 and magnify to 2, with "magnify" as the
 * default. It extends EnumAttribute rather than the animated base, so it overrides getKeywordMap
 * instead of getKeywordValues.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.c.a.pd.internal.svg.attributes.EnumAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class ZoomAndPan extends EnumAttribute
{
    private static final Dictionary2<String, Integer> keywords;

    static
    {
        keywords = new Dictionary2<String, Integer>();
        keywords.addItem("disable", 1);
        keywords.addItem("magnify", 2);
    }

    public ZoomAndPan(SVGElement ownerElement)
    {
        super(ownerElement, "zoomAndPan", "magnify");
    }

    @Override
    protected Dictionary2<String, Integer> getKeywordMap()
    {
        return keywords;
    }
}
