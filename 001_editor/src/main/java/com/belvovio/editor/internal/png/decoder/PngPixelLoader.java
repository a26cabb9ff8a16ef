/*
 * Decodes PNG pixel data for a raster image. The constructor copies the data of every supplied
 * chunk, in order, into one managed byte buffer, and each PngDataReader made by createPixelDecoder
 * reads that buffer through its own proxy stream. loadPartialArgb32Pixels picks a color-type
 * adapter for the caller's loader, keeps one cached reader per loader for non-interlaced images,
 * and passes control to loadRawData. loadRawData adds a pixel converter when the requested format
 * differs from the native one, then decodes either row ranges (interlace 0) or all seven Adam7
 * passes (interlace 1). The reader cache is guarded by syncLock, and the field bottomRow decides
 * when a cached reader is dropped.
 */
package com.belvovio.editor.internal.png.decoder;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.LimitMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PartialArgb32Loader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PartialArgb64Loader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.BitCopier;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelConverterFactory;
import com.belvovio.editor.internal.raster3.GrayAlphaRawDataLoader;
import com.belvovio.editor.internal.raster3.PaletteRawDataLoader;
import com.belvovio.editor.internal.raster3.Argb32RawDataLoader;
import com.belvovio.editor.internal.raster3.GrayRawDataLoader;
import com.belvovio.editor.internal.raster3.Rgb24RawDataLoader;
import com.belvovio.editor.internal.raster3.RawDataAdapterBase;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.png.PngDataReader;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.png.ConvertingRawDataLoader;
import com.belvovio.editor.internal.vendor.imaging.api.internal.png.PngRawDataSettings;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkData;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.interlace.InterlacePasses;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.bitdepth.BitDepthLoaders;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteBuffer2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferProxyStream;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Serves pixel requests from in-memory compressed PNG data; readers over the shared buffer are
 * created per request or cached per loader, and all are disposed together with the buffer.
 */
public class PngPixelLoader extends DisposableObject implements IRasterImageArgb32PixelLoader
{
    /**
     * Shared by both color-type switches, createRowReader and createRawDataSettings, for any color
     * type outside 0, 2, 3, 4 and 6.
     */
    private static final String unsupportedColorModeMessage = "Unsupported color mode.";
    /**
     * Native pixel layout built once in the constructor; loadRawData compares each request against
     * it to decide whether conversion is needed.
     */
    private final PngRawDataSettings rawDataSettings;
    private final LoadOptions loadOptions;
    /**
     * Allocates dataBuffer and the Adam7 work buffer; a positive memory limit makes non-interlaced
     * decoding run in slices and makes RowLoader collect garbage after each paint.
     */
    private final MemoryManager bufferSource;
    /**
     * Guards loaderCache only; bottomRow is written outside this lock.
     */
    private final Object syncLock = new Object();
    /**
     * Concatenated chunk data; every reader from createPixelDecoder wraps it, and it is disposed
     * in releaseManagedResources after the cached readers.
     */
    private final ByteBuffer2 dataBuffer;
    /**
     * Maps each partial loader to the reader it is consuming, so successive non-interlaced
     * requests from that loader continue from the reader's current position instead of restarting
     * the stream.
     */
    private final Dictionary<IPartialArgb32PixelLoader, PngDataReader> loaderCache = new Dictionary<IPartialArgb32PixelLoader, PngDataReader>();
    /**
     * Bottom of the area the current loader will finally request; decodeRectangle releases the
     * reader once a decoded rectangle reaches it. It stays -1 until the first load.
     */
    private int bottomRow = -1;
    private PngImageSettings header;

    public PngPixelLoader(PngImageSettings header, List<PngChunkData> chunks, LoadOptions loadOptions, MemoryManager bufferSource)
    {
        // The header has to be stored first because createRawDataSettings reads its palette, row
        // size, bit depth and color type.
        this.setHeader(header);
        this.loadOptions = loadOptions;
        this.bufferSource = bufferSource;
        this.rawDataSettings = createRawDataSettings();

        // The chunks are walked twice, first to size the buffer and then to fill it; for example,
        // chunks of 8192 and 1000 bytes give a 9192-byte buffer.
        int totalSize = 0;
        {
            Iterator<PngChunkData> sizeIterator = (Iterator<PngChunkData>) chunks.iterator();
            try
            {
                while (sizeIterator.hasNext())
                {
                    PngChunkData chunk = sizeIterator.next();
                    totalSize = totalSize + chunk.getBufferSize();
                }
            }
            finally
            {
                // The iterator is disposed only when it implements IDisposable.
                if (TypeHelper.isInstance(sizeIterator, IDisposable.class))
                    ((IDisposable) sizeIterator).dispose();
            }
        }

        this.dataBuffer = this.bufferSource.createByteCollection((long) totalSize);
        BufferProxyStream proxy = new BufferProxyStream(this.dataBuffer);
        try
        {
            // Writing starts at offset zero, so the chunk data lie back to back in list order.
            proxy.setPosition(0);
            {
                Iterator<PngChunkData> copyIterator = (Iterator<PngChunkData>) chunks.iterator();
                try
                {
                    while (copyIterator.hasNext())
                    {
                        PngChunkData chunk = copyIterator.next();
                        // Each chunk stream is moved to the chunk's data offset before
                        // getBufferSize bytes are read, so the copy does not depend on where an
                        // earlier read left that stream.
                        chunk.getDataStream().setPosition(chunk.getDataOffset());
                        proxy.readFrom(chunk.getDataStream(), chunk.getBufferSize());
                    }
                }
                finally
                {
                    ((IDisposable) copyIterator).dispose();
                }
            }
        }
        finally
        {
            // Only the proxy is disposed; dataBuffer stays owned by this object until
            // releaseManagedResources.
            proxy.dispose();
        }
    }

