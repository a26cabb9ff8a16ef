/*
 * Decodes a PNG image into pixel rows for a RegionProcessor. The constructor first copies the
 * compressed bytes of every image data chunk into one buffer. loadPartialArgb32Pixels is the ARGB
 * entry point: it picks a converter for the colour type, adds an unpacker for most depths other
 * than 8, and calls loadRawData. loadRawData branches on the header's interlace flag. Flag 0
 * streams rows through decodeInBlocks and decodeRows, using a RasterReader that may be cached per
 * ImageProcessor so that successive partial loads continue one stream. Flag 1 goes through
 * decodePixels, which reads all seven passes and scatters their pixels into one region buffer or
 * into per-row streams.
 */
package com.belvovio.editor.internal.imaging.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks.ImageDataChunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert.Rgb24ToArgbConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert.Rgba32ToArgbConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert.GrayAlpha16ToArgbConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert.GrayToArgbConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert.IndexedToArgbConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert.ByteToPixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interlace.Adam7Interlace;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterio.PixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterio.PixelRawDataSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterio.RasterReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.unpack.UnpackerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BufferStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BitCopier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loading.ClipRegionSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loading.SourceRegionProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.DisposableBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.SizeOverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * Holds the concatenated compressed stream and the header, and serves pixel rows through
 * RawDataProvider. Since isRawDataAvailable reports false, callers go through
 * loadPartialArgb32Pixels or loadRawData, and each call decodes again.
 */
public class PngImage2 extends DisposableBase implements RawDataProvider
{
    
    /**
     * Native format of the image, built once from the header. loadRawData compares a caller's
     * requested format against it to decide whether rows need converting.
     */
    private final PixelRawDataSettings rawDataSettings;
    private final MemoryManager streamFactory;
    /**
     * Guards decodedCache, which loadPartialArgb32Pixels fills and disposeDecoders empties.
     */
    private final Object lock = new Object();
    /**
     * All image data chunks copied end to end. Every RasterReader reads it through its own
     * BufferStream, so readers keep independent positions over one shared buffer.
     */
    private final BytePixelBuffer dataStream;
    /**
     * Maps each ImageProcessor to the reader last used for it, so repeated partial loads with the
     * same options resume where the previous one stopped instead of inflating again from the
     * start.
     */
    private final Dictionary2<ImageProcessor, RasterReader> decodedCache = new Dictionary2<ImageProcessor, RasterReader>();
    /**
     * Bottom row of the region the current load wants. Once a non-interlaced decode reaches it,
     * the reader is disposed and removed from the cache. Holds -1 until loadPartialArgb32Pixels
     * sets it.
     */
    private int flushRow = -1;
    private RasterImageSettings header;
    private final ImageLoadOptions converterState;
    
    /**
     * Copies the listed chunks' bytes into one buffer in list order and keeps the options and
     * memory manager for later decodes. Each chunk's source stream is repositioned, not closed.
     */
    public PngImage2(RasterImageSettings header, ObjectList<ImageDataChunk> passToResize, ImageLoadOptions converterState, MemoryManager streamFactory)
    {
        // The header must be stored before createRawDataSettings, which reads it.
        setHeader(header);
        this.converterState = converterState;
        this.streamFactory = streamFactory;
        this.rawDataSettings = createRawDataSettings();
        // determine the combined size of the data chunks
        int capacity = 0;
        {
            // This first loop only sums chunk lengths, so the buffer can be allocated at exact
            // size; chunks of 8192, 8192 and 1200 bytes give a capacity of 17584.
            Iterator<ImageDataChunk> enumerator = passToResize.iterator();
            try
            {
                while (enumerator.hasNext())
                {
                    ImageDataChunk dataChunk = enumerator.next();
                    capacity += dataChunk.getLength();
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) ((Disposable)enumerator).dispose();
            }
        }
        
        // combine data blocks
        this.dataStream = this.streamFactory.allocateByteCollection((long)capacity);
        {
            // Writing starts at position 0 of dataStream, so each chunk's bytes follow the
            // previous chunk's directly.
            BufferStream buffer = new BufferStream(this.dataStream);
            try
            {
                buffer.setPosition(0L);
                {
                    Iterator<ImageDataChunk> enumerator = passToResize.iterator();
                    try
                    {
                        while (enumerator.hasNext())
                        {
                            ImageDataChunk dataChunk = enumerator.next();
                            // Each chunk records where its bytes sit in its source stream; seeking
                            // there first makes readInto copy exactly that chunk's payload.
                            dataChunk.getStream().setPosition(dataChunk.getOffset());
                            buffer.readInto(dataChunk.getStream(), dataChunk.getLength());
                        }
                    }
                    finally
                    {
                        ((Disposable)enumerator).dispose();
                    }
                }
            }
            finally
            {
                buffer.dispose();
            }
        }
    }
    
