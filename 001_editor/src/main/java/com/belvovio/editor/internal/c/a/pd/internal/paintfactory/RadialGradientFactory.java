/*
 * Produces RadialGradientBrush instances: createBrush casts the element to
 * SVGRadialGradientElement and passes it on, so a non-null element of another type raises
 * ClassCastException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paintfactory;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRadialGradientElement;
import com.belvovio.editor.internal.c.a.pd.internal.svgpaint.RadialGradientBrush;

public class RadialGradientFactory extends PaintFactory
{
    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.svgpaint.Brush2 createBrush(com.belvovio.editor.internal.html.dom.Element element)
    {
        return new RadialGradientBrush((SVGRadialGradientElement) element);
    }
}
