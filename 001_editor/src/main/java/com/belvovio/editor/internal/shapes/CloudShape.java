/*
 * Builds a cloud outline from eleven elliptical arcs whose bounding boxes are fixed fractions of
 * the shape's rectangle, and places the text box inside it. createGeometry picks one of four arc
 * sets. The choice depends on whether the rectangle is wider than it is tall and on the inverted
 * flag. drawFillWithShadow sets that flag only around its base-class call, so any createGeometry
 * call made while that call runs uses the inverted sets, and calls at other times use the others.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/** Cloud shape.
 */
class CloudShape extends BaseShape
{
    /**
     * Chooses the inverted arc sets in createGeometry. It is set to true only in
     * drawFillWithShadow and back to false once the base call there returns.
     */
    private boolean inverted = false;

    CloudShape(Canvas canvas,
               float left, float top, ShapeStyle2 style) throws Exception {
        super(canvas, left, top, style);
    }

    /**
     * Each arc's bounding box is the same fraction of the rectangle in all four branches; only the
     * last two arguments differ between them. For a 100 by 50 rectangle at the origin, the first
     * arc's box starts at (8.8, 4.85) and is 31.8 wide and 22.25 high.
     */
    @Override
    GeometryPath createGeometry(RectF rect) {
        float x = rect.getX();
        float y = rect.getY();
        float w = rect.getWidth();
        float h = rect.getHeight();
        GeometryPath path = new GeometryPath();

        // A rectangle exactly as wide as it is tall goes to the else branch.
        if (w > h) {
            // The inverted sets add the eleven arcs back to back with no startFigure call between
            // them.
            if (inverted) {
                path.addArc(x + 0.088f * w, y + 0.097f * h, 0.318f * w, 0.445f * h, 175, 130);
                path.addArc(x + 0.307f * w, y + 0.034f * h, 0.25f * w, 0.371f * h, 205, 115);
                path.addArc(x + 0.503f * w, y + 0.008f * h, 0.212f * w, 0.329f * h, 210, 113);
                path.addArc(x + 0.65f * w, y + 0.005f * h, 0.245f * w, 0.4f * h, 230, 112);
                path.addArc(x + 0.736f * w, y + 0.132f * h, 0.243f * w, 0.329f * h, 290, 87);
                path.addArc(x + 0.7f * w, y + 0.281f * h, 0.3f * w, 0.426f * h, 330, 110);
                path.addArc(x + 0.597f * w, y + 0.511f * h, 0.271f * w, 0.374f * h, 0, 125);
                path.addArc(x + 0.356f * w, y + 0.61f * h, 0.313f * w, 0.396f * h, 15, 140);
                path.addArc(x + 0.127f * w, y + 0.555f * h, 0.32f * w, 0.392f * h, 45, 120);
                path.addArc(x + 0.021f * w, y + 0.563f * h, 0.192f * w, 0.264f * h, 72, 145);
                path.addArc(x + 0.003f * w, y + 0.34f * h, 0.21f * w, 0.275f * h, 135, 120);
            } else {
                // Unlike the inverted set, startFigure is called between every pair of consecutive
                // arcs.
                path.addArc(x + 0.088f * w, y + 0.097f * h, 0.318f * w, 0.445f * h, 170, 150);
                path.startFigure();
                path.addArc(x + 0.307f * w, y + 0.034f * h, 0.25f * w, 0.371f * h, 205, 115);
                path.startFigure();
                path.addArc(x + 0.503f * w, y + 0.008f * h, 0.212f * w, 0.329f * h, 200, 120);
                path.startFigure();
                path.addArc(x + 0.65f * w, y + 0.005f * h, 0.245f * w, 0.4f * h, 210, 137);
                path.startFigure();
                path.addArc(x + 0.736f * w, y + 0.132f * h, 0.243f * w, 0.329f * h, 290, 110);
                path.startFigure();
                path.addArc(x + 0.7f * w, y + 0.281f * h, 0.3f * w, 0.426f * h, 330, 110);
                path.startFigure();
                path.addArc(x + 0.597f * w, y + 0.511f * h, 0.271f * w, 0.374f * h, 303, 185);
                path.startFigure();
                path.addArc(x + 0.356f * w, y + 0.61f * h, 0.313f * w, 0.396f * h, 0, 168);
                path.startFigure();
                path.addArc(x + 0.127f * w, y + 0.555f * h, 0.32f * w, 0.392f * h, 45, 120);
                path.startFigure();
                path.addArc(x + 0.021f * w, y + 0.563f * h, 0.192f * w, 0.264f * h, 55, 160);
                path.startFigure();
                path.addArc(x + 0.003f * w, y + 0.34f * h, 0.21f * w, 0.275f * h, 90, 172);
            }
        } else // width <= height
        {
            if (inverted) {
                path.addArc(x + 0.088f * w, y + 0.097f * h, 0.318f * w, 0.445f * h, 170, 120);
                path.addArc(x + 0.307f * w, y + 0.034f * h, 0.25f * w, 0.371f * h, 227, 65);
                path.addArc(x + 0.503f * w, y + 0.008f * h, 0.212f * w, 0.329f * h, 225, 75);
                path.addArc(x + 0.65f * w, y + 0.005f * h, 0.245f * w, 0.4f * h, 240, 95);
                path.addArc(x + 0.736f * w, y + 0.132f * h, 0.243f * w, 0.329f * h, 280, 130);
                path.addArc(x + 0.7f * w, y + 0.281f * h, 0.3f * w, 0.426f * h, 312, 125);
                path.addArc(x + 0.597f * w, y + 0.511f * h, 0.271f * w, 0.374f * h, 0, 110);
                path.addArc(x + 0.356f * w, y + 0.61f * h, 0.313f * w, 0.396f * h, 20, 117);
                path.addArc(x + 0.127f * w, y + 0.555f * h, 0.32f * w, 0.392f * h, 62, 83);
                path.addArc(x + 0.021f * w, y + 0.563f * h, 0.192f * w, 0.264f * h, 72, 167);
                path.addArc(x + 0.003f * w, y + 0.34f * h, 0.21f * w, 0.275f * h, 110, 152);
            } else {
                path.addArc(x + 0.088f * w, y + 0.097f * h, 0.318f * w, 0.445f * h, 160, 140);
                path.startFigure();
                path.addArc(x + 0.307f * w, y + 0.034f * h, 0.25f * w, 0.371f * h, 222, 81);
                path.startFigure();
                path.addArc(x + 0.503f * w, y + 0.008f * h, 0.212f * w, 0.329f * h, 210, 93);
                path.startFigure();
                path.addArc(x + 0.65f * w, y + 0.005f * h, 0.245f * w, 0.4f * h, 230, 110);
                path.startFigure();
                path.addArc(x + 0.736f * w, y + 0.132f * h, 0.243f * w, 0.329f * h, 280, 140);
                path.startFigure();
                path.addArc(x + 0.7f * w, y + 0.281f * h, 0.3f * w, 0.426f * h, 310, 135);
                path.startFigure();
                path.addArc(x + 0.597f * w, y + 0.511f * h, 0.271f * w, 0.374f * h, 290, 182);
                path.startFigure();
                path.addArc(x + 0.356f * w, y + 0.61f * h, 0.313f * w, 0.396f * h, 0, 155);
                path.startFigure();
                path.addArc(x + 0.127f * w, y + 0.555f * h, 0.32f * w, 0.392f * h, 62, 91);
                path.startFigure();
                path.addArc(x + 0.021f * w, y + 0.563f * h, 0.192f * w, 0.264f * h, 72, 167);
                path.startFigure();
                path.addArc(x + 0.003f * w, y + 0.34f * h, 0.21f * w, 0.275f * h, 90, 172);
            }
        }
        // The same fill mode is set whichever of the four arc sets was built.
        path.setFillMode(1);

        return path;
    }

