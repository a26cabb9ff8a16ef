/*
 * Serializes a WMF-style metafile into a positionable stream through little-endian integer, point,
 * rectangle and string writers. A write runs in a fixed order: setMetafileHeader writes the header
 * and resets the record-size tracker, writeObject frames each record and back-patches its size,
 * and writeFinalHeader seeks back into the header to patch the file size, object count and largest
 * record size. writeImage picks one of two sources: the image's cached record list, or records
 * re-read from its data stream while holding the container's sync root. Both paths may append a
 * record sequence that buildImageRecords derives from WatermarkRasterizer output, re-indexing it
 * so it fits after the source records.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.collections.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTriple;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PositionedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClearRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClipRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.CreateBrushIndirectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.CreatePenIndirectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DataBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.NamedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SelectObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetBkColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetBkModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetMapModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetTextAlignRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetTextColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetWindowOrgRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile3.MetafileHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender.PathStateUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.WatermarkRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization3.TypeRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.RecordHandlerBase;
import com.belvovio.editor.internal.c.a.pd.internal.vector.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.WmfImage2;

/**
 * Low-level primitive writer for WMF records.
 */
public class WmfWriter {
    /**
     * Shared by every write; writeObject and writeFinalHeader seek backwards and read getLength,
     * so the stream must support positioning.
     */
    private final StreamContainer2 stream;
    /**
     * Set only by setMetafileHeader; writeFinalHeader reads isPlaceable from it to find the header
     * fields, so it is null until a header has been written.
     */
    private MetafileHeader metafileHeader;
    /**
     * Largest record size, in 16-bit words, seen since the last setMetafileHeader;
     * writeFinalHeader stores it as the header's max-record field.
     */
    private long maxRecordSize;

    /**
     * Creates a writer over the given stream.
     *
     * @param stream Destination stream.
     */
    public WmfWriter(StreamContainer2 stream) {
        this.stream = stream;
    }

    /**
     * Returns the underlying stream.
     *
     * @return The stream.
     */
    public StreamContainer2 getStream() {
        return stream;
    }

    /**
     * Writes a signed 16-bit little-endian integer.
     *
     * @param value Value to write.
     */
    public void writeInt16(short value) {
        // Low byte first, so 0x1234 is written as 0x34 then 0x12.
        byte[] b = new byte[2];
        b[0] = (byte) value;
        b[1] = (byte) (value >> 8);
        this.stream.write(b, 0, 2);
    }

    /**
     * Writes an unsigned 16-bit little-endian integer.
     *
     * @param value Value to write.
     */
    public void writeUInt16(int value) {
        // Same byte layout as writeInt16; the int parameter lets callers pass 0..65535 without
        // casting, and higher bits are dropped, so 65536 writes as 0.
        byte[] b = new byte[2];
        b[0] = (byte) value;
        b[1] = (byte) (value >> 8);
        this.stream.write(b, 0, 2);
    }

    /**
     * Writes a signed 32-bit little-endian integer.
     *
     * @param value Value to write.
     */
    public void writeInt32(int value) {
        // Little-endian: 0x11223344 is written as 44 33 22 11.
        byte[] b = new byte[4];
        b[0] = (byte) value;
        b[1] = (byte) (value >> 8);
        b[2] = (byte) (value >> 16);
        b[3] = (byte) (value >> 24);
        this.stream.write(b, 0, 4);
    }

    /**
     * Writes an array of 32-bit integers.
     *
     * @param values Values to write.
     */
    public void writeInt32Array(int[] values) {
        // Each element goes through writeInt32, so the stream gets one write call per value; a
        // null array throws.
        for (int i : values) {
            writeInt32(i);
        }
    }

    /**
     * Writes an array of 16-bit integers.
     *
     * @param values Values to write.
     */
    public void writeInt16Array(short[] values) {
        // Packs every value into one buffer so the stream gets a single write call; an empty array
        // writes zero bytes.
        byte[] buffer = new byte[values.length * 2];
        int p = 0;
        for (short i : values) {
            buffer[p++] = (byte) i;
            buffer[p++] = (byte) (i >> 8);
        }

        this.stream.write(buffer, 0, buffer.length);
    }

