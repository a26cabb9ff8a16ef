/*
 * Builds foreground and background seed points for a Segmenter from two frames of a
 * FrameCollection and from a Canny edge map of the source image. buildOutline drives the work.
 * computeEdgeMaps walks each frame with ContourWalker, reduces the walked points to interior
 * samples, snaps them onto occupied pixels, traces run-based points from them and then refines
 * those points in a box around each one. Throughout, a pixel counts as occupied when its whole
 * ARGB value differs from profileThreshold. The scan step acts as a percentage of image width or
 * height that sets how long runs of occupied pixels must be.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.contour;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.edgedetection.CannyDetector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.edgedetection.CannyOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.ContourNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.ContourWalker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GenericComparer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stacks.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PngOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEvent;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.Segmenter;
import com.belvovio.editor.internal.c.a.pd.internal.frames.FrameCollection;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * Static helper with no fields; each method works only on its arguments and on pixel arrays loaded
 * from the rasters it is given.
 */
public final class ContourTracer {
    /**
     * Prevents instantiation, since all members are static.
     */
    private ContourTracer() {
    }

    /**
     * Loads frame 1 and frame 0, turns them into point sets, runs Canny on a grayscale copy of
     * sourceImage and writes the resulting seeds into segmentationObject, plus its regions in one
     * case. colorTolerance only reaches ContourExtractor, and the two Canny thresholds only reach
     * CannyOptions. The rasters, the create options and the temporary edge image are closed in
     * finally blocks, in reverse order of creation, so they are released even when a step throws.
     */
    public static void buildOutline(RasterImage4 sourceImage, Segmenter segmentationObject, FrameCollection sourceFrames, int scanStep, int resolution, int profileThreshold, int colorTolerance, byte cannyLowerThreshold, byte cannyUpperThreshold, ProgressEvent propertiesProgressEventHandler) {
        // Six steps are announced here, matched by five RelativeProgress reports and one
        // Finalization report below; adding or removing a report means changing this count.
        ProgressUtils.addProgress(propertiesProgressEventHandler, 6);

        // Frame 1 supplies the walked points that end up among the foreground seeds; it is opened
        // first and closed last.
        RasterImage4 rasterImage1 = sourceFrames.getFrame(1).getRaster();

        try {
            ProgressUtils.reportProgress(propertiesProgressEventHandler, ProgressEventType.RelativeProgress);

            RasterImage4 rasterImage2 = sourceFrames.getFrame(0).getRaster();
            try {
                ProgressUtils.reportProgress(propertiesProgressEventHandler, ProgressEventType.RelativeProgress);

                // One-element arrays act as out parameters for computeEdgeMaps: borderPoints
                // receives the unrefined frame 1 points, and innerCutoff receives the refined
                // frame 0 points.
                Point2[][] borderPoints = new Point2[1][];
                Point2[][] outerBorder = new Point2[1][];
                Point2[][] innerBorder = new Point2[1][];
                Point2[][] innerCutoff = new Point2[1][];
                computeEdgeMaps(rasterImage1, rasterImage2, profileThreshold, scanStep, resolution, borderPoints, outerBorder, innerBorder, innerCutoff);
                Point2[] rasterBorderOutline0 = borderPoints[0];
                Point2[] rasterBorderOutline1 = innerCutoff[0];

                ProgressUtils.reportProgress(propertiesProgressEventHandler, ProgressEventType.RelativeProgress);
                ObjectList<Point2> targetEdgePoints = new ObjectList<Point2>();

                PngOptions2 rasterImageCreateOptions = new PngOptions2();
                try {
                    rasterImageCreateOptions.setSource(new StreamHolder());
                    // A blank image the size of sourceImage, built from PNG options over a new
                    // StreamHolder, receives a copy of the source pixels, so the grayscale and
                    // Canny passes below act on the copy rather than on sourceImage.
                    RasterImage4 edgeDetectedImage = (RasterImage4) RasterImage2.create(rasterImageCreateOptions, sourceImage.getWidth(), sourceImage.getHeight());
                    try {
                        edgeDetectedImage.saveArgb32Pixels(sourceImage.getBounds(), sourceImage.loadArgb32Pixels(sourceImage.getBounds()));
                        edgeDetectedImage.grayscale();
                        ProgressUtils.reportProgress(propertiesProgressEventHandler, ProgressEventType.RelativeProgress);

                        // Canny runs with the same image as input and output, so edgeDetectedImage
                        // holds the edge map afterwards.
                        CannyDetector cannyDetector = new CannyDetector(new CannyOptions(cannyLowerThreshold, cannyUpperThreshold, 3));
                        cannyDetector.apply(edgeDetectedImage, edgeDetectedImage, sourceImage.getBounds());
                        ProgressUtils.reportProgress(propertiesProgressEventHandler, ProgressEventType.RelativeProgress);

                        ObjectList<Rectangle2> regions = new ObjectList<Rectangle2>();
                        // The single search region is the image bounds inset by two pixels on each
                        // side, which keeps contour extraction off the outermost pixels.
                        regions.addItem(Rectangle2.inflate(edgeDetectedImage.getBounds(), -2, -2));
                        // ContourExtractor appends the points it finds to targetEdgePoints, which
                        // is later merged with the frame 1 points.
                        ContourExtractor.extract(edgeDetectedImage, regions, colorTolerance, targetEdgePoints);
                    } finally {
                        edgeDetectedImage.close();
                    }
                } finally {
                    rasterImageCreateOptions.close();
                }

                ProgressUtils.reportProgress(propertiesProgressEventHandler, ProgressEventType.Finalization);
                // Foreground seeds are the Canny contour points followed by the unrefined frame 1
                // points. Background seeds are the refined frame 0 points. Both are set only after
                // the edge image has been closed.
                targetEdgePoints.addRange(ArrayUtils.toList(rasterBorderOutline0));
                segmentationObject.setForegroundSeeds(targetEdgePoints.toArray(new Point2[0]));
                segmentationObject.setBackgroundSeeds(rasterBorderOutline1);

                // The initial bounds become the sole region only when they differ from both the
                // full image bounds and the empty rectangle; otherwise the regions are left as
                // they were.
                if (Rectangle2.op_Inequality(segmentationObject.getInitialBounds(), sourceImage.getBounds()) && Rectangle2.op_Inequality(segmentationObject.getInitialBounds(), Rectangle2.getEmpty())) {
                    segmentationObject.setRegions(new Rectangle2[]{segmentationObject.getInitialBounds()});
                }
            } finally {
                rasterImage2.close();
            }
        } finally {
            rasterImage1.close();
        }
    }

