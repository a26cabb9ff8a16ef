/*
 * Builds the outline of a figure made of two horizontal bars crossed by a slanted stroke, as one
 * closed path of straight edges. The constructor seeds the text rectangle and, for shape types 2,
 * 3 and 4, applies a flipping transform to the graphics before any drawing. createGeometry reads
 * up to three adjust values (bar thickness, stroke angle and gap), computes twenty vertices and
 * then replaces the stored rectangle, which resolveTextBounds returns. computeVertices is a
 * static, self-contained variant that returns six anchor points from similar formulas.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.compat.system.NumberConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

class BracketShape extends BaseShape
{
    /**
     * Text rectangle returned by resolveTextBounds. It starts as the style's size placed at the
     * constructor's left and top, and every createGeometry call overwrites it.
     */
    private RectF bounds = new RectF();

    BracketShape(Canvas context, float left, float top, ShapeStyle style)
            throws Exception
    {
        super(context, left, top, style);

        bounds = new RectF(left, top, style.getBounds().getWidth(), style
                .getBounds().getHeight());

        // Types 2, 3 and 4 are drawn mirrored.
        switch (shape.type)
        {
            // Each flipped case saves the graphics state before transforming. The matrix negates
            // the diagonal entry of each flipped axis, and for those axes the translation takes
            // the shape centre's coordinate.
            case 2:
                Matrix2 m12 = new Matrix2(1, 0, 0, -1, 0, shape
                        .getCenter().getY());
                graphics.save();
                graphics.transform(m12);
                break;

            case 3:
                Matrix2 m13 = new Matrix2(-1, 0, 0, -1, shape.getCenter()
                        .getX(), shape.getCenter().getY());
                graphics.save();
                graphics.transform(m13);
                break;

            case 4:
                Matrix2 m14 = new Matrix2(-1, 0, 0, 1, shape.getCenter()
                        .getX(), 0);
                graphics.save();
                graphics.transform(m14);
                break;

            // Other types draw unflipped and leave the graphics state untouched.
            default:
                break;
        }
    }

    /**
     * Derives the thickness pos, the angle start and the gap curve, and folds the angle into the
     * slant arc. Corner coordinates come from tan(arc), and twenty points offset by currentX and
     * currentY are linked into a path. The bounds parameter supplies width and height and shadows
     * the field, which is reassigned at the end.
     */
    @Override
    GeometryPath createGeometry(RectF bounds)
    {
        GeometryPath fig = new GeometryPath();
        float pos = 0;
        float tremton = 0;
        float curve = 0;

        float start = 0;

        float arc = 0;
        if (shape.getGeometry() != null)
        {
            // Adjust values are read by position: 0 is the bar thickness, 1 the angle and 2 the
            // gap. Thickness and gap are in hundred-thousandths of the scale, and the angle is in
            // sixty-thousandths of a degree, so a raw 6600000 gives 110. Any non-empty list must
            // hold at least three entries, because indexes 1 and 2 are read unconditionally.
            if (shape.getGeometry().adjustValues.size() > 0)
            {
                pos = ((NumberConverter.toFloat(
                        shape.getGeometry().adjustValues
                                .get(0))) * shape.getScale())
                        / 100000;
                start = NumberConverter.toFloat(
                        shape.getGeometry().adjustValues.get(1)) / 60000f;
                curve = ((NumberConverter.toFloat(
                        shape.getGeometry().adjustValues
                                .get(2))) * shape.getScale())
                        / 100000;
            }
            else
            {
                // Without adjust values the defaults are a 110-degree angle, with thickness 23520
                // and gap 11759 per 100000 of the scale.
                start = 110;
                pos = ((23520 * shape.getScale())) / 100000;
                curve = ((11759 * shape.getScale())) / 100000;
            }
        }
        else
        {
            start = 110;
            pos = ((23520 * shape.getScale())) / 100000;
            curve = ((11759 * shape.getScale())) / 100000;
        }

        // Angles of 90 or more are replaced by their supplement, so the default 110 gives a
        // 70-degree arc, as 70 itself does. The start < 90 tests below still tell the two slant
        // directions apart.
        if (start < 90)
        {
            arc = (float) AngleMath
                    .toRadians(start);
        }
        else
        {
            arc = (float) AngleMath
                    .toRadians(180 - start);
        }
        // x1 and x2 keep 13.5% of the width free on each side for the bar ends. y1 centres the
        // band of two bars and one gap vertically: height 100, pos 20 and curve 10 give y1 = 25
        // and y2 = 75.
        float x1 = 0.135f * bounds.getWidth();
        float x2 = bounds.getWidth() - x1;
        float y1 = (bounds.getHeight() - 2 * pos - curve) / 2;
        float y2 = bounds.getHeight() - y1;
        float zx = 0;
        float zy = 0;

        // zx and zy are the vertical and horizontal parts of a step of length pos at angle arc.
        // They offset the two corners of the stroke's ends at the top and bottom edges.
        float pospom = pos;
        zx = (float) (pospom * Math.cos(arc));
        zy = (float) (pospom * Math.sin(arc));
        float zxa = 0;
        float zxb = 0;
        // ny is the vertical span from the stroke's upper corner down to the top bar. ntona and
        // ntanb turn vertical spans into horizontal shifts by dividing by tan(arc). ngna splits
        // the width left after the stroke's corner and its lower shift equally between both sides,
        // which centres the stroke.
        float ny = y1 - zx;
        float ntona = (float) (ny
                / Math.tan(arc));
        float mtona = 0;
        float ntanb = (float) ((bounds.getHeight() - y1)
                / Math.tan(arc));
        float ngna = (bounds.getWidth() - zy - ntanb)
                / 2;
        float x21 = 0;
        float gna1 = 0;
        float gna2 = 0;
        float x22 = 0;
        float y21 = 0;
        float y22 = 0;
        float y23 = 0;
        float y24 = 0;
        float y25 = 0;

        // These are the x positions where the stroke crosses each bar edge. Each divides a
        // vertical span from the stroke's top (ny, ny + pos, ny + pos + curve or ny + 2 * pos +
        // curve) by tan(arc) and places it relative to ngna.
        if (start < 90)
        {
            y21 = bounds.getWidth() - ngna
                    - (2 * pos + curve + ny)
                    / (float) Math.tan(arc);
            gna1 = bounds.getWidth() - ngna
                    - (ny + pos + curve)
                    / (float) Math.tan(arc);
            gna2 = bounds.getWidth() - ngna
                    - (ny + pos)
                    / (float) Math.tan(arc);
            x21 = bounds.getWidth()
                    - ngna
                    - ny
                    / (float) Math.tan(arc);
            x22 = bounds.getWidth() - ngna;
            y22 = (ny + 2 * pos + curve)
                    / (float) Math.tan(arc) + ngna;
            y23 = (ny + 2
                    * pos + curve)
                    / (float) Math.tan(arc) + ngna;
            y24 = (ny + pos + curve)
                    / (float) Math.tan(arc) + ngna;
            y25 = (ny + pos)
                    / (float) Math.tan(arc) + ngna;
        }
        else
        {
            // For angles of 90 or more, gna1 and gna2 swap their spans and x21 and x22 take the
            // longer ones, which reverses the crossing order. y22 is used only by the first
            // layout.
            y21 = bounds.getWidth() - ngna
                    - ntona;
            gna1 = bounds.getWidth()
                    - ngna
                    - (ny + pos)
                    / (float) Math.tan(arc);
            gna2 = bounds.getWidth()
                    - ngna
                    - (ny + pos + curve)
                    / (float) Math.tan(arc);
            x21 = bounds.getWidth()
                    - ngna
                    - (ny + 2 * pos + curve)
                    / (float) Math.tan(arc);
            x22 = bounds.getWidth() - ngna
                    - (ny + 2 * pos + curve + y1)
                    / (float) Math.tan(arc);
            y23 = (ny + 2 * pos + curve)
                    / (float) Math.tan(arc) + ngna;
            y24 = (ny + pos)
                    / (float) Math.tan(arc) + ngna;
            y25 = (ny + pos + curve)
                    / (float) Math.tan(arc) + ngna;
        }
        // Points run from the top bar's left end (0) to its right end (5), down through the gap (6
        // to 9), and along the bottom bar (10 to 15). They then return up the left side through
        // the gap (16 to 19). Points 1 to 4, 7, 8, 11 to 14, 17 and 18 are where the stroke meets
        // the bars or the edges.
        PointF2[] points = new PointF2[20];
        // Zero or negative thickness creates no vertices and no edges.
        if (!(pos <= 0))
        {
            if (start < 90)
            {
                points[0] = new PointF2(currentX + x1, currentY + y1);
                points[1] = new PointF2(currentX + ngna + ntona,
                        currentY + y1);
                points[2] = new PointF2(currentX + ngna, currentY + zx);
                points[3] = new PointF2(currentX + ngna + zy, currentY);
                points[4] = new PointF2(currentX + y21 + ntona,
                        currentY + y1);
                points[5] = new PointF2(currentX + x2, currentY + y1);
                points[6] = new PointF2(currentX + x2,
                        currentY + y1 + pos);
                points[7] = new PointF2(currentX + gna1 + ntona,
                        currentY + y1 + pos);
                points[8] = new PointF2(currentX + gna2 + ntona,
                        currentY + y1 + pos + curve);
                points[9] = new PointF2(currentX + x2, currentY + y1
                        + pos + curve);
                points[10] = new PointF2(currentX + x2, currentY + y1
                        + 2 * pos + curve);
                points[11] = new PointF2(currentX + x21 + ntona,
                        currentY + y1 + 2 * pos + curve);
                points[12] = new PointF2(currentX + x22 + ntona,
                        currentY + bounds.getHeight() - zx);
                points[13] = new PointF2(currentX + bounds.getWidth()
                        - ngna - zy + ntona, currentY + bounds.getHeight());
                points[14] = new PointF2(currentX + y22, currentY + y2);
                points[15] = new PointF2(currentX + x1, currentY + y2);
                points[16] = new PointF2(currentX + x1, currentY + y1
                        + pos + curve);
                points[17] = new PointF2(currentX + y24, currentY + y1
                        + pos + curve);
                points[18] = new PointF2(currentX + y25, currentY + y1
                        + pos);
                points[19] = new PointF2(currentX + x1, currentY + y1
                        + pos);
            }
            else
            {
                points[0] = new PointF2(currentX + x1, currentY + y1);
                points[1] = new PointF2(currentX + y23 - ntona,
                        currentY + y1);
                points[2] = new PointF2(currentX + ngna + ntanb,
                        currentY);
                points[3] = new PointF2(currentX + ngna + ntanb + zy,
                        currentY + zx);
                points[4] = new PointF2(currentX + y21, currentY + y1);
                points[5] = new PointF2(currentX + x2, currentY + y1);
                points[6] = new PointF2(currentX + x2,
                        currentY + y1 + pos);
                points[7] = new PointF2(currentX + gna1, currentY + y1
                        + pos);
                points[8] = new PointF2(currentX + gna2, currentY + y1
                        + pos + curve);
                points[9] = new PointF2(currentX + x2, currentY + y1
                        + pos + curve);
                points[10] = new PointF2(currentX + x2, currentY + y1
                        + 2 * pos + curve);
                points[11] = new PointF2(currentX + x21, currentY + y1
                        + 2 * pos + curve);
                points[12] = new PointF2(currentX + x22, currentY
                        + bounds.getHeight());
                points[13] = new PointF2(currentX + ngna - ntona,
                        currentY + bounds.getHeight() - zx);
                points[14] = new PointF2(currentX + ngna, currentY + y2);
                points[15] = new PointF2(currentX + x1, currentY + y2);
                points[16] = new PointF2(currentX + x1, currentY + y1
                        + pos + curve);
                points[17] = new PointF2(currentX + y24 - ntona, currentY + y1
                        + pos + curve);
                points[18] = new PointF2(currentX + y25 - ntona, currentY + y1
                        + pos);
                points[19] = new PointF2(currentX + x1, currentY + y1
                        + pos);
            }

            // Edges run from point 0 through 14 and from 15 through 19 back to 0, and close() then
            // ends the figure.
            fig.addLine(points[0], points[1]);
            fig.addLine(points[1], points[2]);
            fig.addLine(points[2], points[3]);
            fig.addLine(points[3], points[4]);
            fig.addLine(points[4], points[5]);
            fig.addLine(points[5], points[6]);
            fig.addLine(points[6], points[7]);
            fig.addLine(points[7], points[8]);
            fig.addLine(points[8], points[9]);
            fig.addLine(points[9], points[10]);
            fig.addLine(points[10], points[11]);
            fig.addLine(points[11], points[12]);
            fig.addLine(points[12], points[13]);
            fig.addLine(points[13], points[14]);
            fig.addLine(points[15], points[16]);
            fig.addLine(points[16], points[17]);
            fig.addLine(points[17], points[18]);
            fig.addLine(points[18], points[19]);
            fig.addLine(points[19], points[0]);

            fig.close();
        }

        // The text area becomes the rectangle spanning both bars between x1 and x2. Its origin is
        // point 0, its width reaches point 5 and its height reaches the bottom bar's lower edge at
        // point 15, all in offset coordinates since currentX and currentY are included.
        this.bounds = new RectF(points[0].getX(), points[0].getY(),
                points[5].getX() - points[0].getX(), points[15].getY()
                - points[0].getY());

        return fig;
    }

    /**
     * Ignores its argument and returns the rectangle stored by the constructor or by the latest
     * createGeometry call.
     */
    @Override
    RectF resolveTextBounds(RectF bounds)
    {
        return this.bounds;
    }

    /**
     * Computes the shape vertices. The formulas are extracted from the drawing code above.
     *
     * @param bounds the shape bounds.
     * @param geom the shape geometry, may be null.
     * @return vertices list.
     */
    static PointF2[] computeVertices(RectF bounds, Geometry geom)
    {
        // Unlike createGeometry, this works in the coordinates of bounds itself and scales
        // thickness and gap by the height rather than a shape scale. It also does not fold angles
        // of 90 or more.
        float x1 = bounds.getX();
        float y1 = bounds.getY();
        float x2 = bounds.getX() + bounds.getWidth();
        float y2 = bounds.getY() + bounds.getHeight();

        float xcen = x1 + bounds.getWidth() / 2;
        float ycen = y1 + bounds.getHeight() / 2;

        float bw = bounds.getWidth();
        float bh = bounds.getHeight();
        // Defaults are 23.52% and 11.76% of the height with a 110-degree angle. For height 100
        // that gives pos 23.52, curve 11.76 and o = (100 - 47.04 - 11.76) / 2 = 20.6.
        float pos = 0.2352f * bh;
        float adjust = 110f;
        float curve = 0.1176f * bh;
        if (geom != null)
        {
            if (geom.getShapeAdjustValues().getCount() > 0)
            {
                // Thickness and gap use getValue as a fraction of the height, while the angle uses
                // the raw value in sixty-thousandths of a degree. As in createGeometry, at least
                // three values must exist whenever any do.
                pos = (float) geom.getShapeAdjustValues().get(0).getValue() * bh;
                adjust = (float) geom.getShapeAdjustValues().get(1).getRawValue()
                        / 60000f;
                curve = (float) geom.getShapeAdjustValues().get(2).getValue()
                        * bh;
            }
        }
        float adjustn = (float) AngleMath.toRadians(adjust);

        float u = 0.135f * bw;

        float o = (bh - 2 * pos - curve) / 2f;

        float op = (float) Math.tan(adjustn);
        // n is half the height divided by tan of the angle. For 110 degrees tan is about -2.747,
        // so height 100 gives n of about -18.2, which puts vertex 2 left of centre and vertex 5
        // right of it.
        float n = bh / op / 2f;
        PointF2[] vertices = new PointF2[6];

        // Vertices 0 and 1 sit at the right bar ends, halfway through each bar's thickness, and 3
        // and 4 mirror them on the left. Vertices 2 and 5 lie near the bottom and the top, about
        // 6.6 units in for the example above.
        vertices[0] = new PointF2(x2 - u, y1 + o + pos / 2f);
        vertices[1] = new PointF2(vertices[0].getX(), y2 - o - pos / 2f);
        vertices[2] = new PointF2(xcen + n, y2 - n / (float) Math.tan(adjustn));
        vertices[3] = new PointF2(x1 + u, vertices[1].getY());
        vertices[4] = new PointF2(vertices[3].getX(), vertices[0].getY());
        vertices[5] = new PointF2(xcen - n, y1 + n / (float) Math.tan(adjustn));

        return vertices;
    }
}
