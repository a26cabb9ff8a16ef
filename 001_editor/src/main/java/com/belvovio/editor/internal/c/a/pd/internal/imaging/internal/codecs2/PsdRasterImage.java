package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PixelDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ProcessingPipeline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.AlphaBlendFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.CachedColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderFlags;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * The PSD raster image implementation.
 */
public abstract class PsdRasterImage extends PsdStreamRaster implements TextDecorator {
    private final BlockBody colorConverter;
    private final boolean hasPartialRows;
    private final int planeCount;
    private final RawDataSettings2 rawDataSettings = new RawDataSettings2();
    private final RenderFlags imageOptions;
    private ImageProcessor argbProcessor;
    private byte[] rowBuffer;
    private int bufferLength;
    private int bufferPosition;

    private Rectangle2 pendingRegion = Rectangle2.getEmpty();
    private int pendingRowEnd;

    // Color management.
    private StreamHolder cmykColorSpace;
    private StreamHolder rgbColorSpace;

    // Load options data.
    private Object loadContext;

    public PsdRasterImage(StreamContainer2 streamContainer, long dataOffset, PsdHeader psdHeader, BlockBody colorConverter,
                          StreamHolder cmykColorSpace, StreamHolder rgbColorSpace, ImageLoadOptions loadOptions) {
        super(streamContainer, dataOffset, psdHeader);
        this.colorConverter = colorConverter;
        // For example, width 10 at 1 bit ends with a byte that has only 2 used bits, so the last
        // byte of each row must be skipped.
        this.hasPartialRows = psdHeader.getBitsPerChannel() == 1 && psdHeader.getWidth() % 8 != 0; // 1-bit rows are padded to whole bytes
        this.cmykColorSpace = cmykColorSpace;
        this.rgbColorSpace = rgbColorSpace;

        // Color modes 3, 4 and 9 use up to 4 planes; all other modes use a single plane.
        switch (this.getPsdHeader().getColorMode()) {
            case 3:
            case 4:
            case 9:
                // Channels beyond the fourth are never read as planes.
                this.planeCount = ExtendedMath.min(this.getPsdHeader().getChannels(), 4);
                break;

            default:
                this.planeCount = 1;
                break;
        }

        // Line size is width × channel count of the header's color space. For example, width 10
        // with 3 channels gives 30.
        rawDataSettings.setLineSize(getPsdHeader().getWidth() * getPsdHeader().createColorSpace().getChannelsCount());
        rawDataSettings.setPixelDataFormat(getPsdHeader().createColorSpace());

        if (loadOptions != null) {
            this.setLoadOptions(loadOptions);
        }

        this.imageOptions = Operators.tryCast(loadOptions, RenderFlags.class);
        // A null option is accepted. A non-null option must be a RenderFlags or exactly
        // ImageLoadOptions, so any other subtype is rejected.
        if (this.imageOptions == null && loadOptions != null && TypeResolver.getTypeOf(loadOptions) != Operators.typeOf(ImageLoadOptions.class)) {
            throw new InvalidDescriptorException("Must be specified only PsdLoadOptions for loading PSD image");
        }
    }

    /**
     * Gets a value indicating whether raw data is available. {@code true} if raw data is available; otherwise,
     * {@code false}.
     *
     * @return {@code true} if raw data is available; otherwise, {@code false}.
     */
    @Override
    public boolean isRawDataAvailable() {
        return this.getPsdHeader() != null && this.getPsdHeader().getColorMode() == 4;
    }

    /**
     * Gets the raw data settings. The raw data settings.
     *
     * @return The raw data settings.
     */
    @Override
    public RawDataSettings2 getRawDataSettings() {
        return rawDataSettings;
    }

    /**
     * Gets the CMYK color profile.
     *
     * @return the CMYK color profile.
     */
    @Override
    public StreamHolder getFill() {
        return this.cmykColorSpace;
    }

