/*
 * Serializes a WMF image into a stream. It writes a header, then each record as a block prefixed
 * by its size, then goes back and patches the header's total size, object count and largest record
 * size. writeImage takes records either from the image's cached list or by re-reading its source
 * stream. When buildRenderRecords returns records, they are written after the image's own records
 * and supply the closing end-of-file record. setHeader must run before any record, because it
 * stores the header that finishHeader reads and resets the running maximum that writeRecord
 * updates.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.MetaObjectList;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogBrushEx;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPen;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.WmfImage;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateBrushInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateFontInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreatePenInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEof;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExtTextOut;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfGraphicObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfRectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSelectObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetBkColor;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetBkMode;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetMapMode;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextAlign;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextColor;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetWindowExt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetWindowOrg;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.drawing.FontInfo;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.wmf.handlers.WmfRecordHandler;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.metafiles.HandleIndexes;
import com.belvovio.editor.internal.metafile2.MetafileHeader;
import com.belvovio.editor.internal.metafile.render.WmfRecordRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization.EvaluationWatermark;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Has no buffer of its own: every write goes straight to the wrapped stream at its current
 * position, so seeking by callers decides where bytes land.
 */
public class WmfWriter {
    private final StreamContainer stream;
    private MetafileHeader header;
    /**
     * Largest record seen since the last setHeader call, counted in 16-bit words including the
     * six-byte size and type prefix; finishHeader stores it in the header.
     */
    private long maxRecordSize;  // in 2-byte words

    public WmfWriter(StreamContainer stream) {
        this.stream = stream;
    }

    public StreamContainer getStream() {
        return stream;
    }

    /**
     * Writes the low byte first, so 0x1234 becomes the bytes 34 12; writeWord produces the same
     * two bytes from an int.
     */
    public void writeShort(short value) {
        stream.write(new byte[] { (byte)value, (byte)(value >> 8) }, 0, 2);
    }

    public void writeWord(int value) {
        stream.write(new byte[] { (byte)value, (byte)(value >> 8) }, 0, 2);
    }

    /**
     * Little-endian, so 0x11223344 is written as 44 33 22 11.
     */
    public void writeInt(int value) {
        stream.write(new byte[] { (byte)value, (byte)(value >> 8), (byte)(value >> 16), (byte)(value >> 24) }, 0, 4);
    }

    public void writeInts(int[] ints) {
        for (int item : ints) {
            writeInt(item);
        }
    }

    /**
     * Packs every value into one array so the stream receives a single write call.
     */
    public void writeShorts(short[] shorts) {
        byte[] data = new byte[shorts.length * 2];
        int counter = 0;
        for (short value : shorts) {
            data[counter++] = (byte)value;
            data[counter++] = (byte)(value >> 8);
        }
        stream.write(data, 0, data.length);
    }

    public void writeRectangle(Rectangle rect) {
        // Each coordinate is cast to short, so values outside the 16-bit range keep only their low
        // 16 bits.
        writeShorts(new short[] { (short)rect.getX(), (short)rect.getY(), (short)rect.getRight(), (short)rect.getBottom() });
    }

    /**
     * Only the low 32 bits of the long are written, as four little-endian bytes.
     */
    public void writeLong (long value) {
        stream.write(new byte[] { (byte)value, (byte)(value >> 8), (byte)(value >> 16), (byte)(value >> 24) }, 0, 4);
    }

    public void writeByte(byte value) {
        stream.write(new byte[] { value }, 0, 1);
    }

    public void writeBytes(byte[] bytes){
        stream.write(bytes, 0, bytes.length);
    }

    /**
     * Y comes before X here, the reverse of writePoint.
     */
    public void writePointYX(Point point){
        writeShort((short)point.getY());
        writeShort((short)point.getX());

    }

    public void writePoint(Point point){
        writeShort((short)point.getX());
        writeShort((short)point.getY());

    }

