/*
 * Holds a BMP image as a BitmapHeader plus a palette, and writes it out as header, then palette,
 * then pixel rows. Every constructor ends in initialize or the private constructor, and both set
 * bitmapData. The size, depth and resolution accessors then read and write that header directly.
 * Images built from a stream, a path or another raster are wrapped in a RasterImageWrapper, which
 * becomes the data loader. On save, saveData updates the palette count and data offset, then
 * writePixels streams pixels through the nested PixelSource into a RowDecoder built for the
 * header.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bmp;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidHeightException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ReplaceColorFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ResolutionConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.WindowedProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RawDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterImageWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;

/**
 * Encapsulates BMP image data and methods to manipulate it.
 */
public final class BmpImage2 extends RasterCachedImage2 {
    /**
     * Single source for width, height, bit depth, resolution, offsets and line size. initialize
     * replaces it with a fresh header, while updateDimensions and setResolution edit it in place.
     */
    private BitmapHeader bitmapData;

    /**
     * Initializes a new instance of the BmpImage2 class.
     * @param stream The stream.
     */
    BmpImage2(Stream2 stream) {
        this(stream, 32, 0, 0, 0);
    }

    /**
     * Null is rejected before wrapping, so on that path no wrapper exists that would need
     * disposing. The shorter constructors default to 32 bits per pixel, compression 0 and zero
     * resolution.
     */
    BmpImage2(Stream2 stream, int bitsPerPixel, long compression, double hResolution, double vResolution) {
        if (stream == null)
            throw new ArgumentNullException("stream");

        initFromLoader(new RasterImageWrapper(stream), bitsPerPixel, compression, hResolution, vResolution, null);
    }

    public BmpImage2(RasterImage4 rasterImage) {
        this(rasterImage, 32, 0, 0, 0);
    }

    public BmpImage2(RasterImage4 rasterImage, int bitsPerPixel, long compression, double hResolution, double vResolution) {
        if (rasterImage == null)
            throw new ArgumentNullException("rasterImage");

        initFromLoader(new RasterImageWrapper(rasterImage), bitsPerPixel, compression, hResolution, vResolution, null);
    }

    public BmpImage2(String path) {
        this(path, 32, 0, 0, 0);
    }

    public BmpImage2(String path, int bitsPerPixel, long compression, double hResolution, double vResolution) {
        if (path == null)
            throw new ArgumentNullException("path");

        RasterImageWrapper imageWrapper = new RasterImageWrapper(path);
        // When the file at path loads as a BmpImage2, its info header is passed on so initialize
        // can copy its V4 and V5 fields into the new header. Any other raster starts from a plain
        // header.
        if (imageWrapper.getRasterImage() instanceof BmpImage2) {
            initFromLoader(
                    imageWrapper,
                    bitsPerPixel,
                    compression,
                    hResolution,
                    vResolution,
                    ((BmpImage2) imageWrapper.getRasterImage()).bitmapData.getInfoHeader());
        } else {
            initFromLoader(
                    imageWrapper,
                    bitsPerPixel,
                    compression,
                    hResolution,
                    vResolution,
                    null);
        }
    }

    /**
     * Initializes a new instance of the BmpImage2 class.
     *
     * @param dataLoader The dataLoader.
     */
    public BmpImage2(InputStream dataLoader) {
        this(Stream2.fromJava(dataLoader));
    }

    public BmpImage2(InputStream dataLoader, int bitsPerPixel, long compression, double hResolution, double vResolution) {
        this(Stream2.fromJava(dataLoader), bitsPerPixel, compression, hResolution, vResolution);
    }

    public BmpImage2(int width, int height) {
        this(width, height, 32, null, 0, 0, 0);
    }

    public BmpImage2(int width, int height, int bitsPerPixel, ColorPalette3 palette) {
        this(width, height, bitsPerPixel, palette, 0, 0, 0);
    }

