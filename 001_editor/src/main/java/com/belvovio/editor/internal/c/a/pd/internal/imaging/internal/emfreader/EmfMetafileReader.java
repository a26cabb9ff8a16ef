/*
 * Reads an Emf metafile from an input stream as a sequence of record objects, one per call to
 * readRecord. Each record starts with two little-endian 32-bit words, a type number and a total
 * size, followed by a payload of that size minus the eight header bytes. The payload is read into
 * a byte array, a record class is chosen from the type number, and that record parses the bytes
 * itself. setStream must be called before reading, and setMaxRecordSize limits how large a payload
 * will be accepted. A small FIFO queue of pending records is served before the stream is touched
 * again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfreader;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.BitmapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.BitmapDrawRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.DualBitmapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.EmfPlgBltRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.EmfSetDiBitsToDeviceRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmap.EmfStretchBltRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.DibBitmapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords.EmfExcludeClipRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords.LayerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords.NormalizedRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords.EmfOffsetClipRgnRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords.EmfSelectClipPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords.EmfSetMetaRgnRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commentrecords.CommentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfrecords.EmfEndOfFileRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfrecords.EmfHeaderRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolyBezierRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolylineRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolylineToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfSetPixelVRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfStrokeAndFillPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.ClipToBoundsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfArcRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfFillPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfFillRgnRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfFrameRgnRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.GradientMeshRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfLineToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPaintRgnRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPieRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.FillPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolyBezier16Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolyBezierToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.PathRecordCompact;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.PathRecordWide;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.FillRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfRoundRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfAngleArcRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfEllipseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.ClipRectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfChordRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfExtFloodFillRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfArcToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfExtTextOutARecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfExtTextOutWRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolygon16Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolyline16Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.NestedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolylineTo16Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.FillPolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolyPolygon16Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolyTextOutARecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolyTextOutWRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5.EmfCreateDibPatternBrushPtRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5.EmfCreateMonoBrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5.PenRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5.ObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records6.ColorArrayRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records6.IntFlagRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records6.IntPairRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records6.RemoveObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records6.IntValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commands.Record68;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commands.Record59;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commands.Record61;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commands.Record60;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commands.Record65;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commands.Record66;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record33;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.RectRecordA;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.SingleIntRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record18;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.PointCoordRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record115;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record17;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Int16Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record19;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record20;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record21;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record22;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.ColorRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.DimensionRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record52;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Int34Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.DimensionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.PointRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.ColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.PointRecord27;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.RectRecordB;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Int58Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record73;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record98;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record104;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform2.ModifyWorldTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform2.SetWorldTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raw.RawRecord;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps per-reader state (the stream, the pending queue and the size limit), so one instance reads
 * one stream sequentially and calls on it must not be interleaved from several threads.
 */
public class EmfMetafileReader {
    /**
     * Source of record bytes, null until setStream is called; every dword and payload read goes
     * through it, so reading always continues from wherever the previous record ended.
     */
    private InputStream stream;
    private int position;
    /**
     * FIFO of records to hand out before reading more bytes; readRecord removes from index 0, so
     * records come out in the order they were added.
     */
    private List<Record> pendingRecords = new ArrayList<>();
    /**
     * Upper bound in bytes on a record's payload (its size field minus the 8-byte header), checked
     * before the payload buffer is allocated; package-private so code in this package can read or
     * set it directly.
     */
    int maxRecordSize;

    /**
     * Starts with no stream, so setStream must come before the first readRecord call that reaches
     * the stream.
     */
    public EmfMetafileReader() {
        stream = null;
        position = 0;
        // Default limit of 65536 payload bytes; a record whose size field is larger than 65544 is
        // rejected.
        maxRecordSize = 65536;
    }

    /**
     * Only a null check is done; the stream is not read or positioned here, so reading begins at
     * the stream's current position.
     */
    public void setStream(InputStream _data) throws MetafileException {
        if (_data == null) {
            // InvalidParameterException is an unchecked exception from java.security, so it
            // reaches the caller as is rather than as the declared MetafileException.
            throw new InvalidParameterException("stream cannot be null");
        }
        stream = _data;
    }

