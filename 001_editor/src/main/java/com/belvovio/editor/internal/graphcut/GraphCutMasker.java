package com.belvovio.editor.internal.graphcut;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.asynctask.IAsyncTaskState;
import com.belvovio.editor.internal.c.a.i.internal.collections.LongIntMap;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.imaging.masking.MaskingUtils;
import com.belvovio.editor.internal.imaging.masking.UsageReport;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.i.internal.regions.Region2;
import com.belvovio.editor.internal.c.a.i.internal.regions.RegionIterator;
import com.belvovio.editor.internal.masking.segmentation.IterativeSegmentation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/// The class contains "GraphCut"-based mask segmentation algorithm.
/// <seealso cref="IterativeSegmentation">
public class GraphCutMasker extends IterativeSegmentation {

	/**
	 * objectBias enters the terminal weights as ln(0.8) on one side and ln(0.2) on the other, so
	 * it must stay strictly between 0 and 1.
	 */
	private static final float objectBias = 0.8f;
	private static final float baseEdgeWeight = 5.0f;
	private static final float edgeWeightScale = 50.0f;
	private static final float colorWeightScale = 50.0f;
	/**
	 * This pair is the fixed terminal weight of seeded pixels; the seed label decides which of the
	 * two goes first.
	 */
	private static final float minCapacity = 0.5f;
	private static final float maxCapacity = 1e5f;
	/**
	 * Luminance of white; dividing a luminance difference by it expresses the difference relative
	 * to white.
	 */
	private static final double intensityNorm = MaskingUtils.luminance(ArgbColorUtils.getWhite());
	/**
	 * Null until buildGraph runs on the first round, unless the instance was restored from a
	 * reader.
	 */
	private MaxFlowGraph graph;
	private double meanBorderIntensity;

	public GraphCutMasker(RasterImage image, MaskingOptions options) {
    	super(image, options, true);
	}

	/**
	 * Reads in the order writeState writes: base state, graph, then meanBorderIntensity.
	 */
	public GraphCutMasker(RasterImage image, MaskingOptions options, BinaryReader2 reader) {
        super(image, options, true, reader);

		this.graph = new MaxFlowGraph(reader);
		this.meanBorderIntensity = reader.readDouble();
	}

	/**
	 * Needs the graph to exist, so only after a first run or on a restored instance; the restoring
	 * constructor reads the fields back in this order.
	 */
	@Override
	public void writeState(BinaryWriter writer) {
        super.writeState(writer);

		this.graph.save(writer);
		writer.writeDouble(this.meanBorderIntensity);
	}

	// N-link weight from the intensity difference of two neighbouring pixels
	private static double smoothnessCost(double ic, double ip) {
        // Equal intensities give 5 + 50 = 55, a difference of 10 gives 5 + 50 * e^-1, about 23.4,
        // and large differences approach 5, so links between dissimilar neighbours are the
        // cheapest to cut.
        double diff = ic - ip;

		return baseEdgeWeight +
				edgeWeightScale * MathUtils.exp(-(diff * diff) / 100.0);

	}

	/**
	 * Iterative segmentation algorithm step.
	 *
	 * @param state       The task state to report the progress to.
	 * @param firstRound  Specifies if it is the initial call.
	 */
    @Override
    public void run(IAsyncTaskState state, boolean firstRound) {
        // The maximum matches the indicateProgress calls below: five on the first round, four
        // later, because PreProcessing is reported only when the graph is built.
        if (firstRound) {
            state.incrementProgressMaxValue(5);
        } else {
            state.incrementProgressMaxValue(4);
        }

        state.indicateProgress(EventType.Initialization);

        final AutoMaskingArgs args = this.getAutoArgs();

        UsageReport usage = new UsageReport();

        usage.beginSection("creating input points dictionary");
        // On the first round background points are left out; later rounds include them with label
        // -1.
        LongIntMap seedPoints = collectSeedPoints(args, firstRound);

        if (firstRound) {

            // The graph and its edges are built only on the first round; later rounds change only
            // the terminal weights of seed nodes.
            this.buildGraph();
            usage.beginSection("set node weights");

            if (args.getObjectsRectangles() != null && args.getObjectsRectangles().length > 0)
                this.setNodeWeights(seedPoints, args.getObjectsRectangles());
            else this.setNodeWeights(seedPoints, null);

            state.indicateProgress(EventType.PreProcessing);
            usage.beginSection("set edge weights");
            this.setEdgeWeights();
        } else {
            usage.beginSection("set node weights");
            this.applySeedWeights(seedPoints);
        }

        state.indicateProgress(EventType.Processing);
        usage.beginSection("calc maximum flow");

        this.graph.computeMaxFlow(!firstRound);

        state.indicateProgress(EventType.RelativeProgress);

        usage.beginSection("set segments");
        this.createSizedBuffer(2);
        this.assignSegments();

        state.indicateProgress(EventType.Finalization);
        usage.endSection();
    }

