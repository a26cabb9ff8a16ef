/*
 * Loads, plays and writes a Windows metafile held as an ordered record set plus its WMF header and
 * optional placeable header. Records are read from a stream until a record of type 0 or the end of
 * input. A Backend is then chosen: with no placeable header but embedded EMF content, every size,
 * bounds and playback call goes to that EMF; otherwise WmfBackend plays the records itself through
 * a PlayContext. The frame and scaled bounds are computed lazily from the placeable header, from
 * the record set's getBrush() entry, or from recorded drawing bounds, and are recomputed when DPI
 * or device size change. Static factories build blank metafiles, wrap a raster image in a bundled
 * template, or create a recorder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.EmbeddedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.EncodedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.RenderedImageWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.PlayContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.WmfHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.PlaceableHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.EmptyMetaHeader;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.DeviceSizeRecord;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.MiterLimitOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.MoveToOp;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmf2.WmfRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.DimensionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.WordValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended.DualRectModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended.DualRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended.PointBoundsDataRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended.BoundsPointDataRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended.DualBoundsDataRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended.PointRectPayloadRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.BitmapRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.escapes.ByteArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings.DebugFlags;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.GraphicsUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.EmfPlusRecordSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.RecordSetIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.RecordIteratorBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recording.RecordingCanvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.recording.MetafileRecorder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.RecorderOptions;
import com.belvovio.editor.internal.io.streams.Stream2;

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

/**
 * WMF metafile whose public size, bounds and playback calls are all routed through the backend
 * field, so callers never branch on the WMF or EMF form.
 */
public final class WmfMetafile extends Metafile {

    /**
     * Holds the records and both headers: getClip() returns the WMF header, getRegion() the
     * placeable header and getShape() any embedded EMF.
     */
    private EmfPlusRecordSet recordSet;
    /**
     * Frame in logical units; it may be null until computeFrame runs, and ensureFrame recomputes
     * it whenever it or bounds is null.
     */
    private Rectangle frame;
    /**
     * Rounded drawing bounds measured by WmfBackend.getBounds21; computeFrameFromRecords clears it
     * so it is measured again on demand.
     */
    private Rectangle cachedBounds = null;
    /**
     * Logical units per inch of the frame; bounds = frame / unitDpi * baseDpi.
     */
    private float unitDpi;
    private float baseDpi;
    private float dpi;
    /**
     * Device rectangle, screen-sized by default; playback clones it into the clip and view bounds
     * and derives the device and physical sizes from it.
     */
    private Rectangle deviceBounds;
    /**
     * The play context and cursor are shared by iterateRecords, playRecord and endPlayback so a
     * caller can step through records one call at a time.
     */
    private PlayContext playContext;
    private RecordSetIterator recordCursor;
    /**
     * When set, endPlayback puts this transform back onto the graphics context.
     */
    private AffineTransform transform;
    private Backend backend;
    /**
     * Bundled template bytes, loaded once by getTemplateBytes and reused by every createFromRaster
     * call.
     */
    private static byte[] templateBytes = null;

    private WmfMetafile() {
        resetDefaults();
    }

    /**
     * Reads the whole metafile from the stream; the stream is left open for the caller to close.
     */
    public WmfMetafile(InputStream stream)
            throws ImageFormatException {
        this();
        this.readAllBytes(stream);
    }

