/*
 * Draws a vertical cylinder from two ellipses, each a third of the height tall: a filled top cap
 * and a body path made of a half arc of each ellipse joined by the two side lines. The outline is
 * then drawn over them. All drawing, including the base content, happens between a save and
 * restore of the graphics state. drawText narrows the text area to a middle band, and
 * computeVertices returns five reference points for a rectangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.rendering.Canvas;

/**
 * Vertical cylinder shape.
 *
 */
class CylinderShape2 extends BaseShape {

  /**
   * Constructor.
   *
   * @param g Graphic.
   * @param x X position of shape.
   * @param y Y position of shape.
   * @param shape Shape to draw.
   */
  CylinderShape2(final DrawingCanvas g, final float x, final float y,
      final ShapeStyle shape) throws Exception {
    super(g, x, y, shape);
  }

  @Override
  void renderShape() throws Exception {
    float left = this.currentX;
    float top = this.currentY;
    float width = this.shape.getBounds().getWidth();
    float height = this.shape.getBounds().getHeight();
    RectF bounds = new RectF(left, top, width, height);

    // The state is restored only after drawContent, so the rendering flag set below also applies
    // to the content.
    com.belvovio.editor.internal.graphics.drawing.GraphicsState oldState =
        this.graphics.save();
    this.graphics.setRenderingFlag(4,
        true);

    GeometryPath geometryPath = new GeometryPath();
    geometryPath.addRectangle(bounds);
    // The brush is built against a rectangle path of the full bounds, so the cap fill and the body
    // fill share one brush.
    Brush2 brush = ImageFactory.createBrush(this.shape.getFill(), geometryPath);
    Canvas canvas = ImageFactory.createPen(this.shape.getLine());

    if (!this.shape.getFill().isNone()) {
      // With height 90 the top ellipse spans 0 to 30 (centre 15) and the bottom ellipse spans 60
      // to 90 (centre 75). The side lines therefore run from 15 to 75, joining the two ellipses at
      // their centre heights.
      this.graphics.fillEllipse(brush, left, top, width, height / 3);
      GeometryPath path = new GeometryPath();
      path.addArc(left, top, width, height / 3, 0, 180);
      path.addLine(left, top + height / 6, left, top + 5 * height / 6);
      // The bottom arc starts at 180 and sweeps -180, the reverse of the top arc, so the body path
      // goes around in one direction before closeFigure.
      path.addArc(left, top + 2 * height / 3, width, height / 3, 180, -180);
      path.addLine(left + width, top + 5 * height / 6, left + width, top + height / 6);
      path.closeFigure();
      this.graphics.fillPath(brush, path);
    }
    // Draw the outline.
    if (!this.shape.getLine().isNone()) {
      // The outline repeats the same geometry with separate draw calls. It is skipped when the
      // line is none, even if the body was filled.
      this.graphics.drawEllipse(canvas, left, top, width, height / 3);
      this.graphics.drawArc(canvas, left, top, width, height / 3, 0, 180);
      this.graphics.drawLine(canvas, left, top + height / 6, left, top + 5 * height / 6);
      this.graphics.drawArc(canvas, left, top + 2 * height / 3, width, height / 3,
          180, -180);
      this.graphics.drawLine(canvas, left + width, top + 5 * height / 6, left + width,
          top + height / 6);
    }
    super.drawContent();

    this.graphics.restore(oldState);
  }

  @Override
  void drawText(final RectF layout) throws Exception {
    super.drawText(getInsetBounds(layout));
  }

  private RectF getInsetBounds(final RectF rect) {
    float x = rect.getX();
    // Keeps the full width and uses the band from a third to five sixths of the height: with
    // height 120 the text box starts 40 down and is 60 tall.
    float y = rect.getY() + 2 * rect.getHeight() / 6;
    float width = rect.getWidth();
    float height = rect.getHeight() * 3 / 6;
    return new RectF(x, y, width, height);
  }

  /**
   * Calculates vertices for a vertical cylinder shape.
   *
   * @param rect Bounding rectangle.
   * @param geometry Geometry.
   * @return Array of vertices of the vertical cylinder shape.
   */
  static com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] computeVertices(final RectF rect,
                                                                    final Geometry geometry) {
    // Build the coordinates
    float left = rect.getX();
    float top = rect.getY();
    float right = rect.getX() + rect.getWidth();
    float bottom = rect.getY() + rect.getHeight();
    float midX = left + rect.getWidth() / 2;
    float midY = top + rect.getHeight() / 2;
    float w = rect.getWidth();
    float h = rect.getHeight();

    // The default offset is a third of the height. An adjustment replaces it with the shorter side
    // times the adjustment value as is.
    float dy = h / 3;
    // Adjustable shape parameter?
    if (null != geometry && 0 < geometry.getShapeAdjustValues().getCount()) {
      dy = (float) (Math.min(w, h) * geometry.getShapeAdjustValues()
          .get(0).getValue());
    }

    com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] vertices = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[5];
    // Vertex 0 sits on the centre line, dy below the top; the others are the top centre and the
    // left, bottom and right midpoints of the rectangle.
    vertices[0] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(midX, top + dy);
    vertices[1] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(midX, top);
    vertices[2] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(left, midY);
    vertices[3] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(midX, bottom);
    vertices[4] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(right, midY);

    return vertices;
  }
}
// class CylinderShape2