    /**
     * Scatters whole-byte pixels of one Adam7 pass scanline into the bounded buffer. Pass pixel x
     * lands at image column (x << pixelSpacing) + xStart, so with shift 3 and start 4, x = 2 gives
     * column 20. Only columns in [left, right) are copied, to scanPosition + (column - left) *
     * bytesPerSample. The caller passes the channel count as bytesPerSample, one byte per channel
     * at 8-bit depth.
     */
    private static void copyPackedPixelsToStream(int width, int pixelSpacing, int xStart, int bytesPerSample, int scanPosition, Rectangle bounds, byte[] scanLine, ByteSource imageData)
    {
        int left = bounds.getLeft();
        int right = bounds.getRight();
        for (int x = 0; x < width; x++)
        {
            int loc_x = (x << pixelSpacing) + xStart;
            if (loc_x >= left && loc_x < right)
            {
                ByteBuffer2.copy(scanLine, (long) x * bytesPerSample, imageData, scanPosition + (long) (loc_x - left) * bytesPerSample, bytesPerSample);
            }
        }
    }

    /**
     * Same column mapping as copyPackedPixelsToStream, but the target is one row's
     * StreamContainer, so the offset is only (column - left) * bytesPerSample and no row offset is
     * needed.
     */
    private static void writePixelsToContainer(int width, int pixelSpacing, int xStart, int bytesPerSample, Rectangle bounds, byte[] scanLine, StreamContainer container)
    {
        int right = bounds.getRight();
        int left = bounds.getLeft();
        for (int x = 0; x < width; x++)
        {
            int loc_x = (x << pixelSpacing) + xStart;
            if (loc_x >= left && loc_x < right)
            {
                container.setPosition((long) (loc_x - left) * bytesPerSample);
                container.write(scanLine, x * bytesPerSample, bytesPerSample);
            }
        }
    }

    /**
     * Bit-addressed variant for depths other than 8: source and destination positions are counted
     * in bits, and destOffset is the row start in bits. For example, at 2 bits per pixel a pixel
     * at relative column 5 goes to destOffset + 10.
     */
    private static void copyUnpackedBitsToStream(int width, int spacingLog2, int xOffset, int bitsPerPixel,
                                                 int destOffset, Rectangle bounds, byte[] data, ByteSource output)
    {
        int outLeft = bounds.getLeft();
        int outRight = bounds.getRight();
        for (int i = 0; i < width; i++)
        {
            int loc_x = (i << spacingLog2) + xOffset;
            if (loc_x >= outLeft && loc_x < outRight)
            {
                BitCopier.copyBits(data, i * bitsPerPixel, output, destOffset + (loc_x - outLeft) * bitsPerPixel,
                                   bitsPerPixel);
            }
        }
    }

    public PngImageSettings getHeader()
    {
        return this.header;
    }

    @Override
    public boolean isRawDataAvailable()
    {
        return false;
    }

    @Override
    public RawDataSettings getRawDataSettings()
    {
        return rawDataSettings;
    }