    /**
     * Fills the four out arrays: first the walked points for each raster, then the refined version
     * of each. If either raster yields fewer than four walked points, the whole computation is
     * retried at half the scan step.
     */
    private static void computeEdgeMaps(RasterImage4 rasterImageToProcess0, RasterImage4 rasterImageToProcess1, int profileThreshold, int scanStep, int resolution, Point2[][] borderPoints, Point2[][] rasterBorderOutline0, Point2[][] rasterBorderOutline1, Point2[][] rasterBorderOutline2) {
        borderPoints[0] = extractEdgePoints(rasterImageToProcess0, profileThreshold, scanStep);
        rasterBorderOutline0[0] = extractSecondaryEdgePoints(rasterImageToProcess1, profileThreshold, scanStep);

        // Too few points found: retry with a halved scan step
        if (borderPoints[0].length < 4 || rasterBorderOutline0[0].length < 4) {
            // Integer halving: 8 becomes 4 and recurses, but 3 becomes 1 and 1 becomes 0, and
            // neither recurses, so the points from that last attempt stand even if there are still
            // fewer than four.
            scanStep /= 2;
            if (scanStep > 1) {
                computeEdgeMaps(rasterImageToProcess0, rasterImageToProcess1, profileThreshold, scanStep, resolution, borderPoints, rasterBorderOutline0, rasterBorderOutline1, rasterBorderOutline2);
            }
        }

        // These lines run in every call, including outer calls after a retry returns, so the
        // outermost call writes last: it refines the innermost call's points with its own halved
        // step. For example, a start of 8 that retries twice leaves points found at step 2 refined
        // at step 4.
        rasterBorderOutline1[0] = refinePoints(borderPoints[0], rasterImageToProcess0, resolution, profileThreshold, scanStep);
        rasterBorderOutline2[0] = refinePoints(rasterBorderOutline0[0], rasterImageToProcess1, resolution, profileThreshold, scanStep);
    }

    /**
     * Frame 1 path: walks the raster and reduces the walked points to the centre-and-quarter
     * samples of collectBoundaryPoints. It then snaps those samples onto occupied pixels and
     * traces run points from them, passing the scan step on as the run-length percentage.
     */
    private static Point2[] extractEdgePoints(RasterImage4 rasterImage, int profileThreshold, int scanStep) {
        int[] pixels = rasterImage.loadArgb32Pixels(rasterImage.getBounds());
        ObjectList<Point2> edgePixels = collectBoundaryPoints(ContourWalker.walk(rasterImage, pixels, profileThreshold));
        adjustPointsToBoundary(edgePixels, pixels, rasterImage.getWidth(), rasterImage.getHeight(), profileThreshold);
        return traceRegionPoints(edgePixels, pixels, rasterImage.getWidth(), rasterImage.getHeight(), profileThreshold, scanStep);
    }

    /**
     * Same pipeline as extractEdgePoints, except that the walked points are sampled by
     * collectSamplePoints, which places its samples on horizontal rows.
     */
    private static Point2[] extractSecondaryEdgePoints(RasterImage4 rasterImage, int profileThreshold, int scanStep) {
        int[] pixels = rasterImage.loadArgb32Pixels(rasterImage.getBounds());
        ObjectList<Point2> edgePixels = collectSamplePoints(ContourWalker.walk(rasterImage, pixels, profileThreshold));
        adjustPointsToBoundary(edgePixels, pixels, rasterImage.getWidth(), rasterImage.getHeight(), profileThreshold);
        return traceRegionPoints(edgePixels, pixels, rasterImage.getWidth(), rasterImage.getHeight(), profileThreshold, scanStep);
    }

