/*
 * Decodes bitmap pixel data on demand, one rectangle at a time, instead of holding the whole
 * raster in memory. Two nested loaders share PixelLoaderBase.readPixelBytes, which reads the
 * encoded bytes of a rectangle from the owner's stream and expands RLE8 and RLE4 data, copies
 * other compressed data as is, or reads uncompressed rows. Argb32PixelLoader turns those bytes
 * into ARGB32 ints through the subclass's decodePixels or BitmapCompressionHelper. RawPixelLoader
 * converts them into the caller's raw format through a converter from PixelConverterFactory. Both
 * load methods read the weakly held cached bitmap, so setCachedBitmap must be called before either
 * runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.ChannelDecoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.SizeCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBufferAllocator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RasterSizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression2.BitmapCompressionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoders.Rgb16Decoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.PartialStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.lang.ref.WeakReference;

/**
 * The image with lazily initialized raw data.
 */
public abstract class RasterImage2 extends BitmapDecoderBase implements RawDataProvider {

    /**
     * Load options handed to Argb32Loader.load with each loader; RawPixelLoader also reads their
     * data when it builds a converter. May be null, which createPixelWriter checks for.
     */
    private final ImageLoadOptions colorProvider;
    /**
     * Held weakly, so this object does not keep the bitmap alive. The load methods dereference the
     * field directly, so it must be set before they run.
     */
    private WeakReference<BmpImage2> cachedBitmap;

    /**
     * Initializes a new instance of the {@link RasterImage2} class.
     *
     * @param header            The header.
     * @param streamContainer   The stream data
     * @param colorPalette      The color palette
     * @param imageLoadOptions  The source data.
     */
    protected RasterImage2(BitmapHeader header, StreamContainer2 streamContainer, ColorPalette3 colorPalette, ImageLoadOptions imageLoadOptions) {
        super(header, streamContainer, colorPalette);
        this.colorProvider = imageLoadOptions;
    }

    /**
     * Gets the cached Bitmap.
     *
     * @return The cached Bitmap.
     */
    public BmpImage2 getCachedBitmap() {
        // Returns null once the bitmap has been garbage-collected.
        return this.cachedBitmap.get();
    }

    /**
     * Sets the cached Bitmap.
     *
     * @param value The cached Bitmap.
     */
    public void setCachedBitmap(BmpImage2 value) {
        // Each call replaces the reference, and the previous target is no longer reachable through
        // this object.
        this.cachedBitmap = new WeakReference<BmpImage2>(value);
    }

    /**
     * The resulting RowInfo supplies the bytes per rectangle row, the stream offset of the first
     * row and the offset step between rows, as readRows uses them.
     */
    protected final RowInfo getRowInfo(Rectangle2 rectangle) {
        return new RowInfo(getHeader(), rectangle);
    }

    /**
     * Gets encoded raw image settings for the {@link RawDataProvider#loadRawData(Rectangle2, RawDataSettings2, RegionProcessor)} method.
     *
     * @return The raw data settings.
     */
    @Override
    public RawDataSettings2 getRawDataSettings() {
        // Describes the source encoding itself: the palette, the padded line size and a pixel
        // format derived only from the header's bit count.
        RawDataSettings2 settings = new RawDataSettings2();
        BitmapHeader header = getHeader();
        settings.setColorPalette(getPalette());
        settings.setLineSize(header.getLineSize());

        // The bit count is masked to 16 bits so it is treated as an unsigned value before the
        // switch.
        int bitsPerPixel = header.getBitsPerPixel() & 0xFFFF;
        switch (bitsPerPixel) {
            case 1:
                settings.setPixelDataFormat(PixelDataFormat.getRgbIndexed1Bpp());
                break;
            case 2:
                settings.setPixelDataFormat(PixelDataFormat.getRgbIndexed2Bpp());
                break;
            case 4:
                settings.setPixelDataFormat(PixelDataFormat.getRgbIndexed4Bpp());
                break;
            case 8:
                settings.setPixelDataFormat(PixelDataFormat.getRgbIndexed8Bpp());
                break;
            case 16:
                // Casts to Rgb16Decoder, which RasterImageFactory creates for every 16-bit header;
                // isFlipped picks 5-6-5, and otherwise the format is 5-5-5.
                settings.setPixelDataFormat(TypeHelper.as(this, Rgb16Decoder.class).isFlipped()
                        ? PixelDataFormat.getRgb16Bpp565()
                        : PixelDataFormat.getRgb16Bpp555());
                break;
            case 24:
                settings.setPixelDataFormat(PixelDataFormat.getRgb24Bpp());
                break;
            case 32:
                settings.setPixelDataFormat(PixelDataFormat.getRgb32Bpp());
                break;
            default:
                // For example, a 12-bit header throws "The 12 bits count is not supported."
                throw new NotSupportedException(StringUtils.concat(new String[]{"The ", IntUtils.formatInt(bitsPerPixel), " bits count is not supported."}));
        }

        return settings;
    }

