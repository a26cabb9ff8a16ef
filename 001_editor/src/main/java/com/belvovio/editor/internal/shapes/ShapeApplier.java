/*
 * Declares one callback that applies an SVG element to a drawing group, given a size, arrays of
 * sizes and rectangles, and another ShapeApplier.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.pdf.content.DrawingGroup;

interface ShapeApplier
{
    void apply(SvgElement element, DrawingGroup drawingGroup, Size2 size, SizeF2[] sizes, RectF[] rects, ShapeApplier shapeApplier) throws Exception;
}
