/*
 * Gathers candidate points for masking from the low byte, the blue channel, of ARGB pixels. It
 * offers column histograms over a top slice of an area with each column's deviation from the mean
 * count, row walks that spread left and right from a start point until a pixel exceeds a
 * threshold, and per-rectangle collection of pixels whose low byte reaches a share of that
 * rectangle's maximum. Pixel arrays are indexed relative to the area they were loaded from, row by
 * row with the area width as stride, and found points are shifted back into image coordinates.
 * Results go out through caller-supplied lists or one-element int[][] holders.
 */
package com.belvovio.editor.internal.c.a.i.internal.masking;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;
import java.util.List;

/// Collects foreground point candidates within a region using different thresholds.
public final class RegionSegmenter {

    // -------------------------------------------------------------------------
    // Threshold folding
    // -------------------------------------------------------------------------

    /// Returns the largest low (blue) byte of the given pixels, starting from 0.
    /// Returns early when the maximum byte value (255) is reached.
    public static int foldPixelBytes(final int[] pixelBytes) {
        // An empty array gives 0, and the result stays within 0 to 255 because only the low byte
        // is kept.
        int acc = 0;
        for (final int pb : pixelBytes) {
            acc = MathUtils.max(acc, pb & 0xFF);
            if (acc == 255) {
                break;
            }
        }
        return acc;
    }

    // -------------------------------------------------------------------------
    // Column histogram analysis
    // -------------------------------------------------------------------------

    /// Computes per-column deviation percentages for a region, where deviation
    /// is measured relative to the average count across contributing columns.
    public static void computeDeviationPercents(
        final RasterImage rasterImage,
        final Rectangle allowedArea,
        final double verticalSampleRatio,
        final int threshold,
        final int[][] countHistogram,
        final int[][] intensitySum,
        final int[][] deviationPercents) {

        // The histogram holders get fresh arrays in slot 0, so any previous contents are
        // discarded.
        buildColumnHistograms(rasterImage, allowedArea.Clone(), threshold, verticalSampleRatio, countHistogram, intensitySum);

        int total  = 0;
        int cntNz  = 0;
        // The mean is taken over columns with a nonzero count only, so empty columns do not pull
        // it down.
        for (int i = 0, n = countHistogram[0].length; i < n; ++i) {
            if (countHistogram[0][i] > 0) {
                ++cntNz;
                total += countHistogram[0][i];
            }
        }

        // With no counting column the mean is NaN, and every percentage below is derived from NaN.
        final double avg = cntNz != 0 ? (double) total / cntNz : Double.NaN;

        deviationPercents[0] = new int[countHistogram[0].length];

        for (int i = 0, n = countHistogram[0].length; i < n; ++i) {
            // Positive values mean fewer counted pixels than average: counts {10, 0, 30} give mean
            // 20 and percentages {50, 100, -50}.
            deviationPercents[0][i] = TypeHelper.toInt32((avg - countHistogram[0][i]) / avg * 100);
        }
    }

