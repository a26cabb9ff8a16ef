/*
 * Runs the point-gathering stage of automatic masking over the image and the assumed objects in
 * the options. segment builds a filtered grayscale copy and fills the caller's foreground, contour
 * and boundary lists from it. collectObjectPoints derives the points outside the objects, and
 * getBoundingBox gives one box enclosing them all. The handler receives progress events between
 * the stages of segment.
 */
package com.belvovio.editor.internal.c.a.i.internal.masking;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions;
import com.belvovio.editor.internal.c.a.i.internal.filters.ImageFilter;
import com.belvovio.editor.internal.c.a.i.internal.geometry.GeometryHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.i.masking.options.AssumedObjectData;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingGraphCutOptions;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.i.progressmanagement.ProgressEventHandlerInfo;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public final class MaskingGraphCut {
	/**
	 * outRects is read both by collectForegroundPoints and as the neighbour list for
	 * ContourPointExtractor. pointsForSearch receives contour points, and boundaryPoints receives
	 * centre-line points followed by column samples.
	 */
	public static void segment(
    		final RasterImage                   currentImage,
            final AutoMaskingGraphCutOptions    options,
            final List<Rectangle>               outRects,
            final int                           leftVicinity,
            final int                           totalPercentages,
            final List<Point>                   foregroundPoints,
            final List<Point>                   pointsForSearch,
            final List<Point>                   boundaryPoints,
            final ProgressEventHandlerInfo      handler) {

        ProgressUtils.raiseEvent(handler, 5);

        // The nested finally blocks close the temporary image before its options, and they still
        // close the options if creating the image fails.
        final PngOptions pngOptions = new PngOptions();
        try {
			pngOptions.setSource(new StreamSource());
			// The copy has the caller's size, so grayscale and filtering never touch currentImage.
			// The later scans compare only the low byte of each pixel.
			final RasterImage source = (RasterImage)Image.create(pngOptions, currentImage.getWidth(), currentImage.getHeight());
			try {
				ProgressUtils.raiseEvent(handler, EventType.RelativeProgress);

				source.saveArgb32Pixels(currentImage.getBounds(), currentImage.loadArgb32Pixels(currentImage.getBounds()));
				source.grayscale();
				// The filter uses the same image as input and output, so it works in place.
				ImageFilter.apply(source, source, options.b());
				ProgressUtils.raiseEvent(handler, EventType.RelativeProgress);

				RegionSegmenter.collectForegroundPoints(source, outRects, leftVicinity, foregroundPoints);

				ProgressUtils.raiseEvent(handler, EventType.RelativeProgress);
				
				final List<Point> columnPoints = new List<>();
				final List<Rectangle> possibleTextRectanglesOuter = new List<>();
				
				final Iterator<AssumedObjectData> iterator = options.a().iterator();
				try {
					while (iterator.hasNext()) {
						final AssumedObjectData obj = iterator.next();
						// Only objects of type 0 feed the contour stage, and their bounds are
						// cloned.
						if (obj.getType() == 0) {
							possibleTextRectanglesOuter.addItem(obj.getBounds().Clone());
						}
					}
				} finally {
					if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
						((IDisposable) iterator).dispose();
					}
				}
				
				// pointsForSearch fills the contourPoints slot, while columnPoints takes the slot
				// named pointsForSearch.
				ContourPointExtractor.processRectangles(possibleTextRectanglesOuter.toArray(new Rectangle[0]), source, outRects, pointsForSearch, columnPoints, totalPercentages);
				ProgressUtils.raiseEvent(handler, EventType.RelativeProgress);
				
				ContourPointExtractor.collectEdgePoints(source, possibleTextRectanglesOuter.toArray(new Rectangle[0]), boundaryPoints);
				ProgressUtils.raiseEvent(handler, EventType.RelativeProgress);
				// Column samples are added after the centre-line points.
				boundaryPoints.addRange(columnPoints);
            } finally {
            	source.close();
            }
        } finally {
        	pngOptions.close();
        }
    }
		
    /**
     * Appends every object's bounds to outRects without clearing it first, so existing entries
     * also count as objects. result[0] then receives the points of the image bounds that lie
     * outside all of them.
     */
    public static void collectObjectPoints(final RasterImage          image, 
    									   final AutoMaskingGraphCutOptions       options, 
    									   final List<Rectangle>            	 outRects,
    									   final Point[][]         		         result) {
        final Iterator<AssumedObjectData> iterator = options.a().iterator();
        try {
            while (iterator.hasNext()) {
                outRects.addItem(iterator.next().getBounds());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        result[0] = GeometryHelper.getPointsOutside(image.getBounds(), outRects.toArray(new Rectangle[0]));
    }

    /**
     * Returns Rectangle.getEmpty() when the list is null or empty. Otherwise it returns the
     * rectangle enclosing every object's bounds.
     */
    public static Rectangle getBoundingBox(List<AssumedObjectData> srcObjects) {
        Rectangle boundingRectangle = Rectangle.getEmpty();
        List<Rectangle> rectangles = new List<>();

        if ((srcObjects != null) && (srcObjects.size() > 0)) {
            Iterator<AssumedObjectData> iterator = srcObjects.iterator();
            try {
                while (iterator.hasNext()) {
                    rectangles.addItem(iterator.next().getBounds());
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        if (!rectangles.isEmpty()) {
            boundingRectangle =  GeometryHelper.getBoundingRectangle(rectangles.toArray(new Rectangle[0]));
        }
        return boundingRectangle;
    }

    private MaskingGraphCut() { }

}
