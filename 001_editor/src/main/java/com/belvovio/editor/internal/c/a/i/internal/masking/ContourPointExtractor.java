/*
 * Gathers seed points for segmenting each given rectangle of a grayscale raster, working on the
 * rectangle's own row-major pixel buffer and a brightness limit derived from it. For every
 * rectangle, processRectangles measures per-column deviations and trims the left and right
 * top-corner strips where neighbouring rectangles cover the edges. It adds clipped strips from
 * overlapping neighbours and grows downward runs of below-limit pixels from fixed start points in
 * those strips into contourPoints. It then finds the outermost below-limit columns of each corner
 * strip and adds the points of a corner rectangle built from them. It also samples a band of rows
 * around the middle into pointsForSearch, while collectEdgePoints separately adds points along a
 * vertical centre line. The class has no fields, and every helper writes only into the lists
 * passed to it.
 */
package com.belvovio.editor.internal.c.a.i.internal.masking;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.geometry.GeometryHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Holds only static methods; the private constructor at the end stops instances being made.
 */
public final class ContourPointExtractor {

    /**
     * Handles each rectangle on its own, in array order. unavailableRectangles supplies the
     * neighbours used for trimming and clipping, and entries equal to the current rectangle are
     * ignored. contourPoints collects run and corner points, while pointsForSearch collects the
     * middle-band samples. threshold is a percentage of the pixel total, and an empty array adds
     * nothing.
     */
    public static void processRectangles(final Rectangle[]        rectangleArray,
                                         final RasterImage        sourceImage,
                                         final List<Rectangle>    unavailableRectangles,
                                         final List<Point>        contourPoints,
                                         final List<Point>        pointsForSearch,
                                         final int                threshold) {
        // 0.25 sizes the corner strips and is handed on to computeDeviationPercents and
        // splitRectangleBorders. radius is passed down as the minimum column deviation that
        // scanHorizontalRun needs to keep widening a run.
        final double    percentLeftRightBorders = 0.25;
        final int       radius = 30;

        // Thresholds of zero or less become 1, so the limit is never below total / 100.
        final int minThreshold = (threshold < 1) ?  1 : threshold;

        for (final Rectangle rectangle: rectangleArray) {
            Point leftBorderPoint = Point.getEmpty();
            Point rightBorderPoint = Point.getEmpty();

            // Example: an 80x40 rectangle gives borderWidth 20 and borderHeight 10.
            final int borderHeight = TypeHelper.castToInt32(rectangle.getHeight() * percentLeftRightBorders);
            final int borderWidth = TypeHelper.castToInt32(rectangle.getWidth() * percentLeftRightBorders);

            // The buffer covers only this rectangle, row by row with a stride of its width, so
            // every helper indexes it as row * width + column relative to the rectangle's corner.
            final int[]  pixels = sourceImage.loadArgb32Pixels(rectangle);
            final int    total = RegionSegmenter.foldPixelBytes(pixels);
            // Example: total 200 with threshold 10 gives limit 20. findEdgeSeeds,
            // sampleRectanglePoints and scanRectangleColumns recompute this same value from total
            // and minThreshold.
            final int    limit = TypeHelper.castToInt32((total * minThreshold) / 100.0);

            int topOffset = borderHeight;
            int lastRowPos = borderHeight;

            // These one-element arrays act as out-parameters for computeDeviationPercents. The
            // third result becomes basePoints2, the per-column array that scanHorizontalRun
            // compares with radius.
            final int[][] topDeviationInPercents = { null };
            final int[][] topDeviationInConstraints = { null };
            final int[][] rightDeviationInPercents = { null };

            RegionSegmenter.computeDeviationPercents(
                    sourceImage, rectangle, percentLeftRightBorders, limit, topDeviationInPercents, topDeviationInConstraints, rightDeviationInPercents);

            final int[] basePoints = topDeviationInPercents[0];
            final int[] basePoints2 = rightDeviationInPercents[0];

            // Both holders start at borderHeight; findNeighbourOverlap lowers each to the first
            // row where another rectangle covers the left or right edge.
            final int[] rowPos2 = { topOffset };
            final int[] rowPos3 = { lastRowPos };

            findNeighbourOverlap(unavailableRectangles, rectangle, borderHeight, rowPos2, rowPos3);

            topOffset = rowPos2[0];
            lastRowPos = rowPos3[0];

            // The left strip is topOffset rows tall and the right strip lastRowPos rows tall, so
            // each stops where a neighbour starts covering that edge. The right strip spans
            // columns getRight() - borderWidth - 1 to getRight() - 2.
            final Rectangle leftBorder = new Rectangle(
                    rectangle.getX(), rectangle.getY(), borderWidth, topOffset);
            final Rectangle rightBorder = new Rectangle(
                    rectangle.getRight() - borderWidth - 1, rectangle.getY(), borderWidth, lastRowPos);
            // The full-width top band decides which unavailable rectangles splitRectangleBorders
            // looks at.
            final Rectangle topBorder = new Rectangle(
                    rectangle.getX(), rectangle.getY(), rectangle.getWidth(), borderHeight);

            final List<Rectangle> leftBorders = new List<>();
            final List<Rectangle> rightBorders = new List<>();

            // Clipped neighbour pieces go in first and the rectangle's own trimmed strips are
            // appended after, so each list holds at least one strip. The clones give the lists
            // their own copies.
            splitRectangleBorders(leftBorders, rightBorders, unavailableRectangles, rectangle, borderWidth, borderHeight, topBorder, percentLeftRightBorders);

            rightBorders.addItem(rightBorder.Clone());
            leftBorders.addItem(leftBorder.Clone());

            // radius fills the slot named sixPercentOfHeight.
            sampleRectanglePoints(leftBorders, rightBorders, contourPoints, rectangle, pixels, basePoints, basePoints2, radius, total, minThreshold);

            // The holders start as Point.getEmpty(), and addBorderRects skips any seed left at
            // that value.
            final Point[] pointRef4 = { leftBorderPoint };
            final Point[] pointRef5 = { rightBorderPoint };

            findEdgeSeeds(rectangle, borderWidth, topOffset, lastRowPos, pixels, minThreshold, total, pointRef4, pointRef5);

            leftBorderPoint = pointRef4[0];
            rightBorderPoint = pointRef5[0];

            // This must follow findEdgeSeeds, whose seeds depend on the trimmed strip heights from
            // findNeighbourOverlap.
            addBorderRects(leftBorderPoint, rightBorderPoint, rectangle, contourPoints);
            // These samples go to pointsForSearch, not to contourPoints.
            scanRectangleColumns(pointsForSearch, minThreshold, total, rectangle, pixels);
        }
    }

