package com.belvovio.editor.internal.c.a.i.internal.deskew;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PartialRasterLoader;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelRegion;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Iterator;

/**
 * Detects the skew angle of text documents using the Hough transform.
 * Every dark pixel that has a light pixel below it is voted into an accumulator
 * of rho and angle values. A row map carries the dark pixels of the last row of
 * a region over to the next region, so that edges on region boundaries are found too.
 * <p>
 * The mean angle is computed over the top-20 peaks of the accumulator
 * after excluding those farther than 3 sigma from the median.
 * <p>
 * Only the lines inside the specified image area of interest are used during the calculations.
 */
public class SkewAngleDetector extends PartialRasterLoader {

    // Angle sampling range, in degrees.
    private static final double MIN_ANGLE = -45.0;
    private static final double MAX_ANGLE = 45.0;
    private static final double ANGLE_STEP = 0.2;
    private static final int PEAK_COUNT = 20;

    // Precomputed sin/cos for every discrete angle.
    private static final double[] sinTable, cosTable;
    /**
     * This is the number of sampled angles. It is also the stride of one rho row in the
     * accumulator.
     */
    private static final int angleSteps;

    static {
        DoubleList sin = new DoubleList(); // growable double list
        DoubleList cos = new DoubleList(); // growable double list
        int count = 0;
        // accumulateVote repeats this exact loop to index the tables, so both loops must step
        // identically, or the table index and the stored count disagree.
        for (double angle = MIN_ANGLE; angle <= MAX_ANGLE; angle += ANGLE_STEP) {
            count++;
            double rad = angle * Math.PI / 180;
            sin.add(MathUtils.sin(rad));
            cos.add(MathUtils.cos(rad));
        }
        sinTable = sin.toArray();
        cosTable = cos.toArray();
        angleSteps = count;
    }

    // The opposite number to the width of the area of interest.
    // It is subtracted from rho so that rho stays non-negative.
    private final double negatedWidth = -getBounds().getWidth();

    // The skew angle of the text document.
    private double skewAngle;

    /**
     * Initializes a new instance of the {@code SkewAngleDetector} class.
     *
     * @param image The image to analyze.
     */
    public SkewAngleDetector(RasterImage image) {
        // Analyzes the whole image.
        this(image, image.getBounds());
    }

    /**
     * Initializes a new instance of the {@code SkewAngleDetector} class.
     *
     * @param image    The image to analyze.
     * @param bounds   An image area of interest to analyze.
     */
    public SkewAngleDetector(RasterImage image, Rectangle bounds) {
        super(image, bounds);
    }

    /**
     * Gets the skew angle of the text document, in degrees.
     */
    public final double getSkewAngle() {
        return skewAngle;
    }

    @Override
    protected boolean isRowCachingEnabled() {
        return true;
    }

    @Override
    protected boolean isOutputSuppressed() {
        return true;
    }

    @Override
    protected void provideRows(com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0<IGenericEnumerable<PixelRegion>> rows) {

        // The accumulator is a 2D array of integers,
        // indexed by rho (the distance from the origin, a discrete value)
        // and theta (the angle, in degrees, also a discrete value).
        // Every element contains the vote statistics (a number of edge pixels
        // that supports a pair of angle and rho).
        Size size = getBounds().getSize();
        // This gives one row per rho value. For example, a 100 x 50 area gives 300 rows of
        // angleSteps cells each.
        int rhoCount = 2 * (size.getWidth() + size.getHeight());

        // Construct the memory for the accumulator using the image's allocator.
        IntMemoryBuffer accumulator = getImage().getMemoryManager().createIntCollection((long) rhoCount * angleSteps);

        // The accumulator is released even if scanning or peak search throws.
        try {

            // Scan the pixels and fill out the baseline vote statistics.
            accumulateEdges(rows.invoke(), accumulator);

            // Find the peaks that have the maximum votes
            // and calculate an inclination angle that fits the findings the best.
            skewAngle = robustMeanAngle(findTopPeaks(PEAK_COUNT, accumulator));
        }
        finally {
            accumulator.dispose();
        }
    }