    /**
     * Scatters one decoded pass row into a destination row. Pass pixel x goes to image column (x
     * << pixelStepLevel) + phaseX, and only columns inside [left, right) of dstArea are copied,
     * shifted so that left becomes 0. offset is the byte start of the destination row. With
     * pixelStepLevel 3, phaseX 4 and left 10, pass pixel 1 lands at column 12 and is written 2
     * pixels into the row.
     */
    private static void copyPassPixels(int passWidth, int pixelStepLevel, int phaseX, int bytesPerPixel, int offset, Rectangle2 dstArea, byte[] srcRow, ByteRasterBuffer resultBuffer)
    {
        int left = dstArea.getLeft();
        int right = dstArea.getRight();
        for (int x = 0; x < passWidth; x++)
        {
            int dstX = (x << pixelStepLevel) + phaseX;
            if (dstX >= left && dstX < right)
                BytePixelBuffer.copyBuffer(srcRow, (long)x * bytesPerPixel, resultBuffer, (long)offset + (long)(dstX - left) * bytesPerPixel, bytesPerPixel);
        }
    }
    
    /**
     * Same column mapping as copyPassPixels, but it writes into a per-row stream by seeking to
     * each pixel's byte position, so positions are relative to the row start.
     */
    private static void writePassBytes(int passWidth, int pixelStepLevel, int phaseX, int bytesPerPixel, Rectangle2 dstArea, byte[] srcRow, StreamContainer resultBuffer)
    {
        int right = dstArea.getRight();
        int left = dstArea.getLeft();
        for (int x = 0; x < passWidth; x++)
        {
            int dstX = (x << pixelStepLevel) + phaseX;
            if (dstX >= left && dstX < right)
            {
                resultBuffer.setPosition((long)(dstX - left) * bytesPerPixel);
                resultBuffer.write(srcRow, x * bytesPerPixel, bytesPerPixel);
            }
        }
    }
    
    /**
     * Bit-level form of copyPassPixels for depths other than 8. Source and destination positions
     * are in bits, and offset is the destination row start in bits, which the caller passes as row
     * bytes times 8. At 2 bits per pixel, pass pixel 3 starts at source bit 6.
     */
    private static void copyPassPixelsBits(int passWidth, int pixelStepLevel, int phaseX, int bitsPerPixel0, int offset, Rectangle2 dstArea, byte[] srcRow, ByteRasterBuffer resultBuffer)
    {
        int left = dstArea.getLeft();
        int right = dstArea.getRight();
        for (int x = 0; x < passWidth; x++)
        {
            int dstX = (x << pixelStepLevel) + phaseX;
            if (dstX >= left && dstX < right)
                BitCopier.copyBits(srcRow, x * bitsPerPixel0, resultBuffer, offset + (dstX - left) * bitsPerPixel0, bitsPerPixel0);
        }
    }
    
    public RasterImageSettings getHeader()
    {
        return this.header;
    }
    
    private void setHeader(RasterImageSettings value)
    {
        this.header = value;
    }
    
    /**
     * Always false: pixels exist only as compressed data, so each request decodes.
     */
    @Override
    public boolean isRawDataAvailable()
    {
        return false;
    }
    
    @Override
    public RawDataSettings2 getRawDataSettings()
    {
        return this.rawDataSettings;
    }
    
