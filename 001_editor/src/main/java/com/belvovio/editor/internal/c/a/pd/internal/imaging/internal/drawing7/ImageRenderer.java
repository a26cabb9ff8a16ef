/*
 * Renders a raster image's pixels into an encoded image held in memory, and re-encodes an image
 * read from a stream as BMP. renderImageToBuffer creates a bitmap the size of the requested bounds
 * and lets the shared PixelCacheManager feed pixel blocks into it through RenderingListener. It
 * then saves that bitmap into a MemoryStream2 in either the requested format or one chosen from
 * the image's own file format. copyImage loads an image from one stream, draws it onto a new
 * bitmap of the same size and writes that bitmap as BMP to the target stream. Every bitmap,
 * graphics context and loaded image created here is disposed in a finally block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelCacheManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;

public final class ImageRenderer {

    private ImageRenderer() {
    }

    /**
     * Renders the image's full bounds, with the output format chosen from the image's own file
     * format.
     */
    public static MemoryStream2 renderImage(RasterImage4 rasterImage) {
        return renderImageToBuffer(rasterImage, rasterImage.getBounds(), null);
    }

    public static MemoryStream2 renderImageToBuffer(
            RasterImage4 rasterImage, Rectangle2 bounds, ImageFormat2 expectedFormat) {
        MemoryStream2 memoryStream = new MemoryStream2();
        // The bitmap takes the size of bounds rather than of the whole image; the third argument
        // is passed through as given.
        Bitmap2 linearRenderer = new Bitmap2(bounds.getWidth(), bounds.getHeight(), 2498570);
        try {
            double xDpi = rasterImage.getHorizontalResolution();
            double yDpi = rasterImage.getVerticalResolution();
            // Resolution is copied only when both axes are above 1; otherwise the bitmap keeps its
            // own default.
            if (xDpi > 1 && yDpi > 1) {
                linearRenderer.setResolution((float)xDpi, (float)yDpi);
            }

            RenderingListener listener = new RenderingListener(linearRenderer);
            PixelCacheManager pixelCacheManager = PixelCacheManager.getInstance();
            // The key combines the cache's and the image's hash codes, so one image gives the same
            // key for as long as the same cache instance is in use.
            int key = pixelCacheManager.hashCode() ^ rasterImage.hashCode();
            pixelCacheManager.addReference(rasterImage, key);
            // Pixels arrive through listener, which writes them into linearRenderer, so the bitmap
            // is filled before it is saved below.
            pixelCacheManager.loadPartialPixelsCached(rasterImage, bounds, listener);
            // An explicit format takes priority; null falls back to selectFormat.
            ImageFormat2 saveFormat = expectedFormat != null ? expectedFormat : selectFormat(rasterImage);
            // The capacity only reserves space: BMP gets 4 bytes per pixel plus 250, so 100x50
            // gives 20250, while other formats get 2 bytes per pixel, 10000 for the same size.
            if (saveFormat == ImageFormat2.getBmp()) {
                memoryStream.setCapacity(((bounds.getWidth() * bounds.getHeight())* 4+ 250));
            } else {
                memoryStream.setCapacity(bounds.getWidth() * bounds.getHeight() * 2);
            }

            linearRenderer.saveToSource(memoryStream, saveFormat);
        } finally {
            // Runs even when loading or saving throws; the returned stream is not disposed and
            // stays with the caller.
            linearRenderer.dispose();
        }

        return memoryStream;
    }

    public static void copyImage(Stream2 sourceStream, Stream2 targetStream, int frameNumber) {
        Image2 srcImage = Image2.load(sourceStream);

        try {
            // The copy always has the source's full width and height and is saved as BMP, whatever
            // the source format was.
            Bitmap2 bitmap = new Bitmap2(srcImage.getWidth(), srcImage.getHeight(), 137224);
            GraphicsContext2 graphicsContext = GraphicsContext2.forPage(bitmap);

            try {
                // Draws the whole source at the origin at its own size, so no scaling takes place.
                graphicsContext.drawImage(
                        srcImage, 0, 0, srcImage.getWidth(), srcImage.getHeight());
            } finally {
                // The context is disposed before the bitmap is saved, and also when drawing fails.
                graphicsContext.dispose();
            }

            bitmap.saveToSource(targetStream, ImageFormat2.getBmp());
        } finally {
            srcImage.dispose();
        }
    }

    /**
     * File format codes 32, 16 and 8 map to TIFF, PNG and JPEG; any other code, 0 included, yields
     * BMP.
     */
    private static ImageFormat2 selectFormat(RasterImage4 rasterImage) {
        long fileFormat = rasterImage.getFileFormat();
        if (fileFormat == 32) {
            return ImageFormat2.getTiff();
        } else if (fileFormat == 16) {
            return ImageFormat2.getPng();
        } else if (fileFormat == 8) {
            return ImageFormat2.getJpeg();
        } else {
            return ImageFormat2.getBmp();
        }
    }

    /**
     * Receives pixel blocks from the cache manager and writes each block into the bitmap it was
     * built with.
     */
    private static class RenderingListener implements ImageProcessor {
        private final Bitmap2 graphics;

        public RenderingListener(Bitmap2 graphics) {
            this.graphics = graphics;
        }

        @Override
        public void process(Rectangle2 dataRect, int[] pixels, Point2 firstPoint, Point2 secondPoint) {
            drawPixels(this.graphics, pixels, dataRect);
        }

        private static void drawPixels(Bitmap2 graphics, int[] pixels, Rectangle2 dataRect) {
            // Each block is written starting at the bitmap's top-left corner, with a row stride
            // equal to the block width, so pixels must hold width times height values in row
            // order.
            int pixelStride = dataRect.getWidth();
            graphics.getBufferedImage().setRGB(0, 0, pixelStride, dataRect.getHeight(), pixels, 0, pixelStride);
        }
    }
}
