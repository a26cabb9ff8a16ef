/*
 * Derives foreground seed points and candidate points for graph-cut masking from two preliminary
 * masks and from a black-and-white copy of the source image. refineMask takes the mask images at
 * items 1 and 0 of the masking result, and compute turns each into points: corners found by
 * CornerDetector are paired across a central X, padded with midpoints, snapped onto pixels that
 * differ from the page-surface color, then grown ring by ring to pixels lying inside long enough
 * non-surface runs. A second pass keeps pixels near those points that are bounded along rows,
 * columns and diagonals. Every pixel test compares whole ARGB ints for equality with the
 * page-surface color, and depth arguments are percentages of the image width or height. The static
 * helpers share no fields; results travel through returned arrays, caller-owned lists and
 * one-element arrays used as out-parameters.
 */
package com.belvovio.editor.internal.c.a.i.internal.masking;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions;
import com.belvovio.editor.internal.c.a.i.internal.collections.ElementStack;
import com.belvovio.editor.internal.c.a.i.internal.core.ComparisonDelegate;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.corners.Corner;
import com.belvovio.editor.internal.c.a.i.internal.corners.CornerDetector;
import com.belvovio.editor.internal.c.a.i.internal.filters.BlackAndWhiteFilter;
import com.belvovio.editor.internal.c.a.i.internal.filters.BlackAndWhiteFilterOptions;
import com.belvovio.editor.internal.c.a.i.internal.geometry.PointUtils;
import com.belvovio.editor.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingGraphCutOptions;
import com.belvovio.editor.internal.c.a.i.masking.result.MaskingResult;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.i.progressmanagement.ProgressEventHandlerInfo;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Computes seed points and rectangles for AutoMaskingGraphCutOptions from a preliminary masking result.
 */
public final class GraphCutMasking {
    /**
     * Only static members; no instances are made.
     */
    private GraphCutMasking() {
    }

    /**
     * Fills the graph cut options with points derived from the masking result and the source image.
     */
    public static void refineMask(RasterImage image, AutoMaskingGraphCutOptions output,
            MaskingResult maskingResult, int surfaceDepth,
            int pointDistance, int pageSurfaceColor, int floodFillTolerance, byte blackPointColor,
            byte whitePointColor, ProgressEventHandlerInfo progress) {
        // Six matches the events raised below: five RelativeProgress steps and one Finalization,
        // so the handler's maximum is reached exactly when this method ends normally.
        final int maxProgress = 1 + 4 + 1;
        ProgressUtils.addMaxValue(progress, maxProgress);
        // The value mask comes from item 1 and the hue mask from item 0; each is closed in the
        // finally of its own try, so both images are closed on every exit path, including
        // exceptions thrown by compute or the filter.
        RasterImage valueMask = maskingResult.get_Item(1).getImage();
        try {
            ProgressUtils.raiseEvent(progress, EventType.RelativeProgress);
            RasterImage hueMask = maskingResult.get_Item(0).getImage();
            try {
                ProgressUtils.raiseEvent(progress, EventType.RelativeProgress);
                Point[][] valuePointsRef = new Point[1][];
                Point[][] huePointsRef = new Point[1][];
                Point[][] candidatesForValueRef = new Point[1][];
                Point[][] candidatesForHueRef = new Point[1][];
                // compute writes its four arrays through one-element arrays; of these, only the
                // value-mask points and the hue-mask candidates feed the output below.
                compute(valueMask, hueMask, pageSurfaceColor, surfaceDepth, pointDistance, valuePointsRef,
                        huePointsRef, candidatesForValueRef, candidatesForHueRef);
                Point[] valuePoints = valuePointsRef[0];
                Point[] candidatePoints = candidatesForHueRef[0];
                ProgressUtils.raiseEvent(progress, EventType.RelativeProgress);
                List<Point> foregroundPoints = new List<Point>();
                // The working copy is a new in-memory PNG image of the same size, so the grayscale
                // and threshold steps change only this copy and never the pixels of image itself.
                PngOptions options = new PngOptions();
                try {
                    options.setSource(new StreamSource());
                    RasterImage source = (RasterImage) Image.create(options, image.getWidth(), image.getHeight());
                    try {
                        // Loading and saving over image.getBounds() copies every pixel, which
                        // needs source to have the same width and height as image, as created
                        // above.
                        source.saveArgb32Pixels(image.getBounds(), image.loadArgb32Pixels(image.getBounds()));
                        source.grayscale();
                        ProgressUtils.raiseEvent(progress, EventType.RelativeProgress);
                        BlackAndWhiteFilter filter =
                                new BlackAndWhiteFilter(new BlackAndWhiteFilterOptions(blackPointColor, whitePointColor, 3));
                        // The filter reads and writes source in place; the options carry the
                        // caller's black and white point colors and the constant 3.
                        filter.apply(source, source, image.getBounds());
                        ProgressUtils.raiseEvent(progress, EventType.RelativeProgress);
                        List<Rectangle> rectangles = new List<Rectangle>();
                        // Inflating by -2 shrinks the bounds by two pixels on every side, so a
                        // 100x80 image at the origin yields the rectangle (2,2,96,76) and the
                        // outer border is left out of segmentation.
                        rectangles.addItem(Rectangle.inflate(source.getBounds(), -2, -2));
                        RegionSegmenter.collectForegroundPoints(source, rectangles, floodFillTolerance,
                                foregroundPoints);
                    } finally {
                        // Closed inside the options try, so the image goes before the options that
                        // supplied its stream source.
                        source.close();
                    }
                } finally {
                    options.close();
                }
                ProgressUtils.raiseEvent(progress, EventType.Finalization);
                // Value-mask points are appended after the segmenter's points, so the array passed
                // to a() lists the segmenter's points first.
                foregroundPoints.addRange(valuePoints);
                output.a(foregroundPoints.toArray(new Point[0]));
                output.b(candidatePoints);
                // The single-element rectangle array is set only when the rectangle returned by
                // b() differs both from the full image bounds and from the empty rectangle.
                if (Rectangle.op_Inequality(output.b(), image.getBounds()) &&
                        Rectangle.op_Inequality(output.b(), Rectangle.getEmpty())) {
                    output.a(new Rectangle[] { output.b() });
                }
            } finally {
                hueMask.close();
            }
        } finally {
            valueMask.close();
        }
    }

