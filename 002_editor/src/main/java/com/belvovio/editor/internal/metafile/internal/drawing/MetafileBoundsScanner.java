/*
 * Computes the smallest axis-aligned box that covers everything a metafile playback would draw,
 * without drawing anything. Each shape override turns its geometry into points, passes them
 * through the transform held by the context's text layout, and widens four running extremes by a
 * margin of half the current font size. Text is measured from the layout and placed with its own
 * text transform, and arcs, chords and pies also add the ellipse extreme points their sweep
 * crosses. Path, DIB and compositing calls throw instead, and getBounds reads the result once
 * playback has fed every record.
 */
package com.belvovio.editor.internal.metafile.internal.drawing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.lib.graphics.imaging.internal.gdi.ClipInfo;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.lib.graphics.imaging.internal.gdi.FontData;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.lib.graphics.imaging.internal.util.FloatMath;

class MetafileBoundsScanner extends MetafileRenderer {
    private static final String UNKNOWN_QUARTER_MESSAGE = "Unknown quarter.";
    /**
     * Read on every call for the text layout (font, shape transform, text metrics) and, in lineTo,
     * the current position, so its state must already reflect the records played before the call.
     */
    private final RenderContext context;

    /**
     * Running extremes in transformed coordinates; minima start at Float.MAX_VALUE and maxima at
     * -Float.MAX_VALUE, so the first expanded point replaces all four.
     */
    private float minX = Float.MAX_VALUE;
    private float minY = Float.MAX_VALUE;
    private float maxX = -Float.MAX_VALUE;
    private float maxY = -Float.MAX_VALUE;

    MetafileBoundsScanner(RenderContext context) {
        this.context = context;
    }

    @Override
    void drawString(PointF dest, String text) {
        addTextBounds(dest, text);
    }

    @Override
    void drawText(PointF dest, String text) {
        addTextBounds(dest, text);
    }

    @Override
    void setPixel(PointF point, Color color) {
        // Even a single pixel gets the font margin: with a 12-unit font, a pixel at (10, 10) grows
        // the box to 4..16 on both axes.
        addPoint(point, getMargin());
    }

    @Override
    void lineTo(PointF dest) {
        float margin = getMargin();
        // The segment runs from the context's current position, so both of its ends are
        // transformed and padded.
        addPoints(new PointF[]{context.getCurrentPosition(), dest}, margin);
    }

    @Override
    void drawRectangle(RectangleF rectangle) {
        addRectangle(rectangle);
    }

    @Override
    void drawEllipse(RectangleF rectangle) {
        // An ellipse lies inside its bounding rectangle, so the rectangle's corners are enough.
        addRectangle(rectangle);
    }

    @Override
    void fillRectangle(RectangleF rectangle) {
        addRectangle(rectangle);
    }

    @Override
    void drawShapeRecord(ShapeRecord record, FontData font, ClipInfo clip) {
        // Only the record's bounds count; the font and clip arguments are not consulted.
        addRectangle(record.getBounds());
    }

    @Override
    void drawPolyline(PointF[] points) {
        addPoints(points, getMargin());
    }

    @Override
    void drawPolygon(PointF[] points) {
        addPoints(points, getMargin());
    }

    @Override
    void drawPolyPolygon(PointF[][] points) {
        // Each inner array goes through addPoints on its own, so the transform and the margin
        // apply to every point as they would for a single polygon.
        addPointSets(points, getMargin());
    }

    @Override
    void drawBeziers(PointF[] points) {
        // Control points are added as given, and a Bezier curve stays inside the hull of its
        // control points, so they cover the curve.
        addPoints(points, getMargin());
    }

    @Override
    void drawPolyPolyline(PointF[][] points) {
        addPointSets(points, getMargin());
    }

    @Override
    void drawArc(RectangleF bounds, PointF start, PointF end) {
        addArcBounds(bounds, start, end);
    }

    @Override
    void invertRectangle(RectangleF rectangle) {
        addRectangle(rectangle);
    }

    @Override
    void drawChord(RectangleF bounds, PointF start, PointF end) {
        addArcBounds(bounds, start, end);
    }

    @Override
    void drawPie(RectangleF bounds, PointF start, PointF end) {
        addArcBounds(bounds, start, end);
    }

    @Override
    void drawRoundRectangle(RectangleF bounds, SizeF size) {
        // Rounding only cuts into the corners of the rectangle, so the corner size does not change
        // the bounds.
        addRectangle(bounds);
    }