    /**
     * Sets the CMYK color profile.
     *
     * @param value The CMYK color profile.
     */
    @Override
    public void setFill(StreamHolder value) {
        this.cmykColorSpace = value;
    }

    /**
     * Gets the RGB color profile.
     *
     * @return The RGB color profile.
     */
    @Override
    public StreamHolder getStroke() {
        return this.rgbColorSpace;
    }

    /**
     * Sets the RGB color profile.
     *
     * @param value The RGB color profile.
     */
    @Override
    public void setStroke(StreamHolder value) {
        this.rgbColorSpace = value;
    }

    /**
     * Checks whether a custom color profile is set for the current color mode.
     *
     * @return true if a custom profile is set for the current color mode.
     */
    public boolean hasColorSpaceOverride() {
        short colorMode = this.getPsdHeader().getColorMode();

        return (colorMode == 4 && this.cmykColorSpace != null) ||
                (colorMode == 3 && this.rgbColorSpace != null);
    }

    /**
     * Get the color space that is being used to load the images
     *
     * @return the custom profile for the current color mode, or the default profile if none is set.
     */
    public StreamHolder getColorSpace() {
        // Returns null for color modes other than 3, 4 and 9.
        StreamHolder result = null;

        switch (this.getPsdHeader().getColorMode()) {
            case 3:
            case 9: {
                StreamHolder rgb = this.rgbColorSpace;
                if (rgb == null) {
                    rgb = ColorProfiles.getSrgbProfile();
                }
                result = rgb;
                break;
            }

            case 4: {
                StreamHolder cmyk = this.cmykColorSpace;
                if (cmyk == null) {
                    cmyk = ColorProfiles.getCmykProfile();
                }
                result = cmyk;
                break;
            }

            default:
                break;
        }

        return result;
    }

    /**
     * Gets the default sRGB color space, used as the target of color conversion.
     *
     * @return The default sRGB color space.
     */
    public StreamHolder getDefaultColorSpace() {
        return ColorProfiles.getSrgbProfile();
    }