    /**
     * Writes a rectangle.
     *
     * @param rectangle The rectangle.
     */
    public void writeRectangle(Rectangle2 rectangle) {
        // Field order is left, top, right, bottom; the short casts keep only 16 bits, so
        // coordinates outside -32768..32767 wrap.
        short[] shorts = new short[4];
        shorts[0] = (short) rectangle.getX();
        shorts[1] = (short) rectangle.getY();
        shorts[2] = (short) rectangle.getRight();
        shorts[3] = (short) rectangle.getBottom();
        writeInt16Array(shorts);
    }

    /**
     * Writes an unsigned 32-bit little-endian integer.
     *
     * @param value The value.
     */
    public void writeUInt32(long value) {
        // Only the low 32 bits of the long are written; writeObject and writeFinalHeader pass word
        // counts through here.
        byte[] b = new byte[4];
        b[0] = (byte) value;
        b[1] = (byte) (value >> 8);
        b[2] = (byte) (value >> 16);
        b[3] = (byte) (value >> 24);
        this.stream.write(b, 0, 4);
    }

    /**
     * Writes a single byte.
     *
     * @param value The byte.
     */
    public void writeByte(byte value) {
        this.stream.write(new byte[]{value}, 0, 1);
    }

    /**
     * Writes a byte array.
     *
     * @param value The bytes.
     */
    public void writeBytes(byte[] value) {
        this.stream.write(value, 0, value.length);
    }

    /**
     * Writes a point as Y then X.
     *
     * @param point The point.
     */
    public void writePointYX(Point2 point) {
        // Y goes first, the reverse of writePoint.
        writeInt16((short) point.getY());
        writeInt16((short) point.getX());
    }

    /**
     * Writes a point.
     *
     * @param point The point.
     */
    public void writePoint(Point2 point) {
        writeInt16((short) point.getX());
        writeInt16((short) point.getY());
    }

    /**
     * Writes a point array.
     *
     * @param points Points to write.
     */
    public void writePoints(Point2[] points) {
        // X and Y are interleaved per point, so {(1,2),(3,4)} becomes shorts 1,2,3,4 and eight
        // bytes in one write.
        short[] array = new short[points.length * 2];
        int p = 0;
        for (Point2 point : points) {
            array[p++] = (short) point.getX();
            array[p++] = (short) point.getY();
        }

        writeInt16Array(array);
    }

    /**
     * Writes a rectangle using bottom-first field order.
     *
     * @param rectangle The rectangle.
     */
    public void writeRectangleBottomFirst(Rectangle2 rectangle) {
        // Reverse of writeRectangle: bottom, right, top, left.
        short[] shorts = new short[4];
        shorts[0] = (short) rectangle.getBottom();
        shorts[1] = (short) rectangle.getRight();
        shorts[2] = (short) rectangle.getY();
        shorts[3] = (short) rectangle.getX();
        writeInt16Array(shorts);
    }

    /**
     * Writes a 24-bit integer with a zero fill byte.
     *
     * @param value The value.
     */
    public void writeUInt24(int value) {
        // Unlike the other integer writers this is high byte first, so 0x123456 writes 12 34 56
        // 00; bits above 24 are dropped.
        byte[] data = new byte[4];
        data[0] = (byte) (value >> 16);
        data[1] = (byte) (value >> 8);
        data[2] = (byte) value;
        data[3] = 0;
        writeBytes(data);
    }

    /**
     * Writes a 24-bit integer and a fill byte.
     *
     * @param value The value.
     * @param fill  Fill byte.
     */
    public void writeUInt24WithByte(int value, byte fill) {
        // Same byte order as writeUInt24, but the fourth byte is the caller's fill value instead
        // of zero.
        byte[] data = new byte[4];
        data[0] = (byte) (value >> 16);
        data[1] = (byte) (value >> 8);
        data[2] = (byte) value;
        data[3] = fill;
        writeBytes(data);
    }