    public void writePoints(Point[] points) {
        short[] shorts = new short[points.length * 2];
        int counter = 0;
        for (Point value : points) {
            shorts[counter++] = (short)value.getX();
            shorts[counter++] = (short)value.getY();
        }
        writeShorts(shorts);
    }

    /**
     * Writes bottom, right, top, left, the reverse of writeRectangle.
     */
    public void writeRectangleReversed(Rectangle rect) {
        writeShorts(new short[] { (short)rect.getBottom(), (short)rect.getRight(), (short)rect.getY(), (short)rect.getX() });
    }

    /**
     * Unlike the other writers this one goes high byte first and adds a zero fourth byte, so
     * 0x123456 becomes 12 34 56 00.
     */
    public void writeInt24(int value) {
        writeBytes(new byte[] { (byte)(value >> 16), (byte)(value >> 8), (byte)value, (byte)0 });
    }

    /**
     * Same three-byte order as writeInt24, with the caller's tag as the fourth byte.
     */
    public void writeTaggedInt(int value, byte tag) {
        writeBytes(new byte[] { (byte)(value >> 16), (byte)(value >> 8), (byte)value, tag });
    }

    public void writePaddedString(String text, byte pad) {
        byte[] data = Encoding.getEncoding(1250).getBytes(text);
        stream.write(data, 0, data.length);
        // Odd-length text gets one pad byte so later fields stay on 2-byte boundaries; "abc"
        // encodes to 3 bytes and becomes 4.
        if (data.length % 2 != 0) {
            stream.writeByte(pad);
        }
    }

    /**
     * Same as writePaddedString, but it encodes through TextEncodings and always pads with a zero
     * byte.
     */
    public void writeString(String text) {
        byte[] data = TextEncodings.getEncoding(1250).getBytes(text);
        stream.write(data, 0, data.length);
        if (data.length % 2 != 0) {
            stream.writeByte((byte)0);
        }
    }

    /**
     * Ends the text with a single zero byte and adds no even-length padding, so the total length
     * may be odd.
     */
    public void writeZString(String text) {
        byte[] data = TextEncodings.getDefault().getBytes(text);
        stream.write(data, 0, data.length);
        stream.writeByte((byte)0);
    }

    public void writeHeader(MetafileHeader value) {
        // A placeable header adds 22 bytes before the standard header, which is why finishHeader
        // uses different offsets for the two layouts.
        if (value.isPlaceable()) {

            // The checksum is recomputed and stored on the header object before it is written, so
            // the value written matches the current placeable fields.
            value.getPlaceable().setChecksum((int)value.getPlaceable().calculateChecksum());
            writeLong(0x9AC6CDD7L);
            writeShort(value.getPlaceable().getHandle());
            writeRectangle(value.getPlaceable().getBoundingBox());
            writeShort(value.getPlaceable().getInch());
            writeInt(value.getPlaceable().getReserved());
            writeShort(value.getPlaceable().getChecksum());

        }
        writeShort(value.getType());
        writeShort(value.getHeaderSize());
        writeShort(value.getVersion());
        writeLong(value.getSize());
        writeWord(value.getNumberOfObjects());
        writeLong(value.getMaxRecord());
        writeShort(value.getNumberOfMembers());

    }

    public void setHeader(MetafileHeader value) {
        this.header = value;
        writeHeader(value);
        // Resets the running maximum so records from an earlier image do not affect this one.
        maxRecordSize = 0;
    }

    public void writeRecord(WmfRecordHandler handler, WmfObject wmfObject) {
        // Remembers where the record starts so its size field can be patched once the handler has
        // written the body.
        long refPos = stream.getPosition();
        // record size placeholder, patched once the record is written
        writeLong(0);
        writeWord(WmfRecordRegistry.getRecordType(wmfObject));
        handler.write(wmfObject, this);
        long size = stream.getPosition() - refPos;
        // Records must cover a whole number of words; for example, a 5-byte body gives 4+2+5 = 11
        // bytes, which is padded to 12, or 6 words.
        if (size % 2 != 0) {
            stream.writeByte((byte)0);
            ++size;
        }
        size /= 2;
        maxRecordSize = Math.max(size, maxRecordSize);
        // Goes back over the placeholder, then returns to the end of the stream so the next record
        // follows this one.
        stream.setPosition(refPos);
        writeLong(size);
        stream.setPosition(stream.getLength());
    }

