/*
 * Supplies the enumeration base class with the keyword table for "operator", mapping erode to 1
 * and dilate to 2, with "erode" as the default. The table is static and shared by every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class MorphologyOperator extends EnumerationAnimatedAttribute
{
    private static final Dictionary2<String, Integer> keywords;

    static
    {
        keywords = new Dictionary2<String, Integer>();
        keywords.addItem("erode", 1);
        keywords.addItem("dilate", 2);
    }

    public MorphologyOperator(SVGElement ownerElement)
    {
        super(ownerElement, "operator", "erode");
    }

    @Override
    protected Dictionary2<String, Integer> getKeywordValues()
    {
        return keywords;
    }
}
