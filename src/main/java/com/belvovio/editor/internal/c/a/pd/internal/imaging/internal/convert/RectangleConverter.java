/*
 * Converts between integer and float rectangles and maps an integer rectangle through a matrix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public final class RectangleConverter {

  private RectangleConverter() {
  }

  public static Rectangle2 fromRectangle(RectangleF2 source) {
    // Left, top, right and bottom are each converted to int on their own, and the width and height
    // then come from the converted edges.
    return Rectangle2.fromLeftTopRightBottom(TypeHelper.toInt(source.getX()), TypeHelper.toInt(source.getY()),
        TypeHelper.toInt(source.getRight()), TypeHelper.toInt(source.getBottom()));
  }

  public static RectangleF2 transformRectangle(Rectangle2 rectToTransform, Matrix2 transMatrix) {
    // The result is the rectangle spanned by the mapped top-left and bottom-right corners. For
    // example, (0,0,10,5) scaled by 2 becomes (0,0,20,10).
    PointF2[] point_array = new PointF2[] { new PointF2(rectToTransform.getX(), rectToTransform.getY()),
        new PointF2(rectToTransform.getRight(), rectToTransform.getBottom()) };

    // transformPoints writes the mapped coordinates back into the array, and those are read below.
    transMatrix.transformPoints(point_array);

    return RectangleF2.fromLeftTopRightBottom(point_array[0].getX(), point_array[0].getY(), point_array[1].getX(),
        point_array[1].getY());
  }
}
