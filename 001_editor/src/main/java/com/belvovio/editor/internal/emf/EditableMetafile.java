/*
 * Holds a WMF-style metafile as an editable record list together with an optional placeable header
 * and the main header, and reads it from a stream, a file or given headers and records, writes it
 * back and renders it. Geometry queries and playback go through a RenderStrategy that initStrategy
 * picks once. ParsedStrategy forwards to the collection's current object when that exists and
 * there is no placeable header; otherwise LiveStrategy plays this metafile's own records. Layout
 * (frame in metafile units, float bounds at defaultDpi, unitsPerInch) is computed lazily and
 * rebuilt when dpi or device size changes. Step-by-step playback keeps its state in shared fields,
 * so getRecordIterator must run before playRecordAt and clear.
 */
package com.belvovio.editor.internal.emf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.core.api.imaging.internal.state.SizeRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderState;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.header.EndOfFileRecord;
import com.belvovio.editor.internal.wmf.header.PlaceableHeader;
import com.belvovio.editor.internal.wmf.header.WmfHeader;
import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.bmp.DrawingObject;
import com.belvovio.editor.internal.bmp.EmbeddedObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.RenderedImageWrapper;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.SetWindowExtRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.SetWindowOrgRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.SetMapModeRecord;
import com.belvovio.editor.internal.c.a.i.internal.collection.ClipRecordCollection;
import com.belvovio.editor.internal.c.a.i.internal.collection.RecordIterator;
import com.belvovio.editor.internal.c.a.i.internal.collection.RecordIteratorAdapter;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.core.ShortRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.shapes.AnchoredObjectRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.shapes.BoundsRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.shapes.ChartFrameRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.shapes.ClipBoundsRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.shapes.ShapeRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.shapes.TextObjectRecord;
import com.belvovio.editor.internal.c.a.i.internal.enhancedmetafile.ExtraDataRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.StyleRecord;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.config.Platform;
import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.wmf.WmfReader;
import com.belvovio.editor.internal.c.a.i.internal.layout.BoundsCollector;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.emfwriter.EmfDocument;
import com.belvovio.editor.internal.c.a.i.internal.awtadapter.TextEncoder;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderContext;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class EditableMetafile extends Metafile {
    /**
     * Owns the placeable header, the main header, the current object and the ordered record list;
     * every read, write and playback goes through it.
     */
    private ClipRecordCollection records4;
    /**
     * Frame in metafile logical units. Null means the layout has not been computed yet, and
     * ensureLayout tests for that.
     */
    private Rectangle frame;
    /**
     * Measured drawing bounds that LiveStrategy.getBounds15 caches after playing the records into
     * a BoundsCollector; fitFrameToRecords sets it back to null so the next query measures again.
     */
    private Rectangle boundsCache = null;
    /**
     * Metafile units per inch, chosen in computeLayout from the placeable header, the header map
     * mode or defaultDpi; it converts between frame and bounds.
     */
    private float unitsPerInch;
    private float defaultDpi;
    /**
     * Only createRenderState reads this, for the vertical device size in millimetres; setRenderDpi
     * changes it without touching defaultDpi.
     */
    private float dpi;
    /**
     * Device rectangle used for clamping and for the render state's device and clip bounds.
     * fitFrameToRecords shifts its origin in place when it clamps the frame.
     */
    private Rectangle deviceExtents;
    private RenderState renderState;
    /**
     * Set by LiveStrategy.iterateRecords and read by its playRecord and endRender, so step-by-step
     * playback depends on that call order.
     */
    private RecordIteratorAdapter recordIterator;
    private AffineTransform pendingTransform;
    /**
     * Chosen once by initStrategy and not chosen again when headers change later through reset or
     * setRecordBounds.
     */
    private RenderStrategy strategy;
    /**
     * Process-wide cache of the template bytes that fromRaster parses; loadTemplate fills it on
     * first use.
     */
    private static byte[] templateBytes = null;

    private EditableMetafile() {
        resetDefaults();
    }

    /**
     * Reads every record at once; the layout is left to the first ensureLayout call.
     */
    public EditableMetafile(InputStream stream) throws MetafileException {
        this();
        readAll(stream);
    }

    /**
     * A FileNotFoundException reaches the caller unchanged, while any other IOException, including
     * one from close, is wrapped in a MetafileException. The stream is closed even when readAll
     * throws.
     */
    public EditableMetafile(String path) throws MetafileException, FileNotFoundException {
        this();
        FileInputStream stream = null;
        try {
            try {
                stream = new FileInputStream(path);
                readAll(stream);
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (IOException e) {
            if (e instanceof FileNotFoundException) {
                throw (FileNotFoundException) e;
            } else {
                throw new MetafileException("IO error occured during metafile reading", e);
            }
        }
    }

    /**
     * Builds from given parts without resetDefaults, so the placeable header's units become both
     * dpi values, and the layout is computed at once instead of lazily.
     */
    public EditableMetafile(PlaceableHeader placeable, WmfHeader header, BaseRecord[] records) {
        this.records4 = new ClipRecordCollection(records, header, placeable);
        this.defaultDpi = this.dpi = placeable.units;
        this.initStrategy();
        this.computeLayout();
    }

    /**
     * Reads the headers, then one record at a time into a new collection, then picks the current
     * object and the strategy; initStrategy needs both headers and the current object in place
     * first.
     */
    private void readAll(InputStream stream) throws MetafileException {
        WmfReader reader = new WmfReader();
        reader.open(stream);
        // A null header info means the reader did not recognise the stream, so no collection is
        // built.
        if (reader.getHeaderInfo() == null) {
            throw new MetafileException("Not WMF metafile");
        } else {
            this.records4 = new ClipRecordCollection(reader.getHeaderInfo(), reader.getPlaceable());
            BaseRecord record = null;
            do {
                record = reader.readRecord();
                if (record != null) {
                    this.records4.addRecord(record);
                }
            } while (record != null && record.getRecordType() != 0);
            this.records4.selectCurrentObject();
            this.initStrategy();
        }
    }

    /**
     * ParsedStrategy is used only when there is a current object and no placeable header. Every
     * other combination, including an empty metafile, plays the records through LiveStrategy.
     */
    private void initStrategy() {
        if (this.isWmfOnly()) {
            this.strategy = new EditableMetafile.ParsedStrategy(this.records4.getCurrentObject());
        } else {
            this.strategy = new EditableMetafile.LiveStrategy();
        }

    }

    /**
     * Getters call this before reading frame, bounds or unitsPerInch. Once both are set it does
     * nothing, so values stay as they are until something calls computeLayout again.
     */
    private void ensureLayout() {
        if (this.frame == null || this.bounds == null) {
            this.computeLayout();
        }

    }

    /**
     * Chooses the frame source in order: placeable header, then the window extent of the header's
     * fill state, then extents found in the records, then the measured header bounds. It then
     * derives whichever of frame and bounds is missing.
     */
    private void computeLayout() {
        this.unitsPerInch = this.defaultDpi;
        this.frame = null;
        this.bounds = null;
        // With a placeable header the frame is that header's rectangle, its units set
        // unitsPerInch, and deviceExtents is replaced by the same rectangle object.
        if (this.hasPlaceableHeader()) {
            this.frame = this.getPlaceableHeader().bounds;
            this.unitsPerInch = (float) this.getPlaceableHeader().units;
            this.deviceExtents = this.frame;
        } else if (this.records4.getFillState() != null) {
            // Units per inch for the map mode of the header.
            switch (this.records4.getFillState().getMapMode()) {
                case 2:
                    this.unitsPerInch = 254.0F;
                    break;
                case 3:
                case 7:
                case 8:
                    this.unitsPerInch = 2540.0F;
                    break;
                case 4:
                    this.unitsPerInch = 100.0F;
                    break;
                case 5:
                    this.unitsPerInch = 1000.0F;
                    break;
                case 6:
                    this.unitsPerInch = 1440.0F;
                    break;
                default:
                    this.unitsPerInch = this.defaultDpi;
            }

            // Only the extent sizes are kept, so the frame starts at 0,0 whatever the window
            // origin; negative extents become positive.
            this.frame = new Rectangle(0, 0, Math.abs(this.records4.getFillState().getExtentX()), Math.abs(this.records4.getFillState().getExtentY()));
        }

        // Reached when neither header gave a frame. fitFrameToRecords may still leave it null if
        // the resulting width or height is zero.
        if (this.frame == null) {
            this.fitFrameToRecords();
        }

        // Fallback: bounds are the measured header rectangle in pixels at defaultDpi, and the
        // frame converts them to units. For example, a header 96 wide at defaultDpi 96 and
        // unitsPerInch 1440 gives a frame 1440 wide.
        if (this.frame == null) {
            Rectangle rectangle = new Rectangle(this.getHeader().getX(), this.getHeader().getY(), this.getHeader().getWidth(), this.getHeader().getHeight());
            this.bounds = new java.awt.geom.Rectangle2D.Float((float) rectangle.x, (float) rectangle.y, (float) rectangle.width, (float) rectangle.height);
            this.frame = new Rectangle(Math.round(this.bounds.x / this.defaultDpi * this.unitsPerInch), Math.round(this.bounds.y / this.defaultDpi * this.unitsPerInch), Math.round(this.bounds.width / this.defaultDpi * this.unitsPerInch), Math.round(this.bounds.height / this.defaultDpi * this.unitsPerInch));
        } else {
            // Converts the frame to pixels at defaultDpi. For example, a frame 1440 wide with 1440
            // units per inch and defaultDpi 96 gives bounds 96 wide (one inch).
            this.bounds = new java.awt.geom.Rectangle2D.Float(this.frame.x / this.unitsPerInch * this.defaultDpi, this.frame.y / this.unitsPerInch * this.defaultDpi, this.frame.width / this.unitsPerInch * this.defaultDpi, this.frame.height / this.unitsPerInch * this.defaultDpi);
        }

    }

    /**
     * Starts from the measured drawing bounds, or 1 by 1 if there are none. With LiveStrategy,
     * getHeader plays every record into a BoundsCollector, so this is the expensive branch of
     * computeLayout.
     */
    private void fitFrameToRecords() {
        IntRectangle header = this.getHeader();
        this.frame = header == null ? new Rectangle(0, 0, 1, 1) : new Rectangle(header.getX(), header.getY(), header.getWidth(), header.getHeight());
        // Clears the cache before getHeader's result is used again later, so later queries measure
        // the records afresh.
        this.boundsCache = null;
        Dimension dimension = null;
        Iterator iterator = this.iterateRecords();

        while (iterator.hasNext()) {
            MetafileRecord record = (MetafileRecord) iterator.next();
            // Type 524 is read as a SetWindowExtRecord and type 9 as a SizeRecord; the last such record
            // decides the extent.
            if (record.getRecordType() == 524) {
                dimension = ((SetWindowExtRecord) record).getExtent();
            } else if (record.getRecordType() == 9) {
                dimension = ((SizeRecord) record).getDimension();
            }
        }

        // Clamp the frame to the device extents unless an extent record exceeds them.
        if (dimension == null || dimension.width <= this.deviceExtents.width && dimension.height <= this.deviceExtents.height) {
            // Clamps width to the device, moving the device origin left by half the overflow. For
            // example, frame width 2000 on a 1920 device moves deviceExtents.x by -40 and sets the
            // width to 1920.
            if (this.frame.width > this.deviceExtents.width) {
                Rectangle extents = this.deviceExtents;
                extents.x = (int) ((float) extents.x - (float) (this.frame.width - this.deviceExtents.width) / 2.0F);
                this.frame.width = this.deviceExtents.width;
            }

            // Same clamp for height, moving the device origin up by half the overflow.
            if (this.frame.height > this.deviceExtents.height) {
                Rectangle extents = this.deviceExtents;
                extents.y = (int) ((float) extents.y - (float) (this.frame.height - this.deviceExtents.height) / 2.0F);
                this.frame.height = this.deviceExtents.height;
            }
        }

        // A zero-sized frame goes back to null, so computeLayout falls through to its header-based
        // branch.
        if (this.frame.width == 0 || this.frame.height == 0) {
            this.frame = null;
        }

    }

    /**
     * Called by the stream and file constructors, reset and setRecordBounds: 96 dpi for both
     * values and a device rectangle at 0,0 sized by ColorMatrixHelper.getScreenSize().
     */
    private void resetDefaults() {
        this.dpi = this.defaultDpi = 96.0F;
        Dimension dimension = ColorMatrixHelper.getScreenSize();
        this.deviceExtents = new Rectangle(dimension);
    }

    /**
     * Despite the name, this only returns the main header from the collection and reads nothing;
     * writeRecords uses it as a presence check.
     */
    public WmfHeader ensureLoaded() {
        return this.records4.getPrimaryState();
    }

    /**
     * The placeable header is stored as the collection's clip state, so reset and setRecordBounds
     * change the answer of every has...Header predicate below.
     */
    private PlaceableHeader getPlaceableHeader() {
        return this.records4.getClipState();
    }

    public boolean hasPlaceableHeader() {
        return this.getPlaceableHeader() != null;
    }

    public boolean hasWmfHeader() {
        return this.records4.getCurrentObject() != null;
    }

    /**
     * True only when initStrategy picked the forwarding strategy.
     */
    public boolean isRecordStrategy() {
        return this.strategy instanceof EditableMetafile.ParsedStrategy;
    }

    public boolean isEmpty() {
        return !this.hasPlaceableHeader() && !this.hasWmfHeader();
    }

    private boolean isWmfOnly() {
        return !this.hasPlaceableHeader() && this.hasWmfHeader();
    }

    public boolean isPlaceableOnly() {
        return this.hasPlaceableHeader() && !this.hasWmfHeader();
    }

    private boolean isPlaceableAndWmf() {
        return this.hasPlaceableHeader() && this.hasWmfHeader();
    }

    @Override
    public boolean isEmpty2() {
        return true;
    }

    @Override
    public int getType() {
        // Type 2 when a placeable header is present, 1 otherwise.
        return this.hasPlaceableHeader() ? 2 : 1;
    }

    @Override
    public float getDpiX() {
        return this.strategy.getHorizontalDpi();
    }

    @Override
    public float getDpiY() {
        return this.strategy.getVerticalDpi();
    }

    @Override
    public float getX() {
        return this.strategy.getBoundsX();
    }

    @Override
    public float getY() {
        return this.strategy.getBoundsY();
    }

    @Override
    public int getWidth14() {
        return this.strategy.getWidth15();
    }

    @Override
    public int getHeight8() {
        return this.strategy.getHeight9();
    }

    @Override
    public IntRectangle getHeader() {
        return this.strategy.getBounds15();
    }

    @Override
    public Rectangle2D.Float getBounds14() {
        return this.strategy.getRectangle();
    }

    /**
     * This override and the ones after it up to render only forward to the strategy. For
     * LiveStrategy, getRecordIterator must come before playRecordAt and clear because it sets the
     * shared render state.
     */
    @Override
    public Iterator<MetafileRecord> getRecordIterator(Rasterizer context) {
        return this.strategy.iterateRecords(context);
    }

    @Override
    public void clear(Rasterizer context) {
        this.strategy.endRender(context);
    }

    @Override
    public void playRecordAt(int index, MetafileRecord record, Rasterizer context) {
        this.strategy.playRecord(index, record, context);
    }

    @Override
    public void parse(Rasterizer context) throws MetafileException {
        // Parsing plays every record once with no transform.
        this.render(context, null);
    }

    @Override
    public void render(Rasterizer context, AffineTransform transform) throws MetafileException {
        this.strategy.playTransformed(context, transform);
    }

    @Override
    public Iterator<MetafileRecord> iterateRecords() {
        return this.records4.createIterator();
    }

    /**
     * The record goes in ahead of the collection's last entry, which in metafiles built by
     * createBlank or fromRaster is an EndOfFileRecord.
     */
    @Override
    public void addRecord(MetafileRecord record) {
        this.records4.insertBeforeLast(record);
    }

    /**
     * Returns a clone so callers cannot change the cached frame that width, height and origin are
     * read from.
     */
    public Rectangle getFrameCopy() {
        return (Rectangle) this.getFrame().clone();
    }

    /**
     * Lazily computes the layout; callers get the live frame object, not a copy.
     */
    private Rectangle getFrame() {
        this.ensureLayout();
        return this.frame;
    }

    private Rectangle2D.Float getFloatFrame() {
        this.ensureLayout();
        return this.bounds;
    }

    public float getDefaultDpi() {
        return this.defaultDpi;
    }

    /**
     * Runs ensureLayout first, because unitsPerInch is only valid after computeLayout has run.
     */
    public float getUnitsPerInch() {
        this.ensureLayout();
        return this.unitsPerInch;
    }

    /**
     * A placeable WMF of the given size at 96 units per inch: map mode 8 (anisotropic), window origin
     * 0,0 and window extent width x height, then the EOF record.
     */
    public static EditableMetafile createBlank(int width, int height) {
        PlaceableHeader placeable = new PlaceableHeader();
        placeable.bounds = new Rectangle(0, 0, width, height);
        placeable.units = 96;
        WmfHeader header = new WmfHeader();
        header.setVersion((short) 1);
        header.setType((short) 768);
        SetMapModeRecord setBkMode = new SetMapModeRecord((short) 8);
        SetWindowOrgRecord moveTo = new SetWindowOrgRecord(0, 0);
        SetWindowExtRecord lineTo = new SetWindowExtRecord(width, height);
        EndOfFileRecord begin = new EndOfFileRecord();
        return new EditableMetafile(placeable, header, new BaseRecord[]{setBkMode, moveTo, lineTo, begin});
    }

    /**
     * The stream is flushed but not closed; only the File and String overloads close what they
     * open.
     */
    public void save(OutputStream stream) throws IOException {
        this.writeRecords(stream);
    }

    public void save(Stream stream) throws IOException {
        this.writeRecords(stream.toOutputStream());
    }

    public void save(File file) throws IOException {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            this.writeRecords(stream);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    public void save(String path) throws IOException {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(path);
            this.writeRecords(stream);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Works in two passes. The first totals the byte sizes, tracks the largest header and record
     * for one shared buffer, and updates the main header's object count, size and largest-record
     * fields. The second writes the placeable header, the main header, then each record. Saving
     * therefore changes the main header's fields.
     */
    private void writeRecords(OutputStream stream) throws IOException {
        int maxHeader = 0;
        int maxRecord = 0;
        int total = 0;
        int placeableLength = 0;
        if (this.hasPlaceableHeader()) {
            // The placeable header's bytes count toward the buffer size but are taken out of the
            // header's size field below.
            int headerSize = this.getPlaceableHeader().size();
            total += headerSize;
            maxHeader = headerSize > maxHeader ? headerSize : maxHeader;
            placeableLength += headerSize;
        }

        if (this.ensureLoaded() != null) {
            int headerSize = this.ensureLoaded().headerLength();
            total += headerSize;
            maxHeader = headerSize > maxHeader ? headerSize : maxHeader;
        }
        int objectCount = 0;
        for (MetafileRecord record : this.records4.getRecords()) {
            // For records of these two types, the short value plus one raises the object count.
            // For example, values 0, 3 and 1 give an object count of 4.
            if (record.getRecordType() == 0x12d || record.getRecordType() == 0x1f0) {
                objectCount = Math.max(((ShortRecord) record).getValue() + 1, objectCount);
            }

            // Record data sizes are rounded up by align2 so the total matches whole 16-bit words.
            int recordSize = ByteUtil.align2(record.getDataSize());
            total += recordSize;
            maxRecord = recordSize > maxRecord ? recordSize : maxRecord;
        }

        // These header updates call getPrimaryState without the null check used above, so saving
        // needs a main header.
        this.records4.getPrimaryState().setObjects((short) objectCount);

        // Size is stored in 16-bit words and excludes the placeable header. For example, a total
        // of 118 bytes with a 22-byte placeable header gives (96 + 1) / 2 = 48 words.
        this.records4.getPrimaryState().setSize((total - placeableLength + 1) / 2);
        this.records4.getPrimaryState().setMaxRecord(maxRecord / 2);
        int index = 0;
        // Other stream types are wrapped so the many small per-record writes are batched; the
        // finally block flushes the wrapper.
        if (!(stream instanceof FileOutputStream) && !(stream instanceof ByteArrayOutputStream) && !(stream instanceof BufferedOutputStream)) {
            stream = new BufferedOutputStream(stream);
        }

        try {
            // One buffer is reused for every header and record, sized from the largest measured in
            // the first pass.
            byte[] buffer = new byte[Math.max(maxHeader, maxRecord)];
            if (this.hasPlaceableHeader()) {
                int expected = this.getPlaceableHeader().size();
                int actual = this.getPlaceableHeader().write(buffer, 0);
                // Compares the size a header reports with the bytes it actually wrote, so a size
                // mismatch fails the save instead of producing a header whose size field is wrong.
                if (expected != actual) {
                    throw new AssertionError("Internal error writing WmfPlaceableHeader");
                }

                stream.write(buffer, 0, actual);
            }

            if (this.ensureLoaded() != null) {
                int expected = this.ensureLoaded().headerLength();
                int actual = this.ensureLoaded().write(buffer, 0);
                if (expected != actual) {
                    throw new AssertionError("Internal error writing WmfHeader");
                }

                stream.write(buffer, 0, actual);
            }

            for (MetafileRecord record : this.records4.getRecords()) {
                int dataSize = record.getDataSize();
                short type = (short) record.getRecordType();
                // Each record's buffer holds its data size in words at offset 0, its type at
                // offset 4 and its data from offset 6.
                ByteUtil.writeInt(buffer, 0, (dataSize + 1) / 2);
                ByteUtil.writeShort(buffer, 4, type);
                int size = record.write(buffer, 6);
                // A record that writes a different byte count than getDataSize reported would
                // leave the header's size fields wrong, so it fails here.
                if (dataSize != size) {
                    throw new AssertionError("Internal error writing WMF record (" + record.getRecordType() + ")");
                }

                ByteUtil.align2(size);
                stream.write(buffer, 0, size);
            }
        } finally {
            // Flushing in finally pushes out buffered bytes even when a write fails partway.
            stream.flush();
        }

    }

    /**
     * Null and non-positive sizes throw. With a placeable header the call is silently ignored,
     * because computeLayout takes the device rectangle from that header.
     */
    public void setDeviceSize(Dimension dimension) {
        if (dimension == null) {
            throw new IllegalArgumentException("Null isn't allowed");
        } else if (dimension.width > 0 && dimension.height > 0) {
            if (!this.hasPlaceableHeader()) {
                this.deviceExtents = new Rectangle(0, 0, dimension.width, dimension.height);
                this.computeLayout();
            }

        } else {
            throw new IllegalArgumentException("Device extents must be positive");
        }
    }

    /**
     * Rejects zero, negative, NaN and infinite values. It changes both dpi values and relayouts,
     * and is ignored when a placeable header fixes the units.
     */
    public void setDpi(float dpi) {
        if (!(dpi <= 0.0F) && !Float.isNaN(dpi) && !Float.isInfinite(dpi)) {
            if (!this.hasPlaceableHeader()) {
                this.dpi = dpi;
                this.defaultDpi = dpi;
                this.computeLayout();
            }

        } else {
            throw new IllegalArgumentException("dpi must be positive value");
        }
    }

    /**
     * Like setDpi but leaves defaultDpi alone, so only the vertical millimetre size in
     * createRenderState changes, not the frame-to-bounds conversion.
     */
    public void setRenderDpi(float dpi) {
        if (!(dpi <= 0.0F) && !Float.isNaN(dpi) && !Float.isInfinite(dpi)) {
            if (!this.hasPlaceableHeader()) {
                this.dpi = dpi;
                this.computeLayout();
            }

        } else {
            throw new IllegalArgumentException("dpi must be positive value");
        }
    }

    /**
     * Removes the placeable header and restores the 96-dpi screen defaults. The strategy stays as
     * chosen, and frame and bounds keep their values until computeLayout runs again.
     */
    public void reset() {
        this.records4.clearClipState();
        this.resetDefaults();
    }

    /**
     * Installs a placeable header with these bounds and units after resetting the defaults;
     * fromRaster uses the same setClip call.
     */
    public void setRecordBounds(Rectangle rectangle, short units) {
        this.resetDefaults();
        this.records4.setClip(rectangle, units);
    }

    /**
     * Draws into a new bitmap exactly the size of the transformed bounds. For example, a 100 by 50
     * metafile under a scale of 2 gives a 200 by 100 bitmap. The result is wrapped with an offset
     * of minus the bounds origin.
     */
    public RenderedImage render(RenderContext context) {
        AffineTransform transform = context.getTransform();
        Shape shape = null;
        Rectangle bounds;
        // shape starts as null and is never given another value, so only the null-shape branches
        // run.
        if (transform == null) {
            if (shape != null) {
                bounds = shape.getBounds();
            } else {
                bounds = this.getBounds14().getBounds();
            }
        } else {
            if (shape == null) {
                shape = this.bounds;
            }

            bounds = transform.createTransformedShape(shape).getBounds();
        }

        Bitmap2 bitmap = new Bitmap2(bounds.width, bounds.height, 2498570);
        Rasterizer renderContext = Rasterizer.createContext(bitmap);
        Graphics2D graphics = renderContext.getGraphics2D();
        RenderingHints renderHints = new RenderingHints(new HashMap());
        // The metafile's own hints go in first and the context's hints are added after, so on
        // equal keys the context's values win.
        if (this.hints != null) {
            renderHints.add(this.hints);
        }

        RenderingHints contextHints = context.getRenderingHints();
        if (contextHints != null) {
            renderHints.add(contextHints);
        }

        graphics.addRenderingHints(renderHints);
        RenderedImageWrapper rendered = new RenderedImageWrapper(bitmap.getSupportedFormats(), -bounds.x, -bounds.y, contextHints);

        try {
            if (transform == null) {
                // Puts the translation by the bounds origin ahead of the caller's transform.
                transform = AffineTransform.getTranslateInstance(bounds.x, bounds.y);
            } else {
                transform.preConcatenate(AffineTransform.getTranslateInstance(bounds.x, bounds.y));
            }

            // Fills the bounds only for a colour with some opacity; with no colour or a fully
            // transparent one the bitmap is left as created.
            Color background = this.backgroundColor;
            if (background != null && background.getAlpha() > 0) {
                graphics.setPaint(background);
                graphics.fill(this.bounds);
            }
            this.render(renderContext, transform);
            return rendered;
        } catch (MetafileException e) {
            return null;
        }
    }

    /**
     * The image's own rectangle serves as both source and target rectangle; 3907 is the only mode
     * fromRaster accepts.
     */
    public static EditableMetafile fromImage(BufferedImage image) throws MetafileException {
        int[] bits = new int[1];
        BmpImage2 bmp = new BmpImage2(image, false, bits);
        Rectangle rectangle = new Rectangle(image.getMinX(), image.getMinY(), image.getWidth(), image.getHeight());
        return fromRaster(bmp, rectangle, rectangle, 3907);
    }

    public static EditableMetafile fromBytes(byte[] data) throws MetafileException {
        int[] bits = new int[1];
        BmpImage2 bmp = new BmpImage2(data, bits);
        Rectangle rectangle = new Rectangle(bmp.getImage().getMinX(), bmp.getImage().getMinY(), bmp.getImage().getWidth(), bmp.getImage().getHeight());
        return fromRaster(bmp, rectangle, rectangle, 3907);
    }

    /**
     * Starts from the parsed template, then sets a placeable header and bounds the size of the
     * bitmap at 96 units per inch, adds a ClipBoundsRecord for the bitmap and an EndOfFileRecord,
     * and relayouts.
     */
    private static EditableMetafile fromRaster(BmpImage2 bmp, Rectangle rectangle, Rectangle target, int mode) {
        try {
            // Parsing runs readAll, so the template's strategy is chosen before the placeable
            // header below is set.
            EditableMetafile template = new EditableMetafile(new ByteArrayInputStream(loadTemplate()));
            ArrayList records = new ArrayList<>();
            PlaceableHeader placeable = new PlaceableHeader();
            placeable.bounds = new Rectangle(0, 0, bmp.getImage().getWidth(), bmp.getImage().getHeight());
            placeable.units = 96;
            template.records4.setClip(placeable.bounds, placeable.units);
            template.bounds = new java.awt.geom.Rectangle2D.Float((float) placeable.bounds.x, (float) placeable.bounds.y, (float) placeable.bounds.width, (float) placeable.bounds.height);
            int index = 0;
            // Any other mode throws, so callers must pass 3907.
            switch (mode) {
                case 3907:
                    records.add(new ClipBoundsRecord(bmp, rectangle, target));
                    records.add(new EndOfFileRecord());
                    template.records4.addAll(records);
                    template.computeLayout();
                    break;
                default:
                    throw new AssertionError("com.aspose.metafiles internal error.");
            }

            return template;
        } catch (MetafileException e) {
            throw new AssertionError("Error reading template EMF");
        }
    }

    // Loads the template metafile once and caches its bytes.
    private static byte[] loadTemplate() {
        // The bytes are copied in 4096-byte chunks until read returns -1.
        if (templateBytes == null) {
            try {
                InputStream resource = EmfMetafile.class.getResourceAsStream("com/belvovio/editor/internal/c/a/i/internal/template.wmf");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];

                int bytesRead;
                while ((bytesRead = resource.read(buffer, 0, buffer.length)) >= 0) {
                    stream.write(buffer, 0, bytesRead);
                }

                templateBytes = stream.toByteArray();
            } catch (IOException ignored) {
            }

        }

        return templateBytes;
    }

    /**
     * Returns one EmbeddedObject for each ExtraDataRecord whose kind is 0x0f, in record order, and
     * an empty array when there are none.
     */
    @Override
    public EmbeddedObject[] getObjects() {
        ArrayList<EmbeddedObject> result = new ArrayList<EmbeddedObject>();
        int index = 0;
        for (MetafileRecord record : records4.getRecords()) {
            if (record instanceof ExtraDataRecord && ((ExtraDataRecord) record).getKind() == 0x0f) {
                result.add(new EmbeddedObject((ExtraDataRecord) record));
            }
        }

        final EmbeddedObject[] objects = new EmbeddedObject[result.size()];
        result.toArray(objects);
        return objects;
    }

    /**
     * Collects each record's payload by record class, checking classes in the order below so the
     * first match wins, and replaces the items array with the result.
     */
    @Override
    protected void loadItems() {
        ArrayList items = new ArrayList<>();
        for (MetafileRecord record : records4.getRecords()) {
            if (record instanceof AnchoredObjectRecord) {
                addItem(items, ((AnchoredObjectRecord) record).getPayload());
            } else if (record instanceof StyleRecord) {
                addItem(items, ((StyleRecord) record).getBody());
            } else if (record instanceof TextObjectRecord) {
                addItem(items, ((TextObjectRecord) record).getPayload());
            } else if (record instanceof ChartFrameRecord) {
                addItem(items, ((ChartFrameRecord) record).getPayload());
            } else if (record instanceof ShapeRecord) {
                addItem(items, ((ShapeRecord) record).getPayload());
            } else if (record instanceof BoundsRecord) {
                addItem(items, ((BoundsRecord) record).getData());
            } else if (record instanceof ClipBoundsRecord) {
                addItem(items, ((ClipBoundsRecord) record).getData());
            }
        }
        this.items = new DrawingObject[items.size()];
        items.toArray(this.items);
    }

    public static EmfDocument createDocument(Rectangle rectangle, int dpi) {
        return createDocument(rectangle, dpi, null, null);
    }

    /**
     * dpi must lie between 1 and 65535 before it is cast to short; the two-argument overload
     * passes null for charset and encoder.
     */
    public static EmfDocument createDocument(Rectangle rectangle, int dpi, Charset charset, TextEncoder encoder) {
        if (dpi > 0 && dpi < 65536) {
            return new EmfDocument(rectangle, (short) dpi, charset, encoder);
        } else {
            throw new IllegalArgumentException("Dpi must be greater than 0 and less than 65536");
        }
    }

    /**
     * Forwards every query and playback call to the collection's current object, captured when the
     * strategy was built.
     */
    private class ParsedStrategy implements RenderStrategy {
        private EmfMetafile metafile;

        public ParsedStrategy(EmfMetafile metafile) {
            this.metafile = metafile;
        }

        @Override
        public float getHorizontalDpi() {
            return this.metafile.getDpiX();
        }

        @Override
        public float getVerticalDpi() {
            return this.metafile.getDpiY();
        }

        @Override
        public int getWidth15() {
            return this.metafile.getWidth14();
        }

        @Override
        public int getHeight9() {
            return this.metafile.getHeight8();
        }

        @Override
        public float getBoundsX() {
            return this.metafile.getX();
        }

        @Override
        public float getBoundsY() {
            return this.metafile.getY();
        }

        @Override
        public IntRectangle getBounds15() {
            return this.metafile.getHeader();
        }

        @Override
        public Rectangle2D.Float getRectangle() {
            return this.metafile.getBounds14();
        }

        @Override
        public Iterator<MetafileRecord> iterateRecords(Rasterizer context) {
            return this.metafile.getRecordIterator(context);
        }

        @Override
        public void endRender(Rasterizer context) {
            this.metafile.clear(context);
        }

        @Override
        public void playRecord(int index, MetafileRecord record, Rasterizer context) {
            this.metafile.playRecordAt(index, record, context);
        }

        @Override
        public void playTransformed(Rasterizer context, AffineTransform transform) throws MetafileException {
            this.metafile.render(context, transform);
        }
    }

    /**
     * Takes geometry from this metafile's computed layout and plays its records through the outer
     * playRecord.
     */
    private class LiveStrategy implements RenderStrategy {
        @Override
        public float getHorizontalDpi() {
            // Reports 72 only when the Platform flag is set and the metafile has neither header;
            // otherwise it reports unitsPerInch. The vertical value follows the same rule.
            return Platform.fixedDpiForEmpty && EditableMetafile.this.isEmpty() ? 72.0F : EditableMetafile.this.getUnitsPerInch();
        }

        @Override
        public float getVerticalDpi() {
            return Platform.fixedDpiForEmpty && EditableMetafile.this.isEmpty() ? 72.0F : EditableMetafile.this.getUnitsPerInch();
        }

        /**
         * Integer frame size in metafile units; getFrame computes the layout if needed.
         */
        @Override
        public int getWidth15() {
            return (int) EditableMetafile.this.getFrame().getWidth();
        }

        @Override
        public int getHeight9() {
            return (int) EditableMetafile.this.getFrame().getHeight();
        }

        /**
         * The frame's origin converted to int and then back to float.
         */
        @Override
        public float getBoundsX() {
            return (float) ((int) EditableMetafile.this.getFrame().getMinX());
        }

        @Override
        public float getBoundsY() {
            return (float) ((int) EditableMetafile.this.getFrame().getMinY());
        }

        /**
         * Measures the drawing by playing every record with no transform into a BoundsCollector.
         * If nothing is drawn it uses 0,0,1,1. Each value is rounded with +0.5 before truncating,
         * so 10.6 becomes 11. The result is cached in boundsCache, and a playback failure gives
         * null.
         */
        @Override
        public IntRectangle getBounds15() {
            try {
                if (EditableMetafile.this.boundsCache == null) {
                    BoundsCollector collector = new BoundsCollector();
                    Rasterizer context = Rasterizer.fromBuffer(collector);
                    this.playTransformed(context, (AffineTransform) null);
                    Rectangle2D rect2d = collector.getBounds();
                    if (rect2d == null) {
                        rect2d = new Rectangle2D.Float(0.0F, 0.0F, 1.0F, 1.0F);
                    }

                    EditableMetafile.this.boundsCache = new Rectangle((int) (rect2d.getX() + 0.5), (int) (rect2d.getY() + 0.5), (int) (rect2d.getWidth() + 0.5), (int) (rect2d.getHeight() + 0.5));
                }

                // Returns a new IntRectangle each time so callers cannot change the cache.
                return new IntRectangle(EditableMetafile.this.boundsCache.x, EditableMetafile.this.boundsCache.y, EditableMetafile.this.boundsCache.width, EditableMetafile.this.boundsCache.height);
            } catch (MetafileException e) {
                return null;
            }
        }

        @Override
        public Rectangle2D.Float getRectangle() {
            return EditableMetafile.this.getFloatFrame();
        }

        /**
         * First step of step-by-step playback: it saves a fresh render state and iterator on the
         * outer object for playRecord and endRender to use.
         */
        @Override
        public Iterator<MetafileRecord> iterateRecords(Rasterizer context) {
            EditableMetafile.this.renderState = this.createRenderState(context, (Matrix2) null);
            EditableMetafile.this.recordIterator = (RecordIteratorAdapter) EditableMetafile.this.records4.createIterator();
            return EditableMetafile.this.recordIterator;
        }

        /**
         * Last step: releases the saved render state and, if pendingTransform is set, applies it
         * to the context.
         */
        @Override
        public void endRender(Rasterizer context) {
            if (EditableMetafile.this.renderState != null) {
                EditableMetafile.this.renderState.release();
            }

            if (EditableMetafile.this.pendingTransform != null) {
                context.setTransform5(Matrix2.wrap(EditableMetafile.this.pendingTransform));
            }

        }

        /**
         * Uses the state and iterator saved by iterateRecords and always passes 0 as the record
         * number, so iterateRecords must run first.
         */
        @Override
        public void playRecord(int index, MetafileRecord record, Rasterizer context) {
            EditableMetafile.this.playRecord(record, EditableMetafile.this.renderState, EditableMetafile.this.recordIterator, 0);
        }

        /**
         * Plays every record in order with a render state of its own, so it needs none of the
         * shared fields. The state is released in finally even when a record fails.
         */
        @Override
        public void playTransformed(Rasterizer context, AffineTransform transform) throws MetafileException {
            RenderState state = this.createRenderState(context, Matrix2.wrap(transform));
            RecordIterator iterator = EditableMetafile.this.records4.createIterator();
            // Gives the state the whole record list before playback starts.
            state.setRecords(EditableMetafile.this.records4.getRecords());
            int index = 0;

            try {
                while (iterator.hasNext()) {
                    MetafileRecord record = iterator.next();
                    EditableMetafile.this.playRecord(record, state, iterator, index++);
                }

            } catch (MetafileException e) {
                // Wraps the error with a one-based record position. index is raised before each
                // record runs, so a failure on the first record reports "record number 1".
                throw new MetafileException("Error playing metafile", new MetafileException("Error rendering record number " + index, e));
            } finally {
                state.release();
            }
        }

        /**
         * Sets up the device context for playback: map mode 8, device and clip bounds from
         * deviceExtents, and device size and scale from the dpi values and unitsPerInch.
         */
        private RenderState createRenderState(Rasterizer context, Matrix2 matrix) {
            RenderState state = new RenderState(context, matrix);
            // Layout is skipped while measuring into a BoundsCollector, because computeLayout
            // reaches this method through fitFrameToRecords and getHeader, and would otherwise run
            // again from inside itself.
            if (!(context.getGraphics2D() instanceof BoundsCollector)) {
                EditableMetafile.this.ensureLayout();
            }

            state.getDeviceContext().mapMode = 8;
            // Clones keep the render state from changing deviceExtents.
            state.getDeviceContext().deviceBounds = (Rectangle) EditableMetafile.this.deviceExtents.clone();
            state.getDeviceContext().clipBounds = (Rectangle) EditableMetafile.this.deviceExtents.clone();
            state.setDeviceScaling(true);
            state.setDeviceSize(EditableMetafile.this.deviceExtents.getSize());
            // Millimetre size uses 25 per inch, width with defaultDpi and height with dpi. For
            // example, 1920 by 1080 at 96 gives 500 by 281 (281.25 rounded).
            state.setDeviceMillimeters(new Dimension((int) Math.round(EditableMetafile.this.deviceExtents.getWidth() * 25.0D / (double) EditableMetafile.this.defaultDpi), (int) Math.round(EditableMetafile.this.deviceExtents.getHeight() * 25.0D / (double) EditableMetafile.this.dpi)));
            // The scales are pixels per millimetre; for the example above, 1920 / 500 gives 3.84
            // horizontally.
            state.scaleX(state.getDeviceSize().getWidth() / state.getDeviceMillimeters().getWidth());
            state.scaleY(state.getDeviceSize().getHeight() / state.getDeviceMillimeters().getHeight());
            // A second scaleY call applies unitsPerInch over defaultDpi, for example 1440 / 96 =
            // 15.
            state.scaleY(EditableMetafile.this.unitsPerInch / EditableMetafile.this.defaultDpi);
            return state;
        }
    }

    /**
     * Both strategies implement this: the geometry getters and the two playback styles,
     * step-by-step through iterateRecords, playRecord and endRender, or all at once through
     * playTransformed.
     */
    private interface RenderStrategy {
        float getHorizontalDpi();

        float getVerticalDpi();

        int getWidth15();

        int getHeight9();

        float getBoundsX();

        float getBoundsY();

        IntRectangle getBounds15();

        Rectangle2D.Float getRectangle();

        Iterator<MetafileRecord> iterateRecords(Rasterizer context);

        void endRender(Rasterizer context);

        void playRecord(int index, MetafileRecord record, Rasterizer context);

        void playTransformed(Rasterizer context, AffineTransform transform) throws MetafileException;
    }
}
