/*
 * Splits the mask into intensity clusters with an iterative k-means loop and writes each pixel's
 * cluster index into the cells. The process method picks one of three ways to seed the starting
 * centroids: seed rectangles, groups of sample points, or the rarest intensities in a histogram of
 * the mask. It then calls assignPixels repeatedly until hasConverged holds or the iteration limit
 * is hit. Seeding can also pin some pixels to fixed clusters through the shared firstCluster and
 * pointClusters state, which tryGetCluster reads on every pass. Distances use intensity only; the
 * x and y coordinates are averaged but never compared.
 */
package com.belvovio.editor.internal.imaging.internal.masking;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GenericComparer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.PointMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.Histogram;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.Histogram.HistogramEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functional.Functions.PredicateFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.PixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sorting.ListSorter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.monitoring.ProgressMonitor;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ClusteringSettings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class KMeansSegmentation extends AutoMaskingBase {
    /**
     * Maps each sample point to the index of its sample group. It is filled only on the
     * sample-point path, and tryGetCluster uses it to pin those pixels to their group.
     */
    private final PointMap<Point2> pointClusters = new PointMap<Point2>();
    /**
     * Set only on the seed-rectangle path: the whole mask minus the seed rectangles. While it is
     * non-null, pixels inside it are fixed to cluster 0 and pointClusters is ignored.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2.ClipRegion firstCluster;

    public KMeansSegmentation(RasterImage4 image, ObjectBase context) {
        super(image, context, true);
    }

    @Override
    public void renderTo(BinaryWriter writer) {
        // Always throws, so this method cannot save the segmentation's state.
        throw new NotSupportedException("State persistence is not supported for K-means segmentation method.");
    }

    /**
     * Returns true when every centroid's intensity has moved no further than tolerance from its
     * last recorded position. Otherwise it updates lastPositions to the current centroids, so the
     * next call measures movement over one iteration only.
     */
    private static boolean hasConverged(Centroid[] centroids, Centroid[] lastPositions, double tolerance) {
        boolean converged = true;

        for (int i = 0; i < centroids.length; ++i) {
            if (Centroid.distance(centroids[i], lastPositions[i]) > tolerance) {
                converged = false;
                break;
            }
        }

        if (converged) {
            return true;
        }

        // This runs only when the centroids have not converged. On convergence, lastPositions
        // keeps the previous snapshot.
        for (int i = 0; i < centroids.length; ++i) {
            lastPositions[i].copyFrom(centroids[i]);
        }

        return false;
    }

    @Override
    public void process(ProgressMonitor monitor, boolean clip) {
        monitor.incrementProgressMaxValue(1);
        monitor.indicateProgress(ProgressEventType.RelativeProgress);

        ClusteringSettings opts = getValidatedOptions();
        // Clears the pinning state from any earlier run before seeding decides which kind of
        // pinning, if any, applies now.
        pointClusters.clear();
        this.firstCluster = null;

        Centroid[] centroids;
        Rectangle2[] seeds = opts.getCenters();
        // Seed rectangles need only clusterCount - 1 entries, because cluster 0 is the area left
        // over outside them.
        if (seeds != null && seeds.length >= opts.getClusterCount() - 1) {
            centroids = initCentroidsFromSeeds(opts.getClusterCount(), seeds);
        } else if (opts.getSamples() != null && opts.getSamples().length >= opts.getClusterCount()
                && ConverterFactory
                .from(Point2[].class, ArrayUtils.toArray(opts.getSamples()))
                .take(opts.getClusterCount())
                .where(new PredicateFunction<Point2[], Boolean>() {
                    @Override
                    public Boolean apply(Point2[] values) {
                        return values != null && values.length > 0;
                    }
                })) {
            // This path is taken when there are at least clusterCount sample groups and the first
            // clusterCount groups pass the non-empty check. Those points are then pinned to their
            // groups for every iteration.
            centroids = initCentroidsFromPoints(opts.getClusterCount(), opts.getSamples());
            fillPointClusters(opts.getClusterCount(), opts.getSamples());
        } else {
            centroids = initCentroids(opts.getClusterCount());
        }

        // Separate copies of the centroids, so hasConverged can compare each iteration's result
        // with the state before it.
        Centroid[] positions = new Centroid[centroids.length];
        for (int i = 0; i < centroids.length; i++) {
            Centroid position = new Centroid();
            position.copyFrom(centroids[i]);
            positions[i] = position;
        }

        if (monitor.isCanceled()) {
            return;
        }

        // Widens the progress range by the iteration limit times 100. Inside the loop, each
        // iteration reports progress once.
        monitor.incrementProgressMaxValue(opts.getMaxIterations() * 100);

        int iterations = 0;
        do {
            iterations++;
            assignPixels(centroids);
            monitor.indicateProgress(ProgressEventType.RelativeProgress);
            if (monitor.isCanceled()) {
                return;
            }
        } while (!hasConverged(centroids, positions, opts.getTolerance()) && iterations < opts.getMaxIterations());

        Diagnostics.trace("Iterations: {0}\n", new Object[]{Integer.valueOf(iterations)});

        // Called only after the loop finishes; cancellation returns before this point.
        createInfo(centroids.length);
    }

    @Override
    protected double pixelValue(int x, int y) {
        // Reads the raw pixel value and converts it to a double with PixelConverter.
        final int valByte = getPixelValue(x, y);
        final double converted = PixelConverter.toDouble(valByte);
        return converted;
    }

    /**
     * Counts how many pixels have each mask value, sorts the values by ascending pixel count, and
     * takes the first min(clusterCount, distinct values) as intensities. For example, counts
     * {10:5, 20:2, 30:9} with k=2 give centroids 20 and 10. Fewer distinct values than
     * clusterCount gives a shorter array.
     */
    private Centroid[] initCentroids(int clusterCount) {
        final Histogram hist = new Histogram();
        final Size2 maskSize = getSize();
        final int width = maskSize.getWidth();
        final int height = maskSize.getHeight();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                double clrKey = getMaskValue(x, y);
                if (hist.containsKey(clrKey)) {
                    hist.put(clrKey, hist.get(clrKey) + 1);
                } else {
                    hist.add(clrKey, 1);
                }
            }
        }

        final ObjectList<HistogramEntry> histEntries = new ObjectList<HistogramEntry>();
        for (HistogramEntry histogramEntry : hist) {
            histEntries.add(histogramEntry);
        }

        final ObjectList<HistogramEntry> entries = ListSorter.sort(histEntries, intensityComparator);

        int lk = ExtendedMath.min(clusterCount, hist.size());
        Centroid[] means = new Centroid[lk];
        int i = 0;
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                HistogramEntry histogramEntry = (HistogramEntry) iterator.next();
                means[i++] = new Centroid(0, 0, histogramEntry.getIntensity());
                if (i == lk) {
                    break;
                }
            }
        } finally {
            // Disposes the iterator if it supports disposal, even when the loop breaks early.
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return means;
    }

    /**
     * Each centroid's intensity is the mean mask value over the points of the matching sample
     * group. The caller ensures there are at least clusterCount groups.
     */
    private Centroid[] initCentroidsFromPoints(int clusterCount, final Point2[][] actualSamples) {
        Centroid[] means = new Centroid[clusterCount];

        PredicateFunction<Point2, Double> fusion = new PredicateFunction<Point2, Double>() {
            @Override
            public Double apply(Point2 pt) {
                return getMaskValue(pt.getX(), pt.getY());
            }
        };

        for (int i = 0; i < clusterCount; i++) {
            Point2[] samples = actualSamples[i];

            double mean = ConverterFactory
                    .from(Point2.class, ArrayUtils.toArray(samples))
                    .average(fusion);

            means[i] = new Centroid(0, 0, mean);
        }

        return means;
    }

    /**
     * Cluster 0 starts as the full mask rectangle. Each of the first clusterCount - 1 seed
     * rectangles, converted to local coordinates, is cut out of it and becomes its own cluster.
     * Every centroid is the mean mask value over its region.
     */
    private Centroid[] initCentroidsFromSeeds(int clusterCount, Rectangle2[] seeds) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2.ClipRegion[] clusters = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2.ClipRegion[clusterCount];
        Size2 size = getSize();
        clusters[0] = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2.ClipRegion(new Rectangle2(Point2.getEmpty(), size));
        // Storing this region switches tryGetCluster into region mode for every later assignPixels
        // call.
        firstCluster = clusters[0];

        for (int i = 0; i < clusterCount - 1; i++) {
            Rectangle2 currentClusterRect = toLocalRect(seeds[i]);
            clusters[0].excludeRectangle(currentClusterRect);
            clusters[i + 1] = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2.ClipRegion(currentClusterRect);
        }

        Centroid[] means = new Centroid[clusters.length];
        PredicateFunction<Point2, Double> fusion = new PredicateFunction<Point2, Double>() {
            @Override
            public Double apply(Point2 pt) {
                return getMaskValue(pt.getX(), pt.getY());
            }
        };
        for (int i = 0; i < means.length; i++) {
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2.ClipRegion clipRegion = clusters[i];
            double mean = ConverterFactory.from(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2.ClipRegion.class, clipRegion).average(fusion);
            means[i] = new Centroid(0, 0, mean);
        }

        return means;
    }

    /**
     * Records the index of each point's group, keyed by a clone of the point.
     */
    private void fillPointClusters(int clusterCount, Point2[][] actualSamples) {
        for (int i = 0; i < clusterCount; i++) {
            Point2[] samples = actualSamples[i];
            for (Point2 sample : samples) {
                pointClusters.put(sample.Clone(), i);
            }
        }
    }

    /**
     * Reports a fixed cluster for (x, y) through clustersHolder[0], or -1 with false when the
     * pixel has to be classified by distance. In region mode, only pixels inside firstCluster are
     * fixed, always to 0.
     */
    private boolean tryGetCluster(int x, int y, int[] clustersHolder) {
        if (firstCluster != null) {
            clustersHolder[0] = firstCluster.containsPoint(x, y) ? 0 : -1;
            return clustersHolder[0] == 0;
        }

        Point2 currentPoint = new Point2(x, y);
        if (!pointClusters.containsKey(currentPoint)) {
            clustersHolder[0] = -1;
            return false;
        }

        clustersHolder[0] = pointClusters.get(currentPoint);
        return true;
    }

    /**
     * One k-means pass. Each pixel is given its pinned cluster or else the centroid nearest in
     * intensity, and the cluster index is written into the cell. Each centroid is then moved to
     * the average of its accumulated pixels.
     */
    private void assignPixels(Centroid[] centroids) {
        Accumulator[] sums = new Accumulator[centroids.length];
        for (int i = 0; i < sums.length; i++) {
            sums[i] = new Accumulator();
        }

        int currentCluster = 0;
        Size2 size = getSize();
        int width = size.getWidth();
        int height = size.getHeight();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                double currentIntencity = getMaskValue(x, y);

                int clusterIsUnknown = 0;
                // The holder is always overwritten by tryGetCluster, so the value carried over
                // from the previous pixel is never the final choice.
                int[] clustersHolder = {currentCluster};
                if (!tryGetCluster(x, y, clustersHolder)) {
                    clusterIsUnknown = 1;
                }

                currentCluster = clustersHolder[0];
                if (clusterIsUnknown == 1) {
                    double minDistance = Double.MAX_VALUE;
                    // Keeps the first centroid with the smallest intensity difference, because
                    // ties use a strict comparison.
                    for (int k = 0; k < centroids.length; k++) {
                        Centroid mean = centroids[k];

                        double currentDistance = mean.intensityDistance(x, y, currentIntencity);
                        if (minDistance > currentDistance) {
                            minDistance = currentDistance;
                            currentCluster = k;
                        }
                    }
                }

                setCellValue(x, y, currentCluster);

                // Pinned pixels also count toward their cluster's average, so the seeded areas
                // keep pulling their centroid.
                sums[currentCluster].accumulate(x, y, currentIntencity);
            }
        }

        for (int i = 0; i < sums.length; i++) {
            sums[i].averageInto(centroids[i]);
        }
    }

    /**
     * Reuses the Centroid fields as running sums of x, y and intensity, plus a count of the pixels
     * added.
     */
    private static class Accumulator extends Centroid {
        private int count;

        final void accumulate(int x, int y, double intensity) {
            super.x += x;
            super.y += y;
            super.intensity += intensity;
            count++;
        }

        // The previous centroid position counts as one extra sample in the average.
        final void averageInto(Centroid classifier) {
            // Worked example: previous intensity 100 and two pixels summing to 300 give (100 +
            // 300) / 3 ≈ 133.3. A cluster with no pixels keeps its previous position.
            int n = count + 1;
            classifier.x = (classifier.x + super.x) / n;
            classifier.y = (classifier.y + super.y) / n;
            classifier.intensity = (classifier.intensity + super.intensity) / n;
        }
    }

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

        static double distance(Centroid c1, Centroid c2) {
            return c1.intensityDistance(c2.x, c2.y, c2.intensity);
        }

        public final void copyFrom(Centroid other) {
            this.x = other.x;
            this.y = other.y;
            this.intensity = other.intensity;
        }

        /**
         * The x and y arguments are ignored. Distance is the absolute intensity difference only.
         */
        final double intensityDistance(double x, double y, double intensity) {
            return ExtendedMath.abs(this.intensity - intensity);
        }

        @Override
        public String toString() {
            // Shows the intensity converted to an int.
            return StringUtils.format("[Intensity:{0}]", new Object[]{Integer.valueOf(TypeHelper.toInt(intensity))});
        }
    }

    private static final GenericComparer<HistogramEntry> intensityComparator = new GenericComparer<HistogramEntry>() {
        @Override
        public int compare(HistogramEntry x, HistogramEntry y) {
            // Orders entries by pixel count, ascending.
            return x.getCount() - y.getCount();
        }
    };
}