    /**
     * Writes a string, padding it to a 16-bit boundary when its length is odd.
     *
     * @param str       String to write.
     * @param extraByte String padding byte.
     */
    public void writeStringWithPadByte(String str, byte extraByte) {
        // Encodes with a code page chosen by number, not the platform default that
        // writeZeroTerminatedString uses.
        byte[] data = TextEncoding.getEncoding(1250).getBytes(str);
        this.stream.write(data, 0, data.length);

        // Pads to an even length so the record stays a whole number of 16-bit words; "abc" writes
        // three bytes plus extraByte.
        if (data.length % 2 != 0) {
            this.stream.writeByte(extraByte);
        }
    }

    /**
     * Writes an ANSI string, padded with a zero byte when its length is odd.
     *
     * @param str String to write.
     */
    public void writeAnsiString(String str) {
        byte[] data = TextEncoding.getEncoding(1250).getBytes(str);
        this.stream.write(data, 0, data.length);

        // Same padding rule as writeStringWithPadByte with a zero pad byte; an empty string writes
        // nothing.
        if (data.length % 2 != 0) {
            this.stream.writeByte((byte) 0);
        }
    }

    /**
     * Writes a zero-terminated string.
     *
     * @param str String to write.
     */
    public void writeZeroTerminatedString(String str) {
        // No even-length padding here: the terminator alone is added, so "ab" writes three bytes.
        byte[] buf = TextEncoding.getDefault().getBytes(str);
        this.stream.write(buf, 0, buf.length);
        this.stream.writeByte((byte) 0);
    }

    /**
     * Writes a metafile header.
     *
     * @param fileHeader The metafile header.
     */
    public void writeMetafileHeader(MetafileHeader fileHeader) {
        // The placeable prefix comes before the standard header; its checksum is recomputed and
        // stored on the header object first, so the written checksum matches the fields written
        // after it.
        if (fileHeader.isPlaceable()) {
            fileHeader.getPlaceableHeader().setChecksum((int) fileHeader.getPlaceableHeader().computeChecksum());
            // placeable header signature
            writeUInt32(2596720087L);
            writeUInt16(fileHeader.getPlaceableHeader().getHandle());
            writeRectangle(fileHeader.getPlaceableHeader().getBoundingBox());
            writeUInt16(fileHeader.getPlaceableHeader().getUnitsPerInch());
            writeInt32(fileHeader.getPlaceableHeader().getReserved());
            writeUInt16(fileHeader.getPlaceableHeader().getChecksum());
        }

        // The size, object count and max-record values written here are provisional;
        // writeFinalHeader overwrites them at fixed offsets once all records are out.
        writeUInt16(fileHeader.getType());
        writeUInt16(fileHeader.getHeaderSize());
        writeUInt16(fileHeader.getVersion());
        writeUInt32(fileHeader.getSize());
        writeUInt16(fileHeader.getNumOfObjects());
        writeUInt32(fileHeader.getMaxRecord());
        writeUInt16(fileHeader.getNumOfMembers());
    }

    /**
     * Must run before any writeObject: it writes the header at the current position, keeps it for
     * writeFinalHeader, and resets the running maximum so sizes from an earlier image are not
     * carried over.
     */
    public void setMetafileHeader(MetafileHeader value) {
        this.metafileHeader = value;
        writeMetafileHeader(value);
        this.maxRecordSize = 0;
    }

    /**
     * Writes a record.
     *
     * @param handler Record handler.
     * @param record  Record instance.
     */
    public void writeObject(RecordHandlerBase handler, ImageRecord record) {
        // Record layout is a 32-bit size in words, a 16-bit type code, then the payload the
        // handler writes through this writer.
        long startPosition = this.stream.getPosition();
        writeUInt32(0L); // placeholder for the record size
        writeUInt16(TypeRegistry.getTypeCode(record));
        handler.write(record, this);

        long currentPosition = this.stream.getPosition();
        long recordSize = currentPosition - startPosition;
        // Odd byte counts get a zero pad byte: a 6-byte prefix plus a 5-byte payload is 11 bytes,
        // padded to 12, stored as 6 words.
        if (recordSize % 2 != 0) {
            this.stream.writeByte((byte) 0);
            ++recordSize;
        }
        recordSize /= 2;

        // The padded word count feeds the max-record field patched by writeFinalHeader.
        this.maxRecordSize = Math.max(recordSize, this.maxRecordSize);

        // Back-patches the placeholder size at the record start, which overwrites only those four
        // bytes.
        this.stream.setPosition(startPosition);
        writeUInt32(recordSize);

        // Returns to the end, past any pad byte, so the next record appends rather than
        // overwriting this one.
        this.stream.setPosition(this.stream.getLength());
    }

