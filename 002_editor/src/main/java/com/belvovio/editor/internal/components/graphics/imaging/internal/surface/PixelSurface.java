/*
 * Adapts a RasterImage to the RenderSurface contract. loadFrom encodes a Bitmap into memory and
 * decodes it as the working image, the drawing methods run image filters or pixel writes over it,
 * and saveTo streams its pixels back into a Bitmap. loadFrom must run before any other image
 * method, because the image field starts null. The context object is attached to every loaded
 * image and passed on to clones.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.surface;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.imagefilters.filteroptions.BlendingMode;
import com.belvovio.editor.internal.c.a.i.imagefilters.filteroptions.GaussianBlurFilterOptions;
import com.belvovio.editor.internal.c.a.i.imagefilters.filteroptions.ImageBlendingFilterOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.components.graphics.imaging.internal.blending.LayerBlendMode;
import com.belvovio.editor.internal.components.graphics.imaging.internal.conversion.PointConverter;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.components.graphics.imaging.internal.drawing.DrawingPoint;
import com.belvovio.editor.internal.components.graphics.imaging.internal.drawing.RenderContext;
import com.belvovio.editor.internal.components.graphics.imaging.internal.formats.ImageFormats;
import com.belvovio.editor.internal.c.a.i.internal.imaging.RenderDispatcher;
import com.belvovio.editor.internal.components.graphics.imaging.internal.rasterization.BitmapWriter;
import com.belvovio.editor.internal.components.graphics.imaging.internal.rendering.RenderSurface;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Arrays;

public class PixelSurface implements RenderSurface {
    /**
     * Null until loadFrom runs and again after disposeImage; getWidth, getHeight and the drawing
     * methods dereference it directly.
     */
    private RasterImage image;
    private final Object context;

    @Override
    public final int getWidth() {
        return this.image.getWidth();
    }

    @Override
    public final int getHeight() {
        return this.image.getHeight();
    }

    public PixelSurface(Object context) {
        this.context = context;
    }

    @Override
    public final void loadFrom(Bitmap bitmap) {
        // The previous image is released before a new one replaces it, so repeated loads do not
        // keep old image resources alive.
        disposeImage();
        MemoryStream memoryStream = new MemoryStream();
        try {
            bitmap.save(memoryStream, ImageFormats.getStreamFormat());
            // Rewinding lets loading start from the first written byte rather than from where save
            // stopped.
            memoryStream.setPosition(0L);
            this.image = (RasterImage) Image.loadFromStream(memoryStream);
            this.image.setContext(this.context);
            this.image.cacheData();
        } finally {
            memoryStream.dispose();
        }
    }

    @Override
    public final void saveTo(Bitmap bitmap) {
        RenderDispatcher dispatcher = RenderDispatcher.getInstance();
        // The image is registered under the dispatcher's hash XOR the image's hash before
        // loadPixels is asked to stream the image's full bounds to the loader.
        dispatcher.register(this.image, dispatcher.hashCode() ^ this.image.hashCode());
        dispatcher.loadPixels(this.image, this.image.getBounds(), new BitmapPixelLoader(bitmap));
    }

    @Override
    public final void blur(int radius, double sigma, RenderContext renderContext) {
        GaussianBlurFilterOptions gaussianBlurFilterOptions = new GaussianBlurFilterOptions(radius, sigma);
        // Alpha is blurred along with color and border processing is turned off; the filter covers
        // the whole image.
        gaussianBlurFilterOptions.setIgnoreAlpha(false);
        gaussianBlurFilterOptions.setBordersProcessing(false);
        this.image.filter(this.image.getBounds(), gaussianBlurFilterOptions);
    }

    @Override
    public final void blend(RenderSurface other, LayerBlendMode mode, DrawingPoint position, float opacity) {
        ImageBlendingFilterOptions imageBlendingFilterOptions = new ImageBlendingFilterOptions();
        // Modes map by ordinal, so LayerBlendMode and BlendingMode must keep their constants in
        // the same order; other must also be a PixelSurface, or the cast fails.
        imageBlendingFilterOptions.setBlendingMode(BlendingMode.get(mode.ordinal()));
        imageBlendingFilterOptions.setImage(((PixelSurface) other).image);
        imageBlendingFilterOptions.setPosition(PointConverter.toPoint(position));
        this.image.filter(this.image.getBounds(), imageBlendingFilterOptions);
    }

    @Override
    public final void fillRectangle(float x, float y, float width, float height, int color, float opacity) {
        // The float rectangle is rounded to whole pixels and one color fills a width-times-height
        // array, so a 4 by 3 area gets 12 entries of color.
        Rectangle round = Rectangle.round(new RectangleF(x, y, width, height));
        int[] pixels = new int[(round.getWidth() * round.getHeight())];
        Arrays.fill(pixels, color);
        this.image.setTransparentColorValue(Integer.valueOf(Color.getTransparent().toArgb()));
        this.image.saveArgb32Pixels(round, pixels);
    }

    @Override
    public final void disposeImage() {
        if (this.image != null) {
            this.image.dispose();
            // Nulling the field makes repeated calls no-ops.
            this.image = null;
        }
    }

    public static void writePixels(Bitmap bitmap, int[] pixels) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Longer arrays are accepted and only a shortfall throws, so a 10 by 10 bitmap needs at
        // least 100 entries; the write always covers the whole bitmap from (0, 0).
        if (pixels.length < width * height) {
            throw new ArgumentException("Pixel array size does not match bitmap dimensions.");
        }
        BitmapWriter.writePixels(bitmap, pixels, new Rectangle(0, 0, width, height), null);
    }

    // Creates an empty surface sharing the same context.
    @Override
    public final RenderSurface getClone() {
        return new PixelSurface(this.context);
    }

    private static class BitmapPixelLoader implements IPartialArgb32PixelLoader {
        private final Bitmap bitmap;

        public BitmapPixelLoader(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final void process(Rectangle rectangle, int[] pixels, Point start, Point end) {
            // The rectangle and points are not used: each call writes its array as the full bitmap
            // through writePixels, which throws if the array is shorter than width times height.
            PixelSurface.writePixels(this.bitmap, pixels);
        }
    }
}