    /**
     * Computes value and hue points at surfaceDepth and retries at half depth while either list
     * has fewer than four points, then derives candidates from the points. With surfaceDepth 10, a
     * failing call recurses at 5, then at 2; at 2 a failure halves to 1 and stops, since 1 is not
     * above 1. The point arrays left in the refs are those of the deepest call, while the
     * candidate arrays are overwritten by each level as the recursion unwinds, ending with the
     * outermost call's halved depth.
     */
    private static void compute(RasterImage valueMask, RasterImage hueMask, int pageSurfaceColor, int surfaceDepth,
            int pointDistance, Point[][] valuePointsRef, Point[][] huePointsRef, Point[][] candidatesForValueRef,
            Point[][] candidatesForHueRef) {
        valuePointsRef[0] = getPointsFromMask(valueMask, pageSurfaceColor, surfaceDepth);
        huePointsRef[0] = getPointsFromMaskAlternative(hueMask, pageSurfaceColor, surfaceDepth);
        // Both lists must reach four points; a shortfall in either one redoes both masks.
        if (valuePointsRef[0].length < 4 || huePointsRef[0].length < 4) {
            surfaceDepth = surfaceDepth / 2;
            if (surfaceDepth > 1) {
                compute(valueMask, hueMask, pageSurfaceColor, surfaceDepth, pointDistance, valuePointsRef, huePointsRef,
                        candidatesForValueRef, candidatesForHueRef);
            }
        }
        // pointDistance sets the size of the square scanned around each point, while surfaceDepth
        // drives the boundedness tests on each pixel inside it.
        candidatesForValueRef[0] = getPointsFromAlternativeMask(valuePointsRef[0], valueMask, pointDistance,
                pageSurfaceColor, surfaceDepth);
        candidatesForHueRef[0] = getPointsFromAlternativeMask(huePointsRef[0], hueMask, pointDistance,
                pageSurfaceColor, surfaceDepth);
    }

    /**
     * Builds points for the value mask: corners detected against maskColor are paired with
     * midpoints and quarter points along the segment joining them, moved onto the nearest pixel
     * not equal to maskColor and grown into region points; tolerance is the percentage depth used
     * by the span tests.
     */
    private static Point[] getPointsFromMask(RasterImage mask, int maskColor, int tolerance) {
        // Obtain mask pixels
        int[] pixels = mask.loadArgb32Pixels(mask.getBounds());
        int width = mask.getWidth();
        int height = mask.getHeight();
        // Detect corners on the mask
        ElementStack<Corner> cornerStack = CornerDetector.detect(mask, pixels, maskColor);
        // Convert corner stack to List<Point> sorted appropriately and inserted Y-midpoints
        List<Point> cornerPoints = extractPointList(cornerStack);
        // Snap corner points to nearest non-matching color
        snapPointsToColor(cornerPoints, pixels, width, height, maskColor);
        // Collect region points around corners (growRegion)
        return collectRegionPoints(cornerPoints, pixels, width, height, maskColor, tolerance);
    }

    /**
     * Differs from getPointsFromMask only in the point pattern: extractHorizontalPoints spreads
     * five points along a horizontal line at each pair's mid-height.
     */
    private static Point[] getPointsFromMaskAlternative(RasterImage mask, int maskColor, int tolerance) {
        int[] pixels = mask.loadArgb32Pixels(mask.getBounds());
        int width = mask.getWidth();
        int height = mask.getHeight();
        // Same corner detection, but the points between both sides are spread horizontally
        ElementStack<Corner> cornerStack = CornerDetector.detect(mask, pixels, maskColor);
        List<Point> cornerPoints = extractHorizontalPoints(cornerStack);
        snapPointsToColor(cornerPoints, pixels, width, height, maskColor);
        return collectRegionPoints(cornerPoints, pixels, width, height, maskColor, tolerance);
    }