    /**
     * Writes the final metafile header values.
     *
     * @param objects Final count of objects.
     */
    void writeFinalHeader(int objects) {
        // Offset 6 is the size field after the three 16-bit standard fields; 28 adds the 22-byte
        // placeable prefix in front of it.
        long fileLength = this.stream.getLength();
        this.stream.setPosition(this.metafileHeader.isPlaceable() ? 28L : 6L);
        // the placeable header takes 11 16-bit words
        writeUInt32(fileLength / 2 - (this.metafileHeader.isPlaceable() ? 11 : 0));
        if (objects == 0 && objects > this.metafileHeader.getNumOfObjects()) {
            // skip the object count, relative to the current position
            this.stream.seek(2L, 1);
        } else {
            // The object count sits right after the size field, followed by the max-record field.
            writeUInt16(objects);
        }

        writeUInt32(this.maxRecordSize);
    }

    /**
     * Writes an image.
     *
     * @param image WMF image.
     */
    public void writeImage(WmfImage2 image) {
        // Uncached images are re-read from the data stream; holding the container's sync root
        // keeps other code synchronizing on that root from using it while it is read.
        if (image.isCached()) {
            writeCachedImageRecords(image);
        } else {
            synchronized (image.getDataStreamContainer().getSyncRoot()) {
                writeImageStream(image);
            }
        }
    }

    void writeCachedImageRecords(WmfImage2 image) {
        ObjectList cachedRecords = image.getRecords();
        // Makes the cached list end with a ClearRecord; this changes the image's own record list,
        // and the branch below relies on that last entry.
        if (cachedRecords.isEmpty() || !(cachedRecords.get(cachedRecords.size() - 1) instanceof ClearRecord)) {
            image.addRecord(new ClearRecord());
        }

        // The raster is the MetafileHeader, so the header is written before any record.
        setMetafileHeader(image.getRaster());
        ImageRecord[] records = buildImageRecords(image);
        int lastObjectId;
        // Null means the rasterizer produced nothing, so the cached records are written unchanged.
        if (records == null) {
            for (ImageRecord cachedRecord : (Iterable<ImageRecord>) cachedRecords) {
                writeObject(TypeHandlerRegistry.createHandler(cachedRecord), cachedRecord);
            }

            lastObjectId = PathStateUtil.getNextIndex(image.getRecords());
        } else {
            // One IndexState spans the cached and generated records so applyState treats them as
            // one sequence.
            PathStateUtil.IndexState indexState = new PathStateUtil.IndexState();

            // Stops before the last cached record, the ClearRecord ensured above, so the generated
            // records, which end with their own ClearRecord, follow directly.
            for (int i = 0, pCachedRecordsLength = cachedRecords.size() - 1; i < pCachedRecordsLength; i++) {
                ImageRecord cachedRecord = (ImageRecord) cachedRecords.get(i);
                PathStateUtil.applyState(cachedRecord, indexState);
                writeObject(TypeHandlerRegistry.createHandler(cachedRecord), cachedRecord);
            }

            // Each SelectObjectRecord is repointed to the id of the latest DataBlock before it in
            // the generated records, or -1 if none has appeared yet.
            int lastCreatedId = -1;
            for (ImageRecord record : records) {
                PathStateUtil.applyState(record, indexState);
                if (record instanceof DataBlock) {
                    lastCreatedId = ((DataBlock) record).getId();
                } else if (record instanceof SelectObjectRecord) {
                    SelectObjectRecord oldSelect = (SelectObjectRecord) record;
                    oldSelect.setObjectIndex(lastCreatedId);
                }

                writeObject(TypeHandlerRegistry.createHandler(record), record);
            }

            // The next free index after the generated records becomes the header's object count.
            lastObjectId = PathStateUtil.getNextIndexOfArray(records);
        }

        writeFinalHeader(lastObjectId);
    }

