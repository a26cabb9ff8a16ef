/*
 * Draws a bevel: a rectangle with its four corners cut at equal horizontal and vertical depth, so
 * each cut is a 45-degree edge. The cut size comes from the shape's first adjustment value, or
 * from 30% of the shorter side. createGeometry and resolveTextBounds both get the cut from
 * getCornerSize, so the outline and the text inset stay in step. The static computeVertices gives
 * eight vertices of a similar outline from a rectangle and a Geometry, using its own cut rule.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Bevel shape.
 *
 */
class BevelShape2 extends BaseShape {
  BevelShape2(final DrawingCanvas g, final float x, final float y,
      final ShapeStyle shape) throws Exception {
    super(g, x, y, shape);
  }

  /**
   * Gets bevel corner size in pixels.
   *
   * @param layout Bounding rectangle of bevel.
   * @return Bevel corner size.
   */
  private float getCornerSize(final RectF layout) {
    // Both branches scale the shorter side, so the cut does not depend on which side is longer;
    // the default is 0.3 of it, e.g. 30 for a 200 x 100 box.
    float cornerSize = 0;

    // Adjustable shape parameter with default.
    if (null != this.shape.getAdjustments() && this.shape.getAdjustments().values.size() > 0) {
      float value = com.belvovio.editor.internal.runtime.OfficeMath.toFloat(
          this.shape.getAdjustments().values.get(0));
      // value is a float, so value / 100000 is float division: width 200, height 100 and
      // adjustment 12500 give 100 * 0.125 = 12.5 pixels, while an adjustment of 0 gives 0.
      cornerSize = Math.min(layout.getWidth(), layout.getHeight()) * (value / 100000);
    } else {
      // Use default parameter value.
      cornerSize = Math.min(layout.getWidth(), layout.getHeight()) * 0.3f;
    }
    return cornerSize;
  }

  @Override
  GeometryPath createGeometry(final RectF numberLayout) {
    GeometryPath path = new GeometryPath();

    float cornerSize = getCornerSize(numberLayout);

    // A zero or negative cut (a zero adjustment, or an empty layout) falls back to the plain
    // layout rectangle instead of an octagon with coinciding points.
    if (cornerSize <= 0) {
      // No corner, the bevel is a plain rectangle.
      path.addRectangle(numberLayout);
      path.closeFigure();
    } else {
      // Points are offset from currentX/currentY and not from the layout's own X and Y; only the
      // layout's width and height are used. With width 200, height 100, cut 30 and origin (10,
      // 20): points[0] is (40, 20), points[1] is (180, 20), points[2] is (210, 50) and points[7]
      // is (10, 50).
      com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[8];
      // Going clockwise from top left
      points[0] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(cornerSize
                                                               + this.currentX, this.currentY);
      points[1] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(numberLayout.getWidth()
                                                               - cornerSize + this.currentX, this.currentY);
      points[2] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(numberLayout.getWidth()
                                                               + this.currentX, cornerSize
                                                                   + this.currentY);
      points[3] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(numberLayout.getWidth()
                                                               + this.currentX, numberLayout.getHeight()
                                                                   - cornerSize + this.currentY);
      points[4] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(numberLayout.getWidth()
                                                               - cornerSize + this.currentX, numberLayout
                                                                   .getHeight()
                                                                   + this.currentY);
      points[5] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(cornerSize
                                                               + this.currentX, numberLayout.getHeight()
                                                                   + this.currentY);
      points[6] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(this.currentX, numberLayout
          .getHeight()
                                                               - cornerSize + this.currentY);
      points[7] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(this.currentX, cornerSize
          + this.currentY);
      // Each edge joins consecutive points and the last edge returns to points[0]; reordering the
      // points would make the edges cross.
      path.addLineBetween(points[0], points[1]);
      path.addLineBetween(points[1], points[2]);
      path.addLineBetween(points[2], points[3]);
      path.addLineBetween(points[3], points[4]);
      path.addLineBetween(points[4], points[5]);
      path.addLineBetween(points[5], points[6]);
      path.addLineBetween(points[6], points[7]);
      path.addLineBetween(points[7], points[0]);
      path.closeFigure();
    }

    return path;
  }

  @Override
  RectF resolveTextBounds(final RectF numberLayout) {
    float cornerSize = getCornerSize(numberLayout);
    // Moving the rectangle by half the cut and shrinking it by the whole cut takes half the cut
    // off every side: a cut of 30 turns a 200 x 100 box at (0, 0) into 170 x 70 at (15, 15). The
    // caller's RectF is changed in place before the base class receives it.
    numberLayout.setX(numberLayout.getX() + cornerSize / 2);
    numberLayout.setY(numberLayout.getY() + cornerSize / 2);
    numberLayout.setWidth(numberLayout.getWidth() - cornerSize);
    numberLayout.setHeight(numberLayout.getHeight() - cornerSize);
    return super.resolveTextBounds(numberLayout);
  }

  /**
   * Calculates vertices for a bevel shape.
   *
   * @param rect Bounding rectangle.
   * @param geometry Geometry.
   * @return Array of vertices of the bevel.
   */
  static com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] computeVertices(final RectF rect,
                                                                    final Geometry geometry) {
    float left = rect.getX();
    float top = rect.getY();
    float right = rect.getX() + rect.getWidth();
    float bottom = rect.getY() + rect.getHeight();
    float midX = left + rect.getWidth() / 2;
    float midY = top + rect.getHeight() / 2;
    float w = rect.getWidth();
    float h = rect.getHeight();
    // The default here is 0.3 of the width. An adjustment replaces it with the shorter side times
    // the adjustment value as is, without the division by 100000 used in getCornerSize.
    float dx = w * 0.3f;
    // Adjustable shape parameter?
    if (null != geometry && 0 < geometry.getShapeAdjustValues().getCount()) {
      dx = (float) (Math.min(w, h) * geometry.getShapeAdjustValues()
          .get(0).getValue());
    }
    com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] vertices = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[8];
    // Draw from 2:00.
    vertices[0] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(right, top + dx);
    vertices[1] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(right, bottom - dx);
    vertices[2] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(right - dx, bottom);
    vertices[3] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(left + dx, bottom);
    // Vertices 4 to 7 reuse coordinates from vertices 0 to 3, so mirrored corners line up exactly.
    vertices[4] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(left, vertices[1]
        .getY());
    vertices[5] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(left, vertices[0].getY());
    vertices[6] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(vertices[3].getX(), top);
    vertices[7] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(vertices[2].getX(), top);
    return vertices;
  }
}
// class BevelShape2
