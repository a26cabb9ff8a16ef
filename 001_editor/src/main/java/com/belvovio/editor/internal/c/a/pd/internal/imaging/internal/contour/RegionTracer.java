/*
 * Runs contour tracing on an image using a segmenter that may carry preset segments. applyTrace
 * reports progress through the segmenter's callback and picks one of two paths. With segments
 * present, traceSplit computes seed points via EdgeOperations and stores them back on the
 * segmenter. Otherwise traceBasic clusters the image into two colours and passes the result to
 * ContourTracer.buildOutline.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.contour;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PngOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ClusteringSettings;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.Segmenter;
import com.belvovio.editor.internal.c.a.pd.internal.decomposer.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEvent;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.frames.FrameCollection;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public final class RegionTracer {

    /**
     * A progress event is created only when the segmenter has a callback; a null segmenter gets
     * just the initialization report and no tracing.
     */
    public static void applyTrace(RasterImage4 image, Segmenter mask) {
        ProgressEvent progressEvent = null;
        if ((mask != null) && (mask.getCallback() != null)) {
            progressEvent = ProgressEvent.create(1);
            progressEvent.addHandler(mask.getCallback());
        }
        ProgressUtils.reportProgress(progressEvent, ProgressEventType.Initialization);

        if (mask != null) {
            ObjectList<Rectangle2> concreteRegions = mask.getSegments();
            if (concreteRegions != null && !concreteRegions.isEmpty()) {
                traceSplit(image, mask, progressEvent);
            } else {
                traceBasic(image, mask, progressEvent);
            }
        }
    }

    /**
     * Adds two progress stages for PreProcessing and Processing, decomposes the image with the
     * default clustering layer, then draws the outline in orange with the fixed constants below.
     */
    private static void traceBasic(RasterImage4 image, Segmenter mask, ProgressEvent progressEvent) {
        ProgressUtils.addProgress(progressEvent, 2);

        int connectedRegion = 5;
        int contourIndex = 5;
        int halfWidth = 1;
        int margin = 0;
        int neighborhood = 20;
        ProgressUtils.reportProgress(progressEvent, ProgressEventType.PreProcessing);

        FrameCollection frames = createTraceSettings(image);
        ProgressUtils.reportProgress(progressEvent, ProgressEventType.Processing);

        ContourTracer.buildOutline(image, mask, frames,
            connectedRegion, contourIndex, Color2.getOrange().toArgb(), halfWidth, (byte) margin, (byte) neighborhood, progressEvent);
    }

    /**
     * Adds three progress stages reported in order: PreProcessing, Processing and Finalization.
     * fillRegionMatrix fills segments and an array of border points, and detectEdges (with 70 and
     * 30) fills three seed lists from those segments.
     */
    private static void traceSplit(RasterImage4 image, Segmenter mask, ProgressEvent progressEvent) {
        ProgressUtils.addProgress(progressEvent, 3);

        ObjectList<Point2> foregroundSeeds = new ObjectList<>();
        ObjectList<Point2> backgroundSeeds = new ObjectList<>();
        ObjectList<Point2> scissorbox = new ObjectList<>();
        ProgressUtils.reportProgress(progressEvent, ProgressEventType.PreProcessing);

        ObjectList<Rectangle2> segments = new ObjectList<>();
        Point2[] points = new Point2[]{null};
        EdgeOperations.fillRegionMatrix(image, mask, segments, points);
        Point2[] borderPoints = points[0];
        ProgressUtils.reportProgress(progressEvent, ProgressEventType.Processing);

        EdgeOperations.detectEdges(image, mask, segments, 70, 30, backgroundSeeds, foregroundSeeds, scissorbox, progressEvent);
        ProgressUtils.reportProgress(progressEvent, ProgressEventType.Finalization);

        ObjectList<Point2> colorScheme = new ObjectList<>();
        colorScheme.addRange(backgroundSeeds);
        colorScheme.addRange(scissorbox);

        // The border points and the list named foregroundSeeds become the segmenter's background
        // seeds, and the list named backgroundSeeds plus scissorbox become its foreground seeds.
        ObjectList<Point2> points1 = new ObjectList<>();
        points1.addRange(borderPoints);
        points1.addRange(foregroundSeeds);

        mask.setBackgroundSeeds(points1.toArray(new Point2[0]));
        mask.setForegroundSeeds(colorScheme.toArray(new Point2[0]));

        Rectangle2 initialBounds = mask.getInitialBounds();
        // Regions are replaced only when the initial bounds are set and differ from the whole
        // image; otherwise they stay unchanged.
        if (Rectangle2.op_Inequality(initialBounds, image.getBounds()) && Rectangle2.op_Inequality(initialBounds, Rectangle2.getEmpty())) {
            mask.setRegions(new Rectangle2[]{image.getBounds(), initialBounds});
        }
    }

    /**
     * Builds a single visible layer that clusters into two colours (at most 50 iterations,
     * tolerance 1). It writes PNG colour type 6, which is RGB with alpha, to an in-memory stream,
     * and decomposes the image into frames with that layer.
     */
    private static FrameCollection createTraceSettings(RasterImage4 image) {
        final int maxIterations = 50;
        final double tolerance = 1;
        ClusteringSettings defaultClusteringSettings = new ClusteringSettings();
        defaultClusteringSettings.setClusterCount(2);
        defaultClusteringSettings.setMaxIterations(maxIterations);
        defaultClusteringSettings.setTolerance(tolerance);

        PngOptions2 defaultXmpSettings = new PngOptions2();
        defaultXmpSettings.setColorType(6);
        defaultXmpSettings.setSource(new StreamHolder(new MemoryStream2()));
        ObjectBase imageLayer = new ObjectBase();
        imageLayer.setZOrder(1);
        imageLayer.setVisible(true);
        imageLayer.setClustering(defaultClusteringSettings);
        imageLayer.setColor(Color2.getOrange());
        imageLayer.setOptions(defaultXmpSettings);

        return new ImageProcessor(image).decompose(imageLayer);
    }

    private RegionTracer() {
    }
}
