/*
 * Partitions the pixels of the working region into clusters by intensity and writes each pixel's
 * cluster index through setValueAt. run picks starting centroids from object rectangles, from
 * object seed points or from the intensity histogram. It then repeats assignClusters, which labels
 * every pixel with its nearest centroid and moves each centroid toward the mean of its pixels. The
 * loop stops when isConverged finds no centroid moved beyond the precision, or when the iteration
 * limit is hit. The chosen start also decides which pixels keep a fixed label: the uncovered root
 * region through rootRegion, or user seeds through pointLabels.
 */
package com.belvovio.editor.internal.masking.segmentation;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.asynctask.IAsyncTaskState;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.collections.Histogram;
import com.belvovio.editor.internal.c.a.i.internal.collections.PairList;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ComparisonDelegate;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.linq.Enumerable2;
import com.belvovio.editor.internal.imaging.masking.MaskingUtils;
import com.belvovio.editor.internal.c.a.i.internal.regions.Region2;
import com.belvovio.editor.internal.c.a.i.internal.collections2.ListSorts;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/// <summary>
/// Implements image segmentation using "K Means" method.
/// </summary>
public class KMeansSegmentation extends IterativeSegmentation {
    /**
     * Seed points mapped to their cluster index; filled only when run starts from object points,
     * and read by tryGetLabel when rootRegion is null.
     */
    private final PairList<Point> pointLabels;
    /**
     * Area outside the object rectangles; set only when run starts from rectangles, and every
     * pixel inside it is pinned to cluster 0.
     */
    private Region2 rootRegion;

    /**
     * Running sums of the coordinates and intensities of the pixels assigned to one cluster during
     * a single assignClusters pass.
     */
    private static class ClusterAccumulator extends Centroid {
        private int count;

        final void accumulate(int px, int py, double value) {
            this.x += (double) px;
            this.y += (double) py;
            this.intensity += value;
            ++this.count;

        }

        /**
         * Replaces the target with the mean of its own values and the accumulated pixels, so the
         * previous centroid counts as one extra sample. Example: target intensity 100 and two
         * pixels summing to 300 give (100 + 300) / 3 = 133.3; a cluster with no pixels divides by
         * 1 and leaves the target unchanged.
         */
        final void averageInto(Centroid target) {
            int n = this.count + 1;

            target.x = (target.x + this.x) / n;
            target.y = (target.y + this.y) / n;
            target.intensity = (target.intensity + this.intensity) / n;
        }
    }

    /**
     * A cluster centre; x and y are carried along, but only intensity takes part in distances.
     */
    private static class Centroid {
        double x;
        double y;
        double intensity;

        Centroid() {
        }

        Centroid(double x, double y, double intensity) {
            this.x = x;
            this.y = y;
            this.intensity = intensity;
        }

        /**
         * Measures only the absolute intensity difference, so isConverged ignores any change in x
         * and y.
         */
        static double distance(Centroid first, Centroid second) {
            return first.intensityDistance(second.x, second.y, second.intensity);
        }

        public final void copyFrom(Centroid other) {
            this.x = other.x;
            this.y = other.y;
            this.intensity = other.intensity;
        }

        /**
         * The coordinate arguments are accepted but unused; the result is the absolute intensity
         * difference and is never negative.
         */
        final double intensityDistance(double px, double py, double value) {
            return MathUtils.abs(this.intensity - value);
        }

        @Override
        public String toString() {
            return StringHelper.format("[Intensity:{0}]", TypeHelper.toInt(this.intensity));
        }
    }

    public KMeansSegmentation(RasterImage image, MaskingOptions options) {
        super(image, options, true);
        this.pointLabels = new PairList<Point>();
    }

    /**
     * Always throws, so a K-means operation cannot be saved and resumed.
     */
    @Override
    public void writeState(BinaryWriter writer) {
        throw new NotSupportedException("State persistence is not supported for K-means segmentation method.");
    }