    @Override
    void drawBitmap(RectangleF dst, RectangleF src, byte[] data) {
        addRectangle(src);
    }

    @Override
    void drawDib(RectangleF dst, RectangleF src, Matrix matrix, Color transColor, int dibStart, byte[] bmData) {
        rejectNonWmf();
    }

    @Override
    void fillPath() {
        rejectNonWmf();
    }

    @Override
    void endPath() {
        rejectNonWmf();
    }

    @Override
    void closeFigure() {
        rejectNonWmf();
    }

    @Override
    void beginPath() {
        rejectNonWmf();
    }

    @Override
    void strokePath() {
        rejectNonWmf();
    }

    @Override
    void strokeAndFillPath() {
        rejectNonWmf();
    }

    @Override
    void flattenPath() {
        rejectNonWmf();
    }

    @Override
    void setCompositingMode(int compositingMode) {
        rejectNonWmf();
    }

    @Override
    void setAlphaBlendSourceMode(int alphaBlendSourceMode) {
        rejectNonWmf();
    }

    @Override
    public void setFlag(boolean set) {
    }

    /**
     * Called from every path, DIB and compositing override, so such a record aborts the scan with
     * an exception instead of being left out of the box.
     */
    private static void rejectNonWmf() {
        throw new InvalidOperationException("Metafile size scanning is expected to be used for WMF only.");
    }

    private void addTextBounds(PointF dest, String text) {
        // dest is copied and the copy copied again before it enters the array handed to
        // getTextTransform, so dest itself never goes into that array.
        PointF location = dest.copy();
        TextLayout textLayout = context.getTextLayout();

        SizeF size = textLayout.measureString(text);
        // Character spacing is added once per character: 4 characters measuring 40 by 10 with
        // spacing 2 give a 48 by 10 box.
        SizeF expandedSize = new SizeF(size.getWidth() + (textLayout.getCharacterSpacing() * text.length()), size.getHeight());

        PointF[] textMatrixPoints = new PointF[1];
        textMatrixPoints[0] = location.copy();
        Matrix textMatrix = textLayout.getTextTransform(textMatrixPoints, expandedSize, textLayout.getTextAlignment());

        // The origin is whatever getTextTransform left in slot 0, which need not equal dest.
        PointF origin = textMatrixPoints[0];
        // The lower corners are offset by the height times the sign of the origin's y, so the
        // direction of the vertical extent follows that sign rather than always pointing to larger
        // y.
        PointF[] corners = new PointF[]{
                new PointF(origin.getX(), origin.getY()),
                new PointF(origin.getX() + expandedSize.getWidth(), origin.getY()),
                new PointF(origin.getX(), origin.getY() + expandedSize.getHeight() * FloatMath.sign(origin.getY())),
                new PointF(origin.getX() + expandedSize.getWidth(),
                        origin.getY() + expandedSize.getHeight() * FloatMath.sign(origin.getY()))
        };

        // The corners go through the text matrix instead of the layout transform and are added
        // with margin 0, so expandBoundsForPoints is used here rather than addPoints.
        textMatrix.transformPoints(corners);
        expandBoundsForPoints(corners, 0);
    }

    private void addRectangle(RectangleF rectangle) {
        float margin = getMargin();
        // Only the top-left and bottom-right corners are added; x 10, y 20, width 30 and height 40
        // give (10, 20) and (40, 60), each padded after transforming.
        addPoints(new PointF[]{
                new PointF(rectangle.getX(), rectangle.getY()),
                new PointF(rectangle.getX() + rectangle.getWidth(), rectangle.getY() + rectangle.getHeight()) }, margin);
    }

