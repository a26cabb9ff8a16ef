package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.WebpImageData;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Provides the pixels of decoded WebP image data to raster image loaders.
 */
public class WebpAnimatedRasterImage extends DisposableObject2 implements RawDataProvider {
    private final WebpImageData frameSource;

    /**
     * Initializes a new instance of the {@link WebpAnimatedRasterImage} class.
     *
     * @param frameSource The decoded image data providing the pixels.
     */
    public WebpAnimatedRasterImage(WebpImageData frameSource) {
        this.frameSource = frameSource;
    }

    /**
     * Gets a value indicating whether the raw data values are available. Always {@code false}.
     */
    @Override
    public final boolean isRawDataAvailable() {
        /*
         The WEBP decoder supports only Argb32 at the moment.
        */
        return false;
    }

    @Override
    public final RawDataSettings2 getRawDataSettings() {
        throw new NotSupportedException();
    }

    /**
     * Gets the size of a single pixel in bits, which is 32 for Argb32 pixels.
     */
    public static int getPixelSize() {
        /*
         The WEBP decoder supports only Argb32 at the moment.
        */
        return 32;
    }

    /**
     * Gets a value indicating whether the current image contains animation.
     */
    public final boolean isAnimated() {
        return this.frameSource.isAnimated();
    }

    /**
     * Loads the pixels of the specified area as colors and passes them to the callback.
     *
     * @param area The area (region) to retrieve the pixels.
     * @param code The callback used to process the colors.
     */
    public final void loadArgbPixels(Rectangle2 area, PixelLoader code) {
        Iterator iterator = this.frameSource.getPixelSource().getSegments(area, true).iterator();
        try {
            while (iterator.hasNext()) {
                ArraySegment section = (ArraySegment) iterator.next();
                Color2[] colors = ArgbColors.toColors(section.getInts());
                code.process(section.stateCopy, colors, section.stateCopy.getLocation(), new Point2(section.stateCopy.getRight(), section.stateCopy.getBottom()));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Loads the Argb32 pixels of the specified area and passes them to the callback.
     *
     * @param area The area (region) to retrieve the pixels.
     * @param code The callback used to process the pixels.
     */
    @Override
    public final void loadPartialArgb32Pixels(Rectangle2 area, ImageProcessor code) {
        Iterator iterator = this.frameSource.getPixelSource().getSegments(area, true).iterator();
        try {
            while (iterator.hasNext()) {
                ArraySegment section = (ArraySegment) iterator.next();
                code.process(section.stateCopy, section.getInts(), section.stateCopy.getLocation(), new Point2(section.stateCopy.getRight(), section.stateCopy.getBottom()));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Retrieves new <c>byte</c>-based buffer using the raw data portion specified with <paramref name="area" /> parameter.
     *
     * @param area     The area (region) to retrieve the raw data.
     * @param settings The raw data settings.
     * @param code     The callback used to process the raw data bytes.
     */
    @Override
    public final void loadRawData(Rectangle2 area, RawDataSettings2 settings, RegionProcessor code) {
        Iterator iterator = this.frameSource.getPixelSource().getSegments(area.Clone(), true).iterator();
        try {
            while (iterator.hasNext()) {
                ArraySegment section = (ArraySegment) iterator.next();
                byte[] pixels = new byte[(int) (section.length * 4L)];
                int[] raw_pixels = section.getInts();
                int idx = 0;
                for (int pixel_idx = 0; pixel_idx < section.length; pixel_idx++) {
                    int color = raw_pixels[pixel_idx];
                    pixels[idx++] = (byte) (color >> 24);
                    pixels[idx++] = (byte) (color >> 16);
                    pixels[idx++] = (byte) (color >> 8);
                    pixels[idx++] = (byte) (color);
                }
                code.process(section.stateCopy, pixels, section.stateCopy.getLocation(), new Point2(section.stateCopy.getRight(), section.stateCopy.getBottom()));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