    ///
    /// <summary>
    /// Clusters the "image" data using "K-means" algorithm.
    /// </summary>
    ///
    /// <param name="state">The state.</param>
    @Override
    public void run(IAsyncTaskState state, boolean synchronous) {
        int iterationsCounter;
        // One progress step covers initialisation; the iteration steps are added once the start is
        // chosen.
        state.incrementProgressMaxValue(1);
        state.indicateProgress(EventType.RelativeProgress);
        AutoMaskingArgs args = getAutoArgs();

        // Clears labels and the root region left by an earlier run, so stale seeds cannot pin
        // pixels in this one.
        this.pointLabels.clear();
        this.rootRegion = null;

        Centroid[] prevCentroids;
        Rectangle[] regions = args.getObjectsRectangles();
        Centroid[] centroids;
        // N objects need N - 1 rectangles because object 0 is whatever the rectangles leave
        // uncovered; extra rectangles are ignored.
        if ((regions != null) && (regions.length >= (args.getNumberOfObjects() - 1))) {
            centroids = initCentroidsFromRectangles(args.getNumberOfObjects(), regions);
        } else {
            // Seed points are used only when at least N point arrays exist and at least one of the
            // first N is non-empty; otherwise the centroids come from the histogram.
            if ((args.getObjectsPoints() != null) && (args.getObjectsPoints().length >= args.getNumberOfObjects())
                    && Enumerable2.from(Point[].class, ArrayHelper2.asList(args.getObjectsPoints())).take(args.getNumberOfObjects()).any(new
                    Func1<Point[], Boolean>() {
                        @Override
                        public Boolean invoke(Point[] x) {
                            return ((x != null) && (x.length > 0));
                        }
                    })) {
                centroids = initCentroidsFromPoints(args.getNumberOfObjects(), args.getObjectsPoints());
                // Registers the seeds so assignClusters keeps each seed pixel in its given cluster
                // on every pass.
                addSeedPoints(args.getNumberOfObjects(), args.getObjectsPoints());
            } else {
                centroids = initCentroidsFromHistogram(args.getNumberOfObjects());
            }
        }

        // Snapshot of the starting centroids; assignClusters updates centroids in place, so
        // convergence needs a separate copy to compare against.
        prevCentroids = new Centroid[centroids.length];
        for (int i = 0; i < centroids.length; i++) {
            Centroid singleCentroid = new Centroid();
            singleCentroid.copyFrom(centroids[i]);
            prevCentroids[i] = singleCentroid;
        }

        if (state.isCanceled()) {
            return;
        }

        // Reserves 100 progress units per allowed iteration.
        state.incrementProgressMaxValue(args.getMaxIterationNumber() * 100);

        iterationsCounter = 0;
        // Runs at least once, so every pixel gets a label even when the iteration limit is zero or
        // below. Cancellation is checked after each pass and keeps the labels from the last
        // finished pass.
        do {
            iterationsCounter++;

            assignClusters(centroids);

            state.indicateProgress(EventType.RelativeProgress);

            if (state.isCanceled()) {
                return;
            }
        } while (!isConverged(centroids, prevCentroids, args.getPrecision())
                && (iterationsCounter < args.getMaxIterationNumber()));
        Trace.writeFormat("Iterations: {0}\n", iterationsCounter);
        // Passes the final cluster count, which is below the requested number when the histogram
        // start found fewer distinct intensities.
        drawKColorImg(centroids.length);
    }

    @Override
    protected double membershipAt(int x, int y) {
        return MaskingUtils.luminance(this.getValueAt(x, y));
    }

