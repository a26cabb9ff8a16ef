/*
 * Splits the image region into a fixed number of colour clusters with fuzzy C-means and labels
 * each valid pixel with the cluster it belongs to most. run seeds the clusters at random pixels
 * and fills each cluster's per-pixel buffer with colour distances. It then loops: centroids are
 * rebuilt from the squared memberships, weights are rebuilt from the distances, the weights are
 * rescaled, and the objective is measured. The loop stops on a small change in the objective, at
 * the iteration limit, or on cancel, and labels are written only when the loop ends normally.
 * Every per-pixel step skips pixels that isPixelValid rejects.
 */
package com.belvovio.editor.internal.masking.segmentation;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.lib.imaging.api.asynctask.IAsyncTaskState;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.lib.imaging.api.internal.arrays.DoubleBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteArrayComparer;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.lib.imaging.api.internal.random.RandomSource;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.editor.internal.lib.imaging.api.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Performs the segmentation operation.
 * Represents FCM (Fuzzy C-means) segmentation method.
 */
public class CMeansSegmentation extends IterativeSegmentation {
    /**
     * Used three ways: as the floor for a zero seed distance, as the numerator when a distance is
     * under 1, and as the match tolerance when labels are assigned.
     */
    private static final double EPSILON = 0.0001;


    /**
     * Initializes new instance of the {@code CMeansSegmentation} class.
     *
     * @param image       {@code RasterImage} object to get the initial pixels values.
     * @param options Masking options object.
     */
    public CMeansSegmentation(RasterImage image, MaskingOptions options) {
        // Passing false keeps loadAllTiles in the base class from building its cached membership
        // buffer; this class keeps memberships inside each cluster instead.
        super(image, options, false);
    }


    @Override
    public void writeState(BinaryWriter writer) {
        // State persistence always throws for this method, and SegmentationFactory.deserialize
        // accepts only graph-cut state anyway.
        throw new NotSupportedException(
                "State persistence is not supported for C-means segmentation method.");
    }


    /**
     * Runs the segmentation process.
     *
     * @param info  Segmentation state.
     * @param async This flag is not used.
     */
    @Override
    public void run(IAsyncTaskState info, boolean async) {
        info.incrementProgressMaxValue(1);
        info.indicateProgress(EventType.RelativeProgress);
        // getAutoArgs throws unless there are at least two objects and a positive iteration limit.
        AutoMaskingArgs args = this.getAutoArgs();
        Cluster2[] clusters = this.createClusters(args.getNumberOfObjects());
        this.initDistances(clusters);
        // u_old holds each pixel's largest normalized membership from the latest updateMemberships
        // pass; invalid pixels keep -1 and are skipped again in assignLabels.
        DoubleBuffer u_old = this.newDoubleBufferFilled(this.getTotalPixels(), -1.0);
        // This first pass rescales the raw seed distances into the range 0 to 1, so the first
        // centroid update has bounded weights.
        this.updateMemberships(clusters, u_old);
        if (info.isCanceled()) {
            return;
        }

        info.incrementProgressMaxValue(args.getMaxIterationNumber() * 100);
        int iter = 0;
        double goal = this.computeObjectiveFunction(clusters);
        // Order matters: the centroids are weighted by the memberships from the previous pass, the
        // weights are then recomputed against the new centroids, and updateMemberships rescales
        // them and refreshes u_old before the objective is measured.
        do {
            ++iter;
            this.updateCentroids(clusters);
            this.updateClusterWeights(clusters);
            this.updateMemberships(clusters, u_old);
            double newGoal = this.computeObjectiveFunction(clusters);
            info.indicateProgress(EventType.RelativeProgress);
            if (info.isCanceled()) {
                return;
            }

            // The test uses the absolute change. For example, with precision 0.5, goals of 1200.3
            // and then 1199.9 differ by 0.4, so the loop stops.
            if (MathUtils.abs(newGoal - goal) < args.getPrecision()) {
                break;
            }

            goal = newGoal;
        }
        while (iter < args.getMaxIterationNumber());
        // The label buffer is set up with the object count, and then each valid pixel gets its
        // cluster index.
        this.createSizedBuffer(args.getNumberOfObjects());
        this.assignLabels(clusters, u_old);
        MemoryBuffers.disposeBuffer(u_old);
        for (Cluster2 cluster : clusters) {
            cluster.dispose();
        }
    }


