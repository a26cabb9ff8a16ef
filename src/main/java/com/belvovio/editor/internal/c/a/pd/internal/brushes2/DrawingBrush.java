package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

/**
 * A brush of the drawing contracts (beside DrawingColor, DrawingPen, DrawingMatrix): its type code
 * says which kind it is (0 solid, 1 hatch, 2 texture, 5 path gradient, ...).
 */
public interface DrawingBrush {
    int getBrushType();
}
