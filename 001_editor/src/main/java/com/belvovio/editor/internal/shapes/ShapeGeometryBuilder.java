/*
 * Builds the outline of a right triangle with its interior cut away, leaving a band along each
 * leg, and reports four connection points for that outline. createGeometry sizes the two bands
 * from the shape's first two adjust values, read as parts of 100000 of the shorter side. It uses
 * the orientation to choose which corner holds the right angle. getConnectionSites is static and
 * works from the bounds and a Geometry alone.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.drawing.shapes.render.util.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ShapeGeometryBuilder
  extends BaseShape
{
  ShapeGeometryBuilder(DrawingCanvas canvas, float x, float y, ShapeStyle2 style)
    throws Exception
  {
    super(canvas, x, y, style);
  }
  
  @Override
  GeometryPath createGeometry(RectF bounds)
  {
    GeometryPath path = new GeometryPath();
    PointF2[] points = new PointF2[6];
    float adjustSum = 0.0F;
    float firstThickness;
    float secondThickness;
    if (shape.getAdjustValues() != null) {
      if (shape.getAdjustValues().items.size() > 0)
      {
        // Example: bounds of 300 by 200 with adjust values 20000 and 30000 give bands of 200 * 0.2
        // = 40 and 200 * 0.3 = 60.
        firstThickness = Math.min(bounds.getWidth(), bounds.getHeight()) * AdjustValueConverter.toValue(shape.getAdjustValues().items.get(0)) / 100000.0F;
        secondThickness = Math.min(bounds.getWidth(), bounds.getHeight()) * AdjustValueConverter.toValue(shape.getAdjustValues().items.get(1)) / 100000.0F;
        adjustSum = AdjustValueConverter.toValue(shape.getAdjustValues().items.get(0)) + AdjustValueConverter.toValue(shape.getAdjustValues().items.get(1));
      }
      else
      {
        // Without adjust values, both bands default to a third of the shorter side.
        firstThickness = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.33333F;
        secondThickness = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.33333F;
      }
    }
    else
    {
      firstThickness = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.33333F;
      secondThickness = Math.min(bounds.getWidth(), bounds.getHeight()) * 0.33333F;
    }
    // A first band of zero or less yields the full bounds rectangle instead of the banded outline.
    if (firstThickness <= 0.0F)
    {
      path.addRectangle(bounds);
      path.closeFigure();
      return path;
    }
    // Both adjust values together cover the whole shape: draw a plain triangle
    if (adjustSum == 100000.0F)
    {
      // This triangle has its right angle at the top-left corner whatever the orientation.
      points[0] = new PointF2(currentX, currentY);
      points[1] = new PointF2(bounds.getWidth() + currentX, currentY);
      points[2] = new PointF2(currentX, bounds.getHeight() + currentY);
      path.addLine(points[0], points[1]);
      path.addLine(points[1], points[2]);
      path.addLine(points[2], points[0]);
    }
    else
    {
      // These are where the inner band edges meet the hypotenuse. With 300 by 200 and bands of 40
      // and 60, diagonalX = (200 - 40) * 300 / 200 = 240 and diagonalY = (300 - 60) * 200 / 300 =
      // 160. Both points lie on the line from (300, 0) to (0, 200).
      float diagonalX = (bounds.getHeight() - firstThickness) * bounds.getWidth() / bounds.getHeight();
      float diagonalY = (bounds.getWidth() - secondThickness) * bounds.getHeight() / bounds.getWidth();
      // Orientation picks the right-angle corner: 1 top-left, 2 bottom-left, 3 bottom-right, 4
      // top-right. Each case lists the six corners in path order, offset by currentX and currentY.
      switch (shape.orientation)
      {
      case 1: 
        // Continuing the example from the origin: (0,0), (300,0), (240,40), (60,40), (60,160),
        // (0,200).
        points[0] = new PointF2(currentX, currentY);
        points[1] = new PointF2(bounds.getWidth() + currentX, currentY);
        points[2] = new PointF2(diagonalX + currentX, firstThickness + currentY);
        points[3] = new PointF2(secondThickness + currentX, firstThickness + currentY);
        points[4] = new PointF2(secondThickness + currentX, diagonalY + currentY);
        points[5] = new PointF2(currentX, bounds.getHeight() + currentY);
        break;
      case 2: 
        points[0] = new PointF2(currentX, currentY);
        points[1] = new PointF2(secondThickness + currentX, bounds.getHeight() - diagonalY + currentY);
        points[2] = new PointF2(secondThickness + currentX, bounds.getHeight() - firstThickness + currentY);
        points[3] = new PointF2(diagonalX + currentX, bounds.getHeight() - firstThickness + currentY);
        points[4] = new PointF2(bounds.getWidth() + currentX, bounds.getHeight() + currentY);
        points[5] = new PointF2(currentX, bounds.getHeight() + currentY);
        break;
      case 3: 
        points[0] = new PointF2(currentX + bounds.getWidth(), currentY);
        points[1] = new PointF2(bounds.getWidth() + currentX, currentY + bounds.getHeight());
        points[2] = new PointF2(currentX, bounds.getHeight() + currentY);
        points[3] = new PointF2(bounds.getWidth() - diagonalX + currentX, bounds.getHeight() - firstThickness + currentY);
        points[4] = new PointF2(bounds.getWidth() - secondThickness + currentX, bounds.getHeight() - firstThickness + currentY);
        points[5] = new PointF2(currentX + bounds.getWidth() - secondThickness, bounds.getHeight() - diagonalY + currentY);
        break;
      case 4: 
        points[0] = new PointF2(currentX, currentY);
        points[1] = new PointF2(bounds.getWidth() + currentX, currentY);
        points[2] = new PointF2(bounds.getWidth() + currentX, bounds.getHeight() + currentY);
        points[3] = new PointF2(bounds.getWidth() - secondThickness + currentX, diagonalY + currentY);
        points[4] = new PointF2(bounds.getWidth() - secondThickness + currentX, firstThickness + currentY);
        points[5] = new PointF2(bounds.getWidth() - diagonalX + currentX, firstThickness + currentY);
      }
      path.addLine(points[0], points[1]);
      path.addLine(points[1], points[2]);
      path.addLine(points[2], points[3]);
      path.addLine(points[3], points[4]);
      path.addLine(points[4], points[5]);
      path.addLine(points[5], points[0]);
      path.closeFigure();
    }
    return path;
  }
  
  /**
   * Returns four points in this order: the middle of the top band where it meets the hypotenuse,
   * the same point for the left band, the middle of the left edge and the middle of the top edge.
   * Orientation is not read, so the points match the layout with the right angle at top-left.
   */
  static PointF2[] getConnectionSites(RectF bounds, Geometry geometry)
  {
    float left = bounds.getX();
    float top = bounds.getY();
    float right = bounds.getX() + bounds.getWidth();
    float bottom = bounds.getY() + bounds.getHeight();
    float centerX = left + bounds.getWidth() / 2.0F;
    float centerY = top + bounds.getHeight() / 2.0F;
    float width = bounds.getWidth();
    float height = bounds.getHeight();
    // Both sizes default to a third of the shorter side. When the geometry has adjust values, they
    // are multiplied in directly, with no division by 100000.
    float firstSize = Math.min(width, height) / 3.0F;
    float secondSize = firstSize;
    if ((geometry != null) && (geometry.getShapeAdjustValues().getCount() > 0))
    {
      firstSize = (float)(Math.min(width, height) * geometry.getShapeAdjustValues().get(0).getValue());
      secondSize = (float)(Math.min(width, height) * geometry.getShapeAdjustValues().get(1).getValue());
    }
    PointF2[] points = new PointF2[4];
    // Example with 300 by 200 at the origin and default sizes of 66.67: points[0] = (300 - 1.5 *
    // 33.33, 33.33) = (250, 33.33) on the hypotenuse, and points[1] = (33.33, 200 - 0.667 * 33.33)
    // = (33.33, 177.78).
    points[0] = new PointF2(right - width / height * firstSize / 2.0F, top + firstSize / 2.0F);
    points[1] = new PointF2(left + secondSize / 2.0F, bottom - height / width * secondSize / 2.0F);
    points[2] = new PointF2(left, centerY);
    points[3] = new PointF2(centerX, top);
    return points;
  }
}
