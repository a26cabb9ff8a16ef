package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphcut;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.PointDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.imaging.internal.masking.AutoMaskingBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.utils.ScaleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.utils.StageTimer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region2.Traversable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ClusteringSettings;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.tiffinvoke.ProgressMonitor;

import java.util.Iterator;

/**
 * Segments the mask area into two labels with a max-flow graph, one node per mask pixel. Label 1
 * is foreground and label 0 is background.
 */
public class MaxFlowSegmenter extends AutoMaskingBase {
    private static final float smoothWeight = 0.8f;
    private static final float maxNodeCost = 5;
    private static final float intensityScale = 50;
    private static final float edgeScale = 50;
    private static final float halfWeight = 0.5f;
    private static final float hardCost = 100000; // hard weight substitutes an infinite weight
    private static final double sigma = ScaleUtils.toLogScale(ArgbColors.getAllBits());//sigma is used to scale intensity to make computation convenient
    private MaxFlowGraph graph;
    private double meanIntensity;

    /**
     * Creates the segmenter.
     *
     * @param image   A raster image to segment.
     * @param creator An object that has created current masking operation.
     */
    public MaxFlowSegmenter(RasterImage4 image, ObjectBase creator) {
        super(image, creator, true);
    }

    /**
     * Creates the segmenter initialized by serialized data.
     *
     * @param image   A raster image to segment.
     * @param creator An object that has created current masking operation.
     * @param reader  A binary reader that stores the serialized state of the segmenter.
     */
    public MaxFlowSegmenter(RasterImage4 image, ObjectBase creator, BinaryReader2 reader) {
        super(image, creator, true, reader);
        // Read order must match renderTo: base state first, then the graph, then the mean
        // intensity.
        graph = new MaxFlowGraph(reader);
        meanIntensity = reader.readDouble();
    }

    @Override
    public void renderTo(BinaryWriter writer) {
        // Write order must stay in step with the reading constructor; reordering breaks saved
        // data.
        super.renderTo(writer);
        graph.renderTo(writer);
        writer.writeDouble(meanIntensity);
    }

    /**
     * Calculates the segmentation mask.
     *
     * @param observer The operation progress observer.
     */
    @Override
    public void process(ProgressMonitor observer, boolean withSeeds) {
        // The maximum must equal the indicateProgress calls below: five with seeds, and four
        // without because PreProcessing is skipped.
        if (withSeeds)
            observer.incrementProgressMaxValue(5);
        else
            observer.incrementProgressMaxValue(4);
        observer.indicateProgress(ProgressEventType.Initialization);

        ClusteringSettings options = getValidatedOptions();

        StageTimer stage = new StageTimer();
        stage.mark("creating input points dictionary");
        PointDictionary<Point2> samplePoints = collectTerminals(options, withSeeds);
        // Only the seeded path creates a graph. Without seeds, the graph must already exist, from
        // the reading constructor or an earlier seeded run.
        if (withSeeds) {
            initGraph();
            stage.mark("set node weights");
            if (options.getCenters() != null && options.getCenters().length > 0)
                setSeedNodeWeights(samplePoints, options.getCenters());
            else
                setSeedNodeWeights(samplePoints, (Rectangle2[]) null);
            observer.indicateProgress(ProgressEventType.PreProcessing);

            // Sets edge weights - weights of connections between pixels.
            stage.mark("set edge weights");
            setEdgeWeights();
        } else {
            stage.mark("set node weights");
            setTerminalWeights(samplePoints);

        }
        observer.indicateProgress(ProgressEventType.Processing);
        stage.mark("calc maximum flow");
        // The flag is true only on the run that adds terminal points to an existing graph.
        graph.compute(!withSeeds);
        observer.indicateProgress(ProgressEventType.RelativeProgress);
        stage.mark("set segments");
        // Two labels, matching the 0 and 1 values written by assignLabels.
        setLabelCount(2);
        assignLabels();
        observer.indicateProgress(ProgressEventType.Finalization);
        stage.finish();
    }

