/*
 * Resizes raster images and plain pixel arrays. The two image methods create a tile of the target
 * size and wrap it in ProcessorAdapter. They then build a ResampleContext for the chosen mode and
 * let the shared PixelCacheManager stream the image's pixels through a PixelSaveFilter into that
 * context, before preparing and disposing the tile; the settings variant can also quantize colors
 * afterwards. resizePixels works on Color2 arrays in row-major order (index x + y * width) and
 * dispatches to an anchored copy of the overlapping area, a 7x7 weighted resample using the static
 * kernel table, or nearest-neighbour sampling.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resampling.ResampleContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resampling.ResampleSettingsHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.QuantizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.progress.ProgressEventType;
import com.belvovio.editor.internal.c.a.pd.internal.palette.PaletteQuantizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class ImageResizer {

    // Lanczos-3 kernel weights, indexed by offset + kernelRadius in both directions.
    private final static double[][] lanczosWeights = new double[7][7];

    /**
     * Kernel half-width: the window spans offsets -3..3, so the weight table and the resample
     * loops both cover 7 positions per axis.
     */
    private static final int kernelRadius = 3;

    private static final String pixelsName = "pixels";

    /**
     * Initializes the <see cref="ImageResizer"/> class.
     */
    static {
        // Fills the weight table once when the class initializes, before any resample call reads
        // it. Each entry is the product of two one-axis factors, each 1 at offset 0 and otherwise
        // a·sin(πd)·sin(πd/a)/(π²d²) with a = 3, so the center entry is exactly 1.
        for (int y = -kernelRadius; y <= kernelRadius; ++y) {
            for (int x = -kernelRadius; x <= kernelRadius; ++x) {
                double factorX = 1;
                if (y != 0) {
                    factorX = kernelRadius * ExtendedMath.sin(Math.PI * y) * ExtendedMath.sin(Math.PI * y / kernelRadius)
                            / (Math.PI * Math.PI * y * y);
                }

                double factorY = 1;
                if (x != 0) {
                    factorY = kernelRadius * ExtendedMath.sin(Math.PI * x) * ExtendedMath.sin(Math.PI * x / kernelRadius)
                            / (Math.PI * Math.PI * x * x);
                }

                // Offset (-3, -3) lands in [0][0] and (3, 3) in [6][6].
                lanczosWeights[x + kernelRadius][y + kernelRadius] = factorY * factorX;
            }
        }
    }

    /**
     * Resizes the image.
     *
     * @param image   Image for resizing.
     * @param width   New width.
     * @param height  New height.
     * @param newMode The resize mode.
     */
    public static void resizeImage(RasterCachedImage2 image, int width, int height, int newMode) {
        ProgressUtils.addProgress(image, 3);
        // The tile has the target size and is disposed in the outer finally, even when resampling
        // or prepare throws.
        RasterProcessor tile = image.createTile(width, height);
        try {
            // Mode 0 skips resampling entirely, so the tile is prepared without any pixels written
            // through the adapter, and only Finalization progress is reported.
            if (newMode != 0) {
                ProgressUtils.reportProgress(image, ProgressEventType.Initialization);

                ProcessorAdapter processorAdapter = new ProcessorAdapter(tile);
                // The context receives the source size, the target size and the adapter around the
                // tile, so the tile's processPixels is its processor.
                ResampleContext context = ResampleContext.create(newMode, image.getWidth(), image.getHeight(), width, height, processorAdapter,
                        image.getDataProvider());

                try {
                    PixelSaveFilter filter = new PixelSaveFilter(image, context);
                    ProgressUtils.reportProgress(image, ProgressEventType.Processing);
                    PixelCacheManager cacheManager = PixelCacheManager.getInstance();
                    // Registers the image with the singleton cache under a key that mixes the
                    // manager's and the image's hash codes, before loading.
                    cacheManager.addReference(image, cacheManager.hashCode() ^ image.hashCode());
                    // Loads the image's full bounds through the cache, passing the pixels to the
                    // filter that holds the context.
                    cacheManager.loadPartialPixelsCached(image, image.getBounds(), filter);
                } finally {
                    // Closes the context even if loading throws, and always before tile.prepare
                    // runs.
                    context.close();
                }
            }

            ProgressUtils.reportProgress(image, ProgressEventType.Finalization);

            tile.prepare();
        } finally {
            tile.dispose();
        }
    }

    public static void resizeImageBySettings(RasterCachedImage2 image, int width, int height, QuantizationOptions settings) {
        // Checked before the tile is created, so a null settings object allocates nothing.
        if (settings == null) {
            throw new ArgumentNullException("Resize settings should not be null");
        }

        RasterProcessor tile = image.createTile(width, height);
        try {
            // Same flow as resizeImage but without any progress reporting; a mode of 0 again only
            // prepares the tile.
            if (settings.getMode() != 0) {
                ProcessorAdapter processorAdapter = new ProcessorAdapter(tile);

                ResampleContext context = ResampleContext.create(settings.getMode(), image.getWidth(), image.getHeight(), width, height,
                        processorAdapter, image.getDataProvider());

                try {
                    // The handler is an optional service of the context; when the context offers
                    // none, the settings only choose the mode and the quantization step.
                    ResampleSettingsHandler settingsHandler = TypeHelper.getService(context, ResampleSettingsHandler.class);
                    if (settingsHandler != null) {
                        settingsHandler.apply(settings);
                    }

                    PixelSaveFilter filter = new PixelSaveFilter(image, context);
                    PixelCacheManager cacheManager = PixelCacheManager.getInstance();
                    cacheManager.addReference(image, cacheManager.hashCode() ^ image.hashCode());
                    cacheManager.loadPartialPixelsCached(image, image.getBounds(), filter);
                } finally {
                    context.close();
                }
            }

            tile.prepare();
        } finally {
            tile.dispose();
        }

        // Quantization runs after the tile is disposed and regardless of the mode, so a mode of 0
        // with a non-zero quantization method still quantizes the image using getEntriesCount().
        if (settings.getColorQuantizationMethod() != 0) {
            PaletteQuantizer.quantizeImageWith(image, settings.getEntriesCount(), settings.getColorQuantizationMethod(), settings.getColorCompareMethod());
        }
    }

    /**
     * Resizes the pixel array to the specified width and height.
     *
     * @param pixels     Array of pixels to resize.
     * @param oldWidth   The current width.
     * @param oldHeight  The current height.
     * @param newWidth   The new width.
     * @param newHeight  The new height.
     * @param resizeType The resize type.
     * @return Resized array.
     */
    public static Color2[] resizePixels(Color2[] pixels, int oldWidth, int oldHeight, int newWidth, int newHeight, int resizeType) {
        // Type 0 returns a fresh target-size array without reading pixels; types 1 to 5 copy the
        // overlapping area at an anchor; 6 is the weighted resample; 7 is nearest-neighbour; any
        // other value throws.
        switch (resizeType) {
            case 0:
                // pixels, oldWidth and oldHeight are not read in this case, so they are not
                // validated here.
                return (Color2[]) ArrayUtils.toObjectArray(ArrayUtils.createArray(
                        TypeHelper.getTypeInfo(Color2.class),
                        newWidth * newHeight));

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return resizePixelsAligned(pixels, oldWidth, oldHeight, newWidth, newHeight, resizeType);

            case 6:
                return resampleWeighted(pixels, oldWidth, oldHeight, newWidth, newHeight);

            case 7:
                return resampleNearest(pixels, oldWidth, oldHeight, newWidth, newHeight);
        }

        throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
    }

    /**
     * Resizes image.
     */
    private static Color2[] resizePixelsAligned(Color2[] pixels, int oldWidth, int oldHeight, int newWidth, int newHeight, int resizeType) {
        // Only the overlap of the two sizes is copied; the rest of the new array keeps the
        // elements createArray produced.
        int minWidth = ExtendedMath.min(oldWidth, newWidth);
        int minHeight = ExtendedMath.min(oldHeight, newHeight);

        int x0, x1, y0, y1;
        // x0/y0 offset the copied block in the source and x1/y1 in the target: type 1 anchors the
        // top-left corner, 2 the top-right, 3 the bottom-right and 4 the bottom-left.
        switch (resizeType) {
            case 1:
                x0 = y0 = 0;
                x1 = y1 = 0;
                break;

            case 2:
                x0 = oldWidth - minWidth;
                y0 = 0;
                x1 = newWidth - minWidth;
                y1 = 0;
                break;

            case 3:
                x0 = oldWidth - minWidth;
                y0 = oldHeight - minHeight;
                x1 = newWidth - minWidth;
                y1 = newHeight - minHeight;
                break;

            case 4:
                x0 = 0;
                y0 = oldHeight - minHeight;
                x1 = 0;
                y1 = newHeight - minHeight;
                break;

            // Centered, with integer division rounding an odd difference down. Example: old 10x8
            // to new 6x8 gives minWidth 6, x0 = (10 - 6) / 2 = 2 and x1 = 0, so source columns
            // 2..7 fill target columns 0..5.
            case 5:
                x0 = (oldWidth - minWidth) / 2;
                y0 = (oldHeight - minHeight) / 2;
                x1 = (newWidth - minWidth) / 2;
                y1 = (newHeight - minHeight) / 2;
                break;

            default:
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        // The copy loop writes into these elements with CloneTo instead of storing new ones, so it
        // relies on createArray filling every slot.
        Color2[] newPixels = (Color2[]) ArrayUtils.toObjectArray(ArrayUtils.createArray(
                TypeHelper.getTypeInfo(Color2.class),
                newWidth * newHeight));

        for (int y = 0; y < minHeight; y++) {
            for (int x = 0; x < minWidth; x++) {
                pixels[x + x0 + (y + y0) * oldWidth].CloneTo(newPixels[x + x1 + (y + y1) * newWidth]);
            }
        }

        return newPixels;
    }

    /**
     * Performs the resampling operation.
     */
    private static Color2[] resampleWeighted(Color2[] pixels, int oldWidth, int oldHeight, int newWidth, int newHeight) {
        // Unlike the copy and empty cases, both resamplers validate the source first: null throws,
        // and so does a length other than oldWidth * oldHeight.
        if (pixels == null) {
            throw new ArgumentNullException(pixelsName);
        }

        if (pixels.length != oldWidth * oldHeight) {
            throw new ArgumentOutOfRangeException(pixelsName, "The pixels length should be equal to the width*height");
        }

        // The ratio is computed in double; its inverse maps target coordinates back to source
        // coordinates.
        double scaleX = (double) (newWidth / (double)oldWidth);
        double scaleY = (double) (newHeight / (double)oldHeight);
        double inverseScaleX = 1 / scaleX;
        double inverseScaleY = 1 / scaleY;

        double[][] h = new double[newHeight][newWidth];
        double[][] s = new double[newHeight][newWidth];
        double[][] l = new double[newHeight][newWidth];
        double[][] a = new double[newHeight][newWidth];
        double[][] weights = new double[newHeight][newWidth];

        for (int x = 0; x < newWidth; x++) {
            for (int y = 0; y < newHeight; y++) {
                // Maps the target pixel center to a source pixel. Example: shrinking 100 columns
                // to 50 gives an inverse of 2, so x = 10 maps to round(2 * 10.5) = 21.
                int xSource = TypeHelper.round(inverseScaleX * (x + 0.5));
                int ySource = TypeHelper.round(inverseScaleY * (y + 0.5));

                for (int kx = -kernelRadius; kx <= kernelRadius; kx++) {
                    for (int ky = -kernelRadius; ky <= kernelRadius; ky++) {
                        int cx = xSource + kx;
                        int cy = ySource + ky;
                        // Taps outside the source are skipped and add no weight, so edge pixels
                        // are normalized only by the weight that fell inside the image.
                        if (cx < 0 || cx >= oldWidth || cy < 0 || cy >= oldHeight) {
                            continue;
                        }

                        double weight = lanczosWeights[kx + kernelRadius][ky + kernelRadius];
                        weights[y][x] += weight;

                        // Masking to an unsigned long keeps the alpha byte from sign-extending;
                        // each channel is then shifted down and read as 0..255 through & 0xFF.
                        long argb = pixels[cx + cy * oldWidth].toArgb() & 0xFFFFFFFFL;

                        byte alpha = (byte) ((argb >> 24) & 0xFF);
                        long redBits = (argb >> 16);
                        byte r = (byte) (redBits & 0xFF);
                        long greenBits = (argb >> 8);
                        byte g = (byte) (greenBits & 0xFF);
                        byte b = (byte) (argb & 0xFF);

                        // The four arrays hold the weighted red, green, blue and alpha sums, in
                        // that order, for this target pixel.
                        h[y][x] += weight * (r & 0xFF);
                        s[y][x] += weight * (g & 0xFF);
                        l[y][x] += weight * (b & 0xFF);
                        a[y][x] += weight * (alpha & 0xFF);
                    }
                }
            }
        }

        Color2[] newPixels = new Color2[newWidth * newHeight];

        for (int x = 0; x < newWidth; x++) {
            for (int y = 0; y < newHeight; y++) {
                // Divides each sum by the accumulated weight to get a weighted mean, then rounds
                // it to an int.
                int r = TypeHelper.round(h[y][x] / weights[y][x] + 0.5);
                int g = TypeHelper.round(s[y][x] / weights[y][x] + 0.5);
                int b = TypeHelper.round(l[y][x] / weights[y][x] + 0.5);
                int aa = TypeHelper.round(a[y][x] / weights[y][x] + 0.5);

                // The clamps below keep every channel within 0..255 before Color2.fromArgb,
                // whatever the weighted sums produced.
                if (aa > 255) {
                    aa = 255;
                }

                if (aa < 0) {
                    aa = 0;
                }

                if (r > 255) {
                    r = 255;
                }

                if (g > 255) {
                    g = 255;
                }

                if (b > 255) {
                    b = 255;
                }

                if (r < 0) {
                    r = 0;
                }

                if (g < 0) {
                    g = 0;
                }

                if (b < 0) {
                    b = 0;
                }

                newPixels[x + y * newWidth] = Color2.fromArgb(aa, r, g, b);
            }
        }

        return newPixels;
    }

    /**
     * Performs the resampling operation.
     */
    private static Color2[] resampleNearest(Color2[] pixels, int oldWidth, int oldHeight, int newWidth, int newHeight) {
        if (pixels == null) {
            throw new ArgumentNullException(pixelsName);
        }

        if (pixels.length != oldWidth * oldHeight) {
            throw new ArgumentOutOfRangeException(pixelsName, "The pixels length should be equal to the width*height");
        }

        double scaleX = (double) (newWidth / (double)oldWidth);
        double scaleY = (double) (newHeight / (double)oldHeight);
        double inverseScaleX = 1 / scaleX;
        double inverseScaleY = 1 / scaleY;

        Color2[] newPixels = new Color2[newWidth * newHeight];

        for (int x = 0; x < newWidth; x++) {
            for (int y = 0; y < newHeight; y++) {
                // Uses the same center mapping as resampleWeighted, but takes one source pixel and
                // no neighbours.
                int xSource = TypeHelper.round(inverseScaleX * (x + 0.5));
                int ySource = TypeHelper.round(inverseScaleY * (y + 0.5));
                newPixels[x + y * newWidth] = pixels[xSource + ySource * oldWidth].copy();
            }
        }

        return newPixels;
    }

    private ImageResizer() {
    }

    /**
     * Lets the tile act as the ImageProcessor that ResampleContext is given; process only reorders
     * the arguments so that pixels comes first for processPixels.
     */
    private static class ProcessorAdapter implements ImageProcessor {
        private final RasterProcessor processor;

        ProcessorAdapter(RasterProcessor processor) {
            this.processor = processor;
        }

        @Override
        public void process(Rectangle2 bounds, int[] pixels, Point2 offset, Point2 size) {
            processor.processPixels(pixels, bounds, offset, size);
        }
    }
}
