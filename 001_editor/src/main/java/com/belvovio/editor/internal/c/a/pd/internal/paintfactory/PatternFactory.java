/*
 * Produces PatternBrush instances by casting the element to SVGPatternElement; a non-null element
 * of any other type raises ClassCastException at that cast.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paintfactory;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPatternElement;
import com.belvovio.editor.internal.c.a.pd.internal.svgpaint.PatternBrush;

public class PatternFactory extends PaintFactory
{
    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.svgpaint.Brush2 createBrush(com.belvovio.editor.internal.html.dom.Element element)
    {
        return new PatternBrush((SVGPatternElement) element);
    }
}
