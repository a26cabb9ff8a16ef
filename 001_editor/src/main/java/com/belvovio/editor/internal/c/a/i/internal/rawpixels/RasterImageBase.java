/*
 * Reads PSD pixel data plane by plane through the subclass's readRows and turns it into either raw
 * interleaved bytes (loadRawData) or ARGB pixels handed to a partial loader (fillArgb32Rows).
 * initialize must run first: it allocates rowBuffer and sets bufferLimit, the read cap both load
 * paths pass to readRows. rowBuffer, bufferPos and the pendingRect/pendingRowEnd pair persist
 * between fillArgb32Rows calls, so bytes left over from one region can serve the next region when
 * it starts inside the pending span. Stream access is serialized on the stream container's sync
 * root, and ICC profile conversion is picked by color mode through selectSource and the stored raw
 * and RGB sources.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.CachedColorConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.Argb32PixelProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ColorBlendPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IccProfiles;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache2;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.internal.psdoptions.PsdLoaderOptions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdPixelLoader;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * The PSD raster image base.
 */
public abstract class RasterImageBase extends PsdImageData implements IRawDataImage {
    /**
     * Decodes one plane's bytes from rowBuffer into the ARGB pixel array; for modes 3, 4 and 9 it
     * must also implement IRawChannelConverter or fillArgb32Rows throws.
     */
    private final ColorConverter2 colorConverter;
    private final RawDataSettings rawDataSettings = new RawDataSettings();
    /**
     * True for 1-bit images whose width is not a multiple of 8, where each row ends mid-byte and
     * the reader skips the rest of that byte at every row end.
     */
    private final boolean bitPacked;
    /**
     * Number of separately stored planes read per call: the channel count capped at 4 for modes 3,
     * 4 and 9, otherwise 1.
     */
    private final int planeCount;

    /**
     * Non-null only when the load options are PsdLoaderOptions; consulted for the color-blending
     * skip in fillArgb32Rows.
     */
    private final PsdLoaderOptions pixelLoadOptions;
    /**
     * Set by loadPartialArgb32Pixels; fillArgb32Rows delivers converted pixels to the loader
     * stored here.
     */
    private IPartialArgb32PixelLoader partialLoader;
    /**
     * Plane bytes read by readRows; bufferLimit caps each read and bufferPos is the next unread
     * byte, carried across calls.
     */
    private byte[] rowBuffer;
    private int bufferLimit;
    private int bufferPos;
    /**
     * Span of pixels from the last single-plane fill whose bytes are still in rowBuffer up to
     * pendingRowEnd; empty means nothing can be reused.
     */
    private Rectangle pendingRect = Rectangle.getEmpty();
    private int pendingRowEnd;
    private StreamSource rawSource;
    private StreamSource rgbSource;
    /**
     * loadContext and loadFlags come from the load options and are passed unchanged to the pixel
     * and profile converters.
     */
    private Object loadContext;
    private int loadFlags;

    /**
     * Initializes a new instance of the {@link RasterImageBase} class.
     *
     * @param streamContainer The stream container to act upon.
     * @param position        The position of the data in the stream.
     * @param header          The PSD header.
     * @param colorConverter  The color converter.
     * @param rawSource       The raw CMYK source.
     * @param rgbSource       The RGB source.
     * @param loadOptions     The load options.
     */
    public RasterImageBase(final StreamContainer streamContainer, final long position, final PsdHeader header,
                           final ColorConverter2 colorConverter, final StreamSource rawSource, final StreamSource rgbSource,
                           final LoadOptions loadOptions) {
        super(streamContainer, position, header);

        this.colorConverter = colorConverter;
        this.bitPacked = header.getBitsPerChannel() == 1 && (header.getWidth() % 8) != 0;
        this.rawSource = rawSource;
        this.rgbSource = rgbSource;

        short colorMode = getHeader().getColorMode();
        if (colorMode == 3 || colorMode == 4 || colorMode == 9) {
            this.planeCount = MathUtils.min(getHeader().getChannels(), 4);
        } else {
            this.planeCount = 1;
        }

        // Line size is the sample count per row in the header's format, e.g. width 100 with 3
        // channels gives 300.
        this.rawDataSettings.setLineSize(getHeader().getWidth() * getHeader().getPixelDataFormat().getChannelsCount());
        this.rawDataSettings.setPixelDataFormat(getHeader().getPixelDataFormat());

        if (loadOptions != null) {
            setLoadContext(loadOptions);
            setLoadFlags(loadOptions);
        }

        // safeCast yields null for options that are not PsdLoaderOptions; a plain LoadOptions
        // instance is still accepted, but any other subclass is rejected below.
        this.pixelLoadOptions = TypeHelper.safeCast(loadOptions, PsdLoaderOptions.class);

        if (this.pixelLoadOptions == null && loadOptions != null) {
            if (ReferenceHelper.getType(loadOptions) != TypeHelper.typeOf(LoadOptions.class)) {
                throw new PsdImageException("Must be specified only PsdLoadOptions for loading PSD image");
            }
        }
    }

