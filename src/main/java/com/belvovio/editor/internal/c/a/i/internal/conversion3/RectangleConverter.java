/*
 * Converts rectangles between two integer rectangle types, and into the float RectangleF2, either
 * one at a time or as whole arrays, always passing x, y, width and height in that order.
 * toRectangles takes an untyped Array2, picks the typed array method that matches its backing
 * element type, and lets that method build the result. The array methods keep the source order and
 * length, so index i of the result comes from index i of the source.
 */
package com.belvovio.editor.internal.c.a.i.internal.conversion3;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.Geometry;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;

public class RectangleConverter {

    /**
     * Pairs with toRectangle to move values between the two integer types, and both read the four
     * getters straight into the constructor.
     */
    public static IntRectangle fromRectangle(Rectangle2 rectangle) {
        return new IntRectangle(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    public static Rectangle2 toRectangle(IntRectangle rectangle) {
        return new Rectangle2(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    /**
     * Geometry is also the element type of the second branch in toRectangles, where its getters
     * feed RectangleF2 in the same way.
     */
    public static RectangleF2 toRectangleF(Geometry rectangle) {
        return new RectangleF2(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
    }

    /**
     * The backing array is tried first as IntRectangle[], then as Geometry[]. Any other type
     * throws ArgumentException.
     */
    public static RectangleF2[] toRectangles(Array2 rectangles) {
        // A null from TypeHelper.cast is treated as no match, so an IntRectangle[] backing array
        // takes this branch before Geometry[] is ever tried.
        IntRectangle[] intRectangles = TypeHelper.cast(ArrayHelper2.getArray(rectangles), IntRectangle[].class);
        if (intRectangles != null) {
            return toRectanglesFromArray(intRectangles);
        }
        Geometry[] floatRectangles = TypeHelper.cast(ArrayHelper2.getArray(rectangles), Geometry[].class);
        if (floatRectangles != null) {
            return toRectanglesFromFloatArray(floatRectangles);
        }
        // The message is built from the runtime class names of both accepted element types rather
        // than from fixed text.
        throw new ArgumentException(StringHelper.format("Support only {0} or {1} arrays.", new Object[]{TypeHelper.typeOf(IntRectangle.class).getName(), TypeHelper.typeOf(Geometry.class).getName()}), "pointsArray");
    }

    /**
     * Each converted rectangle is written into its slot with copyTo instead of being assigned. The
     * result always has the same length as the source.
     */
    public static RectangleF2[] toRectanglesFromArray(IntRectangle[] source) {
        // A null source throws NullPointerException when its length is read, and an empty source
        // gives an empty array.
        RectangleF2[] destination = (RectangleF2[]) ArrayHelper2.asArray(ArrayHelper2.newArray(TypeHelper.typeOf(RectangleF2.class), source.length));
        for (int index = 0; index < source.length; index++) {
            // A null element in source throws NullPointerException at its first getter, so the
            // partly filled destination is never returned.
            new RectangleF2(source[index].getX(), source[index].getY(), source[index].getWidth(), source[index].getHeight()).copyTo(destination[index]);
        }
        return destination;
    }

    /**
     * Same as toRectanglesFromArray, but reads Geometry values instead of IntRectangle.
     */
    public static RectangleF2[] toRectanglesFromFloatArray(Geometry[] source) {
        // A null element throws at its getter here too, as in the IntRectangle version.
        RectangleF2[] destination = (RectangleF2[]) ArrayHelper2.asArray(ArrayHelper2.newArray(TypeHelper.typeOf(RectangleF2.class), source.length));
        for (int index = 0; index < source.length; index++) {
            new RectangleF2(source[index].getX(), source[index].getY(), source[index].getWidth(), source[index].getHeight()).copyTo(destination[index]);
        }
        return destination;
    }

}