    /**
     * Keeps each occupied pixel inside a distance-based box around each input point that also
     * passes isEdgePixel at the scan step percentage. A pixel lying in the boxes of several points
     * is added once per box, and an empty input gives an empty array.
     */
    private static Point2[] refinePoints(Point2[] rasterImagePoints, RasterImage4 rasterImage, double resolution, int profileThreshold, int scanStep) {
        int[] pixels = rasterImage.loadArgb32Pixels(rasterImage.getBounds());
        int imageWidth = rasterImage.getWidth();
        // distance is the mean of the two half extents at resolution percent: 200 by 100 at 10
        // gives 10 and 5, and (10 + 5) / 2 = 7 by integer division.
        int distance = (TypeHelper.toInt(((imageWidth * (resolution / 100.0)) / 2.0)) + TypeHelper.toInt(((rasterImage.getHeight() * (resolution / 100.0)) / 2.0))) / 2;

        int startX = 0;
        int maxX = 0;
        int startY = 0;
        int maxY = 0;
        ObjectList<Point2> refinedPoints = new ObjectList<Point2>();

        for (Point2 boundaryPixelPoint : rasterImagePoints) {
            // One-element arrays carry the bounds out of GeometryUtils.getRingBounds; they start
            // from the previous point's bounds, which are then overwritten.
            int[] ringStartX = new int[]{startX};
            int[] ringMaxX = new int[]{maxX};
            int[] ringStartY = new int[]{startY};
            int[] ringMaxY = new int[]{maxY};
            GeometryUtils.getRingBounds(
                    boundaryPixelPoint,
                    imageWidth,
                    rasterImage.getHeight(),
                    distance,
                    ringStartX,
                    ringMaxX,
                    ringStartY,
                    ringMaxY);
            startX = ringStartX[0];
            maxX = ringMaxX[0];
            startY = ringStartY[0];
            maxY = ringMaxY[0];

            for (int y = startY; y <= maxY; y++) {
                for (int x = startX; x <= maxX; x++) {
                    // The plain value test runs first, so the three directional scans only run on
                    // occupied pixels.
                    if (pixels[(y * imageWidth) + x] != profileThreshold && isEdgePixel(rasterImage, profileThreshold, scanStep, x, y, pixels)) {
                        refinedPoints.addItem(new Point2(x, y));
                    }
                }
            }
        }

        return refinedPoints.toArray(new Point2[0]);
    }

    /**
     * Tests a pixel in three stages and stops at the first failure: horizontal reach, then
     * vertical reach, then all four diagonals, each using scanStep as the percentage. A scanStep
     * of 0 gives minimum counts of 0, so every pixel reaching this test passes.
     */
    private static boolean isEdgePixel(RasterImage4 rasterImage, int profileThreshold, int scanStep, int x, int y, int[] pixels) {
        boolean isEdgePixel = isHorizontallyOpen(new Point2(x, y), pixels, rasterImage.getWidth(), profileThreshold, scanStep);
        if (isEdgePixel) {
            isEdgePixel = isVerticallyOpen(new Point2(x, y), pixels, rasterImage.getWidth(), rasterImage.getHeight(), profileThreshold, scanStep);
            if (isEdgePixel) {
                isEdgePixel = isDiagonalClear(new Point2(x, y), pixels, rasterImage.getWidth(), rasterImage.getHeight(), profileThreshold, scanStep);
            }
        }

        return isEdgePixel;
    }

    /**
     * Reduces the walked contour to sample points between its two sides. It starts from the point
     * given by GeometryUtils.findExtremePoint, then adds three points on the segment from each
     * left-side point to its nearest right-side point.
     */
    private static ObjectList<Point2> collectBoundaryPoints(CssNodeStack<ContourNode> contourNodes) {
        ObjectList<Point2> edgePoints = new ObjectList<Point2>();

        // The iterator is disposed afterwards only when it implements Disposable; the other
        // iterator loops here do the same.
        Iterator<ContourNode> contourNodesIterator = contourNodes.iterator();
        try {
            while (contourNodesIterator.hasNext()) {
                ContourNode contourNode = contourNodesIterator.next();
                edgePoints.addItem(contourNode.getPoint());
            }
        } finally {
            if (TypeHelper.isInstanceOf(contourNodesIterator, Disposable.class))
                ((Disposable) (contourNodesIterator)).dispose();
        }

        Point2 leftTopCorner = GeometryUtils.findExtremePoint(edgePoints);

        ObjectList<Point2>[] pointsLeft = new ObjectList[1];
        ObjectList<Point2>[] pointsRight = new ObjectList[1];
        // Points are divided at the extreme point's x into the lists returned through pointsLeft
        // and pointsRight.
        GeometryUtils.splitAtX(edgePoints, leftTopCorner.getX(), pointsLeft, pointsRight);
        ObjectList<Point2> leftPoints = pointsLeft[0];
        ObjectList<Point2> rightPoints = pointsRight[0];

        ObjectList<Point2> boundingEdgePoints = new ObjectList<Point2>();

        // The extreme point itself is always the first sample in the result.
        boundingEdgePoints.addItem(new Point2(leftTopCorner.getX(), leftTopCorner.getY()));

        insertMidpoints(leftPoints);
        // insertMidpoints turns n points into 2n - 1, so a side still below ten points after one
        // pass gets a second pass: 4 points become 7 and then 13.
        if (leftPoints.size() < 10) {
            insertMidpoints(leftPoints);
        }

        insertMidpoints(rightPoints);
        if (rightPoints.size() < 10) {
            insertMidpoints(rightPoints);
        }

        // For each left point, add the centre and quarter points of the segment to its nearest right point
        Iterator<Point2> leftPointsIterator = leftPoints.iterator();
        try {
            while (leftPointsIterator.hasNext()) {
                Point2 leftPoint = (Point2) leftPointsIterator.next();
                Point2 rightPoint = GeometryUtils.findNearestPoint(leftPoint, rightPoints);
                // Integer halving traced: left (10, 20) and right (30, 40) give centre (20, 30)
                // and quarter points (15, 25) and (25, 35).
                int centerX = (leftPoint.getX() + rightPoint.getX()) / 2;
                int quarterX1 = (leftPoint.getX() + centerX) / 2;
                int quarterX2 = (centerX + rightPoint.getX()) / 2;
                int centerY = (leftPoint.getY() + rightPoint.getY()) / 2;
                int quarterY1 = (leftPoint.getY() + centerY) / 2;
                int quarterY2 = (centerY + rightPoint.getY()) / 2;
                Point2 centerPoint = new Point2(centerX, centerY);
                Point2 quarter1 = new Point2(quarterX1, quarterY1);
                Point2 quarter2 = new Point2(quarterX2, quarterY2);
                boundingEdgePoints.addItem(centerPoint);
                boundingEdgePoints.addItem(quarter1);
                boundingEdgePoints.addItem(quarter2);
            }
        } finally {
            if (TypeHelper.isInstanceOf(leftPointsIterator, Disposable.class))
                ((Disposable) (leftPointsIterator)).dispose();
        }

        return boundingEdgePoints;
    }

