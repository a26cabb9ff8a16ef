/*
 * Measures the area a sequence of metafile drawing calls would cover, without painting anything.
 * Each drawing callback inherited from MetafileRenderer turns its geometry into points and maps
 * them through the current transform of the MetafilePlayer's device context. The points then widen
 * four running min/max fields by half the current pen width, and getBounds reads those fields
 * back. Text, rectangles, arc-like shapes and point lists each take their own helper, but every
 * helper ends in expandBounds. stretchDibits and a set of path, state and mode callbacks throw
 * InvalidOperationException, so only command streams that never reach them can be scanned.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * Most overrides widen the running box, the listed rejecting ones throw, and setEnabled does
 * nothing.
 */
class BoundsCalculator extends MetafileRenderer {
    /**
     * Message used when an offset falls into no known quarter.
     */
    private static final String UNKNOWN_QUARTER_MESSAGE = "Unknown quarter.";

    /**
     * The metafile player supplying the current state.
     */
    private final MetafilePlayer context;

    /**
     * Smallest x coordinate included so far.
     */
    private float minX = Float.MAX_VALUE;
    /**
     * Smallest y coordinate included so far.
     */
    private float minY = Float.MAX_VALUE;
    /**
     * Largest x coordinate included so far.
     */
    private float maxX = -Float.MAX_VALUE;
    /**
     * Largest y coordinate included so far.
     */
    private float maxY = -Float.MAX_VALUE;

    /**
     * Initializes a new instance of the {@link BoundsCalculator} class with the {@link MetafilePlayer} context.
     *
     * @param context the {@link MetafilePlayer} context
     */
    BoundsCalculator(MetafilePlayer context) {
        // Only the reference is kept. Pen, transform and text metrics are read from
        // context.getState() on each call, so state changes made during playback affect every
        // later inclusion.
        this.context = context;
    }

    @Override
    void drawText(PointF2 point, String text) {
        // drawText and drawTextAt are measured identically; the two entry points differ only in
        // the parameter name.
        this.addTextBounds(point, text);
    }

    @Override
    void drawTextAt(PointF2 location, String text) {
        this.addTextBounds(location, text);
    }

    @Override
    void setPixel(PointF2 point, Color2 color) {
        // A pixel counts as a single point widened by half the current pen width, so a 3-unit pen
        // makes it a 3×3 box.
        this.includePoint(point, this.halfPenWidth());
    }

    @Override
    void lineTo(PointF2 newPosition) {
        float halfPen = this.halfPenWidth();
        // Includes two points, the one returned by the context's getIdentityMatrix() and
        // newPosition, both padded by half the pen width.
        this.includePoints(new PointF2[]{this.context.getIdentityMatrix(), newPosition}, halfPen);
    }

    @Override
    void fillRect(RectangleF2 rect) {
        // Fills get the same half-pen padding as strokes, because includeRect always reads the
        // current pen.
        this.includeRect(rect);
    }

    @Override
    void drawEllipse(RectangleF2 bounds) {
        this.includeRect(bounds);
    }

    @Override
    void drawChord(RectangleF2 bounds) {
        this.includeRect(bounds);
    }

    @Override
    void drawPath(PathObject path, Pen2 pen, Brush2 brush) {
        // Only the rectangle returned by path.getTransform() is included. The pen and brush
        // arguments are ignored, and padding comes from the state's pen instead.
        this.includeRect(path.getTransform());
    }

    @Override
    void polyline(PointF2[] intPoints) {
        // includePoints transforms the caller's array in place, so intPoints holds device
        // coordinates after this call.
        this.includePoints(intPoints, this.halfPenWidth());
    }

    @Override
    void polygon(PointF2[] intPoints) {
        this.includePoints(intPoints, this.halfPenWidth());
    }

    @Override
    void polyPolyline(PointF2[][] pointSet) {
        // Each inner array is included separately and each is transformed in place.
        this.includePointSets(pointSet, this.halfPenWidth());
    }

    @Override
    void polyBezier(PointF2[] points) {
        this.includePoints(points, this.halfPenWidth());
    }

    @Override
    void polyPolygon(PointF2[][] pointSet) {
        this.includePointSets(pointSet, this.halfPenWidth());
    }

    /**
     * Ignored; bounds keep accumulating regardless of this flag.
     */
    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    void arc(RectangleF2 bounds, PointF2 startPoint, PointF2 endPoint) {
        // arc, chord and pieSlice all go through includeBezier, which adds the endpoints plus
        // selected side midpoints of the bounding rectangle.
        this.includeBezier(bounds, startPoint, endPoint);
    }

