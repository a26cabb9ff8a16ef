/*
 * Turns rectangle and box values from several geometry types into one another, mostly into float
 * rectangles. The array entry point unwraps the wrapped array and checks its element type. A
 * Rectangle2 array goes to one helper and a Box array to the other. Both helpers build the result
 * with the same per-element copy. Any other array type ends in an argument error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CurveConverter {
    public static Rectangle2 toRect(IntRectangle rect) {
        return new Rectangle2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public static IntRectangle fromRect(Rectangle2 rect){
        return new IntRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public static RectangleF2 toSegment(Box box) {
        return new RectangleF2(box.getX(), box.getY(), box.getWidth(), box.getHeight());
    }

    /**
     * Tries the Rectangle2 cast first and falls back to Box only when that cast yields null. If
     * the array holds neither type, both casts come back null and the method throws. The message
     * names both accepted types and gives "pointsArray" as the parameter name.
     */
    public static RectangleF2[] toSegments(Array2 segments) {
        Rectangle2[] rects = TypeHelper.<Rectangle2[]>cast(ArrayUtils.unwrap(segments), Rectangle2[].class);
        if (rects != null) {
            return toSegmentsFromRects(rects);
        }

        Box[] boxes = TypeHelper.<Box[]>cast(ArrayUtils.unwrap(segments), Box[].class);
        if (boxes != null) {
            return toSegmentsFromBoxes(boxes);
        }

        throw new ArgumentException(StringUtils.format("Support only {0} or {1} arrays.",
                new Object[]{TypeHelper.typeOf(Rectangle2.class).getName(), TypeHelper.typeOf(Box.class).getName()}), "pointsArray");
    }

    /**
     * Builds a float rectangle from each integer rectangle and copies its values into the element
     * already at result[i], instead of assigning a new element. Output order and length match the
     * input, so three rectangles give three results.
     */
    public static RectangleF2[] toSegmentsFromRects(Rectangle2[] rectangles) {
        RectangleF2[] result = (RectangleF2[]) ArrayUtils.unwrap(ArrayUtils.createArray(TypeHelper.typeOf(RectangleF2.class), rectangles.length));
        for (int i = 0; i < rectangles.length; i++) {
            new RectangleF2(rectangles[i].getX(), rectangles[i].getY(), rectangles[i].getWidth(), rectangles[i].getHeight()).copyTo(result[i]);
        }
        return result;
    }

    /**
     * Follows the same copy-into-element pattern as the Rectangle2 version, taking x, y, width and
     * height from each Box in order.
     */
    public static RectangleF2[] toSegmentsFromBoxes(Box[] boxes) {
        RectangleF2[] result = (RectangleF2[]) ArrayUtils.unwrap(ArrayUtils.createArray(TypeHelper.typeOf(RectangleF2.class), boxes.length));
        for (int i = 0; i < boxes.length; i++) {
            new RectangleF2(boxes[i].getX(), boxes[i].getY(), boxes[i].getWidth(), boxes[i].getHeight()).copyTo(result[i]);
        }
        return result;
    }
}