    /**
     * Sorts the list by y and inserts the integer midpoint between each adjacent pair, changing
     * the list in place. A null list, or one with fewer than two points, is left unchanged.
     */
    private static void insertMidpoints(ObjectList<Point2> contourNodes) {
        if (contourNodes == null || contourNodes.size() < 2) return;

        // Only y is compared, so points sharing a y keep whatever relative order the sort gives
        // them.
        contourNodes.sort(new GenericComparer<Point2>() {
            @Override
            public int compare(Point2 contourNode1, Point2 contourNode2) {
                return IntUtils.compare(contourNode1.getY(), contourNode2.getY());
            }
        });

        // Inserting shifts the list, so step over the point just added
        for (int counter = 1; counter < contourNodes.size(); counter = counter + 2) {
            // Traced on y values 0, 10, 20: counter 1 inserts 5, giving 0, 5, 10, 20; counter 3
            // inserts 15 between 10 and 20; counter 5 equals the size and stops, leaving five
            // points.
            int yMidPoint = (contourNodes.get_Item(counter).getY() + contourNodes.get_Item(counter - 1).getY()) / 2;
            int xMidPoint = (contourNodes.get_Item(counter).getX() + contourNodes.get_Item(counter - 1).getX()) / 2;
            contourNodes.insertItem(counter, new Point2(xMidPoint, yMidPoint));
        }
    }

    /**
     * Uses the same walk, split and densification as collectBoundaryPoints. Here each left point
     * contributes five samples on one horizontal row at the segment's mid height, rather than
     * three on the segment itself.
     */
    private static ObjectList<Point2> collectSamplePoints(CssNodeStack<ContourNode> contourNodes) {
        ObjectList<Point2> edgePoints = new ObjectList<Point2>();

        Iterator<ContourNode> contourNodesIterator = contourNodes.iterator();
        try {
            while (contourNodesIterator.hasNext()) {
                ContourNode contourNode = contourNodesIterator.next();
                edgePoints.addItem(contourNode.getPoint());
            }
        } finally {
            if (TypeHelper.isInstanceOf(contourNodesIterator, Disposable.class))
                ((Disposable) (contourNodesIterator)).dispose();
        }

        Point2 leftTopCorner = GeometryUtils.findExtremePoint(edgePoints);

        ObjectList<Point2>[] pointsLeft = new ObjectList[1];
        ObjectList<Point2>[] pointsRight = new ObjectList[1];
        GeometryUtils.splitAtX(edgePoints, leftTopCorner.getX(), pointsLeft, pointsRight);
        ObjectList<Point2> leftPoints = pointsLeft[0];
        ObjectList<Point2> rightPoints = pointsRight[0];

        ObjectList<Point2> boundingEdgePoints = new ObjectList<Point2>();

        boundingEdgePoints.addItem(new Point2(leftTopCorner.getX(), leftTopCorner.getY()));

        insertMidpoints(leftPoints);
        if (leftPoints.size() < 10) {
            insertMidpoints(leftPoints);
        }

        insertMidpoints(rightPoints);
        if (rightPoints.size() < 10) {
            insertMidpoints(rightPoints);
        }

        // For each left point, add samples along the horizontal line through the centre of the segment to its nearest right point
        Iterator<Point2> leftPointsIterator = leftPoints.iterator();
        try {
            while (leftPointsIterator.hasNext()) {
                Point2 leftPoint = (Point2) leftPointsIterator.next();
                Point2 rightPoint = GeometryUtils.findNearestPoint(leftPoint, rightPoints);
                int centerX = (leftPoint.getX() + rightPoint.getX()) / 2;
                int centerY = (leftPoint.getY() + rightPoint.getY()) / 2;
                int halfWidth = centerX - leftPoint.getX();
                int halfWidth2 = rightPoint.getX() - centerX;

                // With left (10, 20) and right (30, 40): centre (20, 30), both half widths 10, and
                // samples at x 12, 15, 28 and 25 on row 30. A right point lying left of the left
                // point makes the half widths negative and mirrors these offsets.
                int quarter1X = leftPoint.getX() + (halfWidth / 4);
                int halfX = leftPoint.getX() + (halfWidth / 2);
                int quarter3X = rightPoint.getX() - (halfWidth2 / 4);
                int halfX2 = rightPoint.getX() - (halfWidth2 / 2);
                Point2 centerPoint = new Point2(centerX, centerY);
                Point2 quarter1 = new Point2(quarter1X, centerY);
                Point2 half1 = new Point2(halfX, centerY);
                Point2 quarter3 = new Point2(quarter3X, centerY);
                Point2 half2 = new Point2(halfX2, centerY);

                boundingEdgePoints.addItem(centerPoint);
                boundingEdgePoints.addItem(quarter1);
                boundingEdgePoints.addItem(half1);
                boundingEdgePoints.addItem(quarter3);
                boundingEdgePoints.addItem(half2);
            }
        } finally {
            if (TypeHelper.isInstanceOf(leftPointsIterator, Disposable.class))
                ((Disposable) (leftPointsIterator)).dispose();
        }

        return boundingEdgePoints;
    }