    /**
     * Indicates whether the pixel data is available as the raw data for the {@link
     * RawDataProvider#loadRawData(Rectangle2, RawDataSettings2, RegionProcessor)} method without decompression. In other words, this flag is true if the bitmap data is
     * uncompressed.
     *
     * @return True if the raw data is available.
     */
    @Override
    public boolean isRawDataAvailable() {
        // Any compression the header reports, including RLE, makes raw data unavailable.
        return !getHeader().isCompressed();
    }

    /**
     * Loads the specified region with the raw pixel data in the format described by the {@link #getRawDataSettings()}.
     *
     * @param rectangle     The source region to load.
     * @param rawDataSettings The raw data settings.
     * @param regionProcessor The region handler.
     */
    @Override
    public void loadRawData(Rectangle2 rectangle, RawDataSettings2 rawDataSettings, RegionProcessor regionProcessor) {
        // The cached bitmap's width becomes RawPixelLoader's full-image width, which it uses to
        // spot rectangles that span whole rows.
        BmpImage2 image = cachedBitmap.get();
        RawPixelLoader loader = new RawPixelLoader(this, rawDataSettings, regionProcessor, image.getWidth());
        loader.setMemoryManager(image.getMemoryManager());
        Argb32Loader.load(rectangle, loader, colorProvider);
    }

    /**
     * Loads the specified region of the image in ARGB32 raster format.
     *
     * @param rectangle     The source region to load.
     * @param regionHandler The region handler.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor regionHandler) {
        Argb32PixelLoader loader = new Argb32PixelLoader(this, regionHandler);
        // The loader allocates through the cached bitmap's memory manager, so this also needs
        // setCachedBitmap to have been called.
        loader.setMemoryManager(cachedBitmap.get().getMemoryManager());
        Argb32Loader.load(rectangle, loader, colorProvider);
    }

    /**
     * Decodes the specified region of the image into an array of ARGB32 pixels.
     *
     * @param rectangle    The specified rectangle of the image region.
     * @param rowSize   The size, in bytes, of the one line.
     * @param pixelBytes   An array of indexed source pixels.
     * @param argb32Pixels     A destination buffer for ARGB32 color pixels.
     */
    public abstract void decodePixels(int[] argb32Pixels, byte[] pixelBytes, Rectangle2 rectangle, int rowSize);

    /**
     * An event handler that is raised after the raw data is loaded but before it is sent to
     * regionProcessor. This allows you to modify the raw result data if needed.
     *
     * @param rawData The raw data read from the file
     */
    public void onRawDataLoaded(byte[] rawData) {
    }

    /**
     * Base of both loaders: it owns the stream-reading and RLE-expansion logic, and subclasses
     * only decide how the returned bytes are converted.
     */
    private static class PixelLoaderBase extends ChannelDecoderBase {

        protected final RasterImage2 owner;

        protected PixelLoaderBase(RasterImage2 owner) {
            this.owner = owner;
        }

