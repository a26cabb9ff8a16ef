/*
 * An animated integer list bound to "filterRes" on its owner element, with "0 0" as its default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgfilter;

import com.belvovio.editor.internal.svg.animation.SvgAnimatedIntegerList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;

public class FilterResolution extends SvgAnimatedIntegerList
{
    public FilterResolution(SVGElement ownerElement)
    {
        super(ownerElement, "filterRes", "0 0");
    }
}
