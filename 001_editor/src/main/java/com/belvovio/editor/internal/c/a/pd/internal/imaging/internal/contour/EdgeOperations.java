/*
 * Static helpers that turn segmentation results into edge and boundary data. detectEdges copies
 * the source into a temporary in-memory PNG raster, makes it gray and runs the Sobel filter over
 * it in place. It then passes that edge image, with the caller's lists, to the contour extractor
 * and the region splitter. fillRegionMatrix and unionBounds gather the bounding rectangles of
 * segments and reduce them to boundary points or to one enclosing rectangle. Results reach the
 * caller through lists or arrays the caller supplies, except unionBounds, which returns its
 * rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.contour;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.edgedetection.SobelFilter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PngOptions;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEvent;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.Segmenter;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.SegmentRegion;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * Static class with Edge Detect Operations.
 */
public final class EdgeOperations {
    /**
     * Detect edges
     *
     * @param source        Source image
     * @param allRegions    Segmenter holding all regions
     * @param regions       List of region rectangles
     * @param offsetLeft    Left offset
     * @param offsetTop     Top offset
     * @param values        List of points
     * @param values4       List of points
     * @param values2       List of points
     * @param progressEvent Progress event
     */
    public static void detectEdges(RasterImage source, Segmenter allRegions, ObjectList<Rectangle> regions, int offsetLeft, int offsetTop, ObjectList<Point> values,
                                   ObjectList<Point> values4, ObjectList<Point> values2, ProgressEvent progressEvent) {
        // Five RelativeProgress reports follow in this method, matching the count passed here, so
        // adding or removing a stage means changing both.
        ProgressUtils.addProgress(progressEvent, 5);

        // The options get a fresh StreamHolder as their source, so the temporary image built from
        // them is separate from the source image. Both objects are closed in the nested finally
        // blocks, the image first and then the options.
        PngOptions opts = new PngOptions();
        try {
            opts.setSource(new StreamHolder());

            Image temp = Image.create(opts, source.getWidth(), source.getHeight());
            // The cast assumes Image.create returns a raster image for PNG options; the pixel
            // copy, grayscale and Sobel steps below all need RasterImage.
            final RasterImage tempImage = (RasterImage) temp;
            try {
                ProgressUtils.reportProgress(progressEvent, ProgressEventType.RelativeProgress);
                Rectangle bounds = source.getBounds();
                // Copying the full source bounds gives the temporary image the same size and
                // content before filtering, so every later step works on the copy and not on the
                // source.
                int[] tempPixels = source.loadArgb32Pixels(bounds);
                tempImage.saveArgb32Pixels(bounds, tempPixels);
                // SobelFilter reads only the low byte of each pixel, so the image is made gray
                // first and that one byte can stand for the pixel's brightness.
                tempImage.grayscale();

                // apply Sobel filter and get edges
                SobelFilter.applySobel(tempImage, tempImage, allRegions.getInitialBounds());

                ProgressUtils.reportProgress(progressEvent, ProgressEventType.RelativeProgress);

                // extract contours
                ContourExtractor.extractContours(tempImage, regions, offsetLeft, values);
                ProgressUtils.reportProgress(progressEvent, ProgressEventType.RelativeProgress);

                // Make object list with obvious edges only

                ObjectList<Point> borderPointsType2 = new ObjectList<Point>();
                ObjectList<Rectangle> boundsObj = new ObjectList<Rectangle>();
                Iterator<SegmentRegion> iterator0 = allRegions.getSegments().iterator();
                try {
                    while (iterator0.hasNext()) {
                        SegmentRegion seg = iterator0.next();
                        // Only segments whose class index is 0 contribute rectangles to the
                        // splitting and edge-point stages; every other class is skipped.
                        if (seg.getClassIndex() == 0) {
                            boundsObj.addItem(seg.getBounds().Clone());
                        }
                    }
                } finally {
                    // The iterator is disposed only when it implements Disposable, and the finally
                    // block does this even if reading a segment throws.
                    if (TypeHelper.isInstanceOf(iterator0, Disposable.class)) {
                        ((Disposable) iterator0).dispose();
                    }
                }

                // Both RegionSplitter calls get the same boundsObj rectangles, each through its
                // own array, so the two stages see an identical region set. offsetTop is used
                // here, while offsetLeft went to contour extraction.
                RegionSplitter.splitRegions(boundsObj.toArray(new Rectangle[0]), tempImage, regions, values4,
                        borderPointsType2, offsetTop);
                ProgressUtils.reportProgress(progressEvent, ProgressEventType.RelativeProgress);
                RegionSplitter.collectEdgePoints(tempImage, boundsObj.toArray(new Rectangle[0]), values2);
                ProgressUtils.reportProgress(progressEvent, ProgressEventType.RelativeProgress);

                // values2 ends with the points from collectEdgePoints first, followed by
                // everything in borderPointsType2 after splitRegions ran.
                values2.addRange(borderPointsType2);
            } finally {
                tempImage.close();
            }
        } finally {
            opts.close();
        }
    }

    /**
     * Fill the region matrix.
     *
     * @param source     The source image.
     * @param regions    Region list.
     * @param boundsLst  Bound list.
     * @param regionData Region matrix data.
     */
    public static void fillRegionMatrix(RasterImage source, Segmenter regions,
                                        ObjectList<Rectangle> boundsLst, Point[][] regionData) {
        // Each segment's bounds are appended without clearing boundsLst first, so rectangles
        // already in the list are also passed to findBoundaryPoints, and the caller gets the
        // filled list back.
        Iterator<SegmentRegion> iterator1 = regions.getSegments().iterator();
        try {
            while (iterator1.hasNext()) {
                SegmentRegion region = iterator1.next();
                boundsLst.addItem(region.getBounds());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }

        // Only regionData[0] is written, so the caller must pass an array with at least one slot.
        // It serves as an out parameter for the points computed from the source bounds and every
        // listed rectangle.
        regionData[0] = GeometryUtils.findBoundaryPoints
                (source.getBounds(), boundsLst.toArray(new Rectangle[0]));
    }

    /**
     * Finds a united rectangle
     *
     * @param segRegions Region list
     * @return United rectangle
     */
    public static Rectangle unionBounds(ObjectList<SegmentRegion> segRegions) {
        // Stays empty when segRegions is null or has no items, since the union is only computed
        // over a non-empty list.
        Rectangle boundsRect = Rectangle.getEmpty();

        ObjectList<Rectangle> rectsList = new ObjectList<Rectangle>();

        if (segRegions != null && segRegions.size() > 0) {
            Iterator<SegmentRegion> iterator2 = segRegions.iterator();
            try {
                while (iterator2.hasNext()) {
                    SegmentRegion region = iterator2.next();
                    rectsList.addItem(region.getBounds());
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator2, Disposable.class)) {
                    ((Disposable) iterator2).dispose();
                }
            }
        }

        if (!rectsList.isEmpty()) {
            // Every region contributes here whatever its class index, unlike the class-0 filter in
            // detectEdges.
            boundsRect = GeometryUtils.unionRectangles(rectsList.toArray(new Rectangle[0]));
        }

        return boundsRect;
    }

    /**
     * The private constructor keeps this class static-only.
     */
    private EdgeOperations() {
    }
}