    /**
     * Scans a square around each corner and keeps every pixel that differs from color and passes
     * isCandidatePixel at depth percent. The square's half-size is the mean of half the width and
     * half the height taken as pageSurfaceDepth percent: a 1000x800 mask with 50 gives (250 + 200)
     * / 2 = 225.
     */
    private static Point[] getPointsFromAlternativeMask(Point[] corners, RasterImage mask, double pageSurfaceDepth,
            int color, int depth) {
        // Get pixel buffer
        int[] maskBuffer = mask.loadArgb32Pixels(mask.getBounds());
        int width = mask.getWidth();
        int height = mask.getHeight();
        // half-size of the area scanned around each corner
        int depthThreshold = (TypeHelper.toInt(width * (pageSurfaceDepth / 100.0) / 2.0)
                + TypeHelper.toInt(height * (pageSurfaceDepth / 100.0) / 2.0)) / 2;
        // These four values are only seeds for the one-element arrays; getSquareBounds overwrites
        // them for each corner.
        int xLeft = 0, xRight = 0, yTop = 0, yBottom = 0;
        List<Point> outPoints = new List<Point>();
        // Squares of nearby corners can overlap, and the result is not deduplicated, so one pixel
        // may be added once per square that covers it.
        for (Point corner : corners) {
            int[] xLeftRef = new int[] { xLeft };
            int[] xRightRef = new int[] { xRight };
            int[] yTopRef = new int[] { yTop };
            int[] yBottomRef = new int[] { yBottom };
            PointUtils.getSquareBounds(corner, width, height, depthThreshold, xLeftRef, xRightRef, yTopRef, yBottomRef);
            xLeft = xLeftRef[0];
            xRight = xRightRef[0];
            yTop = yTopRef[0];
            yBottom = yBottomRef[0];
            // iterate rectangle and collect points that are not the mask color and pass isCandidatePixel
            for (int yy = yTop; yy <= yBottom; ++yy) {
                int rowOffset = yy * width;
                for (int xx = xLeft; xx <= xRight; ++xx) {
                    int idx = rowOffset + xx;
                    // The check against color is an exact ARGB equality, so any pixel differing in
                    // any channel, alpha included, counts as non-surface.
                    if (maskBuffer[idx] != color) {
                        if (isCandidatePixel(mask, color, depth, xx, yy, maskBuffer)) {
                            outPoints.addItem(new Point(xx, yy));
                        }
                    }
                }
            }
        }
        return outPoints.toArray(new Point[0]);
    }

    /**
     * Runs the horizontal, vertical and diagonal tests in that order; each later test runs only
     * when the earlier ones passed, and any failure yields false.
     */
    private static boolean isCandidatePixel(RasterImage mask, int color, int depth, int xx, int yy, int[] maskBuffer) {
        boolean res = isHorizontallyBounded(new Point(xx, yy), maskBuffer, mask.getWidth(), color, depth);
        if (res) {
            res = isVerticallyBounded(new Point(xx, yy), maskBuffer, mask.getWidth(), mask.getHeight(), color, depth);
            if (res) {
                res = isDiagonallyBalanced(new Point(xx, yy), maskBuffer, mask.getWidth(), mask.getHeight(), color, depth);
            }
        }
        return res;
    }

