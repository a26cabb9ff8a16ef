/*
 * Encodes raster pixels into an in-memory stream in a given or inferred image format. encodeImage
 * and encodeRaster both funnel into encodeRegion, which copies a region's pixels into a fresh
 * bitmap through RasterLoadCoordinator and PixelLoader and then saves it. reencodeStream
 * separately decodes a stream, redraws it and writes BMP. Canvases, drawing contexts and converted
 * or loaded images are disposed in finally blocks, while the images callers pass in stay open.
 */
package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.imageexport.PixelBufferExporter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RasterLoadCoordinator;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Encodes an existing raster image (or generic {@code Image}) into a byte
 * stream using the supplied {@link ImageFormat2} encoder. Stateless.
 */
public final class RasterImageEncoder {

    private RasterImageEncoder() {}

    /**
     * A source that is not already a RasterImage is first exported through PixelBufferExporter
     * into a throwaway stream to get a bitmap. Only that intermediate copy is disposed afterwards,
     * never the caller's image, and the full bounds are encoded.
     */
    public static MemoryStream encodeImage(Image source, ImageFormat2 format) {
        RasterImage rasterCopy;
        if (!(source instanceof RasterImage)) {
            PixelBufferExporter exporter = new PixelBufferExporter();
            exporter.exportImage(source, new MemoryStream(0), new com.belvovio.editor.internal.shaded.vendor.imaging.internal.options.ExportOptions());
            rasterCopy = exporter.getBitmap();
        } else {
            rasterCopy = (RasterImage) source;
        }
        try {
            return encodeRegion(rasterCopy, rasterCopy.getBounds(), format);
        } finally {
            if (rasterCopy != source) {
                rasterCopy.dispose();
            }
        }
    }

    /**
     * A null format makes encodeRegion choose one from the image's file format code.
     */
    public static MemoryStream encodeRaster(RasterImage rasterImage) {
        return encodeRegion(rasterImage, rasterImage.getBounds(), null);
    }

    public static MemoryStream encodeRegion(RasterImage rasterImage, Rectangle region, ImageFormat2 format) {
        MemoryStream buffer = new MemoryStream();
        // 32-bit ARGB pixel format code
        Bitmap2 canvas = new Bitmap2(region.getWidth(), region.getHeight(), 2498570);
        // Resolution is copied only when both axes exceed 1, so a reported 0 or 1 DPI on either
        // axis leaves the canvas at its default.
        try {
            double xRes = rasterImage.getHorizontalResolution();
            double yRes = rasterImage.getVerticalResolution();
            if (xRes > 1.0 && yRes > 1.0) {
                canvas.setResolution((float) xRes, (float) yRes);
            }

            PixelLoader loader = new PixelLoader(canvas);
            RasterLoadCoordinator coordinator = RasterLoadCoordinator.getInstance();
            // The image is registered under a key mixing both hash codes before loadPartial
            // streams the region's pixels into the loader, which writes them onto the canvas.
            coordinator.addReference(rasterImage, coordinator.hashCode() ^ rasterImage.hashCode());
            coordinator.loadPartial(rasterImage, region, loader);

            ImageFormat2 effectiveFormat = format != null ? format : pickFormat(rasterImage);
            // BMP reserves 4 bytes per pixel plus 250, so a 100x50 region gets 20250 bytes; other
            // formats reserve 2 bytes per pixel, 10000 for that region.
            if (effectiveFormat == ImageFormat2.getBmp()) {
                buffer.setCapacity(region.getWidth() * region.getHeight() * 4 + 250);
            } else {
                buffer.setCapacity(region.getWidth() * region.getHeight() * 2);
            }
            canvas.save(buffer, effectiveFormat);
        } finally {
            canvas.dispose();
        }
        return buffer;
    }

    /**
     * Draws the decoded image at full size onto a new bitmap built with the color argument and
     * writes it as BMP. The drawing context is disposed before saving, and the decoded image last.
     */
    public static void reencodeStream(Stream input, Stream output, int color) {
        BaseImage loaded = BaseImage.load(input);
        try {
            Bitmap2 bitmap = new Bitmap2(loaded.getWidth11(), loaded.getHeight7(), color);
            Rasterizer context = Rasterizer.createContext(bitmap);
            try {
                context.drawImage(loaded, new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2(0, 0, loaded.getWidth11(), loaded.getHeight7()));
            } finally {
                context.dispose();
            }
            bitmap.save(output, ImageFormat2.getBmp());
        } finally {
            loaded.dispose();
        }
    }

    /**
     * Maps the file format code to an encoder: one code to TIFF, two to PNG, one to JPEG, and any
     * other code to BMP.
     */
    private static ImageFormat2 pickFormat(RasterImage rasterImage) {
        long fileFormat = rasterImage.getFileFormat();
        if (fileFormat == 32L) {
            return ImageFormat2.getTiff();
        }
        if (fileFormat == 1L) {
            return ImageFormat2.getPng();
        }
        if (fileFormat == 16L) {
            return ImageFormat2.getPng();
        }
        if (fileFormat == 8L) {
            return ImageFormat2.getJpeg();
        }
        return ImageFormat2.getBmp();
    }

    private static class PixelLoader implements IPartialArgb32PixelLoader {
        private final Bitmap2 bitmap;

        public PixelLoader(Bitmap2 bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Each delivered block is written at the canvas's top-left corner with a row stride equal
         * to the block width; the origin and size arguments do not change where pixels go.
         */
        @Override
        public void process(Rectangle target, int[] pixels, Point origin, Point size) {
            copyPixels(this.bitmap, pixels, target);
        }

        private static void copyPixels(Bitmap2 target, int[] pixels, Rectangle region) {
            int rowSize = region.getWidth();
            target.getSupportedFormats().setRGB(0, 0, rowSize, region.getHeight(), pixels, 0, rowSize);
        }
    }
}
