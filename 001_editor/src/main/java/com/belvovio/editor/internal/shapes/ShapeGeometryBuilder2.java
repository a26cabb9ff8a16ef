/*
 * Builds outline geometry for an arrow with one main head and two side heads, sized from adjust
 * values relative to the shorter side of the shape rectangle. createGeometry lays out 17 vertices
 * and hands them to a GeometryPath. Shape types 1 and 4 point the main head at the top edge, and
 * types 2 and 3 point it at the bottom edge. computeRectVertices is a static helper that derives
 * four reference points with similar adjust rules, but it reads the values as plain fractions
 * rather than hundred-thousandths.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.spreadsheet.engine.shapes.system.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ShapeGeometryBuilder2 extends ShapeTextRenderer2 
{
    /**
      Constructor
    */
    ShapeGeometryBuilder2(DrawingCanvas canvas, float pageUnitScale, float absoluteAnchor, ShapeStyle2 style) throws Exception 
    {
      super(canvas, pageUnitScale, absoluteAnchor, style);
    }

    /**
	 * Builds the outline path of the shape inside the given rectangle.
	 *
	 * @param rect Shape rectangle.
	 *
	 * @return Outline path.
	 */
    @Override
    GeometryPath createGeometry(RectF rect) 
    {
        float xRect = rect.getX();
        float yRect = rect.getY();
        float widthRect = rect.getWidth();
        float heightRect = rect.getHeight();

        float adj1 = 0;
        float adj2 = 0;
        float adj3 = 0;
        // Adjust values are fractions of the shorter side in units of 1/100000. With no geometry
        // or no values, each one defaults to a quarter of that side: a 200 x 100 rectangle gives
        // adjustSize 100 and defaults of 25.
        float adjustSize = Math.min(widthRect, heightRect);

        if (shape.getGeometry() == null)
        {
          adj1 = 0.25f * adjustSize;
          adj2 = 0.25f * adjustSize;
          adj3 = 0.25f * adjustSize;
        }
        else
        {
          // Once any value exists, indices 1 and 2 are read as well, so the list is expected to
          // hold at least three values.
          if (shape.getGeometry().adjustValues.size() > 0)
          {
            adj1 = (adjustSize * (float) (AdjustValueConverter.toValue(shape.getGeometry().adjustValues.get(0)) / 100000f));
            adj2 = adjustSize * (float) AdjustValueConverter.toValue(shape.getGeometry().adjustValues.get(1)) / 100000f;
            adj3 = adjustSize * (float) AdjustValueConverter.toValue(shape.getGeometry().adjustValues.get(2)) / 100000f;

            // A raw second value of exactly 50000 sets the head length to zero, and a raw 0 sets
            // the shaft width to zero.
            if (AdjustValueConverter.toValue(shape.getGeometry().adjustValues.get(1)) == 50000)
            {
              adj3 = 0;
            }

            if (AdjustValueConverter.toValue(shape.getGeometry().adjustValues.get(1)) == 0)
            {
              adj1 = 0;
            }
          }
          else
          {
            adj1 = 0.25f * adjustSize;
            adj2 = 0.25f * adjustSize;
            adj3 = 0.25f * adjustSize;
          }
        }

        // With the 200 x 100 defaults: headInset = 100 - 25 = 75, headLength = 25, halfShaft =
        // 12.5, shaftOffset = 25 - 12.5 = 12.5 and shaftInset = 100 - 12.5 = 87.5. The shaft is
        // then adj1 = 25 wide and each side head spans 2 * adj2 = 50.
        float headInset = widthRect / 2 - adj2;
        float headLength = adj3;
        float halfShaft = adj1 / 2;
        float shaftOffset = adj2 - adj1 / 2;
        float shaftInset = widthRect / 2 - halfShaft;
        
        // Vertices go around the outline starting at the main head's left shoulder. Any shapeType
        // other than 1 to 4 leaves every entry null, and the path still receives the array.
        PointF2[] vertices = new PointF2[17];

        switch (shape.shapeType)
        {
          case 1:
          case 4:
            // main head on the top edge
            vertices[0] = new PointF2(xRect + headInset, yRect + headLength);
            vertices[1] = new PointF2(xRect + widthRect / 2, yRect);
            vertices[2] = new PointF2(xRect + widthRect - headInset, yRect + headLength);
            vertices[3] = new PointF2(xRect + widthRect - shaftInset, yRect + headLength);
            vertices[4] = new PointF2(xRect + widthRect - shaftInset, yRect + heightRect - shaftOffset - 2 * halfShaft);
            vertices[5] = new PointF2(xRect + widthRect - headLength, yRect + heightRect - shaftOffset - 2 * halfShaft);
            vertices[6] = new PointF2(xRect + widthRect - headLength, yRect + heightRect - 2 * shaftOffset - 2 * halfShaft);
            // With the defaults, this right tip lands at (x + 200, y + 75), level with the left
            // tip in vertex 12; the main tip in vertex 1 is at (x + 100, y).
            vertices[7] = new PointF2(xRect + widthRect, yRect + heightRect - shaftOffset - halfShaft);
            vertices[8] = new PointF2(xRect + widthRect - headLength, yRect + heightRect);
            vertices[9] = new PointF2(xRect + widthRect - headLength, yRect + heightRect - shaftOffset);
            vertices[10] = new PointF2(xRect + headLength, yRect + heightRect - shaftOffset);
            vertices[11] = new PointF2(xRect + headLength, yRect + heightRect);
            vertices[12] = new PointF2(xRect, yRect + heightRect - shaftOffset - halfShaft);
            vertices[13] = new PointF2(xRect + headLength, yRect + heightRect - 2 * shaftOffset - 2 * halfShaft);
            vertices[14] = new PointF2(xRect + headLength, yRect + heightRect - shaftOffset - 2 * halfShaft);
            vertices[15] = new PointF2(xRect + shaftInset, yRect + heightRect - shaftOffset - 2 * halfShaft);
            vertices[16] = new PointF2(xRect + shaftInset, yRect + headLength);
            break;
          case 2:
          case 3:
            // main head on the bottom edge
            vertices[0] = new PointF2(xRect + headInset, yRect + heightRect - headLength);
            vertices[1] = new PointF2(xRect + widthRect / 2, yRect + heightRect);
            vertices[2] = new PointF2(xRect + widthRect - headInset, yRect + heightRect - headLength);
            vertices[3] = new PointF2(xRect + widthRect - shaftInset, yRect + heightRect - headLength);
            // Mirrors the top-edge layout vertically. The side heads are centered adj2 below the
            // top edge, and the vertical shaft runs from shaftOffset + adj1 down to the main
            // head's base.
            vertices[4] = new PointF2(xRect + widthRect - shaftInset, yRect + shaftOffset + adj1);
            vertices[5] = new PointF2(xRect + widthRect - headLength, yRect + shaftOffset + adj1);
            vertices[6] = new PointF2(xRect + widthRect - headLength, yRect + 2 * adj2);
            vertices[7] = new PointF2(xRect + widthRect, yRect + adj2);
            vertices[8] = new PointF2(xRect + widthRect - headLength, yRect);
            vertices[9] = new PointF2(xRect + widthRect - headLength, yRect + shaftOffset);
            vertices[10] = new PointF2(xRect + headLength, yRect + shaftOffset);
            vertices[11] = new PointF2(xRect + headLength, yRect);
            vertices[12] = new PointF2(xRect, yRect + adj2);
            vertices[13] = new PointF2(xRect + headLength, yRect + 2 * adj2);
            vertices[14] = new PointF2(xRect + headLength, yRect + 2 * adj2 - shaftOffset);
            vertices[15] = new PointF2(xRect + shaftInset, yRect + 2 * adj2 - shaftOffset);
            vertices[16] = new PointF2(xRect + shaftInset, yRect + heightRect - headLength);
            break;
          default:
            break;
        }

        GeometryPath geometryPath = new GeometryPath();
        geometryPath.setPoints(vertices);

        return geometryPath;
    }

    /**
    * Computes four reference points of the shape from its rectangle and adjust values.
    * @param rect shape rectangle
    * @param geometry shape geometry, may be null
    * @return PointF2[]
    */
    static PointF2[] computeRectVertices(RectF rect, Geometry geometry) 
    {
      // width and height hold the rectangle's left x and top y. num and num2 are the right and
      // bottom edges, and num3 is the horizontal center.
      float width = rect.getX();
      float height = rect.getY();
      float num = rect.getX() + rect.getWidth();
      float num2 = rect.getY() + rect.getHeight();
      float num3 = rect.getX() + rect.getWidth() / 2;
      float h2 = height + rect.getHeight() / 2;
      float wx = Math.min(rect.getWidth(), rect.getHeight());
      float adj1 = 0.25f * wx;
      float adj2 = 0.25f * wx;
      // Here the adjust values are plain fractions of the shorter side, and two are read once any
      // exist. As in createGeometry, a zero second value zeroes the first.
      if ((geometry != null && geometry.getShapeAdjustValues().getCount() > 0))
      {
        adj1 = ((float)(geometry.getShapeAdjustValues().get(0).getValue()) * wx);
        adj2 = ((float)(geometry.getShapeAdjustValues().get(1).getValue()) * wx);
        if (adj2 == 0)
        {
          adj1 = 0;
        }
      }
      float halfAdj1 = adj1 / 2;
      float offset = adj2 - adj1 / 2;
      // Gives the main tip at top center, the left and right side tips at one height, and the
      // center of the bar's lower edge. A 200 x 100 rectangle at the origin with defaults gives
      // (100, 0), (0, 75), (100, 87.5) and (200, 75), matching the top-edge layout's vertices 1,
      // 12 and 7 and the level of vertex 10.
      PointF2[] _PointsF = new PointF2[4];
      _PointsF[0] = new PointF2(num3, height);
      _PointsF[1] = new PointF2(width, num2 - offset - halfAdj1);
      _PointsF[2] = new PointF2(num3, num2 - offset);
      _PointsF[3] = new PointF2(num, _PointsF[1].getY());

      return _PointsF;
    }
}
