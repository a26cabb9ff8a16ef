/*
 * Estimates the dominant skew angle of a raster region with a Hough-style vote. The renderer hands
 * populateTiles the region's tiles, and accumulateRegionEdges scans each one for dark pixels lying
 * directly above light pixels, including across tile seams. For each such pixel, voteLine adds one
 * vote per tested angle into a flat (distance, angle) histogram. findTopPeaks then picks the
 * strongest cells and estimateAngle reduces them to one angle. buildTileSource only returns the
 * angle stored by the last populateTiles call, so it means nothing before rendering has run.
 */
package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.deskew;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.processing.TiledRasterRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

import java.util.Iterator;

public class SkewDetector extends TiledRasterRenderer {
    private static final double MIN_ANGLE = -45;
    private static final double MAX_ANGLE = 45;
    private static final double ANGLE_STEP = 0.2;
    private static final int PEAK_COUNT = 20;
    /**
     * Angles from -45 to 45 degrees are tested in 0.2-degree steps, and these tables hold one sine
     * and cosine per tested angle.
     */
    private static final double[] SIN_TABLE;
    private static final double[] COS_TABLE;
    /**
     * Also the width of one histogram row: each distance value owns ANGLE_STEP_COUNT consecutive
     * cells.
     */
    private static final int ANGLE_STEP_COUNT;
    /**
     * Instance initializers run after the superclass constructor, so getBounds() already reflects
     * the region here; subtracting this negative value adds the width, which keeps line distances
     * non-negative.
     */
    private final double originOffset = -getBounds().getWidth();
    private double skewAngle;

    static {
        int counter = 0;
        DoubleList sinTable = new DoubleList();
        DoubleList cosTable = new DoubleList();
        // The step is accumulated in floating point, so the counter, not (MAX_ANGLE - MIN_ANGLE) /
        // ANGLE_STEP, gives the number of table entries.
        for (double angle = MIN_ANGLE; angle <= MAX_ANGLE; angle += ANGLE_STEP) {
            counter++;
            double radAngle = angle * Math.PI / 180f;
            sinTable.add(ExtendedMath.sin(radAngle));
            cosTable.add(ExtendedMath.cos(radAngle));
        }
        SIN_TABLE = sinTable.toArray();
        COS_TABLE = cosTable.toArray();
        ANGLE_STEP_COUNT = counter;
    }

    public SkewDetector(RasterImage4 image) {
        this(image, image.getBounds());
    }

    public SkewDetector(RasterImage4 image, Rectangle2 region) {
        super(image, region);
    }

    public final double buildTileSource() {
        return this.skewAngle;
    }

    @Override
    protected boolean supportsPartialUpdate() {
        return true;
    }

    @Override
    protected boolean skipsPixelWrite() {
        return true;
    }

    @Override
    protected void populateTiles(ColorOps.ItemHandler<Iterable<PixelBuffer>> handler) {
        Size2 size = getBounds().getSize();
        // A distance r = y*cos - x*sin + width lies roughly between 0.29*width and height +
        // 1.71*width for the tested angles, so 2*(width+height) rows are enough; the long cast
        // keeps rows times angles from overflowing int.
        int maxHist = 2 * (size.getWidth() + size.getHeight());
        IntRasterBuffer hist = getRenderTarget().getMemoryManager().allocateIntCollection(maxHist * (long) ANGLE_STEP_COUNT);
        try {
            accumulateRegionEdges(handler.handle(), hist);
            // All votes must be in before peaks are read; the angle is kept in a field for
            // buildTileSource.
            this.skewAngle = estimateAngle(findTopPeaks(PEAK_COUNT, hist));
        } finally {
            // The histogram memory is released even if voting throws.
            hist.close();
        }
    }

    private static boolean isDarkPixel(int c){
        // Weighs the red, green and blue bytes by 0.299/0.587/0.114 and ignores alpha; mid-grey
        // 0x808080 gives 128, below 140, so it counts as dark.
        return 0.299 * ((c >> 16) & 0xff) + 0.587 * ((c >> 8) & 0xff) + 0.114 * (c & 0xff) < 140.;
    }