    @Override
    public void loadPartialArgb32Pixels(Rectangle area, IPartialArgb32PixelLoader loader)
    {
        PartialArgb32Loader loader0 = TypeHelper.tryCast(loader, PartialArgb32Loader.class);
        if (loader0 != null)
            bottomRow = loader0.getArea().getBottom();
        else
        {
            PartialArgb64Loader loader64 = TypeHelper.tryCast(loader, PartialArgb64Loader.class);
            if (loader64 != null)
                bottomRow = loader64.getArea().getBottom();
            else
                bottomRow = (int) (header.getWidth() & 0xFFFFFFFFl);
        }

        // A fresh copy is used so that attaching a reader does not change the shared
        // rawDataSettings; its format matches the native one, so loadRawData skips conversion on
        // this path.
        PngRawDataSettings newSettings = createRawDataSettings();

        // Only non-interlaced data reuse a cached reader; decodeAdam7 always opens and disposes
        // its own.
        if ((header.getInterlace() & 0xFF) == 0)
        {
            PngDataReader decoder;
            synchronized (this.syncLock)
            {
                // The lookup and insert share one lock, so two threads with the same loader do not
                // both create readers; the first call gets a reader at the start of the data, and
                // later calls continue it.
                if (!this.loaderCache.containsKey(loader))
                {
                    decoder = createPixelDecoder();
                    this.loaderCache.addItem(loader, decoder);
                }
                else
                    decoder = this.loaderCache.get_Item(loader);
            }

            newSettings.setDecoder(decoder);
        }

        // Adapter that turns raw rows of the header's color type into pixels for the caller's
        // loader.
        RawDataAdapterBase fallbackLoader = createRowReader(loader);
        int bitDepth = header.getBitDepth() & 255;
        // Rows at depth 8, and 16-bit rows for a loader that also implements
        // IPartialArgb64PixelLoader, go straight to the adapter. Any other depth, including 16 for
        // a plain 32-bit loader, is first wrapped by BitDepthLoaders, which is told whether the
        // image is palette based (color type 3).
        IPartialRawDataLoader rawLoader = bitDepth == 8 || bitDepth == 16 && TypeHelper.implementsInterface(loader, IPartialArgb64PixelLoader.class)
            ? fallbackLoader
            : BitDepthLoaders.createLoader(
                bitDepth,
                header.getColorType() == 3,
                fallbackLoader);
        this.loadRawData(area, newSettings, rawLoader);
    }

    private RawDataAdapterBase createRowReader(IPartialArgb32PixelLoader loader)
    {
        // Chooses the adapter by the PNG color type: 0 grayscale, 2 RGB, 3 palette, 4 grayscale
        // with alpha, 6 RGB with alpha.
        RawDataAdapterBase reader;
        switch (header.getColorType())
        {
            case 3:
                reader = new PaletteRawDataLoader(loader, header.getPalette(), header);
                return reader;
            case 0:
                reader = new GrayRawDataLoader(loader, header);
                return reader;
            case 4:
                reader = new GrayAlphaRawDataLoader(loader, header);
                return reader;
            case 2:
                reader = new Rgb24RawDataLoader(loader, header);
                return reader;
            case 6:
                reader = new Argb32RawDataLoader(loader, header);
                return reader;
            default:
                throw new PngImageException(
                    unsupportedColorModeMessage,
                    new ArgumentOutOfRangeException(unsupportedColorModeMessage));
        }
    }

    @Override
    public void loadRawData(Rectangle area, RawDataSettings newSettings, IPartialRawDataLoader loader)
    {
        // Native and requested formats are compared by pixel format, bits per pixel and channel
        // count; any difference routes rows through a PixelRowConverter.
        RawDataSettings oldSettings = this.getRawDataSettings();
        PixelDataFormat oldPixelFormat = oldSettings.getPixelDataFormat();
        PixelDataFormat newPixelFormat = newSettings.getPixelDataFormat();
        IPartialRawDataLoader decLoader;
        if (oldPixelFormat.getPixelFormat() == newPixelFormat.getPixelFormat()
            && oldPixelFormat.getBitsPerPixel() == newPixelFormat.getBitsPerPixel()
            && oldPixelFormat.getChannelsCount() == newPixelFormat.getChannelsCount())
            decLoader = loader; // no pixels conversion needed - just load source pixels
        else
        {
            // Without load options, the converter gets a null state and zero flags.
            Object converterState = null;
            int converterFlags = 0;
            if (loadOptions != null)
            {
                converterState = this.loadOptions.getConverterState();
                converterFlags = loadOptions.getConverterFlags();
            }

            // The converter maps full source rows to the requested format for this area. The
            // destination row length is area width times bits per pixel over 8, for example width
            // 10 at 24 bits gives 30 bytes.
            PixelRowConverter pixelConverter = PixelConverterFactory.convert(
                (int) (header.getHeight() & 0xFFFFFFFFL),
                area.getHeight(),
                header.computeRowSize((int) (header.getHeight() & 0xFFFFFFFFL)),
                header.getPalette(),
                oldPixelFormat,
                area,
                newSettings.getColorPalette(),
                newPixelFormat,
                area.getWidth() * newPixelFormat.getBitsPerPixel() / 8,
                newSettings.getDitheringMethod(),
                newSettings.getIndexedColorConverter(),
                newSettings.getCustomColorConverter(),
                newSettings.getFallbackIndex(),
                converterState,
                converterFlags);

            // Wraps the target loader so each delivered row is converted before it reaches it.
            decLoader = new ConvertingRawDataLoader(pixelConverter, loader);
        }

        // Uses the PNG interlace method byte: 0 means none, 1 means Adam7, and other values throw.
        switch (header.getInterlace())
        {
            case 0:
                PngRawDataSettings pngSettings = TypeHelper.tryCast(newSettings, PngRawDataSettings.class);
                // Reuses the reader attached by loadPartialArgb32Pixels when there is one;
                // otherwise a new reader starts at the beginning of the data.
                PngDataReader decoder = pngSettings != null && pngSettings.getDecoder() != null ? pngSettings.getDecoder() : this.createPixelDecoder();
                decodeWithDecoder(area, decLoader, decoder);
                break;
            case 1:
                // The first attempt keeps the whole area in one contiguous buffer. After an
                // OutOfMemoryError the decode is retried with per-row stream containers, then once
                // more with streams, and only the third failure is wrapped in FrameworkException.
                try
                {
                    decodeAdam7(area, decLoader, false);
                }
                catch (OutOfMemoryError e1)
                {
                    try
                    {
                        decodeAdam7(area, decLoader, true);
                    }
                    catch (OutOfMemoryError e2)
                    {
                        try
                        {
                            decodeAdam7(area, decLoader, true);
                        }
                        catch (OutOfMemoryError e3)
                        {
                            throw new FrameworkException("PNG decoder out of memory.", e3);
                        }
                    }
                }

                break;
            default:
                throw new FrameworkException(StringHelper.format("This interlace {0} method is not supported yet.", new Object[] { header.getInterlace() }), new NotSupportedException());
        }
    }

