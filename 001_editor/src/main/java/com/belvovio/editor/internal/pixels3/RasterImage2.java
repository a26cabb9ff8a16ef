/*
 * Base class for raster images that route pixel reads and writes through a surface handle kept in
 * a RasterImageContext. A read clips the request to the image bounds and hands it to the handle
 * from getStateSurface. When no handle is bound, that handle wraps this image in a
 * ForwardingSurface, whose reads fall back to renderRows and writeRawRowsTo; these split the area
 * with InterlaceTileSplitter and emit default-filled int buffers or zeroed byte buffers. Writes
 * from saveArgb32Pixels run under lockObject and reach the subclass's writePixels through a
 * DirectRowWriter. updateMetadata stamps the XMP basic namespace date, and disposal unbinds the
 * surface before base cleanup.
 */
package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.processing.MetadataSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32PixelWriter;
import com.belvovio.editor.internal.c.a.s.internal.processing.RasterSurface;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.core.imaging.shared.internal.processing.PartialProcessor;
import com.belvovio.editor.internal.c.a.s.internal.processing.SourceInfo;
import com.belvovio.editor.internal.resource.DisposeBinding;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpHeader;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpMeta2;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpSchema;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpTrailer;
import com.belvovio.editor.internal.c.a.s.internal.xmp2.XmpBasicNamespace;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * A basic implementation for a raster-based image.
 */