    /**
     * Each seed centroid is the ARGB value of a randomly drawn pixel in the region; each cluster
     * also gets a membership buffer with one entry per pixel.
     */
    private Cluster2[] createClusters(int numberOfClusters) {
        Cluster2[] clusters = new Cluster2[numberOfClusters];
        RandomSource randomGen = RandomSource.create();
        int regionWidth = this.getRegionSize().getWidth();
        int regionHeight = this.getRegionSize().getHeight();
        int cx;
        int cy;
        for (int i = 0; i < numberOfClusters; ++i) {
            cx = ByteArrayComparer.nextInt(0, regionWidth, randomGen);
            cy = ByteArrayComparer.nextInt(0, regionHeight, randomGen);
            clusters[i] = new Cluster2(this.getValueAt(cx, cy), this.newDoubleBuffer(this.getTotalPixels()));
        }

        return clusters;
    }


    /**
     * Fills each cluster's buffer with the raw colour distance of each valid pixel; a distance of
     * exactly 0 is stored as EPSILON.
     */
    private void initDistances(Cluster2[] clusters) {
        int total = this.getTotalPixels();
        for (int p = 0; p < total; ++p) {
            if (!this.isPixelValid(p)) {
                continue;
            }

            int argb = this.getValue(p);
            for (int c = 0; c < clusters.length; ++c) {
                double distance = clusters[c].distanceTo(Color.fromArgb(argb));
                clusters[c].membership.set(p, (distance > 0 ? distance : EPSILON));
            }
        }
    }


    /**
     * Per pixel, min-max scales the cluster values and then divides them by their sum. For
     * example, values 10, 20 and 40 scale to 0, 1/3 and 1, sum to 4/3, and end as 0, 0.25 and
     * 0.75; u_old then gets 0.75.
     */
    private void updateMemberships(Cluster2[] clusters, DoubleBuffer memberships) {
        double[] u = new double[clusters.length];
        int total = memberships.getLength();
        for (int p = 0; p < total; ++p) {
            if (!this.isPixelValid(p)) {
                continue;
            }

            double delta = -Double.MAX_VALUE;
            double min = Double.MAX_VALUE;
            for (int c = 0; c < clusters.length; ++c) {
                u[c] = clusters[c].membership.get(p);
                if (delta < u[c]) {
                    delta = u[c];
                }

                if (min > u[c]) {
                    min = u[c];
                }
            }

            double uold = 0;
            double uSum = 0;
            for (int c = 0; c < clusters.length; ++c) {
                // If every cluster holds the same value, this is 0/0, which gives NaN. NaN fails
                // the uSum > 0 test, so the else branch sets all of the pixel's memberships to 0,
                // and u_old becomes 0.
                u[c] = (u[c] - min) / (delta - min);
                uSum += u[c];
            }

            if (uSum > 0) {
                for (int c = 0; c < clusters.length; ++c) {
                    u[c] /= uSum;
                    if (uold < u[c]) {
                        uold = u[c];
                    }

                    clusters[c].membership.set(p, u[c]);
                }
            } else {
                for (int c = 0; c < clusters.length; ++c) {
                    clusters[c].membership.set(p, 0.0);
                }
            }

            memberships.set(p, uold);
        }
    }


    /**
     * Sets each weight to 1/(Σ_j d_c/d_j)². For example, with distances 2 and 4, cluster 0 gets
     * 1/(1 + 0.5)² ≈ 0.444 and cluster 1 gets 1/(2 + 1)² ≈ 0.111.
     */
    private void updateClusterWeights(Cluster2[] clusters) {
        int total = this.getTotalPixels();
        double[] distances = new double[clusters.length];
        int argb;
        for (int p = 0; p < total; ++p) {
            if (!this.isPixelValid(p)) {
                continue;
            }

            argb = this.getValue(p);
            for (int c = 0; c < clusters.length; ++c) {
                distances[c] = clusters[c].distanceTo(Color.fromArgb(argb));
            }

            for (int c = 0; c < clusters.length; ++c) {
                double d = distances[c];
                // Only the numerator is replaced. A distance under 1 becomes EPSILON, which
                // shrinks this cluster's ratio sum and makes its weight large.
                if (d < 1) {
                    d = EPSILON;
                }

                double value = 0;
                for (int j = 0; j < clusters.length; ++j) {
                    value += (d / distances[j]);
                }

                value *= value;
                if (value == 0) {
                    value = 1;
                }

                clusters[c].membership.set(p, 1.0 / value);
            }
        }
    }


    /**
     * J is the sum, over valid pixels and clusters, of u²·d², where u is the stored membership and
     * d is the distance to the current centroid; run compares successive values of J.
     */
    private double computeObjectiveFunction(Cluster2[] clusters) {
        double result = 0;
        int total = this.getTotalPixels();
        double u;
        double d;
        int argb;
        for (int p = 0; p < total; ++p) {
            if (!this.isPixelValid(p)) {
                continue;
            }

            argb = this.getValue(p);
            for (int c = 0; c < clusters.length; ++c) {
                u = clusters[c].membership.get(p);
                d = clusters[c].distanceTo(Color.fromArgb(argb));
                result += (u * u) * (d * d);
            }
        }

        return result;
    }