    @Override
    public boolean isRawDataAvailable() {
        // Raw data is reported only for mode 4, the mode whose bytes loadRawData inverts and
        // fillArgb32Rows converts as CMYK.
        return getHeader() != null && getHeader().getColorMode() == 4;
    }

    /**
     * Gets the current data settings.
     *
     * @return The current data settings.
     */
    @Override
    public RawDataSettings getRawDataSettings() {
        return this.rawDataSettings;
    }

    /**
     * Gets the raw CMYK source.
     *
     * @return The raw CMYK source.
     */
    @Override
    public StreamSource getRawSource() {
        return this.rawSource;
    }

    /**
     * Sets the raw CMYK source.
     *
     * @param source The raw CMYK source.
     */
    @Override
    public void setRawSource(final StreamSource source) {
        this.rawSource = source;
    }

    /**
     * Gets the RGB source.
     *
     * @return The RGB source.
     */
    @Override
    public StreamSource getRgbSource() {
        return this.rgbSource;
    }

    /**
     * Sets the RGB source.
     *
     * @param source The RGB source.
     */
    @Override
    public void setRgbSource(final StreamSource source) {
        this.rgbSource = source;
    }

    /**
     * Gets a value indicating whether this instance has a raw CMYK or RGB source.
     *
     * @return Value indicating whether this instance has a raw CMYK or RGB source.
     */
    public boolean hasRawSource() {
        final short colorMode = getHeader().getColorMode();
        // Each mode checks only its own source, so a mode 3 image holding only a raw source
        // reports false.
        return (colorMode == 4 && this.rawSource != null) ||
                (colorMode == 3 && this.rgbSource != null);
    }

    /**
     * Gets the source depending on the color mode.
     *
     * @return The source depending on the color mode.
     */
    public StreamSource selectSource() {
        StreamSource source = null;
        // Modes 3 and 9 fall back to the built-in sRGB v4 profile and mode 4 to the RSWOP profile
        // when no source was set; any other mode returns null, which fillArgb32Rows never hits
        // because it calls this only for modes 3 and 4.
        switch (getHeader().getColorMode()) {
            case 3:
            case 9:
                source = this.rgbSource;
                if (source == null) {
                    source = IccProfiles.getSrgbV4Profile();
                }

                break;
            case 4:
                source = this.rawSource;
                if (source == null) {
                    source = IccProfiles.getRswopProfile();
                }
                break;
            default:
                break;
        }

        return source;
    }

    /**
     * Gets the default source.
     *
     * @return The default source.
     */
    public static StreamSource getDefaultSource() {
        // Used as the destination profile for the color-managed conversion in fillArgb32Rows.
        return IccProfiles.getSrgbV4Profile();
    }

