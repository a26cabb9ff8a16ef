package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.codec2.ChunkReader;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.codec2.ImageCodec2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.PixelConverter;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowSink;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.DeflateException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OverflowException;

/**
 * Base class for loading images.
 * 
 */
public abstract class ImageBase extends RegionProcessor implements ImageCodec2
{
    /**
     * Until a loader replaces it, this source calls back into the owner and yields
     * background-filled pixel buffers and zeroed raw buffers.
     */
    private ImageCodec2 source = new DefaultImageSource(this);
    private ChunkReader palette;
    private PixelConverter colorMap;
    private int depth;

    protected ImageBase()
    {
    }

    protected ImageBase(FilterSource colorModel)
    {
        super(colorModel);
    }

    /**
     * Color palette for palettized codecs.
     */
    public ChunkReader getPalette()
    {
        return palette;
    }

    /**
     * Returns the color map.
     */
    public PixelConverter getColorMap()
    {
        return colorMap;
    }

    /**
     * Returns image pixel depth.
     */
    public int getDepth()
    {
        return depth;
    }

    /**
     * Returns image header metadata.
     */
    @Override
    public RawDataSettings2 getHeader()
    {
        // Changes the header the source returns. DefaultImageSource builds a new header on each
        // call, so nothing is shared between callers there.
        RawDataSettings2 header = source.getHeader();
        header.setPalette(palette);
        header.setWidth(depth);
        header.setColorMap(colorMap);
        return header;
    }

    /**
     * Returns default pixel format.
     */
    public PixelFormat2 getDefaultPixelFormat()
    {
        return PixelFormat2.rgbIndexed1Bpp();
    }

    /**
     * Determines whether codec ready to decode.
     * 
     * @return <c>true</c> if reader ready to decode, otherwise <c>false</c>.
     */
    @Override
    public boolean isReady()
    {
        this.throwIfDisposed();
        return this.source.isReady();
    }

    /**
     * Checks if current image is paletted.
     * 
     * @return true if an image is paletted.
     */
    public boolean isPaletted()
    {
        return false;
    }

    /**
     * Does nothing by default.
     * 
     * @param disposing The disposing flag.
     */
    public void disposeInternal(boolean disposing)
    {
    }

    /**
     * Returns a value indicating the number of color entries in the palette that
     * are used by the image.
     * 
     * @return A value indicating the number of color entries in the palette that
     * are used by the image.
     */
    public int getPaletteSize()
    {
        return 0;
    }

    /**
     * Gets the source.
     * 
     * @return The source.
     */
    public ImageCodec2 getSource()
    {
        return this.source;
    }

    /**
     * Sets the source.
     * 
     * @param value The source.
     */
    public void setSource(ImageCodec2 value)
    {
        // Null is rejected. Setting the current source again is a no-op, so it is not disposed
        // while still in use.
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        if (value != this.source)
        {
            // The replaced source is disposed here. Callers must not use it after replacing it.
            IDisposable tempObj = TypeHelper.tryCast(this.source, IDisposable.class);
            if (tempObj != null)
            {
                tempObj.dispose();
            }

            this.source = value;
        }
    }
    
    /**
     * Fetches the pixels.
     *
     * @param area The image area, passed as a rectangle.
     * @param rowDecoder The row consumer.
     */
    public void fetchPixels(Rectangle2 area, RowDecoder rowDecoder)
    {
        PixelTileHandler pixelTileHandler = new PixelTileHandler(this, rowDecoder);
        // The area is copied, so tile processing cannot change the caller's rectangle.
        RegionTiler.processArea(area.copy(), pixelTileHandler);
    }
    
    /**
     * Loads the raw data.
     *
     * @param area The image area, passed as a rectangle.
     * @param rowWriter The row provider.
     * @param settings The raw data settings.
     */
    public void loadRawData(Rectangle2 area, RowWriter rowWriter, RawDataSettings2 settings)
    {
        RawDataTileHandler rawDataTileHandler = new RawDataTileHandler(this, rowWriter, settings);
        RegionTiler.processArea(area.copy(), rawDataTileHandler);
    }