    /**
     * Builds an empty image of the given size. A palette is required when bitsPerPixel is 8 or
     * less, so the two-argument form works without one only because it asks for 32 bits.
     */
    public BmpImage2(int width, int height, int bitsPerPixel, ColorPalette3 palette, long compression, double hResolution, double vResolution) {
        initialize(width, height, bitsPerPixel, palette, compression, hResolution, vResolution, null);
    }

    public BmpInfoHeader getInfoHeader() {
        return this.bitmapData.getInfoHeader();
    }

    @Override
    public long getFileFormat() {
        return 2;
    }

    @Override
    public PixelDataFormat getRawDataFormat() {
        return this.bitmapData.getPixelDataFormat();
    }

    @Override
    public int getRawLineSize() {
        return this.bitmapData.getLineSize();
    }

    public long getDataOffset() {
        return this.bitmapData.getDataOffset();
    }

    @Override
    public int getWidth() {
        return this.bitmapData.getWidth();
    }

    @Override
    public int getHeight() {
        // The raw header height can be negative, and its absolute value is reported, so a raw
        // height of -100 gives 100 rows.
        return ExtendedMath.abs(this.bitmapData.getRawHeight());
    }

    @Override
    public int getBitsPerPixel() {
        // Masking keeps the low 16 bits, reading the depth as an unsigned 16-bit value; 24 stays
        // 24.
        return this.bitmapData.getBitsPerPixel() & 0xffff;
    }

    @Override
    public double getHorizontalResolution() {
        return ResolutionConverter.toResolution(this.bitmapData.getXPixelsPerMeter());
    }

    @Override
    public void setHorizontalResolution(double value) {
        // Each single-axis setter passes the other axis's current value back through
        // setResolution, so both header fields are rewritten.
        setResolution(value, this.getVerticalResolution());
    }

    @Override
    public double getVerticalResolution() {
        return ResolutionConverter.toResolution(this.bitmapData.getYPixelsPerMeter());
    }

    @Override
    public void setVerticalResolution(double value) {
        setResolution(this.getHorizontalResolution(), value);
    }

    @Override
    public void setResolution(double horizontal, double vertical) {
        // Resolutions are stored as integer pixels per meter, so reading one back converts again
        // and need not return the exact double that was set.
        this.bitmapData.setXPixelsPerMeter(IntMath.toInt(ResolutionConverter.toPixelsPerMeter(horizontal)));
        this.bitmapData.setYPixelsPerMeter(IntMath.toInt(ResolutionConverter.toPixelsPerMeter(vertical)));
    }

    /**
     * Wraps an existing header and palette without the checks initialize performs. A null
     * dataLoader leaves the loader unset.
     */
    public static BmpImage2 create(BitmapHeader bmpData, ColorPalette3 palette, RasterImage2 dataLoader) {
        return new BmpImage2(bmpData, palette, dataLoader);
    }

    @Override
    protected void saveData(Stream2 stream) {
        // colorsUsed and the data offset are recomputed only when a palette is present; without
        // one, both keep the values already in the header.
        ColorPalette3 currentPalette = this.getPalette();
        if (currentPalette != null) {
            if (currentPalette.isCompactPalette()) {
                this.bitmapData.setColorsUsed(currentPalette.getEntriesCount() & 0xffffffffL);
            } else {
                // A compact palette records its real entry count. Otherwise the full range for the
                // depth is recorded, so 8 bits gives 1 << 8 = 256.
                this.bitmapData.setColorsUsed((1L << this.getBitsPerPixel()) & 0xffffffffL);
            }

            // Pixels start after the header and four bytes per palette entry, which matches what
            // writePalette emits. A 40-byte header with 256 colors gives 40 + 1024 = 1064. The
            // masks keep each term within unsigned 32 bits.
            this.bitmapData.setDataOffset(
                    (this.bitmapData.getHeaderSize() & 0xffffffffL) +
                            (((this.bitmapData.getColorsUsed() & 0xffffffffL) * 4L) & 0xffffffffL) & 0xffffffffL);
        }

        // The container is closed in finally, so a failure while writing still releases it.
        StreamContainer2 streamContainer = new StreamContainer2(stream);
        try {
            writePixels(this, streamContainer, this.bitmapData, currentPalette, this.getBounds());
        } finally {
            streamContainer.close();
        }
    }