    /**
     * Loads the raw data with the selected bounds.
     *
     * @param rectangle         The bounds.
     * @param rawDataSettings   The raw data settings.
     * @param rawDataLoadResult The raw data load result processor.
     */
    @Override
    public void loadRawData(final Rectangle rectangle, final RawDataSettings rawDataSettings,
                            final IPartialRawDataLoader rawDataLoadResult) {
        PixelDataFormat pixelDataFormat = rawDataSettings.getPixelDataFormat();
        final PsdHeader header = getHeader();

        // A request without a format gets the header's own format.
        if (pixelDataFormat == null) {
            pixelDataFormat = header.getPixelDataFormat();
        }

        final int width = header.getWidth();
        // The instance's line size follows the requested format, while the caller's settings
        // object is set to the header's format.
        this.rawDataSettings.setLineSize(width * pixelDataFormat.getChannelsCount());
        rawDataSettings.setPixelDataFormat(header.getPixelDataFormat());

        final StreamContainer streamContainer = getStreamContainer();
        synchronized (streamContainer.getSyncRoot()) {
            streamContainer.seek(getPosition(), 0);

            final Point p1 = rectangle.getLocation();
            final Point p2 = new Point(rectangle.getRight(), rectangle.getBottom());

            final byte[][] result = new byte[this.planeCount][];
            for (int i = 0; i < this.planeCount; i++) {
                // Bytes per plane for the rectangle; the product is divided by 8 last, e.g. a 10x4
                // region gives 40 bytes at 8 bits and 5 bytes at 1 bit.
                final int len = rectangle.getWidth() * rectangle.getHeight() * header.getBitsPerChannel() / 8;
                result[i] = new byte[len];
                int[] bufferPosArr = new int[]{bufferPos};
                int[] bufferLimitArr = new int[]{0};
                // maxBytes is bufferLimit, so initialize must have run first; each plane is read
                // into its own array starting at index 0.
                readRows(p1, p2, i, result[i], bufferLimit, bufferPosArr, bufferLimitArr);
                bufferPos = bufferPosArr[0];
            }

            final byte[] sourceBuffer = new byte[result[0].length * this.planeCount];

            final boolean inverted = header.getColorMode() == 4;
            // Transform the data to a single buffer
            for (int i = 0, j = 0; i < result[0].length; i++) {
                for (int k = 0; k < planeCount; k++) {
                    sourceBuffer[j++] = result[k][i];
                }
            }

            final PixelDataFormat sourcePixelDataFormat = header.getPixelDataFormat();
            // Any target other than CMYK or CMYKA goes through conversion; CMYK targets receive
            // the interleaved bytes directly.
            if (PixelDataFormat.op_Inequality(pixelDataFormat, PixelDataFormat.getCmyk())
                    && PixelDataFormat.op_Inequality(pixelDataFormat, PixelDataFormat.getCmyka())) {
                final StreamSource cmykSourceProfile = this.rawSource;
                final int height = header.getHeight();

                byte[] buffer = sourceBuffer;
                PixelDataFormat bufferPixelDataFormat = sourcePixelDataFormat;

                // With a raw source profile, the interleaved bytes are first converted as CMYK to
                // 24-bit RGB using the stored profiles, and that RGB buffer then feeds the row
                // converter.
                if (cmykSourceProfile != null) {
                    final byte[] newBuffer = new byte[3 * width * height];
                    PsdPixelLoader.convertPixels(
                            rectangle,
                            sourceBuffer,
                            newBuffer,
                            cmykSourceProfile,
                            this.rgbSource,
                            PixelDataFormat.getCmyk(),
                            PixelDataFormat.getRgb24Bpp(),
                            loadContext,
                            loadFlags,
                            header
                    );

                    buffer = newBuffer;
                    bufferPixelDataFormat = PixelDataFormat.getRgb24Bpp();
                }

                // Maps from the buffer's current format to the requested one; the output is sized
                // for the whole image, e.g. a 100x50 target at 3 channels gives 15000 bytes.
                final PixelRowConverter rowAccessor = PixelConverterFactory.create(width, height,
                        width * bufferPixelDataFormat.getChannelsCount(), null,
                        bufferPixelDataFormat, rectangle, null,
                        pixelDataFormat, width * pixelDataFormat.getChannelsCount(),
                        0, null, null, 0, null,
                        loadFlags);

                byte[] converterBuffer = new byte[width * height * pixelDataFormat.getChannelsCount()];

                rowAccessor.convert(rectangle, buffer, 0, converterBuffer, 0);
                buffer = converterBuffer;

                rawDataLoadResult.process(rectangle, buffer, p1, p2);
            } else {
                // Mode 4 data is bitwise inverted before delivery, so 0x00 becomes 0xFF and 0x3C
                // becomes 0xC3.
                if (inverted) {
                    for (int i = 0; i < sourceBuffer.length; i++) {
                        sourceBuffer[i] = (byte) ~sourceBuffer[i];
                    }
                }

                rawDataLoadResult.process(rectangle, sourceBuffer, p1, p2);
            }
        }
    }

    /**
     * Reads rows to the passed buffer.
     *
     * @param start          The row start point.
     * @param end            The row end point.
     * @param plane          The plane to read data for.
     * @param buffer         The destination buffer.
     * @param maxBytes       The maximum number of bytes to read.
     * @param bufferPosArr   Receives the start position of the read data in the buffer.
     * @param bufferLimitArr Receives the number of bytes read.
     */
    protected abstract void readRows(Point start, Point end, int plane, byte[] buffer, int maxBytes, int[] bufferPosArr, int[] bufferLimitArr);

