/*
 * Stores one PointF2 on a ChartComponent. It stays null until setShape, and getShape returns
 * whatever was last stored.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

class ShapeHolder extends ChartComponent
{
    private PointF2 shape;

    public PointF2 getShape()
    {
        return shape;
    }

    public void setShape(PointF2 value)
    {
        shape = value;
    }

    public ShapeHolder()
    {
    }

}