    /**
     * For each rectangle, adds the points of one line from the centre of a quarter-sized snippet
     * near the top down to just above the bottom edge.
     */
    public static void collectEdgePoints(final RasterImage            image,
                                   		 final Rectangle[]            rects,
                                   		 final List<Point>            pointsForSearch) {
        final double percentageForDebug = (double)0.25;

        for (final Rectangle rectangle: rects) {
            // Example: rectangle (0,0,120,100) gives topShift 10, sampleWidth 30 and sampleHeight
            // 25, so the snippet is (45,10,30,25) with centre (60,22). The line ends at (60,95)
            // and the last two arguments are 4 and 120. The snippet centre x always equals
            // centerX, so the line is vertical.
            final int topShift = rectangle.getHeight() / 10;
            final int width = rectangle.getWidth();
            final int sampleWidth = TypeHelper.castToInt32(width * percentageForDebug);
            final int snippetHalfWidth = sampleWidth / 2;
            final int sampleHeight = TypeHelper.castToInt32(rectangle.getHeight() * percentageForDebug);
            final int centerX = rectangle.getX() + (width / 2);
            final Rectangle sampleSnippet = new Rectangle
                    (centerX - snippetHalfWidth, rectangle.getY() + topShift, sampleWidth, sampleHeight);
            final Point startPoint = new Point(rectangle.getX() + width / 2, rectangle.getBottom() - (topShift / 2));
            final Point startPointOfSnippet = new Point(
                    sampleSnippet.getX() + sampleSnippet.getWidth() / 2, sampleSnippet.getY() + sampleSnippet.getHeight() / 2);
            pointsForSearch.addRange(GeometryHelper.getLinePoints
                (startPointOfSnippet.getX(), startPointOfSnippet.getY(),
                 startPoint.getX(), startPoint.getY(), width / 30, width));
        }
    }

