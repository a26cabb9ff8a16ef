package com.belvovio.editor.internal.c.a.pd.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization.ColorQuantizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization.QuantizationHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.TileBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBufferAllocator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RectangleOperations;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SortOrder;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;

import java.util.Iterator;

/**
 * Implements color palette adjustment.
 */
public final class PaletteQuantizer {
    /**
     * Quantizes pixels in the image areas.
     *
     * @param pixels
     * Pixel data.
     *
     * @param region
     * Processing area.
     *
     * @param colorCount
     * Result palette size.
     *
     * @return returns created color palette.
     */
    public static ColorPalette3 quantizePixels(int[] pixels, Rectangle2 region, int colorCount) {
        // The colour count is normalized before use. Method 1 and dithering 0 are the values this
        // overload always passes.
        return quantizePixels(pixels, region, QuantizationHelper.normalize(colorCount), 1, 0);
    }

    /**
     * Quantizes pixels in the image areas using specific method.
     *
     * @param pixels
     * Pixel data.
     *
     * @param region
     * Processing area.
     *
     * @param colorCount
     * Result palette size.
     *
     * @param method
     * Color quantization method.
     *
     * @param dithering
     * Dithering method.
     *
     * @return returns created color palette.
     */
    static ColorPalette3 quantizePixels(int[] pixels, Rectangle2 region, int colorCount, int method, int dithering) {
        // A null quantizer means the method value has no implementation, and that is reported as
        // an invalid argument.
        ColorQuantizer quantizer = ColorQuantizer.forMethod(method);
        if (quantizer == null) {
            throw new IllegalArgumentException("Unsupported ColorQuantizationMethod: " + SortOrder.toString(SortOrder.class, dithering));
        }
        try {
            ColorPalette3 palette = quantizer.quantize(pixels, colorCount);
            if (palette != null) {
                // The entries are read before remapping, so the palette returned after a remap is
                // rebuilt from them as an ArgbColorPalette.
                int[] originalPalette = palette.getArgb32Entries();
                if (ColorQuantizer.needsRemap(palette)) {
                    quantizer.remap(pixels, palette, dithering);
                    palette = new ColorPalette2(originalPalette);
                }
            }
            return palette;
        } catch (OutOfMemoryError oome) {
            throw new ArgumentFormatException("Not enough memory for color palette adjustment. ", oome);
        }
    }

    /**
     * Quantizes pixels in the image areas.
     *
     * @param image
     * Image to quantize palette for.
     *
     * @param colorCount
     * Result palette size.
     *
     * @return returns created color palette.
     */
    public static ColorPalette3 quantizeImage(RasterImage4 image, int colorCount) {
        return quantizeImageWith(image, colorCount, 1, 0);
    }