	/**
	 * Calculates a indeterminate membership weight value for the pixel with specified coordinates in the object image.
	 *
	 * @param x The pixel's x coordinate.
	 * @param y The pixel's y coordinate.
	 * @return A indeterminate membership weight value for the pixel.
	 */
	@Override
	protected double membershipAt(int x, int y) {
		// calc an indeterminate membership weight value for the pixel
		return MaskingUtils.luminance(this.getValueAt(x, y));
	}

	@Override
	protected void releaseManagedResources() {
		// The graph stays null for an instance made by the first constructor that never ran.
		if (this.graph != null) {
			this.graph.dispose();
		}

		super.releaseManagedResources();
	}

	private void buildGraph() {

		Size size =this.getRegionSize();
		int nodes = size.getWidth() * size.getHeight();

		// Example: a 3x2 rectangle gives 2 * 6 - 2 - 3 = 7 edges, 4 horizontal and 3 vertical. A
		// zero width or height makes the integer division throw.
		final int maxEdges = 2 * nodes - nodes / size.getWidth() - nodes / size.getHeight();
		// a quad-connected graph contains e = 2n - n/w - n/h of edges, where:
		// n - nodes count, w - rect width, h - rect height.

		this.graph = new MaxFlowGraph(nodes, maxEdges);
	}

	private static LongIntMap collectSeedPoints(AutoMaskingArgs args, boolean suppressBackgroundSeedPoints) {
		// seed points collection
		final LongIntMap points = new LongIntMap();

		Point[][] foregroundPoints = args.getObjectsPoints();
		Point[] backgroundPoints = args.getOrphanedPoints();

		if (foregroundPoints == null && backgroundPoints == null) {
			return points;
		}

		if (foregroundPoints != null) {
            // Only as many point sets as getNumberOfObjects are read, even if more are supplied.
            int len = MathUtils.min(args.getNumberOfObjects(), foregroundPoints.length);
			for (int o = 0; o < len; o++) {

				// Object 0 gets label 0; every later object gets label 1.
				int label = (o > 0) ? +1 : 0;

				Point[] pnts = foregroundPoints[o];

				if (pnts == null)
					continue;

				for (Point p : pnts) {
					long key = (long) p.toLong();
					// A point listed for more than one object keeps the label of the first object.
					if (points.containsKey(key))
						continue;
					points.add(key, label);
				}
			}
		}

		if (!suppressBackgroundSeedPoints && backgroundPoints != null) {
			for (Point p : backgroundPoints) {
				long key = p.toLong();
				// Background points overwrite any foreground label of the same point.
				points.set(key, -1);
			}
		}

		return points;
	}