    /**
     * Records the row at which a non-interlaced decode may release its reader. That row is the
     * bottom of a clip region if options provide one, else the bottom of a source region, else the
     * full image height from getDataLength. For interlace flag 0 it attaches a cached or new
     * reader to fresh settings, then chooses a row converter and hands everything to loadRawData.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle2 bounds, ImageProcessor options)
    {
        ClipRegionSource clipping = TypeHelper.asType(options, ClipRegionSource.class);
        if (clipping != null)
        {
            this.flushRow = clipping.getRegion().getBottom();
        }
        else
        {
            SourceRegionProvider crop = TypeHelper.asType(options, SourceRegionProvider.class);
            if (crop != null)
                this.flushRow = crop.getRegion().getBottom();
            else
                this.flushRow = (int)(this.header.getDataLength() & 0xFFFFFFFFL);
        }
        // Fresh settings on each call, so the reader attached below belongs to this call only.
        // Their format equals rawDataSettings, so loadRawData adds no format conversion.
        PixelRawDataSettings settings = createRawDataSettings();
        if ((this.header.getCompressionFlag()& 0xFF) == 0)
        {
            RasterReader obj;
            // Lookup and insertion happen under one lock, so two loads with the same options
            // cannot each create and cache a reader.
            synchronized (this.lock)
            {
                if (!this.decodedCache.containsKey(options))
                {
                    obj = createZlibStream();
                    this.decodedCache.addItem(options, obj);
                }
                else
                {
                    obj = this.decodedCache.get_Item(options);
                }
            }
            
            settings.setReader(obj);
        }
        final ByteToPixelConverter colorReader = createColorReader(options);
        
        // 8-bit samples feed the colour converter directly, as do 16-bit samples when options is
        // an IndexedImage. Every other depth goes through an unpacker built for that depth and for
        // whether the colour type is 3 (palette), which expands samples before conversion.
        int bitDepth = this.header.getBitDepth() & 0xFF;
        if (bitDepth == 8 || (bitDepth == 16 && TypeHelper.isInstanceOf(options, IndexedImage.class)))
            loadRawData(bounds, settings, colorReader);
        else
            loadRawData(bounds, settings, UnpackerFactory.create(bitDepth, this.header.getColorType() == 3, colorReader));
    }
    
    /**
     * Picks the converter for the PNG colour type: 0 grayscale, 2 RGB, 3 palette (also given the
     * header's palette), 4 grayscale with alpha, 6 RGBA. Any other value throws ImageException, so
     * the result is never null.
     */
    private ByteToPixelConverter createColorReader(ImageProcessor options)
    {
        ByteToPixelConverter pixelReader = null;
        switch (this.header.getColorType())
        {
            case 0:
                pixelReader = new GrayToArgbConverter(options, this.header);
                break;
            case 2:
                pixelReader = new Rgb24ToArgbConverter(options, this.header);
                break;
            case 3:
                pixelReader = new IndexedToArgbConverter(options, this.header.getPalette(), this.header);
                break;
            case 4:
                pixelReader = new GrayAlpha16ToArgbConverter(options, this.header);
                break;
            case 6:
                pixelReader = new Rgba32ToArgbConverter(options, this.header);
                break;
            default:
                throw new ImageException("Unsupported color mode.", new ArgumentOutOfRangeException("Unsupported color mode."));
        }
        return pixelReader;
    }
    
    /**
     * Decodes the rows covering bounds and feeds them to rowProcessor. If the requested settings
     * differ from the native format in pixel format, bits per pixel or channel count, rowProcessor
     * is first wrapped in a PixelConverter so it receives converted rows. The header's interlace
     * flag then picks the path: 0 streams rows through decodeInBlocks, 1 assembles the seven
     * passes in decodePixels, and other values throw ArgumentFormatException.
     */
    @Override
    public void loadRawData(Rectangle2 bounds, RawDataSettings2 settings, RegionProcessor rowProcessor)
    {
        final RawDataSettings2 options = getRawDataSettings();
        final RasterImageSettings header = this.header;
        PixelDataFormat format = options.getPixelDataFormat();
        PixelDataFormat sourceFormat = settings.getPixelDataFormat();
        if (format.getPixelFormat() != sourceFormat.getPixelFormat() || format.getBitsPerPixel() != sourceFormat.getBitsPerPixel() || format.getChannelsCount() != sourceFormat.getChannelsCount())
        {
            Object converterState = null;
            if (this.converterState != null)
                converterState = this.converterState.getData();
            
            // The source side is sized from the full image width and its row length, the
            // destination side from bounds. The destination row length is bounds width times bits
            // per pixel divided by 8 in integer arithmetic. Converter state from the load options
            // is passed through when present.
            final ColorConverterBase converter = PixelConverterFactory.create((int)(header.getBufferOffset() & 0xFFFFFFFFL), bounds.getHeight(), this.header.getRowByteCount((int)(this.header.getBufferOffset() & 0xFFFFFFFFL)), header.getPalette(), format, bounds, settings.getColorPalette(), sourceFormat, bounds.getWidth() * sourceFormat.getBitsPerPixel() / 8, settings.getDitheringMethod(), settings.getIndexedColorConverter(), settings.getCustomColorConverter(), settings.getFallbackIndex(), converterState
            );
            final RegionProcessor converting = new PixelConverter(converter, rowProcessor);
            rowProcessor = converting;
        }
        
        
        switch (header.getCompressionFlag())
        {
            case 0:
                // A reader attached by loadPartialArgb32Pixels is reused, so its position carries
                // across calls. Callers passing other settings get a fresh reader that starts at
                // the beginning of the data.
                PixelRawDataSettings pixelRawSettings = TypeHelper.asType(settings, PixelRawDataSettings.class);
                RasterReader reader = null;
                if (pixelRawSettings != null && pixelRawSettings.getReader() != null)
                    reader = pixelRawSettings.getReader();
                else
                    reader = createZlibStream();
                
                decodeInBlocks(bounds, rowProcessor, reader);
                break;
            // The first attempt uses one region buffer for all rows. On OutOfMemoryError it is
            // retried with per-row streams, and a second failure retries that mode once more. A
            // third failure is reported as ArgumentFormatException. decodePixels frees its buffers
            // in its finally block before each retry.
            case 1:
                try
                {
                    decodePixels(bounds, rowProcessor, false);
                }
                catch (OutOfMemoryError firstError)
                {
                    try
                    {
                        decodePixels(bounds, rowProcessor, true);
                    }
                    catch (OutOfMemoryError secondError)
                    {
                        try
                        {
                            decodePixels(bounds, rowProcessor, true);
                        }
                        catch (OutOfMemoryError ex)
                        {
                            throw new ArgumentFormatException("PNG decoder out of memory.", ex);
                        }
                        
                    }
                    
                }
                
                
                break;
            default:
                throw new ArgumentFormatException(StringUtils.format("This interlace {0} method is not supported yet.", new Object[]{Byte.valueOf(this.header.getCompressionFlag())}), new NotSupportedException());
        }
    }
    
