/*
 * Abstract base for factories whose createBrush turns a DOM element into a Brush2 for painting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.paintfactory;

import com.belvovio.editor.internal.c.a.pd.internal.svgpaint.Brush2;

public abstract class PaintFactory
{
    public abstract Brush2 createBrush(com.belvovio.editor.internal.html.dom.Element element);
}
