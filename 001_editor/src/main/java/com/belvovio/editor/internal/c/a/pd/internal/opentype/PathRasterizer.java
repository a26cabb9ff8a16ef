/*
 * Turns a page's path outline into a GlyphBitmap, and can first snap alignment zones and bars to
 * whole pixels and move path points by the resulting shifts. render drives the stages:
 * snapSegments rewrites the start, end and shift of each zone and bar in the page resources.
 * applyOffsets then rewrites point coordinates, using resolveStop for y and findOffset for x.
 * drawShapes walks the adjusted segments, sending straight pieces to rasterLine and cubic pieces
 * to rasterCurve, which sample positions and pass them to plotPixel or plotPixelAlt. Every toggle
 * and tolerance comes from the shared RasterSettings instance, so changing it alters all later
 * renders.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import java.util.Iterator;

class PathRasterizer {
    /**
     * Source of the outline, bounds, render order and resources; when snapping runs, render
     * changes the coordinates of its segments in place.
     */
    private PageContent page;
    /**
     * Passed with zoom to GlyphBitmap, which supplies the pixel size used for every unit
     * conversion here; toPixels combines the two directly instead.
     */
    private int resolution;
    private double zoom;

    public PathRasterizer(PageContent page, int resolution, double zoom) {
        this.page = page;
        this.resolution = resolution;
        this.zoom = zoom;
    }

    /**
     * Runs the stages in a fixed order. Snapping must finish before applyOffsets, because offsets
     * read the shifts that snapping writes into zones and bars. Drawing comes last so it plots the
     * adjusted coordinates. With snapping off or no resources, points keep their original
     * positions.
     */
    public GlyphBitmap render() {
        GlyphBitmap bitmap = new GlyphBitmap(this.resolution, this.zoom);
        int renderOrder = this.page.getRenderOrder();
        double pixelSize = (double) bitmap.getPixelSize();
        // Each bound is scaled to pixels, truncated to int, and only then integer-divided by the
        // render order: left 260, pixel size 20 and order 1000 give 5200 / 1000 = 5.
        bitmap.setOffsetX((int) ((double) this.page.getLeft() * pixelSize) / renderOrder);
        bitmap.setOffsetY((int) ((double) this.page.getTop() * pixelSize) / renderOrder);
        bitmap.setMode((int) ((double) this.page.getLineHeight() * pixelSize) / renderOrder);
        // An empty resource collection skips both snapping and offsetting, not just the snapping
        // loop.
        if (RasterSettings.getInstance().isSnapEnabled() && this.page.getResources().size() > 0) {
            Iterator resources = this.page.getResources().iterator();

            while (resources.hasNext()) {
                ElementList elements = (ElementList) resources.next();
                this.snapSegments(elements, bitmap);
            }

            // Offsets are applied once, after every resource list is snapped, to all segments of
            // the page outline.
            this.applyOffsets(this.page.getElementList().getItems());
        }

        // With the adjust-gaps flag off, no pixels are set here and the bitmap carries only its
        // offsets and mode.
        if (RasterSettings.getInstance().isAdjustGaps()) {
            this.drawShapes(this.page.getElementList(), bitmap, renderOrder, pixelSize);
        }

        return bitmap;
    }

    /**
     * Works from zoom and resolution without a GlyphBitmap: value 500, zoom 1, resolution 144 and
     * order 1000 give 500 * 2 / 1000 = 1.0; the int cast truncates toward zero before the result
     * is widened back to double.
     */
    public double toPixels(double value) {
        return (double) ((int) (value * (this.zoom * (double) this.resolution / 72.0D) / (double) this.page.getRenderOrder()));
    }

    /**
     * Walks the outline like a pen: lastX and lastY hold the current point. A PathPoint moves the
     * pen without drawing, and each drawn piece leaves the pen at its own end, so every line or
     * curve starts where the previous one ended. Before any PathPoint the pen sits at 0, 0. The
     * four type checks are separate ifs, not an else chain.
     */
    private void drawShapes(SegmentContainer container, GlyphBitmap bitmap, int renderOrder, double pixelSize) {
        double lastX = 0.0D;
        double lastY = 0.0D;
        Iterator iterator = container.getItems().iterator();

        while (iterator.hasNext()) {
            PathSegment segment = (PathSegment) iterator.next();
            PathPoint point;
            if ((point = TypeHelper.<PathPoint>cast(segment, PathPoint.class)) != null) {
                lastX = point.getX();
                lastY = point.getY();
            }

            MutablePoint linePoint;
            if ((linePoint = TypeHelper.<MutablePoint>cast(segment, MutablePoint.class)) != null) {
                this.rasterLine(bitmap, pixelSize, renderOrder, lastX, lastY, linePoint.getX(), linePoint.getY());
                lastX = linePoint.getX();
                lastY = linePoint.getY();
            }

            SegmentEndPoint endPoint;
            if ((endPoint = TypeHelper.<SegmentEndPoint>cast(segment, SegmentEndPoint.class)) != null) {
                this.rasterLine(bitmap, pixelSize, renderOrder, lastX, lastY, endPoint.getX(), endPoint.getY());
                lastX = endPoint.getX();
                lastY = endPoint.getY();
            }

            TransformMatrix curve;
            // A TransformMatrix is drawn as a cubic: A,B and C,D are its two control points and
            // E,F its end point, which becomes the new pen position.
            if ((curve = TypeHelper.<TransformMatrix>cast(segment, TransformMatrix.class)) != null) {
                this.rasterCurve(bitmap, pixelSize, renderOrder, lastX, lastY, curve.getMatrixA(), curve.getMatrixB(), curve.getMatrixC(), curve.getMatrixD(), curve.getMatrixE(), curve.getMatrixF());
                lastX = curve.getMatrixE();
                lastY = curve.getMatrixF();
            }
        }

    }

    /**
     * For each AlignmentZone and Bar, moves the start so one edge lands on a whole pixel, stores
     * the move as the shift, and may trim the length to whole pixels. unit is one pixel measured
     * in path units: order 1000 and pixel size 20 give 50.
     */
    private void snapSegments(ElementList elements, GlyphBitmap bitmap) {
        int renderOrder = this.page.getRenderOrder();
        double pixelSize = (double) bitmap.getPixelSize();
        double unit = (double) renderOrder / pixelSize;
        Iterator iterator = elements.iterator();

        while (iterator.hasNext()) {
            ListElement element = (ListElement) iterator.next();

            AlignmentZone zone = TypeHelper.<AlignmentZone>cast(element, AlignmentZone.class);
            if (zone != null) {
                // Example with order 1000 and pixel size 20, origin 110, end 210: the start edge
                // lies at 2.2 pixels (off by 0.2) and the end edge at 6.4 (off by 0.4).
                double startPixels = zone.getOrigin() * pixelSize / (double) renderOrder;
                double roundedStart = MathUtil.round(startPixels);
                double endPixels = (zone.getOrigin() + zone.getEnd()) * pixelSize / (double) renderOrder;
                double roundedEnd = MathUtil.round(endPixels);
                double epsilon = RasterSettings.getInstance().getEpsilon();
                boolean snappedStart;
                // Snap whichever edge lies closer to a whole pixel.
                if (MathUtil.abs(startPixels - roundedStart) < MathUtil.abs(endPixels - roundedEnd)) {
                    // Epsilon nudges the snapped start edge toward the zone's far edge, so its
                    // sign follows the sign of end.
                    if (zone.getEnd() < 0.0D) {
                        epsilon = -epsilon;
                    }

                    // Continuing the example: start becomes 1000 * 2 / 20 + 0.01 = 100.01, so
                    // shift is 100.01 - 110 = -9.99.
                    zone.setStart((double) renderOrder * roundedStart / pixelSize + epsilon);
                    zone.setShift(zone.getStart() - zone.getOrigin());
                    snappedStart = true;
                } else {
                    if (zone.getEnd() > 0.0D) {
                        epsilon = -epsilon;
                    }

                    // When the end edge is snapped, start is placed so that start + end lands on
                    // the rounded pixel, with epsilon flipped to pull that edge back toward the
                    // start.
                    zone.setStart((double) renderOrder * roundedEnd / pixelSize - zone.getEnd() + epsilon);
                    zone.setShift(zone.getStart() - zone.getOrigin());
                    snappedStart = false;
                }

                // Length trimming applies only to extents longer than one pixel whose leftover
                // past the last whole pixel is under half a pixel; end then becomes that whole
                // length minus the gap setting. With unit 50 and extent 210: 4 units, leftover 10
                // < 25, so end = 200 - 5 = 195 with the default gap.
                if (RasterSettings.getInstance().isClipFlag() && MathUtil.abs(zone.getExtent()) > unit) {
                    int units = (int) (zone.getExtent() / unit);
                    if (units > 0 && zone.getExtent() - (double) units * unit < unit / 2.0D) {
                        zone.setEnd((double) units * unit - RasterSettings.getInstance().getGap());
                        if (zone.getExtent() < 0.0D) {
                            zone.setEnd(-zone.getEnd());
                        }

                        // When the end edge was the snapped one, start moves by the difference
                        // between extent and the new end, in the direction of the extent.
                        if (!snappedStart) {
                            double delta = MathUtil.abs(zone.getExtent() - zone.getEnd());
                            zone.setStart(zone.getStart() + (zone.getExtent() > 0.0D ? delta : -delta));
                        }
                    }
                }
                // The continue keeps a zone from also being tested as a bar.
                continue;
            }

            // Bars get the same edge snapping and length trimming as zones; findOffset later reads
            // their shift to move points.
            Bar bar = TypeHelper.<Bar>cast(element, Bar.class);
            if (bar != null) {
                double startPixels = bar.getOrigin() * pixelSize / (double) renderOrder;
                double roundedStart = MathUtil.round(startPixels);
                double endPixels = (bar.getOrigin() + bar.getEnd()) * pixelSize / (double) renderOrder;
                double roundedEnd = MathUtil.round(endPixels);
                double epsilon = RasterSettings.getInstance().getEpsilon();
                boolean snappedStart;
                if (MathUtil.abs(startPixels - roundedStart) < MathUtil.abs(endPixels - roundedEnd)) {
                    if (bar.getEnd() < 0.0D) {
                        epsilon = -epsilon;
                    }

                    bar.setStart((double) renderOrder * roundedStart / pixelSize + epsilon);
                    bar.setShift(bar.getStart() - bar.getOrigin());
                    snappedStart = true;
                } else {
                    if (bar.getEnd() > 0.0D) {
                        epsilon = -epsilon;
                    }

                    bar.setStart((double) renderOrder * roundedEnd / pixelSize - bar.getEnd() + epsilon);
                    bar.setShift(bar.getStart() - bar.getOrigin());
                    snappedStart = false;
                }

                if (RasterSettings.getInstance().isClipFlag() && MathUtil.abs(bar.getExtent()) > unit) {
                    int units = (int) (bar.getExtent() / unit);
                    if (units > 0 && bar.getExtent() - (double) units * unit < unit / 2.0D) {
                        bar.setEnd((double) units * unit - RasterSettings.getInstance().getGap());
                        if (bar.getExtent() < 0.0D) {
                            bar.setEnd(-bar.getEnd());
                        }

                        if (!snappedStart) {
                            double delta = MathUtil.abs(bar.getExtent() - bar.getEnd());
                            bar.setStart(bar.getStart() + (bar.getExtent() > 0.0D ? delta : -delta));
                        }
                    }
                }
            }
        }

    }

    /**
     * Moves every outline point that has a parent element list. y goes through resolveStop first,
     * then x through findOffset with the new y, because findOffset picks partner points by y.
     * Points without a parent keep their coordinates. The continues stop each segment at the first
     * type it matches.
     */
    private void applyOffsets(ItemList segments) {
        Iterator iterator = segments.iterator();

        while (iterator.hasNext()) {
            PathSegment segment = (PathSegment) iterator.next();
            PathPoint point;
            if ((point = TypeHelper.<PathPoint>cast(segment, PathPoint.class)) != null) {
                if (point.getParentPath() != null) {
                    point.setY(this.resolveStop(point, point.getParentPath(), point.getY()));
                    point.setX(this.findOffset(point, point.getParentPath(), point.getX(), point.getY(), this.page.getElementList().getItems()));
                }
                continue;
            }

            MutablePoint linePoint;
            if ((linePoint = TypeHelper.<MutablePoint>cast(segment, MutablePoint.class)) != null) {
                if (linePoint.getParentPath() != null) {
                    linePoint.setY(this.resolveStop(linePoint, linePoint.getParentPath(), linePoint.getY()));
                    linePoint.setX(this.findOffset(linePoint, linePoint.getParentPath(), linePoint.getX(), linePoint.getY(), this.page.getElementList().getItems()));
                }
                continue;
            }

            TransformMatrix curve;
            if ((curve = TypeHelper.<TransformMatrix>cast(segment, TransformMatrix.class)) != null) {
                if (curve.getParent() != null) {
                    // All three points of a curve are moved, each y before its x, so control
                    // points follow the same zones and bars as the end point.
                    curve.setMatrixB(this.resolveStop(curve, curve.getParent(), curve.getMatrixB()));
                    curve.setMatrixA(this.findOffset(curve, curve.getParent(), curve.getMatrixA(), curve.getMatrixB(), this.page.getElementList().getItems()));
                    curve.setMatrixD(this.resolveStop(curve, curve.getParent(), curve.getMatrixD()));
                    curve.setMatrixC(this.findOffset(curve, curve.getParent(), curve.getMatrixC(), curve.getMatrixD(), this.page.getElementList().getItems()));
                    curve.setMatrixF(this.resolveStop(curve, curve.getParent(), curve.getMatrixF()));
                    curve.setMatrixE(this.findOffset(curve, curve.getParent(), curve.getMatrixE(), curve.getMatrixF(), this.page.getElementList().getItems()));
                }
                continue;
            }

            SegmentEndPoint endPoint;
            if ((endPoint = TypeHelper.<SegmentEndPoint>cast(segment, SegmentEndPoint.class)) != null
                    && endPoint.getTransform() != null) {
                endPoint.setY(this.resolveStop(endPoint, endPoint.getTransform(), endPoint.getY()));
                endPoint.setX(this.findOffset(endPoint, endPoint.getTransform(), endPoint.getX(), endPoint.getY(), this.page.getElementList().getItems()));
            }
        }

    }

    /**
     * Returns the new x from the first bar that affects the point. A bar containing x answers
     * through its own resolve. Otherwise, when overlap checking is on, a bar shifts x only if a
     * partner point is found. If no bar applies, x is returned unchanged.
     */
    private double findOffset(PathSegment segment, ElementList elements, double x, double y, ItemList segments) {
        Iterator iterator = elements.iterator();

        while (iterator.hasNext()) {
            Bar bar = TypeHelper.<Bar>cast((ListElement) iterator.next(), Bar.class);
            if (bar != null) {
                if (bar.contains(x)) {
                    return bar.resolve(x);
                }

                if (RasterSettings.getInstance().isOverlapCheck()) {
                    boolean otherBefore = false;
                    double otherGap = 0.0D;
                    // Single-slot arrays act as out parameters for measureGap.
                    double[] gapOut = new double[]{0.0D};
                    boolean[] beforeOut = new boolean[]{false};
                    this.measureGap(bar, x, gapOut, beforeOut);
                    double ownGap = gapOut[0];
                    boolean ownBefore = beforeOut[0];
                    // Only plain points, line points and end points can be partners; curve points
                    // are never matched here.
                    Iterator others = segments.iterator();

                    // Shift this point together with a point on the same line lying on the opposite side of the bar at a similar distance.
                    while (others.hasNext()) {
                        PathSegment other = (PathSegment) others.next();
                        if (other != segment) {
                            PathPoint point;
                            if ((point = TypeHelper.<PathPoint>cast(other, PathPoint.class)) != null) {
                                // A partner must sit within the gap setting of y, lie on the other
                                // side of the bar, and be about as far from it. The partner's x is
                                // written here, so this call changes another segment as well as
                                // returning the new x.
                                if (Tolerance.isNear(y, point.getY(), RasterSettings.getInstance().getGap())) {
                                    // measureGap overwrites both slots on every call, so the
                                    // starting values of otherGap and otherBefore never matter.
                                    double[] otherGapOut = new double[]{otherGap};
                                    boolean[] otherBeforeOut = new boolean[]{otherBefore};
                                    this.measureGap(bar, point.getX(), otherGapOut, otherBeforeOut);
                                    otherGap = otherGapOut[0];
                                    otherBefore = otherBeforeOut[0];
                                    if (ownBefore != otherBefore && Tolerance.isNear(MathUtil.abs(ownGap), MathUtil.abs(otherGap), RasterSettings.getInstance().getGap())) {
                                        point.setX(point.getX() + bar.getShift());
                                        // The first matching partner ends the whole search, and
                                        // both points move by the same bar shift.
                                        return x + bar.getShift();
                                    }
                                }
                                continue;
                            }

                            MutablePoint linePoint;
                            if ((linePoint = TypeHelper.<MutablePoint>cast(other, MutablePoint.class)) != null) {
                                if (Tolerance.isNear(y, linePoint.getY(), RasterSettings.getInstance().getGap())) {
                                    double[] otherGapOut = new double[]{otherGap};
                                    boolean[] otherBeforeOut = new boolean[]{otherBefore};
                                    this.measureGap(bar, linePoint.getX(), otherGapOut, otherBeforeOut);
                                    otherGap = otherGapOut[0];
                                    otherBefore = otherBeforeOut[0];
                                    if (ownBefore != otherBefore && Tolerance.isNear(MathUtil.abs(ownGap), MathUtil.abs(otherGap), RasterSettings.getInstance().getGap())) {
                                        linePoint.setX(linePoint.getX() + bar.getShift());
                                        return x + bar.getShift();
                                    }
                                }
                                continue;
                            }

                            SegmentEndPoint endPoint;
                            if ((endPoint = TypeHelper.<SegmentEndPoint>cast(other, SegmentEndPoint.class)) != null && Tolerance.isNear(y, endPoint.getY(), RasterSettings.getInstance().getGap())) {
                                double[] otherGapOut = new double[]{otherGap};
                                boolean[] otherBeforeOut = new boolean[]{otherBefore};
                                this.measureGap(bar, endPoint.getX(), otherGapOut, otherBeforeOut);
                                otherGap = otherGapOut[0];
                                otherBefore = otherBeforeOut[0];
                                if (ownBefore != otherBefore && Tolerance.isNear(MathUtil.abs(ownGap), MathUtil.abs(otherGap), RasterSettings.getInstance().getGap())) {
                                    endPoint.setX(endPoint.getX() + bar.getShift());
                                    return x + bar.getShift();
                                }
                            }
                        }
                    }
                }
            }
        }

        return x;
    }

    // Distance from x to the nearer edge of the bar; flags whether x lies before the bar.
    private void measureGap(Bar bar, double x, double[] gapOut, boolean[] beforeOut) {
        // Both outputs are written on every call; an x at or past the origin but inside the extent
        // gives a negative gap.
        beforeOut[0] = false;
        if (x < bar.getOrigin()) {
            beforeOut[0] = true;
            gapOut[0] = bar.getOrigin() - x;
        } else {
            gapOut[0] = x - (bar.getOrigin() + bar.getExtent());
        }

    }

    /**
     * Maps a y value through the first alignment zone that contains it; later zones are ignored,
     * and a value outside every zone is returned as is. segment is not read.
     */
    private double resolveStop(PathSegment segment, ElementList elements, double value) {
        Iterator iterator = elements.iterator();

        while (iterator.hasNext()) {
            AlignmentZone zone = TypeHelper.<AlignmentZone>cast((ListElement) iterator.next(), AlignmentZone.class);
            if (zone != null && zone.contains(value)) {
                return zone.resolve(value);
            }
        }

        return value;
    }

    // Samples the cubic Bezier curve at a fixed number of points.
    public void rasterCurve(GlyphBitmap bitmap, double pixelSize, int renderOrder, double x0, double y0, double x1, double y1, double x2, double y2, double x3, double y3) {
        double startX = x0;
        double startY = y0;
        double prevX = 0.0D;
        double prevY = 0.0D;
        // Power-basis coefficients of the cubic, so x(t) = ax t^3 + bx t^2 + cx t + x0, and t = 1
        // lands exactly on x3, y3.
        double cx = 3.0D * (x1 - startX);
        double cy = 3.0D * (y1 - startY);
        double bx = 3.0D * (x2 - x1) - cx;
        double by = 3.0D * (y2 - y1) - cy;
        double ax = x3 - startX - cx - bx;
        double ay = y3 - startY - cy - by;
        int samples = (int) RasterSettings.getInstance().getSampleCount();
        // Spreads samples over t from 0 to 1 inclusive: the default 100 samples give a step of
        // 1/99.
        double step = 1.0D / ((double) samples - 1.0D);

        for (int index = 0; index < samples; ++index) {
            double t = (double) index * step;
            double x = ax * MathUtil.pow(t, 3.0D) + bx * MathUtil.pow(t, 2.0D) + cx * t + startX;
            double y = ay * MathUtil.pow(t, 3.0D) + by * MathUtil.pow(t, 2.0D) + cy * t + startY;
            // Samples 0 and 1 only seed prevX and prevY, so plotting starts at the third sample.
            if (index > 1) {
                // The direction flags compare each sample with the one before and select which
                // threshold pair plotPixelAlt applies.
                this.plotPixelAlt(bitmap, pixelSize, renderOrder, x, y, x > prevX, y > prevY);
            }

            prevX = x;
            prevY = y;
        }

    }

    /**
     * Decides whether one line sample sets the pixel under it. The sample is scaled to pixels, and
     * the fraction of each coordinate is checked against thresholds chosen by the direction of
     * travel. Example with both coordinates increasing: px 3.4 and py 7.2 give fractions 0.4 and
     * 0.2, which pass the 0.2 and 0.5 limits, so pixel 3, 7 is set. A sample that fails leaves the
     * bitmap unchanged.
     */
    private void plotPixel(GlyphBitmap bitmap, double pixelSize, int renderOrder, double x, double y, boolean increasingX, boolean increasingY) {
        // Round-ends inverts both flags, so each direction uses the thresholds of its opposite.
        if (RasterSettings.getInstance().isRoundEnds()) {
            increasingX = !increasingX;
            increasingY = !increasingY;
        }

        double px = x * pixelSize / (double) renderOrder;
        double py = y * pixelSize / (double) renderOrder;
        // The int cast truncates toward zero, and abs keeps the fraction positive for negative
        // coordinates.
        double fracX = MathUtil.abs(px - (double) ((int) px));
        double fracY = MathUtil.abs(py - (double) ((int) py));
        if (increasingY && increasingX) {
            if (fracX > 0.2D && fracY < 0.5D) {
                bitmap.setPixel((int) px, (int) py);
            }
        } else if (increasingY && !increasingX) {
            if (fracX > 0.3D && fracY > 0.5D) {
                bitmap.setPixel((int) px, (int) py);
            }
        } else if (!increasingY && increasingX) {
            if (fracX < 0.7D && fracY < 0.5D) {
                bitmap.setPixel((int) px, (int) py);
            }
        } else if (!increasingY && !increasingX && fracX < 0.9D && fracY > 0.5D) {
            bitmap.setPixel((int) px, (int) py);
        }

    }

    /**
     * Curve counterpart of plotPixel with its own thresholds; when both coordinates increase, it
     * can also target the pixel one row below the sample.
     */
    private void plotPixelAlt(GlyphBitmap bitmap, double pixelSize, int renderOrder, double x, double y, boolean increasingX, boolean increasingY) {
        if (RasterSettings.getInstance().isRoundEnds()) {
            increasingX = !increasingX;
            increasingY = !increasingY;
        }

        double px = x * pixelSize / (double) renderOrder;
        double py = y * pixelSize / (double) renderOrder;
        double fracX = MathUtil.abs(px - (double) ((int) px));
        double fracY = MathUtil.abs(py - (double) ((int) py));
        if (increasingY && increasingX) {
            if (fracX > 0.2D && fracY < 0.3D) {
                bitmap.setPixel((int) px, (int) py);
            } else if (fracX > 0.5D && fracY < 0.3D) {
                bitmap.setPixel((int) px, (int) py + 1);
            }
        } else if (increasingY && !increasingX) {
            if (fracX > 0.5D && fracY > 0.5D) {
                bitmap.setPixel((int) px, (int) py);
            }
        } else if (!increasingY && increasingX) {
            if (fracX < 0.7D && fracY < 0.5D) {
                bitmap.setPixel((int) px, (int) py);
            }
        } else if (!increasingY && !increasingX && fracX < 0.6D && fracY > 0.5D) {
            bitmap.setPixel((int) px, (int) py);
        }

    }

    /**
     * Steps from one endpoint to the other by stepSize along x, interpolating y, or along y when
     * the line is vertical, and sends each sample to plotPixel. The loop test follows the
     * direction of travel, so leftward and upward lines work too. The last sample can stop short
     * of the end when the length is not a multiple of the step. Example: x from 0 to 10 with step
     * 1 gives 11 samples, and x = 2 through 10 are plotted.
     */
    private void rasterLine(GlyphBitmap bitmap, double pixelSize, int renderOrder, double x1, double y1, double x2, double y2) {
        double prevX = 0.0D;
        double prevY = 0.0D;
        int count = 0;
        if (x1 != x2) {
            for (double x = x1; x2 > x1 ? x <= x2 : x >= x2; x += x2 > x1 ? RasterSettings.getInstance().getStepSize() : -RasterSettings.getInstance().getStepSize()) {
                double y = (y2 - y1) * ((x - x1) / (x2 - x1)) + y1;
                if (count > 1) {
                    this.plotPixel(bitmap, pixelSize, renderOrder, x, y, x > prevX, y > prevY);
                }

                prevX = x;
                prevY = y;
                ++count;
            }
        } else {
            for (double y = y1; y2 > y1 ? y <= y2 : y >= y2; y += y2 > y1 ? RasterSettings.getInstance().getStepSize() : -RasterSettings.getInstance().getStepSize()) {
                if (count > 1) {
                    // prevX always equals x1 here, so a vertical line never counts as increasing
                    // in x.
                    this.plotPixel(bitmap, pixelSize, renderOrder, x1, y, x1 > prevX, y > prevY);
                }

                prevX = x1;
                prevY = y;
                ++count;
            }
        }

    }
}