    /**
     * Each seed that was found yields a rectangle from the matching top corner of rect to a
     * quarter of the way from the seed back towards that side. Its height is seed.y - rect.y,
     * which is the trimmed strip height. All of its points are added.
     */
    private static void addBorderRects(
            final Point       leftPoint,
            final Point       rightPoint,
            final Rectangle   rect,
            final List<Point> pointsForSearch) {
        if (Point.op_Inequality(leftPoint, Point.getEmpty())) {
            // Example: rect.getX() 100 and seed x 120 give numberBetween 5, so the rectangle is 15
            // wide and starts at x 100.
            final int numberBetween = (leftPoint.getX() - rect.getX()) / 4;
            final Point rightPoint2 = new Point(leftPoint.getX() - numberBetween, leftPoint.getY());
            final Rectangle baseRect = new Rectangle(
                    rect.getX(), rect.getY(), rightPoint2.getX() - rect.getX(), rightPoint2.getY() - rect.getY());
            pointsForSearch.addRange(GeometryHelper.getRectanglePoints(baseRect));
        }

        if (Point.op_Inequality(rightPoint, Point.getEmpty())) {
            // Example: rect.getRight() 300 and seed x 280 give numberBetween2 5, so the rectangle
            // starts at x 285 and is 15 wide.
            final int numberBetween2 = (rect.getRight() - rightPoint.getX()) / 4;
            final Point leftPoint2 = new Point(rightPoint.getX() + numberBetween2, rightPoint.getY());
            final Rectangle baseRect2 = new Rectangle(
                    leftPoint2.getX(), rect.getY(), rect.getRight() - leftPoint2.getX(), leftPoint2.getY() - rect.getY());
            pointsForSearch.addRange(GeometryHelper.getRectanglePoints(baseRect2));
        }
    }

    /**
     * Walks the columns of the left strip from the outer edge inward and the right strip from its
     * outer edge inward. Each side stops at the first column that has a pixel whose low byte
     * reaches the limit. The seed is the last column before that one, placed at the strip's bottom
     * row. If the very first column already reaches the limit, the seed is left unchanged.
     */
    private static void findEdgeSeeds
                            (final Rectangle        rect,
                             final int              borderWidth,
                             final int              rowPos2,
                             final int              rowPos3,
                             final int[]            pixels,
                             final int              threshold,
                             final int              total,
                             final Point[]          outPoint1,
                             final Point[]          outPoint2) {
        final int x = rect.getX();
        final int y = rect.getY();
        final int numberOfPixels = rect.getWidth();
        final int right = rect.getRight();

        // This equals the limit used in processRectangles for the same total and threshold.
        final int border = TypeHelper.castToInt32((total * threshold) / 100.0);
        boolean isFoundNonEmpty1 = false;
        boolean isFoundNonEmpty2 = false;

        // Checks at most borderWidth columns and stops early once both sides have hit a bright
        // column.
        for (int i = 0; i < borderWidth; i++) {
            if (isFoundNonEmpty1 && isFoundNonEmpty2) {
                break;
            }
			final int curr_x = x + i;
            final int curr_x2 = right - 1 - i;

            if (!isFoundNonEmpty1) {
                // Only rows above rowPos2, the trimmed height of the left strip, are checked.
                for (int k = 0; k < rowPos2; k++) {
					int index = k * numberOfPixels + i;
                    if ((pixels[index] & 0xff) >= border) {
                        isFoundNonEmpty1 = true;
						break;
                    }
                }
            }

            if (!isFoundNonEmpty2) {
                for (int l = 0; l < rowPos3; l++) {
					// The index counts columns from the right end of the buffer, which matches
					// curr_x2 = right - 1 - i.
					int index = l * numberOfPixels + (numberOfPixels - 1 - i);
                    if ((pixels[index] & 0xff) >= border) {
                        isFoundNonEmpty2 = true;
						break;
                    }
                }
            }

            // The seed is rewritten on every column until the side is found. Example: columns 0 to
            // 2 stay below the limit and column 3 does not, so the seed ends at (x + 2, y +
            // rowPos2).
            if (!isFoundNonEmpty1) {
                outPoint1[0] = new Point(curr_x, y + rowPos2);
            }
            if (!isFoundNonEmpty2) {
                outPoint2[0] = new Point(curr_x2, y + rowPos3);
            }
        }
    }