    /**
     * Returns the next record, taking it from the pending queue if that is non-empty, otherwise
     * reading one type/size header and its payload from the stream. Any failure inside the try
     * block (end of stream in a header, a size out of range, or an exception thrown while a record
     * parses its payload) is rethrown as a MetafileException wrapping the cause.
     */
    public Record readRecord() throws MetafileException {
        // Queued records take priority, so nothing is read from the stream while the queue holds
        // anything.
        if (!pendingRecords.isEmpty()) {
            Record o = pendingRecords.get(0);
            pendingRecords.remove(0);
            return o;
        }
        try {
            // The first dword is the record type number used by the switch below; the second is
            // the record's total size including these two dwords.
            int n = readDword();
            int s = readDword();
            // Subtracting the 8 header bytes leaves the payload length, for example a size field
            // of 20 gives a 12-byte payload and a size field of 8 gives an empty one.
            s -= 8;

            // Size fields 0 to 7 become negative here and are rejected, as are payloads above
            // maxRecordSize; this keeps the array allocation below bounded by the limit. The
            // exception thrown here is caught by the surrounding catch and wrapped a second time.
            if (s < 0 || s > this.maxRecordSize) {
                throw new MetafileException("Error reading file.");
            }
            // A zero-length array is valid here and yields a record with an empty payload.
            byte[] bytedata = new byte[s];
            // The count returned by readBytes is not checked, so if the stream ends early the tail
            // of the array stays zero and the record still parses all of it.
            readBytes(bytedata);

            Record record = null;
            // Maps each known type number to a freshly created record object; numbers without a
            // case here (for example 69, 99 to 103, or 116) fall to the default branch.
            switch (n) {
                case 1:
                    record = new EmfHeaderRecord();
                    break;
                case 2:
                    record = new EmfPolyBezierRecord();
                    break;
                case 3:
                    record = new EmfPolygonRecord();
                    break;
                case 4:
                    record = new EmfPolylineRecord();
                    break;
                case 5:
                    record = new EmfPolyBezierToRecord();
                    break;
                case 6:
                    record = new EmfPolylineToRecord();
                    break;
                case 7:
                    record = new FillRecord();
                    break;
                case 8:
                    record = new FillPathRecord();
                    break;
                case 9:
                    record = new DimensionRecord();
                    break;
                case 10:
                    record = new PointRecord2();
                    break;
                case 11:
                    record = new DimensionRecord2();
                    break;
                case 12:
                    record = new PointRecord();
                    break;
                case 13:
                    record = new PointCoordRecord();
                    break;
                case 14:
                    record = new EmfEndOfFileRecord();
                    break;
                case 15:
                    record = new EmfSetPixelVRecord();
                    break;
                case 16:
                    record = new Int16Record();
                    break;
                case 17:
                    record = new Record17();
                    break;
                case 18:
                    record = new Record18();
                    break;
                case 19:
                    record = new Record19();
                    break;
                case 20:
                    record = new Record20();
                    break;
                case 21:
                    record = new Record21();
                    break;
                case 22:
                    record = new Record22();
                    break;
                case 23:
                    // Type 23 and type 88 both produce a NestedRecord, so the two type numbers
                    // share one payload parser.
                    record = new NestedRecord();
                    break;
                case 24:
                    record = new ColorRecord2();
                    break;
                case 25:
                    record = new ColorRecord();
                    break;
                case 26:
                    record = new EmfOffsetClipRgnRecord();
                    break;
                case 27:
                    record = new PointRecord27();
                    break;
                case 28:
                    record = new EmfSetMetaRgnRecord();
                    break;
                case 29:
                    record = new EmfExcludeClipRectRecord();
                    break;
                case 30:
                    record = new NormalizedRectRecord();
                    break;
                case 31:
                    record = new RectRecordA();
                    break;
                case 32:
                    record = new RectRecordB();
                    break;
                case 33:
                    record = new Record33();
                    break;
                case 34:
                    record = new Int34Record();
                    break;
                case 35:
                    record = new SetWorldTransform();
                    break;
                case 36:
                    record = new ModifyWorldTransform();
                    break;
                case 37:
                    record = new IntValueRecord();
                    break;
                case 38:
                    record = new PenRecord();
                    break;
                case 39:
                    record = new ObjectRecord();
                    break;
                case 40:
                    record = new RemoveObjectRecord();
                    break;
                case 41:
                    record = new EmfAngleArcRecord();
                    break;
                case 42:
                    record = new EmfEllipseRecord();
                    break;
                case 43:
                    record = new ClipRectangleRecord();
                    break;
                case 44:
                    record = new EmfRoundRectRecord();
                    break;
                case 45:
                    record = new EmfArcRecord();
                    break;
                case 46:
                    record = new EmfChordRecord();
                    break;
                case 47:
                    record = new EmfPieRecord();
                    break;
                case 48:
                    record = new IntFlagRecord();
                    break;
                case 49:
                    record = new TextRecord();
                    break;
                case 50:
                    record = new ColorArrayRecord();
                    break;
                case 51:
                    record = new IntPairRecord();
                    break;
                case 52:
                    record = new Record52();
                    break;
                case 53:
                    record = new EmfExtFloodFillRecord();
                    break;
                case 54:
                    record = new EmfLineToRecord();
                    break;
                case 55:
                    record = new EmfArcToRecord();
                    break;
                case 56:
                    record = new PathRecordWide();
                    break;
                case 57:
                    record = new SingleIntRecord();
                    break;
                case 58:
                    record = new Int58Record();
                    break;
                case 59:
                    record = new Record59();
                    break;
                case 60:
                    record = new Record60();
                    break;
                case 61:
                    record = new Record61();
                    break;
                case 62:
                    record = new EmfFillPathRecord();
                    break;
                case 63:
                    record = new EmfStrokeAndFillPathRecord();
                    break;
                case 64:
                    record = new ClipToBoundsRecord();
                    break;
                case 65:
                    record = new Record65();
                    break;
                case 66:
                    record = new Record66();
                    break;
                case 67:
                    record = new EmfSelectClipPathRecord();
                    break;
                case 68:
                    record = new Record68();
                    break;
                case 70:
                    record = new CommentRecord();
                    break;
                case 71:
                    record = new EmfFillRgnRecord();
                    break;
                case 72:
                    record = new EmfFrameRgnRecord();
                    break;
                case 73:
                    record = new Record73();
                    break;
                case 74:
                    record = new EmfPaintRgnRecord();
                    break;
                case 75:
                    record = new LayerRecord();
                    break;
                case 76:
                    record = new BitmapDrawRecord();
                    break;
                case 77:
                    record = new EmfStretchBltRecord();
                    break;
                case 78:
                    record = new DualBitmapRecord();
                    break;
                case 79:
                    record = new EmfPlgBltRecord();
                    break;
                case 80:
                    record = new EmfSetDiBitsToDeviceRecord();
                    break;
                case 81:
                    record = new DibBitmapRecord();
                    break;
                case 82:
                    // Type 82 uses the BitmapRecord class from the records5 package, written out
                    // in full because the imported name BitmapRecord refers to the records4 class
                    // used for type 114.
                    record = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5.BitmapRecord();
                    break;
                case 83:
                    record = new EmfExtTextOutARecord();
                    break;
                case 84:
                    record = new EmfExtTextOutWRecord();
                    break;
                case 85:
                    record = new EmfPolyBezier16Record();
                    break;
                case 86:
                    record = new EmfPolygon16Record();
                    break;
                case 87:
                    record = new EmfPolyline16Record();
                    break;
                case 88:
                    record = new NestedRecord();
                    break;
                case 89:
                    record = new EmfPolylineTo16Record();
                    break;
                case 90:
                    record = new FillPolygonRecord();
                    break;
                case 91:
                    record = new EmfPolyPolygon16Record();
                    break;
                case 92:
                    record = new PathRecordCompact();
                    break;
                case 93:
                    record = new EmfCreateMonoBrushRecord();
                    break;
                case 94:
                    record = new EmfCreateDibPatternBrushPtRecord();
                    break;
                case 95:
                    record = new PathRecord();
                    break;
                case 96:
                    record = new EmfPolyTextOutARecord();
                    break;
                case 97:
                    record = new EmfPolyTextOutWRecord();
                    break;
                case 98:
                    record = new Record98();
                    break;
                case 104:
                    record = new Record104();
                    break;
                case 114:
                    // This is the imported records4 BitmapRecord, a different class from the one
                    // created for type 82.
                    record = new BitmapRecord();
                    break;
                case 115:
                    record = new Record115();
                    break;
                case 118:
                    record = new GradientMeshRecord();
                    break;
                default:
                    // Unrecognised types are kept rather than rejected, so readRecord never fails
                    // just because a type number is unknown; the RawRecord receives the type
                    // number and the payload like any other record.
                    record = new RawRecord(n);
                    break;
            }
            // Every branch of the switch assigns a record, so this call always has an object to
            // parse into, and it is given the whole payload from offset 0.
            record.read(bytedata, 0, bytedata.length);

            // the end-of-file record is passed through the pending queue
            if ((record instanceof EmfEndOfFileRecord))
            {
                // The queue is always empty at this point, because a non-empty queue returns at
                // the top of the method, so the record added here is the same one taken back out
                // and returned.
                pendingRecords.add(record);
                record = pendingRecords.get(0);
                pendingRecords.remove(0);
            }

            return record;
        } catch (Exception e) {
            throw new MetafileException("Error reading Emf metafile", e);
        }
    }

