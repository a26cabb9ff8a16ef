package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tgaraster;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.ChannelDecoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBufferAllocator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels5.PixelReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tga.RasterImage2;

/**
 * TGA image implementation.
 */
public class TgaRasterImage
    extends DisposableObject2
    implements RawDataProvider {
    private final ImageLoadOptions options;
    private final RasterImage2 tgaImage;

    /**
     * Initializes a new instance of the {@link TgaRasterImage} class.
     *
     * @param tgaImage TGA image.
     * @param options Load options.
     */
    public TgaRasterImage(RasterImage2 tgaImage, ImageLoadOptions options) {
        this.tgaImage = tgaImage;
        this.options = options;
    }

    /**
     * Indicates whether raw data is available.
     *
     * @return Always equals to false.
     */
    @Override
    public final boolean isRawDataAvailable() {
        // No raw access is offered, so callers must use the ARGB32 path.
        return false;
    }

    /**
     * Gets details about the image data.
     *
     * @return Always returns null.
     */
    @Override
    public final RawDataSettings2 getRawDataSettings() {
        return null;
    }

    /**
     * Reads data from the current {@link TgaRasterImage}. Not supported.
     *
     * @param rectangle The rectangle to read.
     * @param settings The settings of the resulting data.
     * @param processor A delegate to procedure that will be called whenever
     * data becomes available.
     */
    @Override
    public final void loadRawData(Rectangle2 rectangle, RawDataSettings2 settings, RegionProcessor processor) {
        // Always throws, which matches isRawDataAvailable() returning false.
        throw new NotSupportedException();
    }

    /**
     * Loads ARGB32 pixels from the specified rectangle of current {@link
     * TgaRasterImage}.
     *
     * @param rectangle The area to load pixels from.
     * @param pixelProcessor The delegate to perform per-pixel read.
     */
    @Override
    public final void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor pixelProcessor) {
        // The loader first handles the whole image bounds. The requested rectangle is then passed
        // to Argb32Loader with the load options.
        ArgbPixelLoader loader = new ArgbPixelLoader(this, pixelProcessor);
        loader.handleRegion(tgaImage.getBounds());
        Argb32Loader.load(rectangle, loader, this.options);
    }

    /**
     * A sub-class for dereferencing outer class.
     */
    private static class RasterDataSource extends ChannelDecoderBase {

        /**
         * Outer TGA raster image.
         */
        protected final TgaRasterImage owner;

        /**
         * Initializes a new instance of the {@link RasterDataSource} class.
         *
         * @param owner Outer class instance.
         */
        protected RasterDataSource(TgaRasterImage owner) {
            // The class is static, so the outer image is held explicitly through owner.
            this.owner = owner;
        }

        /**
         * Reads ARGB32 pixels in specified TGA image.
         *
         * @param rectangle The area to read.
         *
         * @return Pixels array.
         */
        protected final int[] readArgbPixels(Rectangle2 rectangle) {
            return PixelReader.readRegion(this.owner.tgaImage, rectangle);
        }
    }

    /**
     * Pixel loader class.
     */
    private static class ArgbPixelLoader extends RasterDataSource implements RasterSizer {
        private final ImageProcessor pixelProcessor;

        /**
         * Initializes a new instance of the {@link ArgbPixelLoader} class.
         *
         * @param owner Outer class instance.
         * @param pixelProcessor The delegate to perform per-pixel read.
         */
        public ArgbPixelLoader(TgaRasterImage owner, ImageProcessor pixelProcessor) {
            super(owner);

            this.pixelProcessor = pixelProcessor;
        }

        /**
         * Reads the pixels of the specified area and passes them to the processor.
         *
         * @param rectangle The area to read.
         */
        @Override
        public final void handleRegion(Rectangle2 rectangle) {
            int pixelsCount = rectangle.getWidth() * rectangle.getHeight();
            // A limit of 0 or less means no cap. Regions above a positive cap fail before any
            // buffer is read.
            if ((PixelBufferAllocator.getMaxPixels() > 0) && (pixelsCount > PixelBufferAllocator.getMaxPixels())) {
                throw new OutOfMemoryError();
            }

            int[] pixels = readArgbPixels(rectangle);
            // The processor receives the region's top-left corner and its right/bottom corner
            // along with the pixels.
            this.pixelProcessor.process(rectangle, pixels, rectangle.getLocation(), new Point2(rectangle.getRight(), rectangle.getBottom()));
        }

        @Override
        public final long getDataSize(Rectangle2 rectangle) {
            // This estimates memory as 4 ARGB bytes per pixel plus the source bytes per pixel,
            // computed in long. For example, 100×10 at 3 bytes per pixel gives 4000 + 3000 = 7000.
            return (4L * rectangle.getWidth() * rectangle.getHeight()) + (rectangle.getWidth() * rectangle.getHeight() * (long) this.owner.tgaImage.getBytesPerPixel());
        }

        @Override
        public final long getRowSize(Rectangle2 rectangle) {
            // The same per-pixel cost applied to one row: 100 wide at 3 bytes per pixel gives 700.
            return (rectangle.getWidth() * 4L) + (rectangle.getWidth() * (long) this.owner.tgaImage.getBytesPerPixel());
        }

        @Override
        public final long getBytesPerPixel() {
            // This is the ARGB output cost plus the source pixel size, for example 4 + 3 = 7.
            return 4L + this.owner.tgaImage.getBytesPerPixel();
        }
    }
}