    /**
     * For each of the first dim rows, checks whether another rectangle contains the point on the
     * left edge or on the right edge (column getRight() - 1). The flag named bOverlapLeft tracks
     * the right-edge point and fills posHigh, while bOverlapRight tracks the left-edge point and
     * fills posLow.
     */
    private static void findNeighbourOverlap(final List<Rectangle> rects,
                                             final Rectangle currentRect,
                                             final int dim,
                                             final int[] posLow,
                                             final int[] posHigh) {
        boolean bOverlapLeft = false;
        boolean bOverlapRight = false;
        final int currentRectY = currentRect.getY();
        final int left = currentRect.getX();
        final int right = currentRect.getRight() - 1;
        // Each output is set at most once, at the first row with a hit. It keeps the caller's
        // value if no row hits or dim is zero or less.
        for (int loop = 0; loop < dim; ++loop) {
            final Point leftPoint = new Point(left, currentRectY + loop);
            final Point rightPoint = new Point(right, currentRectY + loop);
            if (!bOverlapLeft) {
                final Iterator<Rectangle> iterator = rects.iterator();
                try {
                    while (iterator.hasNext()) {
                        final Rectangle rectangle = iterator.next();
                        // The equality test skips the current rectangle and any equal copy of it
                        // in the list.
                        if (!Rectangle.op_Equality(rectangle, currentRect) && rectangle.contains(rightPoint)) {
                            bOverlapLeft = true;
                            posHigh[0] = loop;
                            break;
                        }
                    }
                } finally {
                    // Iterators that implement IDisposable are disposed even when the loop exits
                    // early or throws; the same pattern appears in every loop over a list.
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
            if (!bOverlapRight) {
                final Iterator<Rectangle> iterator2 = rects.iterator();
                try {
                    while (iterator2.hasNext()) {
                        final Rectangle rectangle2 = iterator2.next();
                        if (!Rectangle.op_Equality(rectangle2, currentRect) && rectangle2.contains(leftPoint)) {
                            bOverlapRight = true;
                            posLow[0] = loop;
                            break;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator2, IDisposable.class)) {
                        ((IDisposable) iterator2).dispose();
                    }
                }
            }
        }

    }

    /**
     * For each unavailable rectangle that meets the top band, clips the full-height corner strips
     * against that neighbour's own top-left and top-right quarter strips. The pieces are appended
     * to leftBorders and rightBorders. A side that meets its give-up condition contributes nothing
     * at all.
     */
    private static void splitRectangleBorders(
           final List<Rectangle>            leftBorders,
           final List<Rectangle>            rightBorders,
      	   final List<Rectangle>            unavailableRectangles,
           final Rectangle            		currentRect, 
		   final int            			borderWidth,
		   final int            			borderHeight,
           final Rectangle                  topBorder,
           final double            		percentage) {
        final int left = currentRect.getX();
        final int top = currentRect.getY();

        // These local strips use the full borderHeight, not the trimmed heights from
        // findNeighbourOverlap.
        final Rectangle leftBorder = new Rectangle(left, top, borderWidth, borderHeight);
        final Rectangle rightBorder = new Rectangle(currentRect.getRight() - borderWidth - 1, top, borderWidth, borderHeight);
        final int rightBorderY = rightBorder.getY();
        final int leftBorderY = leftBorder.getY();
        final int leftBorderX = leftBorder.getX() + leftBorder.getWidth() / 2;
        final int rightBorderX = rightBorder.getX() + rightBorder.getWidth() / 2;
        final List<Rectangle> leftNew = new List<>();
        final List<Rectangle> rightNew = new List<>();
        boolean leftMade = false;
        boolean rightMade = false;
        final Iterator<Rectangle> iterator = unavailableRectangles.iterator();
        try {
            while (iterator.hasNext()) {
                final Rectangle r = iterator.next();
                if (Rectangle.op_Equality(r, currentRect)) {
                    continue;
                }
                // Once both sides have given up, the remaining rectangles cannot add anything.
                if (leftMade && rightMade) {
                    break;
                }
                if (!r.intersectsWith(topBorder)) {
                    continue;
                }
                final int x1 = r.getX();
                final int y1 = r.getY();
                // The variable width comes from the neighbour's height and height from its width,
                // so leftR and rightR are the neighbour's corner strips built like
                // processRectangles' strips. Example: a 40x20 neighbour at (x1, y1) gives leftR
                // (x1, y1, 10, 5).
                final int width = TypeHelper.castToInt32(r.getHeight() * percentage);
                final int height = TypeHelper.castToInt32(r.getWidth() * percentage);
                final Rectangle rightR = new Rectangle(r.getRight() - height - 1, y1, height, width);
                final Rectangle leftR = new Rectangle(x1, y1, height, width);
                if (!leftMade) {
                    // The left side gives up when the neighbour starts left of currentRect and its
                    // right corner strip lies right of the left strip's centre, or when
                    // currentRect's top is below that strip's bottom. Pieces gathered before this
                    // are also dropped by the clear below.
                    if ((left > x1 && leftBorderX < rightR.getX()) || leftBorderY > rightR.getBottom()) {
                        leftMade = true;
                    } else {
                        if (leftBorder.intersectsWith(rightR)) {
                            final Rectangle intersectionLeft = leftBorder.Clone();
                            // intersect changes the clone in place, leaving leftBorder intact for
                            // later neighbours.
                            intersectionLeft.intersect(rightR);
                            leftNew.addItem(intersectionLeft);
                        }
                        if (leftBorder.intersectsWith(leftR)) {
                            final Rectangle intersectionLeft = leftBorder.Clone();
                            intersectionLeft.intersect(leftR);
                            leftNew.addItem(intersectionLeft);
                        }
                    }
                }
                if (!rightMade) {
                    // The right side uses the mirrored give-up test, against the neighbour's left
                    // corner strip and the right strip's centre.
                    if ((left < x1 && rightBorderX > leftR.getRight()) || rightBorderY > leftR.getBottom()) {
                        rightMade = true;
                    } else {
                        if (rightBorder.intersectsWith(rightR)) {
                            final Rectangle intersectionRight = rightBorder.Clone();
                            intersectionRight.intersect(rightR);
                            rightNew.addItem(intersectionRight);
                        }
                        if (!rightBorder.intersectsWith(leftR)) {
                            continue;
                        }
                        final Rectangle intersectionRight = rightBorder.Clone();
                        intersectionRight.intersect(leftR);
                        rightNew.addItem(intersectionRight);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // A side that gave up discards every piece, even those from earlier neighbours.
        if (leftMade) {
            leftNew.clear();
        }
        if (rightMade) {
            rightNew.clear();
        }
        leftBorders.addRange(leftNew);
        rightBorders.addRange(rightNew);

    }

    /**
     * Samples four bands of rows, each height / 8 tall, starting at height / 2 - height / 8, at
     * one, two, two and three column offsets. Example: height 80 and width 64 give bands at
     * relative rows 30-39, 40-49, 50-59 and 60-69, with offsets 0, 8 and 16. All calls get centerX
     * and half the width minus 1.
     */
    private static void scanRectangleColumns
            (final List<Point> pointsForSearch, final int threshold, final int total, final Rectangle rect, final int[] pixels) {
        final int limitNumber = TypeHelper.castToInt32((total * threshold) / 100.0);
        final int tenPercentOfHeight = rect.getHeight() / 8;
        final int offset = rect.getHeight() / 2 - tenPercentOfHeight;
        final int newHeight = tenPercentOfHeight;
        final int tenPercentOfWidth = rect.getWidth() / 8;
        final int centerX = rect.getX() + rect.getWidth() / 2;
        final int rectWidth = rect.getWidth() / 2;
        // Four consecutive bands below the middle of the rectangle, each band sampled at one more column offset
        for (int k = rect.getY() + offset; k < rect.getY() + offset + newHeight; ++k) {
            RegionSegmenter.traceBoundaryPoints(pointsForSearch, rect, pixels, limitNumber, 0, centerX, rectWidth - 1, k);
        }
        // Each band starts where the previous one ends.
        final int threePercentOfHeight = offset + newHeight;
        final int threePercentPlusFive = threePercentOfHeight + newHeight;
        for (int l = rect.getY() + threePercentOfHeight; l < rect.getY() + threePercentPlusFive; ++l) {
            final int newPosX = 0;
            RegionSegmenter.traceBoundaryPoints(pointsForSearch, rect, pixels, limitNumber, newPosX, centerX, rectWidth - 1, l);
            RegionSegmenter.traceBoundaryPoints(pointsForSearch, rect, pixels, limitNumber, newPosX + tenPercentOfWidth, centerX, rectWidth - 1, l);
        }
        final int fivePercentOfHeight = threePercentOfHeight + newHeight;
        final int fivePercentPlusFive = fivePercentOfHeight + newHeight;
        for (int m = rect.getY() + fivePercentOfHeight; m < rect.getY() + fivePercentPlusFive; ++m) {
            final int newPosX2 = 0;
            RegionSegmenter.traceBoundaryPoints(pointsForSearch, rect, pixels, limitNumber, newPosX2, centerX, rectWidth - 1, m);
            RegionSegmenter.traceBoundaryPoints(pointsForSearch, rect, pixels, limitNumber, newPosX2 + tenPercentOfWidth, centerX, rectWidth - 1, m);
        }
        final int sevenPercentOfHeight = fivePercentOfHeight + newHeight;
        final int sevenPercentPlusFive = sevenPercentOfHeight + newHeight;
        for (int m2 = rect.getY() + sevenPercentOfHeight; m2 < rect.getY() + sevenPercentPlusFive; ++m2) {
            final int newPosX3 = 0;
            RegionSegmenter.traceBoundaryPoints(pointsForSearch, rect, pixels, limitNumber, newPosX3, centerX, rectWidth - 1, m2);
            RegionSegmenter.traceBoundaryPoints(pointsForSearch, rect, pixels, limitNumber, newPosX3 + tenPercentOfWidth, centerX, rectWidth - 1, m2);
            // Only the last band adds a third offset of 2 * width / 8.
            RegionSegmenter.traceBoundaryPoints(pointsForSearch, rect, pixels, limitNumber, newPosX3 + 2 * tenPercentOfWidth, centerX, rectWidth - 1, m2);
        }
    }

    /**
     * Starts six runs in every left piece and six mirrored runs in every right piece. Full-height
     * runs begin on the top row and half-height runs begin at the middle row. Example: a left
     * piece (100,50,20,16) starts at (110,50) and (100,50) with 16 rows, and at (110,58),
     * (100,58), (105,58) and (115,58) with 8 rows.
     */
    private static void sampleRectanglePoints( final List<Rectangle>            outRects1,
                                               final List<Rectangle>            outRects2,
                                               final List<Point>            	pointsForSearch,
                                               final Rectangle            		currentRect,
                                               final int[]            			pixels,
                                               final int[]            			deviationInPercents,
                                               final int[]            			deviationInConstraints,
                                               final int                        sixPercentOfHeight,
                                               final int                        total,
                                               final int                        threshold) {
        // This equals the limit computed in processRectangles.
        final int border = TypeHelper.castToInt32((total * threshold) / 100.0);
        final Iterator<Rectangle> iterator = outRects1.iterator();
        try {
            while (iterator.hasNext()) {
                final Rectangle rectangle = iterator.next();
                final int height = rectangle.getHeight();
                final int width = rectangle.getWidth();
                final int x = rectangle.getLeft();
                final int y = rectangle.getY();
                scanHorizontalRun(new Point(x + width / 2, y), pointsForSearch, currentRect, height, pixels, deviationInPercents, deviationInConstraints, sixPercentOfHeight, border);
                scanHorizontalRun(new Point(x + width / 2, y + height / 2), pointsForSearch, currentRect, height / 2, pixels, deviationInPercents, deviationInConstraints, sixPercentOfHeight, border);
                scanHorizontalRun(new Point(x, y), pointsForSearch, currentRect, height, pixels, deviationInPercents, deviationInConstraints, sixPercentOfHeight, border);
                scanHorizontalRun(new Point(x, y + height / 2), pointsForSearch, currentRect, height / 2, pixels, deviationInPercents, deviationInConstraints, sixPercentOfHeight, border);
                scanHorizontalRun(new Point(x + width / 2 - width / 4, y + height / 2), pointsForSearch, currentRect, height / 2, pixels, deviationInPercents, deviationInConstraints, sixPercentOfHeight, border);
                scanHorizontalRun(new Point(x + width / 2 + width / 4, y + height / 2), pointsForSearch, currentRect, height / 2, pixels, deviationInPercents, deviationInConstraints, sixPercentOfHeight, border);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        final Iterator<Rectangle> iterator2 = outRects2.iterator();
        try {
            while (iterator2.hasNext()) {
                final Rectangle r = iterator2.next();
                final int height2 = r.getHeight();
                final int width2 = r.getWidth();
                final int right = r.getRight();
                final int y2 = r.getY();
                // Right pieces are measured from getRight(), with the edge run at getRight() - 1
                // so it stays inside the piece.
                scanHorizontalRun(new Point(right - width2 / 2, y2), pointsForSearch, currentRect, height2, pixels, deviationInPercents, deviationInConstraints, sixPercentOfHeight, border);
                scanHorizontalRun(new Point(right - width2 / 2, y2 + height2 / 2), pointsForSearch, currentRect, height2 / 2, pixels, deviationInPercents, deviationInConstraints, sixPercentOfHeight, border);
                scanHorizontalRun(new Point(right - 1, y2), pointsForSearch, currentRect, height2, pixels, deviationInPercents, deviationInConstraints, sixPercentOfHeight, border);
                scanHorizontalRun(new Point(right - 1, y2 + height2 / 2), pointsForSearch, currentRect, height2 / 2, pixels, deviationInPercents, deviationInConstraints, sixPercentOfHeight, border);
                scanHorizontalRun(new Point(right - width2 / 2 - width2 / 4, y2 + height2 / 2), pointsForSearch, currentRect, height2 / 2, pixels, deviationInPercents, deviationInConstraints, sixPercentOfHeight, border);
                scanHorizontalRun(new Point(right - width2 / 2 + width2 / 4, y2 + height2 / 2), pointsForSearch, currentRect, height2 / 2, pixels, deviationInPercents, deviationInConstraints, sixPercentOfHeight, border);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }

    }

    /**
     * Widens left and right from currentPoint, one column per step, within the rectangle given as
     * unused. In each kept column it adds the pixels going down from the start row while their low
     * byte stays below currentLimitNumber, for at most sixPercentOfHeight rows. The start point
     * and its rows must lie inside the rectangle, because the pixel and column arrays are indexed
     * relative to its corner.
     */
    private static void scanHorizontalRun(final Point currentPoint,
                                          final List<Point> pointsForSearch,
                                          final Rectangle unused,
                                          int sixPercentOfHeight,
                                          final int[] pixels,
                                          final int[] deviationInPercents,
                                          final int[] deviationInConstraints,
                                          final int totalPercentages, 
                                          final int currentLimitNumber) {
        final int xCord = currentPoint.getX();
        final int yCord = currentPoint.getY();
        int loop = 0;
        boolean rightBound = false;
        boolean leftBound = false;
        final int rectX = unused.getX();
        final int rectY = unused.getY();
        final int orgWidth = unused.getWidth();
        final int rightBorder = unused.getRight();
        final int leftBorder = unused.getLeft();
        // Widen to both sides until each side leaves the rectangle or its column deviation falls below the limit
        while (!rightBound || !leftBound) {
            // These tests keep the column index xCord - rectX ± loop within 0 to width - 1.
            if (xCord + loop >= rightBorder) {
                rightBound = true;
            }
            if (xCord - loop < leftBorder) {
                leftBound = true;
            }
            if (rightBound && leftBound) {
                break;
            }
            if (!rightBound) {
                // A column is kept only while its deviation entry is at least totalPercentages,
                // which is 30 from processRectangles. The first column below that stops this side
                // for good.
                if (deviationInConstraints[xCord - rectX + loop] >= totalPercentages) {
                    // The downward run ends at the first pixel that reaches the limit, so a bright
                    // pixel in the start row adds nothing for that column.
                    for (int k = 0; k < sixPercentOfHeight && (pixels[(yCord - rectY + k) * orgWidth + (xCord - rectX + loop)] & 0xFF) < currentLimitNumber; ++k) {
                        pointsForSearch.addItem(new Point(xCord + loop, yCord + k));
                    }
                } else {
                    rightBound = true;
                }
            }
            if (!leftBound) {
                // At loop 0 both sides test column xCord, so its points can be added once by each
                // side.
                if (deviationInConstraints[xCord - rectX - loop] >= totalPercentages) {
                    for (int l = 0; l < sixPercentOfHeight && (pixels[(yCord - rectY + l) * orgWidth + (xCord - rectX - loop)] & 0xFF) < currentLimitNumber; ++l) {
                        pointsForSearch.addItem(new Point(xCord - loop, yCord + l));
                    }
                } else {
                    leftBound = true;
                }
            }
            ++loop;
        }
    }

    private ContourPointExtractor() { }

}