        /**
         * Returns the rectangle's pixels as a rectangle-relative, row-major buffer. RLE8 gives one
         * byte per pixel, RLE4 two pixels per byte, other compressed data the raw block, and
         * uncompressed data rowBytes per row.
         */
        protected byte[] readPixelBytes(Rectangle2 rectangle) {
            BitmapHeader header = owner.getHeader();
            if (header.getCompression() == 1) {
                if ((header.getBitsPerPixel() & 0xFFFF) != 8) {
                    throw new NotSupportedException(StringUtils.format(
                            "BMP RLE 8-bit compression implies 8 bits per pixel. The actual number of bits {0} is not valid. Perhaps the file header is broken.",
                            new Object[]{header.getBitsPerPixel()}));
                }

                // One byte per rectangle pixel; for example, a 10x4 rectangle gets 40 bytes.
                // Pixels that no run reaches stay zero.
                byte[] pixels = new byte[rectangle.getWidth() * rectangle.getHeight()];
                // The partial stream starts at the base stream's current position, so decoding
                // reads the RLE commands sequentially from wherever that stream already stands.
                PartialStream stream = new PartialStream(owner.getStream().getBaseStream());

                try {
                    stream.setPosition(stream.getBaseStream().getPosition());

                    int y;
                    int step;
                    // A non-negative height means rows are stored bottom-up, so decoding starts at
                    // the last image row and moves upward. For example, height 100 starts y at 99
                    // with step -1, and a negative height starts at 0 and moves down.
                    if (header.getHeight() >= 0) {
                        y = header.getHeight() - 1;
                        step = -1;
                    } else {
                        y = 0;
                        step = 1;
                    }

                    decodeRle8(stream, pixels, rectangle, header.getWidth(), y, step);
                } finally {
                    stream.dispose();
                }

                return pixels;
            } else if (header.getCompression() == 2L) {
                if ((header.getBitsPerPixel() & 0xFFFF) != 4) {
                    throw new NotSupportedException(StringUtils.format(
                            "BMP RLE 4-bit compression implies 4 bits per pixel. The actual number of bits {0} is not valid. Perhaps the file header is broken.",
                            new Object[]{header.getBitsPerPixel()}));
                }

                byte[] pixels = new byte[rectangle.getWidth() * rectangle.getHeight() / 2];

                PartialStream stream = new PartialStream(owner.getStream().getBaseStream());
                try {
                    stream.setPosition(stream.getBaseStream().getPosition());

                    int y;
                    int step;
                    if (header.getHeight() >= 0) {
                        y = header.getHeight() - 1;
                        step = -1;
                    } else {
                        y = 0;
                        step = 1;
                    }

                    decodeRle4(stream, pixels, rectangle.Clone(), header.getWidth(), y, step);
                } finally {
                    stream.dispose();
                }

                return pixels;
            } else if (header.isCompressed()) {
                return readCompressedData(rectangle);
            } else {
                // Uncompressed rows are read one at a time at computed offsets, because the
                // rectangle's rows need not be contiguous in the stream.
                RowInfo rowInfo = owner.getRowInfo(rectangle);
                byte[] pixels = new byte[rowInfo.rowBytes * rectangle.getHeight()];
                readRows(pixels, rowInfo.rowBytes, rowInfo.offset, rowInfo.step, rectangle.getHeight());
                return pixels;
            }
        }

        /**
         * Runs while y is still inside the rectangle in the direction of travel: going up (step
         * -1) it stops once y falls below the top, and going down it stops once y passes the
         * bottom. It also stops at the end-of-bitmap command.
         */
        private static void decodeRle8(Stream2 stream, byte[] pixels, Rectangle2 rectangle, int width, int y, int step) {
            int x = 0;
            while (((step >= 0) || (y >= rectangle.getTop())) && ((step <= 0) || (y <= rectangle.getBottom()))) {
                // Every command starts with two bytes: a count, or zero followed by an escape
                // code.
                int cmd0 = stream.readByte();
                int cmd1 = stream.readByte();

                // An encoded run repeats the index cmd1 for cmd0 pixels, and the loop stops at
                // width so a run never spills into the next row. For example, 03 05 writes index 5
                // to three pixels.
                if (cmd0 != 0) {
                    int count = cmd0 & 0x0000_00ff;
                    for (int i = 0; (i < count) && (x != width); i++, x++) {
                        if (rectangle.contains(x, y)) {
                            // Only pixels inside the rectangle are stored, at their offset
                            // relative to the rectangle's top-left corner.
                            pixels[(y - rectangle.getTop()) * rectangle.getWidth() + (x - rectangle.getLeft())] = (byte) cmd1;
                        }
                    }
                } else {
                    // After a zero count byte, escape 0 ends the line, 1 ends the bitmap, 2 is a
                    // delta move, and 3 or more starts an absolute run of that many literal bytes.
                    if (cmd1 == 0) {
                        x = 0;
                        y += step;
                    } else if (cmd1 == 1) {
                        break;
                    } else if (cmd1 == 2) {
                        int dx = stream.readByte();
                        int dy = stream.readByte();
                        x = x + (dx & 0x0000_00ff);
                        // dy is multiplied by step, so a delta always moves in the same direction
                        // that rows are read.
                        y = y + (dy & 0x0000_00ff) * step;

                        if (x >= width) {
                            throw new IndexOutOfRangeException("X coordinate is out of bounds");
                        }
                    } else {
                        int count = cmd1 & 0x0000_00ff;
                        // Absolute runs are padded to a 16-bit boundary. For example, count 3
                        // reads ((24+15)/16)*2 = 4 bytes, and count 5 reads 6 bytes.
                        byte[] data = new byte[((count * 8 + 15)/16) * 2];
                        stream.read(data, 0, data.length);
                        for (int i = 0; (i < count) && (x != width); i++, x++) {
                            if (rectangle.contains(x, y)) {
                                pixels[(y - rectangle.getTop()) * rectangle.getWidth() + (x - rectangle.getLeft())] = data[i];
                            }
                        }
                    }
                }
            }
        }