    /**
     * Disposes every cached reader before the shared buffer they read from, then lets the base
     * class finish.
     */
    @Override
    protected void releaseManagedResources()
    {
        disposeDecoders(null);
        this.dataStream.dispose();
        super.releaseManagedResources();
    }
    
    /**
     * Each call returns a new reader over the concatenated data, so decoding always starts from
     * the beginning of the compressed stream, independent of other readers.
     */
    private RasterReader createZlibStream()
    {
        Stream2 stream = new BufferStream(this.dataStream);
        // skip the two-byte zlib header
        stream.seek(2L, 0);
        return new RasterReader(stream, this.header);
    }
    
    /**
     * Computes how many inflated bytes a region needs, where each scanline holds its row bytes
     * plus one filter-type byte. For flag 0 this is (row bytes for the full width + 1) times
     * bounds height; if getRowByteCount gives 300, ten rows need 3010 bytes. For flag 1 it sums
     * pass height times (pass row bytes + 1) over seven passes, with pass sizes from the full
     * width and bounds height.
     */
    private int getDecompressedSize(Rectangle2 bounds)
    {
        final RasterImageSettings f = this.header;
        int xStart = (int)(f.getBufferOffset() & 0xFFFFFFFFL);
        
        int yCount = bounds.getHeight();
        if ((f.getCompressionFlag()& 0xFF) == 0)
            // non-interlaced
            return (this.header.getRowByteCount(xStart) + 1) * yCount;
        
        if ((f.getCompressionFlag()& 0xFF) == 1)
        {
            // interlaced
            int result = 0;
            for (int pass = 0; pass < 7; pass++)
            {
                int passWidth = Adam7Interlace.alignLevel(xStart, pass);
                int passHeight = Adam7Interlace.alignLevelEven(yCount, pass);
                result += passHeight * (this.header.getRowByteCount(passWidth) + 1);
            }
            
            return result;
        }
        else
            throw new ArgumentFormatException("Interlace not supported.", new ImageException(StringUtils.format("Interlace {0} method is not supported.", new Object[]{Byte.valueOf(f.getCompressionFlag())})));
    }
    
    /**
     * Runs under the lock. Given a reader, it removes the first cache entry holding that exact
     * instance, stops iterating right after the removal, and disposes the reader whether or not it
     * was cached. Given null, it disposes every cached reader and clears the cache.
     */
    private void disposeDecoders(RasterReader reader)
    {
        {
            synchronized (this.lock)
            {
                Iterator<KeyValuePair<ImageProcessor, RasterReader>> dictionaryIterator = this.decodedCache.iterator();
                {
                    if (reader != null)
                    {
                        try
                        {
                            while (dictionaryIterator.hasNext())
                            {
                                KeyValuePair<ImageProcessor, RasterReader> current = dictionaryIterator.next();
                                if (current.getValue() == reader)
                                {
                                    this.decodedCache.removeItemByKey(current.getKey());
                                    break;
                                }
                            }
                        }
                        finally
                        {
                            if (TypeHelper.isInstanceOf(dictionaryIterator, Disposable.class)) ((Disposable)dictionaryIterator).dispose();
                        }
                        
                        reader.dispose();
                    }
                    else
                    {
                        try
                        {
                            while (dictionaryIterator.hasNext())
                            {
                                dictionaryIterator.next().getValue().dispose();
                            }
                        }
                        finally
                        {
                            if (TypeHelper.isInstanceOf(dictionaryIterator, Disposable.class)) ((Disposable)dictionaryIterator).dispose();
                        }
                        this.decodedCache.clear();
                    }
                }
            }
        }
    }
    