    /**
     * Writes the pixels.
     *
     * @param image     The image.
     * @param stream    The stream.
     * @param pixelData The bitmapData.
     * @param palette   The palette.
     * @param rectangle The region.
     */
    public static void writePixels(RasterImage4 image, StreamContainer2 stream, BitmapHeader pixelData, ColorPalette3 palette, Rectangle2 rectangle) {
        // Order matters here: the header is written first, then the palette, then the pixel rows.
        // This is the layout the data offset computed in saveData assumes.
        pixelData.save(stream);
        writePalette(pixelData, palette, stream);
        // The decoder is built for this header and palette and writes into the same stream, after
        // the palette.
        RowDecoder rowDecoder = DecoderFactory.createDecoder(stream, pixelData, palette);
        // These settings tell raw-data loading which format, palette, color converters and line
        // size the rows must be delivered in.
        RawDataSettings2 rawDataSettings = new RawDataSettings2();
        rawDataSettings.setPixelDataFormat(pixelData.getPixelDataFormat());
        rawDataSettings.setColorPalette(palette);
        rawDataSettings.setCustomColorConverter(image.getRawCustomColorConverter());
        rawDataSettings.setFallbackIndex(image.getRawFallbackIndex());
        rawDataSettings.setIndexedColorConverter(image.getRawIndexedColorConverter());
        rawDataSettings.setLineSize(pixelData.getLineSize());

        // The whole image bounds are loaded, but PixelSource clips each region to rectangle before
        // anything is written.
        Argb32Loader.load(image.getBounds(), new PixelSource(image, rowDecoder, rawDataSettings, rectangle), image);
        // The stream length is set to the header's file size, read as unsigned 32 bits, only for
        // data that is neither compressed nor embedded.
        if (!pixelData.isCompressed() && !pixelData.isEmbedded()) {
            stream.setLength(pixelData.getFileSize() & 0xFFFFFFFFL);
        }
    }

