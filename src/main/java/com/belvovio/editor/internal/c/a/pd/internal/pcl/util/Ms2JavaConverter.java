/*
 * Static adapters that copy the float fields of the internal drawing types for rectangle, size and
 * point into AWT's Rectangle2D.Float and Point2D.Float.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.util;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public final class Ms2JavaConverter
{
    public static Rectangle2D.Float toRectangle(Rectangle2 rect)
    {
        return new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public static Rectangle2D.Float toPageRectangle(SizeF2 size)
    {
        // A size becomes a rectangle anchored at 0,0 with that width and height.
        return new Rectangle2D.Float(0, 0, size.getWidth(), size.getHeight());
    }

    public static Point2D.Float toPoint(PointF2 point)
    {
        return new Point2D.Float(point.getX(),point.getY());
    }
}