    /**
     * Gets a pixel value for segmenting.
     *
     * @param x The pixel column.
     * @param y The pixel row.
     * @return The pixel value.
     */
    @Override
    protected double pixelValue(int x, int y) {
        // Uses the same ScaleUtils.toLogScale as sigma, so the ratio in setPixelLinks compares
        // values on one scale.
        return ScaleUtils.toLogScale(getSourceValue(x, y));
    }

    @Override
    protected void releaseManagedResources() {
        // Null when neither the reading constructor nor a seeded process run has created the
        // graph.
        if (graph != null)
            graph.dispose();
        super.releaseManagedResources();
    }

    ///
    /// Returns a value that represents neighbourhood cost of two values.
    ///
    private static double smoothnessCost(double value1, double value2) {
        // The result lies between 5 and 55. Equal values give 5 + 50 * e^0 = 55, and a difference
        // of 10 gives 5 + 50 * e^-1 ≈ 23.4, so cutting between similar pixels costs more.
        double diff = value1 - value2;
        return maxNodeCost + edgeScale * ExtendedMath.exp(-(diff * diff) / (2 * intensityScale));
    }

    ///
    /// Creates the maximum flow graph.
    ///
    private void initGraph() {
        Size2 maxFlowSize = computeMask();
        int nodeWeightCount = maxFlowSize.getWidth() * maxFlowSize.getHeight();
        // Edge count of a 4-connected grid, 2WH - H - W. A 4x3 mask gives 24 - 3 - 4 = 17, which
        // is 9 horizontal plus 8 vertical edges. A zero-sized mask divides by zero.
        int edgeWeightCount = 2 * nodeWeightCount - nodeWeightCount / maxFlowSize.getWidth() -
                nodeWeightCount / maxFlowSize.getHeight();
        graph = new MaxFlowGraph(nodeWeightCount, edgeWeightCount);
    }

    ///
    /// Collects sample points with their background (0), foreground (1) or unknown (-1) values.
    /// Unknown points are added only when seeds are not placed.
    ///
    private static PointDictionary<Point2> collectTerminals(ClusteringSettings clusteringOptions, boolean withSeeds) {
        PointDictionary<Point2> terminals = new PointDictionary<>();

        // Retrieves sample points for background and foreground.
        Point2[][] labeledPoints = clusteringOptions.getSamples();
        Point2[] unlabeledPoint = clusteringOptions.getPoints();

        // With no samples at all, the result is an empty dictionary.
        if (labeledPoints == null && unlabeledPoint == null)
            return terminals;

        if (labeledPoints != null) {
            // Only the first clusterCount groups are used. Group 0 is background and every later
            // group is foreground.
            int regionsToCheck = ExtendedMath.min(clusteringOptions.getClusterCount(), labeledPoints.length);

            // Unions the sample points.
            for (int i = 0; i < regionsToCheck; i++) {
                int value = i > 0 ? 1 : 0;
                if (labeledPoints[i] == null)
                    continue;
                for (Point2 point : labeledPoints[i]) {
                    // A point in several groups keeps the label of the first group that lists it.
                    if (!terminals.containsKey(point))
                        terminals.put(point.Clone(), value);
                }
            }
        }

        // Adds unknown points.
        if (!withSeeds && unlabeledPoint != null) {
            for (Point2 point : unlabeledPoint)
                terminals.add(point.Clone(), -1);
        }

        return terminals;
    }