    /**
     * Allocates the buffer to hold file rows.
     */
    @Override
    public final void initialize() {
        // One plane's worth of rows: row bytes times image height.
        final int bufferLength = getRowBytes() * getHeader().getHeight();
        this.rowBuffer = (byte[]) AllocatorFactory.sharedAllocator(0).allocate(byte.class, bufferLength);
        this.bufferLimit = this.rowBuffer.length;
        // For samples wider than a byte the limit is rounded down to whole samples, e.g. 1001
        // bytes at 16 bits gives 1000, so no read splits a sample.
        if (getHeader().getBitsPerChannel() > 8) {
            final int bytesPerPixel = getHeader().getBitsPerChannel() / 8;
            // keep only whole multi-byte samples
            this.bufferLimit = this.rowBuffer.length / bytesPerPixel * bytesPerPixel;
            if (this.bufferLimit == 0) {
                throw new FrameworkException("No bytes allocated. Cannot continue execution.");
            }
        }

        // Subclass hook, called only after rowBuffer and bufferLimit are set.
        onBufferAllocated();
    }

    protected void onBufferAllocated() {
    }

    /**
     * Loads the partial argb32 pixels.
     *
     * @param rectangle           The bounds.
     * @param partialPixelsLoader The partial pixels loader.
     */
    @Override
    public void loadPartialArgb32Pixels(final Rectangle rectangle, final IPartialArgb32PixelLoader partialPixelsLoader) {
        // The loader is swapped under the image lock, so concurrent loads cannot change the
        // destination while a region is being processed.
        synchronized (getSyncRoot()) {
            this.partialLoader = partialPixelsLoader;

            RegionProcessor.process(rectangle, this);
        }
    }

