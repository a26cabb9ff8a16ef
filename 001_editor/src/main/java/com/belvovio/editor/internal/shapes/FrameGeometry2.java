/*
 * Draws a nine-point L-shaped arrow: a triangular head, a shaft of width thisWidth under its tip,
 * and a leg along the opposite edge. Orientation 1 to 4 chooses which corner holds the head and
 * which way it points. The sizes come from up to three adjust values scaled to the shorter side.
 * createGeometry stores the leg's rectangle, which commit later hands to setTextBounds, and the
 * static computeHandlePoints derives six handle positions from the same three sizes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.document.shapes.rendering.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class FrameGeometry2 extends BaseShape {
  /**
   * Replaced by createGeometry for orientations 1 to 4; until then it holds the constructor's
   * rectangle.
   */
  private RectF bounds = new RectF();

  FrameGeometry2(Canvas painter, float dpi, float dpiY, ShapeStyle shape) throws Exception {
    super(painter, dpi, dpiY, shape);
    this.bounds = new RectF(dpi, dpiY, shape.getFrame().getWidth(), shape.getFrame().getHeight());
  }

  @Override
  GeometryPath createGeometry(RectF rect) {
    float x = rect.getX();
    float y = rect.getY();
    float width = rect.getWidth();
    float height = rect.getHeight();
    float thisWidth = 0.0F;
    float frameWidth = 0.0F;
    float frameHeight = 0.0F;
    float minSize = Math.min(width, height);
    // With no adjust values, or an empty list, each size defaults to a quarter of the shorter
    // side.
    if (this.shape.getAdjustValues() != null) {
      if (this.shape.getAdjustValues().values.size() > 0) {
        // Each converted value is divided by 100000, so a converted 25000 gives a quarter of the
        // shorter side.
        thisWidth = minSize * (AdjustValueConverter.convert((this.shape.getAdjustValues())
            .values.get(0)) / 100000.0F);
        frameWidth = minSize * AdjustValueConverter.convert((this.shape.getAdjustValues())
            .values.get(1)) / 100000.0F;
        frameHeight = minSize * AdjustValueConverter.convert((this.shape.getAdjustValues())
            .values.get(2)) / 100000.0F;
      } else {
        thisWidth = minSize * 0.25F;
        frameWidth = minSize * 0.25F;
        frameHeight = minSize * 0.25F;
      }
    } else {
      thisWidth = minSize * 0.25F;
      frameWidth = minSize * 0.25F;
      frameHeight = minSize * 0.25F;
    }
    GeometryPath path = new GeometryPath();
    // Offset from the outer edge to the shaft's outer side, which centres the thisWidth-wide shaft
    // on the head's tip at frameWidth from that edge.
    float width1 = frameWidth - thisWidth / 2.0F;
    PointF2[] points = new PointF2[9];
    switch (this.shape.orientation) {
      case 1:
        // Example for rect (0,0,100,80) with defaults: minSize is 80, every size is 20 and width1
        // is 10. The head spans (60,20), (80,0) and (100,20), the shaft runs from x 70 to 90, and
        // the leg covers y 60 to 80, so bounds become (0,60,90,20).
        points[0] = new PointF2(x + (width - 2.0F * frameWidth), y + frameHeight);
        points[1] = new PointF2(x + (width - frameWidth), y);
        points[2] = new PointF2(x + width, y + frameHeight);
        points[3] = new PointF2(x + (width - width1), y + frameHeight);
        points[4] = new PointF2(x + (width - width1), y + height);
        points[5] = new PointF2(x, y + height);
        points[6] = new PointF2(x, y + (height - thisWidth));
        points[7] = new PointF2(x + (width - thisWidth - width1),
            y + (height - thisWidth));
        points[8] = new PointF2(x + (width - thisWidth - width1), y + frameHeight);
        this.bounds = new RectF(points[6].getX(), points[6].getY(),
            points[3].getX() - points[6].getX(), points[5].getY() - points[6].getY());
        break;
      case 2:
        // Mirror of case 1 across the horizontal centre: the head is at the bottom right and the
        // leg runs along the top edge.
        points[0] = new PointF2(x + (width - 2.0F * frameWidth), y + height - frameHeight);
        points[1] = new PointF2(x + (width - frameWidth), y + height);
        points[2] = new PointF2(x + width, y + height - frameHeight);
        points[3] = new PointF2(x + (width - width1), y + height - frameHeight);
        points[4] = new PointF2(x + (width - width1), y);
        points[5] = new PointF2(x, y);
        points[6] = new PointF2(x, y + thisWidth);
        points[7] = new PointF2(x + (width - thisWidth - width1), y + thisWidth);
        points[8] = new PointF2(x + (width - thisWidth - width1), y + height - frameHeight);
        this.bounds = new RectF(points[5].getX(), points[5].getY(),
            points[4].getX() - points[5].getX(), points[6].getY() - points[5].getY());
        break;
      case 3:
        // Head at the bottom left, leg along the top edge toward the right.
        points[0] = new PointF2(x + 2.0F * frameWidth, y + height - frameHeight);
        points[1] = new PointF2(x + frameWidth, y + height);
        points[2] = new PointF2(x, y + height - frameHeight);
        points[3] = new PointF2(x + width1, y + height - frameHeight);
        points[4] = new PointF2(x + width1, y);
        points[5] = new PointF2(x + width, y);
        points[6] = new PointF2(x + width, y + thisWidth);
        points[7] = new PointF2(x + thisWidth + width1, y + thisWidth);
        points[8] = new PointF2(x + thisWidth + width1, y + height - frameHeight);
        this.bounds = new RectF(points[4].getX(), points[4].getY(),
            points[5].getX() - points[4].getX(), points[6].getY() - points[5].getY());
        break;
      case 4:
        // Head at the top left, leg along the bottom edge toward the right.
        points[0] = new PointF2(x + 2.0F * frameWidth, y + frameHeight);
        points[1] = new PointF2(x + frameWidth, y);
        points[2] = new PointF2(x, y + frameHeight);
        points[3] = new PointF2(x + width1, y + frameHeight);
        points[4] = new PointF2(x + width1, y + height);
        points[5] = new PointF2(x + width, y + height);
        points[6] = new PointF2(x + width, y + height - thisWidth);
        points[7] = new PointF2(x + thisWidth + width1, y + height - thisWidth);
        points[8] = new PointF2(x + thisWidth + width1, y + frameHeight);
        this.bounds = new RectF(points[4].getX(), points[6].getY(),
            points[5].getX() - points[4].getX(), points[5].getY() - points[6].getY());
        break;
    }
    path.addPolygon(points);
    return path;
  }

  static PointF2[] computeHandlePoints(RectF bounds, Geometry geom) {
    float x = bounds.getX();
    float y = bounds.getY();
    float x2 = bounds.getX() + bounds.getWidth();
    float y2 = bounds.getY() + bounds.getHeight();
    float cx = x + bounds.getWidth() / 2.0F;
    float cy = y + bounds.getHeight() / 2.0F;
    float width = bounds.getWidth();
    float height = bounds.getHeight();
    float size = Math.min(width, height);
    float thickness = size * 0.25F, frameTop = size * 0.25F;
    float frameBottom = size * 0.25F;
    // Here the adjust values are plain fractions with no division by 100000. The quarter defaults
    // apply only when geom is null or has no values.
    if (geom != null && geom.getShapeAdjustValues().getCount() > 0) {
      thickness = size * (float) geom.getShapeAdjustValues().get(0).getValue();
      frameTop = size * (float) geom.getShapeAdjustValues().get(1).getValue();
      frameBottom = size * (float) geom.getShapeAdjustValues().get(2).getValue();
    }
    float delta = frameTop - thickness / 2.0F;
    // Example for bounds (0,0,100,80) with defaults: size is 80, each size is 20 and delta is 10.
    // This gives (80,0), (60,20), (0,70), (45,80), (90,50) and (100,20).
    PointF2[] result = new PointF2[6];
      result[0] = new PointF2(x2 - thickness, y);
      result[1] = new PointF2(x2 - 2.0F * frameTop, y + frameBottom);
      result[2] = new PointF2(x, y2 - frameBottom / 2.0F);
      result[3] = new PointF2(x + (width - delta) / 2.0F, y2);
      result[4] = new PointF2(x2 - delta, y2 - (height - frameBottom) / 2.0F);
      // Shares the second handle's height, placed on the right edge.
      result[5] = new PointF2(x2, result[1].getY());
    return result;
  }

  @Override
  void commit() throws Exception {
    // Uses whatever bounds createGeometry last stored, so it matches the geometry only after that
    // call.
    super.setTextBounds(this.bounds);
  }
}
