/*
 * Turns a glyph outline into a GlyphBitmap. rasterize sets the bitmap's origin and advance from
 * the shape's extents, can snap the shape's spans and guides to the pixel grid and move its points
 * onto them, then walks the segment list and sets pixels along each line and cubic curve. Shape
 * units become pixels by multiplying by the bitmap's pixel height and dividing by the shape's
 * z-index. Switches, step size, sample count and tolerance are read from the shared RasterSettings
 * at each use, and adjustment edits the shape's points in place, so a second rasterize of the same
 * shape sees them as the first left them.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ShapeRasterizer
{
    private PathObject shape;
    /**
     * Passed to GlyphBitmap, and used with zoom by toPixels as dots per inch.
     */
    private int resolution;
    private double zoom;

    public ShapeRasterizer(PathObject shape, int resolution, double zoom)
    {
        this.shape = shape;
        this.resolution = resolution;
        this.zoom = zoom;
    }

    public GlyphBitmap rasterize()
    {
        GlyphBitmap glyph = new GlyphBitmap(resolution, zoom);

        int zIndex = shape.getZIndex();
        double pixelHeight = glyph.getPixelHeight();

        // The cast truncates only the product, then integer division by the z-index truncates
        // again toward zero: left 250, pixel height 16 and z-index 1000 give 4000 / 1000 = 4. A
        // z-index of zero throws ArithmeticException here.
        glyph.setOriginX((int)(shape.getLeft() * pixelHeight) / zIndex);
        glyph.setOriginY((int)(shape.getBottom() * pixelHeight) / zIndex);
        glyph.setAdvance((int)(shape.getOffsetX() * pixelHeight) / zIndex);

        // Snapping must finish before adjustElements, because resolveOffset and resolveCollision
        // clamp against the spans and add the guide offsets that snapToGrid has just set. Each
        // effect entry is cast to AdjustmentList, so any other type there throws
        // ClassCastException.
        if (RasterSettings.getInstance().isEnableAdjustment() && shape.getEffects().size() > 0)
        {
            for (Object list : shape.getEffects())
            {
                snapToGrid((AdjustmentList) list, glyph);
            }

            adjustElements(shape.getSegments().getElements());
        }

        // With the outline switch off, the bitmap carries only origin and advance and no pixels.
        if (RasterSettings.getInstance().isEnableCurveOutline())
            drawElements(shape.getSegments(), glyph, zIndex, pixelHeight);

        return glyph;
    }

    /**
     * Scales points to pixels at resolution dots per inch (72 points per inch) times zoom, divides
     * by the z-index and truncates: 1000 at zoom 1, resolution 96 and z-index 1000 gives 1.333,
     * returned as 1.0.
     */
    public double toPixels(double pointValue)
    {
        return (int)(pointValue * (zoom * resolution / 72.0) / shape.getZIndex());
    }

    /**
     * Keeps a pen position. A DoublePoint only moves the pen; PathPoint and ClosePath2 draw a
     * straight line from the pen to their point; CubicCommand draws a curve from the pen through
     * its two control points to its end, which becomes the new pen. The type checks are separate
     * ifs, not else-ifs. The pen starts at 0,0, so a line or curve before any DoublePoint is drawn
     * from the origin.
     */
    private void drawElements(ElementList list, GlyphBitmap glyph, int zIndex, double pixelHeight)
    {
        double prevX = 0, prevY = 0;

        for (Element2 element : list.getElements())
        {
            DoublePoint startingPoint = TypeHelper.safeCast(element, DoublePoint.class);
            if (startingPoint != null)
            {
                prevX = startingPoint.getX();
                prevY = startingPoint.getY();
            }

            PathPoint polygonPoint = TypeHelper.safeCast(element, PathPoint.class);
            if (polygonPoint != null)
            {
                drawLinearSegment(glyph, pixelHeight, zIndex, prevX, prevY, polygonPoint.getX(), polygonPoint.getY());

                prevX = polygonPoint.getX();
                prevY = polygonPoint.getY();
            }

            ClosePath2 closePath = TypeHelper.safeCast(element, ClosePath2.class);
            if (closePath != null)
            {
                drawLinearSegment(glyph, pixelHeight, zIndex, prevX, prevY, closePath.getX(), closePath.getY());

                prevX = closePath.getX();
                prevY = closePath.getY();
            }

            CubicCommand cubicCommand = TypeHelper.safeCast(element, CubicCommand.class);
            if (cubicCommand != null)
            {
                drawCurve(glyph, pixelHeight, zIndex, prevX, prevY, cubicCommand.getX1(), cubicCommand.getY1(), cubicCommand.getX2(), cubicCommand.getY2(), cubicCommand.getX3(), cubicCommand.getY3());

                prevX = cubicCommand.getX3();
                prevY = cubicCommand.getY3();
            }
        }
    }

    /**
     * Samples the segment in shape units every stepSize along x, computing y by linear
     * interpolation, or along y when x0 equals x1 so vertical lines never divide by zero. Each
     * sample goes to plotPoint with the direction it moved since the previous sample. The stop
     * test includes the end only if a whole number of steps reaches it, and stepSize must be
     * positive or the loop never ends.
     */
    private void drawLinearSegment(GlyphBitmap glyph, double pixelHeight, int zIndex, double x0, double y0, double x1, double y1)
    {
        double prevX = 0, prevY = 0;
        int count = 0;

        // step along x
        if (x0 != x1)
        {
            for (double x = x0; (x1 > x0) ? x <= x1 : x >= x1; x += (x1 > x0) ? RasterSettings.getInstance().getStepSize() : -RasterSettings.getInstance().getStepSize())
            {
                double y = y0 + (y1 - y0) * ((x - x0) / (x1 - x0));

                // The first two samples are never plotted, because the first has no previous point
                // and its direction flags would compare against 0,0. From 0 to 3 with step 1,
                // samples 0, 1, 2 and 3 are taken and only 2 and 3 are plotted.
                if (count > 1)
                    plotPoint(glyph, pixelHeight, zIndex, x, y, x > prevX, y > prevY);

                prevX = x;
                prevY = y;
                count++;
            }
        }
        // vertical: step along y
        else
        {
            // A zero-length segment enters this branch, takes one sample and plots nothing.
            for (double y = y0; (y1 > y0) ? y <= y1 : y >= y1; y += (y1 > y0) ? RasterSettings.getInstance().getStepSize() : -RasterSettings.getInstance().getStepSize())
            {
                if (count > 1)
                    plotPoint(glyph, pixelHeight, zIndex, x0, y, x0 > prevX, y > prevY);

                prevX = x0;
                prevY = y;
                count++;
            }
        }
    }

    /**
     * Evaluates the Bezier in power form a t^3 + b t^2 + c t + p0, with c = 3(p1 - p0), b = 3(p2 -
     * p1) - c and a = p3 - p0 - c - b, so t = 0 gives p0 and t = 1 gives p3. curveSamples is
     * truncated to a count, and t runs evenly from 0 to 1 inclusive: 100 samples give steps of
     * 1/99. Points go to plotPointVariant, not plotPoint.
     */
    public void drawCurve(GlyphBitmap glyph, double pixelHeight, int zIndex, double x0, double y0, double x1, double y1, double x2, double y2, double x3, double y3)
    {
        double x = x0, y = y0;
        double prevX = 0.0, prevY = 0.0;
        double ax = 0.0, ay = 0.0;

        // cubic Bezier polynomial coefficients
        double cx = 3.0 * (x1 - x0);
        double cy = 3.0 * (y1 - y0);
        double bx = 3.0 * (x2 - x1) - cx;
        double by = 3.0 * (y2 - y1) - cy;
        ax = x3 - x0 - cx - bx;
        ay = y3 - y0 - cy - by;

        int steps = (int)RasterSettings.getInstance().getCurveSamples();
        double step = 1.0 / (steps - 1.0);

        for (int i = 0; i < steps; i++)
        {
            double t = (double)i * step;

            x = ax * MathUtils.pow(t, 3.0) + bx * MathUtils.pow(t, 2.0) + cx * t + x0;
            y = ay * MathUtils.pow(t, 3.0) + by * MathUtils.pow(t, 2.0) + cy * t + y0;

            // As with lines, the first two samples only seed prevX and prevY.
            if (i > 1)
                plotPointVariant(glyph, pixelHeight, zIndex, x, y, x > prevX, y > prevY);

            prevX = x;
            prevY = y;
        }
    }

    /**
     * Converts the sample to pixel coordinates and sets the truncated pixel only when the
     * fractional parts fall in a window chosen by the direction of travel. For example, px 4.3 and
     * py 7.2 moving up in both x and y give fx 0.3 > 0.2 and fy 0.2 < 0.5, so pixel 4,7 is set.
     * Inverted orientation flips both flags before the choice.
     */
    private void plotPoint(GlyphBitmap glyph, double pixelHeight, int zIndex, double x, double y, boolean increaseX, boolean increaseY)
    {
        if (RasterSettings.getInstance().isInvertOrientation()) { increaseX = !increaseX; increaseY = !increaseY; }

        double px  = x * pixelHeight / zIndex;
        double py  = y * pixelHeight / zIndex;

        // abs is needed because int casts truncate toward zero, so a negative coordinate such as
        // -2.3 leaves -0.3.
        double fx = MathUtils.abs(px - (int)px);
        double fy = MathUtils.abs(py - (int)py);
        
        if (increaseY && increaseX)
        {
            if (fx > 0.2 && fy < 0.5)
                glyph.setPixel((int)px, (int)py);
        }
        else if (increaseY && !increaseX)
        {
            if (fx > 0.3 && fy > 0.5)
                glyph.setPixel((int)px, (int)py);
        }
        else if (!increaseY && increaseX)
        {
            if (fx < 0.7 && fy < 0.5)
                glyph.setPixel((int)px, (int)py);
        }
        else if (!increaseY && !increaseX)
        {
            if (fx < 0.9 && fy > 0.5)
                glyph.setPixel((int)px, (int)py);
        }
    }

    /**
     * Uses the same conversion and direction windows as plotPoint, with its own thresholds, for
     * curve samples.
     */
    private void plotPointVariant(GlyphBitmap glyph, double pixelHeight, int zIndex, double x, double y, boolean increaseX, boolean increaseY)
    {
        if (RasterSettings.getInstance().isInvertOrientation()) { increaseX = !increaseX; increaseY = !increaseY; }

        double px  = x * pixelHeight / zIndex;
        double py  = y * pixelHeight / zIndex;

        double fx = MathUtils.abs(px - (int)px);
        double fy = MathUtils.abs(py - (int)py);

        if (increaseY && increaseX)
        {
            if (fx > 0.2 && fy < 0.3)
                glyph.setPixel((int)px, (int)py);
            else if(fx > 0.5 && fy < 0.3)
                glyph.setPixel((int)px, ((int)py) + 1);
        }
        else if (increaseY && !increaseX)
        {
            if (fx > 0.5 && fy > 0.5)
                glyph.setPixel((int)px, (int)py);
        }
        else if (!increaseY && increaseX)
        {
            if (fx < 0.7 && fy < 0.5)
                glyph.setPixel((int)px, (int)py);
        }
        else if (!increaseY && !increaseX)
        {
            if (fx < 0.6 && fy > 0.5)
                glyph.setPixel((int)px, (int)py);
        }
    }

    /**
     * Moves each point that has an adjustment list onto the snapped grid. y is clamped first by
     * resolveOffset, then x by resolveCollision, which uses the new y to find points on the same
     * row; swapping the two calls would match rows on the old y. Each element is handled by the
     * first type that matches, cubic commands adjust all three points, and elements without a
     * container or parent stay as they are.
     */
    private void adjustElements(SegmentList list)
    {
        for (Element2 element : list)
        {
            DoublePoint startingPoint = TypeHelper.safeCast(element, DoublePoint.class);
            if (startingPoint != null)
            {
                if (startingPoint.getContainer() != null)
                {
                    startingPoint.setY(resolveOffset(startingPoint, startingPoint.getContainer(), startingPoint.getY()));
                    startingPoint.setX(resolveCollision(startingPoint, startingPoint.getContainer(), startingPoint.getX(), startingPoint.getY(), shape.getSegments().getElements()));
                }

                continue;
            }

            PathPoint polygonPoint = TypeHelper.safeCast(element, PathPoint.class);
            if (polygonPoint != null)
            {
                if (polygonPoint.getParent() != null)
                {
                    polygonPoint.setY(resolveOffset(polygonPoint, polygonPoint.getParent(), polygonPoint.getY()));
                    polygonPoint.setX(resolveCollision(polygonPoint, polygonPoint.getParent(), polygonPoint.getX(), polygonPoint.getY(), shape.getSegments().getElements()));
                }

                continue;
            }

            CubicCommand cubicCommand = TypeHelper.safeCast(element, CubicCommand.class);
            if (cubicCommand != null)
            {
                if (cubicCommand.getParent() != null)
                {
                    cubicCommand.setY1(resolveOffset(cubicCommand, cubicCommand.getParent(), cubicCommand.getY1()));
                    cubicCommand.setX1(resolveCollision(cubicCommand, cubicCommand.getParent(), cubicCommand.getX1(), cubicCommand.getY1(), shape.getSegments().getElements()));
                    cubicCommand.setY2(resolveOffset(cubicCommand, cubicCommand.getParent(), cubicCommand.getY2()));
                    cubicCommand.setX2(resolveCollision(cubicCommand, cubicCommand.getParent(), cubicCommand.getX2(), cubicCommand.getY2(), shape.getSegments().getElements()));
                    cubicCommand.setY3(resolveOffset(cubicCommand, cubicCommand.getParent(), cubicCommand.getY3()));
                    cubicCommand.setX3(resolveCollision(cubicCommand, cubicCommand.getParent(), cubicCommand.getX3(), cubicCommand.getY3(), shape.getSegments().getElements()));
                }

                continue;
            }

            ClosePath2 closePath = TypeHelper.safeCast(element, ClosePath2.class);
            if (closePath != null)
            {
                if (closePath.getParent() != null)
                {
                    closePath.setY(resolveOffset(closePath, closePath.getParent(), closePath.getY()));
                    closePath.setX(resolveCollision(closePath, closePath.getParent(), closePath.getX(), closePath.getY(), shape.getSegments().getElements()));
                }
            }
        }
    }

    // Shifts value (and a matching point on the same row on the other side of a guide) when both lie at the same distance from the guide.
    private double resolveCollision(Element2 parent, AdjustmentList list, double value, double cross, SegmentList segments)
    {
        for (Adjustment adjustment : list)
        {
            GuideSegment guideSegment = TypeHelper.safeCast(adjustment, GuideSegment.class);
            if (guideSegment != null)
            {
                // A value already inside the guide returns clamped at once, and the remaining
                // adjustments are not looked at.
                if (guideSegment.containsPosition(value))
                    return guideSegment.clampPosition(value);
                else if (RasterSettings.getInstance().isEnableRecalculation())
                {
                    boolean externalDistance = false;
                    boolean internalDistance = false;

                    double refDistance = 0.0, testDistance = 0.0;

                    // Single-element arrays carry measureGap's two outputs back, since Java passes
                    // primitives by value.
                    double[] refDist = new double[] {refDistance};
                    boolean[] refBool = new boolean[] {externalDistance};

                    measureGap(guideSegment, value, refDist, refBool);
                    refDistance = refDist[0];
                    externalDistance = refBool[0];

                    // Looks for another point whose y is within tolerance of cross (5 shape units
                    // by default), on the other side of the guide's start and at an equal absolute
                    // gap within tolerance. The first match has its x shifted in place by the
                    // guide's offset, and value returns shifted by the same amount. The parent
                    // itself is skipped, CubicCommand points are never matched, and a moved point
                    // that adjustElements reaches later can be adjusted again.
                    for (Element2 element : segments)
                    {
                        if (element == parent)
                            continue;

                        DoublePoint startingPoint = TypeHelper.safeCast(element, DoublePoint.class);
                        if (startingPoint != null)
                        {
                            if (ValueComparer2.nearlyEqual(cross, startingPoint.getY(), RasterSettings.getInstance().getTolerance()))
                            {
                                double[] dist = new double[] {testDistance};
                                boolean[] bol = new boolean[] {internalDistance};

                                measureGap(guideSegment, startingPoint.getX(), dist, bol);
                                testDistance = dist[0];
                                internalDistance = bol[0];

                                if (externalDistance != internalDistance && ValueComparer2.nearlyEqual(MathUtils.abs(refDistance), MathUtils.abs(testDistance), RasterSettings.getInstance().getTolerance()))
                                {
                                    startingPoint.setX(startingPoint.getX() + guideSegment.getOffset());
                                    return (value + guideSegment.getOffset());
                                }
                            }

                            continue;
                        }

                        PathPoint polygonPoint = TypeHelper.safeCast(element, PathPoint.class);
                        if (polygonPoint != null)
                        {
                            if (ValueComparer2.nearlyEqual(cross, polygonPoint.getY(), RasterSettings.getInstance().getTolerance()))
                            {
                                double[] dist = new double[] {testDistance};
                                boolean[] bol = new boolean[] {internalDistance};

                                measureGap(guideSegment, polygonPoint.getX(), dist, bol);
                                testDistance = dist[0];
                                internalDistance = bol[0];

                                if (externalDistance != internalDistance && ValueComparer2.nearlyEqual(MathUtils.abs(refDistance), MathUtils.abs(testDistance), RasterSettings.getInstance().getTolerance()))
                                {
                                    polygonPoint.setX(polygonPoint.getX() + guideSegment.getOffset());
                                    return (value + guideSegment.getOffset());
                                }
                            }

                            continue;
                        }

                        ClosePath2 closePath = TypeHelper.safeCast(element, ClosePath2.class);
                        if (closePath != null)
                        {
                            if (ValueComparer2.nearlyEqual(cross, closePath.getY(), RasterSettings.getInstance().getTolerance()))
                            {
                                double[] dist = new double[] {testDistance};
                                boolean[] bol = new boolean[] {internalDistance};

                                measureGap(guideSegment, closePath.getX(), dist, bol);
                                testDistance = dist[0];
                                internalDistance = bol[0];

                                if (externalDistance != internalDistance && ValueComparer2.nearlyEqual(MathUtils.abs(refDistance), MathUtils.abs(testDistance), RasterSettings.getInstance().getTolerance()))
                                {
                                    closePath.setX(closePath.getX() + guideSegment.getOffset());
                                    return (value + guideSegment.getOffset());
                                }
                            }

                            continue;
                        }
                    }
                }
            }
        }

        return value;
    }

    // Distance from value to the guide; the flag is set when value lies before the guide's start.
    private void measureGap(GuideSegment guideSegment, double value, double[] refDistance, boolean[] externalDistance)
    {
        externalDistance[0] = false;

        // With start 10 and length 5, value 7 gives 3 with the flag set, value 18 gives 18 - 15 =
        // 3 unset, and value 12 inside the guide gives -3, which is why callers compare absolute
        // values.
        if (value < guideSegment.getStart())
        {
            externalDistance[0] = true;
            refDistance[0] = guideSegment.getStart() - value;
        }
        else
            refDistance[0] = value - (guideSegment.getStart() + guideSegment.getLength());
    }

    /**
     * Returns the clamped offset from the first ClampedSpan in the list that contains it, or the
     * offset unchanged when none does; guides are ignored here.
     */
    private double resolveOffset(Element2 parent, AdjustmentList list, double offset)
    {
        for (Adjustment adjustment : list)
        {
            ClampedSpan clampedSpan = TypeHelper.safeCast(adjustment, ClampedSpan.class);
            if (clampedSpan != null)
            {
                if (clampedSpan.containsPosition(offset))
                    return clampedSpan.clampPosition(offset);
            }
        }

        return offset;
    }

    /**
     * Aligns each span and guide in one list to the pixel grid. Whichever end has the smaller
     * fractional pixel part is snapped down to its pixel line, epsilon off it, and the shift or
     * offset records origin minus start. At z-index 1000 and pixel height 10: start 230, span 150
     * gives 2.3 and 3.8, so the start snaps and origin is 200.01, shift -29.99; start 280, span
     * 150 gives 2.8 and 4.3, so origin is 400 - 150 - 0.01 = 249.99.
     */
    private void snapToGrid(AdjustmentList list, GlyphBitmap glyph)
    {
        int zIndex = shape.getZIndex();
        double pixelHeight = glyph.getPixelHeight();
        // Shape units covered by one pixel, the reverse of the pixelHeight / zIndex factor used
        // elsewhere.
        double pixelDensity = zIndex / pixelHeight;

        for (Adjustment adjustment : list)
        {
            ClampedSpan clampedSpan = TypeHelper.safeCast(adjustment, ClampedSpan.class);
            if (clampedSpan != null)
            {
                double start = clampedSpan.getStart() * pixelHeight / zIndex;
                double startFloor = MathUtils.floor(start);
                double end = ((clampedSpan.getStart() + clampedSpan.getSpan()) * pixelHeight / zIndex);
                double endFloor = MathUtils.floor(end);
                double epsilon = RasterSettings.getInstance().getEpsilon();

                boolean leading = false;

                if (MathUtils.abs(start - startFloor) < MathUtils.abs(end - endFloor))
                {
                    leading = true;
                    // Epsilon takes the span's sign, so the start moves epsilon off the pixel line
                    // in the direction the span runs.
                    if (clampedSpan.getSpan() < 0) epsilon = -epsilon;

                    clampedSpan.setOrigin(((zIndex * startFloor) / pixelHeight) + epsilon);
                    clampedSpan.setShift(clampedSpan.getOrigin() - clampedSpan.getStart());
                }
                else
                {
                    // Here epsilon takes the span's opposite sign, so the end sits epsilon back
                    // from the pixel line toward the start.
                    if (clampedSpan.getSpan() > 0) epsilon = -epsilon;

                    clampedSpan.setOrigin(((zIndex * endFloor) / pixelHeight) - clampedSpan.getSpan() + epsilon);
                    clampedSpan.setShift(clampedSpan.getOrigin() - clampedSpan.getStart());
                }

                // Rounding cuts a span whose getEnd() passes a whole pixel count by less than half
                // a pixel down to that count minus the tolerance. At 100 units per pixel, 230
                // gives areaIn 2 and remainder 30 < 50, so the span becomes 200 - 5 = 195. A
                // negative getEnd() gives a negative areaIn and fails the areaIn > 0 test.
                if (RasterSettings.getInstance().isEnableRounding())
                {
                    if (MathUtils.abs(clampedSpan.getEnd()) > pixelDensity)
                    {
                        int areaIn = (int)(clampedSpan.getEnd() / pixelDensity);

                        if (areaIn > 0 && clampedSpan.getEnd() - (areaIn * pixelDensity) < pixelDensity / 2.0)
                        {
                            clampedSpan.setSpan((areaIn * pixelDensity) - RasterSettings.getInstance().getTolerance());

                            // if the vector runs negatively
                            if (clampedSpan.getEnd() < 0)
                                clampedSpan.setSpan(-clampedSpan.getSpan());

                            // When the end was the snapped edge, the origin moves by the gap
                            // between getEnd() and the new span, in getEnd()'s direction, read
                            // after setSpan has run.
                            if (!leading)
                            {
                                double size = MathUtils.abs(clampedSpan.getEnd() - clampedSpan.getSpan());
                                clampedSpan.setOrigin(clampedSpan.getOrigin() + (clampedSpan.getEnd() > 0 ? size : -size));
                            }
                        }
                    }
                }
            }
            else
            {
                // Guides get the same snapping as spans, but store the result in the offset that
                // resolveCollision adds to points, and are rounded by getLength() instead of
                // getEnd().
                GuideSegment guideSegment = TypeHelper.safeCast(adjustment, GuideSegment.class);
                if (guideSegment != null)
                {
                    double start = guideSegment.getStart() * pixelHeight / zIndex;
                    double startFloor = MathUtils.floor(start);
                    double end = ((guideSegment.getStart() + guideSegment.getSpan()) * pixelHeight / zIndex);
                    double endFloor = MathUtils.floor(end);
                    double epsilon = RasterSettings.getInstance().getEpsilon();

                    boolean leading = false;

                    if (MathUtils.abs(start - startFloor) < MathUtils.abs(end - endFloor))
                    {
                        leading = true;
                        if (guideSegment.getSpan() < 0) epsilon = -epsilon;

                        guideSegment.setOrigin(((zIndex * startFloor) / pixelHeight) + epsilon);
                        guideSegment.setOffset(guideSegment.getOrigin() - guideSegment.getStart());
                    }
                    else
                    {
                        if (guideSegment.getSpan() > 0) epsilon = -epsilon;

                        guideSegment.setOrigin(((zIndex * endFloor) / pixelHeight) - guideSegment.getSpan() + epsilon);
                        guideSegment.setOffset(guideSegment.getOrigin() - guideSegment.getStart());
                    }

                    if (RasterSettings.getInstance().isEnableRounding())
                    {
                        if (MathUtils.abs(guideSegment.getLength()) > pixelDensity)
                        {
                            int areaIn = (int)(guideSegment.getLength() / pixelDensity);

                            if (areaIn > 0 && guideSegment.getLength() - (areaIn * pixelDensity) < pixelDensity / 2.0)
                            {
                                guideSegment.setSpan((areaIn * pixelDensity) - RasterSettings.getInstance().getTolerance());

                                // if the vector runs negatively
                                if (guideSegment.getLength() < 0)
                                    guideSegment.setSpan(-guideSegment.getSpan());

                                if (!leading)
                                {
                                    double size = MathUtils.abs(guideSegment.getLength() - guideSegment.getSpan());
                                    guideSegment.setOrigin(guideSegment.getOrigin() + (guideSegment.getLength() > 0 ? size : -size));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