    ///
    /// Sets seed node weights and estimates the mean background intensity.
    ///
    /// The list of sample rectangles or null.
    private void setSeedNodeWeights(PointDictionary<Point2> samplePoints, Rectangle2[] sampleRegions) {
        Rectangle2 maskArea = new Rectangle2(Point2.getEmpty(), computeMask());
        ClipRegion rectanglePlacementClip = new ClipRegion(maskArea);
        meanIntensity = 0;
        int intensityValueCount = 0;

        // Corners are counted once: the first loop takes the full top and bottom rows, the second
        // the side columns without them. A 4x3 mask gives 8 + 2 = 10 values.
        if (sampleRegions == null) {
            // Estimates mean intensity on the mask border.
            for (int i = 0; i < computeMask().getWidth(); i++) {
                meanIntensity += getMaskValue(i, 0);
                meanIntensity += getMaskValue(i, computeMask().getHeight() - 1);
                intensityValueCount += 2;
            }
            for (int i = 1; i < computeMask().getHeight() - 1; i++) {
                meanIntensity += getMaskValue(0, i);
                meanIntensity += getMaskValue(computeMask().getWidth() - 1, i);
                intensityValueCount += 2;
            }

            // NaN when no pixel was sampled. It then flows into every weight computed by
            // setPixelLinks.
            if (intensityValueCount != 0)
                meanIntensity /= intensityValueCount;
            else
                meanIntensity = Double.NaN;
            // Without sample regions, seeds may be placed anywhere in the mask.
            setBoundaryWeights(samplePoints, rectanglePlacementClip);
        } else {
            ClipRegion rectangles = new ClipRegion();

            // Collects the sample regions and excludes them from the background area.
            for (Rectangle2 sampleRegion : sampleRegions) {
                Rectangle2 sampleArea = Rectangle2.intersect(sampleRegion, maskArea);
                rectangles.unionRectangle(sampleArea.Clone());
                // What remains of the clip after all exclusions is the background area.
                rectanglePlacementClip.excludeRectangle(sampleArea.Clone());
            }

            // Marks pixels outside the sample regions as background and estimates their mean intensity.
            Traversable itr = rectanglePlacementClip.getEnumerator();
            try {
                while (itr.hasNext()) {
                    // setWeights takes the foreground weight, then the background weight. Here the
                    // background side is hard.
                    graph.setWeights(pixelIndex(itr.getX(), itr.getY()), halfWeight, hardCost);
                    meanIntensity += getMaskValue(itr.getX(), itr.getY());
                    intensityValueCount++;
                }
            } finally {
                itr.dispose();
            }

            if (intensityValueCount != 0)
                meanIntensity /= intensityValueCount;
            else
                meanIntensity = Double.NaN;
            // Seeds are placed only inside the sample regions.
            setBoundaryWeights(samplePoints, rectangles);
        }
    }

