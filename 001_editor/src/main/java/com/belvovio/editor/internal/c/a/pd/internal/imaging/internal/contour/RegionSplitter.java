/*
 * Finds foreground edges inside each given rectangle and turns them into seed points for a later
 * segmentation step. splitRegions is the driver: for each rectangle it loads the pixels, derives a
 * brightness threshold as a percentage of the local peak, and measures how far neighbouring
 * segments reach into the top corners. It then adds side, boundary and scan points to the two
 * caller-owned point lists. Every helper takes the same rectangle, pixel array and threshold
 * inputs and appends to a list passed in. The pixel array is row-major with the rectangle's width
 * as stride, so helpers convert image coordinates to rectangle-relative indices before reading.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.contour;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class RegionSplitter {

    /**
     * For each rectangle, appends points from the side corner areas and boundary outlines to
     * portraitPoints and points from the central scan bands to protrusionPoints.
     * gradientNoiseThreshold is a percentage of the local peak and is raised to at least 1. The
     * steps depend on each other in order: the mask and peak feed every scan, scanContourEdges
     * sets the corner heights used for the side areas and edge search, and clipOverlaps must run
     * before the full side areas are appended to its lists.
     */
    public static void splitRegions(
        Rectangle2[] regions,
        RasterImage4 image,
        ObjectList<Rectangle2> complicatedSegments,
        ObjectList<Point2> portraitPoints,
        ObjectList<Point2> protrusionPoints,
        int gradientNoiseThreshold) {
        // Each corner area is a quarter of the rectangle's size, e.g. 200 wide by 120 high gives a
        // 50 by 30 corner.
        final double sideAreaSize = 1F / 4;
        final int foregroundStartX = 30;

        if (gradientNoiseThreshold < 1) {
            gradientNoiseThreshold = 1;
        }

        for (Rectangle2 rect : regions) {
            Point2 firstForegroundPixel = Point2.getEmpty();
            Point2 lastForegroundPixel = Point2.getEmpty();

            int sideAreaHeight = TypeHelper.round(rect.getHeight() * sideAreaSize);
            int sideAreaWidth = TypeHelper.round(rect.getWidth() * sideAreaSize);

            // The goal of this is to determine the peak pixel value of the image,
            // that will be used later to determine a threshold of inclusion and determines
            // edges.
            int[] pixels = image.loadArgb32Pixels(rect);
            int localPeak = ContourExtractor.findPeak(pixels);
            // Threshold as a percent of the peak, e.g. peak 200 at 30 gives round(6000 / 100) =
            // 60; the product is formed in int before the division.
            int targetPixelValue = TypeHelper.round(((double) (localPeak * gradientNoiseThreshold)) / 100);

            int maxFirstForegroundHeight = sideAreaHeight;
            int maxLastForegroundHeight = sideAreaHeight;

            int[][] yOut1 = new int[][]{null};
            int[][] yOut2 = new int[][]{null};
            int[][] offsets = new int[][]{null};
            ContourExtractor.extractMasks(image, rect, sideAreaSize, targetPixelValue, yOut1, yOut2, offsets);
            int[] topAreaMask = yOut1[0];
            // The first and third outputs of extractMasks are passed on; walkScanLine indexes the
            // third one per column relative to the rectangle's left edge.
            int[] bottomAreaMask = offsets[0];

            // Both heights start at the full corner height and are only lowered if
            // scanContourEdges finds another segment covering that side's edge column; the first
            // holds the left height and the second the right.
            int[] firstForegroundHeight = new int[]{maxFirstForegroundHeight};
            int[] lastForegroundHeight = new int[]{maxLastForegroundHeight};
            scanContourEdges(complicatedSegments, rect, sideAreaHeight, firstForegroundHeight, lastForegroundHeight);
            int frameHeight = firstForegroundHeight[0];
            int frameWidth = lastForegroundHeight[0];

            Rectangle2 leftSideArea = new Rectangle2(rect.getX(), rect.getY(), sideAreaWidth, frameHeight);
            // The right corner ends one pixel short of the right edge, matching the column layout
            // used by clipOverlaps.
            Rectangle2 rightSideArea = new Rectangle2(rect.getRight() - sideAreaWidth - 1, rect.getY(), sideAreaWidth, frameWidth);

            // Full-width band over the top corners; only segments that touch it are examined for
            // overlaps.
            Rectangle2 topScissorBox = new Rectangle2(rect.getX(), rect.getY(), rect.getWidth(), sideAreaHeight);

            ObjectList<Rectangle2> complicatedLeftSide = new ObjectList<>();
            ObjectList<Rectangle2> complicatedRightSide = new ObjectList<>();
            clipOverlaps(
                complicatedLeftSide,
                complicatedRightSide,
                complicatedSegments,
                rect,
                sideAreaWidth,
                sideAreaHeight,
                topScissorBox,
                sideAreaSize);
            // The full corner areas are appended after the overlap pieces, so each side list holds
            // zero or more clipped intersections followed by the whole corner.
            complicatedRightSide.addItem(rightSideArea.Clone());
            complicatedLeftSide.addItem(leftSideArea.Clone());

            collectSidePoints(
                complicatedLeftSide,
                complicatedRightSide,
                portraitPoints,
                rect,
                pixels,
                topAreaMask,
                bottomAreaMask,
                foregroundStartX,
                localPeak,
                gradientNoiseThreshold);

            Point2[] firstForegroundPixel1 = new Point2[]{firstForegroundPixel};
            Point2[] lastForegroundPixel1 = new Point2[]{lastForegroundPixel};
            // Only the corner width and the two measured heights bound the edge search, so a
            // neighbour that covers a side from row k onward limits that side's search to the
            // first k rows.
            findEdgeExtents(rect, sideAreaWidth, frameHeight, frameWidth, pixels, gradientNoiseThreshold, localPeak, firstForegroundPixel1, lastForegroundPixel1);
            firstForegroundPixel = firstForegroundPixel1[0];
            lastForegroundPixel = lastForegroundPixel1[0];

            addBoundaryRuns(firstForegroundPixel, lastForegroundPixel, rect, portraitPoints);

            collectScanPoints(protrusionPoints, gradientNoiseThreshold, localPeak, rect, pixels);

        }
    }

    /**
     * For each rectangle, adds points along a vertical line from the centre of a box near the top
     * middle down to a point just above the bottom middle. Worked case for a rectangle at 0,0
     * sized 300 by 200: columnHeight 20, box x 150 - 37 = 113, y 20, size 75 by 50, box centre
     * (150, 45), end point (150, 200 - 10 = 190), and createLine gets 10 and 300 as its last two
     * arguments.
     */
    public static void collectEdgePoints(
        RasterImage4 image,
        Rectangle2[] regions,
        ObjectList<Point2> attachedPoints) {
        final double frameWidth = 1F / 4;
        final int page6 = 10;
        final int page7 = 2;
        for (Rectangle2 rect : regions) {
            int columnHeight = rect.getHeight() / page6;
            int innerRectWidth = rect.getWidth();
            int minPoint = TypeHelper.round(frameWidth * innerRectWidth);
            int patchHeight = minPoint / 2;
            int minimumHeight = TypeHelper.round(frameWidth * rect.getHeight());
            int electedHorizontalMiddle = rect.getX() + (innerRectWidth / 2);
            Rectangle2 neuteredContent = new Rectangle2(electedHorizontalMiddle - patchHeight, rect.getY() + columnHeight, minPoint, minimumHeight);

            Point2 midBottom = new Point2(rect.getX() + (innerRectWidth / 2), rect.getBottom() - (columnHeight / page7));
            Point2 innerRectCenter = new Point2(neuteredContent.getX() + (neuteredContent.getWidth() / 2), neuteredContent.getY() + (neuteredContent.getHeight() / 2));
            ObjectList<Point2> points = GeometryUtils.createLine(innerRectCenter.getX(), innerRectCenter.getY(), midBottom.getX(), midBottom.getY(), innerRectWidth / 30, innerRectWidth);
            attachedPoints.addRange(points);
        }
    }

    /**
     * Appends the outline of a box from the rectangle's top-left corner to a point placed a
     * quarter of the way back from the found left edge toward the rectangle edge, and the mirror
     * box on the right. A point equal to the empty point means no box for that side. Example on
     * the left: rect x 100 and edge x 140 give a shift of 10, so the box is 30 wide; on the right,
     * rect right 300 and edge x 260 give a box from x 270, 30 wide.
     */
    private static void addBoundaryRuns(Point2 firstForegroundPixel, Point2 lastForegroundPixel, Rectangle2 rect, ObjectList<Point2> portraitPoints) {
        if (Point2.op_Inequality(firstForegroundPixel, Point2.getEmpty())) {
            int innerMatchDiff = (firstForegroundPixel.getX() - rect.getX()) / 4;
            Point2 edgeExtent = new Point2(firstForegroundPixel.getX() - innerMatchDiff, firstForegroundPixel.getY());

            Rectangle2 matchBox = new Rectangle2(rect.getX(), rect.getY(), edgeExtent.getX() - rect.getX(), edgeExtent.getY() - rect.getY());
            Point2[] boxPoints = GeometryUtils.createRectangleOutline(matchBox);
            portraitPoints.addRange((ArrayUtils.asList(boxPoints)));
        }
        if (Point2.op_Inequality(lastForegroundPixel, Point2.getEmpty())) {
            int rightMargin = (rect.getRight() - lastForegroundPixel.getX()) / 4;
            Point2 offsetPoint = new Point2(rightMargin + lastForegroundPixel.getX(), lastForegroundPixel.getY());

            Rectangle2 matchBox = new Rectangle2(offsetPoint.getX(), rect.getY(), rect.getRight() - offsetPoint.getX(), offsetPoint.getY() - rect.getY());
            Point2[] boxPoints = GeometryUtils.createRectangleOutline(matchBox);
            portraitPoints.addRange(ArrayUtils.asList(boxPoints));
        }
    }

    /**
     * Walks inward column by column from both sides of the rectangle, up to frameWidth columns,
     * until a column holds a pixel at or above the threshold within the first firstForegroundWidth
     * (left) or lastForegroundWidth (right) rows. Each side's result is the last column that had
     * no such pixel, placed at the bottom of its scanned height. If the outermost column already
     * holds foreground, that side's output keeps the value passed in. Example: columns 0 and 1
     * dark, column 2 bright on the left gives (rect.x + 1, rect.y + firstForegroundWidth).
     */
    private static void findEdgeExtents(
        Rectangle2 rect,
        int frameWidth,
        int firstForegroundWidth,
        int lastForegroundWidth,
        int[] pixels,
        int gradientNoiseThreshold,
        int localPeak,
        Point2[] firstForegroundPixel,
        Point2[] lastForegroundPixel) {
        // Despite the names, these hold the rectangle's x, y, width and right edge; the width is
        // the row stride into pixels.
        final int right = rect.getX();
        final int left = rect.getY();
        final int bottom = rect.getWidth();
        final int top = rect.getRight();

        int targetPixelValue = TypeHelper.round(((double) (localPeak * gradientNoiseThreshold)) / 100);
        boolean firstForegroundPixelFound = false;
        boolean lastForegroundPixelFound = false;
        // The loop keeps going while either side is unfinished, but each side stops updating once
        // its own flag is set.
        for (int i = 0; i < frameWidth && (!firstForegroundPixelFound || !lastForegroundPixelFound); i++) {
            int x = right + i;
            int y = top - 1 - i;

            if (!firstForegroundPixelFound) {
                for (int j = 0; j < firstForegroundWidth; j++) {
                    // Compares only the lowest byte of the ARGB value, i.e. the blue channel.
                    int pixelValue = (pixels[(bottom * j) + i]) & 0xFF;
                    if (!(pixelValue >= targetPixelValue)) {
                        continue;
                    }
                    firstForegroundPixelFound = true;
                    break;
                }
            }
            if (!lastForegroundPixelFound) {
                for (int j = 0; j < lastForegroundWidth; j++) {
                    int pixelValue = (pixels[(bottom * j) + bottom - 1 - i]) & 0xFF;
                    if (!(pixelValue >= targetPixelValue)) {
                        continue;
                    }
                    lastForegroundPixelFound = true;
                    break;
                }
            }
            if (!firstForegroundPixelFound) {
                firstForegroundPixel[0] = new Point2(x, left + firstForegroundWidth);
            }
            if (!lastForegroundPixelFound) {
                lastForegroundPixel[0] = new Point2(y, left + lastForegroundWidth);
            }
        }
    }

    /**
     * For each row of the top corner height, tests the rectangle's leftmost and rightmost columns
     * against every other segment. The first row whose point lies inside another segment becomes
     * that side's height, written to frameHeight for the left and frameWidth for the right. A side
     * with no hit keeps the caller's initial value, and a hit on row 0 gives height 0.
     */
    private static void scanContourEdges(
        ObjectList<Rectangle2> complicatedSegments,
        Rectangle2 rect,
        int sideAreaHeight,
        int[] frameHeight,
        int[] frameWidth) {
        boolean foundLeftFrame = false;
        boolean foundRightFrame = false;
        int startTop = rect.getY();
        int startLeft = rect.getX();
        int startRight = rect.getRight() - 1;
        for (int i = 0; i < sideAreaHeight; i++) {
            Point2 topLeft = new Point2(startLeft, startTop + i);
            Point2 bottomLeft = new Point2(startRight, startTop + i);

            if (!foundLeftFrame) { // once left frame height found - don't recalc
                for (Rectangle2 rectangle : complicatedSegments) {
                    // Segments equal to the rectangle itself are skipped so it cannot match its
                    // own edge.
                    if (!Rectangle2.op_Equality(rectangle, rect) && rectangle.contains(topLeft)) {
                        foundLeftFrame = true;
                        frameHeight[0] = (i);
                        break;
                    }
                }
            }

            if (foundRightFrame) {
                continue; // once right frame height found - don't recalc
            }

            for (Rectangle2 rectangle : complicatedSegments) {
                if (Rectangle2.op_Equality(rectangle, rect) || !rectangle.contains(bottomLeft)) {
                    continue;
                }
                foundRightFrame = true;
                frameWidth[0] = (i);
                break;
            }
        }
    }

    /**
     * Collects the parts of this rectangle's top-left and top-right corner boxes that overlap the
     * corner boxes of neighbouring segments touching the top band. A side is marked done when a
     * neighbour lies clearly past it (its opposite corner starts beyond this side's midpoint) or
     * when this rectangle's top is below that neighbour's corner. A done side contributes nothing,
     * including intersections gathered before it was marked. Results are appended to leftAreaRects
     * and rightAreaRects.
     */
    private static void clipOverlaps(
        ObjectList<Rectangle2> leftAreaRects,
        ObjectList<Rectangle2> rightAreaRects,
        ObjectList<Rectangle2> regions,
        Rectangle2 rect,
        int sideAreaWidth,
        int sideAreaHeight,
        Rectangle2 topScissorBox,
        double sideAreaSize) {

        // Despite the names, right is the rectangle's x and left its y; leftArea and rightSide
        // below are also just the top y.
        int right = rect.getX();
        int left = rect.getY();
        Rectangle2 neuteredLeftArea = new Rectangle2(right, left, sideAreaWidth, sideAreaHeight);
        Rectangle2 neuteredRightArea = new Rectangle2(rect.getRight() - sideAreaWidth - 1, left, sideAreaWidth, sideAreaHeight);
        int leftArea = neuteredLeftArea.getY();
        int rightSide = neuteredRightArea.getY();
        final int page4 = 2;
        int leftFrameMidpoint = neuteredLeftArea.getX() + (neuteredLeftArea.getWidth() / page4);
        int rightFrameMidpoint = neuteredRightArea.getX() + (neuteredRightArea.getWidth() / page4);
        ObjectList<Rectangle2> complicatedLeftArea = new ObjectList<>();
        ObjectList<Rectangle2> complicatedRightArea = new ObjectList<>();
        boolean leftSideDone = false;
        boolean rightSideDone = false;
        for (Rectangle2 rectangle : regions) {
            if (Rectangle2.op_Equality(rectangle, rect)) {
                continue;
            }
            if (leftSideDone && rightSideDone) {
                break; // the left and right sides shouldn't have complicated areas
            }
            if (rectangle.intersectsWith(topScissorBox)) {
                int rectangleLeft = rectangle.getX();
                int rectangleTop = rectangle.getY();
                // Each neighbour gets its own quarter-size left and right corner boxes, built the
                // same way as this rectangle's.
                int rectangleHeight = TypeHelper.round(rectangle.getHeight() * sideAreaSize);
                int rectangleWidth = TypeHelper.round(rectangle.getWidth() * sideAreaSize);
                Rectangle2 rectangleRight = new Rectangle2(
                    rectangle.getRight() - rectangleWidth - 1, rectangleTop, rectangleWidth, rectangleHeight);
                Rectangle2 rectangleLeftBase = new Rectangle2(rectangleLeft, rectangleTop, rectangleWidth, rectangleHeight);

                if (!leftSideDone) {
                    if ((right > rectangleLeft && leftFrameMidpoint < rectangleRight.getX())
                        || (leftArea > rectangleRight.getBottom())) {
                        leftSideDone = true;
                    } else { // leftArea is not done and isn't occupied
                        if (neuteredLeftArea.intersectsWith(rectangleRight)) {
                            Rectangle2 intersection = neuteredLeftArea.Clone();
                            // Intersects a clone so the corner box stays intact for later
                            // neighbours.
                            intersection.intersect(rectangleRight);
                            complicatedLeftArea.addItem(intersection);
                        }
                        if (neuteredLeftArea.intersectsWith(rectangleLeftBase)) {
                            Rectangle2 intersection = neuteredLeftArea.Clone();
                            intersection.intersect(rectangleLeftBase);
                            complicatedLeftArea.addItem(intersection);
                        }
                    }
                }

                if (rightSideDone) {
                    continue; // nothing to do
                }
                if ((right < rectangleLeft && rightFrameMidpoint > rectangleLeftBase.getRight())
                    || (rightSide > rectangleLeftBase.getBottom())) {
                    rightSideDone = true;
                } else { // right side is not done and isn't occupied
                    if (neuteredRightArea.intersectsWith(rectangleRight)) {
                        Rectangle2 intersection = neuteredRightArea.Clone();
                        intersection.intersect(rectangleRight);
                        complicatedRightArea.addItem(intersection);
                    }
                    if (neuteredRightArea.intersectsWith(rectangleLeftBase)) {
                        Rectangle2 intersection = neuteredRightArea.Clone();
                        intersection.intersect(rectangleLeftBase);
                        complicatedRightArea.addItem(intersection);
                    }
                }
            }
        }

        // Clearing at the end makes one triggering neighbour override every overlap found for that
        // side.
        if (leftSideDone) {
            complicatedLeftArea.clear();
        }

        if (rightSideDone) {
            complicatedRightArea.clear();
        }

        leftAreaRects.addRange(complicatedLeftArea);
        rightAreaRects.addRange(complicatedRightArea);

    }

    /**
     * Samples four horizontal bands, each an eighth of the height, starting an eighth above the
     * vertical middle. Each row is handed to ContourExtractor.addScanPoints from the horizontal
     * centre with a span of half the width minus one, and later bands make more calls with
     * starting offsets stepped by an eighth of the width: one call in the first band, two in the
     * second and third, three in the last. For a height of 160 the bands cover rows rect.y + 60 to
     * rect.y + 140. A height under 8 gives empty bands and no points.
     */
    private static void collectScanPoints(
        ObjectList<Point2> portraitPoints,
        int gradientNoiseThreshold,
        int localPeak,
        Rectangle2 rect,
        int[] pixels) {
        final int forefingerWidth = 8;

        // Same percentage-of-peak threshold as in splitRegions.
        int targetPixelValue = TypeHelper.round(((double) (localPeak * gradientNoiseThreshold)) / 100);

        int rectangeOutlineVertical = rect.getHeight() / forefingerWidth;

        // middle-to-bottom full scan of outline
        {
            int startY = rect.getHeight() / 2;

            startY -= rectangeOutlineVertical;

            int startX = rect.getX() + (rect.getWidth() / 2);

            for (int i = rect.getY() + startY; i < (rect.getY() + startY) + rectangeOutlineVertical; i++) {
                ContourExtractor.addScanPoints(
                    portraitPoints,
                    rect,
                    pixels,
                    targetPixelValue,
                    0,
                    startX,
                    (rect.getWidth() / 2) - 1,
                    i);
            }

            int sideSidePadding = rect.getWidth() / forefingerWidth;

            // Moves the start down by one band height so the bands follow each other without
            // overlap.
            startY += rectangeOutlineVertical; // next band

            // middle slice
            for (int i = rect.getY() + startY; i < (rect.getY() + startY) + rectangeOutlineVertical; i++) {
                ContourExtractor.addScanPoints(
                    portraitPoints,
                    rect,
                    pixels,
                    targetPixelValue,
                    0,
                    startX,
                    (rect.getWidth() / 2) - 1,
                    i);
                ContourExtractor.addScanPoints(
                    portraitPoints,
                    rect,
                    pixels,
                    targetPixelValue,
                    0 + sideSidePadding,
                    startX,
                    (rect.getWidth() / 2) - 1,
                    i);
            }

            startY += rectangeOutlineVertical;
            // middle slice
            for (int i = rect.getY() + startY; i < (rect.getY() + startY) + rectangeOutlineVertical; i++) {
                ContourExtractor.addScanPoints(
                    portraitPoints,
                    rect,
                    pixels,
                    targetPixelValue,
                    0,
                    startX,
                    (rect.getWidth() / 2) - 1,
                    i);
                ContourExtractor.addScanPoints(
                    portraitPoints,
                    rect,
                    pixels,
                    targetPixelValue,
                    0 + sideSidePadding,
                    startX,
                    (rect.getWidth() / 2) - 1,
                    i);
            }

            startY += rectangeOutlineVertical;
            // bottom slice
            for (int i = rect.getY() + startY; i < (rect.getY() + startY) + rectangeOutlineVertical; i++) {
                ContourExtractor.addScanPoints(
                    portraitPoints,
                    rect,
                    pixels,
                    targetPixelValue,
                    0,
                    startX,
                    (rect.getWidth() / 2) - 1,
                    i);
                ContourExtractor.addScanPoints(
                    portraitPoints,
                    rect,
                    pixels,
                    targetPixelValue,
                    0 + sideSidePadding,
                    startX,
                    (rect.getWidth() / 2) - 1,
                    i);
                ContourExtractor.addScanPoints(
                    portraitPoints,
                    rect,
                    pixels,
                    targetPixelValue,
                    0 + (sideSidePadding * 2),
                    startX,
                    (rect.getWidth() / 2) - 1,
                    i);
            }
        }
    }

    /**
     * Starts six downward walks in each left and right area: top centre, top edge, and four starts
     * at half height (centre, outer edge, and centre plus or minus a quarter width). Starts on the
     * top row walk the full area height and starts at half height walk half of it. Example for a
     * left area at x 100, y 50, 40 by 20: starts (120,50), (120,60), (100,50), (100,60), (110,60)
     * and (130,60). Right areas are mirrored from their right edge, with the outer start at right
     * minus one so it stays inside the rectangle.
     */
    private static void collectSidePoints(
        ObjectList<Rectangle2> complicatedLeftSide,
        ObjectList<Rectangle2> complicatedRightSide,
        ObjectList<Point2> protrusionPoints,
        Rectangle2 rect,
        int[] pixels,
        int[] yOut1,
        int[] offsets,
        int foregroundStartX,
        int localPeak,
        int gradientNoiseThreshold) {

        final int eyeShadowFingers = 4;
        int targetPixelValue = TypeHelper.round(((double) (localPeak * gradientNoiseThreshold)) / 100);
        // LEFT
        for (Rectangle2 outline : complicatedLeftSide) {
            int regionHeight = outline.getHeight();
            int regionWidth = outline.getWidth();
            // Here top holds the area's x and left its y.
            int top = outline.getLeft();
            int left = outline.getY();

            walkScanLine(
                new Point2(top + (regionWidth / 2), left), // top center
                protrusionPoints,
                rect,
                regionHeight,
                pixels,
                yOut1,
                offsets,
                foregroundStartX,
                targetPixelValue);
            walkScanLine(
                new Point2(top + (regionWidth / 2), left + (regionHeight / 2)), // center
                protrusionPoints,
                rect,
                regionHeight / 2,
                pixels,
                yOut1,
                offsets,
                foregroundStartX,
                targetPixelValue);
            walkScanLine(
                new Point2(top, left), // top left
                protrusionPoints,
                rect,
                regionHeight,
                pixels,
                yOut1,
                offsets,
                foregroundStartX,
                targetPixelValue);
            walkScanLine(
                new Point2(top, left + (regionHeight / 2)), // middle left
                protrusionPoints,
                rect,
                regionHeight / 2,
                pixels,
                yOut1,
                offsets,
                foregroundStartX,
                targetPixelValue);
            walkScanLine(
                new Point2(top + (regionWidth / 2) - regionWidth / eyeShadowFingers, left + (regionHeight / 2)), // center - 1/4 width
                protrusionPoints,
                rect,
                regionHeight / 2,
                pixels,
                yOut1,
                offsets,
                foregroundStartX,
                targetPixelValue);
            walkScanLine(
                new Point2(top + (regionWidth / 2) + regionWidth / eyeShadowFingers, left + (regionHeight / 2)), // center + 1/4 width
                protrusionPoints,
                rect,
                regionHeight / 2,
                pixels,
                yOut1,
                offsets,
                foregroundStartX,
                targetPixelValue);
        }

        // RIGHT
        for (Rectangle2 rectangle : complicatedRightSide) {
            int regionHeight = rectangle.getHeight();
            int regionWidth = rectangle.getWidth();
            // Here top holds the area's right edge and left its y.
            int top = rectangle.getRight();
            int left = rectangle.getY();

            walkScanLine(
                new Point2(top - (regionWidth / 2), left), // top center
                protrusionPoints,
                rect,
                regionHeight,
                pixels,
                yOut1,
                offsets,
                foregroundStartX,
                targetPixelValue);
            walkScanLine(
                new Point2(top - (regionWidth / 2), left + (regionHeight / 2)), // center
                protrusionPoints,
                rect,
                regionHeight / 2,
                pixels,
                yOut1,
                offsets,
                foregroundStartX,
                targetPixelValue);
            walkScanLine(
                new Point2(top - 1, left), // top right
                protrusionPoints,
                rect,
                regionHeight,
                pixels,
                yOut1,
                offsets,
                foregroundStartX,
                targetPixelValue);
            walkScanLine(
                new Point2(top - 1, left + (regionHeight / 2)), // middle right
                protrusionPoints,
                rect,
                regionHeight / 2,
                pixels,
                yOut1,
                offsets,
                foregroundStartX,
                targetPixelValue);
            walkScanLine(
                new Point2(top - (regionWidth / 2) - regionWidth / eyeShadowFingers, left + (regionHeight / 2)), // center - 1/4 width
                protrusionPoints,
                rect,
                regionHeight / 2,
                pixels,
                yOut1,
                offsets,
                foregroundStartX,
                targetPixelValue);
            walkScanLine(
                new Point2(top - (regionWidth / 2) + regionWidth / eyeShadowFingers, left + (regionHeight / 2)), // center + 1/4 width
                protrusionPoints,
                rect,
                regionHeight / 2,
                pixels,
                yOut1,
                offsets,
                foregroundStartX,
                targetPixelValue);
        }
    }

    /**
     * Spreads outward from the start column one column per step in both directions. For each
     * column it walks down up to regionHeight rows and adds every point whose lowest byte is below
     * the threshold, stopping at the first brighter pixel. A direction ends once it leaves the
     * rectangle or its column value in offsets falls below foregroundStartX. At offset 0 both
     * directions scan the start column. Rows are not bounds-checked, so the start y plus
     * regionHeight must stay inside the rectangle for the pixel index to be valid.
     */
    private static void walkScanLine(
        Point2 point,
        ObjectList<Point2> protrusionPoints,
        Rectangle2 rect,
        int regionHeight,
        int[] pixels,
        int[] yOut1,
        int[] offsets,
        int foregroundStartX,
        int targetPixelValue) {
        int offset = 0;
        boolean atTheLeftEdge = false;
        boolean atTheRightEdge = false;
        int absoluteRight = rect.getRight();
        int absoluteLeft = rect.getX();
        int xMin = rect.getLeft();
        int yMin = rect.getY();
        int width = rect.getWidth();
        while (!atTheLeftEdge || !atTheRightEdge) {
            // stop each direction once it leaves the rect
            if ((point.getX() + offset) >= absoluteRight) {
                atTheRightEdge = true;
            }
            if ((point.getX() - offset) < xMin) {
                atTheLeftEdge = true;
            }
            if (atTheLeftEdge && atTheRightEdge) {
                break;
            }
            if (!atTheRightEdge) {
                // offsets holds one value per column, indexed relative to the rectangle's left
                // edge.
                if (offsets[point.getX() - absoluteLeft + offset] >= foregroundStartX) {
                    for (int i = 0; i < regionHeight; i++) {
                        int pointX = point.getX() + offset;
                        int pointY = point.getY() + i;
                        int pixelX = point.getX() - absoluteLeft + offset;
                        int pixelY = point.getY() - yMin + i;
                        final int bitmapBitsInOneByte = 8;
                        // Masks with 0xFF, the blue channel of the ARGB value.
                        int pixelValue = (pixels[(width * pixelY) + pixelX]) & ((1 << bitmapBitsInOneByte) - 1);
                        if (pixelValue < targetPixelValue) {
                            protrusionPoints.addItem(new Point2(pointX, pointY));
                        } else {
                            break;
                        }
                    }
                } else {
                    atTheRightEdge = true;
                }

            }
            if (!atTheLeftEdge) {
                if (offsets[point.getX() - absoluteLeft - offset] >= foregroundStartX) {
                    for (int i = 0; i < regionHeight; i++) {
                        int pointX = point.getX() - offset;
                        int pointY = point.getY() + i;
                        int pixelX = point.getX() - absoluteLeft - offset;
                        int pixelY = point.getY() - yMin + i;
                        final int bitmapBitsInOneByte = 8;
                        int pixelValue = (pixels[(width * pixelY) + pixelX]) & ((1 << bitmapBitsInOneByte) - 1);
                        if (pixelValue < targetPixelValue) {
                            protrusionPoints.addItem(new Point2(pointX, pointY));
                        } else {
                            break;
                        }
                    }
                } else {
                    atTheLeftEdge = true;
                }
            }
            offset++;
        }
    }

    private RegionSplitter() {
    }
}
