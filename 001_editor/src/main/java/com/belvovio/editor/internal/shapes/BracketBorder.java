/*
 * Draws a bracket-style border for a shape as five separate path pieces, each built by buildCorner
 * from the shape's bounds and one corner size, adj. adj is the shape's first adjust value scaled
 * by the shorter side, or a default fraction of that side when there is none. renderShape builds
 * all five pieces and paints them with the shape's fill and then its line, skipping whichever of
 * the two is empty. It then draws the text in innerBounds. Building piece 0 overwrites
 * innerBounds, so it has to happen before drawText. connectionSites is a separate static helper
 * that gives four connection points for a rectangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.spreadsheet.shapes.pdf.content.Canvas;
import com.belvovio.editor.internal.office.spreadsheet.shapes.rendering.core.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Draws Bracket border for shape
 */
class BracketBorder extends BaseShape {

    /**
     * Rectangle the text is drawn into; buildCorner replaces it when building piece 0 of shape
     * types 1 to 4, otherwise the constructor's value stays.
     */
    private RectF innerBounds = new RectF();

    BracketBorder(DrawingCanvas canvas, float dpiX, float dpiY, ShapeStyle style) throws Exception {
        super(canvas, dpiX, dpiY, style);
        // Until renderShape runs, the text box takes dpiX and dpiY as its position and the style's
        // width and height as its size.
        this.innerBounds = new RectF(dpiX, dpiY, style.getSize().getWidth(), style.getSize().getHeight());
    }

    @Override
    void renderShape() throws Exception {
        float x = shape.getLeft();
        float y = shape.getTop();
        float width = shape.getWidth();
        float height = shape.getHeight();
        RectF rect = new RectF(x, y, width, height);

        // This rectangle path is only the area handed to createFill to build the brush; it is
        // never painted itself.
        GeometryPath borderPath = new GeometryPath();
        borderPath.addRect(rect);

        Brush2 bru = ImageFactory.createFill(shape.getFill(), borderPath);
        Canvas pen = ImageFactory.createCanvas(shape.getLine());

        // Piece 0 must be built before drawText below, because building it sets innerBounds from
        // the computed adj.
        GeometryPath upPath = buildCorner(x, y, width, height, 0);
        GeometryPath centerPath = buildCorner(x, y, width, height, 1);
        GeometryPath downPath = buildCorner(x, y, width, height, 2);
        GeometryPath leftPath = buildCorner(x, y, width, height, 3);
        GeometryPath rightPath = buildCorner(x, y, width, height, 4);

        // All fill pieces are painted before any outline piece; an empty fill or line skips its
        // whole pass, while the five paths are built either way.
        if (!shape.getFill().isEmpty()) {
            ImageCursor.paint(bru, upPath);
            ImageCursor.paint(bru, centerPath);
            ImageCursor.paint(bru, leftPath);
            ImageCursor.paint(bru, downPath);
            ImageCursor.paint(bru, rightPath);
        }
        if (!shape.getLine().isEmpty()) {
            ImageCursor.paint(pen, upPath);
            ImageCursor.paint(pen, centerPath);
            ImageCursor.paint(pen, downPath);
            ImageCursor.paint(pen, leftPath);
            ImageCursor.paint(pen, rightPath);
        }
        // Text goes into innerBounds as left by piece 0 for this shape type, or the constructor's
        // box for other types.
        super.drawText(this.innerBounds);
    }



