/*
 * Keyword table for attributes that take "userSpaceOnUse" (1) or "objectBoundingBox" (2).
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class GradientUnits extends EnumerationAnimatedAttribute
{
    private static final Dictionary2<String, Integer> keywords;

    static
    {
        keywords = new Dictionary2<String, Integer>();
        keywords.addItem("userSpaceOnUse", 1);
        keywords.addItem("objectBoundingBox", 2);
    }

    /**
     * The attribute name and default come from the caller, so one class and one shared static
     * table serve any attribute that takes these two unit keywords.
     */
    public GradientUnits(SVGElement ownerElement, String name, String defaultValue)
    {
        super(ownerElement, name, defaultValue);
    }

    @Override
    protected Dictionary2<String, Integer> getKeywordValues()
    {
        return keywords;
    }
}