	private void setNodeWeights(LongIntMap regularPoints, Rectangle[] areas) {

		// T-edge weights

		Size size = this.getRegionSize();
		Rectangle rect = new Rectangle(Point.getEmpty(), size);

		Region2 region = new Region2(rect);

		// region: initially the whole image, the area rectangles are excluded from it below.
		this.meanBorderIntensity = 0;
		int pixels = 0;

		if (areas == null) {
			// measure the mean border intensity over the whole frame

			int width = size.getWidth();
			// With a height of 1 this is row 0 again, so that row is counted twice.
			int y = size.getHeight() - 1;

			// measure mean border intensity
			for (int x = 0; x < width; x++) {

				meanBorderIntensity += this.membershipOf(x, 0);
				meanBorderIntensity += this.membershipOf(x, y);
				pixels += 2;
			}

			int x = width - 1;

			// The side columns skip the corners already counted; a 4x3 frame averages 8 + 2 = 10
			// border pixels.
			for (y = 1; y < size.getHeight() - 1; y++) {

				meanBorderIntensity += this.membershipOf(0, y);
				meanBorderIntensity += this.membershipOf(x, y);
				pixels += 2;
			}

			if (pixels > 0) {
				meanBorderIntensity /= pixels;
			}

			this.applyRegionWeights(regularPoints, region);
		} else {
			// collect the selected areas and measure the mean intensity outside of them

			Region2 selection = new Region2();

			for (Rectangle area : areas) {

				// Areas are clipped to the frame so parts outside it add no pixels.
				Rectangle frameRelativeRect = Rectangle.intersect(area, rect);

				selection.add(frameRelativeRect.Clone()); // remember the selected region rects

				// exclude the area from the outer region
				region.exclude(frameRelativeRect.Clone());
			}

			// set the capacities of all the points outside the areas
			RegionIterator regionIterator = region.getIterator();

			try {
				while (regionIterator.hasNext()) {
					final int x = regionIterator.getX();
					final int y = regionIterator.getY();

					// Pixels outside every area get the same pair as label-0 seeds.
					this.graph.setCapacities(this.nodeIndex(x, y), minCapacity, maxCapacity);

					meanBorderIntensity += this.membershipOf(x, y);
					pixels++;
				}
			} finally {
				if (regionIterator != null) regionIterator.dispose();
			}

			if (pixels != 0) {
				meanBorderIntensity /= pixels;
			} else {
				// When the areas cover the whole frame there is no outside pixel; the mean is NaN,
				// and so is every terminal weight later derived from it.
				meanBorderIntensity = Double.NaN;
			}

			// Only the selected areas get seed or intensity weights here; pixels outside them were
			// set above.
			this.applyRegionWeights(regularPoints, selection);
		}
	}