    // Adds the arc end points and the extreme points of the ellipse that the arc passes between them.
    private void addArcBounds(RectangleF bounds, PointF start, PointF end) {
        float margin = getMargin();
        // The end points are always added, whatever quadrants they fall in.
        addPoints(new PointF[]{ start, end }, margin);

        PointF topLeft = new PointF(bounds.getX(), bounds.getY());
        PointF bottomRight = new PointF(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight());
        PointF center = new PointF((topLeft.getX() + bottomRight.getX()) / 2, (topLeft.getY() + bottomRight.getY()) / 2);

        // Vectors from the centre of the bounds decide which quadrants the start and end lie in.
        PointF startVector = new PointF(start.getX() - center.getX(), start.getY() - center.getY());
        PointF endVector = new PointF(end.getX() - center.getX(), end.getY() - center.getY());

        int startQuarter = quadrantOf(startVector);
        int endQuarter = quadrantOf(endVector);

        // For different quadrants, the code steps 1, 2, 3, 4, 1 from the start quadrant to the end
        // one and adds one point per step: 1 to 2 adds (centre x, topLeft y), 2 to 3 adds (topLeft
        // x, centre y), 3 to 4 adds (centre x, bottomRight y), and 4 to 1 adds (bottomRight x,
        // centre y). Start 2 with end 1 takes three steps and adds three points.
        switch (startQuarter) {
            case 1:
                switch (endQuarter) {
                    case 1:
                        // When both vectors lie in the same quadrant, all four extreme points are
                        // added unless the end vector is smaller in both x and y; for start (5, 1)
                        // and end (5, 1) the test fails, so all four are added.
                        if (!(endVector.getX() < startVector.getX() && endVector.getY() < startVector.getY())) {
                            addPoint(new PointF(bottomRight.getX(), center.getY()), margin);
                            addPoint(new PointF(center.getX(), bottomRight.getY()), margin);
                            addPoint(new PointF(topLeft.getX(), center.getY()), margin);
                            addPoint(new PointF(center.getX(), topLeft.getY()), margin);
                        }
                        break;
                    case 2:
                        addPoint(new PointF(center.getX(), topLeft.getY()), margin);
                        break;
                    case 3:
                        addPoint(new PointF(topLeft.getX(), center.getY()), margin);
                        addPoint(new PointF(center.getX(), topLeft.getY()), margin);
                        break;
                    case 4:
                        addPoint(new PointF(center.getX(), bottomRight.getY()), margin);
                        addPoint(new PointF(topLeft.getX(), center.getY()), margin);
                        addPoint(new PointF(center.getX(), topLeft.getY()), margin);
                        break;
                    default:
                        throw new InvalidOperationException(UNKNOWN_QUARTER_MESSAGE);
                }
                break;
            case 2:
                switch (endQuarter) {
                    case 1:
                        addPoint(new PointF(bottomRight.getX(), center.getY()), margin);
                        addPoint(new PointF(center.getX(), bottomRight.getY()), margin);
                        addPoint(new PointF(topLeft.getX(), center.getY()), margin);
                        break;
                    case 2:
                        // In quadrant 2, the points are skipped only for a smaller end x together
                        // with a larger end y.
                        if (!(endVector.getX() < startVector.getX() && endVector.getY() > startVector.getY())) {
                            addPoint(new PointF(center.getX(), topLeft.getY()), margin);
                            addPoint(new PointF(bottomRight.getX(), center.getY()), margin);
                            addPoint(new PointF(center.getX(), bottomRight.getY()), margin);
                            addPoint(new PointF(topLeft.getX(), center.getY()), margin);
                        }
                        break;
                    case 3:
                        addPoint(new PointF(topLeft.getX(), center.getY()), margin);
                        break;
                    case 4:
                        addPoint(new PointF(center.getX(), bottomRight.getY()), margin);
                        addPoint(new PointF(topLeft.getX(), center.getY()), margin);
                        break;
                    default:
                        throw new InvalidOperationException(UNKNOWN_QUARTER_MESSAGE);
                }
                break;
            case 3:
                switch (endQuarter) {
                    case 1:
                        addPoint(new PointF(bottomRight.getX(), center.getY()), margin);
                        addPoint(new PointF(center.getX(), bottomRight.getY()), margin);
                        break;
                    case 2:
                        addPoint(new PointF(center.getX(), topLeft.getY()), margin);
                        addPoint(new PointF(bottomRight.getX(), center.getY()), margin);
                        addPoint(new PointF(center.getX(), bottomRight.getY()), margin);
                        break;
                    case 3:
                        // In quadrant 3, the points are skipped only when the end is larger in
                        // both x and y.
                        if (!(endVector.getX() > startVector.getX() && endVector.getY() > startVector.getY())) {
                            addPoint(new PointF(topLeft.getX(), center.getY()), margin);
                            addPoint(new PointF(center.getX(), topLeft.getY()), margin);
                            addPoint(new PointF(bottomRight.getX(), center.getY()), margin);
                            addPoint(new PointF(center.getX(), bottomRight.getY()), margin);
                        }
                        break;
                    case 4:
                        addPoint(new PointF(center.getX(), bottomRight.getY()), margin);
                        break;
                    default:
                        throw new InvalidOperationException(UNKNOWN_QUARTER_MESSAGE);
                }
                break;
            case 4:
                switch (endQuarter) {
                    case 1:
                        addPoint(new PointF(bottomRight.getX(), center.getY()), margin);
                        break;
                    case 2:
                        addPoint(new PointF(center.getX(), topLeft.getY()), margin);
                        addPoint(new PointF(bottomRight.getX(), center.getY()), margin);
                        break;
                    case 3:
                        addPoint(new PointF(topLeft.getX(), center.getY()), margin);
                        addPoint(new PointF(center.getX(), topLeft.getY()), margin);
                        addPoint(new PointF(bottomRight.getX(), center.getY()), margin);
                        break;
                    case 4:
                        // In quadrant 4, the points are skipped only for a larger end x together
                        // with a smaller end y.
                        if (!(endVector.getX() > startVector.getX() && endVector.getY() < startVector.getY())) {
                            addPoint(new PointF(center.getX(), bottomRight.getY()), margin);
                            addPoint(new PointF(topLeft.getX(), center.getY()), margin);
                            addPoint(new PointF(center.getX(), topLeft.getY()), margin);
                            addPoint(new PointF(bottomRight.getX(), center.getY()), margin);
                        }
                        break;
                    default:
                        throw new InvalidOperationException(UNKNOWN_QUARTER_MESSAGE);
                }
                break;
            default:
                throw new InvalidOperationException(UNKNOWN_QUARTER_MESSAGE);
        }
    }