    /**
     * Describes the native layout: the palette, the line size for the full width, and a pixel
     * format chosen by colour type at the header's bit depth. Colour type 3 always reports 8-bit
     * indexed, and unknown colour types throw ImageException.
     */
    private PixelRawDataSettings createRawDataSettings()
    {
        final RasterImageSettings f = this.header;
        PixelRawDataSettings result = new PixelRawDataSettings();
        result.setColorPalette(f.getPalette());
        result.setCustomColorConverter(null);
        result.setFallbackIndex(0);
        result.setIndexedColorConverter(null);
        result.setLineSize(this.header.getRowByteCount((int)(this.header.getBufferOffset() & 0xFFFFFFFFL)));
        int bitDepth = this.header.getBitDepth() & 0xFF;
        switch (f.getColorType())
        {
            case 0:
                result.setPixelDataFormat(PixelDataFormat.getGrayscale(bitDepth));
                break;
            case 2:
                result.setPixelDataFormat(PixelDataFormat.getRgb(bitDepth));
                break;
            case 3:
                result.setPixelDataFormat(PixelDataFormat.getRgbIndexed8Bpp());
                break;
            case 4:
                result.setPixelDataFormat(PixelDataFormat.getGrayscaleAlpha(bitDepth));
                break;
            case 6:
                result.setPixelDataFormat(PixelDataFormat.getRgba(bitDepth));
                break;
            default:
                throw new ImageException("Unsupported color mode.", new ArgumentOutOfRangeException("Unsupported color mode."));
        }
        
        return result;
    }
    
    /**
     * Inflates the scanlines for source in one call and passes them to Argb32Loader through a
     * PixelRowProcessor. scanLineBlockSize is computed for the whole image, decompressedSize for
     * source alone.
     */
    private void decodeRows(Rectangle2 source, RegionProcessor rowProcessor, final RasterReader reader, int xStart, int scanLineBlockSize)
    {
        // decompress PNG flate stream
        int decompressedSize = getDecompressedSize(source);
        // A negative size means the int arithmetic in getDecompressedSize wrapped.
        if (decompressedSize < 0)
            throw new OverflowException();
        
        // Length of one stored scanline for the full width, including its filter byte.
        int passWidth = this.header.getRowByteCount(xStart) + 1;
        byte[] pixelData = reader.readRows(passWidth, source.Clone(), scanLineBlockSize, decompressedSize);
        // Once the requested region's last row has been read, the reader is removed from the cache
        // and disposed, so the next load with the same options begins a new stream.
        if (source.getBottom() >= this.flushRow)
            disposeDecoders(reader);
        
        Rectangle2 dctLoadingRect = source;
        
        RegionHandler rowLoader = new PixelRowProcessor(pixelData, dctLoadingRect, this.header, this.converterState, rowProcessor, this.streamFactory);
        
        Argb32Loader.load(source, rowLoader, this.converterState);
    }
    
    /**
     * RegionHandler that cuts regions out of an inflated band of full-width rows and forwards them
     * to the row processor. source is copied, so later changes to the caller's rectangle do not
     * move the band's origin.
     */
    private static class PixelRowProcessor implements RegionHandler
    {
        
        private final byte[] pixelData;
        private final Rectangle2 sourceRect = new Rectangle2();
        private final RasterImageSettings header;
        private final ImageLoadOptions converterState;
        private final RegionProcessor rowProcessor;
        private final MemoryManager streamFactory;
        
        public PixelRowProcessor(byte[] pixelData0, Rectangle2 source, RasterImageSettings header, ImageLoadOptions converterState, RegionProcessor rowProcessor, MemoryManager streamFactory)
        {
            this.pixelData = pixelData0;
            source.CloneTo(this.sourceRect);
            this.header = header;
            this.converterState = converterState;
            this.rowProcessor = rowProcessor;
            this.streamFactory = streamFactory;
        }
        