    private static boolean isDarkPixel(int colorValue) {
        // This is a weighted luminance of the red, green and blue bytes, from 0 to 255. The top
        // byte is ignored.
        double luminance = 0.299 * ((colorValue >> 16) & 0xFF) + 0.587 * ((colorValue >> 8) & 0xFF) + 0.114 * (colorValue & 0xFF);
        // Pixels below 140 count as dark.
        return luminance < 140;
    }

    private static class AnglePeak {
        private int votes;
        private int angleIndex;
        private double angle;
    }

    /**
     * Computes a robust mean angle from the peaks by removing outliers beyond 3 sigma
     * from the median before averaging.
     *
     * @param peaks An array of the largest peaks in the accumulator, from the biggest to the smallest.
     * @return The average angle of the peaks, excluding the outliers, in degrees.
     */
    private static double robustMeanAngle(AnglePeak[] peaks) {
        // Sort the peak angles in the ascending order.
        DoubleList sequence = new DoubleList(peaks.length);
        for (AnglePeak pk : peaks)
            sequence.add(pk.angle);
        sequence.sort();

        // Find the median.
        double median = peaks.length % 2 != 0
                ? sequence.get(peaks.length / 2)
                : (sequence.get(peaks.length / 2) + sequence.get(peaks.length / 2 - 1)) / 2;

        // Calculate the standard deviation.
        double sumSquares = 0;
        for (AnglePeak pk : peaks)
            sumSquares += (pk.angle - median) * (pk.angle - median);
        // This divides by PEAK_COUNT, which equals peaks.length for the single caller.
        double stdDev = MathUtils.sqrt(sumSquares / PEAK_COUNT);

        // Calculate the mean excluding outliers.
        int count = 0;
        double sum = 0;
        for (AnglePeak pk : peaks) {
            // If all peaks share one angle, stdDev is 0 and only peaks equal to the median are
            // kept.
            if (MathUtils.abs(pk.angle - median) <= 3 * stdDev) {
                sum += pk.angle;
                count++;
            }
        }
        // With no peak kept the result is 0 degrees.
        if (count != 0) {
            sum /= count;
        }
        return sum;
    }

    private AnglePeak[] findTopPeaks(int topCount, BandKind accumulator) {

        // Construct the buffer for best peaks only once.
        AnglePeak[] peaks = new AnglePeak[topCount];
        // Peaks start with zero votes, so empty cells never enter. If fewer than topCount cells
        // have votes, the rest keep angleIndex 0 and report MIN_ANGLE.
        for (int i = 0; i < topCount; i++)
            peaks[i] = new AnglePeak();

        // Traverse the accumulator and find out all peaks of edge votes
        // that gather the most numbers of votes.
        // These peaks form actual vectors that fit the data the most accurately.
        int length = accumulator.getLength();
        for (int itm = 0; itm < length; itm++) {
            AnglePeak worst = peaks[topCount - 1];
            // The last slot holds the weakest peak. A strictly larger count replaces it, so on
            // ties the earlier cell wins.
            if (accumulator.get(itm) > worst.votes) {
                worst.votes = accumulator.get(itm);
                worst.angleIndex = itm;

                // Keep the best peaks sorted by the highest vote.
                for (int i = topCount - 1; i > 0 && peaks[i].votes > peaks[i - 1].votes; i--) {
                    AnglePeak tmp = peaks[i];
                    peaks[i] = peaks[i - 1];
                    peaks[i - 1] = tmp;
                }
            }
        }

        // Determine the angle of every peak in angles steps.
        for (int i = 0; i < topCount; i++) {
            AnglePeak peak = peaks[i];
            // Cell index = rho * angleSteps + angle index, so the remainder is the angle index.
            // For example, a remainder of 225 gives -45 + 0.2 * 225 = 0 degrees.
            int angleFactor = peak.angleIndex / angleSteps;
            peak.angle = MIN_ANGLE + ANGLE_STEP * (peak.angleIndex - angleFactor * angleSteps);
        }
        return peaks;
    }

    private static class SparseRowSet {
        private final IntKeyMap<IntKeyMap<Object>> rows = new IntKeyMap<IntKeyMap<Object>>();
        private IntKeyMap<Object> currentRow;

        // Sets the Y coordinate of the current row -
        // the rest of the methods in this class operate on that row.
        // If the row is missing, it is added to the set.
        final void selectRow(int y) {
            // Rows are created on first selection and kept for the whole scan.
            if (rows.containsKey(y))
                currentRow = rows.get(y);
            else {
                currentRow = new IntKeyMap<Object>();
                rows.put(y, currentRow);
            }
        }