    /**
     * Takes starting intensities from the distinct membership values of the region, one centroid
     * per value, capped at numClusters.
     */
    private Centroid[] initCentroidsFromHistogram(int numClusters) {
        Histogram histo = new Histogram();

        Size regionSize = getRegionSize();
        final int width = regionSize.getWidth();
        final int height = regionSize.getHeight();

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                double intensity = membershipOf(x, y);
                // Counts how many pixels share each exact intensity value.
                if (histo.containsKey(intensity)) {
                    histo.update(intensity, histo.get(intensity) + 1);
                } else {
                    histo.add(intensity, 1);
                }
            }
        }

        List<Histogram.HistogramEntry> entries = new List<Histogram.HistogramEntry>();
        for (Histogram.HistogramEntry entry : histo) {
            entries.add(entry);
        }

        // Orders entries by ascending pixel count, so the first entries taken are the intensities
        // held by the fewest pixels.
        List<Histogram.HistogramEntry> sortedEntries = ListSorts.sortedCopy(entries, intensityComparator);
        // Fewer distinct values than requested gives fewer centroids; for example, 3 clusters over
        // an image with only 2 intensities yields 2.
        int actualNumClusters = MathUtils.min(numClusters, histo.size());
        Centroid[] returnedCentroids = new Centroid[actualNumClusters];
        int n = 0;
        Iterator<Histogram.HistogramEntry> iterator = sortedEntries.iterator();
        try {
            while (iterator.hasNext()) {
                Histogram.HistogramEntry entry = iterator.next();
                returnedCentroids[n++] = new Centroid(0.0, 0.0, entry.getValue());
                if (n == actualNumClusters) {
                    break;
                }
            }
        } finally {
            // Disposes the iterator if its type implements IDisposable, even when filling the
            // array throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return returnedCentroids;
    }

    /**
     * Each centroid starts at the sum of membership values over that object's seed points;
     * numClusters must not exceed the length of samplePoints.
     */
    private Centroid[] initCentroidsFromPoints(int numClusters, final Point[][] samplePoints) {
        final Centroid[] currentCentroids = new Centroid[numClusters];

        Func1<Point, Double> func =
                new Func1<Point, Double>() {
                    @Override
                    public Double invoke(Point x) {
                        return membershipOf(x.getX(), x.getY());
                    }
                };
        for (int ind = 0; ind < numClusters; ind++) {
            double intensity = Enumerable2.from(Point.class, ArrayHelper2.asList(samplePoints[ind])).sum(func);
            Centroid tmp = new Centroid(0.0, 0.0, intensity);
            currentCentroids[ind] = tmp;
        }

        return currentCentroids;

    }

    /**
     * Region 0 starts as the whole local region, and each object rectangle is cut out of it and
     * becomes region k + 1; only the first numClusters - 1 rectangles are used.
     */
    private Centroid[] initCentroidsFromRectangles(int numClusters, Rectangle[] regions) {
        Region2[] wrappedRegions = new Region2[numClusters];
        // Origin-based, so the region uses the same local coordinates as the pixels scanned in
        // assignClusters.
        wrappedRegions[0] = new Region2(new Rectangle(Point.getEmpty(), getRegionSize()));
        this.rootRegion = wrappedRegions[0];

        for (int k = 0; k < numClusters - 1; k++) {
            // Converts the rectangle into local coordinates before it is excluded or wrapped.
            Rectangle selRegion = toLocalRegion(regions[k]);
            wrappedRegions[0].exclude(selRegion);
            wrappedRegions[k + 1] = new Region2(selRegion);
        }

        Centroid[] currentCentroids;

        currentCentroids = new Centroid[wrappedRegions.length];
        Func1<Point, Double> func
                = new Func1<Point, Double>() {
            @Override
            public Double invoke(Point x) {
                return membershipOf(x.getX(), x.getY());
            }
        };
        for (int ind = 0; ind < currentCentroids.length; ind++) {
            // Sums membership over every point the region enumerates, giving the starting
            // intensity for that centroid.
            double intensity = Enumerable2.from(Region2.class, wrappedRegions[ind]).sum(func);
            Centroid tmp = new Centroid(0.0, 0.0, intensity);
            currentCentroids[ind] = tmp;
        }

        return currentCentroids;
    }

    /**
     * Maps each seed point of object k to label k for the first numClusters objects.
     */
    private void addSeedPoints(int numClusters, Point[][] seedPoints) {
        for (int k = 0; k < numClusters; k++) {
            for (Point p : seedPoints[k]) {
                this.pointLabels.add(p.Clone(), k);
            }
        }
    }

    /**
     * Reports through label[0] whether pixel (x, y) has a fixed cluster. With a root region,
     * pixels inside it are fixed at 0 and all others get -1; otherwise only seed points are fixed,
     * at their stored label. Returns false with -1 when the pixel is free to move.
     */
    private boolean tryGetLabel(int x, int y, int[] label) {
        if (this.rootRegion != null) {
            label[0] = this.rootRegion.contains(x, y) ? 0 : -1;
            return label[0] == 0;
        } else {
            Point p = new Point(x, y);
            if (!this.pointLabels.containsKey(p)) {
                label[0] = -1;
                return false;
            } else {
                label[0] = this.pointLabels.get(p);
                return true;
            }
        }
    }

    private static final ComparisonDelegate<Histogram.HistogramEntry> intensityComparator = new
            ComparisonDelegate<Histogram.HistogramEntry>() {
                @Override
                public int compare(Histogram.HistogramEntry x, Histogram.HistogramEntry y) {
                    return x.getCount() - y.getCount();
                }

            };

    private static boolean isConverged(Centroid[] currentCentroids, Centroid[] prevCentroids, double precision) {
        ///<summary>
        // returns true if there is no displacement of centroids recognized with the defined precision
        ///</summary>
        boolean centroidHaveConverged = true;
        for (int i = 0; i < currentCentroids.length; i++) {
            if (Centroid.distance(currentCentroids[i], prevCentroids[i]) > precision) {
                centroidHaveConverged = false;
                break;
            }
        }
        if (centroidHaveConverged) {
            return true;
        } else {
            // When any centroid moved, prevCentroids is overwritten with the current values, so
            // the next call compares against this pass and not the initial start.
            for (int i = 0; i < currentCentroids.length; i++) {
                prevCentroids[i].copyFrom(currentCentroids[i]);
            }
            return false;
        }
    }

    /**
     * Labels every pixel of the region, then recomputes each centroid in place from the pixels
     * given to it.
     */
    private void assignClusters(Centroid[] currentCentroids) {
        ClusterAccumulator[] clusterSummaries = new ClusterAccumulator[currentCentroids.length];
        for (int j = 0; j < clusterSummaries.length; ++j) {
            clusterSummaries[j] = new ClusterAccumulator();
        }

        int newLabel = 0;
        Size regionSize = getRegionSize();
        final int width = regionSize.getWidth();
        final int height = regionSize.getHeight();
        int[] label = new int[]{0};
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                double intensity = membershipOf(x, y);
                // tryGetLabel always overwrites label[0], so newLabel ends as the fixed label or
                // -1 before the nearest-centroid search.
                label[0] = newLabel;
                boolean hasLabel = tryGetLabel(x, y, label);
                newLabel = label[0];

                if (!hasLabel) {
                    double minDistance = Double.MAX_VALUE;
                    // Picks the centroid with the smallest intensity difference; on a tie the
                    // lower index wins because the comparison is strict. Example: intensity 90
                    // with centroids 80 and 100 gives distances 10 and 10, so label 0.
                    for (int k = 0; k < currentCentroids.length; k++) {
                        double distToCur = currentCentroids[k].intensityDistance(x, y, intensity);
                        if (minDistance > distToCur) {
                            minDistance = distToCur;
                            newLabel = k;
                        }
                    }
                }

                // Stores the cluster index as the pixel's value.
                setValueAt(x, y, newLabel);
                clusterSummaries[newLabel].accumulate(x, y, intensity);
            }
        }
        // Centroids move only after the full scan, so every pixel in a pass is compared with the
        // same centres.
        for (int k = 0; k < clusterSummaries.length; ++k) {
            clusterSummaries[k].averageInto(currentCentroids[k]);
        }
    }
}