    /// Builds per-column count and intensity-sum histograms for the vertical
    /// sub-sample of the given area. Pixels are considered above the threshold
    /// when their low (blue) byte exceeds the specified value.
    public static void buildColumnHistograms(
        final RasterImage rasterImage,
        final Rectangle allowedArea,
        final int threshold,
        final double verticalSampleRatio,
        final int[][] countHistogram,
        final int[][] intensitySum) {

        // The sample keeps the area's top edge and width and only shortens the height: height 200
        // with ratio 0.25 gives 50 rows from the top.
        final Rectangle sampleArea = new Rectangle(
            allowedArea.getX(),
            allowedArea.getY(),
            allowedArea.getWidth(),
            TypeHelper.toInt32(allowedArea.getHeight() * verticalSampleRatio));

        final int cols = sampleArea.getWidth();
        final int rows = sampleArea.getHeight();

        countHistogram[0] = new int[cols];
        intensitySum[0]   = new int[cols];

        // Loaded pixels are row-major within the sample, hence the index j * cols + i while the
        // loops go column by column.
        final int[] pixels = rasterImage.loadArgb32Pixels(sampleArea);
        for (int i = 0; i < cols; ++i) {
            for (int j = 0; j < rows; ++j) {
                final int act = pixels[j * cols + i] & 0xFF;
                // Only values strictly greater than the threshold are counted; equal values are
                // not.
                if (act > threshold) {
                    ++countHistogram[0][i];
                    intensitySum[0][i] += act;
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Boundary point tracing
    // -------------------------------------------------------------------------

    /// Collects points to the left and right of a start point along a row without edge checking.
    public static void traceBoundaryPoints(
        final List<Point> startPoints,
        final Rectangle allowedArea,
        final int[] imageBytes,
        final int threshold,
        final int offset,
        final int startX,
        final int x,
        final int y) {

        // Delegates with checkEdge false, so only each pixel's own low byte decides where a side
        // stops.
        traceBoundary(com.belvovio.editor.internal.presentation.Collections.Generic.List.fromJava(startPoints),
            allowedArea, imageBytes, threshold, offset, startX, x, y, false);
    }

    /// Collects points to the left and right of a start point along a row while
    /// their low byte stays at or below the threshold.
    public static void traceBoundary(
        com.belvovio.editor.internal.presentation.Collections.Generic.List<Point> segmentLinePoints,
        final Rectangle allowedArea,
        final int[] imageBytes,
        final int threshold,
        final int offset,
        final int startX,
        final int x,
        final int y,
        final boolean checkEdge) {

        if (segmentLinePoints == null) segmentLinePoints = new com.belvovio.editor.internal.presentation.Collections.Generic.List<>();
        // Edge probes reach 2% of the area height up and down: height 500 gives 10 pixels.
        final int  strokeLen          = TypeHelper.toInt32(allowedArea.getHeight() * 0.02);
        boolean stopLeft          = false;
        boolean stopRight         = false;
        int curOffset           = offset;
        final com.belvovio.editor.internal.presentation.Collections.Generic.List<Point> leftLinePoints  = new com.belvovio.editor.internal.presentation.Collections.Generic.List<>();
        final com.belvovio.editor.internal.presentation.Collections.Generic.List<Point> rightLinePoints = new com.belvovio.editor.internal.presentation.Collections.Generic.List<>();

        // Each pass moves one pixel further out on every side still running; the first pixel
        // checked lies at offset + 1 from startX.
        while (!stopLeft || !stopRight) {
            ++curOffset;
            // Reaching offset x ends the walk: a side still running loses all points it collected
            // and contributes nothing, while a side already stopped keeps its points.
            if (curOffset == x) {
                if (!stopLeft)  leftLinePoints.clear();
                if (!stopRight) rightLinePoints.clear();
                stopLeft  = true;
                stopRight = true;
                continue;
            }

            if (!stopLeft) {
                final int curX      = startX - curOffset;
                final int curY      = y;
                // Indices are not clamped, so the caller must make sure each side meets a stopping
                // pixel or reaches x before it leaves allowedArea.
                final int idx       = (curY - allowedArea.getY()) * allowedArea.getWidth() + (curX - allowedArea.getX());
                final int actPixel  = imageBytes[idx] & 0xFF;
                boolean hasInk    = false;
                if (checkEdge) {
                    hasInk = hasStrongEdgeNear(curX, y, allowedArea.Clone(), imageBytes, threshold, strokeLen);
                }
                // A pixel above the threshold, or one with a strong edge nearby when checkEdge is
                // set, ends that side without being added.
                if (actPixel <= threshold && !hasInk) {
                    leftLinePoints.addItem(new Point(curX, curY));
                } else {
                    stopLeft = true;
                }
            }

            if (!stopRight) {
                final int curX      = startX + curOffset;
                final int curY      = y;
                final int idx       = (curY - allowedArea.getY()) * allowedArea.getWidth() + (curX - allowedArea.getX());
                final int actPixel  = imageBytes[idx] & 0xFF;
                boolean hasInk    = false;
                if (checkEdge) {
                    hasInk = hasStrongEdgeNear(curX, y, allowedArea.Clone(), imageBytes, threshold, strokeLen);
                }
                if (actPixel <= threshold && !hasInk) {
                    rightLinePoints.addItem(new Point(curX, curY));
                } else {
                    stopRight = true;
                }
            }
        }

        // Left points come first, ordered outwards from the start, followed by right points in the
        // same order.
        segmentLinePoints.addRange(leftLinePoints);
        segmentLinePoints.addRange(rightLinePoints);
    }

    // -------------------------------------------------------------------------
    // Foreground point collection
    // -------------------------------------------------------------------------

    /// Collects, for each rectangle, the points whose low byte reaches the given
    /// percentage of the rectangle's largest low byte.
    public static void collectForegroundPoints(
        final RasterImage rasterImage,
        final com.belvovio.editor.internal.presentation.Collections.Generic.List<Rectangle> segmentsRect,
        final int majorityPct,
        final com.belvovio.editor.internal.presentation.Collections.Generic.List<Point> results) {

        // Percentages below 1 are raised to 1.
        final int cleaned = majorityPct < 1 ? 1 : majorityPct;

        Iterator iterator = segmentsRect.iterator();
        try {
            while (iterator.hasNext()) {
                final Rectangle rectangle = (Rectangle) iterator.next();
                final int[]    bytes       = rasterImage.loadArgb32Pixels(rectangle);
                final int      thr    = foldPixelBytes(bytes);
                // Example: a maximum low byte of 200 with 70 percent gives 140.0, converted to a
                // bar of 140, and pixels at or above 140 are kept.
                final int      bndThr = TypeHelper.toInt32(thr * cleaned / 100.0);
                final Point[]  pts    = pixelsAboveThreshold(bytes, bndThr, rectangle);
                results.addRange(pts);
            }
        } finally {
            // When the iterator implements IDisposable it is disposed whether or not the loop
            // completes.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    private static boolean hasStrongEdgeNear(
        final int actX,
        final int actY,
        final Rectangle rect,
        final int[] bytes,
        final int threshold,
        final int halfLen) {

        boolean result = false;
        final int top    = rect.getY();
        final int left   = rect.getX();
        final int width  = rect.getWidth();
        final int rectTop = rect.getTop();
        final int rectBot = rect.getBottom();

        // halfLen 0 skips the loop and returns false; probes are clamped to rows rectTop and
        // rectBot - 1, so near an edge the same border row is tested again.
        for (int off = 1; off <= halfLen; ++off) {
            final int upYRaw    = actY - off;
            final int upYClipped = MathUtils.max(upYRaw, rectTop);
            final int upIdx     = (upYClipped - top) * width + (actX - left);
            final int upY       = bytes[upIdx] & 0xFF;

            final int downYRaw    = actY + off;
            final int downYClipped = MathUtils.min(downYRaw, rectBot - 1);
            final int downIdx      = (downYClipped - top) * width + (actX - left);
            final int downY        = bytes[downIdx] & 0xFF;

            // A single probe above the threshold, either above or below the pixel, is enough.
            if (upY > threshold || downY > threshold) {
                result = true;
                break;
            }
        }
        return result;
    }

    private static Point[] pixelsAboveThreshold(
        final int[] bytes,
        final int threshold,
        final Rectangle area) {

        final com.belvovio.editor.internal.presentation.Collections.Generic.List<Point> list = new com.belvovio.editor.internal.presentation.Collections.Generic.List<>();
        final int minX = area.getX();
        final int minY = area.getY();
        final int width  = area.getWidth();
        final int height = area.getHeight();

        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                final int byteIndex = i * width + j;
                // Uses at or above the threshold, unlike the strictly greater test in
                // buildColumnHistograms.
                if ((bytes[byteIndex] & 0xFF) >= threshold) {
                    // Offsets within the area are shifted by its origin to give image coordinates.
                    list.addItem(new Point(j + minX, i + minY));
                }
            }
        }

        return list.toArray(new Point[0]);
    }

    // -------------------------------------------------------------------------
    // Private constructor (static helper class)
    // -------------------------------------------------------------------------

    private RegionSegmenter() {}
}