    /**
     * Must run after every record has been written. The offsets are absolute, so the header is
     * assumed to begin at stream position 0.
     */
    void finishHeader(int maxDefinedObject) {
        long lastPos = stream.getLength();
        // the size field follows the 22-byte placeable header when present
        stream.setPosition(header.isPlaceable() ? 28 : 6);
        // The file size is stored in words, excluding the 11 words of the placeable header; for
        // example, a 1022-byte placeable file stores 511 - 11 = 500.
        writeLong(lastPos / 2 - (header.isPlaceable() ? 11 : 0));
        // When this condition holds, the object-count field keeps whatever setHeader wrote;
        // otherwise it is replaced with maxDefinedObject.
        if (maxDefinedObject == 0 && maxDefinedObject > header.getNumberOfObjects()) {
            // skip the object count, relative to the current position
            stream.seek(2, 1);
        } else {
            writeWord(maxDefinedObject);
        }

        // The largest record size follows directly after the object count, so no seek is needed
        // before this write.
        writeLong(maxRecordSize);
    }

    public void writeImage(WmfImage image) {
        if (image.isCached()) {
            writeCachedImage(image);
        } else {
            // Reading records from the shared source stream is done while holding the container's
            // sync root.
            synchronized (image.getDataStreamContainer().getSyncRoot()) {
                writeImageFromStream(image);
            }
        }
    }

    void writeCachedImage(WmfImage image) {
        MetaObjectList items = image.getRecords();
        // Makes sure the cached list ends with an end-of-file record. It is added to the image
        // itself, not to a copy.
        if (items.isEmpty() || !(items.get(items.size() - 1) instanceof WmfEof)) {
            image.addRecord(new WmfEof());
        }
        setHeader(image.getMetafileHeader());
        WmfObject[] renderRecords = buildRenderRecords(image);

        int maxObjectIndex;
        // A null result means there are no extra records, so every cached record, including the
        // closing end-of-file, is written as is.
        if (renderRecords == null) {
            for (WmfObject item : (Iterable<WmfObject>) items) {
                writeRecord(WmfRecordFactory.createHandler(item), item);
            }
            maxObjectIndex = HandleIndexes.getMaxIndex(image.getRecords());
        } else {
            HandleIndexes.IndexState indexState = new HandleIndexes.IndexState();
            // Leaves out the last cached record, which the code above ensured is end-of-file,
            // because the extra records end with their own end-of-file.
            int count = items.size() - 1;
            for (int i = 0; i < count; ++i) {
                WmfObject item = (WmfObject) items.get(i);
                HandleIndexes.updateObjectIndex(item, indexState);
                writeRecord(WmfRecordFactory.createHandler(item), item);
            }

            // Each select record is pointed at the most recently created object, using whatever
            // index updateObjectIndex gave it. This keeps the fixed indices 0, 1 and 2 set in
            // buildRenderRecords in step with the renumbered handles.
            int lastCreatedObject = -1;
            for (WmfObject item : renderRecords) {
                HandleIndexes.updateObjectIndex(item, indexState);
                if (item instanceof WmfGraphicObject) {
                    lastCreatedObject = ((WmfGraphicObject)item).getIndex();
                } else if (item instanceof WmfSelectObject) {
                    ((WmfSelectObject)item).setObjectIndex(lastCreatedObject);
                }
                writeRecord(WmfRecordFactory.createHandler(item), item);
            }
            maxObjectIndex = HandleIndexes.getMaxIndexOf(renderRecords);
        }

        finishHeader(maxObjectIndex);
    }