    @Override
    protected void releaseManagedResources()
    {
        // Cached readers are disposed and the cache cleared before the buffer they read from is
        // disposed.
        this.releaseDecoder(null);
        this.dataBuffer.dispose();
        super.releaseManagedResources();
    }

    private PngDataReader createPixelDecoder()
    {
        // Each reader gets its own proxy stream, so readers keep separate positions over the
        // shared buffer; seek(2, 0) places it two bytes past the start.
        Stream dataStream = new BufferProxyStream(dataBuffer);
        dataStream.seek(2, 0);
        return new PngDataReader(dataStream, header);
    }

    /**
     * Returns the number of filtered bytes the rows of bounds occupy. Without interlace this is
     * bounds height times (computeRowSize(rowsCount) + 1); for example, a 300-byte row and 10 rows
     * give 3010. For Adam7 it sums, over the seven passes, pass height times (pass row size + 1).
     */
    private int computeRawDataSize(Rectangle bounds)
    {
        int rowsCount = (int) (header.getHeight() & 0xFFFFFFFFl);
        // each row is prefixed by its filter-type byte
        int additionalBytesPerRow = 1;
        int rawDataSize = 0;
        if ((header.getInterlace() & 255) == 0)
            rawDataSize += bounds.getHeight() * (header.computeRowSize(rowsCount) + additionalBytesPerRow);
        else if ((header.getInterlace() & 255) == 1)
        {
            for (int pass = 0; pass < 7; pass++)
            {
                // The pass width comes from rowsCount and the pass height from the bounds height,
                // so the Adam7 total depends on both.
                int passWidth = InterlacePasses.getPassWidth(rowsCount, pass);
                int passHeight = InterlacePasses.getPassHeight(bounds.getHeight(), pass);
                rawDataSize += passHeight * (header.computeRowSize(passWidth) + additionalBytesPerRow);
            }
        }
        else
            throw new FrameworkException("Interlace not supported.", new PngImageException(StringHelper.format("Interlace {0} method is not supported.", new Object[] { header.getInterlace() })));
        return rawDataSize;
    }

    private void setHeader(PngImageSettings value)
    {
        this.header = value;
    }

    /**
     * With a reader, removes at most the first cache entry that maps to it and then disposes that
     * reader even when it was not cached. With null, disposes every cached reader and empties the
     * cache. Both run under syncLock, so the cache is not changed while it is walked.
     */
    private void releaseDecoder(PngDataReader decoder)
    {
        synchronized (this.syncLock)
        {
            Iterator<KeyValuePair<IPartialArgb32PixelLoader, PngDataReader>> iterator = this.loaderCache.iterator();
            if (decoder != null)
            {
                try
                {
                    do
                    {
                        if (!iterator.hasNext())
                            break;
                        KeyValuePair<IPartialArgb32PixelLoader, PngDataReader> pair = iterator.next();
                        if (pair.getValue() == decoder)
                        {
                            // The loop stops right after the first match, so at most one entry is
                            // removed.
                            this.loaderCache.removeItemByKey(pair.getKey());
                            break;
                        }
                    } while (true);
                }
                finally
                {
                    if (TypeHelper.isInstance(iterator, IDisposable.class))
                        ((IDisposable) (iterator)).dispose();
                }

                (decoder).dispose();
            }
            else
            {
                try
                {
                    while (iterator.hasNext())
                    {
                        iterator.next().getValue().dispose();
                    }
                }
                finally
                {
                    if (TypeHelper.isInstance(iterator, IDisposable.class))
                        ((IDisposable) (iterator)).dispose();
                }

                // The cache is cleared only after every reader in it has been disposed.
                this.loaderCache.clear();
            }

        }
    }