    @Override
    void pie(RectangleF2 bounds) {
        // pie has no endpoints to work with, so the whole rectangle is included.
        this.includeRect(bounds);
    }

    @Override
    void chord(RectangleF2 bounds, PointF2 startPoint, PointF2 endPoint) {
        this.includeBezier(bounds, startPoint, endPoint);
    }

    @Override
    void pieSlice(RectangleF2 bounds, PointF2 startPoint, PointF2 endPoint) {
        this.includeBezier(bounds, startPoint, endPoint);
    }

    @Override
    void drawImageRect(RectangleF2 destRect, SizeF2 sourceSize) {
        // Only the destination rectangle matters; sourceSize is not consulted.
        this.includeRect(destRect);
    }

    @Override
    void drawDib(RectangleF2 destRect, RectangleF2 sourceRect, byte[] data) {
        this.includeRect(sourceRect);
    }

    @Override
    void stretchDibits(RectangleF2 destRect, RectangleF2 sourceRect, Matrix2 transform, Color2 backgroundColor, int rasterOperation, byte[] bitmapBits) {
        // This override and the path, state and mode callbacks below throw rather than adjust the
        // bounds.
        rejectNonWmf();
    }

    private static void rejectNonWmf() {
        // Always throws, so callers that reach it end the scan with this exception.
        throw new InvalidOperationException("Metafile size scanning is expected to be used for WMF only.");
    }

    @Override
    void closeFigure() {
        rejectNonWmf();
    }

    @Override
    void widenPath() {
        rejectNonWmf();
    }

    @Override
    void strokePath() {
        rejectNonWmf();
    }

    @Override
    void fillPath() {
        rejectNonWmf();
    }

    @Override
    void selectClipPath() {
        rejectNonWmf();
    }

    @Override
    void abortPath() {
        rejectNonWmf();
    }

    @Override
    void saveState() {
        rejectNonWmf();
    }

    @Override
    void setPolyFillMode(int mode) {
        rejectNonWmf();
    }

    @Override
    void setBkMode(int bkMode) {
        rejectNonWmf();
    }

    // Includes the transformed box of a text run placed at the given point.
    private void addTextBounds(PointF2 point, String text) {
        // Copied so that the caller's point is left unchanged when transformPoints rewrites the
        // array below.
        point = point.copy();
        DeviceContext dc = this.context.getState();
        SizeF2 size = dc.measureText(text);
        // Character spacing widens the measured run. For example, width 40 with charExtra 2 and a
        // 5-character text gives 40 + 2×5 = 50.
        size = new SizeF2(size.getWidth() + dc.getCharExtra() * text.length(), size.getHeight());
        PointF2[] points = new PointF2[]{point.copy()};
        // transformPoints adjusts the anchor in points[0] and returns the matrix that is later
        // applied to the box corners.
        Matrix2 m = dc.transformPoints(points, size, dc.getTextMatrix());
        point = points[0];
        // The box extends in x by the width and in y by sign(y) times the height. An anchor at y =
        // 12 with height 8 spans y 12 to 20, and one at y = −12 spans −12 to −20.
        PointF2[] boundingPoints = new PointF2[]{
                new PointF2(point.getX(), point.getY()),
                new PointF2(point.getX() + size.getWidth(), point.getY()),
                new PointF2(point.getX(), point.getY() + MathUtils.sign(point.getY()) * size.getHeight()),
                new PointF2(point.getX() + size.getWidth(), point.getY() + MathUtils.sign(point.getY()) * size.getHeight()),

        };
        m.transform(boundingPoints);
        // Uses a padding of 0 and bypasses the state transform, because the corners have already
        // been mapped by m and text carries no pen.
        this.includePointArray(boundingPoints, 0);
    }