    /**
     * Assembles a 32-bit value from four bytes in little-endian order, the first byte read ending
     * up in the lowest 8 bits; reaching the end of the stream partway through throws an
     * IOException.
     */
    private int readDword() throws IOException {
        int dword = 0;
        for (int n = 0; n < 4; n++) {
            // 8 bit blocks
            int r2 = dword >>> 8;
            int r = stream.read();
            if (r < 0)
                throw new IOException("Error reading DWORD");

            // For bytes 0x14, 0x00, 0x00, 0x00 the value goes 0x14000000, 0x00140000, 0x00001400
            // and finally 0x00000014, which is 20. A last byte of 0x80 or more makes the result
            // negative.
            dword = (int) (r2 | (r << 24));
        }
        return dword;
    }

    /**
     * Fills the whole buffer if the stream has enough bytes and returns how many were actually
     * stored.
     */
    private int readBytes(byte[] buffer) throws IOException {
        return readBytes(buffer, 0, buffer.length);
    }

    /**
     * Loops because a single InputStream.read may return fewer bytes than requested; it stops when
     * count reaches zero or a read returns no bytes, and returns the total stored, which is less
     * than the requested count only when the stream ran out.
     */
    private int readBytes(byte[] buffer, int offset, int count) throws IOException {
        int readTotal = 0;
        // Starting at 1 lets the loop body run the first time; a request for zero bytes skips the
        // loop and returns 0 without touching the stream.
        int recentReadCount = 1;
        while ((count > 0) && (recentReadCount > 0)) {
            recentReadCount = stream.read(buffer, offset, count);
            // End of stream (-1) is treated as zero bytes read, which ends the loop without
            // changing the total, offset or remaining count.
            if (recentReadCount < 0) recentReadCount = 0;
            readTotal += recentReadCount;
            offset += recentReadCount;
            count -= recentReadCount;
        }
        return readTotal;
    }

    /**
     * The value is stored without checks and applies from the next record read from the stream;
     * zero accepts only empty payloads, and a negative value makes every record fail the size
     * check.
     */
    public void setMaxRecordSize(int value) {
        maxRecordSize = value;
    }
}