    /**
     * Describes the native decoded layout: the header palette, no custom or indexed converters,
     * fallback index 0, and a line size from computeRowSize. The pixel format follows the color
     * type at the header bit depth, except palette images, which always report 8-bit indexed.
     */
    private PngRawDataSettings createRawDataSettings()
    {
        PngRawDataSettings settings = new PngRawDataSettings();
        settings.setColorPalette(header.getPalette());
        settings.setCustomColorConverter(null);
        settings.setFallbackIndex(0);
        settings.setIndexedColorConverter(null);
        settings.setLineSize(header.computeRowSize((int) (header.getHeight() & 0xFFFFFFFFl)));
        int bitDepth = (header.getBitDepth() & 0xFF);
        switch (header.getColorType())
        {
            case 2:
                settings.setPixelDataFormat(PixelDataFormat.getRgb(bitDepth));
                break;
            case 6:
                settings.setPixelDataFormat(PixelDataFormat.getRgba(bitDepth));
                break;
            case 4:
                settings.setPixelDataFormat(PixelDataFormat.getGrayscaleAlpha(bitDepth));
                break;
            case 3:
                settings.setPixelDataFormat(PixelDataFormat.getRgbIndexed8Bpp());
                break;
            case 0:
                settings.setPixelDataFormat(PixelDataFormat.getGrayscale(bitDepth));
                break;
            default:
                throw new PngImageException(unsupportedColorModeMessage,
                    new ArgumentOutOfRangeException(unsupportedColorModeMessage));
        }

        return settings;
    }

    /**
     * Decodes a non-interlaced area with the given reader, in one piece or in vertical slices. The
     * reader position at entry is remembered: if decoding fails after the reader has moved, the
     * reader is released, because a partly consumed reader cannot serve the loader's next request;
     * an untouched reader stays cached.
     */
    private void decodeWithDecoder(final Rectangle bounds, final IPartialRawDataLoader loader, final PngDataReader decoder)
    {
        int pixelsCount = bounds.getWidth() * bounds.getHeight();
        // rowSize takes the header height value and rowsCount the header width value, and both go
        // into the full-size rectangle below.
        int rowSize = (int) this.header.getHeight();
        int rowsCount = (int) this.header.getWidth();
        final long startPosition = decoder.position();

        // Cleared only after every slice succeeds, so any other exit through finally runs the
        // release check.
        boolean releaseDecoder = true;
        final Runnable releaseDecoder0 = new Runnable()
        {
            public void run()
            {
                if (decoder.position() != startPosition)
                    releaseDecoder(decoder);
            }
        };

        try
        {
            // The raw size of the whole image is given to the reader together with each slice's
            // own size.
            int fullRawSize = computeRawDataSize(new Rectangle(0, 0, rowSize, rowsCount));
            // No slicing happens when there is no positive memory limit or when the area holds at
            // most 87040 pixels.
            if ((this.bufferSource.getMemoryLimit() <= 0) || (pixelsCount <= 87040))
                decodeRectangle(bounds, loader, decoder, rowSize, fullRawSize);
            else
            {
                // split processing into several rectangles
                // restrict each rectangle with 87040 pixels.
                int maxBoundHeight = 87040 / bounds.getWidth();
                int currentRow = 0;
                while (currentRow < bounds.getHeight())
                {
                    // The last slice is trimmed to the rows that remain.
                    if (currentRow + maxBoundHeight > bounds.getHeight())
                        maxBoundHeight = bounds.getHeight() - currentRow;
                    // Slices keep the area's x and width and stack downward, so the same reader
                    // consumes them in stream order.
                    Rectangle bounds0 = new Rectangle(bounds.getX(), bounds.getY() + currentRow, bounds.getWidth(), maxBoundHeight);
                    currentRow += maxBoundHeight;
                    decodeRectangle(bounds0, loader, decoder, rowSize, fullRawSize);
                }
            }

            releaseDecoder = false;
        }
        catch (OutOfMemoryError ex1)
        {
            // Memory exhaustion becomes a LimitMemoryException carrying Integer.MAX_VALUE, and
            // arithmetic failure becomes one marked "Buffer overflow" with 4; both run the release
            // check first.
            releaseDecoder0.run();
            throw new LimitMemoryException("Out of memory", ex1, Integer.MAX_VALUE);
        }
        catch (ArithmeticException ex2)
        {
            releaseDecoder0.run();
            throw new LimitMemoryException("Buffer overflow", ex2, 4);
        }
        finally
        {
            if (releaseDecoder)
                releaseDecoder0.run();
        }
    }