    /**
     * Creates the pixel buffer.
     *
     * @param area The area, passed as a rectangle.
     * @return Pixel buffer.
     */
    public int[] createPixelBuffer(Rectangle2 area)
    {
        // Every new pixel starts as entry 0 of the color model, or 0 when there is no color model.
        int backColor = 0;
        if (this.getColorModel() != null)
        {
            backColor = this.getColorModel().getPrediction(0);
        }

        try
        {
            // The width-by-height product is computed in long, so it does not wrap in int
            // arithmetic.
            int[] pixels = new int[(int)((long)area.getWidth() * area.getHeight())];
            for (int i = 0; i < pixels.length; i++)
            {
                pixels[i] = backColor;
            }

            return pixels;
        }
        catch (OverflowException e)
        {
            throw new OutOfMemoryException();
        }
    }

    /**
     * Creates the raw data buffer.
     *
     * @param area The area, passed as a rectangle.
     * @param rawDataSettings The raw data settings.
     * @return Raw data
     */
    public byte[] createRawBuffer(Rectangle2 area, RawDataSettings2 rawDataSettings)
    {
        if (rawDataSettings == null)
        {
            throw new ArgumentNullException("rawDataSettings");
        }

        // bytesPerArea is the byte length of one row. neededMemory multiplies it by the row count.
        long bytesPerArea;
        int x1 = area.getLeft();
        int x2 = area.getRight();
        // For a full-width area the row length is read from the settings' height field.
        // DefaultImageSource stores width * 4 there.
        if (x1 == 0 && x2 == this.getWidth())
        {
            bytesPerArea = rawDataSettings.getHeight();
        }
        else
        {
            int bpp = rawDataSettings.getPixelFormat().getBitsPerPixel();
            // The span runs from the byte holding bit x1 to the byte holding bit x2, rounded
            // outward. Example: bpp 4, x1 3, x2 10 gives byteX1 12 / 8 = 1 and end (40 + 7) / 8 =
            // 5, so 4 bytes per row.
            int byteX1 = bpp * x1 / 8;
            bytesPerArea = (bpp * x2 + 7) / 8 - byteX1;
        }

        long neededMemory = bytesPerArea * area.getHeight();
        try
        {
            return new byte[(int)neededMemory];
        }
        catch (OverflowException e)
        {
            throw new OutOfMemoryException();
        }
    }

    /**
     * Decodes part of the image area using specified row handler.
     *
     * @param area The image area, passed as a rectangle.
     * @param rowDecoder The row decoder.
     */
    @Override
    public void decode(Rectangle2 area, RowDecoder rowDecoder)
    {
        this.throwIfDisposed();
        // Area bounds are clipped to the processing area before decoding.
        this.readPixelsInternal(area.copy(), true, rowDecoder);
    }

    /**
     * Read image rectangle as a set of pixels.
     *
     * @param area Area to acquire.
     * @return Pixel data
     */
    public int[] readPixels(Rectangle2 area)
    {
        this.throwIfDisposed();
        // The collector assembles the decoded row blocks into one array sized to the requested
        // area.
        PixelCollector collector = new PixelCollector(area.copy());
        this.readPixelsInternal(area.copy(), true, collector);
        return collector.getPixels();
    }

    /**
     * Read image rectangle as a set of pixels.
     *
     * @param area Area to acquire.
     * @return Pixel data
     */
    public int[] readPixelsCopy(Rectangle2 area)
    {
        // Same result as readPixels. The area is just copied once more before the call.
        return readPixels(area.copy());
    }

    /**
     * Encodes part of the image using specified row provider.
     *
     * @param area The image area, passed as a rectangle.
     * @param rawDataSettings The raw data settings.
     * @param rowWriter The row writer.
     */
    @Override
    public void encode(Rectangle2 area, RawDataSettings2 rawDataSettings, RowWriter rowWriter)
    {
        this.throwIfDisposed();
        this.readRawDataInternal(area.copy(), true, rawDataSettings, rowWriter);
    }

    /**
     * Updates a rectangular part of image with specified set of pixels.
     *
     * @param area Operation area.
     * @param pixels Pixels to write.
     */
    public void storePixels(Rectangle2 area, int[] pixels)
    {
        this.throwIfDisposed();
        // Only this path reaches writePixelsInternal, and it passes true, so the write always goes
        // through.
        this.writePixelsInternal(area.copy(), pixels, true);
    }