    /**
     * Works in three passes: reset the sums, add each valid pixel to each cluster weighted by its
     * squared membership, then divide to get the weighted mean colour.
     */
    private void updateCentroids(Cluster2[] clusters) {
        int total = this.getTotalPixels();
        for (Cluster2 c : clusters) {
            c.reset();
        }

        for (int i = 0; i < total; ++i) {
            if (!this.isPixelValid(i)) {
                continue;
            }

            int argb = this.getValue(i);
            for (int j = 0; j < clusters.length; ++j) {
                clusters[j].accumulate(Color.fromArgb(argb), i);
            }
        }

        for (Cluster2 c : clusters) {
            c.normalize();
        }
    }


    /**
     * Gives each valid pixel the index of the first cluster whose membership is within EPSILON of
     * the saved maximum, so ties go to the lowest index. For example, values 0, 0.25 and 0.75 with
     * a saved 0.75 give label 2. A pixel whose values all dropped to 0 has a saved maximum of 0
     * and gets label 0.
     */
    private void assignLabels(Cluster2[] clusters, DoubleBuffer memberships) {
        int total = memberships.getLength();
        for (int p = 0; p < total; ++p) {
            if (!this.isPixelValid(p)) {
                continue;
            }

            double delta = memberships.get(p);
            boolean isFound = true;
            for (int c = 0; isFound && (c < clusters.length); ++c) {
                if (MathUtils.abs(clusters[c].membership.get(p) - delta) < EPSILON) {
                    this.setValueDirect(p, c);
                    isFound = false;
                }
            }
        }
    }


    /**
     * Holds one centroid as double ARGB components plus a per-pixel buffer. Depending on the step,
     * that buffer holds raw distances, weights, or normalized memberships; weightSum is meaningful
     * only between accumulate and normalize.
     */
    private static class Cluster2 implements IDisposable {
        final DoubleBuffer membership;
        private double alphaComponent;

        private double redComponent;

        private double greenComponent;

        private double blueComponent;

        private double weightSum;


        Cluster2(int argb, DoubleBuffer membershipArray) {
            this.membership = membershipArray;
            this.alphaComponent = ArgbColorUtils.getAlpha(argb);
            this.redComponent = ArgbColorUtils.getRed(argb);
            this.greenComponent = ArgbColorUtils.getGreen(argb);
            this.blueComponent = ArgbColorUtils.getBlue(argb);
        }


        /**
         * Euclidean distance over all four channels, with each channel masked to 0 to 255. For
         * example, centroid (255,10,20,30) and pixel (255,13,24,30) give sqrt(9 + 16) = 5.
         */
        final double distanceTo(Color color) {
            double alphaDiff = this.alphaComponent - (color.getA() & 0xff);
            double redDiff = this.redComponent - (color.getR() & 0xff);
            double greenDiff = this.greenComponent - (color.getG() & 0xff);
            double blueDiff = this.blueComponent - (color.getB() & 0xff);
            return MathUtils.sqrt(redDiff * redDiff + greenDiff * greenDiff + blueDiff * blueDiff + alphaDiff * alphaDiff);
        }


        @Override
        public final void dispose() {
            MemoryBuffers.disposeBuffer(this.membership);
        }


        final void reset() {
            this.redComponent = this.greenComponent = this.blueComponent = this.alphaComponent = this.weightSum = 0.0;
        }


        /**
         * Squaring the membership gives fuzzifier m = 2. For example, a membership of 0.5 adds
         * 0.25 to weightSum and 0.25·R to the red sum.
         */
        final void accumulate(Color color, int i) {
            double membershipValue = this.membership.get(i);
            membershipValue *= membershipValue;
            this.weightSum += membershipValue;
            this.redComponent += (membershipValue * (color.getR() & 0xff));
            this.greenComponent += (membershipValue * (color.getG() & 0xff));
            this.blueComponent += (membershipValue * (color.getB() & 0xff));
            this.alphaComponent += (membershipValue * (color.getA() & 0xff));
        }


        /**
         * Turns the accumulated sums into weighted means; it runs only after every valid pixel has
         * been accumulated.
         */
        final void normalize() {
            this.redComponent /= this.weightSum;
            this.greenComponent /= this.weightSum;
            this.blueComponent /= this.weightSum;
            this.alphaComponent /= this.weightSum;
        }
    }
}
