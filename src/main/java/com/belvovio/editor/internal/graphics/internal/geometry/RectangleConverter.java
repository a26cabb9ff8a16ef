package com.belvovio.editor.internal.graphics.internal.geometry;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Converts imaging rectangles into graphics RectangleF2 values.
 */
public class RectangleConverter {

    public static RectangleF2 toRectangle(com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2 rect) {
        // Built from the four edges, so size comes from them: x 1 with right 4 gives width 3.
        return RectangleF2.fromLTRB(rect.getX(), rect.getY(), rect.getRight(), rect.getBottom());
    }

    /**
     * Only Rectangle2 or imaging RectangleF2 element arrays are accepted, tried in that order;
     * anything else throws ArgumentException.
     */
    public static RectangleF2[] toRectangles(Array2 points) {
        // asType yields null when the array is not of the requested type, which passes control to
        // the next attempt.
        Rectangle2[] rects = TypeHelper.asType(ArrayHelper2.getArray(points), Rectangle2[].class);
        if (rects != null) {
            return toRectangles(rects);
        }

        com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2[] rectF2 = TypeHelper.asType(
                ArrayHelper2.getArray(points),
                com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2[].class);
        if (rectF2 != null) {
            return toRectangles(rectF2);
        }

        throw new ArgumentException(StringHelper.format("Support only {0} or {1} arrays.", new Object[]{TypeHelper.getTypeInfo(Rectangle2.class).getName(), TypeHelper.getTypeInfo(com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2.class).getName()}), "pointsArray");
    }

    public static RectangleF2[] toRectangles(Rectangle2[] rectsArray) {
        // copyTo writes into an existing element, so each slot must already hold the instance
        // createArray put there; empty input gives an empty array.
        RectangleF2[] result = (RectangleF2[]) ArrayHelper2.getArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(RectangleF2.class), rectsArray.length));
        for (int i = 0; i < rectsArray.length; i++) {
            RectangleF2.fromLTRB(rectsArray[i].getX(),
                    rectsArray[i].getY(),
                    rectsArray[i].getRight(),
                    rectsArray[i].getBottom()).copyTo(result[i]);
        }
        return result;
    }

    public static RectangleF2[] toRectangles(com.belvovio.editor.internal.c.a.s.internal.imaging3.RectangleF2[] rectsArray) {
        RectangleF2[] result = (RectangleF2[]) ArrayHelper2.getArray(
                ArrayHelper2.createArray(TypeHelper.getTypeInfo(RectangleF2.class), rectsArray.length));
        for (int i = 0; i < rectsArray.length; i++) {
            RectangleF2.fromLTRB(rectsArray[i].getX(),
                    rectsArray[i].getY(),
                    rectsArray[i].getRight(),
                    rectsArray[i].getBottom()).copyTo(result[i]);
        }
        return result;
    }
}