    /**
     * Updates a rectangular part of image with specified set of pixels.
     * @param area Operation area.
     * @param pixels Pixels to write.
     */
    public void storePixelsCopy(Rectangle2 area, int[] pixels)
    {
        storePixels(area.copy(), pixels);
    }

    /**
     * Enqueues the pixel load.
     *
     * @param area The area, passed as a rectangle.
     * @param itemWrapper The item wrapper.
     */
    protected void enqueuePixelLoad(Rectangle2 area, final RowDecoder itemWrapper)
    {
        // Reads go through whatever source is current at this moment. After finishLoad that source
        // is the cache.
        ImageTileLoader pixelLoader = new ImageTileLoader(this.source, itemWrapper);
        RegionTiler.processArea(area.copy(), pixelLoader);
    }

    /**
     * Writes the pixels.
     *
     * @param area The area, passed as a rectangle.
     * @param pixels The pixels.
     */
    protected abstract void writePixels(Rectangle2 area, int[] pixels);
    
    /**
     * Releases resources held by this instance, including unmanaged resources.
     */
    @Override
    protected void releaseManaged()
    {
        // The source is disposed and dropped. Later calls are expected to stop at throwIfDisposed.
        IDisposable disposable = TypeHelper.tryCast(this.source, IDisposable.class);
        if (disposable != null)
        {
            disposable.dispose();
        }

        this.source = null;
        super.releaseManaged();
    }

    /**
     * Reads image rectangle as a set of pixels.
     *
     * @param area Area to acquire.
     * @param acquireCopy Create copy of image data, must populate resulting array.
     * @param rowConsumer The row decoder.
     * @return Pixels array
     */
    private int[] readPixelsInternal(Rectangle2 area, boolean acquireCopy, RowDecoder rowConsumer)
    {
        this.throwIfDisposed();
        // The area is replaced in place by the processing area returned for it. Later steps see
        // only the clipped rectangle.
        this.getProcessingArea(area.copy()).copyTo(area);
        int[] output = new int[1];
        return readPixelsIntoBuffer(area.copy(), output, acquireCopy, rowConsumer);
    }

    /**
     * Updates a rectangular part of image with specified data.
     *
     * @param area Operation area.
     * @param pixels Pixels to write.
     * @param allowStoreReference If set to <c>true</c> [allow store reference].
     */
    private void writePixelsInternal(Rectangle2 area, int[] pixels, boolean allowStoreReference)
    {
        this.throwIfDisposed();
        if (allowStoreReference)
        {
            this.writePixels(area.copy(), pixels);
        }
    }

    /**
     * Reads the pixels into buffer.
     *
     * @param area The area.
     * @param buffer The buffer.
     * @param rowConsumer The row decoder.
     * @return Pixels
     */
    private int[] readPixelsIntoBuffer(Rectangle2 area, int[] buffer, boolean acquireCopy, RowDecoder rowConsumer)
    {
        int[] res = null;
        // Pixels reach the caller only through rowConsumer. The return value is always null.
        this.enqueuePixelLoad(area.copy(), rowConsumer);
        return res;
    }

    /**
     * Reads image rectangle as a set of packed bytes.
     *
     * @param area Area to acquire.
     * @param acquireCopy Create copy of image data, must populate resulting array.
     * @param rawDataSettings Target pixel format.
     * @param rowWriter The row writer.
     * @return Packed pixels
     */
    private byte[] readRawDataInternal(Rectangle2 area, boolean acquireCopy, RawDataSettings2 rawDataSettings, RowWriter rowWriter)
    {
        this.throwIfDisposed();
        this.getProcessingArea(area.copy()).copyTo(area);
        byte[] output = new byte[4];
        byte[] buffer = new byte[8];
        readRawDataIntoBuffer(area.copy(), output, acquireCopy, rawDataSettings, rowWriter);
        return output;
    }

