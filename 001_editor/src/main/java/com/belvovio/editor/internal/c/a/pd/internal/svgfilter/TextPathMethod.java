/*
 * Supplies the enumeration base class with the keyword table for "method", mapping align to 1 and
 * stretch to 2, with "align" as the default. The table is static and shared by every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class TextPathMethod extends EnumerationAnimatedAttribute
{
    private static final Dictionary2<String, Integer> keywords;

    static
    {
        keywords = new Dictionary2<String, Integer>();
        keywords.addItem("align", 1);
        keywords.addItem("stretch", 2);
    }

    public TextPathMethod(SVGElement ownerElement)
    {
        super(ownerElement, "method", "align");
    }

    @Override
    protected Dictionary2<String, Integer> getKeywordValues()
    {
        return keywords;
    }
}