    void writeImageFromStream(WmfImage image) {
        setHeader(image.getMetafileHeader());
        // Records are read back one at a time from the image's source stream, starting at its
        // beginning after reset.
        Colors indexedObjectsStream = new Colors(image.getDataStreamContainer().getSourceStream());
        indexedObjectsStream.reset();
        WmfObject[] renderRecords = buildRenderRecords(image);
        int maxObjectIndex = 0;
        if (renderRecords == null) {
            while (!indexedObjectsStream.isEndOfStream()) {
                WmfObject item = indexedObjectsStream.readRecord();
                if (item != null) {
                    writeRecord(WmfRecordFactory.createHandler(item), item);
                    WmfGraphicObject graphObj = TypeHelper.asType(item, WmfGraphicObject.class);
                    // Tracks the largest graphic-object index so that, after the increment below,
                    // the header receives a count; for example, indices 0 to 3 give 4.
                    if ((graphObj != null) && (graphObj.getIndex() > maxObjectIndex)) {
                        maxObjectIndex = graphObj.getIndex();
                    }
                }
            }
            ++maxObjectIndex;
        } else {
            HandleIndexes.IndexState indexState = new HandleIndexes.IndexState();
            while (!indexedObjectsStream.isEndOfStream()) {
                WmfObject item = indexedObjectsStream.readRecord();

                // End-of-file record must be processed in the end
                if ((item != null) && !(item instanceof WmfEof)) {
                    HandleIndexes.updateObjectIndex(item, indexState);
                    writeRecord(WmfRecordFactory.createHandler(item), item);
                }
            }

            // Same select renumbering as in writeCachedImage, applied after the image's own
            // records.
            int lastCreatedObject = -1;
            for (WmfObject item : renderRecords) {
                HandleIndexes.updateObjectIndex(item, indexState);
                if (item instanceof WmfGraphicObject) {
                    lastCreatedObject = ((WmfGraphicObject)item).getIndex();
                } else if (item instanceof WmfSelectObject) {
                    ((WmfSelectObject)item).setObjectIndex(lastCreatedObject);
                }
                writeRecord(WmfRecordFactory.createHandler(item), item);
            }
            maxObjectIndex = HandleIndexes.getMaxIndexOf(renderRecords);
        }

        // The reader is closed before the header is patched; the patch only touches the output
        // stream.
        indexedObjectsStream.closeAndDispose();

        // Need to save correct maximal values to the header
        finishHeader(maxObjectIndex);
    }