        /**
         * Uses the same command set as decodeRle8, but with 4-bit pixels. bitCounter counts the
         * bits written on the current line, 4 per pixel; when it is a multiple of 8, the next
         * pixel goes into the high nibble.
         */
        private static void decodeRle4(Stream2 stream, byte[] pixels, Rectangle2 rectangle, int width, int y, int step) {
            int x = 0;
            int bitCounter = 0;

            while (((step >= 0) || (y >= rectangle.getTop())) && ((step <= 0) || (y <= rectangle.getBottom()))) {
                int cmd0 = stream.readByte();
                int cmd1 = stream.readByte();

                if (cmd0 != 0) {
                    // One-element arrays let the helper pass its updated x and bitCounter back to
                    // this loop.
                    int[] refX = { x };
                    int[] refBitCounter = { bitCounter };
                    decodeRle4Pair(pixels, rectangle, width, cmd0, cmd1, refX, y, refBitCounter);
                    x = refX[0];
                    bitCounter = refBitCounter[0];
                } else {
                    if (cmd1 == 0) {
                        // The nibble position restarts with each line, as x does.
                        bitCounter = 0;
                        x = 0;
                        y += step;
                    } else if (cmd1 == 1) {
                        break;
                    } else if (cmd1 == 2) {
                        int dx = stream.readByte();
                        int dy = stream.readByte();

                        x = x + (dx & 0x0000_00ff);
                        y = y + (dy & 0x0000_00ff) * step;
                        // A delta skips dx pixels, so bitCounter advances by 4 bits each to keep
                        // the nibble parity matched with x.
                        bitCounter = bitCounter + 4 * (dx & 0x0000_00ff);

                        if (x >= width) {
                            throw new IndexOutOfRangeException("X coordinate is out of bounds");
                        }
                    } else {
                        int[] refX = { x };
                        int[] refBitCounter = { bitCounter };
                        decodeRle4Run(stream, pixels, rectangle, width, cmd1, refX, y, refBitCounter);
                        x = refX[0];
                        bitCounter = refBitCounter[0];
                    }
                }
            }
        }