    @Override
    RectF resolveTextBounds(RectF area) {
        // A one-element array lets fillTextBounds replace the rectangle; the element is read back
        // before either branch uses it.
        RectF[] areaArr = {area};
        boolean adjust = fillTextBounds(areaArr);

        area = areaArr[0];

        // When fillTextBounds reports true, its rectangle is returned unchanged.
        if (adjust) {
            return area;
        } else {
            // Only the width and height of this rectangle are read, so the inset depends on the
            // context area's size and not on this shape's own size or position. For a 200 by 100
            // context area, the text box moves right by 30.8094 and down by 16.949153, and becomes
            // 114.36031 wide and 56.497175 high.
            RectF defaultArea = new RectF(shapeX, shapeY, context.getArea().getWidth(), context.getArea().getHeight());

            // ignore shape's width and height using default width and height as approximate for the shape text inset
            area.setX(area.getX() + defaultArea.getWidth() * 0.154047f);
            area.setY(area.getY() + defaultArea.getHeight() * 0.16949153f);
            area.setWidth(defaultArea.getWidth() * 0.57180154f);
            area.setHeight(defaultArea.getHeight() * 0.56497175f);
            return area;
        }
    }

    /**
     * The flag is raised around the base fill-and-shadow drawing so that the inverted arc sets are
     * used for it. It is cleared afterwards so that later geometry uses the other sets.
     */
    @Override
    void drawFillWithShadow(Canvas canvas, float Left, float Top, float Width, float Height) throws Exception {
        inverted = true;
        super.drawFillWithShadow(canvas, Left, Top, Width, Height);
        inverted = false;
    }
}