    private void includeRect(RectangleF2 rect) {
        float halfPen = this.halfPenWidth();
        // Only two opposite corners are mapped and included, both padded by half the pen width.
        PointF2[] points = new PointF2[]{
                new PointF2(rect.getX(), rect.getY()),
                new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight())
        };
        this.includePoints(points, halfPen);
    }

    private void includeBezier(RectangleF2 rect, PointF2 start, PointF2 end) {
        float halfPen = this.halfPenWidth();
        // The arc's endpoints are included first. Later side midpoints depend on which quadrant
        // around the centre each endpoint lies in.
        PointF2[] points = new PointF2[]{start, end};
        this.includePoints(points, halfPen);
        PointF2 tl = new PointF2(rect.getX(), rect.getY());
        PointF2 br = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight());
        // Example: the rectangle (0, 0, 10, 10) gives tl (0,0), br (10,10) and centre (5,5). A
        // start at (10,5) has offset (5,0), and an end at (5,10) has offset (0,5).
        PointF2 center = new PointF2((tl.getX() + br.getX()) / 2, (tl.getY() + br.getY()) / 2);
        PointF2 startOffset = new PointF2(start.getX() - center.getX(), start.getY() - center.getY());
        PointF2 endOffset = new PointF2(end.getX() - center.getX(), end.getY() - center.getY());

        // Split quarters
        // Get start and end quarters
        int startQuarter = getQuadrant(startOffset);
        // In the example above, the start is in quadrant 1 and the end in quadrant 2, so only the
        // midpoint (5, 0) is added below.
        int endQuarter = getQuadrant(endOffset);

        // Include each axis extreme crossed between the start and end quarters
        switch (startQuarter) {
            case 1:
                switch (endQuarter) {
                    case 1:
                        // When both endpoints share quadrant 1, all four side midpoints are added
                        // unless the end is strictly smaller than the start in both x and y.
                        // Offsets (4,1) to (1,4) fail that test on y, so all four are added.
                        if (!(endOffset.getX() < startOffset.getX() && endOffset.getY() < startOffset.getY())) {
                            this.includePoint(new PointF2(br.getX(), center.getY()), halfPen);
                            this.includePoint(new PointF2(center.getX(), br.getY()), halfPen);
                            this.includePoint(new PointF2(tl.getX(), center.getY()), halfPen);
                            this.includePoint(new PointF2(center.getX(), tl.getY()), halfPen);
                        }

                        break;

                    case 2:
                        this.includePoint(new PointF2(center.getX(), tl.getY()), halfPen);
                        break;

                    case 3:
                        this.includePoint(new PointF2(tl.getX(), center.getY()), halfPen);
                        this.includePoint(new PointF2(center.getX(), tl.getY()), halfPen);
                        break;

                    case 4:
                        this.includePoint(new PointF2(center.getX(), br.getY()), halfPen);
                        this.includePoint(new PointF2(tl.getX(), center.getY()), halfPen);
                        this.includePoint(new PointF2(center.getX(), tl.getY()), halfPen);
                        break;
                    default:
                        throw new InvalidOperationException(UNKNOWN_QUARTER_MESSAGE);
                }
                break;

            case 2:
                switch (endQuarter) {
                    case 1:
                        this.includePoint(new PointF2(br.getX(), center.getY()), halfPen);
                        this.includePoint(new PointF2(center.getX(), br.getY()), halfPen);
                        this.includePoint(new PointF2(tl.getX(), center.getY()), halfPen);
                        break;

                    case 2:
                        // Same-quadrant rule for quadrant 2: all four midpoints unless the end has
                        // a smaller x and a larger y than the start.
                        if (!(endOffset.getX() < startOffset.getX() && endOffset.getY() > startOffset.getY())) {
                            this.includePoint(new PointF2(center.getX(), tl.getY()), halfPen);
                            this.includePoint(new PointF2(br.getX(), center.getY()), halfPen);
                            this.includePoint(new PointF2(center.getX(), br.getY()), halfPen);
                            this.includePoint(new PointF2(tl.getX(), center.getY()), halfPen);
                        }

                        break;

                    case 3:
                        this.includePoint(new PointF2(tl.getX(), center.getY()), halfPen);
                        break;

                    case 4:
                        this.includePoint(new PointF2(center.getX(), br.getY()), halfPen);
                        this.includePoint(new PointF2(tl.getX(), center.getY()), halfPen);
                        break;
                    default:
                        throw new InvalidOperationException(UNKNOWN_QUARTER_MESSAGE);
                }
                break;

            case 3:
                switch (endQuarter) {
                    case 1:
                        this.includePoint(new PointF2(br.getX(), center.getY()), halfPen);
                        this.includePoint(new PointF2(center.getX(), br.getY()), halfPen);
                        break;

                    case 2:
                        this.includePoint(new PointF2(center.getX(), tl.getY()), halfPen);
                        this.includePoint(new PointF2(br.getX(), center.getY()), halfPen);
                        this.includePoint(new PointF2(center.getX(), br.getY()), halfPen);
                        break;

                    case 3:
                        // Quadrant 3 skips the midpoints only when the end is larger than the
                        // start in both x and y.
                        if (!(endOffset.getX() > startOffset.getX() && endOffset.getY() > startOffset.getY())) {
                            this.includePoint(new PointF2(tl.getX(), center.getY()), halfPen);
                            this.includePoint(new PointF2(center.getX(), tl.getY()), halfPen);
                            this.includePoint(new PointF2(br.getX(), center.getY()), halfPen);
                            this.includePoint(new PointF2(center.getX(), br.getY()), halfPen);
                        }

                        break;

                    case 4:
                        this.includePoint(new PointF2(center.getX(), br.getY()), halfPen);
                        break;
                    default:
                        throw new InvalidOperationException(UNKNOWN_QUARTER_MESSAGE);
                }
                break;

            case 4:
                switch (endQuarter) {
                    case 1:
                        this.includePoint(new PointF2(br.getX(), center.getY()), halfPen);
                        break;

                    case 2:
                        this.includePoint(new PointF2(center.getX(), tl.getY()), halfPen);
                        this.includePoint(new PointF2(br.getX(), center.getY()), halfPen);
                        break;

                    case 3:
                        this.includePoint(new PointF2(tl.getX(), center.getY()), halfPen);
                        this.includePoint(new PointF2(center.getX(), tl.getY()), halfPen);
                        this.includePoint(new PointF2(br.getX(), center.getY()), halfPen);
                        break;

                    case 4:
                        // Quadrant 4 skips the midpoints only when the end has a larger x and a
                        // smaller y than the start.
                        if (!(endOffset.getX() > startOffset.getX() && endOffset.getY() < startOffset.getY())) {
                            this.includePoint(new PointF2(center.getX(), br.getY()), halfPen);
                            this.includePoint(new PointF2(tl.getX(), center.getY()), halfPen);
                            this.includePoint(new PointF2(center.getX(), tl.getY()), halfPen);
                            this.includePoint(new PointF2(br.getX(), center.getY()), halfPen);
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


    /**
     * Every offset lands in exactly one quadrant, and the axes are shared out by the strict and
     * non-strict tests. (3,0)→1, (0,3)→2, (−3,0)→3, (0,−3)→4, and the centre itself (0,0)→4.
     */
    private static int getQuadrant(PointF2 point) {
        if (point.getX() > 0 && point.getY() >= 0) {
            return 1;
        } else if (point.getX() <= 0 && point.getY() > 0) {
            return 2;
        } else if (point.getX() < 0 && point.getY() <= 0) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * With no pen in the current state the padding is 0. A pen of width 3 gives 1.5.
     */
    private float halfPenWidth() {
        float halfPen = 0;
        Pen2 pen = this.context.getState().getPen();
        if (pen != null) {
            halfPen = pen.getWidth() / 2;
        }

        return halfPen;
    }

    void includePoint(PointF2 point, float halfPen) {
        // Copied so that the state transform below does not alter the caller's point.
        point = point.copy();
        PointF2[] points = new PointF2[]{point};
        this.context.getState().getTransform().transform(points);
        this.expandBounds(points[0], halfPen);
    }

    void includePoints(PointF2[] points, float halfPen) {
        // The state transform rewrites the given array, so callers see the transformed points
        // afterwards.
        this.context.getState().getTransform().transform(points);

        for (PointF2 point : points) {
            this.expandBounds(point, halfPen);
        }
    }

    void includePointSets(PointF2[][] pointSet, float halfPen) {
        for (PointF2[] points : pointSet) {
            // Each inner array is handled on its own, so each receives the transform and the
            // padding.
            this.includePoints(points, halfPen);
        }
    }

    /**
     * Unlike includePoints, this applies no state transform; coords must already be in final
     * coordinates.
     */
    void includePointArray(PointF2[] coords, float halfPen) {
        for (PointF2 point : coords) {
            this.expandBounds(point, halfPen);
        }
    }

    private void expandBounds(PointF2 point, float halfPen) {
        // Each point grows the box by halfPen on every side. Point (10,20) with halfPen 1.5 covers
        // x 8.5 to 11.5 and y 18.5 to 21.5.
        this.minX = MathUtils.min(this.minX, point.getX() - halfPen);
        this.minY = MathUtils.min(this.minY, point.getY() - halfPen);
        this.maxX = MathUtils.max(this.maxX, point.getX() + halfPen);
        this.maxY = MathUtils.max(this.maxY, point.getY() + halfPen);
    }


    RectangleF2 getBounds() {
        // Before any inclusion, left and top are Float.MAX_VALUE and right and bottom are
        // −Float.MAX_VALUE, so the result is inverted.
        return RectangleF2.fromLTRB(this.minX, this.minY, this.maxX, this.maxY);
    }
}