    /**
     * Reads the raw data into buffer.
     *
     * @param area The area.
     * @param buffer The buffer.
     * @param fillBuffer if set to <c>true</c> [fill buffer].
     * @param rawDataSettings The raw data settings.
     * @param rowWriter The row writer.
     * @return Packed pixels
     */
    private byte[] readRawDataIntoBuffer(Rectangle2 area, byte[] buffer, boolean fillBuffer, RawDataSettings2 rawDataSettings, RowWriter rowWriter)
    {
        byte[] res = null;
        // Raw data reaches the caller only through rowWriter. The return value is always null.
        this.source.encode(area.copy(), rawDataSettings, rowWriter);
        return res;
    }
    
    /**
     * Collects pixels into a rectangular area.
     */
    private static class PixelCollector implements RowDecoder
    {
        /**
         * Stays null until the first block that overlaps bounds. It is adopted or allocated at
         * that point.
         */
        private int[] pixels;
        private Rectangle2 bounds = new Rectangle2();
        
        public int[] getPixels()
        {
            return pixels;
        }
        
        
        public PixelCollector(Rectangle2 bounds)
        {
            bounds.copyTo(this.bounds);
        }

        /**
         * Receives blocks in any order and copies each block's overlap with bounds to the matching
         * place in pixels.
         */
        @Override
        public void decodeRow(Rectangle2 area, int[] data, Point2 pointA, Point2 pointB)
        {
            // A block that matches bounds exactly is taken by reference, with no copy. Later
            // changes to that array show in the result.
            if (area.equals(TypeHelper.box(bounds)))
            {
                pixels = data;
            }
            else
            {
                Rectangle2 commonBounds = Rectangle2.intersect(bounds.copy(), area.copy()).copy();
                // Blocks that touch bounds only at an edge, or miss it entirely, have zero width
                // or height and are ignored.
                if (commonBounds.getWidth() > 0 && commonBounds.getHeight() > 0)
                {
                    if (pixels == null)
                    {
                        try
                        {
                            // Allocated once at full bounds size. Allocation failure surfaces as
                            // DeflateException.
                            pixels = new int[(int)((long)bounds.getWidth() * bounds.getHeight())];
                        }
                        catch (java.lang.OutOfMemoryError e1)
                        {
                            throw new DeflateException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                        }
                        catch (OverflowException e2)
                        {
                            throw new DeflateException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
                        }
                    }

                    // Same left and right edges: rows are contiguous in both arrays, so one copy
                    // covers the whole overlap.
                    if (area.getLeft() == bounds.getLeft() && area.getRight() == bounds.getRight())
                    {
                        int sourceIndex = 0;
                        int destinationIndex = (area.getTop() - bounds.getTop()) * bounds.getWidth();
                        // A block that starts above bounds skips its leading rows. Example: width
                        // 100, bounds top 10, block top 7 gives -300, so the copy starts at source
                        // element 300.
                        if (destinationIndex < 0)
                        {
                            sourceIndex = destinationIndex * -1;
                            destinationIndex = 0;
                        }

                        System.arraycopy(data, sourceIndex, pixels, destinationIndex, commonBounds.getWidth() * commonBounds.getHeight());
                    }
                    else
                    {
                        int sourceIndex = 0;
                        // Here destinationIndex counts rows, not elements. It is scaled by bounds
                        // width inside the loop.
                        int destinationIndex = area.getTop() - bounds.getTop();
                        if (destinationIndex < 0)
                        {
                            sourceIndex = (bounds.getTop() - area.getTop()) * area.getWidth();
                            destinationIndex = 0;
                        }

                        // Example: block left 5, bounds left 8 skips 3 source columns and writes
                        // at column 0. Block left 12 writes at column 4.
                        int xOffset = area.getLeft() - bounds.getLeft();
                        if (xOffset < 0)
                        {
                            sourceIndex += xOffset * -1;
                            xOffset = 0;
                        }

                        int sourceStartIndex = 0;
                        int destinationStartIndex = 0;
                        for (int y = 0; y < commonBounds.getHeight(); y++)
                        {
                            sourceStartIndex = sourceIndex + y * area.getWidth();
                            // The post-increment moves the destination on by one row per copied
                            // row.
                            destinationStartIndex = destinationIndex++ * bounds.getWidth() + xOffset;
                            System.arraycopy(data, sourceStartIndex, pixels, destinationStartIndex, commonBounds.getWidth());
                        }
                    }
                }
            }
        }
    }
    