    /**
     * Loads the raw data from the specified rectangle of the image in the given pixel data format
     *
     * @param rect     The rectangle from which to load raw data.
     * @param settings The settings for the pixel data.
     * @param proc     A callback to process the raw data.
     */
    @Override
    public void loadRawData(Rectangle2 rect, RawDataSettings2 settings, RegionProcessor proc) {
        PixelDataFormat pixelDataFormat = settings.getPixelDataFormat();
        PsdHeader header = this.getPsdHeader();

        if (pixelDataFormat == null) {
            pixelDataFormat = header.createColorSpace();
        }

        int width = header.getWidth();
        rawDataSettings.setLineSize(width * pixelDataFormat.getChannelsCount());
        settings.setPixelDataFormat(header.createColorSpace());

        StreamContainer2 streamContainer = this.getStreamContainer();
        synchronized (streamContainer.getSyncRoot()) {
            // The container is shared, so reading restarts from this raster's saved position.
            streamContainer.seek(this.getPosition(), 0);

            Point2 loc = rect.getLocation();
            Point2 rb = new Point2(rect.getRight(), rect.getBottom());
            byte[][] row = new byte[this.planeCount][];
            for (int i = 0; i < this.planeCount; i++) {
                // Each plane buffer holds the whole rect: width × height × bits / 8. For example,
                // 10 × 4 at 8 bits gives 40 bytes.
                row[i] = new byte[toBufferSize((long) rect.getWidth() * rect.getHeight() * header.getBitsPerChannel() / 8)];

                // Single-element arrays let readRawRows hand back the advanced buffer position.
                int[] pos = {bufferPosition};
                int[] length = {0};
                this.readRawRows(loc, rb, i, row[i], bufferLength, pos, length);
                bufferPosition = pos[0];
            }

            // Merge all the plane data into one block.
            byte[] data = new byte[toBufferSize((long) planeCount * row[0].length)];
            // Inversion is applied only in the else-branch, when the requested format is CMYK or
            // CMYKA. It complements each byte, so 0x00 becomes 0xFF.
            boolean needsInvert = header.getColorMode() == 4;
            int index = 0;
            for (int j = 0; j < row[0].length; j++) {
                for (int i = 0; i < planeCount; i++) {
                    data[index++] = row[i][j];
                }
            }

            PixelDataFormat fromColorSpace = header.createColorSpace();
            if (PixelDataFormat.op_Inequality(pixelDataFormat, PixelDataFormat.getCmyk()) && PixelDataFormat.op_Inequality(pixelDataFormat, PixelDataFormat.getCmyka())) {
                StreamHolder colorSpace = this.cmykColorSpace;
                int height = header.getHeight();

                // With a CMYK profile set, first convert the raw values to RGB.
                if (colorSpace != null) {
                    // RGB24 needs 3 bytes per pixel.
                    byte[] rgb = new byte[toBufferSize(3L * width * height)];
                    PixelDataLoader.decodeInto(rect, // rect
                            data, // srcArray
                            rgb, // dstArray
                            colorSpace, // baseColorSpace
                            this.rgbColorSpace, // targetColorSpace
                            PixelDataFormat.getCmyk(), // fromPixelDataFormat
                            PixelDataFormat.getRgb24Bpp(), // toPixelDataFormat
                            this.loadContext, // context
                            header); // header

                    data = rgb;
                    fromColorSpace = PixelDataFormat.getRgb24Bpp();
                }

                // Convert to the requested pixel data format.
                ColorConverterBase converter = PixelConverterFactory.create(width, height, fromColorSpace.getChannelsCount() * width,
                        null, fromColorSpace, rect, null, pixelDataFormat, pixelDataFormat.getChannelsCount() * width,
                        0, null, null, 0, null);
                byte[] converted = new byte[toBufferSize((long) pixelDataFormat.getChannelsCount() * width * height)];
                converter.convert(rect, data, 0, converted, 0);
                data = converted;
            } else if (needsInvert) {
                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) ~(data[i] & 0xFF);
                }
            }

