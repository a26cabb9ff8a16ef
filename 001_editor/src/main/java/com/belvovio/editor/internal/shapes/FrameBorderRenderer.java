/*
 * Draws a framed shape as three layered pieces: a front panel with a curved lower edge and two
 * offset L-shaped strips along the top and right edges. The insets are derived from the shape's
 * bounds at the start of each draw and shared with the text layout, so drawText sees zero insets
 * until draw has run once. All filling happens before any stroking, so outlines sit on top of the
 * fills. Then the inherited content is drawn, and the saved graphics state is restored last.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.pdf.content.Canvas;

class FrameBorderRenderer extends BaseGeometry
{
    /**
     * Horizontal and vertical margins in drawing units; they start at zero and are overwritten on
     * every draw call.
     */
    private float insetX = 0;
    private float insetY = 0;

    FrameBorderRenderer(DrawingCanvas canvas, float x, float y, Shape2 shape)
    {
        super(canvas, x, y, shape);
    }

    @Override
    void draw() throws Exception 
    {
        // Insets scale with the bounds, for example width 100 and height 50 give insetX 7.4 and
        // insetY 4.6.
        insetX = (0.074f * shape.getBounds().getWidth());
        insetY = (0.092f * shape.getBounds().getHeight());
        // The state is saved before the option change, and the restore at the end undoes it along
        // with any other changes made here.
        GraphicsState state = graphics.saveState();
        graphics.setOption(4, true);
        
        // The panel keeps the left edge but starts 2·insetY lower and is narrower and shorter.
        // With bounds 100×50 it is 85.2 wide and 40.8 high, starting 9.2 below startY.
        RectF rect = new RectF(startX, startY + 2 * insetY, shape.getBounds().getWidth() - 2 * insetX, shape.getBounds().getHeight() - 2 * insetY);
        
        Canvas pen = ShapeRenderer5.getCanvas(shape.getLine());
        GeometryPath path = new GeometryPath();
        // The brush is built over the whole bounds rather than each piece, so a gradient or
        // pattern fill stays continuous across all three pieces.
        path.addRectangle(shape.getBounds());
        
        Brush2 brush = ShapeRenderer5.getFillBrush(shape.getFill(), path);

        // The fill is skipped when empty; the stroke block below runs separately, so a shape can
        // be outlined only, filled only, both or neither.
        if (!shape.getFill().isEmpty())
        {
            // The panel runs across the top and down the right side to 80% of its height. A cubic
            // Bézier then runs to 93% of the height on the left, and the panel closes back up the
            // left side.
            GeometryPath trianglePath = new GeometryPath();
            PointF2[] pts = new PointF2[4];
            pts[0] = new PointF2(rect.getX(), rect.getY());
            pts[1] = new PointF2(rect.getX() + rect.getWidth(), rect.getY());
            pts[2] = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + 0.80f * rect.getHeight());
            pts[3] = new PointF2(rect.getX(), rect.getY() + 0.93f * rect.getHeight());
            // This control point lies at 113% of the panel height, below the panel's box, which
            // pulls the curve down into a bulge near the middle.
            PointF2 controlPoint = new PointF2(rect.getX() + rect.getWidth() / 2, (rect.getY()) + (rect.getHeight() * 1.13f));
            PointF2 secondControlPoint = new PointF2(rect.getX() + rect.getWidth() / 2, rect.getY() + 0.80f * rect.getHeight());
            trianglePath.addLine(pts[0], pts[1]);
            trianglePath.addLine(pts[1], pts[2]);
            trianglePath.addBezier(pts[2], secondControlPoint, controlPoint, pts[3]);
            trianglePath.addLine(pts[3], pts[0]);
            trianglePath.close();

            graphics.fillPath(brush, trianglePath);
            
            // The strip's top band spans insetY to 2·insetY vertically, and its right band spans
            // width−2·insetX to width−insetX down to insetY plus 66% of the height.
            GeometryPath trablePath = new GeometryPath();

            PointF2[] tablePts = new PointF2[6];
            tablePts[0] = new PointF2(startX + insetX, startY + 2 * insetY);
            tablePts[1] = new PointF2(startX + insetX, startY + insetY);
            tablePts[2] = new PointF2(startX + shape.getWidth() - insetX, startY + insetY);
            tablePts[3] = new PointF2(startX + shape.getWidth() - insetX, startY + insetY + 0.66f * shape.getHeight());
            tablePts[4] = new PointF2(startX + shape.getWidth() - 2 * insetX, startY + insetY + 0.66f * shape.getHeight());
            tablePts[5] = new PointF2(startX + shape.getWidth() - 2 * insetX, startY + 2 * insetY);

            trablePath.addPolygon(tablePts);

            graphics.fillPath(brush, trablePath);
            
            // The same L shape is shifted right by insetX and up by insetY, so it reaches the top
            // and right edges of the shape.
            GeometryPath intrablePath = new GeometryPath();

            PointF2[] intblePts = new PointF2[6];
            intblePts[0] = new PointF2(startX + 2 * insetX, startY + insetY);
            intblePts[1] = new PointF2(startX + 2 * insetX, startY);
            intblePts[2] = new PointF2(startX + shape.getWidth(), startY);
            intblePts[3] = new PointF2(startX + shape.getWidth(), startY + 0.66f * shape.getHeight());
            intblePts[4] = new PointF2(startX + shape.getWidth() - insetX, startY + 0.66f * shape.getHeight());
            intblePts[5] = new PointF2(startX + shape.getWidth() - insetX, startY + insetY);

            intrablePath.addPolygon(intblePts);

            graphics.fillPath(brush, intrablePath);
        }

        // The outlines retrace exactly the same three paths as the fill block with the pen from
        // the shape's line, so fill and outline stay aligned.
        if (!shape.getLine().isEmpty())
        {
            GeometryPath trianglePath = new GeometryPath();

            PointF2[] pts = new PointF2[4];
            pts[0] = new PointF2(rect.getX(), rect.getY());
            pts[1] = new PointF2(rect.getX() + rect.getWidth(), rect.getY());
            pts[2] = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + 0.80f * rect.getHeight());
            pts[3] = new PointF2(rect.getX(), rect.getY() + 0.93f * rect.getHeight());
            PointF2 controlPoint = new PointF2(rect.getX() + rect.getWidth() / 2, (rect.getY()) + (rect.getHeight() * 1.13f));
            PointF2 secondControlPoint = new PointF2(rect.getX() + rect.getWidth() / 2, rect.getY() + 0.80f * rect.getHeight());
            trianglePath.addLine(pts[0], pts[1]);
            trianglePath.addLine(pts[1], pts[2]);
            trianglePath.addBezier(pts[2], secondControlPoint, controlPoint, pts[3]);
            trianglePath.addLine(pts[3], pts[0]);
            trianglePath.close();

            graphics.drawPath(pen, trianglePath);
            
            GeometryPath trablePath = new GeometryPath();

            PointF2[] tablePts = new PointF2[6];
            tablePts[0] = new PointF2(startX + insetX, startY + 2 * insetY);
            tablePts[1] = new PointF2(startX + insetX, startY + insetY);
            tablePts[2] = new PointF2(startX + shape.getWidth() - insetX, startY + insetY);
            tablePts[3] = new PointF2(startX + shape.getWidth() - insetX, startY + insetY + 0.66f * shape.getHeight());
            tablePts[4] = new PointF2(startX + shape.getWidth() - 2 * insetX, startY + insetY + 0.66f * shape.getHeight());
            tablePts[5] = new PointF2(startX + shape.getWidth() - 2 * insetX, startY + 2 * insetY);

            trablePath.addPolygon(tablePts);

            graphics.drawPath(pen, trablePath);
            
            GeometryPath intrablePath = new GeometryPath();

            PointF2[] intblePts = new PointF2[6];
            intblePts[0] = new PointF2(startX + 2 * insetX, startY + insetY);
            intblePts[1] = new PointF2(startX + 2 * insetX, startY);
            intblePts[2] = new PointF2(startX + shape.getWidth(), startY);
            intblePts[3] = new PointF2(startX + shape.getWidth(), startY + 0.66f * shape.getHeight());
            intblePts[4] = new PointF2(startX + shape.getWidth() - insetX, startY + 0.66f * shape.getHeight());
            intblePts[5] = new PointF2(startX + shape.getWidth() - insetX, startY + insetY);

            intrablePath.addPolygon(intblePts);

            graphics.drawPath(pen, intrablePath);
        }

        // Content is drawn while the option set above is still in effect, before the state is
        // restored.
        super.drawContent();

        graphics.restoreState(state);
    }

    /**
     * Text is laid out inside the panel area rather than the full rectangle.
     */
    @Override
    void drawText(RectF rect) throws Exception 
    {
        super.drawText(insetBounds(rect));
    }

    /**
     * Only the width is reduced on the left edge; x is kept. With bounds (0,0,100,50) and insets
     * 7.4/4.6 this gives y 9.2, width 85.2 and height 45−9.2=35.8, which keeps text above the
     * panel's curved lower part.
     */
    private RectF insetBounds(RectF bounds)
    {
        float x = bounds.getX();
        float y = bounds.getY() + 2 * insetY;
        return new RectF(x, y, bounds.getWidth() - 2 * insetX, bounds.getHeight() * (0.90f) - 2 * insetY);
    }

}