        /**
         * Expands an absolute run of count pixels stored two per byte, high nibble first. The data
         * is padded to 16 bits: for example, count 5 reads ((20+15)/16)*2 = 4 bytes, and count 3
         * reads 2.
         */
        private static void decodeRle4Run(Stream2 stream, byte[] pixels, Rectangle2 rectangle, int width, int cmd1, int[] x, int y, int[] bitCounter) {
            int count = cmd1 & 0x0000_00ff;

            int dataLen = ((count * 4 + 15)/16) * 2;
            byte[] data = new byte[dataLen];
            stream.read(data, 0, data.length);

            int c = 0;
            // Ends when count pixels are written, when x reaches width, or when the padded data
            // runs out.
            for (int i = 0; (i < data.length) && (x[0] != width); i++) {
                byte color0 = (byte) ((data[i] & 0x0000_00ff) >> 4);
                if (rectangle.contains(x[0], y)) {
                    // Two pixels share each destination byte, so the row stride is half the
                    // rectangle width and the column is half the x offset. For example, with left
                    // 0, width 8, x 5 and one row down, the index is 1*4+2 = 6.
                    int idx = (y - rectangle.getTop()) * (rectangle.getWidth() / 2) + (x[0] - rectangle.getLeft()) / 2;
                    //low 4 bits or high 4 bits
                    boolean use_high = (bitCounter[0] % 8 == 0);
                    if (use_high) {
                        // The buffer starts zeroed, so ORing places the nibble without disturbing
                        // its neighbour in the same byte.
                        pixels[idx] = (byte) (((color0 & 0x0000_00ff) << 4) | (pixels[idx] & 0x0000_00ff));
                    } else {
                        pixels[idx] = (byte) ((pixels[idx] & 0x0000_00ff) | (color0 & 0x0000_00ff));
                    }
                }
                // Counters advance even for pixels outside the rectangle, so later pixels keep
                // their true positions.
                bitCounter[0] = bitCounter[0] + 4;
                x[0]++;

                c++;
                if (c >= count) {
                    break;
                }

                // The second pixel of the source byte is its low nibble.
                byte color1 = (byte) (data[i] & 0x0000_00ff & 0xF);
                if (rectangle.contains(x[0], y)) {
                    int idx = (y - rectangle.getTop()) * (rectangle.getWidth() / 2) + (x[0] - rectangle.getLeft()) / 2;
                    //low 4 bits or high 4 bits
                    boolean use_high = (bitCounter[0] % 8 == 0);
                    if (use_high) {
                        pixels[idx] = (byte) (((color1 & 0x0000_00ff) << 4) | (pixels[idx] & 0x0000_00ff));
                    } else {
                        pixels[idx] = (byte) ((pixels[idx] & 0x0000_00ff) | (color1 & 0x0000_00ff));
                    }
                }
                bitCounter[0] = bitCounter[0] + 4;
                x[0]++;

                c++;
                if (c >= count) {
                    break;
                }
            }
        }

        /**
         * An encoded RLE4 run alternates the two nibbles of cmd1 for cmd0 pixels. For example,
         * cmd0 5 and cmd1 0x12 give 1,2,1,2,1, stopping early at width.
         */
        private static void decodeRle4Pair(byte[] pixels, Rectangle2 rectangle, int width, int cmd0, int cmd1, int[] x, int y, int[] bitCounter) {
            int count = cmd0 & 0x0000_00ff;
            byte color0 = (byte) (cmd1 >> 4);
            byte color1 = (byte) (cmd1 & 0xF);

            int c = 0;
            while ((c < count) && (x[0] != width)) {
                if (rectangle.contains(x[0], y)) {

                    int idx = (y - rectangle.getTop()) * (rectangle.getWidth() / 2) + (x[0] - rectangle.getLeft()) / 2;
                    //low 4 bits or high 4 bits
                    boolean use_high = (bitCounter[0] % 8 == 0);

                    // The alternation follows the pixel's position within this run, not its x
                    // coordinate.
                    byte color = c % 2 == 0 ? color0 : color1;

                    if (use_high) {
                        pixels[idx] = (byte) (((color & 0x0000_00ff) << 4) | (pixels[idx] & 0x0000_00ff));
                    } else {
                        pixels[idx] = (byte) ((pixels[idx] & 0x0000_00ff) | (color & 0x0000_00ff));
                    }
                }

                // Counters advance even for clipped pixels, so the nibble choice and x stay
                // aligned with the stream.
                bitCounter[0] = bitCounter[0] + 4;
                ++c;
                x[0]++;
            }
        }

        /**
         * Reads a block of the size BitmapCompressionHelper.computeDataSize gives for the
         * rectangle, starting at the base stream's current position, without any row addressing.
         */
        private byte[] readCompressedData(Rectangle2 rectangle) {
            byte[] pixels = new byte[BitmapCompressionHelper.computeDataSize(rectangle.getWidth(), rectangle.getHeight())];
            PartialStream stream = new PartialStream(owner.getStream().getBaseStream());
            try {
                stream.setPosition(stream.getBaseStream().getPosition());
                stream.read(pixels, 0, pixels.length);
            } finally {
                stream.close();
            }

            return pixels;
        }

        /**
         * Each row is read at an absolute offset, and the offset moves by step after every row, so
         * the sign of step decides the order in the stream. Row i always lands at lineSize*i in
         * the buffer.
         */
        private void readRows(byte[] pixels, int lineSize, long offset, long step, int rows) {
            PartialStream stream = new PartialStream(owner.getStream().getBaseStream());
            try {
                for (int line = 0; line < rows; line++) {
                    stream.setPosition(offset);
                    stream.read(pixels, lineSize * line, lineSize);
                    offset += step;
                }
            } finally {
                stream.close();
            }
        }
    }