    private static double estimateAngle(Peak[] peaks) {
        // Calculate median
        DoubleList a = new DoubleList(peaks.length);
        for (Peak p : peaks)
            a.add(p.angle);
        a.sort();
        double median;
        // With 20 peaks the median is the mean of the 10th and 11th sorted angles.
        if (peaks.length % 2 != 0)
            median = a.get(peaks.length / 2);
        else
            median = (a.get(peaks.length / 2) + a.get(peaks.length / 2 - 1)) / 2;
        // Calculate standard deviation
        double sd = 0;
        for (Peak p : peaks)
            sd += (p.angle - median) * (p.angle - median);
        // Divides by PEAK_COUNT, which equals peaks.length for the only caller.
        sd = ExtendedMath.sqrt(sd / PEAK_COUNT);
        // Average all peaks that are within 3 deviations of the median
        int avgCount = 0;
        double angle = 0d;
        for (Peak p : peaks) {
            // Peaks farther than three deviations from the median are dropped; with median 1.0 and
            // sd 0.5, a peak at 2.4 is kept and one at 2.6 is excluded.
            if (ExtendedMath.abs(p.angle - median) <= 3 * sd) {
                angle += p.angle;
                avgCount++;
            }
        }
        // With no surviving peaks the result stays 0.
        if (avgCount != 0)
            angle /= avgCount;

        return angle;
    }

    /**
     * Keeps the array sorted by votes, highest first: a cell beating the weakest kept entry
     * replaces it and bubbles upward, so one pass over the histogram yields the strongest
     * peakCount cells.
     */
    private Peak[] findTopPeaks(int peakCount, CodecInfo hist) {
        Peak[] peaks = new Peak[peakCount];

        // Find the indices of the highest peakCount points in the accumulator.
        for (int i = 0; i < peakCount; i++)
            peaks[i] = new Peak();

        for (int r = 0; r < hist.getLength(); r++) {
            // Entries start at zero votes, so empty cells never enter; if fewer than peakCount
            // cells have votes, the remainder keep index 0 and map to MIN_ANGLE.
            if (hist.getIntAt(r) > peaks[peakCount - 1].votes) {
                peaks[peakCount - 1].votes = hist.getIntAt(r);
                peaks[peakCount - 1].index = r;
                Peak temp;
                for (int j = peakCount - 1; j > 0 && peaks[j].votes > peaks[j - 1].votes; --j) {
                    temp = peaks[j];
                    peaks[j] = peaks[j - 1];
                    peaks[j - 1] = temp;
                }
            }
        }
        // Calculate angle of peaks.
        for (int i = 0; i < peakCount; i++) {
            Peak peak = peaks[i];
            // The remainder of index by ANGLE_STEP_COUNT is the angle step; index =
            // 5*ANGLE_STEP_COUNT + 250 gives -45 + 0.2*250 = 5 degrees.
            int ind = peak.index / ANGLE_STEP_COUNT;
            peak.angle = MIN_ANGLE + ANGLE_STEP * (peak.index - ind * ANGLE_STEP_COUNT);
        }
        return peaks;

    }

