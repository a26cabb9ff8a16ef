/*
 * Loads raster images from memory streams and turns them into geometry5 images or bitmaps.
 * loadRasterImage and loadResizedImage rewind the stream, load a RasterImage4, optionally resize
 * it, render it to a new stream through ImageRenderer and load that stream back. The raster image
 * is closed before the rendered stream is read. toBitmap, drawImage and resampleBitmap instead
 * move pixels directly through ImagePixels; drawImage does this by letting the cache manager feed
 * a PixelProcessor that writes each block into the target bitmap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelCacheManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PremultiplyRemovingFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LookupTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.ImagePixels;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public final class ImageUtils {
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2 loadRasterImage(MemoryStream2 emfStream) {
        // Rewinding first makes the load independent of wherever earlier reads left the stream.
        emfStream.setPosition(0);
        RasterImage4 rasterImage = (RasterImage4) RasterImage2.load(emfStream);

        Stream2 pngStream;
        try {
            pngStream = ImageRenderer.renderImage(rasterImage);
        } finally {
            // Closed in finally so the raster image is released even when rendering throws.
            rasterImage.close();
        }
        // Rewound so Image2.load reads the rendered data from the start.
        pngStream.setPosition(0);

        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2.load(pngStream);
    }

    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2 loadResizedImage(MemoryStream2 stream, RectangleF2 targetSize) {
        stream.setPosition(0);
        RasterImage4 image = (RasterImage4) RasterImage2.load(stream);
        Stream2 tmp;
        try {
            Size2 srcSize = image.getSize();
            // A resize happens only when a dimension differs by more than about 5 percent; the int
            // casts truncate fractional target sizes, so 99.7 becomes 99.
            if (isSizeDifferent(srcSize.getWidth(), targetSize.getWidth()) || isSizeDifferent(srcSize.getHeight(), targetSize.getHeight())) {
                image.resize((int) targetSize.getWidth(), (int) targetSize.getHeight(), 10);
            }
            tmp = ImageRenderer.renderImage(image);
        } finally {
            image.close();
        }
        tmp.setPosition(0);
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2.load(tmp);
    }

    private static boolean isSizeDifferent(float source, float target) {
        // Both ratios are tested so that shrinking and enlarging count alike. For 100 against 96
        // the ratios are 1.04 and 0.96, neither below 0.95, so there is no resize. For 100 against
        // 90 the second ratio is 0.9, so the image is resized.
        return (source / target) < 0.95f || (target / source) < 0.95f;
    }

    @Deprecated
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2 toBitmap(RasterImage2 image) {
        // Only RasterImage4 is accepted; any other image is rejected with NotSupportedException
        // before anything is allocated.
        if (!(image instanceof RasterImage4)) throw new NotSupportedException("Only raster images are supported at the moment");
        final RasterImage4 rasterImage = (RasterImage4) image;

        int[] pixels = rasterImage.loadArgb32Pixels(rasterImage.getBounds());
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2 result = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2(rasterImage.getWidth(), rasterImage.getHeight());
        // fail stays true until writePixels returns, so the new bitmap is disposed if the write
        // throws and returned otherwise.
        boolean fail = true;
        try {
            ImagePixels.writePixels(result, pixels, rasterImage.getBounds(), rasterImage.getPalette());
            fail = false;
        } finally {
            if (fail) result.dispose();
        }
        return result;
    }

    public static Bitmap2 resampleBitmap(Bitmap2 bitmap, Rectangle cropArea) {
        // maxY is exclusive. For a crop at y 5 with height 3, rows 5, 6 and 7 are read into result
        // rows 0, 1 and 2.
        int maxY = cropArea.getY() + cropArea.getHeight();
        // One scan-line buffer and two one-row rectangles are reused for every row; the read
        // rectangle keeps the crop's x offset while the write rectangle starts at x 0.
        int[] scanLine = new int[cropArea.getWidth()];
        Rectangle2 readRect = new Rectangle2(cropArea.getX(), 0, cropArea.getWidth(), 1);
        Rectangle2 writeRect = new Rectangle2(0, 0, cropArea.getWidth(), 1);

        Bitmap2 result = new Bitmap2(cropArea.getWidth(), cropArea.getHeight(), bitmap.getPixelFormat());
        result.setResolution(bitmap.getHorizontalResolution(), bitmap.getVerticalResolution());
        LookupTables topPalette = bitmap.getPalette();
        result.setPalette(topPalette);
        ColorPalette2 columnPalette = null;

        // When the source has a palette, its entries are converted to ARGB ints and wrapped in a
        // ColorPalette2 for writePixels; without one, null is passed.
        if (topPalette != null) {
            Color2[] columnPaletteEntries = topPalette.getEntries();
            int[] colors = new int[columnPaletteEntries.length];
            int i = 0;
            for (Color2 c : columnPaletteEntries) {
                colors[i++] = c.toArgb();
            }
            columnPalette = new ColorPalette2(colors);
        }

        // copy the cropped area one row at a time
        int writeY = 0;
        for (int readY = cropArea.getY(); readY < maxY; readY++, writeY++) {
            readRect.setY(readY);
            writeRect.setY(writeY);

            ImagePixels.readPixels(bitmap, scanLine, readRect);
            ImagePixels.writePixels(result, scanLine, writeRect, columnPalette);
        }

        return result;
    }

    @Deprecated
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2 drawImage(final RasterImage2 image) {
        if (!(image instanceof RasterImage4)) throw new NotSupportedException("Only raster images are supported at the moment");
        final RasterImage4 rasterImage = (RasterImage4) image;

        final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2 result = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2(rasterImage.getWidth(), rasterImage.getHeight());
        // For premultiplied sources, PremultiplyRemovingFilter is wrapped around the
        // PixelProcessor, so the filter sees each block before the bitmap writer does.
        ImageProcessor processor = new PixelProcessor(result, rasterImage.getPalette());
        if (rasterImage.getPremultiplyComponents())
            processor = new PremultiplyRemovingFilter(processor);
        PixelCacheManager cacheManager = PixelCacheManager.getInstance();

        cacheManager.addReference(rasterImage, cacheManager.hashCode() ^ rasterImage.hashCode());
        // Requests the full bounds with processor as the receiver; result is filled only through
        // processor's process calls.
        cacheManager.loadPartialPixelsCached(rasterImage, rasterImage.getBounds(), processor);

        return result;
    }

    private ImageUtils() {
    }

    private static class PixelProcessor implements ImageProcessor {
        private final Bitmap2 bitmap;
        private final ColorPalette3 palette;

        PixelProcessor(Bitmap2 bitmap, ColorPalette3 palette) {
            this.bitmap = bitmap;
            this.palette = palette;
        }

        @Override
        public void process(Rectangle2 rawRect, int[] pixels, Point2 point, Point2 extraPoint) {
            ImagePixels.writePixels(bitmap, pixels, rawRect, palette);
        }
    }
}