    /**
     * Produces ARGB32 ints for each region it is handed and passes them to the ImageProcessor
     * along with the region's corners.
     */
    private static class Argb32PixelLoader extends PixelLoaderBase implements RasterSizer {

        private final ImageProcessor processor;

        public Argb32PixelLoader(RasterImage2 owner, ImageProcessor processor) {
            super(owner);
            this.processor = processor;
        }

        @Override
        public final void handleRegion(Rectangle2 rectangle) {
            int size = rectangle.getWidth() * rectangle.getHeight();
            int maxPixels = PixelBufferAllocator.getMaxPixels();
            // A positive allocator limit caps the region's pixel count, and the error is raised
            // before any buffer is allocated; a limit of zero or less means no cap.
            if (maxPixels > 0 && size > maxPixels) {
                throw new OutOfMemoryError();
            }

            int[] argb32Pixels = new int[size];
            byte[] pixelBytes = readPixelBytes(rectangle);
            // The row stride comes from the buffer itself: the width for RLE8, half the width for
            // RLE4, and rowBytes for uncompressed data.
            int rowSize = pixelBytes.length / rectangle.getHeight();
            decodeToArgb(argb32Pixels, pixelBytes, rectangle.Clone(), rowSize);
            processor.process(rectangle, argb32Pixels, rectangle.getLocation(), new Point2(rectangle.getRight(), rectangle.getBottom()));
        }

        @Override
        public long getDataSize(Rectangle2 rectangle) {
            // The estimate covers both buffers handleRegion allocates: one int per rectangle pixel
            // plus the encoded source rows.
            long result = SizeCalculator.getSizeInBytes(Integer.TYPE, rectangle.getWidth() * rectangle.getHeight());
            RowInfo rowInfo = owner.getRowInfo(rectangle);
            return result + SizeCalculator.getSizeInBytes(Byte.TYPE, rowInfo.rowBytes * rectangle.getHeight());
        }

        @Override
        public long getRowSize(Rectangle2 rectangle) {
            // Same two buffers as getDataSize, counted for a single row.
            long result = SizeCalculator.getSizeInBytes(Integer.TYPE, rectangle.getWidth());
            RowInfo rowInfo = owner.getRowInfo(rectangle);
            return result + SizeCalculator.getSizeInBytes(Byte.TYPE, rowInfo.rowBytes);
        }

        @Override
        public long getBytesPerPixel() {
            // Each pixel costs one int of output plus one byte of source.
            long result = SizeCalculator.getSizeInBytes(Integer.TYPE, 1);
            return result + SizeCalculator.getSizeInBytes(Byte.TYPE, 1);
        }

        /**
         * Compressed data is decoded by the helper selected by the compression code; otherwise the
         * subclass's decodePixels interprets the bytes.
         */
        private void decodeToArgb(int[] argb32Pixels, byte[] pixelBytes, Rectangle2 rectangle, int rowSize) {
            BitmapHeader header = owner.getHeader();
            if (header.isCompressed()) {
                BitmapCompressionHelper.decode(header.getCompression(), argb32Pixels, pixelBytes, rectangle.Clone());
            } else {
                owner.decodePixels(argb32Pixels, pixelBytes, rectangle, rowSize);
            }
        }
    }


    /**
     * Converts a region's source bytes into the pixel format, palette and line size taken from the
     * caller's RawDataSettings2, then passes the result to the RegionProcessor.
     */
    private static class RawPixelLoader extends PixelLoaderBase implements RasterSizer {

        private final RegionProcessor processor;
        /**
         * The full image width, compared against a rectangle's right edge to detect whole-row
         * regions.
         */
        private final int width;
        private final PixelDataFormat pixelFormat;
        private final ColorPalette3 palette;
        private final int ditheringMethod;
        private final IndexedColorConverter indexedConverter;
        private final IColorConverter customConverter;
        private final int fallbackIndex;
        private final int lineSize;

        public RawPixelLoader(RasterImage2 owner, RawDataSettings2 rawDataSettings, RegionProcessor regionProcessor, int width) {
            super(owner);
            processor = regionProcessor;
            this.width = width;

            // The settings are read once here; this loader keeps its own copies of these values.
            pixelFormat = rawDataSettings.getPixelDataFormat();
            palette = rawDataSettings.getColorPalette();
            ditheringMethod = rawDataSettings.getDitheringMethod();
            indexedConverter = rawDataSettings.getIndexedColorConverter();
            customConverter = rawDataSettings.getCustomColorConverter();
            fallbackIndex = rawDataSettings.getFallbackIndex();
            lineSize = rawDataSettings.getLineSize();
        }