        /**
         * A region equal to the whole image is passed on as the inflated array itself; any other
         * region is copied row by row into a new array. Rows in pixelData have a stride of
         * getRowByteCount(width) and begin at sourceRect's top, so copying starts at (region.y -
         * sourceRect.y) * stride + getRowByteCount(region.x). At 3 bytes per pixel, width 100,
         * region x 10, y 5, width 20 and band top 0, it starts at 1530 and copies 60 bytes per
         * row.
         */
        @Override
        public void handleRegion(Rectangle2 region)
        {
            int width = (int)(this.header.getBufferOffset() & 0xFFFFFFFFL);
            int height = (int)(this.header.getDataLength() & 0xFFFFFFFFL);
            int bytesH = region.getHeight();
            if (bytesH == height && region.getWidth() == width && region.getX() == 0 && region.getY() == 0)
            {
                this.rowProcessor.process(region, this.pixelData, new Point2(region.getX(), region.getY()), new Point2(region.getRight(), region.getBottom()), this.converterState
                );
            }
            else
            {
                // copy the requested sub-rectangle out of the decoded rows
                byte[] pixels = new byte[bytesH * this.header.getRowByteCount(region.getWidth())];
                int xyLoader = 0;
                int srcStart = this.header.getRowByteCount(width);
                int dstStart = this.header.getRowByteCount(region.getWidth());
                xyLoader += (region.getY() - this.sourceRect.getY()) * srcStart + this.header.getRowByteCount(region.getX());
                for (int srcIndex = 0, dstIndex = 0; srcIndex < bytesH; srcIndex++)
                {
                    System.arraycopy(this.pixelData, xyLoader, pixels, dstIndex, dstStart);
                    xyLoader += srcStart;
                    dstIndex += dstStart;
                }
                this.rowProcessor.process(region, pixels, new Point2(region.getX(), region.getY()), new Point2(region.getRight(), region.getBottom()), this.converterState
                );
            }
            
            // Memory is reclaimed after each region, but only when the manager has a positive
            // effective limit.
            if (this.streamFactory.getEffectiveMemoryLimit() > 0)
                this.streamFactory.collectIfLowMemory();
        }
    }
    
    // interlaced decode
    