    /**
     * Replaces each point in place with its snapped position, so the list keeps its size and
     * order.
     */
    private static void adjustPointsToBoundary(ObjectList<Point2> rasterImagePixels, int[] rasterImage, int imageWidth, int imageHeight, int profileThreshold) {
        for (int counter = 0; counter < rasterImagePixels.size(); counter++)
            rasterImagePixels.set_Item(counter, snapToBoundary(rasterImagePixels.get_Item(counter), rasterImage, imageWidth, imageHeight, profileThreshold));
    }

    /**
     * An occupied point is returned as it is. Otherwise, rings of growing distance are searched
     * and the first occupied pixel found is returned; if none exists, the original point comes
     * back.
     */
    private static Point2 snapToBoundary(Point2 boundryPoint, int[] rasterImage, int imageWidth, int imageHeight, int profileThreshold) {
        if (rasterImage[boundryPoint.getY() * imageWidth + boundryPoint.getX()] != profileThreshold)
            return boundryPoint;

        // Search growing rings around the point for the first pixel that differs from the threshold value
        boolean launchLoop = true;
        int distance = 1;
        int startX = 0;
        int maxX = 0;
        int startY = 0;
        int maxY = 0;

        while (launchLoop) {
            int[] ringStartX = new int[]{startX};
            int[] ringMaxX = new int[]{maxX};
            int[] ringStartY = new int[]{startY};
            int[] ringMaxY = new int[]{maxY};
            GeometryUtils.getRingBounds(
                    boundryPoint,
                    imageWidth,
                    imageHeight,
                    distance,
                    ringStartX,
                    ringMaxX,
                    ringStartY,
                    ringMaxY);
            startX = ringStartX[0];
            maxX = ringMaxX[0];
            startY = ringStartY[0];
            maxY = ringMaxY[0];
            for (int y = startY; y <= maxY; y++) {
                for (int x = startX; x <= maxX; x++) {
                    // Pixels are visited row by row from the top-left of the bounds, so among
                    // several occupied pixels at one distance, the earliest in row order is
                    // returned.
                    if (rasterImage[(y * imageWidth) + x] != profileThreshold) {
                        return new Point2(x, y);
                    }
                }
            }

            distance++;

            // Searching continues while any side of the image still lies within distance of the
            // point. For a 10 by 10 image and a point at (2, 7), it stops once distance reaches 8,
            // when all four edges are passed.
            launchLoop = !(boundryPoint.getX() + distance >= imageWidth && boundryPoint.getX() - distance < 0 && boundryPoint.getY() + distance >= imageHeight && boundryPoint.getY() - distance < 0);
        }

        return boundryPoint;
    }

    /**
     * Walks the four diagonals from the point together, counting consecutive occupied pixels on
     * each; a diagonal stops at its first unoccupied pixel or at the image edge. The point passes
     * only if every diagonal counted at least resolution percent of the smaller image side, so a
     * point close to an edge fails when too few pixels lie between it and that edge.
     */
    private static boolean isDiagonalClear(Point2 point, int[] rasterImage, int imageWidth, int imageHeight, int profileThreshold, int resolution) {
        boolean northWestWrite = true;
        boolean northEastWrite = true;
        boolean southEastWrite = true;
        boolean southWestWrite = true;
        int countNorthWest = 0;
        int countNorthEast = 0;
        int countSouthEast = 0;
        int countSouthWest = 0;
        // For an image 200 wide by 100 high at resolution 4: min(4, 8) = 4 consecutive pixels per
        // diagonal.
        int minimalCount = ExtendedMath.min(TypeHelper.toInt(((imageHeight * resolution) / 100.0)), TypeHelper.toInt(((imageWidth * resolution) / 100.0)));
        int distance = 1;
        int y = point.getY();
        int x = point.getX();

        // The loop runs until every direction has stopped, with no cap, so counts can grow well
        // past minimalCount.
        while ((y + distance < imageHeight || y - distance >= 0 || x + distance < imageWidth || x - distance >= 0) && (northWestWrite || northEastWrite || southEastWrite || southWestWrite)) {
            if (northWestWrite) {
                if (y - distance < 0 || x - distance < 0) {
                    northWestWrite = false;
                } else {
                    if (rasterImage[(y - distance) * imageWidth + (x - distance)] != profileThreshold) {
                        countNorthWest++;
                    } else {
                        northWestWrite = false;
                    }
                }
            }

            if (northEastWrite) {
                if (y - distance < 0 || x + distance >= imageWidth) {
                    northEastWrite = false;
                } else {
                    if (rasterImage[(y - distance) * imageWidth + (x + distance)] != profileThreshold) {
                        countNorthEast++;
                    } else {
                        northEastWrite = false;
                    }
                }
            }

            if (southWestWrite) {
                if (y + distance >= imageHeight || x - distance < 0) {
                    southWestWrite = false;
                } else {
                    if (rasterImage[(y + distance) * imageWidth + (x - distance)] != profileThreshold) {
                        countSouthWest++;
                    } else {
                        southWestWrite = false;
                    }
                }
            }

            if (southEastWrite) {
                if (y + distance >= imageHeight || x + distance >= imageWidth) {
                    southEastWrite = false;
                } else {
                    if (rasterImage[(y + distance) * imageWidth + (x + distance)] != profileThreshold) {
                        countSouthEast++;
                    } else {
                        southEastWrite = false;
                    }
                }
            }

            distance++;
        }

        return countNorthWest >= minimalCount && countSouthEast >= minimalCount && countSouthWest >= minimalCount && countNorthEast >= minimalCount;
    }