    /**
     * Opens the file, reads it and closes it in the finally block; a missing file keeps its
     * FileNotFoundException, and any other IO failure becomes an ImageFormatException.
     */
    public WmfMetafile(String path)
            throws ImageFormatException, FileNotFoundException {
        this();
        FileInputStream stream = null;
        try {
            try {
                stream = new FileInputStream(path);
                readAllBytes(stream);
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (IOException e) {
            if (e instanceof FileNotFoundException) {
                throw (FileNotFoundException) e;
            } else {
                throw new ImageFormatException(
                        "IO error occured during metafile reading", e);
            }
        }
    }

    /**
     * Builds a metafile from ready-made records; placeable must be non-null because its
     * unitsPerInch seeds both baseDpi and dpi. The frame is computed at once instead of lazily.
     */
    public WmfMetafile(PlaceableHeader placeable, WmfHeader header,
            AbstractRecord[] records) {
        this.recordSet = new EmfPlusRecordSet(records, header, placeable);
        this.baseDpi = this.dpi = placeable.unitsPerInch;
        this.initBackend();
        this.computeFrame();
    }

    /**
     * Creates the record set from the reader's headers, then adds records until the reader returns
     * null or a type 0 record; the type 0 record is itself kept as the last entry.
     */
    private void readAllBytes(InputStream stream)
            throws ImageFormatException {
        WmfRecordReader reader = new WmfRecordReader();
        reader.open(stream);
        if (reader.getWmfHeader() == null) {
            throw new ImageFormatException("Not WMF metafile");
        }
        this.recordSet = new EmfPlusRecordSet(reader.getWmfHeader(),
                reader.getPlaceableHeader());
        AbstractRecord rec = null;
        do {
            rec = reader.nextRecord();
            if (rec != null) {
                this.recordSet.add(rec);
            }
        } while (rec != null && rec.getRecordType() != 0);
        // selectShape must run before initBackend, because the backend choice depends on whether
        // getShape() finds EMF content.
        this.recordSet.selectShape();
        this.initBackend();
    }

    /**
     * Uses the EMF backend only when there is EMF content and no placeable header; every other
     * combination is played as WMF.
     */
    private void initBackend() {
        if (this.isEmfOnly()) {
            this.backend = new WmfMetafile.EmfBackend(this.recordSet.getShape());
        } else {
            this.backend = new WmfMetafile.WmfBackend();
        }
    }

    private void ensureFrame() {
        if (this.frame == null || this.bounds == null) {
            this.computeFrame();
        }
    }

    /**
     * Chooses the frame from the placeable header first, then from the getBrush() entry, then from
     * the records, and finally from the descriptor. It then derives bounds from the frame. For
     * example, type 4 sets unitDpi to 100, so a frame 500 units wide gives bounds 500 / 100 * 96 =
     * 480 wide at baseDpi 96.
     */
    private void computeFrame() {
        this.unitDpi = baseDpi;
        frame = null;
        bounds = null;
        if (this.hasPlaceableHeader()) {
            frame = this.getPlaceableHeader().bounds;
            unitDpi = this.getPlaceableHeader().unitsPerInch;
            // Device bounds become the placeable rectangle object itself, not a copy.
            this.deviceBounds = frame;
        } else if (this.recordSet.getBrush() != null) {
            // logical units per inch of the mapping mode
            switch (this.recordSet.getBrush().getType()) {
                case 2:
                    unitDpi = 254;
                    break;
                case 3:
                case 7:
                case 8:
                    unitDpi = 2540;
                    break;
                case 4:
                    unitDpi = 100;
                    break;
                case 5:
                    unitDpi = 1000;
                    break;
                case 6:
                    unitDpi = 1440;
                    break;
                default:
                    unitDpi = baseDpi;
                    break;
            }
            // Absolute values keep negative extents from producing a negative frame size.
            frame = new Rectangle(0, 0, Math.abs(this.recordSet.getBrush().getCount()), Math.abs(this.recordSet.getBrush().getSize()));
        }
        if (frame == null) {
            this.computeFrameFromRecords();
        }
        // Fallback when no frame could be found: the descriptor is taken as baseDpi pixels and
        // converted back to logical units, the reverse of the formula in the else branch.
        if (frame == null) {
            Rectangle rect = new Rectangle(
                    this.getDescriptor().getX(),
                    this.getDescriptor().getY(),
                    this.getDescriptor().getWidth(),
                    this.getDescriptor().getHeight());
            bounds = new Rectangle2D.Float(rect.x, rect.y, rect.width, rect.height);
            frame = new Rectangle(Math.round((bounds.x / baseDpi) * unitDpi),
                    Math.round((bounds.y / baseDpi) * unitDpi),
                    Math.round((bounds.width / baseDpi) * unitDpi),
                    Math.round((bounds.height / baseDpi) * unitDpi));
        } else {
            bounds = new Rectangle2D.Float((frame.x / unitDpi) * baseDpi,
                    (frame.y / unitDpi) * baseDpi, (frame.width / unitDpi) * baseDpi, (frame.height / unitDpi) * baseDpi);
        }
    }

    /**
     * Starts from the descriptor, or 1x1 when there is none. The last record of type 524 or 9
     * supplies a size, since each one overwrites the previous. When there is no size, or it fits
     * the device, the frame is clipped to the device and the device is shifted left by half the
     * excess. For example, frame width 1200 on a 1000-wide device moves device x by -100 and sets
     * the width to 1000. A zero width or height leaves frame null so computeFrame falls back.
     */
    private void computeFrameFromRecords() {
        final Rectangle2 descriptor = this.getDescriptor();
        frame = (descriptor == null) ? new Rectangle(0, 0, 1, 1)
                : new Rectangle(descriptor.getX(), descriptor.getY(), descriptor.getWidth(), descriptor.getHeight());
        this.cachedBounds = null;
        java.awt.Dimension size = null;
        for (java.util.Iterator<MetafileRecord> it = this.getRecords(); it.hasNext();) {
            MetafileRecord rec = it.next();
            if (rec.getRecordType() == 524) {
                size = ((DeviceSizeRecord) rec).getDimension();
            } else if (rec.getRecordType() == 9) {
                size = ((DimensionRecord) rec).getDimension();
            }
        }
        if (size == null || (size.width <= this.deviceBounds.width && size.height <= this.deviceBounds.height)) {
            if (frame.width > this.deviceBounds.width) {
                final Rectangle deviceBounds = this.deviceBounds;
                deviceBounds.x = (int) (deviceBounds.x - (frame.width - this.deviceBounds.width) / 2.0f);
                frame.width = this.deviceBounds.width;
            }
            if (frame.height > this.deviceBounds.height) {
                final Rectangle deviceBounds2 = this.deviceBounds;
                deviceBounds2.y = (int) (deviceBounds2.y - (frame.height - this.deviceBounds.height) / 2.0f);
                frame.height = this.deviceBounds.height;
            }
        }
        if (frame.width == 0 || frame.height == 0) {
            frame = null;
        }
    }

    /**
     * Restores 96 DPI for both values and sets a device rectangle at the origin with the current
     * screen size.
     */
    private void resetDefaults() {
        dpi = 96;
        baseDpi = 96;
        java.awt.Dimension screenSize = GraphicsUtils.getScreenSize();
        deviceBounds = new Rectangle(screenSize);
    }

    public WmfHeader getWmfHeader() {
        return recordSet.getClip();
    }

    private PlaceableHeader getPlaceableHeader() {
        return recordSet.getRegion();
    }

    public boolean hasPlaceableHeader() {
        return (this.getPlaceableHeader() != null);
    }

    public boolean hasEmfContent() {
        return (this.recordSet.getShape() != null);
    }

    public boolean isEmfBacked() {
        return this.backend instanceof WmfMetafile.EmfBackend;
    }

    /**
     * These predicates classify by two facts, placeable header present and EMF content present;
     * only isEmfOnly selects the EMF backend.
     */
    public boolean isPlainWmf() {
        return !this.hasPlaceableHeader() && !this.hasEmfContent();
    }

    private boolean isEmfOnly() {
        return !this.hasPlaceableHeader() && this.hasEmfContent();
    }

    public boolean isWmfOnly() {
        return this.hasPlaceableHeader() && !this.hasEmfContent();
    }

    private boolean hasPlaceableAndEmf() {
        return this.hasPlaceableHeader() && this.hasEmfContent();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public int getMetafileType() {
        // Returns 2 when a placeable header is present and 1 otherwise.
        return (this.hasPlaceableHeader() ? 2 : 1);
    }

    @Override
    public float getDpiX() {
        return this.backend.getHorizontalResolution();
    }

    @Override
    public float getDpiY() {
        return this.backend.getVerticalResolution();
    }

    @Override
    public float getX() {
        return this.backend.getBoundsX();
    }

    @Override
    public float getY() {
        return this.backend.getBoundsY();
    }

    @Override
    public int getWidth() {
        return this.backend.getWidth22();
    }

    @Override
    public int getHeight() {
        return this.backend.getHeight14();
    }

    @Override
    public Rectangle2 getDescriptor() {
        return this.backend.getBounds21();
    }

    @Override
    public Rectangle2D.Float getBounds() {
        return this.backend.getFloatBounds();
    }

    /**
     * Starts stepped playback: the backend prepares the shared play state and returns the cursor
     * that playRecord later reads.
     */
    @Override
    public Iterator<MetafileRecord> enumerateRecords(GraphicsContext2 context) {
        return backend.iterateRecords(context);
    }

    @Override
    public void play(GraphicsContext2 context) {
        // Ends stepped playback that enumerateRecords started; for WMF it releases the shared
        // context.
        backend.endPlayback(context);
    }

    @Override
    public void playRecord(int index, MetafileRecord recInstance, GraphicsContext2 context) {
        backend.playRecord(index, recInstance, context);
    }

    @Override
    public void playAll(GraphicsContext2 context)
            throws ImageFormatException {
        playWithTransform(context, null);
    }

    @Override
    public void playWithTransform(GraphicsContext2 context, AffineTransform tf)
            throws ImageFormatException {
        backend.playWithTransform(context, tf);
    }

    @Override
    public Iterator<MetafileRecord> getRecords() {
        return this.recordSet.iterator();
    }

    /**
     * Inserts before the last record so the terminating record stays at the end.
     */
    @Override
    public void addRecord(MetafileRecord record) {
        this.recordSet.insertBeforeLast(record);
    }

    public Rectangle getFrame() {
        // Returns a copy so callers cannot change the cached frame.
        return (Rectangle) this.getFrameRect().clone();
    }

    private Rectangle getFrameRect() {
        this.ensureFrame();
        return frame;
    }

    private Rectangle2D.Float getScaledFrame() {
        this.ensureFrame();
        return bounds;
    }

    public float getBaseDpi() {
        return this.baseDpi;
    }

    public float getUnitDpi() {
        this.ensureFrame();
        return this.unitDpi;
    }

    /**
     * Builds a minimal placeable metafile at 96 units per inch, so frame units equal pixels. The
     * EmptyMetaHeader comes last to act as the terminating record.
     */
    public static WmfMetafile createBlank(int width, int height) {
        PlaceableHeader placeable = new PlaceableHeader();
        placeable.bounds = new Rectangle(0, 0, width, height);
        placeable.unitsPerInch = 96;
        final WmfHeader header = new WmfHeader();
        header.setType((short) 1);
        header.setVersion((short) 768);
        final MiterLimitOp mlimit = new MiterLimitOp((short) 8);
        final MoveToOp onePoint = new MoveToOp(0, 0);
        final DeviceSizeRecord sizeRec = new DeviceSizeRecord(width, height);
        final EmptyMetaHeader dummy = new EmptyMetaHeader();
        return new WmfMetafile(placeable, header,
                new AbstractRecord[]{mlimit, onePoint, sizeRec, dummy});
    }

    /**
     * Writes to the given stream without closing it; the File and path overloads below close the
     * streams they open.
     */
    public void saveToFile(OutputStream stream) throws IOException {
        this.writeRecords(stream);
    }

    public void saveTo(Stream2 s) throws IOException {
        this.writeRecords(s.toOutputStream());
    }

    public void saveToFile(File file) throws IOException {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            writeRecords(stream);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    public void saveToPath(String path) throws IOException {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(path);
            writeRecords(stream);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * First pass sums the header and record sizes and finds the largest record, then patches the
     * WMF header's object count, file size and maximum record before the second pass writes
     * everything. The header counts must be set before the header is serialised.
     */
    private void writeRecords(OutputStream stream) throws IOException {
        int maxSize = 0;
        int maxRecSize = 0;
        int fileSize = 0;
        int phSize = 0;
        if (this.hasPlaceableHeader()) {
            int len = this.getPlaceableHeader().getByteSize();
            fileSize += len;
            maxSize = ((len > maxSize) ? len : maxSize);
            phSize += len;
        }
        if (this.getWmfHeader() != null) {
            int len = this.getWmfHeader().getByteSize();
            fileSize += len;
            maxSize = ((len > maxSize) ? len : maxSize);
        }
        int objCount = 0;
        for (MetafileRecord record : this.recordSet.getRecords()) {
            // Records of these two types carry an object index; the object count is the highest
            // index plus one, so indices 0 and 4 give 5.
            if (record.getRecordType() == 301 || record.getRecordType() == 496) {
                objCount = Math.max(((WordValueRecord) record).getValue() + 1, objCount);
            }
            int len = BinaryIO.sizeInWords(record.getSize());
            fileSize += len;
            maxRecSize = ((len > maxRecSize) ? len : maxRecSize);
        }
        this.recordSet.getClip().setNumberOfObjects((short) objCount);
        // The placeable header's size is left out and the rest is halved, rounding up, so a total
        // of 23 gives 12.
        this.recordSet.getClip().setFileSize((fileSize - phSize + 1) / 2);
        this.recordSet.getClip().setMaxRecord(maxRecSize / 2);
        // Streams that are not already file, byte-array or buffered streams are wrapped in a
        // buffer; the flush in the finally block pushes the buffer's bytes through to the caller's
        // stream.
        if (stream instanceof FileOutputStream
                || stream instanceof ByteArrayOutputStream
                || stream instanceof BufferedOutputStream) {
        } else {
            stream = new BufferedOutputStream(stream);
        }
        try {
            // One scratch buffer sized to the largest header or record is reused for every write.
            byte[] sizeBuffer = new byte[Math.max(maxSize, maxRecSize)];
            if (this.hasPlaceableHeader()) {
                int len = this.getPlaceableHeader().getByteSize();
                // Each write is checked against the byte size reported beforehand, so a serialiser
                // mismatch stops output with an AssertionError.
                int count = this.getPlaceableHeader().write(sizeBuffer, 0);
                if (len != count) {
                    throw new AssertionError("Internal error writing WmfPlaceableHeader");
                }
                stream.write(sizeBuffer, 0, count);
            }
            if (this.getWmfHeader() != null) {
                int len = this.getWmfHeader().getByteSize();
                int count = this.getWmfHeader().write(sizeBuffer, 0);
                if (len != count) {
                    throw new AssertionError("Internal error writing WmfHeader");
                }
                stream.write(sizeBuffer, 0, count);
            }
            for (MetafileRecord record : this.recordSet.getRecords()) {
                int len = record.getSize();
                short type = (short) record.getRecordType();
                // record header: size in 16-bit words, then the record type
                BinaryIO.write(sizeBuffer, 0, (len + 1) / 2);
                // The type goes at offset 4 and the record body at offset 6, after the size value;
                // an odd length such as 7 is stored as 4 words.
                BinaryIO.write(sizeBuffer, 4, type);
                int count = record.writeTo(sizeBuffer, 6);
                if (len != count) {
                    throw new AssertionError("Internal error writing WMF record ("
                            + record.getRecordType() + ")");
                }
                BinaryIO.sizeInWords(count);
                stream.write(sizeBuffer, 0, count);
            }
        } finally {
            stream.flush();
        }
    }

    /**
     * Rejects null or non-positive extents; with a placeable header the call is ignored, otherwise
     * the device rectangle is replaced and the frame recomputed.
     */
    public void setDeviceSize(java.awt.Dimension value) {
        if (value == null) {
            throw new IllegalArgumentException("Null isn't allowed");
        }
        if (value.width <= 0 || value.height <= 0) {
            throw new IllegalArgumentException("Device extents must be positive");
        }
        if (!this.hasPlaceableHeader()) {
            this.deviceBounds = new Rectangle(0, 0, value.width, value.height);
            this.computeFrame();
        }
    }

    /**
     * Changes both the base and the render DPI, which changes the bounds derived from the frame;
     * with a placeable header the call has no effect.
     */
    public void setDpi(float value) {
        if (value <= 0.0 || Float.isNaN(value) || Float.isInfinite(value)) {
            throw new IllegalArgumentException("dpi must be positive value");
        }
        if (!this.hasPlaceableHeader()) {
            this.dpi = (this.baseDpi = value);
            this.computeFrame();
        }
    }

    /**
     * Changes only the render DPI and recomputes the frame; the base DPI, and with it the
     * frame-to-bounds ratio, stays the same.
     */
    public void setRenderDpi(float value) {
        if (value <= 0.0 || Float.isNaN(value) || Float.isInfinite(value)) {
            throw new IllegalArgumentException("dpi must be positive value");
        }
        if (!this.hasPlaceableHeader()) {
            this.dpi = value;
            this.computeFrame();
        }
    }

    /**
     * Drops the placeable header and restores default DPI and device size.
     */
    public void reset() {
        this.recordSet.clearRegion();
        this.resetDefaults();
    }

    /**
     * Sets the placeable frame and units per inch after restoring defaults.
     */
    public void setFrame(java.awt.Rectangle frame, short dpi) {
        this.resetDefaults();
        this.recordSet.setRegion(frame, dpi);
    }

    /**
     * Sizes a bitmap to the bounds, transformed when the context has a transform, and merges the
     * metafile's rendering hints first and the context's hints second. The result is wrapped with
     * an offset of minus the bounds origin. It then fills the background and plays the records; a
     * playback failure returns null instead of throwing.
     */
    public RenderedImage render(RenderContext renderContext) {
        AffineTransform at = renderContext.getTransform();
        Shape roiBounds = null;
        java.awt.Rectangle bounds;
        if (at == null) {
            if (roiBounds != null) {
                bounds = roiBounds.getBounds();
            } else {
                bounds = this.getBounds().getBounds();
            }
        } else {
            if (roiBounds == null) {
                roiBounds = this.bounds;
            }
            bounds = at.createTransformedShape(roiBounds).getBounds();
        }
        final Bitmap2 bitmap = new Bitmap2(bounds.width, bounds.height,
                2498570);
        final GraphicsContext2 context = GraphicsContext2.forPage(bitmap);
        final Graphics2D g = context.getGraphics2D();
        final RenderingHints hints = new RenderingHints(new HashMap());
        if (this.renderingHints != null) {
            hints.add(this.renderingHints);
        }
        final RenderingHints contextHints = renderContext.getRenderingHints();
        if (contextHints != null) {
            hints.add(contextHints);
        }
        g.addRenderingHints(hints);
        final RenderedImageWrapper wrapper = new RenderedImageWrapper(
                bitmap.getBufferedImage(), -bounds.x, -bounds.y, contextHints);
        try {
            if (at == null) {
                at = AffineTransform.getTranslateInstance(bounds.x, bounds.y);
            } else {
                // The translation is applied after the caller's transform, in the same device
                // space as the computed bounds.
                at.preConcatenate(AffineTransform.getTranslateInstance(bounds.x, bounds.y));
            }
            final Color bgColor = this.backgroundColor;
            // Fully transparent or missing background colors skip the fill.
            if (bgColor != null && bgColor.getAlpha() > 0) {
                g.setPaint(bgColor);
                g.fill(this.bounds);
            }
            this.playWithTransform(context, at);
            return wrapper;
        } catch (ImageFormatException ex) {
            return null;
        }
    }

    /**
     * Wraps the whole image, using its own minimum coordinates, as both source and destination
     * rectangle.
     */
    public static WmfMetafile fromImage(BufferedImage image)
            throws ImageFormatException {
        int[] dst = new int[1];
        final BitmapImage bitmap = new BitmapImage(image, false, dst);
        final Rectangle r1 = new Rectangle(image.getMinX(), image.getMinY(), image.getWidth(), image.getHeight());
        return createFromRaster(bitmap, r1, r1, 3907);
    }

    public static WmfMetafile fromBytes(byte[] data)
            throws ImageFormatException {
        int[] dst = new int[1];
        final BitmapImage bitmap = new BitmapImage(data, dst);
        final Rectangle r1 = new Rectangle(bitmap.getImage().getMinX(),
                bitmap.getImage().getMinY(),
                bitmap.getImage().getWidth(),
                bitmap.getImage().getHeight());
        return createFromRaster(bitmap, r1, r1, 3907);
    }

    /**
     * Parses the bundled template and resets its placeable region to the image size at 96 units
     * per inch. It appends the image record and a terminating EmptyMetaHeader, then recomputes the
     * frame. Only template kind 3907 is handled; any other kind, or a template that fails to
     * parse, raises an AssertionError.
     */
    private static WmfMetafile createFromRaster(BitmapImage bitmap,
            java.awt.Rectangle srcRect, java.awt.Rectangle destRect, int templateKind) {
        try {
            final WmfMetafile template = new WmfMetafile(new ByteArrayInputStream(WmfMetafile.getTemplateBytes()));
            ArrayList extras = new ArrayList();
            PlaceableHeader ph = new PlaceableHeader();
            ph.bounds = new Rectangle(0, 0, bitmap.getImage().getWidth(), bitmap.getImage().getHeight());
            ph.unitsPerInch = 96;
            template.recordSet.setRegion(ph.bounds, ph.unitsPerInch);
            template.bounds = new Rectangle2D.Float(ph.bounds.x, ph.bounds.y,
                    ph.bounds.width, ph.bounds.height);
            switch (templateKind) {
                case 3907:
                    extras.add(new DualRectModeRecord(bitmap, srcRect, destRect));
                    extras.add(new EmptyMetaHeader());
                    template.recordSet.addAll(extras);
                    template.computeFrame();
                    break;
                default:
                    throw new AssertionError("com.aspose.metafiles internal error.");
            }
            return template;
        } catch (ImageFormatException ex) {
            throw new AssertionError("Error reading template EMF");
        }
    }

    /**
     * Reads the template resource in 4096-byte chunks on the first call and caches the bytes in
     * the static field for later calls.
     */
    private static byte[] getTemplateBytes() {
        if (WmfMetafile.templateBytes == null) {
            try {
                InputStream templateStream = EmfMetafile.class.getResourceAsStream("com/belvovio/editor/internal/c/a/pd/internal/imaging/internal/template.wmf");
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] tempBuffer = new byte[4096];
                int count;
                while ((count = templateStream.read(tempBuffer, 0, tempBuffer.length)) >= 0) {
                    buffer.write(tempBuffer, 0, count);
                }
                WmfMetafile.templateBytes = buffer.toByteArray();
            } catch (IOException ex) {
            }
        }
        return WmfMetafile.templateBytes;
    }

    /**
     * Collects an EmbeddedImage for each ByteArrayRecord with mode 15, in record order.
     */
    @Override
    public EmbeddedImage[] getPalette() {
        final java.util.ArrayList list = new java.util.ArrayList();
        for (final MetafileRecord rec : this.recordSet.getRecords()) {
            if (rec instanceof ByteArrayRecord && ((ByteArrayRecord) rec).getMode() == 15) {
                list.add(new EmbeddedImage(((ByteArrayRecord) rec)));
            }
        }
        final EmbeddedImage[] items = new EmbeddedImage[list.size()];
        list.toArray(items);
        return items;
    }

    /**
     * Gathers the image payloads of the listed record kinds in record order into the objects
     * array.
     */
    @Override
    protected void initObjects() {
        final java.util.ArrayList list = new java.util.ArrayList();
        for (final MetafileRecord rec : this.recordSet.getRecords()) {
            if (rec instanceof PointBoundsDataRecord) {
                addObject(list, ((PointBoundsDataRecord) rec).getNestedData());
            } else if (rec instanceof BitmapRecord) {
                addObject(list, ((BitmapRecord) rec).getBitmap());
            } else if (rec instanceof BoundsPointDataRecord) {
                addObject(list, ((BoundsPointDataRecord) rec).getNestedData());
            } else if (rec instanceof DualBoundsDataRecord) {
                addObject(list, ((DualBoundsDataRecord) rec).getNestedData());
            } else if (rec instanceof PointRectPayloadRecord) {
                addObject(list, ((PointRectPayloadRecord) rec).getPayload());
            } else if (rec instanceof DualRectRecord) {
                addObject(list, ((DualRectRecord) rec).getPayload());
            } else if (rec instanceof DualRectModeRecord) {
                addObject(list, ((DualRectModeRecord) rec).getPayload());
            }
        }
        this.objects = new EncodedImage[list.size()];
        list.toArray(this.objects);
    }

    public static MetafileRecorder createRecorder(final java.awt.Rectangle frame, final int dpi) {
        return createRecorder(frame, dpi, null, null);
    }

    /**
     * The DPI is range-checked before it is narrowed to short for the recorder.
     */
    public static MetafileRecorder createRecorder(final java.awt.Rectangle frame, final int dpi,
            final Charset encoding, final RecorderOptions options) {
        if (dpi <= 0 || dpi >= 65536) {
            throw new IllegalArgumentException("Dpi must be greater than 0 and less than 65536");
        }
        return new MetafileRecorder(frame, (short) dpi, encoding, options);
    }

    /**
     * Backend for metafiles that are just a wrapper around EMF content: every call is forwarded to
     * that EmfMetafile.
     */
    private class EmfBackend implements Backend {

        private EmfMetafile emf;

        public EmfBackend(EmfMetafile shape) {
            this.emf = shape;
        }

        @Override
        public float getHorizontalResolution() {
            return this.emf.getDpiX();
        }

        @Override
        public float getVerticalResolution() {
            return this.emf.getDpiY();
        }

        @Override
        public int getWidth22() {
            return this.emf.getWidth();
        }

        @Override
        public int getHeight14() {
            return this.emf.getHeight();
        }

        @Override
        public float getBoundsX() {
            return this.emf.getX();
        }

        @Override
        public float getBoundsY() {
            return this.emf.getY();
        }

        @Override
        public Rectangle2 getBounds21() {
            return this.emf.getDescriptor();
        }

        @Override
        public Rectangle2D.Float getFloatBounds() {
            return this.emf.getBounds();
        }

        @Override
        public Iterator<MetafileRecord> iterateRecords(GraphicsContext2 context) {
            return emf.enumerateRecords(context);
        }

        @Override
        public void endPlayback(GraphicsContext2 context) {
            emf.play(context);
        }

        @Override
        public void playRecord(int index, MetafileRecord record, GraphicsContext2 context) {
            emf.playRecord(index, record, context);
        }

        @Override
        public void playWithTransform(GraphicsContext2 context, AffineTransform transform)
                throws ImageFormatException {
            emf.playWithTransform(context, transform);
        }

    }

    /**
     * Backend that plays the WMF records directly; its sizes come from the lazily computed frame
     * of the outer metafile.
     */
    private class WmfBackend implements Backend {

        @Override
        public float getHorizontalResolution() {
            // When the debug flag is set, plain WMF files without placeable or EMF content report
            // 72 DPI; all others report the unit DPI.
            return (DebugFlags.FORCE_72_DPI && WmfMetafile.this.isPlainWmf())
                    ? 72.0F : WmfMetafile.this.getUnitDpi();
        }

        @Override
        public float getVerticalResolution() {
            return (DebugFlags.FORCE_72_DPI && WmfMetafile.this.isPlainWmf())
                    ? 72.0F : WmfMetafile.this.getUnitDpi();
        }

        @Override
        public int getWidth22() {
            return (int) WmfMetafile.this.getFrameRect().getWidth();
        }

        @Override
        public int getHeight14() {
            return (int) WmfMetafile.this.getFrameRect().getHeight();
        }

        @Override
        public float getBoundsX() {
            // The frame origin is truncated to an int even though the method returns a float.
            return (int) WmfMetafile.this.getFrameRect().getMinX();
        }

        @Override
        public float getBoundsY() {
            return (int) WmfMetafile.this.getFrameRect().getMinY();
        }

        /**
         * Plays every record onto a RecordingCanvas to measure the drawn area and rounds each
         * component half up, so 10.4 becomes 10 and 10.5 becomes 11. An empty drawing gives
         * 0,0,1,1. The result is cached in cachedBounds, and a fresh Rectangle2 is returned each
         * call. A playback failure returns null.
         */
        @Override
        public Rectangle2 getBounds21() {
            try {
                if (WmfMetafile.this.cachedBounds == null) {
                    final RecordingCanvas canvas = new RecordingCanvas();
                    this.playWithTransform(GraphicsContext2.forCanvas(canvas), (AffineTransform) null);
                    Rectangle2D rc = canvas.getRecordedBounds();
                    if (rc == null) {
                        rc = new Rectangle2D.Float(0, 0, 1, 1);
                    }
                    WmfMetafile.this.cachedBounds = new Rectangle((int) (rc.getX() + 0.5),
                            (int) (rc.getY() + 0.5),
                            (int) (rc.getWidth() + 0.5),
                            (int) (rc.getHeight() + 0.5));
                }
                return new Rectangle2(
                        WmfMetafile.this.cachedBounds.x, WmfMetafile.this.cachedBounds.y,
                        WmfMetafile.this.cachedBounds.width, WmfMetafile.this.cachedBounds.height);
            } catch (ImageFormatException ex) {
                return null;
            }
        }

        @Override
        public Rectangle2D.Float getFloatBounds() {
            return WmfMetafile.this.getScaledFrame();
        }

        @Override
        public Iterator<MetafileRecord> iterateRecords(GraphicsContext2 gc) {
            // Stores the context and cursor in the outer metafile so later playRecord and
            // endPlayback calls use them.
            WmfMetafile.this.playContext = this.createPlayContext(gc, (Matrix2) null);
            WmfMetafile.this.recordCursor = (RecordSetIterator) (WmfMetafile.this.recordSet.iterator());
            return WmfMetafile.this.recordCursor;
        }

        @Override
        public void endPlayback(GraphicsContext2 gc) {
            if (WmfMetafile.this.playContext != null) {
                WmfMetafile.this.playContext.release();
            }
            if (WmfMetafile.this.transform != null) {
                gc.setTransform7(Matrix2.wrap(WmfMetafile.this.transform));
            }
        }

        @Override
        public void playRecord(int index, MetafileRecord record, GraphicsContext2 gc) {
            // Uses the shared context and cursor that iterateRecords set up; the index argument is
            // not passed on, and 0 is used instead.
            WmfMetafile.this.playRecordSafely(record, WmfMetafile.this.playContext, WmfMetafile.this.recordCursor, 0);
        }

        @Override
        public void playWithTransform(GraphicsContext2 context, AffineTransform transform)
                throws ImageFormatException {
            // A fresh context and cursor are made for each call, so this does not disturb stepped
            // playback state.
            final PlayContext ctx = this.createPlayContext(context, Matrix2.wrap(transform));
            final RecordIteratorBase cursor = WmfMetafile.this.recordSet.iterator();
            ctx.setRecords(WmfMetafile.this.recordSet.getRecords());
            int index = 0;
            try {
                while (cursor.hasNext()) {
                    MetafileRecord rec = cursor.next();
                    WmfMetafile.this.playRecordSafely(rec, ctx, cursor, index++);
                }
            } catch (ImageFormatException ex) {
                throw new ImageFormatException("Error playing metafile",
                        new ImageFormatException("Error rendering record number " + index, ex));
            } finally {
                // The context is released on success and on failure alike.
                ctx.release();
            }
        }

        /**
         * The frame is ensured only when the context does not draw onto a RecordingCanvas.
         * getBounds21 plays onto such a canvas and may be reached while computeFrame is still
         * running.
         */
        private PlayContext createPlayContext(GraphicsContext2 gc, Matrix2 transform) {
            PlayContext ctx = new PlayContext(gc, transform);
            if (!(gc.getGraphics2D() instanceof RecordingCanvas)) {
                WmfMetafile.this.ensureFrame();
            }
            ctx.getState().mapMode = 8;
            ctx.getState().clipBounds = (Rectangle) WmfMetafile.this.deviceBounds.clone();
            ctx.getState().viewBounds = (Rectangle) WmfMetafile.this.deviceBounds.clone();
            ctx.setRecording(true);
            ctx.setDeviceSize(WmfMetafile.this.deviceBounds.getSize());
            // Physical size is device pixels times 25 divided by DPI, so a 1920-pixel width at 96
            // DPI gives 500.
            ctx.setPhysicalSize(new Dimension((int) Math.round((WmfMetafile.this.deviceBounds.getWidth() * 25.0) / WmfMetafile.this.baseDpi),
                    (int) Math.round((WmfMetafile.this.deviceBounds.getHeight() * 25.0) / WmfMetafile.this.dpi)));
            ctx.setScaleX(ctx.getSourceBounds().getWidth() / ctx.getTargetBounds().getWidth());
            ctx.setScaleY(ctx.getSourceBounds().getHeight() / ctx.getTargetBounds().getHeight());
            // This last call sets the Y scale to the ratio of unit DPI to base DPI, for example
            // 1440 / 96 = 15.
            ctx.setScaleY(WmfMetafile.this.unitDpi / WmfMetafile.this.baseDpi);
            return ctx;
        }

    }

    /**
     * Operations that differ between the EMF and WMF forms; the outer class forwards each of its
     * matching public methods to one of these.
     */
    private interface Backend {

        float getHorizontalResolution();

        float getVerticalResolution();

        int getWidth22();

        int getHeight14();

        float getBoundsX();

        float getBoundsY();

        Rectangle2 getBounds21();

        Rectangle2D.Float getFloatBounds();

        Iterator<MetafileRecord> iterateRecords(GraphicsContext2 context);

        void endPlayback(GraphicsContext2 context);

        void playRecord(int index, MetafileRecord record, GraphicsContext2 context);

        void playWithTransform(GraphicsContext2 context, AffineTransform transform)
                throws ImageFormatException;

    }

}