    private void decodePixels(final Rectangle2 bounds, RegionProcessor processor, boolean paletteSource)
    {
        // Decodes an interlaced image. One reader reads the seven passes in stream order, each
        // pass row inside bounds is scattered into the result, and the assembled rows then go to
        // processor. With paletteSource false the result is one region buffer of bounds height.
        // With true it is one lazily created stream per row, the lower-memory mode used after
        // OutOfMemoryError. xStart0 and yStart0 are the full image width and height.
        final int xStart0 = (int)(this.header.getBufferOffset() & 0xFFFFFFFFL);
        final int yStart0 = (int)(this.header.getDataLength() & 0xFFFFFFFFL);
        int yCount = bounds.getHeight();
        final int bitDepth = this.header.getBitDepth() & 0xFF;
        
        final int passCount = 7;
        // Holds the header's channel count; at bit depth 8 this equals bytes per pixel, which is
        // how copyPassPixels and writePassBytes use it.
        final int bitsPerComponent = this.header.getChannelCount();
        // Bits per pixel: depth 2 with one channel gives 2, depth 16 with four channels gives 64.
        final int bitsPerPixel0 = bitDepth * bitsPerComponent;
        
        int resultSize = 0;
        // Bytes per destination row for the bounds width; the bit copies use it times 8 as a row
        // offset in bits.
        int resultSizeBytes = this.header.getRowByteCount(bounds.getWidth());
        BytePixelBuffer resultBuffer = null;
        StreamContainer[] resultStreams = null;
        // Cancellation flag of the current thread, polled every 100 rows below.
        CancelFlag cancel = ThreadCancelFlag.getCurrent();
        try
        {
            if (paletteSource)
            {
                resultStreams = new StreamContainer[yCount];
            }
            else
            {
                resultBuffer = this.streamFactory.allocateByteRegion(new Rectangle2(Point2.getEmpty(), new Size2(resultSizeBytes, yCount)));
            }
            
            RasterReader reader = createZlibStream();
            final int boundsYStart = bounds.getTop();
            final int boundsYEnd = bounds.getBottom();
            try
            {
                for (int pass = 0; pass < passCount; pass++)
                {
                    // ys and xs are the pass's row and column counts, computed from the full image
                    // size. pixelStepLevel with phaseShiftY maps a pass row to an image row, and
                    // pixelStepX with phaseShiftX maps a pass column to an image column.
                    int ys = Adam7Interlace.alignLevelEven(yStart0, pass);
                    int xs = Adam7Interlace.alignLevel(xStart0, pass);
                    int xsBytes = this.header.getRowByteCount(xs);
                    int srcRowSize = xsBytes + 1;
                    int pixelStepLevel = Adam7Interlace.getLevelShiftEven(pass);
                    int phaseShiftY = Adam7Interlace.getPhaseBitInverse(pass);
                    int pixelStepX = Adam7Interlace.getLevelShift(pass);
                    int phaseShiftX = Adam7Interlace.getPhaseBit(pass);
                    
                    int ysMul = 1 << pixelStepLevel;
                    // We can optimize and read data as one raw block
                    if (yCount < ysMul && boundsYStart > boundsYEnd - (boundsYEnd % ysMul - phaseShiftY))
                    {
                        // no row of this pass falls into the bounds, so its data is skipped
                        resultSize += srcRowSize * ys;
                    }
                    else
                    {
                        // Bytes of skipped passes are consumed in one readRaw before this pass, so
                        // the stream lines up with this pass's first scanline.
                        if (resultSize > 0)
                        {
                            reader.readRaw(resultSize);
                            resultSize = 0;
                        }
                        
                        // A pass with no rows or columns has no scanlines in the stream, so
                        // nothing is read for it.
                        if (ys == 0 || xs == 0)
                            continue;
                        
                        // The predictor is reset for each pass because pass rows have their own
                        // length, and a pass's first row has no earlier row of that pass to filter
                        // against.
                        reader.initPredictor(xsBytes, bitDepth, bitsPerComponent);
                        for (int y = 0; y < ys; y++)
                        {
                            if (y % 100 == 0 && cancel.isCancelled())
                                throw new OperationInterruptedException("The operation has been interrupted.");
                            int srcY = (y << pixelStepLevel) + phaseShiftY;
                            // Every scanline is read even when it lies outside bounds, which keeps
                            // the stream aligned and the predictor's previous row current.
                            byte[] srcRow = reader.readScanline(srcRowSize);
                            if (srcY < boundsYStart || srcY >= boundsYEnd)
                                continue;
                            
                            int dstY = srcY - boundsYStart;
                            if (!paletteSource)
                            {
                                if (bitDepth == 8)
                                    copyPassPixels(xs, pixelStepX, phaseShiftX, bitsPerComponent, dstY * resultSizeBytes, bounds, srcRow, resultBuffer);
                                else
                                    copyPassPixelsBits(xs, pixelStepX, phaseShiftX, bitsPerPixel0, dstY * resultSizeBytes * 8, bounds, srcRow, resultBuffer);
                            }
                            else
                            {
                                // Each row stream is created on first write, sized to one
                                // destination row.
                                if (resultStreams[dstY] == null)
                                    resultStreams[dstY] = StreamCache.createStream((long)resultSizeBytes);
                                
                                if (bitDepth == 8)
                                    writePassBytes(xs, pixelStepX, phaseShiftX, bitsPerComponent, bounds, srcRow, resultStreams[dstY]);
                                else
                                    writePassBits(xs, pixelStepX, phaseShiftX, bitsPerPixel0, bounds, srcRow, resultStreams[dstY]);
                            }
                        }
                    }
                }
            }
            finally
            {
                // This reader was created here rather than taken from the cache, so it is disposed
                // once the passes are read, even on error.
                reader.dispose();
            }
            // Per-row mode: each row is read back into one reused array and sent as a one-row
            // rectangle, and its stream is freed right away.
            if (paletteSource)
            {
                byte[] sourceRow = new byte[resultSizeBytes];
                Rectangle2 rect = new Rectangle2(bounds.getX(), boundsYStart, bounds.getWidth(), 1);
                for (int y = 0; y < yCount; y++)
                {
                    resultStreams[y].setPosition(0L);
                    resultStreams[y].getStream().read(sourceRow, 0, resultSizeBytes);
                    processor.process(rect, sourceRow, rect.getLocation(), new Point2(rect.getRight(), rect.getBottom()));
                    resultStreams[y].dispose();
                    resultStreams[y] = null;
                    rect.setY(rect.getY() + 1);
                }
            }
            else
            {
                
                // Buffer mode: the buffer yields bands of rows, and each band's height advances
                // resY, so consecutive bands map to consecutive image rows starting at bounds.y.
                int resY = 0;
                Iterator<ArraySegment<Byte>> rowEnumerator = resultBuffer.getRows(true).iterator();
                try
                {
                    while (rowEnumerator.hasNext())
                    {
                        final ArraySegment row = rowEnumerator.next();
                        Rectangle2 resBounds = new Rectangle2(bounds.getX(), bounds.getY() + resY, bounds.getWidth(), row.stateCopy.getHeight());
                        
                        processor.process(resBounds, row.getBytes(), resBounds.getLocation(), new Point2(resBounds.getRight(), resBounds.getBottom()));
                        resY += row.stateCopy.getHeight();
                    }
                }
                finally
                {
                    if (TypeHelper.isInstanceOf(rowEnumerator, Disposable.class)) ((Disposable)rowEnumerator).dispose();
                }
            }
        }
        catch (ArithmeticException ex)
        {
            // Arithmetic errors from size or offset computations are reported as
            // SizeOverflowException.
            throw new SizeOverflowException("Buffer overflow", ex, 4);
        }
        finally
        {
            // Releases any remaining row streams or region buffer, on success or failure, before a
            // caller's retry.
            if (resultStreams != null)
            {
                for (StreamContainer stream : resultStreams)
                {
                    if (stream != null)
                        stream.dispose();
                }
            }
            
            if (resultBuffer != null)
            {
                resultBuffer.dispose();
            }
        }
    }
    