public abstract class RasterImage2 extends ImagePlacement2 implements RasterSurface,
        Argb32PixelWriter
{
    /**
     * Holds the current surface handle; it is created once in initState and used by every read and
     * write path.
     */
    private RasterImageContext stateHolder;
    private SourceInfo sourceFormat;
    private MetadataSink metadataSink;
    private int bitDepth;
    private boolean hasMetadata = false;
    private boolean isReadOnly = false;
    private boolean isVisible = true;
    /**
     * Strategy that writeLocked calls through loadPixels; initState sets a DirectRowWriter, which
     * passes tiles straight to writePixels.
     */
    private PixelLoader processor;

    protected RasterImage2() {
        // State must exist before any other method runs, because getStateSurface and disposal read
        // stateHolder without null checks.
        initState();
    }

    /** Returns true if this instance is read only. */
    public boolean isReadOnly() {
        return this.isReadOnly;
    }

    /** Gets a value indicating whether this instance is visible. */
    public boolean isVisible() {
        return this.isVisible;
    }

    /** Returns true if the metadata of this image should be updated. */
    public boolean hasMetadata() {
        return this.hasMetadata;
    }

    /** Gets a metadata block. */
    public XmpDocument getMetadataBlock() {
        throw new NotImplementedException();

    }

    /**
     * Sets metadata block.
     *
     * @param b Metadata to set.
     */
    public void setMetadataBlock(XmpDocument b) {
        throw new NotImplementedException();

    }

    /** Returns a source format of this raster. */
    public final SourceInfo getSourceFormat() {
        return this.sourceFormat;
    }

    public final MetadataSink getMetadataSink() {
        return this.metadataSink;
    }

    /** Returns a bit depth of the underlying surface image. */
    public final int getBitDepth() {
        return this.bitDepth;
    }

    public RasterMode getRasterMode() {
        return RasterMode.getDefault();
    }

    /** Returns true if the owner of the surface is ready to provide data. */
    @Override
    public final boolean isSurfaceReady() {
        // On a disposed image this throws instead of creating a new forwarding surface.
        checkNotDisposed();
        // This call may bind a ForwardingSurface, which always reports ready.
        RasterImageHandle handle = getStateSurface();
        return handle.isOwnerReady();
    }

    /** Returns true if the surface supports a loaded region. */
    public boolean supportsRegions() {
        return false;
    }

    /** Returns true if this image manages cache by own means. */
    public boolean supportsCaching() {
        return false;
    }

    /** Returns a default color. */
    public Color2 getDefaultPixelFormat() {
        return Color2.getEmpty();
    }

    /** Returns an underlying rendering surface. */
    protected final RasterSurface getHandleSurface() {
        RasterImageHandle handle = getStateSurface();
        return handle.getSurface();
    }

    /**
     * Sets an underlying rendering surface.
     *
     * @param p A value to assign.
     */
    protected final void setSurface(RasterSurface p) {
        // Unlike setStateSurface, this refuses null and reports the parameter as "value".
        if (p == null)
            throw new ArgumentNullException("value");

        assignSurface(p);
    }

    /** Gets an encapsulated raster surface. */
    public RasterImageHandle getStateSurface() {
        // Lazy default: when nothing is bound, a ForwardingSurface over this image is bound
        // through assignSurface and the holder is read again. Reads then loop back into renderRows
        // and writeRawRowsTo.
        if (this.stateHolder.getSurfaceHolder() == null) {
            ForwardingSurface handle = new ForwardingSurface(this);
            assignSurface(handle);
        }

        return this.stateHolder.getSurfaceHolder();
    }

    /**
     * Renders a specified source pixels into a specified row consumer.
     *
     * @param sourceRect     A source rectangle.
     * @param rowConsumer    A row consumer.
     */
public final void renderRows(Rectangle2 sourceRect, RowConsumer rowConsumer)
    {
        // Each piece from InterlaceTileSplitter becomes a buffer filled with the fill color from
        // allocateRowBuffer and is pushed to rowConsumer.
        PixelRowReader handler = new PixelRowReader(this, rowConsumer);
        Rectangle2 area = sourceRect.Clone();
        InterlaceTileSplitter.processArea(area, handler);
    }

    /**
     * Encodes the specified raw pixels.
     *
     * @param destinationRect     The destination rectangle.
     * @param renderRect  The source rectangle.
     * @param rawDataSettings     The data settings.
     * @param destination  The encoder.
     */
public final void writeRawRegion(Rectangle2 destinationRect, Rectangle2 renderRect, RenderSettings rawDataSettings, RawRowSink destination)
    {
        checkNotDisposed();
        // The intersection is copied back into destinationRect, so the caller's rectangle is
        // narrowed. Example: (0,0,100,100) with (50,50,100,100) becomes (50,50,50,50); disjoint
        // rectangles give a non-positive size and throw.
        Rectangle2 intersection = Rectangle2.intersect(destinationRect.Clone(), renderRect.Clone());
        intersection.CloneTo(destinationRect);
        if (destinationRect.getWidth() <= 0 || destinationRect.getHeight() <= 0)
        {
            throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
        }
        else
        {
            RasterImageHandle handle = getStateSurface();
            handle.renderRawRows(destinationRect.Clone(), rawDataSettings, destination);
        }
    }

    /**
     * Allocates a row buffer.
     *
     * @param rowsRect Source pixel row rectangle.
     * @return Buffer for a given row.
     */
    public final int[] allocateRowBuffer(Rectangle2 rowsRect) {
        // Fill color: the ARGB value of the empty color, or the first raw value of getImageData
        // when image data exists.
        int defaultColor = Color2.getEmpty().toArgb();
        if (getImageData() != null) {
            defaultColor = getImageData().getRaw(0);
        }

        try {
            // The size is multiplied as a long and then cast to int; a 3x2 rectangle yields six
            // elements, each set to the fill color.
            int[] scanlines = new int[(int) ((long) rowsRect.getWidth() * rowsRect.getHeight())];
            for (int i = 0; i < scanlines.length; i++) {
                scanlines[i] = defaultColor;
            }
            return scanlines;
        } catch (OverflowException e) {
            throw new OutOfMemoryException();
        }
    }

    /**
     * Allocates a buffer of the specified size.
     *
     * @param rowsRect          The rows to process.
     * @param rawDataSettings   Raw pixel data settings.
     * @return Buffer for a given row.
     */
    public final byte[] allocateRawBuffer(Rectangle2 rowsRect, RenderSettings rawDataSettings) {
        if (rawDataSettings == null) {
            throw new ArgumentNullException("rawDataSettings");
        }

        long bytesWidth;
        int bitOffset = rowsRect.getLeft();
        int rawPixelCount = rowsRect.getRight();

        // Whole rows use the row length from the settings.
        if (bitOffset == 0 && rawPixelCount == getWidth()) {
            bytesWidth = rawDataSettings.getHeight();
        } else {
            int singlePixelDepth = rawDataSettings.getPalette().getBitsPerPixel();
            // For partial rows, the bytes before the left edge are rounded down and the right edge
            // is rounded up. Example: 4 bits per pixel, left 3 and right 10 give 12/8 = 1 and
            // (40+7)/8 = 5, so 4 bytes per row.
            int offsetBytes = singlePixelDepth * bitOffset / 8;
            bytesWidth = (singlePixelDepth * rawPixelCount + 7) / 8 - offsetBytes; // Ceiling
        }

        byte[] result;
        // Total size is bytes per row times rows; two rows of the example above need 8 bytes,
        // returned zero-filled.
        long count = bytesWidth * rowsRect.getHeight();
        try {
            result = new byte[(int)count];
        } catch (OverflowException e) {
            throw new OutOfMemoryException();
        }

        return result;


    }

    /** Reads pixels in rows. */
    @Override
public final void readRows(Rectangle2 destinationRect, RowConsumer destination)
    {

        checkNotDisposed();
        // When isReadOnly is true, the destination is wrapped in an AlphaUnpremultiplier;
        // otherwise rows reach it unchanged.
        RowConsumer filter = isReadOnly()
                ? new AlphaUnpremultiplier(destination)
                : destination;
        pushRowsToSurface(destinationRect.Clone(), filter);

    }

    /**
     * Reads rows and returns an ARGB-array data.
     *
     * @param rect The rows to process.
     */
public final int[] readRowsToArray(Rectangle2 rect)
    {
        checkNotDisposed();

        // The copier is sized from the unclipped request, while pushRowsToSurface clips only its
        // own copy of rect.
        RegionCopier consumer = new RegionCopier(rect.Clone());
        RowConsumer filter = isReadOnly()
                ? new AlphaUnpremultiplier(consumer)
                : consumer;
        pushRowsToSurface(rect.Clone(), filter);
        // Pixels are taken only after pushRowsToSurface returns, once the rows have passed through
        // the filter.
        return consumer.getPixels();


    }

    /**
     * Reads rows and returns an Argb data longs each.
     *
     * @param rect The rows to process.
     */
public final long[] readRowsToLongs(Rectangle2 rect)
    {
        checkNotDisposed();

        // No AlphaUnpremultiplier is inserted on this path, whatever isReadOnly returns.
        PixelRowCopier consumer = new PixelRowCopier(rect.Clone());
        pushRowsToSurface(rect.Clone(), consumer);
        return consumer.getPixels();


    }

    /**
     * Reads rows and returns them as colors.
     *
     * @param rect The rows to process.
     */
public final Color2[] readRowsAsBuffers(Rectangle2 rect)
    {
        // Reuses the int path, so read-only wrapping applies before conversion to Color2.
        return ColorSpaceUtils.convertToColorSpaces(readRowsToArray(rect.Clone()));

    }

    /**
     * Render row of pixels in buffer.
     */
    @Override
public final void writeRawRows(Rectangle2 rowsRect, RenderSettings settings, RawRowSink output)
    {
        checkNotDisposed();
        // Empty or negative sizes are refused before a surface handle is obtained or created.
        if (rowsRect.getWidth() <= 0 || rowsRect.getHeight() <= 0)
            throw new ArgumentException("The rectangle is empty or width and height is negative. Cannot proceed.");
        else
        {
            RasterImageHandle handle = getStateSurface();
            handle.renderRawRows(rowsRect.Clone(), settings, output);
        }
    }

    public final void writeRawRowsTo(Rectangle2 rowsRect, RawRowSink output, RenderSettings settings) {
        // Used by ForwardingSurface: each split piece gets a zeroed buffer from allocateRawBuffer,
        // sized by the settings.
        RawDataWriter handler = new RawDataWriter(this, output, settings);
        Rectangle2 area = rowsRect.Clone();
        InterlaceTileSplitter.processArea(area, handler);
    }

    /**
     * Passes the specified pixels to the pixel loader of this raster.
     *
     * @param rect              The area of the pixels.
     * @param tile              Tile.
     */
    @Override
public final void saveArgb32Pixels(Rectangle2 rect, int[] tile)
    {
        writeLocked(rect.Clone(), tile);
    }

    /** Sets the state-surface. */
public final void setStateSurface(RasterSurface p)
    {
        // Unlike setSurface, there is no null check; the value goes straight to assignSurface.
        assignSurface(p);
    }

    @Override
    protected boolean isIndexed(int fileType) {
        if (fileType == 3) {
            return true;
        }
        return super.isIndexed(fileType);
    }

    protected void updateMetadata()
    {
        // Does nothing unless hasMetadata is true; the backing field starts false.
        if (this.hasMetadata())
        {
            try
            {
                XmpDocument metadata = this.getMetadataBlock();
                // With no existing block, a new one is built from a header holding a fresh GUID
                // string, a trailer and empty metadata.
                if (metadata == null)
                {
                    XmpHeader header = new XmpHeader(Guid2.newGuid().toString());
                    XmpTrailer trailer = new XmpTrailer(true);
                    XmpMeta2 meta = new XmpMeta2();
                    metadata = new XmpDocument(header, trailer, meta);
                }

                XmpBasicNamespace basicNamespace = null;
                XmpSchema[] packages = metadata.getPackages();
                // The first package that is an XmpBasicNamespace is reused; a new one is appended
                // only if none is found.
                for (XmpSchema xmpPackage : packages) {
                    basicNamespace = TypeHelper.asType(xmpPackage, XmpBasicNamespace.class);
                    if (basicNamespace != null) {
                        break;
                    }
                }

                if (basicNamespace == null)
                {
                    basicNamespace = new XmpBasicNamespace();
                    metadata.addPackage(basicNamespace);
                }

                // The date is set to the current time in UTC, and the block is then stored back
                // with setMetadataBlock.
                basicNamespace.setDateValue(DateTime.now().toUniversalTime());
                this.setMetadataBlock(metadata);
            }
            catch (RuntimeException e)
            {
                // A RuntimeException from building or storing the block is logged verbosely and
                // not rethrown, so a metadata failure does not abort the caller.
                Debug2.writeVerbose(StringHelper.concat(new String[]{"Exception on RasterImage.UpdateMetadata: ", e.toString()}));
            }
        }
    }

    /**
     * Subclass hook that receives pixels from DirectRowWriter; it is called while writeLocked
     * holds lockObject.
     */
    protected abstract void writePixels(Rectangle2 bounds, int[] tile);


    @Override
    protected void disposeManaged() {
        releaseSurface();
    }

    private void initState() {
        stateHolder = new RasterImageContext(this);
        isVisible = true;
        processor = new DirectRowWriter();
    }

    public void assignSurface(RasterSurface p) {
        // Each surface assignment goes through DisposeBinding with stateHolder, including the lazy
        // default and the null unbinding in clearSurface.
        DisposeBinding.bind(this.stateHolder, p);
    }

    private void releaseSurface() {
        // The binding is cleared only when a handle exists; base disposal then runs in either
        // case.
        if (stateHolder.getSurfaceHolder() != null) {
            clearSurface();
        }

        super.disposeManaged();
    }

    private void clearSurface() {
        DisposeBinding.bind(stateHolder, null);
    }
    private void pushRowsToSurface(Rectangle2 sourceRect, RowConsumer consumer) {
        checkNotDisposed();
        // The clipped result is written into the local copy, so the caller's rectangle is left
        // unchanged.
        clipToBounds(sourceRect.Clone()).CloneTo(sourceRect);

        this.getStateSurface().renderRows(sourceRect.Clone(), consumer);
    }

    private void writeLocked(Rectangle2 bounds, int[] tile) {
        // Writes are serialized on lockObject, so concurrent saveArgb32Pixels calls do not
        // interleave in writePixels.
        synchronized (lockObject) {
            // The same flag is passed to release and release2, so the two calls match.
            boolean isStale = this.isIndexed(5);

            try {
                release(isStale);
                // The disposed check follows release inside the try, so release2 still runs if it
                // throws.
                checkNotDisposed();
                // Marked as cached before loading, so the flag is set even when loadPixels then
                // fails.
                this.setCached(true);
                processor.loadPixels(this, bounds.Clone(), tile);
            }
            finally
            {
                release2(isStale);
            }
        }
    }

    private static class RawDataWriter implements PartialProcessor {
        private final RawRowSink sink;
        private final RasterImage2 outer;
        private final RenderSettings settings;
        public RawDataWriter (RasterImage2 raster, RawRowSink streamer, RenderSettings settings) {
            this.outer = raster;
            this.sink = streamer;
            this.settings = settings;
        }

        @Override
        public final void process(Rectangle2 row)
        {

            // The buffer comes zero-filled from allocateRawBuffer, so the sink receives blank
            // bytes for each piece.
            byte[] buffer = outer.allocateRawBuffer(row.Clone(), this.settings);
            this.sink.writeBytes(row.Clone(), buffer, row.getLocation().Clone(), new Point2(row.getRight(), row.getBottom()));
        }
    }

    private static class PixelRowReader implements PartialProcessor {
        private final RowConsumer consumer;
        private final RasterImage2 outer;

        public PixelRowReader (RasterImage2 raster, RowConsumer consumer)
        {

            this.outer = raster;
            this.consumer = consumer;
        }

        @Override
        public final  void process(Rectangle2 rect)
        {
            int[] pixels = outer.allocateRowBuffer(rect.Clone());
            this.consumer.pushRows(rect.Clone(), pixels, rect.getLocation().Clone(), new Point2(rect.getRight(), rect.getBottom()));
            // A garbage collection is requested after a piece only when ProcessingState.isReady
            // returns true.
            if (ProcessingState.isReady())
            {
                GC2.collect();
            }
        }
    }

    private static class ForwardingSurface implements RasterSurface
    {
        private final RasterImage2 outer;

        public ForwardingSurface (RasterImage2 raster)
        {

            this.outer = raster;
        }

        @Override
        public final  boolean isSurfaceReady()
        {

            // Always ready, because every request is served by the owner image itself.
            return true;
        }

        @Override
        public final  void readRows(Rectangle2 destinationRect, RowConsumer rowConsumer)
        {

            this.outer.renderRows(destinationRect.Clone(), rowConsumer);
        }

        @Override
        public final  void writeRawRows(Rectangle2 renderRect, RenderSettings rawDataSettings, RawRowSink destination)
        {

            // Parameter order differs between the two methods: writeRawRowsTo takes the sink
            // before the settings.
            this.outer.writeRawRowsTo(renderRect.Clone(), destination, rawDataSettings);
        }
    }

    private static class DirectRowWriter extends PixelLoader {
        @Override
        public void loadPixels(RasterImage2 raster, Rectangle2 bounds, int[] tile) {
            raster.writePixels(bounds.Clone(), tile);
        }
    }
}
