package com.belvovio.editor.internal.c.a.pd.internal.segmentation2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.contour.RegionTracer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.contour.EdgeOperations;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Instance of the segmenter. The instance encapsulates data defined by the
 * end-user.
 */
public class Segmenter extends LayerObject {

    /**
     * Null until set or until initialize runs; refreshSegments replaces null with an empty list.
     */
    private ObjectList<SegmentRegion> segments;

    /**
     * Gets or sets a list of segents.
     *
     * @return The segment list.
     */
    public final List<SegmentRegion> getSegmentList() {
        return ObjectList.toJava(segments);
    }

    public final ObjectList<SegmentRegion> getSegments() {
        return segments;
    }

    public final void setSegmentList(List<SegmentRegion> value) {
        this.segments = ObjectList.fromJava(value);
    }

    public final void setSegments(ObjectList<SegmentRegion> value) {
        segments = value;
    }

    /**
     * Automatic segmentation flag. When set, {@link #segment} first
     * initializes the segmenter from the raster. Default value is
     * <b>false</b>.
     */
    private boolean autoSeed;

    public final boolean isAutoSeed() {
        return autoSeed;
    }

    public final void setAutoSeed(boolean value) {
        autoSeed = value;
    }

    /**
     * The callback function.
     */
    private ProgressEventHandler callback;

    public final ProgressEventHandler getCallback() {
        return callback;
    }

    public final void setCallback(ProgressEventHandler value) {
        callback = value;
    }

    /**
     * The array of foreground seeds.
     */
    private Point2[] foregroundSeeds;

    public final Point2[] getForegroundSeeds() {
        return foregroundSeeds;
    }

    public final void setForegroundSeeds(Point2[] value) {
        foregroundSeeds = value;
    }

    /**
     * The array of background seeds.
     */
    private Point2[] backgroundSeeds;

    public final Point2[] getBackgroundSeeds() {
        return backgroundSeeds;
    }

    public final void setBackgroundSeeds(Point2[] value) {
        backgroundSeeds = value;
    }

    /**
     * Gets the areas of found matching segments.
     */
    private Rectangle2[] regions;

    public final Rectangle2[] getRegions() {
        return regions;
    }

    public final void setRegions(Rectangle2[] value) {
        regions = value;
    }

    /**
     * Specifies initial bounds.
     */
    private final Rectangle2 initialBounds = new Rectangle2();

    public final Rectangle2 getInitialBounds() {
        return initialBounds;
    }

    public final void setInitialBounds(Rectangle2 value) {
        value.CloneTo(initialBounds);
    }

    /**
     * Flag that indicates whether a segment with class index 0 exists in the
     * list of segments. Default value is <b>false</b>.
     */
    private boolean hasEmptySegment;

    public final boolean hasEmptySegment() {
        return hasEmptySegment;
    }

    public final void setHasEmptySegment(boolean value) {
        hasEmptySegment = value;
    }

    /**
     * Initializes a new instance of the {@link Segmenter} class.
     */
    public Segmenter() {
        // Overrides the ObjectBase default z order of 0.
        setZOrder(4);
    }

    /**
     * Initializes the segmenter from the raster: clears the regions, refreshes
     * the segments, defaults the initial bounds to the raster bounds and
     * traces the regions.
     *
     * @param raster Raster to work with.
     */
    public final void initialize(RasterImage4 raster) {
        // Cleared first so regions from an earlier call do not carry over into this one.
        regions = new Rectangle2[0];
        // Segments are flagged and united before the bounds are checked and the trace runs.
        refreshSegments();

        // Only bounds equal to Rectangle2.getEmpty() are replaced; bounds set earlier are kept.
        if (Rectangle2.op_Equality(initialBounds, Rectangle2.getEmpty())) {
            setInitialBounds(raster.getBounds());
        }

        RegionTracer.applyTrace(raster, this);
    }

    /**
     * Splits specified image into different segments.
     *
     * @param raster Raster image to segment.
     */
    public final void segment(RasterImage4 raster) {
        // With autoSeed set, every call initializes again from the given raster.
        if (autoSeed) {
            initialize(raster);
        }

        ObjectList<Point2> background = new ObjectList<Point2>();
        ObjectList<Point2> foreground = new ObjectList<Point2>();

        // Read after the optional initialize, so it reflects the regions that step left behind.
        Rectangle2[] rois = getRegions();

        // Explicit seeds go in first; samples from an existing marker are appended after them, and
        // duplicates are not removed.
        if (getBackgroundSeeds() != null) {
                background.addRange(getBackgroundSeeds());
        }

        if (getForegroundSeeds() != null) {
                foreground.addRange(getForegroundSeeds());
        }

        // The current marker is read here because both branches below replace it.
        ClusteringSettings settings = (ClusteringSettings)TypeHelper.as(getMarker(), ClusteringSettings.class);

        if (settings != null) {
            if (settings.getSamples() != null) {
                if (settings.getSamples().length > 0) {
                        background.addRange(settings.getSamples()[0]);
                }

                if (settings.getSamples().length > 1) {
                        foreground.addRange(settings.getSamples()[1]);
                }
            }

            // A non-empty centers array takes the place of the regions; an empty or null one
            // leaves the regions in use.
            if (settings.getCenters() != null && settings.getCenters().length > 0) {
                rois = settings.getCenters();
            }

            // A new settings object is installed, so the one the caller supplied is not modified,
            // though its arrays are shared.
            ClusteringSettings ss = new ClusteringSettings();
            setMarker(ss);

            ss.setSamples(new Point2[][] { background.toArray(new Point2[0]), foreground.toArray(new Point2[0]) });
            ss.setCenters(rois);

            // Copies the remaining tuning values from the previous settings, so they survive the
            // marker swap.
            ss.setMaxIterations(settings.getMaxIterations());
            ss.setClusterCount(settings.getClusterCount());
            ss.setPoints(settings.getPoints());
            ss.setTolerance(settings.getTolerance());
        } else {
            // Without prior settings the new marker keeps the defaults: 2 clusters, tolerance 1e-5
            // and 20 iterations.
            ClusteringSettings ss = new ClusteringSettings();
            setMarker(ss);

            ss.setSamples(new Point2[][] { background.toArray(new Point2[0]), foreground.toArray(new Point2[0]) });
            ss.setCenters(rois);
        }
    }

    // Flags a segment with class index 0, then replaces the segments with their united bounds.
    private void refreshSegments() {
        if (segments == null) {
            segments = new ObjectList<SegmentRegion>();
        }

        Iterator<SegmentRegion> iterator = segments.iterator();
        try {
            while (iterator.hasNext()) {
                SegmentRegion segment = iterator.next();
                // Stops at the first class index 0. This method only sets the flag and never
                // clears it, so it stays true across calls.
                if (segment.getClassIndex() == 0) {
                    hasEmptySegment = true;
                    break;
                }
            }
        } finally {
            // Disposes the iterator when it is Disposable, even if the loop throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The flag is computed from the segments before they are replaced by the united result.
        setSegments(EdgeOperations.unionBounds(segments));
    }
}