    /**
     * Bit-level form of writePassBytes, using read-modify-write. For each pixel in range it reads
     * the bytes spanning the destination bits plus one more into temp, copies the pixel's bits at
     * offset dstPos % 8, and writes the bytes back, so neighbours sharing a byte keep their bits.
     * At 2 bits per pixel and 5 columns from left, dstPos is 10, the start byte is 1, the bit
     * offset is 2 and tempLength is 2.
     */
    private static void writePassBits(int passWidth, int pixelStepLevel, int phaseX, int bitsPerPixel0, Rectangle2 dstArea, byte[] srcRow, StreamContainer resultStream)
    {
        byte[] temp = new byte[1 + (bitsPerPixel0 + 7) / 8];
        int right = dstArea.getRight();
        int left = dstArea.getLeft();
        for (int x = 0; x < passWidth; x++)
        {
            int dstX = (x << pixelStepLevel) + phaseX;
            if (dstX >= left && dstX < right)
            {
                int srcPos = x * bitsPerPixel0;
                int dstPos = (dstX - left) * bitsPerPixel0;
                int dstEndPos = dstPos + bitsPerPixel0;
                int dstPosBytes = dstPos / 8;
                int tempLength = ((dstEndPos + 7) / 8) - dstPosBytes + 1;
                resultStream.setPosition(dstPosBytes);
                resultStream.read(temp, 0, tempLength);
                BitCopier.copyBits(srcRow, srcPos, temp, dstPos % 8, bitsPerPixel0);
                resultStream.setPosition(dstPosBytes);
                resultStream.write(temp, 0, tempLength);
            }
        }
    }
    
    /**
     * Decodes a non-interlaced image from reader, which may be the cached one and may already be
     * past earlier rows. With a positive memory limit, large requests are split into bands of at
     * most 87040 pixels' worth of full rows. Each band is decoded in order by decodeRows with the
     * same reader, so the stream advances band by band. On failure a moved reader is discarded, so
     * a later call with the same options does not resume from a partly read position.
     */
    private void decodeInBlocks(final Rectangle2 bounds, RegionProcessor processor, final RasterReader reader)
    {
        final int pixelCount = bounds.getWidth() * bounds.getHeight();
        final int xStart0 = (int)this.header.getBufferOffset();
        final int yStart0 = (int)this.header.getDataLength();
        // Position before decoding, used to tell whether the reader advanced.
        final long oldPos = reader.getPosition();
        
        // releases the reader when decoding has moved its position
        Runnable oldStreamPatch = new Runnable()
        {
            @Override
            public void run()
            {
                if (reader.getPosition() != oldPos)
                {
                    disposeDecoders(reader);
                }
            }
        };
        // Stays true unless every band decoded, so the finally block also handles exceptions not
        // caught below.
        boolean decodeEnded = true;
        try
        {
            // Inflated size of the whole image, passed to readRows with every band.
            int scanLineBlockSize = getDecompressedSize(new Rectangle2(0, 0, xStart0, yStart0));
            if (this.streamFactory.getEffectiveMemoryLimit() > 0 && pixelCount > 87040)
            {
                // Rows per band: width 1000 and height 500 give 500000 pixels and so bands of 87
                // rows; five bands cover 435 rows and a sixth takes the last 65.
                int scanLinesLimit = Math.max(1, 87040 / bounds.getWidth());
                int lineProcessed = 0;
                while (lineProcessed < bounds.getHeight())
                {
                    int linesPart = scanLinesLimit;
                    // The last band is trimmed to the rows that remain.
                    if (linesPart + lineProcessed > bounds.getHeight())
                    {
                        linesPart = bounds.getHeight() - lineProcessed;
                    }
                    Rectangle2 chunkRect = new Rectangle2(bounds.getX(), bounds.getY() + lineProcessed, bounds.getWidth(), linesPart);
                    lineProcessed += linesPart;
                    decodeRows(chunkRect, processor, reader, xStart0, scanLineBlockSize);
                }
            }
            else
            {
                decodeRows(bounds, processor, reader, xStart0, scanLineBlockSize);
            }
            decodeEnded = false;
        }
        catch (OutOfMemoryError ex)
        {
            oldStreamPatch.run();
            // OutOfMemoryError is rethrown as SizeOverflowException after a moved reader is
            // discarded.
            throw new SizeOverflowException("Out of memory", ex, Integer.MAX_VALUE);
        }
        catch (ArithmeticException ex)
        {
            oldStreamPatch.run();
            throw new SizeOverflowException("Buffer overflow", ex, 4);
        }
        finally
        {
            if (decodeEnded)
                oldStreamPatch.run();
        }
    }
}