    /**
     * Quantizes pixels in the image areas using specific method.
     *
     * @param image
     * Image to quantize palette for.
     *
     * @param colorCount
     * Result palette size.
     *
     * @param method
     * Color quantization method.
     *
     * @param dithering
     * Dithering method.
     *
     * @return returns created color palette.
     */
    public static ColorPalette3 quantizeImageWith(RasterImage4 image, int colorCount, int method, int dithering) {
        try {
            Rectangle2 region = new Rectangle2(0, 0, image.getWidth(), image.getHeight());
            ColorPalette3 currentPalette = getPalette(image);
            // Only a RasterCachedImage2 that has a palette is quantized. For any other image, null
            // is returned and the pixels are not touched.
            if (currentPalette == null) {
                return null;
            }
            MemoryManager memoryManager = image.getMemoryManager();
            ColorQuantizer quantizer = ColorQuantizer.forMethod(method);
            if (quantizer == null) {
                // An unknown method returns the image's current palette unchanged instead of
                // throwing.
                return currentPalette;
            }
            // Without pixel buffer or memory limits the whole image is processed at once.
            if ((PixelBufferAllocator.getMaxPixels() == 0) && !memoryManager.isLimited()) {
                // Out-of-memory here is swallowed so the tiled path below retries in smaller
                // pieces. The image has not been written yet at that point, because saving happens
                // only after quantizing succeeds.
                try {
                    int[] pixels = image.loadArgb32Pixels(region);
                    ColorPalette3 result = quantizer.quantize(pixels, colorCount);
                    if (result != null) {
                        int[] originalPalette = result.getArgb32Entries();
                        if (ColorQuantizer.needsRemap(result)) {
                            pixels = quantizer.remap(pixels, result, dithering);
                            setPalette(image, new ColorPalette2(originalPalette));
                        }
                    }
                    // The pixels are written back even when no remap was needed.
                    image.saveArgb32Pixels(new Rectangle2(Point2.getEmpty(), region.getSize()), pixels);
                    return result;
                } catch (OutOfMemoryError ignored) {
                    // Fall to tiled adjustion
                }
            }
            // Calculate allocation size
            Rectangle2 allocationSize = memoryManager.isLimited() ?
                    memoryManager.fitRegionToMemory(int.class, image.getBounds(), image) :
                    AllocateRegion(image.getBounds());
            // The tiles cover the image bounds in pieces no larger than allocationSize. Both
            // passes walk this same list.
            ObjectList regionSlices = RectangleOperations.tile(image.getBounds(), allocationSize);
            //Calculate palette pass
            PaletteCollector paletteCollector = new PaletteCollector(quantizer, colorCount);
            Iterator iterator = regionSlices.iterator();
            try {
                while (iterator.hasNext()) {
                    Rectangle2 tile = (Rectangle2) iterator.next();
                    image.loadPartialArgb32Pixels(tile, paletteCollector);
                    memoryManager.collectIfLowMemory();
                }
            } finally {
                // The iterator is disposed when it is Disposable, even if loading a tile throws.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // Remap pass
            PaletteRemapper remapper = new PaletteRemapper(quantizer, image, paletteCollector.GetPalette(), dithering);
            Iterator iterator2 = regionSlices.iterator();
            try {
                while (iterator2.hasNext()) {
                    Rectangle2 tile = (Rectangle2) iterator2.next();
                    image.loadPartialArgb32Pixels(tile, remapper);
                    memoryManager.collectIfLowMemory();
                }
            } finally {
                if (TypeHelper.isInstance(iterator2, Disposable.class)) {
                    ((Disposable) iterator2).dispose();
                }
            }
            // Set image palette
            if (remapper.getPalette() != null) {
                int[] originalPalette = remapper.getPalette().getArgb32Entries();
                // The image palette is replaced only when the image's original palette needs
                // remapping.
                if (ColorQuantizer.needsRemap(currentPalette))
                    setPalette(image, new ColorPalette2(originalPalette));
            }
            // Processor memory is released only after both passes have completed.
            memoryManager.releaseProcessorMemory(image);
            //return result palette
            return remapper.getPalette();
        } catch (RuntimeException e) {
            // Any runtime failure in this method is rethrown as ArgumentFormatException, with the
            // failure kept as the cause.
            throw new ArgumentFormatException("Can't perform color palette adjustment.", e);
        }
    }

    /**
     * Build color palette based on image.
     *
     * @param image
     * Image to build color palette
     *
     * @param colorCount
     * Color count in result palette
     *
     * @param method
     * Color quantization method.
     *
     * @param dithering
     * Dithering method.
     */
    public static ColorPalette3 BuildPalette(RasterImage4 image, int colorCount, int method, int dithering) {
        // This follows the same two-pass tiled scheme as QuantizeImage2, without the whole-image
        // path and without setting the image palette. Pixels are still written back by the remap
        // pass.
        MemoryManager memoryManager = image.getMemoryManager();
        Rectangle2 allocationSize = memoryManager.isLimited() ?
                memoryManager.fitRegionToMemory(int.class, image.getBounds(), image) :
                AllocateRegion(image.getBounds());
        ObjectList regionSlices = RectangleOperations.tile(image.getBounds(), allocationSize);
        ColorQuantizer quantizer = ColorQuantizer.forMethod(method);
        PaletteCollector paletteCollector = new PaletteCollector(quantizer, colorCount);
        //Calculate palette pass
        Iterator iterator = regionSlices.iterator();
        try {
            while (iterator.hasNext()) {
                Rectangle2 tile = (Rectangle2) iterator.next();
                image.loadPartialArgb32Pixels(tile, paletteCollector);
                memoryManager.collectIfLowMemory();
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Remap pass
        PaletteRemapper remapper = new PaletteRemapper(quantizer, image, paletteCollector.GetPalette(), dithering);
        Iterator iterator2 = regionSlices.iterator();
        try {
            while (iterator2.hasNext()) {
                Rectangle2 tile = (Rectangle2) iterator2.next();
                image.loadPartialArgb32Pixels(tile, remapper);
                memoryManager.collectIfLowMemory();
            }
        } finally {
            if (TypeHelper.isInstance(iterator2, Disposable.class)) {
                ((Disposable) iterator2).dispose();
            }
        }
        memoryManager.releaseProcessorMemory(image);
        return remapper.getPalette();
    }

    /**
     * Gets the palette.
     *
     * @param image
     * The image.
     *
     * @return Color palette
     */
    static ColorPalette3 getPalette(RasterImage4 image) {
        // Only cached rasters expose a palette here. Every other image type yields null.
        if (image instanceof RasterCachedImage2) {
            return image.getPaletteOrNull();
        }
        return null;
    }

    /**
     * Sets the palette.
     *
     * @param image
     * The image.
     *
     * @param palette
     * The palette.
     */
    static void setPalette(RasterImage4 image, ColorPalette3 palette) {
        if (image instanceof RasterCachedImage2) {
            // The palette is ignored for image types other than RasterCachedImage2.
            image.trySetPalette(palette);
        }
    }

    private static Rectangle2 AllocateRegion(Rectangle2 region) {
        // The allocator only proposes a buffer size. Its width and height become the tile size,
        // anchored at the region's top-left corner.
        TileBuffer buffer = AllocatorFactory.getAllocator(0).allocateMatrix(int.class, region.getWidth(), region.getHeight());
        return new Rectangle2(region.getLeft(), region.getTop(), buffer.getWidth(), buffer.getHeight());
    }

    private PaletteQuantizer() {
    }

    private static class PaletteRemapper implements ImageProcessor {
        /**
         * Quantizer to use.
         */
        private final ColorQuantizer quantizer;
        /**
         * The palette.
         */
        private final ColorPalette3 palette;
        /**
         * The image to write remapped pixels to.
         */
        private final RasterImage4 image;
        private final int mode;

        /**
         * Initializes a new instance of the {@link PaletteRemapper} class.
         */
        public PaletteRemapper(ColorQuantizer aQuantizer, RasterImage4 anImage, ColorPalette3 aPalette, int aMode) {
            quantizer = aQuantizer;
            image = anImage;
            palette = aPalette;
            mode = aMode;
        }

        /**
         * Gets the remapped palette.
         *
         * @return The color palette.
         */
        public ColorPalette3 getPalette() {
            return palette;
        }

        /**
         * Processes the image.
         *
         * @param region
         * The region coordinates.
         *
         * @param pixels
         * The pixels.
         */
        @Override
        public void process(Rectangle2 region, int[] pixels, Point2 origin, Point2 regionSize) {
            // Prepare runs again for every tile, always with the same palette.
            quantizer.prepare(palette);
            pixels = quantizer.remapTile(pixels, palette, mode);
            RasterCachedImage2 cached = TypeHelper.cast(image, RasterCachedImage2.class);
            // The remapped tile is written back to the region it was loaded from. The image must
            // be a RasterCachedImage2 for this to succeed.
            cached.saveArgb32Pixels(region, pixels);
        }
    }

    private static class PaletteCollector implements ImageProcessor {
        private final ColorQuantizer quantizer;
        private final int colorCount;

        /**
         * Initializes a new instance of the {@link PaletteCollector} class.
         */
        public PaletteCollector(ColorQuantizer aQuantizer, int aColorCount) {
            quantizer = aQuantizer;
            colorCount = aColorCount;
        }

        /**
         * Create and return the final palette according the each call of {@link #process}.
         *
         * @return Final color palette
         */
        public ColorPalette3 GetPalette() {
            // The palette is built from every pixel collected so far, so call this only after all
            // tiles have been processed.
            return quantizer.createPalette(colorCount);
        }

        /**
         * Processes pixels in the passed area.
         *
         * @param region
         * The region coordinates.
         *
         * @param pixels
         * The pixels.
         */
        @Override
        public void process(Rectangle2 region, int[] pixels, Point2 origin, Point2 regionSize) {
            // This only accumulates colours. Nothing is written back to the image in the
            // collecting pass.
            quantizer.collect(pixels);
        }
    }
}