        final void clearColumn(int x) {
            // Only the key matters: a present column marks a dark pixel. The null value is never
            // read.
            currentRow.put(x, null);
        }

        final boolean containsColumn(int x) {
            // Returns false before any row has been selected.
            if (currentRow == null) return false;
            return currentRow.containsKey(x);
        }
    }

    /**
     * Traverses pixels in the area and collects votes for the accumulator.
     *
     * @param rows        Set of pixels to analyze.
     * @param accumulator The votes accumulator.
     */
    private void accumulateEdges(IGenericEnumerable<PixelRegion> rows, BandKind accumulator) {
        SparseRowSet skipped = new SparseRowSet();
        Point source = getBounds().getLocation();
        Point target = new Point();

        Iterator<PixelRegion> rowIterator = rows.iterator();
        try {
            while (rowIterator.hasNext()) {
                PixelRegion extract = rowIterator.next();
                extract.getBounds().getLocation().CloneTo(target);

                // Process the rectangle row by row.
                int width = extract.getBounds().getWidth();
                int height = extract.getBounds().getHeight();

                // Determine if the extract is the first or the last in the row.
                boolean firstInRow = extract.getBounds().getTop() == source.getY();

                // Ignore the last row - we need the row below every examined pixel.
                boolean lastInRow = extract.getBounds().getBottom() == getBounds().getBottom();
                // The bottom region drops its last row, so every examined pixel has a row below it
                // inside the buffer.
                if (lastInRow) height--;
                int[] pixels = extract.getPixels();
                for (int j = 0; j < height; j++) {
                    // Look for the maximum change in black/white pixels in the vertical direction.
                    if (!firstInRow && j == 0) {
                        skipped.selectRow(target.getY() - 1);
                        for (int i = 0; i < width; i++) {
                            if (skipped.containsColumn(i + target.getX()) && !isDarkPixel(pixels[(j + 1) * width + i])) {
                                accumulateVote(i + target.getX() - source.getX(), j + target.getY() - source.getY(), accumulator);
                            }
                        }
                    }

                    // The last row of a non-bottom region has no row below it in this buffer. Its
                    // dark pixels are recorded for the next region instead of voted here.
                    if (!lastInRow && j == height - 1) {
                        // Remember the dark pixels of the last row for the next region.
                        skipped.selectRow(target.getY() + j);
                        for (int i = 0; i < width; i++) {
                            if (isDarkPixel(pixels[j * width + i])) skipped.clearColumn(i + target.getX());
                        }
                    }
                    else {
                        for (int i = 0; i < width; i++) {
                            int curIdx = j * width + i;
                            // curIdx + width is the pixel directly below, which always lies in the
                            // buffer here.
                            if (isDarkPixel(pixels[curIdx]) && !isDarkPixel(pixels[curIdx + width])) {
                                accumulateVote(i + target.getX() - source.getX(), j + target.getY() - source.getY(), accumulator);
                            }
                        }
                    }
                }
            }
        }
        finally {
            // The row iterator is disposed if it supports it, even when scanning fails.
            if (TypeHelper.isInstanceOf(rowIterator, IDisposable.class)) {
                ((IDisposable)rowIterator).dispose();
            }
        }
    }

    /**
     * Accumulates votes for the Hough transform.
     *
     * @param x           X coordinate of the edge pixel.
     * @param y           Y coordinate of the edge pixel.
     * @param accumulator The vote accumulator.
     */
    private void accumulateVote(int x, int y, BandKind accumulator) {
        // Calculate rho for the found pixel for every angle value
        // and vote for the accumulator array elements.
        int angleIndex = 0;
        for (double angle = MIN_ANGLE; angle <= MAX_ANGLE; angle += ANGLE_STEP) {
            // Here rho = y*cos - x*sin plus the area width. The shift keeps it non-negative for x
            // within the area, so it can index a row.
            int rho = HexParser.toInt(Double.valueOf(y * cosTable[angleIndex] - x * sinTable[angleIndex] - negatedWidth));
            accumulator.set(rho * angleSteps + angleIndex, accumulator.get(rho * angleSteps + angleIndex) + 1);
            angleIndex++;
        }
    }
}