    private static class RawDataTileHandler implements RowSink
    {
        private final RowWriter rawDataConsumer;
        private final ImageBase owner;
        private final RawDataSettings2 settings;

        /**
         * Initializes a new instance of the RawDataTileHandler class.
         * 
         * @param owner The owner.
         * @param rawDataConsumer The raw data consumer.
         * @param settings Raw data settings.
         */
        public RawDataTileHandler(ImageBase owner, RowWriter rawDataConsumer, RawDataSettings2 settings)
        {
            this.owner = owner;
            this.rawDataConsumer = rawDataConsumer;
            this.settings = settings;
        }
        
        /**
         * Writes to the specified rectangle.
         * 
         * @param area The area.
         */
        @Override
        public void writeTo(Rectangle2 area)
        {
            // Each tile gets its own zeroed buffer sized by createRawBuffer. The end point is the
            // exclusive right and bottom.
            byte[] data = this.owner.createRawBuffer(area.copy(), this.settings);
            rawDataConsumer.encodeRow(area.copy(), data, area.getLocation().copy(), new Point2(area.getRight(), area.getBottom()));
        }
    }
    
    private static class PixelTileHandler implements RowSink
    {
        private final RowDecoder pixelConsumer;
        private final ImageBase owner;

        /**
         * Initializes a new instance of the PixelTileHandler class.
         * 
         * @param owner The owner.
         * @param pixelConsumer The pixel consumer.
         */
        public PixelTileHandler(ImageBase owner, RowDecoder pixelConsumer)
        {
            this.owner = owner;
            this.pixelConsumer = pixelConsumer;
        }

        /**
         * Writes to the specified rectangle.
         * 
         * @param area The area.
         */
        @Override
        public void writeTo(Rectangle2 area)
        {
            // Each tile gets a new buffer filled with the background color. No stored pixels are
            // read.
            int[] data = this.owner.createPixelBuffer(area.copy());
            pixelConsumer.decodeRow(area.copy(), data, area.getLocation().copy(), new Point2(area.getRight(), area.getBottom()));
        }
    }
    
    private static class DefaultImageSource implements ImageCodec2
    {
        private final ImageBase owner;
        
        /**
         * Initializes a new instance of the DefaultImageSource class.
         * 
         * @param owner The owner.
         */
        public DefaultImageSource(ImageBase owner)
        {
            this.owner = owner;
        }

        /**
         * Always ready, because it reads no external data.
         */
        @Override
        public boolean isReady()
        {
            return true;
        }
        
        /**
         * Gets the header.
         */
        @Override
        public RawDataSettings2 getHeader()
        {
            // 32 bits per pixel, with the height field carrying bytes per row. Example: width 100
            // gives 400, which createRawBuffer uses for full-width areas.
            RawDataSettings2 header = new RawDataSettings2();
            header.setPixelFormat(PixelFormat2.rgb32Bpp());
            header.setHeight(owner.getWidth() * 4);
            return header;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void decode(Rectangle2 area, RowDecoder rowDecoder)
        {
            // Calls back into the owner's buffer creation, not into the owner's source, so there
            // is no recursion.
            owner.fetchPixels(area.copy(), rowDecoder);
        }

        /**
         * Encodes part of the image.
         * 
         * @param area The area.
         * @param rawDataSettings The raw data settings.
         * @param rowWriter The raw data consumer.
         */
        @Override
        public void encode(Rectangle2 area, RawDataSettings2 rawDataSettings, RowWriter rowWriter)
        {
            owner.loadRawData(area.copy(), rowWriter, rawDataSettings);
        }
    }
    
    private static class ImageTileLoader implements RowSink
    {
        private final ImageCodec2 source;
        private final RowDecoder consumer;

        /**
         * Initializes a new instance of the ImageTileLoader class.
         * 
         * @param source The image source.
         * @param consumer The row consumer.
         */
        public ImageTileLoader(ImageCodec2 source, RowDecoder consumer)
        {
            this.source = source;
            this.consumer = consumer;
        }

        /**
         * Writes to the specified area.
         * 
         * @param area The area.
         */
        @Override
        public void writeTo(Rectangle2 area)
        {
            // Decodes from the source captured at construction. A later setSource does not
            // redirect this loader.
            this.source.decode(area.copy(), consumer);
        }
    }
}
