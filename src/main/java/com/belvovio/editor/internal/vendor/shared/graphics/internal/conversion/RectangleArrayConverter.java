/*
 * Converts single rectangles and rectangle arrays from several rectangle types into RectangleF2
 * values built from their left, top, right and bottom edges. The wrapped-array entry point tests
 * for Rectangle2 and then RectangleF elements and passes the array to the typed overload. Each
 * typed overload builds a new result array of the same length. It then fills every slot by copying
 * a freshly built rectangle into the existing element.
 */
package com.belvovio.editor.internal.vendor.shared.graphics.internal.conversion;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public class RectangleArrayConverter {
    public static RectangleF2 toRectangle(RectangleF bounds)
    {
        // The edge form keeps the size: x 10, y 20, right 40, bottom 60 describe a 30 by 40
        // rectangle.
        return RectangleF2.fromLeftTopRightBottom(
                bounds.getX(),
                bounds.getY(),
                bounds.getRight(),
                bounds.getBottom());
    }

    /**
     * Same as the RectangleF overload, for the metafile records' RectangleF2.
     */
    public static RectangleF2 toRectangle(com.belvovio.editor.internal.imaging.RectangleF2 bounds)
    {
        return RectangleF2.fromLeftTopRightBottom(
                bounds.getX(),
                bounds.getY(),
                bounds.getRight(),
                bounds.getBottom());
    }

    /**
     * TypeHelper.as yields null on a type mismatch, so each element type is tried in turn before
     * the exception.
     */
    public static RectangleF2[] toRectangles(Array2 boundsArray)
    {
        Rectangle2[] rectangleArray = TypeHelper.as(Array.unwrap(boundsArray), Rectangle2[].class);

        if (rectangleArray != null)
            return toRectangles(rectangleArray);

        RectangleF[] rectangleFArray = TypeHelper.as(Array.unwrap(boundsArray), RectangleF[].class);
        if (rectangleFArray != null)
            return toRectangles(rectangleFArray);

        throw new ArgumentException(StringHelper.format("Support only {0} or {1} arrays.",
                new Object[]{TypeHelper.typeOf(Rectangle2.class).getName(),
                TypeHelper.typeOf(RectangleF.class).getName()}), "pointsArray");
    }

    public static RectangleF2[] toRectangles(Rectangle2[] bounds)
    {
        // Elements are written through copyTo, so this relies on the array from createInstance
        // already holding an element in each slot.
        RectangleF2[] res = (RectangleF2[])Array.unwrap(
                Array.createInstance(TypeHelper.typeOf(RectangleF2.class), bounds.length));

        // An empty input gives an empty result without entering the loop.
        for (int i = 0; i < bounds.length; i++)
            RectangleF2.fromLeftTopRightBottom(bounds[i].getX(), bounds[i].getY(), bounds[i].getRight(), bounds[i].getBottom()).copyTo(res[i]);

        return res;
    }

    public static RectangleF2[] toRectangles(RectangleF[] bounds)
    {
        RectangleF2[] res = (RectangleF2[])Array.unwrap(
                Array.createInstance(TypeHelper.typeOf(RectangleF2.class), bounds.length));

        // The loop converts each RectangleF through its right and bottom edges, as the
        // single-rectangle overload does.
        for (int i = 0; i < bounds.length; i++)
            RectangleF2.fromLeftTopRightBottom(bounds[i].getX(), bounds[i].getY(), bounds[i].getRight(), bounds[i].getBottom()).copyTo(res[i]);

        return res;
    }
}