    void writeImageStream(WmfImage2 image) {
        setMetafileHeader(image.getRaster());
        // markStart and restorePosition bracket all reading, so the source stream's position is
        // put back before the header is patched.
        ImageStreamReader2 streamReader = new ImageStreamReader2(image.getDataStreamContainer().getBaseStream());
        streamReader.markStart();
        ImageRecord[] records = buildImageRecords(image);
        int lastObjectId;
        // Copies every record; the object count is the highest DataBlock id plus one, so ids 0, 3
        // and 1 give 4, and no DataBlock gives 1.
        if (records == null) {
            int maxObjectId = 0;
            while (!streamReader.getEndReached()) {
                ImageRecord imageRecord = streamReader.readNextObject();
                if (imageRecord != null) {
                    writeObject(TypeHandlerRegistry.createHandler(imageRecord), imageRecord);

                    DataBlock objectRecord = TypeHelper.asType(imageRecord, DataBlock.class);
                    if (objectRecord != null && objectRecord.getId() > maxObjectId) {
                        maxObjectId = objectRecord.getId();
                    }
                }
            }

            lastObjectId = maxObjectId + 1;
        } else {
            PathStateUtil.IndexState indexState = new PathStateUtil.IndexState();
            while (!streamReader.getEndReached()) {
                ImageRecord imageRecord2;
                // Null reads are skipped and the loop runs until getEndReached; source
                // ClearRecords are dropped because the generated records end with their own.
                if ((imageRecord2 = streamReader.readNextObject()) != null && !(imageRecord2 instanceof ClearRecord)) {
                    PathStateUtil.applyState(imageRecord2, indexState);
                    writeObject(TypeHandlerRegistry.createHandler(imageRecord2), imageRecord2);
                }
            }

            // Same re-indexing as in writeCachedImageRecords: each select takes the id of the
            // latest DataBlock before it.
            int lastCreatedId = -1;
            for (ImageRecord record : records) {
                PathStateUtil.applyState(record, indexState);
                if (record instanceof DataBlock) {
                    lastCreatedId = ((DataBlock) record).getId();
                } else if (record instanceof SelectObjectRecord) {
                    SelectObjectRecord oldSelect = (SelectObjectRecord) record;
                    oldSelect.setObjectIndex(lastCreatedId);
                }

                writeObject(TypeHandlerRegistry.createHandler(record), record);
            }

            lastObjectId = PathStateUtil.getNextIndexOfArray(records);
        }

        streamReader.restorePosition();
        // Runs last because it patches fields whose values are known only after every record is
        // written.
        writeFinalHeader(lastObjectId);
    }