    private static void writePalette(BitmapHeader bmp, ColorPalette3 palette, StreamContainer2 stream) {
        // Depths of 1, 4 and 8 bits cannot be written without a palette. Other depths write a
        // palette only if one is given.
        if (bmp.getBitsPerPixel() == 1 || bmp.getBitsPerPixel() == 4 || bmp.getBitsPerPixel() == 8) {
            if (palette == null)
                throw new ArgumentNullException("palette", "The palette must present for 1,4 and 8 bits per pixel.");
        }

        if (palette != null) {
            byte[] paletteBytes = new byte[4];
            int paletteEntriesCount = palette.getEntriesCount();

            for (int i = 0; i < paletteEntriesCount; i++) {
                // Each entry is written as four bytes, blue, green, red and then 255, whatever the
                // source alpha. For example, 0x80102030 becomes 30 20 10 FF.
                paletteBytes[3] = (byte) 255;
                int currentColor = palette.getArgb32Color(i);
                byte r = (byte) ((currentColor >> 16) & 0xff);
                byte g = (byte) ((currentColor >> 8) & 0xff);
                byte b = (byte) (currentColor & 0xff);
                paletteBytes[2] = r;
                paletteBytes[1] = g;
                paletteBytes[0] = b;
                stream.write(paletteBytes);
            }
        }
    }

    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
        this.bitmapData.setWidth(newWidth);
        this.bitmapData.setHeight(newHeight);
    }

    @Override
    protected void onPaletteChanging(ColorPalette3 originalPalette, ColorPalette3 newPalette) {
        // The check uses the current bit depth, so at 1, 4 or 8 bits a null or empty palette is
        // rejected before the base class applies it.
        int bpp = this.getBitsPerPixel();
        if ((bpp == 1) || (bpp == 4) || (bpp == 8)) {
            if (newPalette == null)
                throw new ArgumentNullException("newPalette", "The palette must present for 1,4 and 8 bits per pixel.");

            if (newPalette.getEntriesCount() == 0)
                throw new ArgumentOutOfRangeException("newPalette", "The palette entries count should be more than 0 for 1,4 and 8 bits per pixel.");
        }

        super.onPaletteChanging(originalPalette, newPalette);
    }

    private BmpImage2(BitmapHeader bitmapHeader, ColorPalette3 colorTable, RasterImage2 dataLoader) {
        // Unlike initialize, this path checks neither the height nor the palette against the bit
        // depth.
        super(colorTable);
        this.bitmapData = bitmapHeader;
        if (dataLoader != null) {
            this.setDataLoader(dataLoader);
        }
    }

    private void initFromLoader(RasterImageWrapper imageWrapper, int bpp, long compression, double hResolution, double vResolution, BmpInfoHeader infoHeader) {
        // isSuccess records whether initialize returned. If setDataLoader or initialize throws,
        // the wrapper is disposed in finally; on success it stays as this image's data loader.
        boolean isSuccess = false;
        try {
            setDataLoader(imageWrapper);
            // Size and palette come from the wrapped image, while depth, compression and
            // resolution come from the caller.
            initialize(imageWrapper.getRasterImage().getWidth(), imageWrapper.getRasterImage().getHeight(), bpp, imageWrapper.getRasterImage().getPalette(), compression, hResolution, vResolution, infoHeader);
            isSuccess = true;
        } finally {
            if (!isSuccess) {
                imageWrapper.dispose();
            }
        }
    }

    private void initialize(int width, int height, int bitsPerPixel, ColorPalette3 palette, long compression, double hResolution, double vResolution, BmpInfoHeader infoHeader) {
        // Zero height is allowed here; only negative heights are rejected.
        if (height < 0) {
            throw new InvalidHeightException("The height should be positive.");
        }

        // This rule covers every depth up to 8, which is wider than the 1, 4 and 8 bits checked
        // when writing or changing the palette.
        if (bitsPerPixel <= 8 && palette == null) {
            throw new ArgumentException("Palette should be specified for images with 8 bits per pixel or less.", "palette");
        }

        // The header is built around the given info header, which may be null, and reset before
        // the caller's values are applied.
        BitmapHeader bmpData = new BitmapHeader(infoHeader);
        bmpData.reset();
        bmpData.setHeight(height);
        bmpData.setWidth(width);
        bmpData.setBitsPerPixel(bitsPerPixel);
        bmpData.setCompression(compression);
        if (infoHeader != null) {
            // BmpV5Header extends BmpV4Header, so a V5 source runs both copies: first the V4
            // masks, color space and gamma, then the V5 fields. The casts assume the new header's
            // info header is of the same class as the source.
            if (infoHeader instanceof BmpV4Header) {
                BmpV4Header.copyFields(
                        (BmpV4Header) infoHeader,
                        (BmpV4Header) bmpData.getInfoHeader());
            }

            if (infoHeader instanceof BmpV5Header) {
                BmpV5Header.copyV5Fields(
                        (BmpV5Header) infoHeader,
                        (BmpV5Header) bmpData.getInfoHeader());
            }
        }

        bmpData.setXPixelsPerMeter(IntMath.toInt(ResolutionConverter.toPixelsPerMeter(hResolution)));
        bmpData.setYPixelsPerMeter(IntMath.toInt(ResolutionConverter.toPixelsPerMeter(vResolution)));
        // bitmapData is assigned before setPalette, so any palette check that reads
        // getBitsPerPixel, as onPaletteChanging does, sees the new depth.
        this.bitmapData = bmpData;
        this.setPalette(palette);
    }

    /**
     * Feeds image regions to the RowDecoder, clipped to a fixed rectangle. For each region it
     * chooses either a raw-data path or an ARGB pixel path.
     */
    private static class PixelSource implements RasterSizer {
        private final RasterImage4 rasterImage;
        private final RowDecoder rowReader;
        private final RawDataSettings2 lineInfo;
        private final Rectangle2 bounds = new Rectangle2();

        public PixelSource(RasterImage4 rasterImage, RowDecoder rowReader, RawDataSettings2 lineInfo, Rectangle2 bounds) {
            this.rasterImage = rasterImage;
            this.rowReader = rowReader;
            this.lineInfo = lineInfo;
            // The rectangle is copied into this object's own instance, so later changes to the
            // caller's rectangle do not move the clip.
            bounds.CloneTo(this.bounds);
        }

        @Override
        public final MemoryManager getMemoryManager() {
            return this.rasterImage.getMemoryManager();
        }

        @Override
        public final void setMemoryManager(MemoryManager value) {
            // The memory manager always comes from the image and cannot be replaced.
            throw new NotSupportedException();
        }

        @Override
        public void handleRegion(Rectangle2 rectangle2) {
            // A region outside the clip gives an empty intersection and is skipped.
            Rectangle2 area = Rectangle2.intersect(rectangle2, this.bounds);
            if ((area.getWidth() <= 0) || (area.getHeight() <= 0))
                return;

            PixelProcessor imageHandler = new PixelProcessor(this.rowReader);
            // Raw bytes are used only for a non-indexed, compressed decoder on an image whose raw
            // data is both available and enabled. Every other case goes through 32-bit ARGB
            // pixels.
            if ((!this.rowReader.isIndexed()) && (this.rasterImage.isRawDataAvailable()) && (this.rasterImage.getUseRawData()) && (this.rowReader.isCompressed())) {
                RawDataReader rawDataReader = new RawDataReader(rasterImage, lineInfo, bounds, imageHandler);
                try {
                    rasterImage.loadRawData(area, bounds, lineInfo, rawDataReader);
                } finally {
                    // Closing in finally releases the reader, and below the processor, even when
                    // loading throws.
                    rawDataReader.close();
                }
            } else {
                WindowedProcessor windowedProcessor = new WindowedProcessor(rasterImage, bounds.Clone(), imageHandler, rasterImage.getPaletteIfUsed());
                try {
                    // When the image has a transparent color, those pixels are replaced by the
                    // background color before they reach the decoder.
                    if (rasterImage.hasTransparentColor()) {
                        ReplaceColorFilter colorFilter = new ReplaceColorFilter(rasterImage.getTransparentColor().toArgb(), rasterImage.getBackgroundColor().toArgb(), windowedProcessor);
                        rasterImage.loadPartialArgb32Pixels(area, colorFilter);
                    } else {
                        rasterImage.loadPartialArgb32Pixels(area, windowedProcessor);
                    }
                } finally {
                    windowedProcessor.close();
                }
            }
        }

        @Override
        public long getDataSize(Rectangle2 rectangle2) {
            // The long cast happens before the multiply, so 40000 row bytes times 60000 rows,
            // which is 2.4 billion, does not overflow int.
            return (long) this.rowReader.getRowSizer(rectangle2).getRowBytes() * rectangle2.getHeight();
        }

        @Override
        public long getRowSize(Rectangle2 rectangle2) {
            return this.rowReader.getRowSizer(rectangle2).getRowBytes();
        }

        @Override
        public long getBytesPerPixel() {
            return 32L + 24L;
        }

        /**
         * Routes each pixel callback to the decoder: ARGB ints go to writePixels and raw bytes go
         * to writeRowSegment from offset 0. The overload that takes load options throws.
         */
        private static class PixelProcessor implements ImageProcessor, RegionProcessor {
            private final RowDecoder reader;

            public PixelProcessor(RowDecoder rowReader) {
                this.reader = rowReader;
            }

            @Override
            public void process(Rectangle2 rectangle, int[] colors, Point2 p1, Point2 p2) {
                this.reader.writePixels(rectangle, colors);
            }

            @Override
            public void process(Rectangle2 rectangle, byte[] colors, Point2 p1, Point2 p2) {
                this.reader.writeRowSegment(rectangle, colors, 0);
            }

            @Override
            public void process(Rectangle2 rectangle, byte[] data, Point2 p1, Point2 p2, ImageLoadOptions options) {
                throw new NotImplementedException();
            }
        }
    }
}