    /**
     * Fills the rows.
     *
     * @param region The region rectangle.
     */
    @Override
    public void fillArgb32Rows(final Rectangle region) {
        final int pixelsCount = region.getWidth() * region.getHeight();
        final int[] pixels = new int[pixelsCount];
        final PsdHeader header = getHeader();

        final short colorMode = header.getColorMode();
        // Mode 3 with fewer than four planes: every pixel starts as opaque black before the planes
        // are decoded into it.
        if (colorMode == 3 && planeCount < 4) {
            for (int i = 0; i < pixelsCount; i++) {
                pixels[i] = 0xFF000000;
            }
        }

        final int imageWidth = header.getWidth();

        // Clamp the right edge to the image width so no read runs past a row.
        final int srcRight = MathUtils.min(region.getRight(), imageWidth);
        final int srcLeft = region.getLeft();

        final boolean isFullWidth = srcLeft == 0 && srcRight == imageWidth;
        final int bitsLen = header.getBitsPerChannel();
        final IInterruptMonitor mon = InterruptMonitor.getThreadLocalInstance();

        final StreamContainer streamContainer = getStreamContainer();
        synchronized (streamContainer.getSyncRoot()) {
            streamContainer.seek(getPosition(), 0);

            final int rhtBtm = region.getBottom();

            for (int i = 0; i < planeCount; i++) {
                if (mon.isInterrupted()) {
                    throw new OperationInterruptedException("The operation has been interrupted.");
                }

                int srcStartX = region.getX();
                int srcStartY = region.getY();
                // readRows always gets the region's clamped bottom-right as its end, so each
                // refill reads from the current pixel towards the region end, capped by
                // bufferLimit.
                final Point dstPos = new Point(srcRight, rhtBtm);

                int pixelIndex = 0;
                int bufferLen = this.bufferLimit;

                // If the region starts inside the span left from the previous call, continue from
                // the saved bufferPos up to pendingRowEnd; otherwise setting bufferPos to
                // bufferLimit forces a fresh read on the first pass.
                if (!this.pendingRect.isEmpty() && this.pendingRect.contains(srcStartX, srcStartY)) {
                    bufferLen = pendingRowEnd;
                } else {
                    bufferPos = this.bufferLimit;
                }

                // The pending span is used up or discarded here; it is only set again after this
                // plane is decoded.
                Rectangle.getEmpty().CloneTo(pendingRect);

                while (pixelIndex < pixelsCount) {
                    if (mon.isInterrupted()) {
                        throw new OperationInterruptedException("The operation has been interrupted.");
                    }

                    // Refill when the buffered bytes are used up; readRows reports the new start
                    // in bufferPosArr and the byte count read in bufferLenArr.
                    if (bufferPos >= bufferLen) {
                        int[] bufferPosArr = new int[]{bufferPos};
                        int[] bufferLenArr = new int[]{bufferLen};
                        readRows(new Point(srcStartX, srcStartY), dstPos, i, this.rowBuffer, this.bufferLimit, bufferPosArr, bufferLenArr);
                        bufferPos = bufferPosArr[0];
                        bufferLen = bufferLenArr[0];
                    }

                    // y holds the current column; bufferOffset is its bit offset inside the
                    // current byte, e.g. column 13 at 1 bit gives 5, and whole-byte depths always
                    // give 0.
                    final int y = srcStartX;
                    final int bufferOffset = y * bitsLen % 8;
                    // Pixels still in the buffer: remaining bits less the offset, divided by the
                    // depth, e.g. 10 bytes at offset 5 and 1 bit give 75.
                    int processNum = ((bufferLen - bufferPos) * 8 - bufferOffset) / bitsLen;

                    // Partial-width regions and bit-packed rows stop at srcRight, so one converter
                    // call never runs into the next row's bytes or padding.
                    if (bitPacked || !isFullWidth) {
                        processNum = MathUtils.min(processNum, srcRight - y);
                    }

                    final int length = MathUtils.min(processNum, pixelsCount - pixelIndex);

                    this.colorConverter.convert(i, pixels, pixelIndex, length, this.rowBuffer, bufferPos, bufferOffset);

                    pixelIndex += length;
                    // Advance by whole bytes only, e.g. offset 5 plus three 1-bit pixels gives 8
                    // bits, one byte, leaving the next pixel at bit 0.
                    bufferPos += (bufferOffset + length * bitsLen) / 8;

                    // Turn the linear pixel index back into column and row, wrapping to the next
                    // row at imageWidth.
                    int position = srcStartX + length + srcStartY * imageWidth;
                    srcStartX = position % imageWidth;
                    srcStartY = position / imageWidth;

                    // skip unaligned bits
                    if (bitPacked && (y + length) == imageWidth) {
                        bufferPos++;
                    }

                    // The next pixel lies outside the region, so the bytes between the region's
                    // right edge and its left edge on the next row are skipped.
                    if (pixelIndex < pixelsCount && !region.contains(srcStartX, srcStartY)) {
                        // End of row
                        int actualSrcStartX = srcStartX;
                        if (srcStartX >= srcRight) {
                            // Bytes from the current column to the row end: the row's last byte
                            // index minus the current byte plus one, e.g. width 10, 8 bits, column
                            // 6 gives 9 - 6 + 1 = 4.
                            int skipX = srcStartX * bitsLen / 8;
                            skipX = ((imageWidth - 1) * bitsLen + (bitsLen - 1)) / 8 - skipX + 1;
                            bufferPos += skipX;
                            position += imageWidth - srcStartX;
                            actualSrcStartX = 0;
                        }

                        // Skip from the row start up to srcLeft, e.g. srcLeft 3 at 8 bits skips 3
                        // bytes.
                        if (actualSrcStartX < srcLeft) {
                            int skipLeft = actualSrcStartX * bitsLen / 8;
                            skipLeft = (srcLeft * bitsLen / 8) - skipLeft;
                            bufferPos += skipLeft;
                            position += srcLeft;
                        }

                        srcStartX = position % imageWidth;
                        srcStartY = position / imageWidth;
                    }
                }

                // A single plane with unread bytes left records them as a one-row pending span, so
                // a following call that starts there can reuse the buffer without rereading.
                if (planeCount == 1 && bufferPos < bufferLen) {
                    int lastScanLen = ((bufferLen - bufferPos) * 8 - srcStartX % 8) / bitsLen;
                    pendingRect = new Rectangle(srcStartX, srcStartY, lastScanLen, 1);
                    pendingRowEnd = bufferLen;
                }
            }

            StreamSource source = this.rgbSource;
            // Modes 9 and 4, and mode 3 with an RGB source, have the decoded pixels turned back
            // into raw channels and, except for mode 9, color-managed into sRGB.
            if (colorMode == 9 ||
                    colorMode == 4 ||
                    colorMode == 3 && source != null) {
                final IRawChannelConverter rawConverter = TypeHelper.safeCast(this.colorConverter, IRawChannelConverter.class);
                if (rawConverter == null) {
                    throw new PsdImageException("The current color converter doesn't implement IColorToRawChannelConverter interface.");
                }

                byte[] rawChannels = rawConverter.toRawChannels(pixels, 0, pixels.length);
                if (colorMode != 9) {
                    final PixelDataFormat pixelFormat = colorMode == 4 ? PixelDataFormat.getCmyk() : PixelDataFormat.getRgb24Bpp();
                    // One RGB triple per pixel, e.g. 40 CMYK bytes hold 10 pixels and give 30
                    // bytes.
                    final byte[] buffer3 = new byte[rawChannels.length / pixelFormat.getChannelsCount() * 3];

                    Stream sourceStream = selectSource().getStream();
                    Stream defaultSourceStream = getDefaultSource().getStream();
                    StreamContainer sourceStreamContainer = new StreamContainer(sourceStream);
                    StreamContainer destStreamContainer = new StreamContainer(defaultSourceStream);
                    try {
                        CachedColorConverter cachedColorConverter = new CachedColorConverter();
                        cachedColorConverter.initialize(region.getWidth(), region.getHeight(),
                                pixelFormat.getChannelsCount() * region.getWidth(), null,
                                pixelFormat, region.Clone(), null,
                                PixelDataFormat.getRgb24Bpp(), PixelDataFormat.getRgb24Bpp().getChannelsCount() * region.getWidth(),
                                0, null, null, 0, loadContext,
                                loadFlags);
                        cachedColorConverter.setProfileStreams(sourceStreamContainer, destStreamContainer, true, true);
                        cachedColorConverter.convert(region.Clone(), rawChannels, 0, buffer3, 0);
                    } finally {
                        StreamCache2.releaseContainer(sourceStreamContainer);
                        StreamCache2.releaseContainer(destStreamContainer);
                    }

                    rawChannels = buffer3;
                }

                // Pack three channel bytes per pixel, read at stride planeCount, into opaque ARGB,
                // e.g. 0x12, 0x34, 0x56 gives 0xFF123456.
                for (int i = 0; i < pixelsCount; i++) {
                    int offset = i * planeCount;
                    pixels[i] = 0xFF000000 | (rawChannels[offset++] & 0xFF) << 16 | (rawChannels[offset++] & 0xFF) << 8
                            | rawChannels[offset] & 0xFF;
                }
            }

            IPartialArgb32PixelLoader tempLoader = this.partialLoader;

            boolean releaseNeeded = false;

            // When color blending is skipped the blending wrapper is bypassed: a bare
            // ColorBlendPixelLoader is replaced by its inner loader, and a processor wrapping one
            // is rebuilt around that inner loader.
            if (this.pixelLoadOptions != null && this.pixelLoadOptions.isColorBlendingSkipped()) {
                final ColorBlendPixelLoader colorBlendPixelLoader = TypeHelper.safeCast(
                        this.partialLoader,
                        ColorBlendPixelLoader.class
                );

                if (colorBlendPixelLoader != null) {
                    tempLoader = colorBlendPixelLoader.getPixelLoader();
                }

                final Argb32PixelProcessor pixelProcessor = TypeHelper.safeCast(
                        this.partialLoader,
                        Argb32PixelProcessor.class
                );

                if (pixelProcessor != null) {
                    final ColorBlendPixelLoader colorBlendPixelLoader2 = TypeHelper.safeCast(
                            pixelProcessor.getLoader(),
                            ColorBlendPixelLoader.class
                    );

                    if (colorBlendPixelLoader2 != null) {
                        // Only the processor created here is disposed; the caller's loader is left
                        // as it is.
                        releaseNeeded = true;
                        tempLoader = new Argb32PixelProcessor(pixelProcessor.getImage(), colorBlendPixelLoader2.getPixelLoader());
                    }
                }
            }

            // Pixels go out with the region's top-left and its clamped bottom-right.
            tempLoader.process(region, pixels, region.getLocation(), new Point(srcRight, rhtBtm));

            if (releaseNeeded)
                ((IDisposable) tempLoader).dispose();
        }
    }

    private void setLoadContext(LoadOptions loadOptions) {
        // a() and b() are stored for the converter calls made by both load paths.
        loadContext = loadOptions.a();
    }

    private void setLoadFlags(LoadOptions loadOptions) {
        loadFlags = loadOptions.b();
    }
}