    ///
    /// Places specific sample points according to background, foreground and unknown values.
    ///
    ///A collection of sample points.
    private void setTerminalWeights(PointDictionary<Point2> samplePoints) {
        Iterator iterator = samplePoints.iterator();
        try {
            while (iterator.hasNext()) {
                PointDictionary.Entry entry = (PointDictionary.Entry) iterator.next();
                Point2 point = (Point2) entry.getKey();
                int index = pixelIndex(point.getX(), point.getY());
                // A negative value marks an unknown point. It gets intensity-based links instead
                // of hard ones.
                if (entry.getValue() < 0) {
                    setPixelLinks(((Point2) entry.getKey()).getX(), ((Point2) entry.getKey()).getY(), true);
                } else {
                    if (entry.getValue() == 0) {
                        graph.setWeights(pixelIndex(point.getX(), point.getY()), halfWeight, hardCost);
                    } else {
                        graph.setWeights(pixelIndex(point.getX(), point.getY()), hardCost, halfWeight);
                    }
                }
                // Every sample point is marked, whatever its label.
                graph.markNode(index);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    ///
    /// Calculates neighbourhood weights for all pixels and injects them to arcs weights.
    ///
    private void setEdgeWeights() {
        // Starts at (1, 1) so each visited pixel has a left and an upper neighbour. Each edge is
        // set once, from its right or lower end.
        Traversable itr = new ClipRegion(new Rectangle2(1, 1, computeMask().getWidth() - 1, computeMask().getHeight() - 1)).getEnumerator();
        try {
            while (itr.hasNext()) {
                int index = pixelIndex(itr.getX(), itr.getY());
                double value = getMaskValue(itr.getX(), itr.getY());

                // Estimates neighbour value difference and sets it.
                int iL = pixelIndex(itr.getX() - 1, itr.getY());
                double vL = getMaskValue(itr.getX() - 1, itr.getY());
                graph.setLinkWeight(index, iL, (float) smoothnessCost(value, vL));

                int iU = pixelIndex(itr.getX(), itr.getY() - 1);
                double vU = getMaskValue(itr.getX(), itr.getY() - 1);
                graph.setLinkWeight(index, iU, (float) smoothnessCost(value, vU));
            }
        } finally {
            itr.dispose();
        }
    }

    ///
    /// Places the seeds within the specified clip.
    ///
    ///A collection of sample points.
    ///A clip where seeds are placed.
    private void setBoundaryWeights(PointDictionary<Point2> samplePoints, ClipRegion rectangles) {
        // Set seed nodes weights.
        Traversable itr1 = rectangles.getEnumerator();
        try {
            int[] value = new int[]{0};
            while (itr1.hasNext()) {
                value[0] = 0;
                // Reset before each lookup. Missing points and unknown (-1) points fall through to
                // intensity-based background links.
                if (samplePoints.tryGetValue(itr1.next(), value) && value[0] >= 0)
                {
                    if (value[0] == 0) {
                        graph.setWeights(pixelIndex(itr1.getX(), itr1.getY()), halfWeight, hardCost);
                    } else {
                        graph.setWeights(pixelIndex(itr1.getX(), itr1.getY()), hardCost, halfWeight);
                    }
                } else {
                    setBackgroundLink(itr1.getX(), itr1.getY());
                }
            }
        } finally {
            itr1.dispose();
        }
    }

    ///
    /// Sets the pixel's background link.
    ///
    ///The pixel's column.
    ///The pixel's row.
    protected final void setBackgroundLink(int x, int y) {
        setPixelLinks(x, y, false);
    }

    ///
    /// Sets the pixel's links.
    ///
    ///The pixel's column.
    ///The pixel's row.
    ///True, if the pixel is a terminal node.
    private void setPixelLinks(int x, int y, boolean isTerminal) {
        // A pixel near the mean gets a small ratio and a large background link. A ratio of 0.5
        // gives a background link of 0.69 + 0.22 = 0.92 and a foreground link of 0.69 + 1.61 =
        // 2.30. The links are finite only while the ratio is strictly between 0 and 1.
        double probability = ExtendedMath.abs(getMaskValue(x, y) - meanIntensity) / sigma;
        float backgroundLink = (float) -(ExtendedMath.log(probability) + ExtendedMath.log(smoothWeight));
        float foregroundLink = (float) -(ExtendedMath.log(1 - probability) + ExtendedMath.log(1 - smoothWeight));
        graph.setWeights(pixelIndex(x, y), foregroundLink, backgroundLink, isTerminal);
    }

    ///
    /// Computes the index of corresponding pixel in a 1D array.
    ///
    ///The column index.
    ///The row index.
    ///The index of corresponding pixel in a 1D array.
    private int pixelIndex(int x, int y) { return x + y * computeMask().getWidth(); }

    ///
    /// Determines whether specific pixels belong to background or foreground and sets the result to a mask.
    ///
    private void assignLabels() {
        Traversable itr = new ClipRegion(new Rectangle2(Point2.getEmpty(), computeMask())).getEnumerator();
        try {
            while (itr.hasNext()) {
                int index = pixelIndex(itr.getX(), itr.getY());
                // Any label other than Foreground becomes background.
                if (graph.getLabel(index) == MaxFlowGraph.TerminalLabel.Foreground) {
                    setLabel(itr.getX(), itr.getY(), 1);
                } else {
                    setLabel(itr.getX(), itr.getY(), 0);
                }
            }
        } finally {
            itr.dispose();
        }
    }
}
