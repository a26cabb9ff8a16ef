/*
 * Produces LinearGradient brushes by casting the given element to SVGLinearGradientElement and
 * wrapping it; a non-null element of another type raises ClassCastException before any brush
 * exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paintfactory;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGLinearGradientElement;
import com.belvovio.editor.internal.c.a.pd.internal.svgpaint.LinearGradient;

public class LinearGradientFactory extends PaintFactory
{
    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.svgpaint.Brush2 createBrush(Element element)
    {
        return new LinearGradient((SVGLinearGradientElement) element);
    }
}