    /**
     * Returns null when renderWatermark reports false; otherwise a fixed sequence of mapping mode,
     * window origin and extent, text colour, background mode, brush, pen and font each followed by
     * a select, a clip rectangle, text alignment, background colour, one text record per string
     * and a closing ClearRecord.
     */
    private static ImageRecord[] buildImageRecords(WmfImage2 image) {
        ImageRecord[] records = null;
        int minX = 0;
        int minY = 0;

        SizeF2 size = new SizeF2();

        // Single-element arrays act as output parameters for renderWatermark and are read back
        // after the call.
        final String[][] txts = {null};
        final int[] points_length = {0};
        final int[] spans_length = {0};
        final FontMetrics2[] font = {null};
        final SizeF2[] text_size = {size};
        final PointF2[][] points = {null};
        final DrawingColor[] brush_color = {null};
        final DrawingColor[] pen_color = {null};
        boolean g = WatermarkRasterizer.renderWatermark(
                new SizeF2(image.getWidth(), image.getHeight()),
                image,
                new DrawingColor(image.getBackgroundColor().toArgb()),
                txts,
                points_length,
                spans_length,
                font,
                text_size,
                points,
                brush_color,
                pen_color);

        String[] txt = txts[0];
        int points_length1 = points_length[0];
        int spans_length1 = spans_length[0];
        FontMetrics2 font1 = font[0];
        // Copied into size because the font height below is rounded from size.
        text_size[0].copyTo(size);
        PointF2[] points1 = points[0];
        DrawingColor brush_color1 = brush_color[0];
        DrawingColor pen_color1 = pen_color[0];

        if (g) {
            ItemList list = new ItemList<>();

            SetMapModeRecord setMapMode = new SetMapModeRecord();
            setMapMode.setMapMode((short) 8);
            list.add(setMapMode);

            SetWindowOrgRecord setWindowOrg = new SetWindowOrgRecord();
            list.add(setWindowOrg);

            // The extent matches the raster's width and height.
            PointRecord extent = new PointRecord();
            extent.setPoint(
                    new Point2(
                            image.getRaster().getWidth(),
                            image.getRaster().getHeight()));
            list.add(extent);

            SetTextColorRecord setTextColor = new SetTextColorRecord();
            setTextColor.setColor(pen_color1.toColorValue());
            list.addItem(setTextColor);

            SetBkModeRecord setBkMode = new SetBkModeRecord();
            setBkMode.setMode((short) 1);
            list.addItem(setBkMode);

            CreateBrushIndirectRecord createBrush = new CreateBrushIndirectRecord();
            // Brush, pen and font take ids 0, 1 and 2, matching the select indices after each;
            // both write paths later repoint selects to the latest DataBlock id.
            createBrush.setId(0);
            createBrush.setBrush(new PositionedRecord());
            createBrush.getBrush().setColor(brush_color1.toColorValue());
            createBrush.getBrush().setStyle(0);
            createBrush.getBrush().setPosition(new Point2(0, 0));
            list.addItem(createBrush);

            SelectObjectRecord selectobject = new SelectObjectRecord();
            selectobject.setObjectIndex(0);
            list.addItem(selectobject);

            CreatePenIndirectRecord createPen = new CreatePenIndirectRecord();
            createPen.setId(1);
            createPen.setPen(new ColorTriple());
            createPen.getPen().setColor(pen_color1.toColorValue());
            createPen.getPen().setStyle(0);
            list.addItem(createPen);

            selectobject = new SelectObjectRecord();
            selectobject.setObjectIndex(1);
            list.addItem(selectobject);

            ProfileBlock createFont = new ProfileBlock();
            createFont.setId(2);
            createFont.setProfile(new ResourceHeader());
            createFont.getProfile().setFaceName(font1.getName());
            createFont.getProfile().setHeight(TypeHelper.round(size.getHeight()));
            list.addItem(createFont);

            selectobject = new SelectObjectRecord();
            selectobject.setObjectIndex(2);
            list.addItem(selectobject);

            ClipRectRecord clipRect = new ClipRectRecord();
            // The extents round half up: 100 + 12.3 + 0.5 truncates to 112.
            clipRect.setRectangle(new Rectangle2(
                    minX,
                    minY,
                    (int) (points_length1 + font1.getSize() + 0.5f),
                    (int) (spans_length1 + font1.getSize() + 0.5f)));
            list.addItem(clipRect);

            SetTextAlignRecord setTextAlign = new SetTextAlignRecord();
            setTextAlign.setAlignment(24);
            list.add(setTextAlign);

            SetBkColorRecord setBkColor = new SetBkColorRecord();
            setBkColor.setColor(brush_color1.toColorValue());
            list.addItem(setBkColor);

            // txt and points1 must be non-null and of matching length; points1[i] gives the
            // rounded position of txt[i].
            for (int i = 0; i < txt.length; i++) {
                NamedRecord textOut = new NamedRecord();
                textOut.setText(txt[i]);
                textOut.setPosition(new Point2(
                        TypeHelper.round(points1[i].getX()),
                        TypeHelper.round(points1[i].getY())));
                list.addItem(textOut);
            }

            // Closing ClearRecord; both write paths rely on the generated sequence ending with it.
            list.addItem(new ClearRecord());

            records = (ImageRecord[]) list.toArray(new ImageRecord[0]);
        }
        return records;
    }

}