    /**
     * Counts consecutive occupied pixels straight up and down from the point; each direction stops
     * at the first unoccupied pixel or at the image edge. If both counts reach height times
     * resolution percent, the run's first row and its length, including the point, are written
     * out; otherwise both outputs stay -1.
     */
    private static boolean measureVerticalRun(Point2 point, int[] rasterImage, int imageWidth, int imageHeight, int profileThreshold, int resolution, int[] startPoint, int[] lineLength) {
        startPoint[0] = -1;
        lineLength[0] = -1;

        boolean upWrite = true;
        boolean downWrite = true;
        int upCount = 0;
        int downCount = 0;
        int minimalCount = TypeHelper.toInt(((imageHeight * resolution) / 100.0));
        int distance = 1;
        int y = point.getY();
        int x = point.getX();
        while (y + distance < imageHeight || y - distance >= 0) {
            if (upWrite) {
                if (y - distance < 0) {
                    upWrite = false;
                } else {
                    if (rasterImage[(y - distance) * imageWidth + x] != profileThreshold) {
                        upCount++;
                    } else {
                        upWrite = false;
                    }
                }
            }

            if (downWrite) {
                if (y + distance >= imageHeight) {
                    downWrite = false;
                } else {
                    if (rasterImage[(y + distance) * imageWidth + x] != profileThreshold) {
                        downCount++;
                    } else {
                        downWrite = false;
                    }
                }
            }

            // Both directions have ended, so further steps could not change either count.
            if (!upWrite && !downWrite) {
                break;
            }

            distance++;
        }

        // Example: at y 50 in a 100 high image at resolution 5, each side needs 5. With 7 occupied
        // above and 6 below the point passes, giving start 43 and length 14; with only 3 below it
        // fails.
        boolean result = upCount >= minimalCount && downCount >= minimalCount;

        if (result) {
            startPoint[0] = point.getY() - upCount;
            lineLength[0] = upCount + 1 + downCount;
        }

        return result;
    }

    /**
     * Horizontal counterpart of measureVerticalRun: the left and right counts are compared against
     * width times resolution percent, and the run's first column and length are written out only
     * on success.
     */
    private static boolean measureHorizontalRun(Point2 point, int[] rasterImage, int imageWidth, int profileThreshold, int resolution, int[] startPoint, int[] lineLength) {
        startPoint[0] = -1;
        lineLength[0] = -1;

        boolean leftWrite = true;
        boolean rightWrite = true;
        int leftCount = 0;
        int rightCount = 0;
        int minimalCount = TypeHelper.toInt(((imageWidth * resolution) / 100.0));
        int distance = 1;
        int x = point.getX();
        int y = point.getY();

        while (x + distance < imageWidth || x - distance >= 0) {
            if (leftWrite) {
                if (x - distance < 0) {
                    leftWrite = false;
                } else {
                    if (rasterImage[y * imageWidth + (x - distance)] != profileThreshold) {
                        leftCount++;
                    } else {
                        leftWrite = false;
                    }
                }
            }

            if (rightWrite) {
                if (x + distance >= imageWidth) {
                    rightWrite = false;
                } else {
                    if (rasterImage[y * imageWidth + (x + distance)] != profileThreshold) {
                        rightCount++;
                    } else {
                        rightWrite = false;
                    }
                }
            }

            if (!leftWrite && !rightWrite) break;

            distance++;
        }

        boolean result = leftCount >= minimalCount && rightCount >= minimalCount;

        if (result) {
            // For example, x 40 with 6 occupied pixels to the left and 5 to the right gives start
            // 34 and length 12.
            startPoint[0] = point.getX() - leftCount;
            lineLength[0] = leftCount + 1 + rightCount;
        }

        return result;
    }