    /**
     * Reads the filtered rows of one rectangle into memory and delivers them. A negative computed
     * size means the int product wrapped, and it is rejected with OverflowException before any
     * read.
     */
    private void decodeRectangle(Rectangle bounds, IPartialRawDataLoader loader, PngDataReader decoder, int rowSize, int fullRawSize)
    {
        int rawSize = computeRawDataSize(bounds);
        if (rawSize < 0)
            throw new OverflowException();

        // Each stored row is computeRowSize(rowSize) bytes plus its filter byte; a clone of the
        // bounds is passed.
        byte[] rawData = decoder.readFilteredRows(header.computeRowSize(rowSize) + 1, bounds.Clone(), fullRawSize, rawSize);

        // Once this rectangle reaches the recorded bottomRow, the reader is released and uncached;
        // the rows are already in rawData, so delivery below does not need it.
        if (bounds.getBottom() >= bottomRow)
            releaseDecoder(decoder);

        // RowLoader holds the decoded rows of these bounds and is handed to RegionProcessor with
        // the load options.
        RowLoader rowLoader = new RowLoader(rawData, bounds, header, this.loadOptions, loader, this.bufferSource);
        RegionProcessor.processWithProgress(bounds, rowLoader, this.loadOptions);
    }

    /**
     * Decodes every Adam7 pass in stream order with its own reader, keeping only the pixels whose
     * rows fall within bounds. They are gathered in a contiguous buffer of boundedRowSize by
     * bounds height, or in one StreamContainer per row when useStreams is set, and then passed to
     * the loader row by row or segment by segment.
     */
    private void decodeAdam7(Rectangle bounds, IPartialRawDataLoader loader, boolean useStreams)
    {
        int rowSize = (int) (header.getHeight() & 0xFFFFFFFFl);
        int rowsCount = (int) (header.getWidth() & 0xFFFFFFFFl);
        int boundHeight = bounds.getHeight();
        int bitDepth = header.getBitDepth() & 0xFF;
        int channelsCount = header.getChannelCount();
        // Bits per pixel; for example, 2-bit grayscale gives 2 and 16-bit RGBA gives 64.
        int pixelSpacingExponent = bitDepth * channelsCount;
        // each row is prefixed by its filter-type byte
        int additionalBytesPerRow = 1;
        // Bytes of skipped passes not yet consumed; they are read and discarded in one readRaw
        // call before the next pass that is decoded.
        int skipSize = 0;

        StreamContainer[] scanLineContainers = null;
        int boundedRowSize = header.computeRowSize(bounds.getWidth());
        ByteBuffer2 buffer = null;
        // Thread-local monitor, polled every 100 pass rows so a long decode can be interrupted.
        IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();
        try
        {
            if (useStreams)
                scanLineContainers = new StreamContainer[boundHeight];
            else
                buffer = bufferSource.createByteCollection(new Rectangle(Point.getEmpty(), new Size(boundedRowSize, boundHeight)));

            // This reader is never cached; it is disposed in the finally block once all passes are
            // read.
            PngDataReader decoder = this.createPixelDecoder();
            int outBoundTop = bounds.getTop();
            int outBoundBottom = bounds.getBottom();
            try
            {
                for (int pass = 0; pass < 7; pass++)
                {
                    int passHeight = InterlacePasses.getPassHeight(rowsCount, pass);
                    int passWidth = InterlacePasses.getPassWidth(rowSize, pass);
                    int passLineSize = header.computeRowSize(passWidth);

                    int passLineWithFilterSize = passLineSize + additionalBytesPerRow;
                    // Row step is 1 << startRowPre, and pass row y maps to image row (y <<
                    // startRowPre) + startRow.
                    int startRowPre = InterlacePasses.getRowShift(pass); // log2 of the row step
                    int startRow = InterlacePasses.getStartRow(pass);
                    int startRowStep = 1 << startRowPre;

                    int spacingLog2 = InterlacePasses.getColumnShift(pass);
                    int startCol = InterlacePasses.getStartColumn(pass);
                    // A pass is skipped when the area is shorter than the pass row step and none
                    // of the pass rows falls inside it. For example, with step 8 and start row 0,
                    // bounds top 3 and bottom 6 give 6 - (6 - 0) = 0, and 3 > 0, so the pass is
                    // skipped: its rows 0, 8 and so on miss [3, 6). The pass's whole filtered size
                    // is added to skipSize.
                    if (boundHeight < startRowStep && outBoundTop > (outBoundBottom
                            - ((outBoundBottom % startRowStep) - startRow)))
                    {
                        skipSize += passLineWithFilterSize * passHeight;
                    }
                    else
                    {
                        if (skipSize > 0)
                        {
                            // Discarding pending bytes lines the reader up on the first row of
                            // this pass.
                            decoder.readRaw(skipSize);
                            skipSize = 0;
                        }

                        // Passes with no rows or columns are skipped after the pending bytes are
                        // consumed, which happens for very small images.
                        if (passHeight == 0 || passWidth == 0)
                            continue;

                        // The reader is reset for each pass's line size, bit depth and channel
                        // count before its scanlines are read.
                        decoder.initDecoder(passLineSize, bitDepth, channelsCount);

                        for (int y = 0; y < passHeight; y++)
                        {
                            if (y % 100 == 0 && monitor.isInterrupted())
                                throw new OperationInterruptedException("The operation has been interrupted.");

                            int y1 = (y << startRowPre) + startRow;
                            // Every pass row is read, even outside bounds, so the stream stays in
                            // order for later rows and passes.
                            byte[] scanLine = decoder.readScanline(passLineWithFilterSize);

                            // Only rows in [top, bottom) are kept, indexed from the top of bounds.
                            if (y1 >= outBoundTop && y1 < outBoundBottom)
                            {
                                y1 = y1 - outBoundTop;
                                if (!useStreams)
                                {
                                    // Depth 8 copies whole bytes per channel; any other depth, 16
                                    // included, uses the bit-level copy with pixelSpacingExponent
                                    // bits per pixel.
                                    if (bitDepth == 8)
                                    {
                                        copyPackedPixelsToStream(
                                            passWidth,
                                            spacingLog2,
                                            startCol,
                                            channelsCount,
                                            y1 * boundedRowSize,
                                            bounds,
                                            scanLine,
                                            buffer);
                                    }
                                    else
                                    {
                                        // The destination offset is given in bits, which is the
                                        // row start in bytes times 8.
                                        copyUnpackedBitsToStream(
                                            passWidth,
                                            spacingLog2,
                                            startCol,
                                            pixelSpacingExponent,
                                            y1 * boundedRowSize * 8,
                                            bounds,
                                            scanLine,
                                            buffer);
                                    }
                                }
                                else
                                {
                                    // Row containers are allocated only when a pass first writes
                                    // to that row, each boundedRowSize bytes long.
                                    if (scanLineContainers[y1] == null)
                                        scanLineContainers[y1] = StreamCache.allocate(boundedRowSize);

                                    if (bitDepth == 8)
                                    {
                                        writePixelsToContainer(
                                            passWidth,
                                            spacingLog2,
                                            startCol,
                                            channelsCount,
                                            bounds,
                                            scanLine,
                                            scanLineContainers[y1]);
                                    }
                                    else
                                    {
                                        copyUnpackedBitsToContainer(
                                            passWidth,
                                            spacingLog2,
                                            startCol,
                                            pixelSpacingExponent,
                                            bounds,
                                            scanLine,
                                            scanLineContainers[y1]);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            finally
            {
                // The reader is disposed even when a pass throws or the operation is interrupted.
                decoder.dispose();
            }

            if (useStreams)
            {
                // One scanline array is reused for every row.
                byte[] scanLine = new byte[boundedRowSize];
                Rectangle arg = new Rectangle(bounds.getX(), outBoundTop, bounds.getWidth(), 1);
                for (int ry = 0; ry < boundHeight; ry++)
                {
                    scanLineContainers[ry].setPosition(0);
                    scanLineContainers[ry].getStream().read(scanLine, 0, boundedRowSize);
                    loader.process(
                        arg,
                        scanLine,
                        arg.getLocation(),
                        new Point(arg.getRight(), arg.getBottom()));

                    // Each container is disposed as soon as its row is delivered and then set to
                    // null, so the finally block does not dispose it again.
                    scanLineContainers[ry].dispose();
                    scanLineContainers[ry] = null;
                    arg.setY(arg.getY() + 1);
                }
            }
            else
            {
                int currentHeight = 0;
                {
                    // Buffer mode walks the buffer's segments and delivers each as a rectangle of
                    // the segment's height, stacked downward from bounds.y by currentHeight.
                    Iterator<BufferSegment> segmentIterator = buffer.enumerateAll(true).iterator();
                    try
                    {
                        while (segmentIterator.hasNext())
                        {
                            BufferSegment segment = segmentIterator.next();
                            Rectangle arg = new Rectangle(bounds.getX(), bounds.getY() + currentHeight,
                                                          bounds.getWidth(), segment.bounds.getHeight());
                            loader.process(arg, segment.getBytes(), arg.getLocation(),
                                           new Point(arg.getRight(), arg.getBottom()));
                            currentHeight += segment.bounds.getHeight();
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isInstance(segmentIterator, IDisposable.class))
                            ((IDisposable) (segmentIterator)).dispose();
                    }
                }
            }
        }
        catch (ArithmeticException ex)
        {
            // Arithmetic failure while building or filling buffers is reported as a
            // LimitMemoryException marked "Buffer overflow" with 4.
            throw new LimitMemoryException("Buffer overflow", ex, 4);
        }
        finally
        {
            // Frees any containers still held after an early exit, and the contiguous buffer in
            // every case.
            if (scanLineContainers != null)
            {
                for (StreamContainer container : scanLineContainers)
                {
                    if (container != null)
                        container.dispose();
                }
            }
            if (buffer != null)
                buffer.dispose();
        }
    }

    /**
     * Writes sub-byte pixels into one row's container by read, modify and write, so neighbouring
     * pixels that share a byte are kept. For example, with bpp 2 and writePos 6, shift is 6,
     * destStart 0 and counter ((8 + 7) >> 3) - 0 + 1 = 2, so two bytes are read, the pixel goes in
     * at bit 6 and both bytes are written back. pixelData holds 1 + ceil(bpp / 8) bytes for this
     * span.
     */
    private static void copyUnpackedBitsToContainer(int width, int pixelSpacing, int xStart, int bpp, Rectangle bounds, byte[] scanLine, StreamContainer container)
    {
        byte[] pixelData = new byte[1 + (bpp + 7) / 8];
        int right = bounds.getRight();
        int left = bounds.getLeft();
        for (int x = 0; x < width; x++)
        {
            int loc_x = (x << pixelSpacing) + xStart;
            if (loc_x >= left && loc_x < right)
            {
                int readPos = x * bpp;
                int writePos = (loc_x - left) * bpp;
                int shift = writePos & 7;
                int destStart = writePos >> 3;
                int written = writePos + bpp;
                int counter = ((written + 7) >> 3) - destStart + 1;
                container.setPosition(destStart);
                container.read(pixelData, 0, counter);
                BitCopier.copyBits(scanLine, readPos, pixelData, shift, bpp);
                container.setPosition(destStart);
                container.write(pixelData, 0, counter);
            }
        }
    }

    /**
     * Holds the decoded rows of one rectangle and passes any sub-rectangle of them to the raw-data
     * loader.
     */
    private static class RowLoader implements IPaintable
    {
        private final byte[] rowData;
        private final Rectangle rowBounds = new Rectangle();
        private final IPartialRawDataLoader loader;
        private final PngImageSettings header;
        private final LoadOptions loadOptions;
        private final MemoryManager memoryLimiter;

        public RowLoader(byte[] bs, Rectangle bounds, PngImageSettings header, LoadOptions loadOptions, IPartialRawDataLoader loader, MemoryManager memoryLimiter)
        {
            this.rowData = bs;
            bounds.CloneTo(this.rowBounds);
            this.header = header;
            this.loadOptions = loadOptions;
            this.loader = loader;
            this.memoryLimiter = memoryLimiter;
        }

        @Override
        public void paint(Rectangle bounds)
        {
            // width takes the header height value and height takes the header width value; they
            // are compared with the requested bounds below.
            int width = (int) (header.getHeight() & 0xFFFFFFFFl);
            int height = (int) (header.getWidth() & 0xFFFFFFFFl);
            int boundHeight = bounds.getHeight();
            // A request for the full image at the origin passes the whole decoded array without
            // copying.
            if ((boundHeight == height) && bounds.getWidth() == width && bounds.getX() == 0 && bounds.getY() == 0)
            {
                this.loader.process(
                    bounds,
                    rowData,
                    new Point(bounds.getX(), bounds.getY()),
                    new Point(bounds.getRight(), bounds.getBottom()),
                    loadOptions);
            }
            else
            {
                // Otherwise the requested columns of each row are copied into a packed array.
                // destIndex walks the source rows and sourceIndex walks the output. For a layout
                // where computeRowSize(n) is 3n, rowSize 300, rowBounds.y 2, bounds.y 5 and
                // bounds.x 10 give a start of 3 * 300 + 30 = 930.
                byte[] boundedData = new byte[boundHeight * header.computeRowSize(bounds.getWidth())];

                int rowSize = header.computeRowSize(width);
                int boundedRowSize = header.computeRowSize(bounds.getWidth());
                int destIndex;
                destIndex = (bounds.getY() - this.rowBounds.getY()) * rowSize + header.computeRowSize(bounds.getX());
                int sourceIndex = 0;
                for (int i = 0; i < boundHeight; i++)
                {
                    System.arraycopy(
                        this.rowData,
                        destIndex,
                        boundedData,
                        sourceIndex,
                        boundedRowSize);
                    destIndex = destIndex + rowSize;
                    sourceIndex = sourceIndex + boundedRowSize;
                }

                this.loader.process(
                    bounds,
                    boundedData,
                    new Point(bounds.getX(), bounds.getY()),
                    new Point(bounds.getRight(), bounds.getBottom()),
                    this.loadOptions);
            }

            // Under a positive memory limit, garbage is collected after each paint so the
            // temporary row copies do not build up.
            if (memoryLimiter.getMemoryLimit() > 0)
                memoryLimiter.collectGarbage();
        }
    }
}