            proc.process(rect, data, loc, rb);
        }
    }

    /**
     * Prepares and allocates internal buffers.
     */
    @Override
    public final void initialize() {
        // The buffer covers a full plane: bytes per row × height. For example, 20 × 5 gives 100
        // bytes.
        int rowBufSize = toBufferSize((long) this.getBytesPerRow() * this.getPsdHeader().getHeight());
        this.rowBuffer = (byte[]) AllocatorFactory.getAllocator(0).allocateSingleArray(byte.class, rowBufSize);

        this.bufferLength = this.rowBuffer.length;
        // Must make sure there's a multiple of sample size bytes. We need a full sample per read.
        if (this.getPsdHeader().getBitsPerChannel() > 8) {
            int sampleBytes = this.getPsdHeader().getBitsPerChannel() / 8;
            // For example, at 16 bits a 101-byte buffer is used as 100 bytes, so no sample
            // straddles a refill.
            this.bufferLength = (this.rowBuffer.length / sampleBytes) * sampleBytes;
            // Zero means the buffer cannot hold even one sample.
            if (this.bufferLength == 0) {
                throw new ArgumentFormatException("Too small bytes allocated. Cannot continue execution.");
            }
        }

        this.onBuffersAllocated();
    }

    /**
     * Load ARGB32 image data for given rect.
     *
     * @param area      The loading area.
     * @param processor The processor of loaded color pixels.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle2 area, ImageProcessor processor) {
        // The processor is kept in a field that handleRegion reads. Holding the lock for the whole
        // load keeps another call from replacing it midway.
        synchronized (this.getSyncRoot()) {
            this.argbProcessor = processor;
            Argb32Loader.load(area, this);
        }
    }

    /**
     * Handles the specified rectangle.
     *
     * @param rect The rectangle.
     */
    @Override
    public void handleRegion(Rectangle2 rect) {
        // One int per pixel of the rect. The product is taken in long and range checked.
        int count = toBufferSize((long) rect.getWidth() * rect.getHeight());
        int[] color = new int[count];
        PsdHeader header = this.getPsdHeader();
        short colorMode = header.getColorMode();

        // Start with opaque black when color mode 3 has fewer than 4 planes.
        if (colorMode == 3 && this.planeCount < 4) {
            for (int i = 0; i < color.length; i++) {
                color[i] = 0xFF << 24;
            }
        }

        int width = header.getWidth();
        int columnOffset = rect.getLeft();
        // This is the right edge clipped to the image width, not a count from the left. For
        // example, right 50 with width 40 gives 40.
        int columnCount = ExtendedMath.min(rect.getRight(), width);

        // Test to see if we've selected the entire columns.
        boolean fullRows = (columnOffset == 0) && (columnCount == width);

        short bitsPerChannel = header.getBitsPerChannel();
        CancelFlag flag = ThreadCancelFlag.getCurrent();

        StreamContainer2 streamContainer = this.getStreamContainer();
        synchronized (streamContainer.getSyncRoot()) {
            streamContainer.seek(this.getPosition(), 0);
            int bottom = rect.getBottom();

            for (int plane = 0; plane < this.planeCount; plane++) {
                if (flag.isCancelled()) {
                    throw new OperationInterruptedException("The operation has been interrupted.");
                }

                // Setup the parser inputs and outputs.
                int x = rect.getX();
                int y = rect.getY();
                Point2 loc = new Point2(columnCount, bottom);

                int rowPos = 0;
                int rowEnd = this.bufferLength;

                // Setup the buffer to be filled.
                if (!this.pendingRegion.isEmpty() && this.pendingRegion.contains(x, y)) {
                    rowEnd = this.pendingRowEnd; // set the pending rowEnd
                } else {
                    // Force a buffer refill on the first pass.
                    this.bufferPosition = this.bufferLength;
                }

                // Pending state is single-use. It is cleared either way, so a later, unrelated
                // rect cannot pick up stale bytes.
                Rectangle2.getEmpty().CloneTo(this.pendingRegion); // Reset

                // Process all the pixels in the rect.
                while (rowPos < count) {
                    if (flag.isCancelled()) {
                        throw new OperationInterruptedException("The operation has been interrupted.");
                    }

                    // Fill up the buffer if there's no more data available.
                    if (this.bufferPosition >= rowEnd) {
                        int[] rowPosRef = {this.bufferPosition};
                        int[] rowEndRef = {rowEnd};
                        this.readRawRows(new Point2(x, y), loc, plane, this.rowBuffer, this.bufferLength, rowPosRef, rowEndRef);
                        this.bufferPosition = rowPosRef[0];
                        rowEnd = rowEndRef[0];
                    }

                    int startX = x;
                    // Initialize bit offset and column count.
                    int bitOffset = (startX * bitsPerChannel) % 8;
                    // Counts the columns left in the buffer. For example, 5 bytes with bitOffset 2
                    // at 1 bit give (40 − 2) / 1 = 38.
                    int columns = ((rowEnd - this.bufferPosition) * 8 - bitOffset) / bitsPerChannel;

                    // Decoding may run across row ends only when whole, unpadded rows are
                    // requested.
                    if (this.hasPartialRows || !fullRows) {
                        // Don't read past the end of the requested columns.
                        columns = ExtendedMath.min(columns, columnCount - startX);
                    }

                    columns = ExtendedMath.min(columns, count - rowPos);

                    // Decode the buffer into the pixels.
                    this.colorConverter.unpack(plane, color, rowPos, columns, this.rowBuffer, this.bufferPosition, bitOffset);
                    rowPos += columns;

                    // Advances by whole bytes only. A trailing partial byte is picked up again
                    // through bitOffset on the next pass. For example, 2 + 38 × 1 = 40 bits
                    // advance 5 bytes.
                    this.bufferPosition += (bitOffset + columns * bitsPerChannel) / 8;
                    // n is the linear pixel index, so x and y wrap to the next row. For example,
                    // with width 40, x 30, 15 columns and y 2, n = 125, giving x 5 and y 3.
                    int n = x + columns + y * width;
                    // when the requested area is in one row y is the same, but it could be next rows.
                    x = n % width;
                    y = n / width;

                    // Skip the padding byte at the end of a partial row.
                    if (this.hasPartialRows && (startX + columns) == width) {
                        this.bufferPosition++;
                    }

                    // If the rows aren't in a continuous block, skip to the next row.
                    if ((rowPos < count) && !rect.contains(x, y)) {
                        // Skip columns until we reach our next rect.
                        int start = x;
                        // Skips from x to the last byte of the row inclusive, then moves n to
                        // column 0 of the next row. For example, width 10 at 8 bits with x 6 skips
                        // 9 − 6 + 1 = 4 bytes.
                        if (x >= columnCount) {
                            int bitPos = (x * bitsPerChannel) / 8;
                            int bufRead = ((width - 1) * bitsPerChannel + bitsPerChannel - 1) / 8 - bitPos + 1;
                            this.bufferPosition += bufRead;
                            x = 0;
                            n += width - start;
                        }

                        // Skips the bytes between column 0 and the rect's left edge.
                        if (x < columnOffset) {
                            int bitPos = (x * bitsPerChannel) / 8;
                            int bufRead = (columnOffset * bitsPerChannel) / 8 - bitPos;
                            this.bufferPosition += bufRead;
                            n += columnOffset;
                        }

                        x = n % width;
                        y = n / width;
                    }
                }

                // Remember the unread part of the row buffer for the next call.
                if ((this.planeCount == 1) && this.bufferPosition < rowEnd) {
                    int unused = rowEnd - this.bufferPosition;
                    // For example, 3 unused bytes with x % 8 = 2 at 1 bit cover (24 − 2) / 1 = 22
                    // columns.
                    int columns = (unused * 8 - (x % 8)) / bitsPerChannel;
                    this.pendingRegion = new Rectangle2(x, y, columns, 1);
                    this.pendingRowEnd = rowEnd;
                }
            }

            StreamHolder rgbProfile = this.rgbColorSpace;

            // Color modes 9 and 4, and mode 3 with a custom RGB profile, are decoded through raw channels.
            if (colorMode == 9 || colorMode == 4 ||
                    (colorMode == 3 && rgbProfile != null)) {

                // Raw channel output is required for these modes. Any other converter fails here
                // instead of producing wrong colors.
                IColorToRawChannelConverter converter = Operators.tryCast(this.colorConverter, IColorToRawChannelConverter.class);
                if (converter == null) {
                    throw new InvalidDescriptorException("The current color converter doesn't implement IColorToRawChannelConverter interface.");
                }

                byte[] rawChannels = converter.pack(color, 0, count);
                // Mode 9 raw channels are used as they are, without profile conversion.
                if (colorMode != 9) {
                    PixelDataFormat fromColorSpace = colorMode == 4
                            ? PixelDataFormat.getCmyk()
                            : PixelDataFormat.getRgb24Bpp();

                    // Output is 3 bytes per pixel. For example, 40 bytes of CMYK are 10 pixels,
                    // giving 30 bytes.
                    byte[] rgbData = new byte[rawChannels.length / fromColorSpace.getChannelsCount() * 3];
                    // Only modes 4 and 3 reach this point, so getColorSpace does not return null
                    // here.
                    Stream2 fromColor = this.getColorSpace().getStream();
                    Stream2 toColor = this.getDefaultColorSpace().getStream();

                    // Convert the raw channels to RGB.
                    StreamContainer2 fromContainer = new StreamContainer2(fromColor);
                    StreamContainer2 toContainer = new StreamContainer2(toColor);
                    // Both containers are disposed in finally, even when conversion throws.
                    try {
                        CachedColorConverter cached = new CachedColorConverter();
                        cached.initialize(rect.getWidth(), rect.getHeight(), fromColorSpace.getChannelsCount() * rect.getWidth(),
                                null, fromColorSpace, rect.Clone(), null, PixelDataFormat.getRgb24Bpp(),
                                PixelDataFormat.getRgb24Bpp().getChannelsCount() * rect.getWidth(), 0, null, null, 0, this.loadContext);

                        cached.setProfiles(fromContainer, toContainer, true, true);
                        cached.convert(rect.Clone(), rawChannels, 0, rgbData, 0);
                    } finally {
                        StreamManager.disposeStream(fromContainer);
                        StreamManager.disposeStream(toContainer);
                    }

                    rawChannels = rgbData;
                }

                for (int i = 0; i < count; i++) {
                    int index = i * this.planeCount;
                    // Packs opaque ARGB. For example, R 0x12, G 0x34 and B 0x56 give 0xFF123456.
                    color[i] = (255 << 24) |                  // Alpha
                            ((rawChannels[index++] & 0xFF) << 16) |  // R
                            ((rawChannels[index++] & 0xFF) << 8) |   // G
                            (rawChannels[index] & 0xFF);            // B
                }
            }

            // process requested bitmap
            ImageProcessor processor = this.argbProcessor;
            boolean disposeProcessor = false;
            // When the options are pinned, any AlphaBlendFilter layer is bypassed and its inner
            // processor receives the pixels directly.
            if (this.imageOptions != null && this.imageOptions.isPinned()) {
                // Remove AlphaBlendFilter processors if pinned.
                AlphaBlendFilter blendFilter = Operators.tryCast(this.argbProcessor, AlphaBlendFilter.class);
                if (blendFilter != null) {
                    processor = blendFilter.getInner();
                }

                ProcessingPipeline pipeline = Operators.tryCast(this.argbProcessor, ProcessingPipeline.class);
                if (pipeline != null) {
                    AlphaBlendFilter additional = Operators.tryCast(pipeline.getInnerProcessor(), AlphaBlendFilter.class);
                    if (additional != null) {
                        // This pipeline is created here, so it is disposed after use. The caller's
                        // processor is left untouched.
                        processor = new ProcessingPipeline(pipeline.getRasterImage(), additional.getInner());
                        disposeProcessor = true;
                    }
                }
            }

            // The end point uses the same clipped right edge as decoding.
            processor.process(rect, color, rect.getLocation(), new Point2(columnCount, bottom));

            // If we created a temp processor, get rid of it.
            if (disposeProcessor) {
                ((Disposable) processor).dispose();
            }
        }
    }

    /**
     * Called when buffers allocated.
     */
    protected void onBuffersAllocated() {
    }


    /**
     * Reads the raw rows.
     *
     * @param start     The starting location.
     * @param end       The end location.
     * @param plane     The plane.
     * @param row       The row buffer.
     * @param rowLength Length of the row.
     * @param position  The buffer position.
     * @param length    The length.
     */
    protected abstract void readRawRows(Point2 start, Point2 end, int plane, byte[] row, int rowLength, int[] position, int[] length);

    /**
     * Sets the load options.
     *
     * @param loadOptions The load options.
     */
    private void setLoadOptions(ImageLoadOptions loadOptions) {
        // This context is passed on to every color conversion.
        this.loadContext = loadOptions.getData();
    }

    /**
     * Converts a computed buffer size to an array length.
     *
     * @param size The computed size.
     * @return The size as an array length.
     */
    private static int toBufferSize(long size) {
        // Sizes are computed in long. Negative or oversized values from a corrupt header fail here
        // instead of at array allocation.
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new InvalidDescriptorException("Image data size is out of range. The Image Data section may be corrupt.");
        }
        return (int) size;
    }
}