    /**
     * An edge is a dark pixel directly above a light one. A tile's last row has no row below it
     * inside the tile, so its dark columns are stored in the SparseGrid under their absolute row
     * and tested when the tile below is scanned.
     */
    private void accumulateRegionEdges(Iterable<PixelBuffer> regions, CodecInfo hist) {
        SparseGrid lastRowSet = new SparseGrid();
        Point2 offset = getBounds().getLocation();

        Point2 loc = new Point2();
        Iterator<PixelBuffer> iterator = regions.iterator();
        try {
            while (iterator.hasNext()) {
                PixelBuffer region = iterator.next();
                region.getBounds().getLocation().CloneTo(loc);
                int width = region.getBounds().getWidth();
                int height = region.getBounds().getHeight();
                // isTb marks tiles on the region's top edge, which have no stored row above them;
                // isBb marks tiles on its bottom edge.
                boolean isTb = region.getBounds().getTop() == offset.getY();
                boolean isBb = region.getBounds().getBottom() == getBounds().getBottom();
                // the bottom line of the whole image has no line below it to compare with
                if (isBb)
                    height--;
                int[] pixels = region.getPixels();
                for (int y = 0; y < height; y++) {
                    // process only top line of the area image
                    if (!isTb && y == 0) {
                        // select row of the overall image
                        lastRowSet.selectRow(loc.getY() - 1);
                        for (int x = 0; x < width; x++) {
                            // dark pixel in the last line of the previous area above a light pixel
                            if (lastRowSet.isColumnSet(x + loc.getX()) && !isDarkPixel(pixels[(y + 1) * width + x])) {
                                // Coordinates are made relative to the region origin so distances
                                // fall inside the histogram's row range.
                                voteLine(x + loc.getX() - offset.getX(), y + loc.getY() - offset.getY(), hist);
                            }
                        }
                    }
                    // if it is the last line of the area image
                    if (!isBb && y == height - 1) {
                        // select row of the overall image
                        lastRowSet.selectRow(loc.getY() + y);

                        // Dark columns are only recorded here; the comparison with the row below
                        // happens while scanning the next tile down.
                        for (int x = 0; x < width; x++) {
                            if (isDarkPixel(pixels[y * width + x])) {
                                lastRowSet.markColumn(x + loc.getX());
                            }
                        }
                    } else {
                        // pixels is row-major with stride width, so (y + 1) * width + x is the
                        // pixel directly below.
                        for (int x = 0; x < width; x++) {
                            if (isDarkPixel(pixels[y * width + x]) && !isDarkPixel(pixels[(y + 1) * width + x])) {
                                voteLine(x + loc.getX() - offset.getX(), y + loc.getY() - offset.getY(), hist);
                            }
                        }
                    }
                }
            }
        } finally {
            // The iterator is disposed, when it supports disposal, even if scanning throws.
            if(TypeHelper.isInstance(iterator, Disposable.class)) ((Disposable)iterator).dispose();
        }
    }

    // Adds one vote per tested angle for the lines passing through (x, y).
    private void voteLine(int x, int y, CodecInfo hist) {
        int sin_index = 0;
        // sin_index follows the same floating-point loop that built the tables, so it stays within
        // their ANGLE_STEP_COUNT entries.
        for (double angle = MIN_ANGLE; angle <= MAX_ANGLE; sin_index++, angle += ANGLE_STEP) {
            int r = NumberConverter2.toInt(y * COS_TABLE[sin_index] - x * SIN_TABLE[sin_index] - originOffset);
            // The cell index is the distance row times the angle count plus the angle step.
            hist.setIntAt(r * ANGLE_STEP_COUNT + sin_index, hist.getIntAt(r * ANGLE_STEP_COUNT + sin_index) + 1);
        }
    }

    /**
     * Sets of marked column positions keyed by absolute image row; each inner dictionary serves as
     * a set with null values.
     */
    private static class SparseGrid {
        private final HashDictionary<HashDictionary<Object>> rows = new HashDictionary<>();

        private HashDictionary<Object> currentRow;

        /**
         * Must be called before markColumn; isColumnSet reports false until some row has been
         * selected.
         */
        final void selectRow(int row) {
            if (this.rows.containsKey(row))
                this.currentRow = this.rows.lookup(row);
            else {
                this.currentRow = new HashDictionary<Object>();
                this.rows.add(row, this.currentRow);
            }
        }

        final void markColumn(int column) {
            this.currentRow.add(column, null);
        }

        final boolean isColumnSet(int column) {
            if (this.currentRow == null)
                return false;

            return this.currentRow.containsKey(column);
        }
    }

    /**
     * votes and index identify a histogram cell; angle is derived from index afterwards.
     */
    private static class Peak {
        private int votes;
        private int index;
        private double angle;

    }
}