    /**
     * Returns one piece of the bracket for part 0 to 4 and shape types 1 to 4; any other shape
     * type gives an empty path. adj comes from the shape's own width and height, not from the
     * arguments, and is recomputed on each of the five calls.
     */
    private GeometryPath buildCorner(float x, float y, float width, float height, int part)
    {
        GeometryPath path = new GeometryPath();
        float adj =0;
        if (this.shape.getGeometry() != null)
        {
            // With an adjust value, adj is the converted value times the shorter side over 100000;
            // e.g. a converted 20000 on a 200 by 100 shape gives 20000 * 100 / 100000 = 20.
            if (this.shape.getGeometry().adjustValues.size() > 0) {
                // preprocess adjust values
                adj = AdjustValueConverter.convert(this.shape.getGeometry().adjustValues.get(0)) * (this.shape.getWidth() > this.shape.getHeight() ? this.shape.getHeight() : this.shape.getWidth()) / 100000.0f;
            } else
            {
                // Without adjust values the default 13630 is used, so a 200 by 100 shape gets adj
                // = 13630 * 100 / 100000 = 13.63.
                adj = 13630f * (this.shape.getWidth() > this.shape.getHeight() ? this.shape.getHeight() : this.shape.getWidth()) / 100000.0f;
            }
        }
        else
        {
            // Same default as above when the shape has no geometry at all.
            adj = 13630f * (this.shape.getWidth() > this.shape.getHeight() ? this.shape.getHeight() : this.shape.getWidth()) / 100000.0f;
        }
        // Zero, negative or NaN adj (the negated comparison also catches NaN) becomes 0.001, so
        // every arc box and offset still has a positive size.
        if (!(adj > 0))
            adj = 0.001f;

        // Each shape type places the corners and inner curve differently; only cases 1 to 4 add
        // segments.
        switch (shape.shapeType) {
            case 1: {
                // Main outline: corner arcs use an adj by adj box and the inner curve an adj/2
                // box, with the top line at y + adj and the bottom line at y + height - adj.
                if (part == 0) // up
                {
                    // right upper corner
                    path.addArc(x + width - adj, y, adj, adj, 0, 90);
                    // top line
                    path.addLine(x + width - adj / 2, y + adj, x + adj / 2, y + adj);
                    // left upper corner
                    path.addArc(x, y + adj, adj, adj, 270, -180);
                    // Left outline
                    path.addLine(x + adj / 2, y + 2 * adj, x + adj / 2, y + 1.5f * adj);
                    // Left inner curve
                    path.addArc(x + 0.5f * adj, y + 1.25f * adj, adj / 2, adj / 2, 180, 180);
                    // Bottom line
                    path.addLine(x + adj, y + height - adj, x + width - adj / 2, y + height - adj);
                    // Bottom right corner
                    path.addArc(x + width - adj, y + height - 2 * adj, adj, adj, 90, -90);
                    // Right outline
                    path.addLine(x + width, y + height - 1.5f * adj, x + width, y + adj / 2);
                    // The text box becomes the area between the two lines; with x = y = 0, width
                    // 200, height 100 and adj 13.63 it is (6.815, 13.63, 186.37, 72.74).
                    innerBounds = new RectF(x + adj / 2, y + adj, width - adj, height - adj * 2);
                } else if (part == 1) // center
                {
                    // right outer curve
                    path.addArc(x + width - adj, y + 0.25f * adj, adj / 2, adj / 2, 180, -180);
                    // The lines below start a new figure instead of continuing from the arc.
                    path.startFigure();
                    // Three lines trace an open U: down from y + adj/2 to y + adj at x + width -
                    // adj/2, across to x + width - adj, and back up to y + adj/2.
                    path.addLine(x + width - adj / 2, y + adj / 2, x + width - adj / 2, y + adj);
                    path.addLine(x + width - adj / 2, y + adj, x + width - adj, y + adj);
                    path.addLine(x + width - adj, y + adj, x + width - adj, y + adj / 2);
                } else if (part == 2) // down
                {
                    // right outer curve
                    path.addArc(x + width - adj, y + 0.25f * adj, adj / 2, adj / 2, 0, 180);
                    // right upper corner
                    path.addArc(x + width - adj, y, adj, adj, 180, 270);
                    path.startFigure();
                    path.addLine(x + width - adj / 2, y + adj, x + width - adj / 2, y + adj / 2);
                } else if (part == 3) // left
                {
                    // Left piece: a vertical line at x + adj, an arc at the bottom-left corner, a
                    // line back up the left edge at x, then a separate arc in a new figure at the
                    // top left.
                    path.addLine(x + adj, y + 1.5f * adj, x + adj, y + height - adj / 2);
                    path.addArc(x, y + height - adj, adj, adj, 0, 180);
                    path.addLine(x, y + height - adj / 2, x, y + 1.5f * adj);
                    path.startFigure();
                    path.addArc(x, y + adj, adj, adj, 180, -180);
                } else  //4
                {
                    // Piece 4 joins the small inner curve to a quarter of the top-left corner arc,
                    // then closes the figure back to its start.
                    path.addArc(x + 0.5f * adj, y + 1.25f * adj, adj / 2, adj / 2, 180, 180);
                    path.addArc(x, y + adj, adj, adj, 0, 90);
                    path.closeFigure();
                }
                break;
            }
            // Case 2 mirrors case 1 top to bottom: the corner arcs sit along the lower edge and
            // the inner curve near y + height - 1.75 * adj.
            case 2: {
                if (part == 0) // up
                {
                    //right lower corner
                    path.addArc(x + width - adj, y + height - adj, adj, adj, 0, -90);
                    // bottom line
                    path.addLine(x + width - adj / 2, y + height - adj, x + adj / 2, y + height - adj);
                    // left lower corner
                    path.addArc(x, y + height - 2 * adj, adj, adj, 90, 180);
                    //Left/outline
                    path.addLine(x + adj / 2, y + height - 2 * adj, x + adj / 2, y + height - 1.5f * adj);
                    // Left inner curve
                    path.addArc(x + 0.5f * adj, y + height - 1.75f * adj, adj / 2, adj / 2, 180, -180);
                    // Top line
                    path.addLine(x + adj, y + adj, x + width - adj / 2, y + adj);
                    // Top right corner
                    path.addArc(x + width - adj, y + adj, adj, adj, 270, 90);
                    // Right outline
                    path.addLine(x + width, y + 1.5f * adj, x + width, y + height - adj / 2);
                    // Here the text box starts a full adj in from the left: for the same 200 by
                    // 100 shape with adj 13.63 it is (13.63, 13.63, 186.37, 72.74).
                    innerBounds = new RectF(x + adj, y + adj, width - adj, height - adj * 2);
                } else if (part == 1) // center
                {
                    // right outer curve
                    path.addArc(x + width - adj, y + height - 0.75f * adj, adj / 2, adj / 2, 180, 180);
                    path.startFigure();
                    // Same open U as in case 1, moved to the bottom, between y + height - adj/2
                    // and y + height - adj.
                    path.addLine(x + width - adj / 2, y + height - adj / 2, x + width - adj / 2, y + height - adj);
                    path.addLine(x + width - adj / 2, y + height - adj, x + width - adj, y + height - adj);
                    path.addLine(x + width - adj, y + height - adj, x + width - adj, y + height - adj / 2);
                } else if (part == 2) // down
                {
                    // right outer curve
                    path.addArc(x + width - adj, y + height - 0.75f * adj, adj / 2, adj / 2, 0, -180);
                    // right lower corner
                    path.addArc(x + width - adj, y + height - adj, adj, adj, 180, -270);
                    path.addLine(x + width - adj / 2, y + height - adj, x + width - adj / 2, y + height - adj / 2);
                } else if (part == 3) // left
                {
                    // The left piece runs up the left edge to the top-left arc and back down at x
                    // + adj, then adds a separate arc near the bottom.
                    path.addLine(x, y + height - 1.5f * adj, x, y + adj / 2);
                    path.addArc(x, y, adj, adj, 180, 180);
                    path.addLine(x + adj, y + adj / 2, x + adj, y + height - 1.5f * adj);
                    path.startFigure();
                    path.addArc(x, y + height - 2 * adj, adj, adj, 0, -180);
                } else // Left Inner
                {
                    path.addArc(x + 0.5f * adj, y + height - 1.75f * adj, adj / 2, adj / 2, 180, -180);
                    path.addArc(x, y + height - 2 * adj, adj, adj, 0, -90);
                    path.closeFigure();
                }
                break;
            }
            // Case 3 mirrors case 2 left to right: the inner curve and its small pieces sit at the
            // right, around x + width - adj.
            case 3: {
                if (part == 0) // up
                {
                    // left lower corner
                    path.addArc(x, y + height - adj, adj, adj, 180, 90);
                    // bottom line
                    path.addLine(x + adj / 2, y + height - adj, x + width - adj / 2, y + height - adj);
                    // right lower corner
                    path.addArc(x + width - adj, y + height - 2 * adj, adj, adj, 90, -180);
                    // Right outline
                    path.addLine(x + width - adj / 2, y + height - 2 * adj, x + width - adj / 2, y + height - 1.5f * adj);
                    // Right inner curve
                    path.addArc(x + width - adj, y + height - 1.75f * adj, adj / 2, adj / 2, 0, 180);
                    // Top line
                    path.addLine(x + width - adj, y + adj, x + adj / 2, y + adj);
                    // Top left corner
                    path.addArc(x, y + adj, adj, adj, 270, -90);
                    // Left outline
                    path.addLine(x, y + 1.5f * adj, x, y + height - adj / 2);
                    // The text box is flush with x and loses adj on the right: for the 200 by 100
                    // shape with adj 13.63 it is (0, 13.63, 186.37, 72.74).
                    innerBounds = new RectF(x , y + adj, width - adj, height - adj * 2);
                } else if (part == 1) // center
                {
                    // Left inner curve
                    path.addArc(x + 0.5f * adj, y + height - 0.75f * adj, adj / 2, adj / 2, 180, 180);
                    path.startFigure();
                    // Open U at the left, between x + adj and x + adj/2 and between y + height -
                    // adj/2 and y + height - adj.
                    path.addLine(x + adj, y + height - adj / 2, x + adj, y + height - adj);
                    path.addLine(x + adj, y + height - adj, x + adj / 2, y + height - adj);
                    path.addLine(x + adj / 2, y + height - adj, x + adj / 2, y + height - adj / 2);
                } else if (part == 2) // down
                {
                    // Left inner curve
                    path.addArc(x + adj / 2, y + height - 0.75f * adj, adj / 2, adj / 2, 180, 180);
                    // left lower corner
                    path.addArc(x, y + height - adj, adj, adj, 0, 270);
                } else if (part == 3) // left
                {
                    // Piece 3 runs along the right edge at x + width and back at x + width - adj,
                    // then adds a separate arc near the lower right.
                    path.addLine(x + width, y + height - 1.5f * adj, x + width, y + adj / 2);
                    path.addArc(x + width - adj, y, adj, adj, 0, -180);
                    path.addLine(x + width - adj, y + adj / 2, x + width - adj, y + height - 1.5f * adj);
                    path.startFigure();
                    path.addArc(x + width - adj, y + height - 2 * adj, adj, adj, 180, 180);
                } else // Right inner
                {
                    path.addArc(x + width - adj, y + height - 1.75f * adj, adj / 2, adj / 2, 0, 180);
                    // right lower corner
                    path.addArc(x + width - adj, y + height - 2 * adj, adj, adj, 180, 90);
                    path.closeFigure();
                }
                break;
            }
            // Case 4 mirrors case 3 top to bottom, with the inner curve near the top at y + 1.25 *
            // adj.
            case 4: {
                if (part == 0) // up
                {
                    // left upper corner
                    path.addArc(x, y, adj, adj, 180, -90);
                    // Top line
                    path.addLine(x + adj / 2, y + adj, x + width - adj / 2, y + adj);
                    // right Upper corner
                    path.addArc(x + width - adj, y + adj, adj, adj, 270, 180);
                    // Right outline
                    path.addLine(x + width - adj / 2, y + 2 * adj, x + width - adj / 2, y + 1.5f * adj);
                    // Right inner curve
                    path.addArc(x + width - adj, y + 1.25f * adj, adj / 2, adj / 2, 0, -180);
                    // bottom line 
                    path.addLine(x + width - adj, y + height - adj, x + adj / 2, y + height - adj);
                    // left lower corner
                    path.addArc(x, y + height - 2 * adj, adj, adj, 90, 90);
                    // Left outline
                    path.addLine(x, y + height - 1.5f * adj, x, y + adj / 2);
                    // Same text box as case 3: (x, y + adj, width - adj, height - 2 * adj).
                    innerBounds = new RectF(x , y + adj, width - adj, height - adj * 2);
                } else if (part == 1) // center
                {
                    // Left inner curve
                    path.addArc(x + 0.5f * adj, y + 0.25f * adj, adj / 2, adj / 2, 180, -180);
                    path.startFigure();
                    // Open U at the left, between y + adj/2 and y + adj.
                    path.addLine(x + adj, y + adj / 2, x + adj, y + adj);
                    path.addLine(x + adj, y + adj, x + adj / 2, y + adj);
                    path.addLine(x + adj / 2, y + adj, x + adj / 2, y + adj / 2);
                } else if (part == 2) // down
                {                      
                    // Left inner curve
                    path.addArc(x + adj / 2, y + 0.25f * adj, adj / 2, adj / 2, 180, -180);
                    // left upper corner
                    path.addArc(x, y, adj, adj, 0, -270);
                } else if (part == 3) // left
                {
                    // Right piece: down the right edge from y + 1.5 * adj, around the lower-right
                    // arc, back up at x + width - adj, then a separate arc at the upper right.
                    path.addLine(x + width, y + 1.5f * adj, x + width, y + height - adj / 2);
                    path.addArc(x + width - adj, y + height - adj, adj, adj, 0, 180);
                    path.addLine(x + width - adj, y + height - adj / 2, x + width - adj, y + 1.5f * adj);
                    path.startFigure();
                    path.addArc(x + width - adj, y + adj, adj, adj, 180, -180);
                } else // Right Inner
                {
                    path.addArc(x + width - adj, y + 1.25f * adj, adj / 2, adj / 2, 0, -180);
                    // right upper corner
                    path.addArc(x + width - adj, y + adj, adj, adj, 180, -90);
                    path.closeFigure();
                }
                break;
            }
            default:
                break;
        }
        return path;
    }

    /**
     * Returns four points in the order top, left, bottom, right; top and bottom sit adj inside the
     * rectangle on its vertical centre line. adj is 0.1363 of the shorter side unless the geometry
     * has adjust values, in which case the first raw value multiplies the shorter side directly,
     * with no division by 100000.
     */
    static PointF2[] connectionSites(RectF shapeRect, Geometry geometry) {
        float width = shapeRect.getWidth();
        float height = shapeRect.getHeight();
        float xShape = shapeRect.getX();
        float yShape = shapeRect.getY();
        float xtr = width + xShape;
        float ytb = height + yShape;
        float xcenter = xShape + width / 2;
        float ycenter = yShape + height / 2;
        float delta = Math.min(width, height);
        float adj = 0.1363f * delta;
        if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0) {
            adj = delta * (float)geometry.getShapeAdjustValues().get(0).getValue();
        }
        // For a rectangle at (0, 0) sized 200 by 100 with no adjust values, adj = 13.63, giving
        // (100, 13.63), (0, 50), (100, 86.37) and (200, 50).
        return new PointF2[] { new PointF2(xcenter, yShape + adj), new PointF2(xShape, ycenter), new PointF2(xcenter, ytb - adj), new PointF2(xtr, ycenter) };
            
    }
}