	private void applySeedWeights(LongIntMap seedPoints) {

		Iterator iterator = seedPoints.iterator();
		try {
			while (iterator.hasNext()) {
				LongIntMap.Entry kvp = (LongIntMap.Entry) iterator.next();
				// This decoding takes x from the high 32 bits and y from the low 32 bits of the
				// Point.toLong key.
				int x = (int) (kvp.getKey() >> 32);
				int y = (int) (kvp.getKey() & 0xFFFFFFFF);
				int nodeIndex = this.nodeIndex(x, y);
				if (kvp.getValue() < 0) {

						// Background seeds get sealed intensity-based weights instead of a fixed
						// pair.
						this.setTerminalWeights(x, y, true);

				} else {

						if (kvp.getValue() == 0) {
							this.graph.setCapacities(this.nodeIndex(x, y), minCapacity, maxCapacity);
						} else {
							this.graph.setCapacities(this.nodeIndex(x, y), maxCapacity, minCapacity);
						}
				}
				// Every seed node is passed to markChanged, whichever branch set its weights.
				this.graph.markChanged(nodeIndex);
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	private void setEdgeWeights() {
		// Starting at (1,1) gives every visited pixel a left and a top neighbour; each of the
		// (w-1)(h-1) pixels adds two edges, which stays within the bound from buildGraph.
		RegionIterator region = new Region2(new Rectangle(1, 1, this.getRegionSize().getWidth() - 1, this.getRegionSize().getHeight() - 1)).getIterator();
		try {
			while (region.hasNext()) {

				final int nodeIndex = this.nodeIndex(region.getX(), region.getY());

				double intensity = this.membershipOf(region.getX(), region.getY());

				// set the N-link to the neighbouring pixel on the left
				int nLink = this.nodeIndex(region.getX() - 1, region.getY());
				double neighbourIntensity = this.membershipOf(region.getX() - 1, region.getY());
				this.graph.addEdge(nodeIndex, nLink, (float) smoothnessCost(intensity, neighbourIntensity)); // set the smoothness weight between them

				// set the N-link to the neighbouring pixel on the top
				nLink = this.nodeIndex(region.getX(), region.getY() - 1);
				neighbourIntensity = membershipOf(region.getX(), region.getY() - 1);
				this.graph.addEdge(nodeIndex, nLink, (float) smoothnessCost(intensity, neighbourIntensity));
			}
		} finally {
			if (region != null) region.dispose();
		}
	}

	private void applyRegionWeights(LongIntMap regularPoints, Region2 region) {
		RegionIterator regionIterator = region.getIterator();
		try {
			// One-element array used as the out parameter of tryGetValue; it is reset per pixel so
			// a miss never keeps an earlier label.
			int[] type = { 0 };
			while (regionIterator.hasNext()) {
				type[0] = 0;
				long pp = regionIterator.next().toLong();
				int x = (int) (pp >> 32);
				int y = (int) (pp & 0xFFFFFFFF);
				boolean r = regularPoints.tryGetValue(pp, type);
				// Negative labels fall through to unsealed intensity weights.
				if (r && type[0] >= 0) {

					if (type[0] == 0) {
						this.graph.setCapacities(this.nodeIndex(x, y), minCapacity, maxCapacity);
					} else {
						this.graph.setCapacities(this.nodeIndex(x, y), maxCapacity, minCapacity);
					}

					continue;
				}

				// points without a seed get the intensity-based weights
				this.setBackgroundWeight(x, y);
			}
		} finally {
			if (regionIterator != null) regionIterator.dispose();
		}
	}

	// sets the intensity-based terminal weights of a node that is not sealed
	protected final void setBackgroundWeight(int x, int y) {
		this.setTerminalWeights(x, y, false);
	}

	private void setTerminalWeights(int x, int y, boolean sealed) {
		// set weights of the T-links of a node

		final double mc_L = MathUtils.abs(this.membershipOf(x, y) - meanBorderIntensity) / intensityNorm; // luminance weight factor

		// At mc_L = 0.5, bg = 0.693 + 0.223, about 0.92, and fg = 0.693 + 1.609, about 2.30; the
		// further a pixel is from the border mean, the lower bg and the higher fg. An mc_L of 0 or
		// 1 makes one logarithm take 0.
		double logBg = MathUtils.log(mc_L);
		final float bg = (float) -(logBg + MathUtils.log(objectBias));

		double logFg = MathUtils.log(1 - mc_L);
		final float fg = (float) -(logFg + MathUtils.log(1 - objectBias));

		this.graph.setTerminalCapacities(this.nodeIndex(x, y), fg, bg, sealed);
	}

	private int nodeIndex(int x, int y) {

        int width = this.getRegionSize().getWidth();

		// Row-major: with width 4, (1, 2) maps to 9.
		return x + y * width;
	}

	private void assignSegments() {

		// read the resulting cut and set the pixel segments

		Region2 region = new Region2(new Rectangle(Point.getEmpty(), this.getRegionSize()));

		RegionIterator regionIterator = region.getIterator();

		try {
			while (regionIterator.hasNext()) {

				final int nodeIndex = this.nodeIndex(regionIterator.getX(), regionIterator.getY());

				MaxFlowGraph.SegmentType segment = this.graph.getSegment(nodeIndex);

				// Every segment other than Foreground becomes 0.
				if (segment == MaxFlowGraph.SegmentType.Foreground) {

					this.setSegment(regionIterator.getX(), regionIterator.getY(), 1);

				} else {

					this.setSegment(regionIterator.getX(), regionIterator.getY(), 0);
				}
			}
		} finally {
			if (regionIterator != null) regionIterator.dispose();
		}
	}
}