    /**
     * Adds to cumulativeList the new points found around boundPoint, searching rings of growing
     * distance starting from 0. For each ring point with a long enough horizontal run,
     * scanHorizontalRuns yields candidates, and at most two unseen ones are taken. Widening stops
     * at the first ring that contributed points, or when GeometryUtils.getRingPoints returns an
     * empty list.
     */
    private static void traceRunPoints(Point2 boundPoint, int[] rasterImage, int imageWidth, int imageHeight, int profileThreshold, ObjectList<Point2> cumulativeList, int resolution) {
        if (cumulativeList == null) {
            cumulativeList = new ObjectList<Point2>();
        }

        ObjectList<Point2> interimPoints = new ObjectList<Point2>();
        int distance = 0;

        // Widen the ring around the point until new points are found or the ring is empty
        while (true) {
            ObjectList<Point2> ringPointsList = GeometryUtils.getRingPoints(boundPoint, imageWidth, imageHeight, distance, resolution);
            Iterator<Point2> ringPointsIterator = ringPointsList.iterator();
            try {
                while (ringPointsIterator.hasNext()) {
                    ObjectList<Point2> runCandidates = null;
                    Point2 ringPoint = (Point2) ringPointsIterator.next();
                    int runStart = 0;
                    int runSize = 0;
                    int[] runStartOut = {0};
                    int[] runSizeOut = {0};
                    boolean run = measureHorizontalRun(ringPoint, rasterImage, imageWidth, profileThreshold, resolution, runStartOut, runSizeOut);
                    runStart = runStartOut[0];
                    runSize = runSizeOut[0];

                    if (run) {
                        runCandidates = scanHorizontalRuns(rasterImage, imageWidth, imageHeight, profileThreshold, runStart, runSize, ringPoint, resolution);
                    }

                    // A ring point with no qualifying run, or with no candidates, contributes
                    // nothing.
                    if (runCandidates == null || runCandidates.isEmpty()) continue;

                    // The run centre is its start plus half its length; for example, start 34 and
                    // length 12 give x 40.
                    Point2 center = new Point2(runStart + (runSize / 2), ringPoint.getY());
                    ObjectList<Point2> visited = new ObjectList<Point2>();
                    // Each pass takes the unvisited candidate nearest the ring point and the one
                    // nearest the run centre. A candidate already in either list is marked
                    // visited. A new candidate is kept and ends the search for this ring point, as
                    // does running out of unvisited candidates.
                    while (visited.size() < runCandidates.size()) {
                        boolean pointAdded = false;
                        Point2 candidate1 = GeometryUtils.findNearestUnvisited(ringPoint, runCandidates, visited);
                        if (!cumulativeList.containsItem(candidate1) && !interimPoints.containsItem(candidate1)) {
                            interimPoints.addItem(candidate1);
                            pointAdded = true;
                        } else {
                            visited.addItem(candidate1);
                        }

                        Point2 candidate2 = GeometryUtils.findNearestUnvisited(center, runCandidates, visited);
                        if (!cumulativeList.containsItem(candidate2) && !interimPoints.containsItem(candidate2)) {
                            interimPoints.addItem(candidate2);
                            pointAdded = true;
                        } else {
                            visited.addItem(candidate2);
                        }

                        if (pointAdded) {
                            break;
                        }
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(ringPointsIterator, Disposable.class))
                    ((Disposable) (ringPointsIterator)).dispose();
            }

            // Points from this ring are committed together; the checks above ensure none of them
            // was already in cumulativeList.
            if (!interimPoints.isEmpty() || ringPointsList.isEmpty()) {
                cumulativeList.addRange(interimPoints);
                break;
            }

            distance++;
        }
    }

    /**
     * Runs traceRunPoints for every bounding point against one shared list, so later points skip
     * candidates that earlier ones already produced. Here resolution carries the scan step.
     */
    private static Point2[] traceRegionPoints(ObjectList<Point2> boundingPoints, int[] pixels, int width, int height, int profileThreshold, int resolution) {
        ObjectList<Point2> cumulativeList = new ObjectList<Point2>();
        for (int counter = 0; counter < boundingPoints.size(); counter++) {
            traceRunPoints(boundingPoints.get_Item(counter), pixels, width, height, profileThreshold, cumulativeList, resolution);
        }

        ObjectList<Point2> rasterPoints = new ObjectList<Point2>();
        Iterator<Point2> cumulativeListIterator = cumulativeList.iterator();
        try {
            while (cumulativeListIterator.hasNext()) {
                Point2 rasterPoint = (Point2) cumulativeListIterator.next();
                // Keeps the first copy of each point, in the order the points were added.
                if (!rasterPoints.containsItem(rasterPoint)) {
                    rasterPoints.addItem(rasterPoint);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(cumulativeListIterator, Disposable.class))
                ((Disposable) (cumulativeListIterator)).dispose();
        }

        return rasterPoints.toArray(new Point2[0]);
    }

    /**
     * For each column of the horizontal run on centerPoint's row, finds a long enough vertical run
     * and takes its middle row. Each such middle point is then kept if addRunCandidate accepts it,
     * and the result may be empty.
     */
    private static ObjectList<Point2> scanHorizontalRuns(int[] pixels, int width, int height, int profileThreshold, int runStartX, int runSize, Point2 centerPoint, int resolution) {
        ObjectList<Point2> runPoints = new ObjectList<Point2>();
        ObjectList<Point2> centerPoints = new ObjectList<Point2>();
        ObjectList<Point2> absPixels = new ObjectList<Point2>();
        // Minimum reach on each side for addRunCandidate: an image 200 wide at resolution 10 gives
        // 20 / 2 = 10 pixels.
        int halfWidth = TypeHelper.toInt(((width * resolution) / 100.0)) / 2;

        for (int x = runStartX; x < runStartX + runSize; x++) {
            Point2 point = new Point2(x, centerPoint.getY());
            int lineStart = 0;
            int lineSize = 0;
            int[] lineStartOut = {0};
            int[] lineSizeOut = {0};
            boolean line = measureVerticalRun(point, pixels, width, height, profileThreshold, resolution, lineStartOut, lineSizeOut);
            lineStart = lineStartOut[0];
            lineSize = lineSizeOut[0];
            if (line) {
                // Middle of the vertical run: start 43 and length 14 give row 50.
                Point2 absolutePoint = new Point2(point.getX(), lineStart + (lineSize / 2));
                centerPoints.addItem(absolutePoint);
            }
        }

        Iterator<Point2> centerPointsIterator = centerPoints.iterator();
        try {
            while (centerPointsIterator.hasNext()) {
                Point2 vertRunBasePoint = (Point2) centerPointsIterator.next();
                addRunCandidate(pixels, width, height, profileThreshold, vertRunBasePoint.getX(), vertRunBasePoint.getY(), halfWidth, resolution, absPixels);
            }
        } finally {
            if (TypeHelper.isInstanceOf(centerPointsIterator, Disposable.class))
                ((Disposable) (centerPointsIterator)).dispose();
        }

        if (!absPixels.isEmpty()) {
            runPoints.addRange(absPixels);
        }

        return runPoints;
    }

    /**
     * Adds (x, y) to runCandidates when its horizontal run reaches at least runMinHalfWidth pixels
     * on each side. For resolution above 2, its diagonals must also pass isDiagonalClear at half
     * the resolution.
     */
    private static void addRunCandidate(int[] rasterImage, int imageWidth, int imageHeight, int profileThreshold, int x, int y, int runMinHalfWidth, int resolution, ObjectList<Point2> runCandidates) {
        Point2 pixel = new Point2(x, y);
        int horRunX = 0;
        int horRunWidth = 0;
        int[] horRunXOut = {0};
        int[] horRunWidthOut = {0};
        boolean horRun = measureHorizontalRun(pixel, rasterImage, imageWidth, profileThreshold, resolution, horRunXOut, horRunWidthOut);
        horRunX = horRunXOut[0];
        horRunWidth = horRunWidthOut[0];

        // The left reach is x - horRunX, which equals the left count; the right reach is the run
        // end minus x, which is the right count plus one. With x 40, start 34 and length 12, both
        // reaches are 6.
        if (horRun && x - horRunX >= runMinHalfWidth && horRunX + horRunWidth - x >= runMinHalfWidth) {
            if (resolution > 2) {
                // resolution / 2 is integer division, so a resolution of 5 checks the diagonals at
                // 2 percent; resolutions of 1 and 2 skip the diagonal check.
                if (isDiagonalClear(pixel, rasterImage, imageWidth, imageHeight, profileThreshold, resolution / 2)) {
                    runCandidates.addItem(pixel);
                }
            } else {
                runCandidates.addItem(pixel);
            }
        }
    }

    /**
     * Works like measureHorizontalRun but is bounded and writes nothing out: scanning stops once
     * distance exceeds minimalCount, so counts never exceed it. A side passes when its count
     * reaches width times resolution percent; the left side also passes when its run reaches
     * column 0.
     */
    private static boolean isHorizontallyOpen(Point2 point, int[] rasterImage, int imageWidth, int profileThreshold, int resolution) {
        boolean leftWrite = true;
        boolean rightWrite = true;
        int leftCount = 0;
        int rightCount = 0;
        int minimalCount = TypeHelper.toInt(((imageWidth * resolution) / 100.0));
        int distance = 1;
        int x = point.getX();
        int y = point.getY();
        while (x + distance < imageWidth || x - distance >= 0) {
            // With minimalCount 0, the loop breaks before any pixel is read, and both sides pass.
            if (distance > minimalCount || !leftWrite && !rightWrite) {
                break;
            }

            if (leftWrite) {
                if (x - distance < 0) {
                    leftWrite = false;
                } else {
                    if (rasterImage[y * imageWidth + (x - distance)] != profileThreshold) {
                        leftCount++;
                    } else {
                        leftWrite = false;
                    }
                }
            }

            if (rightWrite) {
                if (x + distance >= imageWidth) {
                    rightWrite = false;
                } else {
                    if (rasterImage[y * imageWidth + (x + distance)] != profileThreshold) {
                        rightCount++;
                    } else {
                        rightWrite = false;
                    }
                }
            }

            distance++;
        }

        return (leftCount >= minimalCount || x - leftCount <= 0) && (rightCount >= minimalCount || x + rightCount >= imageWidth);
    }

    /**
     * Vertical counterpart of isHorizontallyOpen, using image height. Scanning is capped at
     * minimalCount steps, and a side passes on reaching that count; the upward side also passes
     * when its run reaches row 0.
     */
    private static boolean isVerticallyOpen(Point2 point, int[] rasterImage, int imageWidth, int imageHeight, int profileThreshold, int resolution) {
        boolean upWrite = true;
        boolean downWrite = true;
        int upCount = 0;
        int downCount = 0;
        int minimalCount = TypeHelper.toInt(((imageHeight * resolution) / 100.0));
        int distance = 1;
        int y = point.getY();
        int x = point.getX();
        while (y + distance < imageHeight || y - distance >= 0) {
            if (distance > minimalCount || !upWrite && !downWrite) {
                break;
            }

            if (upWrite) {
                if (y - distance < 0) {
                    upWrite = false;
                } else {
                    if (rasterImage[(y - distance) * imageWidth + x] != profileThreshold) {
                        upCount++;
                    } else {
                        upWrite = false;
                    }
                }
            }

            if (downWrite) {
                if (y + distance >= imageHeight) {
                    downWrite = false;
                } else {
                    if (rasterImage[(y + distance) * imageWidth + x] != profileThreshold) {
                        downCount++;
                    } else {
                        downWrite = false;
                    }
                }
            }

            distance++;
        }

        // Example: height 100 at resolution 5 needs 5 occupied pixels above and below. A point at
        // row 2 with rows 0 and 1 occupied still passes upward, since 2 - 2 = 0.
        return (upCount >= minimalCount || y - upCount <= 0) && (downCount >= minimalCount || y + downCount >= imageHeight);
    }
}
