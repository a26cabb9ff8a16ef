/*
 * Supplies the enumeration base class with the keyword table for "type", mapping fractalNoise to 1
 * and turbulence to 2, with "turbulence" (2) as the default. The table is static and shared by
 * every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.svg.animation.EnumerationAnimatedAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class NoiseType extends EnumerationAnimatedAttribute
{
    private static final Dictionary2<String, Integer> keywords;

    static
    {
        keywords = new Dictionary2<String, Integer>();
        keywords.addItem("fractalNoise", 1);
        keywords.addItem("turbulence", 2);
    }

    public NoiseType(SVGElement ownerElement)
    {
        super(ownerElement, "type", "turbulence");
    }

    @Override
    protected Dictionary2<String, Integer> getKeywordValues()
    {
        return keywords;
    }
}