        @Override
        public final void handleRegion(Rectangle2 rectangle) {
            byte[] pixelBytes = readPixelBytes(rectangle);
            // The hook sees the source bytes before conversion, so any changes it makes in place
            // feed into the converted output.
            owner.onRawDataLoaded(pixelBytes);

            BitmapHeader header = owner.getHeader();
            BitmapHeader rawHeader = new BitmapHeader();
            rawHeader.reset();
            rawHeader.setWidth(header.getWidth());
            rawHeader.setBitsPerPixel(pixelFormat.getBitsPerPixel() & 0xFFFF);
            // The destination buffer holds the target line bytes for each rectangle row.
            byte[] rawBytes = new byte[getLineBytes(rectangle) * rectangle.getHeight()];
            ColorConverterBase converter = createPixelWriter(header, rectangle);
            converter.convert(rectangle, pixelBytes, 0, rawBytes, 0);

            processor.process(rectangle, rawBytes, rectangle.getLocation(), new Point2(rectangle.getRight(), rectangle.getBottom()));
        }

        @Override
        public long getDataSize(Rectangle2 rectangle) {
            RowInfo rowInfo = owner.getRowInfo(rectangle);
            // The first term counts the source rows read for the rectangle.
            long result = SizeCalculator.getSizeInBytes(Byte.TYPE, rowInfo.rowBytes * rectangle.getHeight());

            // A temporary header with the source width and the target bit count supplies the
            // padded target line size for the second term.
            BitmapHeader header = new BitmapHeader();
            header.reset();
            header.setWidth(owner.getHeader().getWidth());
            header.setBitsPerPixel(pixelFormat.getBitsPerPixel() & 0xFFFF);

            return result + SizeCalculator.getSizeInBytes(Byte.TYPE, header.getLineSize() * rectangle.getHeight());
        }

        @Override
        public long getRowSize(Rectangle2 rectangle) {
            RowInfo rowInfo = owner.getRowInfo(rectangle);
            long result = SizeCalculator.getSizeInBytes(Byte.TYPE, rowInfo.rowBytes);

            BitmapHeader header = new BitmapHeader();
            header.reset();
            header.setWidth(owner.getHeader().getWidth());
            header.setBitsPerPixel(pixelFormat.getBitsPerPixel() & 0xFFFF);
            return result + SizeCalculator.getSizeInBytes(Byte.TYPE, header.getLineSize());
        }

        @Override
        public long getBytesPerPixel() {
            return 32L + 24L + 2L;
        }

        /**
         * Passes the converter both sides of the conversion: the source size, row bytes, palette
         * and format, and the target palette, format, line bytes, dithering method, converters and
         * fallback index. The load options' data is added when options exist, and null otherwise.
         */
        private ColorConverterBase createPixelWriter(BitmapHeader header, Rectangle2 rectangle) {
            Object colorProviderData = null;
            if (owner.colorProvider != null) {
                colorProviderData = owner.colorProvider.getData();
            }
            RowInfo rowInfo = owner.getRowInfo(rectangle);
            return PixelConverterFactory.create(rectangle.getWidth(), rectangle.getHeight(), rowInfo.rowBytes, owner.getPalette(),
                    header.getPixelDataFormat(), rectangle, palette, pixelFormat, getLineBytes(rectangle), ditheringMethod,
                    indexedConverter, customConverter, fallbackIndex, colorProviderData);
        }

        /**
         * A rectangle spanning the full width uses the settings' line size, padding included.
         * Otherwise the byte span covering its bits is rounded outward: for example, 4 bpp, left 3
         * and right 10 give start 12/8 = 1 and end (40+7)/8 = 5, so 4 bytes.
         */
        private int getLineBytes(Rectangle2 rectangle) {
            int left = rectangle.getLeft();
            int right = rectangle.getRight();
            if (left == 0 && right == width) {
                return lineSize;
            }

            int bpp = pixelFormat.getBitsPerPixel();
            int startByte = bpp * left / 8;
            int endByte = (bpp * right + 7) / 8;
            return endByte - startByte;
        }
    }
}