    // Returns the quadrant (1 to 4) of a vector taken from the ellipse centre.
    private static int quadrantOf(PointF point) {
        // The tests place the axes as follows: (3, 0) is 1, (0, 5) is 2, (-2, 0) is 3 and (0, -1)
        // is 4. A zero vector fails the first three tests and lands in 4.
        if (point.getX() > 0 && point.getY() >= 0) {
            return 1;
        }
        if (point.getX() <= 0 && point.getY() > 0) {
            return 2;
        }
        if (point.getX() < 0 && point.getY() <= 0) {
            return 3;
        }
        return 4;
    }

    private float getMargin() {
        FontData currentFont = context.getTextLayout().getFont();
        // The margin is half the font size, or 0 when the layout has no font, so a 12-unit font
        // gives 6. It is applied after transforming, so it is not scaled by the transform.
        return currentFont != null ? currentFont.getSize() / 2f : 0f;
    }

    void addPoint(PointF point, float margin) {
        PointF[] points = new PointF[1];
        // The transform works on a copy in a one-element array, so the caller's point object is
        // not passed to it.
        points[0] = point.copy();

        context.getTextLayout().getTransform().transformPoints(points);
        expandBounds(points[0], margin);
    }

    void addPoints(PointF[] points, float margin) {
        // The caller's array is passed straight to the transform, and each resulting entry is then
        // padded into the box.
        context.getTextLayout().getTransform().transformPoints(points);
        for (PointF point : points) {
            expandBounds(point, margin);
        }
    }

    void addPointSets(PointF[][] pointSets, float margin) {
        for (PointF[] points : pointSets) {
            addPoints(points, margin);
        }
    }

    /**
     * Points are added exactly as given, with no context transform, for callers whose points are
     * already in final coordinates.
     */
    void expandBoundsForPoints(PointF[] points, float margin) {
        for (PointF point : points) {
            expandBounds(point, margin);
        }
    }

    private void expandBounds(PointF point, float margin) {
        // The margin widens the box on both sides: point (100, 50) with margin 6 reaches 94..106
        // across and 44..56 down.
        minX = FloatMath.min(minX, point.getX() - margin);
        minY = FloatMath.min(minY, point.getY() - margin);
        maxX = FloatMath.max(maxX, point.getX() + margin);
        maxY = FloatMath.max(maxY, point.getY() + margin);
    }

    RectangleF getBounds() {
        // If no point was added, fromLTRB receives Float.MAX_VALUE for left and top and
        // -Float.MAX_VALUE for right and bottom.
        return RectangleF.fromLTRB(minX, minY, maxX, maxY);
    }
}