    /**
     * Copies the corner points out of the stack, splits them by the central point's X into two
     * groups, densifies both groups with Y-sorted midpoints, and for each point of the first group
     * adds three points on the segment to its nearest neighbor in the second group. The central
     * point is placed first in the result.
     */
    private static List<Point> extractPointList(ElementStack<Corner> cornerStack) {
        List<Point> points = new List<Point>();
        {
            Iterator iterator = cornerStack.iterator();
            try {
                while (iterator.hasNext()) {
                    Corner lc = (Corner) iterator.next();
                    points.addItem(lc.getPoint());
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        // find central reference point
        Point centralPoint = PointUtils.getCentralPoint(points);
        List<Point>[] points1Ref = new List[] { null }, points2Ref = new List[] { null };
        // The split itself happens in PointUtils.splitByX; here the two groups only come back
        // through one-element arrays.
        PointUtils.splitByX(points, centralPoint.getX(), points1Ref, points2Ref);
        List<Point> points1 = points1Ref[0];
        List<Point> points2 = points2Ref[0];
        List<Point> result = new List<Point>();
        result.addItem(new Point(centralPoint.getX(), centralPoint.getY()));
        // Insert Y- midpoints and final set of points into the list.
        insertMidpoints(points1);
        // A group still under ten points after one pass is densified again, so four points become
        // seven and then thirteen, while eleven points get a single pass and become twenty-one.
        if (points1.size() < 10) {
            insertMidpoints(points1);
        }
        insertMidpoints(points2);
        if (points2.size() < 10) {
            insertMidpoints(points2);
        }
        {
            Iterator iterator1 = points1.iterator();
            try {
                while (iterator1.hasNext()) {
                    Point pt1 = (Point) iterator1.next();
                    // Each first-group point is matched on its own, so several of them may share
                    // the same nearest partner and produce overlapping segments.
                    Point pt2 = PointUtils.findNearest(pt1, points2);
                    // Integer division floors the averages; for pt1 (0,0) and pt2 (100,40) the
                    // middle is (50,20) and the quarter points are (25,10) and (75,30).
                    int midPointX = (pt1.getX() + pt2.getX()) / 2;
                    int midPointLeft = (pt1.getX() + midPointX) / 2;
                    int midPointRight = (midPointX + pt2.getX()) / 2;
                    int midPointY = (pt1.getY() + pt2.getY()) / 2;
                    int midPointYLeft = (pt1.getY() + midPointY) / 2;
                    int midPointYRight = (midPointY + pt2.getY()) / 2;
                    // middle of the segment between both points
                    Point newPt5 = new Point(midPointX, midPointY);
                    // quarter points on both sides of the middle
                    Point newPt3 = new Point(midPointLeft, midPointYLeft);
                    Point newPt2 = new Point(midPointRight, midPointYRight);
                    result.addItem(newPt5);
                    result.addItem(newPt3);
                    result.addItem(newPt2);
                }
            } finally {
                if (TypeHelper.isInstance(iterator1, IDisposable.class)) {
                    ((IDisposable) iterator1).dispose();
                }
            }
        }
        return result;
    }

    /**
     * Sorts the list by Y and then inserts the average of every adjacent pair between them, so n
     * points become 2n - 1. Lists that are null or hold fewer than two points are left as they
     * are.
     */
    private static void insertMidpoints(List<Point> lst) {
        if (lst == null || lst.size() < 2) {
            return;
        }
        // The comparison uses Y only, so points sharing a Y keep whatever relative order the sort
        // gives them.
        lst.sort(new ComparisonDelegate<Point>() {
            @Override
            public int compare(Point point1, Point point2) {
                return GroupCodes.compare(point1.getY(), point2.getY());
            }
        });
        // step over the inserted midpoint to the next original pair
        for (int i = 1; i < lst.size(); i += 2) {
            // With Y values 0, 10 and 30, the loop inserts 5 at index 1, then 20 at index 3,
            // giving 0, 5, 10, 20, 30; X is averaged the same way. The loop bound reads the
            // growing size on every pass.
            int y = (lst.get_Item(i).getY() + lst.get_Item(i - 1).getY()) / 2;
            int x = (lst.get_Item(i).getX() + lst.get_Item(i - 1).getX()) / 2;
            lst.insertItem(i, new Point(x, y));
        }
    }

    /**
     * Follows extractPointList up to the pairing, but puts all five points of a pair on the
     * horizontal line through the pair's midpoint instead of along the segment.
     */
    private static List<Point> extractHorizontalPoints(ElementStack<Corner> cornerStack) {
        List<Point> points = new List<Point>();
        {
            Iterator iterator = cornerStack.iterator();
            try {
                while (iterator.hasNext()) {
                    Corner lc = (Corner) iterator.next();
                    points.addItem(lc.getPoint());
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        Point centralPoint = PointUtils.getCentralPoint(points);
        List<Point>[] points1Ref = new List[] { null }, points2Ref = new List[] { null };
        PointUtils.splitByX(points, centralPoint.getX(), points1Ref, points2Ref);
        List<Point> points1 = points1Ref[0];
        List<Point> points2 = points2Ref[0];
        List<Point> result = new List<Point>();
        result.addItem(new Point(centralPoint.getX(), centralPoint.getY()));
        insertMidpoints(points1);
        if (points1.size() < 10) {
            insertMidpoints(points1);
        }
        insertMidpoints(points2);
        if (points2.size() < 10) {
            insertMidpoints(points2);
        }
        {
            Iterator iterator1 = points1.iterator();
            try {
                while (iterator1.hasNext()) {
                    Point pt1 = (Point) iterator1.next();
                    Point pt2 = PointUtils.findNearest(pt1, points2);
                    int midPointX = (pt1.getX() + pt2.getX()) / 2;
                    int midPointY = (pt1.getY() + pt2.getY()) / 2;
                    int xDif1 = midPointX - pt1.getX();
                    int xDif2 = pt2.getX() - midPointX;
                    // For X values 0 and 100 with Y 0 and 40, all five points get Y 20 and X
                    // values 50, 12, 25, 88 and 75, since xDif1 and xDif2 are both 50 and 50 / 4
                    // floors to 12.
                    int midPointXLeft1 = pt1.getX() + xDif1 / 4;
                    int midPointXLeft = pt1.getX() + xDif1 / 2;
                    int midPointXRight1 = pt2.getX() - xDif2 / 4;
                    int midPointXRight = pt2.getX() - xDif2 / 2;
                    Point newPt5 = new Point(midPointX, midPointY);
                    Point newPt4 = new Point(midPointXLeft1, midPointY);
                    Point newPt3 = new Point(midPointXLeft, midPointY);
                    Point newPt6 = new Point(midPointXRight1, midPointY);
                    Point newPt7 = new Point(midPointXRight, midPointY);
                    result.addItem(newPt5);
                    result.addItem(newPt4);
                    result.addItem(newPt3);
                    result.addItem(newPt6);
                    result.addItem(newPt7);
                }
            } finally {
                if (TypeHelper.isInstance(iterator1, IDisposable.class)) {
                    ((IDisposable) iterator1).dispose();
                }
            }
        }
        return result;
    }

    /**
     * Replaces each point in place, so the caller's list holds the snapped points afterwards.
     */
    private static void snapPointsToColor(List<Point> points, int[] pixels, int width, int height, int pageSurfaceColor) {
        for (int i = 0; i < points.size(); ++i) {
            points.set_Item(i, findNearestNonMatching(points.get_Item(i), pixels, width, height, pageSurfaceColor));
        }
    }

    /**
     * Returns pt itself when its own pixel differs from color; otherwise scans squares of growing
     * half-size around it and returns the first differing pixel found, in top-to-bottom,
     * left-to-right order within the square.
     */
    private static Point findNearestNonMatching(Point pt, int[] pixels, int width, int height, int color) {
        if (pixels[pt.getY() * width + pt.getX()] != color) {
            return pt;
        }
        int depth = 1;
        int xLt = 0, xRt = 0, yUp = 0, yDn = 0;
        // The loop runs while the square can still grow in at least one direction; once depth
        // reaches past every image edge it ends and pt is returned unchanged, which happens only
        // if every scanned pixel matched color.
        for (boolean boundInImage = true; boundInImage;) {
            int[] xLtRef = new int[] { xLt };
            int[] xRtRef = new int[] { xRt };
            int[] yUpRef = new int[] { yUp };
            int[] yDnRef = new int[] { yDn };
            PointUtils.getSquareBounds(pt, width, height, depth, xLtRef, xRtRef, yUpRef, yDnRef);
            xLt = xLtRef[0];
            xRt = xRtRef[0];
            yUp = yUpRef[0];
            yDn = yDnRef[0];
            // The whole square is rescanned each round; since the inner pixels already matched
            // color, a hit can only come from the new outer ring, making the result nearest in
            // square-ring distance.
            for (int yy = yUp; yy <= yDn; yy += 1) {
                for (int xx = xLt; xx <= xRt; xx += 1) {
                    if (pixels[yy * width + xx] != color) {
                        return new Point(xx, yy);
                    }
                }
            }
            depth += 1;
            boundInImage = pt.getX() + depth < width || pt.getX() - depth >= 0 ||
                    pt.getY() + depth < height || pt.getY() - depth >= 0;
        }
        return pt;
    }

    /**
     * Grows a region from every point into one shared list, so later points see earlier points'
     * finds, then drops repeated points while keeping the order of first appearance.
     */
    private static Point[] collectRegionPoints(List<Point> points, int[] pixels, int width, int height, int color,
            int pageSurfaceDepth) {
        List<Point> addedPoints = new List<Point>();
        for (int i = 0; i < points.size(); ++i) {
            Point pt = points.get_Item(i);
            growRegion(pt, pixels, width, height, color, addedPoints, pageSurfaceDepth);
        }
        List<Point> result = new List<Point>();
        {
            Iterator iterator = addedPoints.iterator();
            try {
                while (iterator.hasNext()) {
                    Point pt = (Point) iterator.next();
                    // containsItem relies on Point equality, so two points at the same coordinates
                    // count as one.
                    if (!result.containsItem(pt)) {
                        result.addItem(pt);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return result.toArray(new Point[0]);
    }

    /**
     * Searches rings of increasing depth around point until one ring yields new points, and
     * appends those to addedPoints. If addedPoints is null, the finds go to a fresh local list
     * that no caller sees.
     */
    private static void growRegion(Point point, int[] pixels, int width, int height, int maskColor, List<Point> addedPoints,
            int pageSurfaceDepth) {
        if (addedPoints == null) {
            addedPoints = new List<Point>();
        }
        List<Point> foundPoints = new List<Point>();
        {
            // Depth starts at 0 and grows by one per round in which no point was found.
            int depth = 0;
            while (true) {
                List<Point> rect = PointUtils.getPointsAtDepth(point, width, height, depth, pageSurfaceDepth);
                {
                    Iterator iterator = rect.iterator();
                    try {
                        while (iterator.hasNext()) {
                            Point pt = (Point) iterator.next();
                            int start = 0, lengthBeforeCenter = 0;
                            List<Point> line = null;
                            // check that the point has a wide enough horizontal span
                            {
                                int[] startRef = new int[] { start }, lengthRef = new int[] { lengthBeforeCenter };
                                // Only pixels that sit in a horizontal non-mask run reaching at
                                // least pageSurfaceDepth percent of the width on both sides are
                                // considered; start and lengthBeforeCenter then describe that run.
                                boolean check = checkHorizontalSymmetry(pt, pixels, width, maskColor,
                                        pageSurfaceDepth, startRef, lengthRef);
                                start = startRef[0];
                                lengthBeforeCenter = lengthRef[0];
                                if (check) {
                                    line = scanSpan(pixels, width, height, maskColor, start, lengthBeforeCenter, pt,
                                            pageSurfaceDepth);
                                }
                            }
                            if (line != null && !line.isEmpty()) {
                                // The run's middle column: a run starting at 38 with length 33
                                // gives X 38 + 16 = 54.
                                Point centerPoint = new Point(start + (lengthBeforeCenter / 2), pt.getY());
                                List<Point> previousPoints = new List<Point>();
                                // Each round takes the span point nearest to pt and the one
                                // nearest to centerPoint, skipping points already known; a point
                                // already in addedPoints or foundPoints is excluded for later
                                // rounds. At most two new points are taken from one span.
                                while (previousPoints.size() < line.size()) {
                                    boolean foundP1 = false;
                                    // nearest to the scanned point
                                    {
                                        Point p1 = PointUtils.findNearestExcluding(pt, line, previousPoints);
                                        if (!(addedPoints.containsItem(p1) || foundPoints.containsItem(p1))) {
                                            foundPoints.addItem(p1);
                                            foundP1 = true;
                                        } else {
                                            previousPoints.addItem(p1);
                                        }
                                    }
                                    // nearest to the span centre
                                    {
                                        Point p1 = PointUtils.findNearestExcluding(centerPoint, line, previousPoints);
                                        if (!(addedPoints.containsItem(p1) || foundPoints.containsItem(p1))) {
                                            foundPoints.addItem(p1);
                                            foundP1 = true;
                                        } else {
                                            previousPoints.addItem(p1);
                                        }
                                    }
                                    // Stops after the first round that added anything; otherwise
                                    // the loop continues until every span point has been excluded.
                                    if (foundP1) {
                                        break;
                                    }
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                }
                // The ring search stops on the first depth that produced points, or when
                // getPointsAtDepth returns no points for this depth.
                if (!foundPoints.isEmpty() || rect.isEmpty()) {
                    break;
                }
                depth += 1;
            }
        }
        // Points are appended only after the whole search, so the duplicate checks above see
        // earlier calls' points through addedPoints and this call's through foundPoints.
        addedPoints.addRange(foundPoints);
    }

    /**
     * Walks every column of the horizontal run at pt's row; where the column has a long enough
     * vertical non-mask run, the run's vertical middle becomes a candidate, and addIfCentered
     * keeps those that are also horizontally centered. halfWidth is half of pageSurfaceDepth
     * percent of the width: 1000 pixels at 10 give 100, so 50.
     */
    private static List<Point> scanSpan(int[] pixels, int imgWidth, int imgHeight, int maskColor, int start,
            int lengthBeforeCenter, Point pt, int pageSurfaceDepth) {
        List<Point> result = new List<Point>();
        List<Point> centralPoints = new List<Point>();
        List<Point> symmetricVerticalPoints = new List<Point>();
        // Calculate threshold for the horizontal centering check.
        int halfWidth = TypeHelper.toInt(imgWidth * pageSurfaceDepth / 100.) / 2;
        // Despite its name, lengthBeforeCenter carries the full run length from
        // checkHorizontalSymmetry, so start..end-1 covers exactly the run's pixels.
        int end = start + lengthBeforeCenter;
        for (int x = start; x < end; x += 1) {
            Point v = new Point(x, pt.getY());
            int resStart = 0, resLength = 0;
            int[] rsStart = new int[] { resStart }, rsLen = new int[] { resLength };
            if (checkVerticalSymmetry(v, pixels, imgWidth, imgHeight, maskColor, pageSurfaceDepth, rsStart, rsLen)) {
                // The candidate keeps column x but moves to the middle row of that column's
                // vertical run, so candidates can lie on rows other than pt's.
                centralPoints.addItem(new Point(v.getX(), rsStart[0] + rsLen[0] / 2));
            }
        }
        {
            Iterator iterator1 = centralPoints.iterator();
            try {
                while (iterator1.hasNext()) {
                    Point p = (Point) iterator1.next();
                    addIfCentered(pixels, imgWidth, imgHeight, maskColor, p.getX(), p.getY(), halfWidth,
                            pageSurfaceDepth, symmetricVerticalPoints);
                }
            } finally {
                if (TypeHelper.isInstance(iterator1, IDisposable.class)) {
                    ((IDisposable) iterator1).dispose();
                }
            }
        }
        if (!symmetricVerticalPoints.isEmpty()) {
            result.addRange(symmetricVerticalPoints);
        }
        return result;
    }

    /**
     * Adds the point when its row run reaches at least halfWidth pixels to the left (from run
     * start to the point) and at least halfWidth to the end of the run. A point at 500 on a run
     * starting at 420 with length 161 gives 80 and 81, both passing a halfWidth of 50.
     */
    private static void addIfCentered(int[] pixels, int width, int height, int maskColor, int startX, int y,
            int halfWidth, int pageSurfaceDepth, List<Point> result) {
        Point v = new Point(startX, y);
        int resStart = 0, resLength = 0;
        int[] rsStart = new int[] { resStart }, rsLen = new int[] { resLength };
        if (checkHorizontalSymmetry(v, pixels, width, maskColor, pageSurfaceDepth, rsStart, rsLen)) {
            if (startX - rsStart[0] >= halfWidth && rsStart[0] + rsLen[0] - startX >= halfWidth) {
                // With a depth above 2, the point also has to pass the diagonal test at half the
                // depth (integer division, so 5 becomes 2); depths of 2 or less skip that test.
                if (pageSurfaceDepth > 2) {
                    if (isDiagonallyBalanced(v, pixels, width, height, maskColor, pageSurfaceDepth / 2)) {
                        result.addItem(v);
                    }
                } else {
                    result.addItem(v);
                }
            }
        }
    }

    /**
     * Walks left and right along pt's row from its neighbors, counting pixels unequal to maskColor
     * until a mask pixel or the edge; pt's own pixel is not tested. Both counts must reach depthX,
     * width times surfaceDepth percent. On failure both outputs stay -1.
     */
    private static boolean checkHorizontalSymmetry(Point pt, int[] pixels, int width, int maskColor,
            int surfaceDepth, int[] start, int[] lengthBeforeCenter) {
        start[0] = -1;
        lengthBeforeCenter[0] = -1;
        // A width of 200 at 5 percent gives depthX 10.
        int depthX = TypeHelper.toInt(width * surfaceDepth / 100.);
        int xLeft = 0, xRight = 0;
        boolean lt = true, rt = true;
        int srcX = pt.getX();
        int srcY = pt.getY();
        // Counts are not capped at depthX; the walk continues until both sides have stopped or
        // both have run past the edges.
        for (int xDif = 1; (srcX + xDif < width || srcX - xDif >= 0) && (lt || rt); ++xDif) {
            if (lt) {
                if (srcX - xDif < 0) {
                    lt = false;
                } else if (pixels[srcY * width + (srcX - xDif)] != maskColor) {
                    ++xLeft;
                } else {
                    lt = false;
                }
            }
            if (rt) {
                if (srcX + xDif >= width) {
                    rt = false;
                } else if (pixels[srcY * width + (srcX + xDif)] != maskColor) {
                    ++xRight;
                } else {
                    rt = false;
                }
            }
        }
        // Example with depthX 10: pt at X 50 with mask pixels at 37 and 71 gives xLeft 12 and
        // xRight 20, so start is 38 and the length, counting pt, is 33.
        if ((xLeft >= depthX && xRight >= depthX)) {
            // if we have suitable scanning 'radius'
            start[0] = pt.getX() - xLeft;
            lengthBeforeCenter[0] = xLeft + 1 + xRight;
            return true;
        } else {
            // if we do not have required radius
            return false;
        }
    }

    /**
     * Column counterpart of checkHorizontalSymmetry: counts non-mask pixels above and below pt
     * until a mask pixel or the edge, requires both counts to reach height times surfaceDepth
     * percent, and reports the run's top row and full length, or -1 for both on failure.
     */
    private static boolean checkVerticalSymmetry(Point pt, int[] pixels, int width, int height, int maskColor,
            int surfaceDepth, int[] start, int[] lengthBeforeCenter) {
        start[0] = -1;
        lengthBeforeCenter[0] = -1;
        int depthY = TypeHelper.toInt(height * surfaceDepth / 100.);
        int yUp = 0, yDn = 0;
        boolean up = true, down = true;
        int srcY = pt.getY();
        int srcX = pt.getX();
        for (int yDif = 1; (srcY + yDif < height || srcY - yDif >= 0) && (up || down); ++yDif) {
            if (up) {
                if (srcY - yDif < 0) {
                    up = false;
                } else if (pixels[(srcY - yDif) * width + srcX] != maskColor) {
                    ++yUp;
                } else {
                    up = false;
                }
            }
            if (down) {
                if (srcY + yDif >= height) {
                    down = false;
                } else if (pixels[(srcY + yDif) * width + srcX] != maskColor) {
                    ++yDn;
                } else {
                    down = false;
                }
            }
        }
        // For pt at row 100 with 30 pixels above and 20 below, start is 70 and the length is 51.
        if ((yUp >= depthY && yDn >= depthY)) {
            start[0] = pt.getY() - yUp;
            lengthBeforeCenter[0] = yUp + 1 + yDn;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Walks the four diagonals from pt, counting pixels unequal to maskColor until a mask pixel or
     * the image edge, and passes only if every diagonal reaches depth. If depth comes out as 0,
     * every point passes.
     */
    private static boolean isDiagonallyBalanced(Point pt, int[] pixels, int width, int height, int maskColor,
            int surfaceDepth) {
        // The smaller of the two percentages is used so the threshold is not longer than the
        // shorter side allows; a 400x300 image at 4 percent gives min(12, 16) = 12.
        int depth = MathUtils.min(TypeHelper.toInt(height * surfaceDepth / 100.),
                TypeHelper.toInt(width * surfaceDepth / 100.));
        int xyLt = 0, xyRt = 0, xyDnLt = 0, xyDnRt = 0;
        boolean lt = true, rt = true, dnLt = true, dnRt = true;
        int srcY = pt.getY();
        int srcX = pt.getX();
        // A direction is switched off as soon as its next diagonal step would leave the image,
        // which also keeps the array reads below in bounds; the loop ends once all four directions
        // are off.
        for (int dif = 1; srcY + dif < height || srcY - dif >= 0 || srcX + dif < width || srcX - dif >= 0; ++dif) {
            if (!((lt || rt || dnRt || dnLt)))
                break;
            // upper-left neighbour inside the image
            if (!(srcY - dif >= 0 && srcX - dif >= 0)) {
                lt = false;
            }
            // upper-right neighbour inside the image
            if (!(srcY - dif >= 0 && srcX + dif < width)) {
                rt = false;
            }
            // lower-right neighbour inside the image
            if (!(srcY + dif < height && srcX + dif < width))
                dnRt = false;
            // lower-left neighbour inside the image
            if (!(srcY + dif < height && srcX - dif >= 0))
                dnLt = false;
            if (lt) {
                int c = pixels[(srcY - dif) * width + (srcX - dif)];
                if ((c != maskColor))
                    ++xyLt;
                else
                    lt = false;
            }
            if (rt) {
                int c = pixels[(srcY - dif) * width + (srcX + dif)];
                if ((c != maskColor))
                    ++xyRt;
                else
                    rt = false;
            }
            if (dnLt) {
                int c = pixels[(srcY + dif) * width + (srcX - dif)];
                if ((c != maskColor))
                    ++xyDnLt;
                else
                    dnLt = false;
            }
            if (dnRt) {
                int c = pixels[(srcY + dif) * width + (srcX + dif)];
                if ((c != maskColor))
                    ++xyDnRt;
                else
                    dnRt = false;
            }
        }
        // Both diagonals, top-left with bottom-right and bottom-left with top-right, need their
        // two counts at depth or more.
        if ((xyLt >= depth && xyDnRt >= depth)) {
            if ((xyDnLt >= depth && xyRt >= depth)) {
                // if we have placed symmetric color points around
                return true;
            }
        }
        return false;
    }

    /**
     * Counts non-mask pixels left and right of pt along its row for at most depthStop steps, width
     * times surfaceDepth percent, so counts never exceed depthStop. Unlike
     * checkHorizontalSymmetry, a short left side still passes when its run reaches column 0.
     */
    private static boolean isHorizontallyBounded(Point pt, int[] pixels, int width, int maskColor, int surfaceDepth) {
        int depthStop = TypeHelper.toInt(width * surfaceDepth / 100.);
        int xLeft = 0, xRight = 0;
        boolean lt = true, rt = true;
        int srcY = pt.getY();
        int srcX = pt.getX();
        // The xDif <= depthStop bound stops the walk at the cap even when both sides are still
        // inside non-mask pixels.
        for (int xDif = 1; (srcX + xDif < width || srcX - xDif >= 0) && xDif <= depthStop && (lt || rt); ++xDif) {
            if (lt) {
                if (srcX - xDif < 0) {
                    lt = false;
                } else if (pixels[srcY * width + (srcX - xDif)] != maskColor) {
                    ++xLeft;
                } else {
                    lt = false;
                }
            }
            if (rt) {
                if (srcX + xDif >= width) {
                    rt = false;
                } else if (pixels[srcY * width + (srcX + xDif)] != maskColor) {
                    ++xRight;
                } else {
                    rt = false;
                }
            }
        }
        //  check if border is bounded
        return (xLeft >= depthStop || srcX - xLeft <= 0) && (xRight >= depthStop || srcX + xRight >= width);
    }

    // Checks if the point is bounded vertically by pixels of other than the mask color up to the specified offset
    private static boolean isVerticallyBounded(Point pt, int[] pixels, int width, int height, int maskColor, int surfaceDepth) {
        // The cap is height times surfaceDepth percent, and a short upper side still passes when
        // its run reaches row 0, as in the horizontal version.
        int depthStop = TypeHelper.toInt(height * surfaceDepth / 100.);
        // count the pixels that differ from the mask color in both directions
        int yUp = 0, yDn = 0;
        boolean up = true, down = true;
        int srcY = pt.getY();
        int srcX = pt.getX();
        // The yDif <= depthStop bound limits the walk to the cap, so yUp and yDn never exceed
        // depthStop.
        for (int yDif = 1; (srcY + yDif < height || srcY - yDif >= 0) && yDif <= depthStop && (up || down); ++yDif) {
            if (up) {
                if (srcY - yDif < 0) {
                    up = false;
                } else if (pixels[(srcY - yDif) * width + srcX] != maskColor) {
                    ++yUp;
                } else {
                    up = false;
                }
            }
            if (down) {
                if (srcY + yDif >= height) {
                    down = false;
                } else if (pixels[(srcY + yDif) * width + srcX] != maskColor) {
                    ++yDn;
                } else {
                    down = false;
                }
            }
        }
        // check if border is bounded
        return (yUp >= depthStop || srcY - yUp <= 0) && (yDn >= depthStop || srcY + yDn >= height);
    }
}