    /**
     * Returns the extra records to write after the image's own content: mapping and window setup,
     * background, a pen, a brush and a font, a cleared rectangle, one text record per line, then
     * end-of-file. Returns null when buildWatermark reports nothing to add, and callers use that
     * null to take their plain path.
     */
    private static WmfObject[] buildRenderRecords(WmfImage image) {
        // Get watermark-related data for the image
        SizeF imageSizeValue = new SizeF();
        // Each single-element array acts as an out parameter that buildWatermark fills in.
        String[][] textLines = { null };
        int[] wordWrapWidth = { 0 };
        int[] wordWrapHeight = { 0 };
        FontInfo[] fontInfo = { null };
        SizeF[] imageSize = { imageSizeValue };
        PointF[][] textDrawingLogLoc = { null };
        Color[] backgroundColor = { null };
        Color[] textColor = { null };
        boolean hasWatermark = EvaluationWatermark.buildWatermark(new SizeF(image.getWidth(), image.getHeight()), image, new Color(image.getBackgroundColor().toArgb()),
                textLines, wordWrapWidth, wordWrapHeight, fontInfo, imageSize, textDrawingLogLoc, textColor, backgroundColor);
        // The size returned through imageSize is copied into imageSizeValue, which later sets the
        // font height.
        imageSize[0].copyTo(imageSizeValue);
        if (hasWatermark) {

            List recordList = new List();
            WmfSetMapMode record1 = new WmfSetMapMode();
            record1.setMapMode((short)8);
            recordList.add(record1);

            recordList.add(new WmfSetWindowOrg());

            WmfSetWindowExt record2 = new WmfSetWindowExt();
            // The window extent is set to the header's width and height.
            record2.setPoint(new Point(image.getMetafileHeader().getWidth(), (image.getMetafileHeader().getHeight())));
            recordList.add(record2);

            WmfSetBkColor record3 = new WmfSetBkColor();
            record3.setColorRef(backgroundColor[0].getArgb());
            recordList.addItem(record3);

            WmfSetBkMode record4 = new WmfSetBkMode();
            record4.setBkMode((short)1);  // BackgroundMode.Transparent
            recordList.addItem(record4);

            WmfCreatePenInDirect createPenInDirect = new WmfCreatePenInDirect();
            // Pen, brush and font take indices 0, 1 and 2, each followed by a select record.
            // Writers later overwrite the select indices with the reassigned ones.
            createPenInDirect.setIndex(0);
            createPenInDirect.setLogPen(new EmfLogPen());
            createPenInDirect.getLogPen().setArgb32ColorRef(textColor[0].getArgb());
            createPenInDirect.getLogPen().setPenStyle(0);
            createPenInDirect.getLogPen().setWidth(new Point(0, 0));
            recordList.addItem(createPenInDirect);

            WmfSelectObject selectPenObj = new WmfSelectObject();
            selectPenObj.setObjectIndex(0);
            recordList.addItem(selectPenObj);

            WmfCreateBrushInDirect createBrushInDirect = new WmfCreateBrushInDirect();
            createBrushInDirect.setIndex(1);
            createBrushInDirect.setLogBrush(new EmfLogBrushEx());
            createBrushInDirect.getLogBrush().setArgb32ColorRef(backgroundColor[0].getArgb());
            createBrushInDirect.getLogBrush().setBrushStyle(0);
            recordList.addItem(createBrushInDirect);

            WmfSelectObject selectBrushObj = new WmfSelectObject();
            selectBrushObj.setObjectIndex(1);
            recordList.addItem(selectBrushObj);

            WmfCreateFontInDirect createFontInDirect = new WmfCreateFontInDirect();
            createFontInDirect.setIndex(2);
            createFontInDirect.setLogFont(new EmfLogFont());
            createFontInDirect.getLogFont().setFacename(fontInfo[0].getName());
            createFontInDirect.getLogFont().setHeight(TypeHelper.toInt32(imageSizeValue.getHeight()));
            recordList.addItem(createFontInDirect);

            WmfSelectObject selectFontObj = new WmfSelectObject();
            selectFontObj.setObjectIndex(2);
            recordList.addItem(selectFontObj);

            WmfRectangle rectangleToClear = new WmfRectangle();
            // The rectangle covers the wrapped text plus one font size, rounded; for example,
            // width 200 with font size 12 gives (int)212.5 = 212.
            rectangleToClear.setRectangle(new Rectangle(0, 0, (int)(wordWrapWidth[0] + fontInfo[0].getSize() + 0.5F), (int)(wordWrapHeight[0] + fontInfo[0].getSize() + 0.5F)));
            recordList.addItem(rectangleToClear);

            WmfSetTextAlign setTextAlign = new WmfSetTextAlign();
            setTextAlign.setTextAlign(24);  // horizontal left, vertical baseline
            recordList.add(setTextAlign);

            WmfSetTextColor setTextColor = new WmfSetTextColor();
            setTextColor.setColorRef(textColor[0].getArgb());
            recordList.addItem(setTextColor);

            // textLines and textDrawingLogLoc are read with the same index, so each line is drawn
            // at its own location, converted to whole numbers.
            for (int i = 0; i < textLines[0].length; ++i) {
                WmfExtTextOut drawLine = new WmfExtTextOut();
                drawLine.setText(textLines[0][i]);
                drawLine.setPoint(new Point(TypeHelper.toInt32(textDrawingLogLoc[0][i].getX()), TypeHelper.toInt32(textDrawingLogLoc[0][i].getY())));
                recordList.addItem(drawLine);
            }

            // This end-of-file record closes the output, which is why writers skip the image's own
            // end-of-file when these records are present.
            recordList.addItem(new WmfEof());

            return (WmfObject[])recordList.toArray(new WmfObject[0]);
        } else {
            return null;
        }
    }
}
