/*
 * Turns a byte stream of EMF data into typed record objects, one record per call to nextRecord.
 * Each call reads a little-endian type DWORD and a size DWORD, checks the payload length against
 * maxRecordSize, reads the payload, picks a record class by the type number and lets that record
 * parse the payload. Records waiting in the pending queue are handed out before the stream is read
 * again. setStream must be called before the first nextRecord; with no stream, the first read
 * fails and surfaces as an EmfException2 like any other read error.
 */
package com.belvovio.editor.internal.metafile.escape;

import com.belvovio.editor.internal.core.imaging.emf.internal.bitmap.BitmapRecord;
import com.belvovio.editor.internal.core.imaging.emf.internal.bitmap.MaskedBitmapRecord;
import com.belvovio.editor.internal.core.imaging.emf.internal.bitmap.PolygonBitmapRecord;
import com.belvovio.editor.internal.core.imaging.emf.internal.bitmap.RectBitmapRecord;
import com.belvovio.editor.internal.core.imaging.emf.internal.bitmap.SetDibitsToDeviceRecord;
import com.belvovio.editor.internal.core.imaging.emf.internal.bitmap.StretchBltRecord;
import com.belvovio.editor.internal.core.imaging.emf.internal.bitmap.StretchDibitsRecord;
import com.belvovio.editor.internal.converters.drawing.emf.internal.clipping.ExcludeClipRectRecord;
import com.belvovio.editor.internal.converters.drawing.emf.internal.clipping.ExtraDataRecord;
import com.belvovio.editor.internal.converters.drawing.emf.internal.clipping.IntersectClipRectRecord;
import com.belvovio.editor.internal.converters.drawing.emf.internal.clipping.OffsetClipRgnRecord;
import com.belvovio.editor.internal.converters.drawing.emf.internal.clipping.SelectClipPathRecord;
import com.belvovio.editor.internal.converters.drawing.emf.internal.clipping.SetMetaRgnRecord;
import com.belvovio.editor.internal.core.lib.imaging.internal.comment.GdiCommentRecord;
import com.belvovio.editor.internal.core.lib.imaging.internal.control.EmfEofRecord;
import com.belvovio.editor.internal.core.lib.imaging.internal.control.EmfHeaderRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.records.GroupRecord;
import com.belvovio.editor.internal.c.a.e.internal.records.ImageDataRecord;
import com.belvovio.editor.internal.c.a.e.internal.records.ObjectRefRecord;
import com.belvovio.editor.internal.c.a.e.internal.records.ResourceRecord;
import com.belvovio.editor.internal.c.a.e.internal.records.ShapeRecordA;
import com.belvovio.editor.internal.c.a.e.internal.records.ShapeRecordB;
import com.belvovio.editor.internal.c.a.e.internal.records.StrokeRecord;
import com.belvovio.editor.internal.lib.core.mail.internal.paths.FlushCommand65;
import com.belvovio.editor.internal.lib.core.mail.internal.paths.PopCommand59;
import com.belvovio.editor.internal.lib.core.mail.internal.paths.ReleaseCommand68;
import com.belvovio.editor.internal.lib.core.mail.internal.paths.ReservedCommand66;
import com.belvovio.editor.internal.lib.core.mail.internal.paths.RestoreCommand60;
import com.belvovio.editor.internal.lib.core.mail.internal.paths.SaveCommand61;
import com.belvovio.editor.internal.core.imaging.emf.internal.raw.RawRecord;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.lib.core.mail.internal.objects.ValueRecord37;
import com.belvovio.editor.internal.lib.core.mail.internal.objects.ValueRecord40;
import com.belvovio.editor.internal.lib.core.mail.internal.objects.ValueRecord48;
import com.belvovio.editor.internal.lib.core.mail.internal.state.EmfRecordOp11;
import com.belvovio.editor.internal.lib.core.mail.internal.state.EmfRecordOp22;
import com.belvovio.editor.internal.lib.core.mail.internal.state.EmfRecordOp24;
import com.belvovio.editor.internal.lib.core.mail.internal.state.EndRecord52;
import com.belvovio.editor.internal.lib.core.mail.internal.state.FontRecord17;
import com.belvovio.editor.internal.lib.core.mail.internal.state.FormatRecord104;
import com.belvovio.editor.internal.lib.core.mail.internal.state.IntRecord16;
import com.belvovio.editor.internal.lib.core.mail.internal.state.MapModeRecord34;
import com.belvovio.editor.internal.lib.core.mail.internal.state.MarkerRecord21;
import com.belvovio.editor.internal.lib.core.mail.internal.state.MoveRecord13;
import com.belvovio.editor.internal.lib.core.mail.internal.state.NoopRecord115;
import com.belvovio.editor.internal.lib.core.mail.internal.state.NoopRecord98;
import com.belvovio.editor.internal.lib.core.mail.internal.state.ObjectRecord23;
import com.belvovio.editor.internal.lib.core.mail.internal.state.PolygonRecord12;
import com.belvovio.editor.internal.lib.core.mail.internal.state.RectRecord31;
import com.belvovio.editor.internal.lib.core.mail.internal.state.RectRecord32;
import com.belvovio.editor.internal.lib.core.mail.internal.state.ResetRecord33;
import com.belvovio.editor.internal.lib.core.mail.internal.state.ResizeRecord9;
import com.belvovio.editor.internal.lib.core.mail.internal.state.SelectRecord10;
import com.belvovio.editor.internal.lib.core.mail.internal.state.SetBrushRecord25;
import com.belvovio.editor.internal.lib.core.mail.internal.state.SetClipRecord57;
import com.belvovio.editor.internal.lib.core.mail.internal.state.SetLengthRecord18;
import com.belvovio.editor.internal.lib.core.mail.internal.state.SetOriginRecord27;
import com.belvovio.editor.internal.lib.core.mail.internal.state.ShapeRecord73;
import com.belvovio.editor.internal.lib.core.mail.internal.state.ValueRecord19;
import com.belvovio.editor.internal.lib.core.mail.internal.state.ValueRecord20;
import com.belvovio.editor.internal.lib.core.mail.internal.state.ValueRecord58;
import com.belvovio.editor.internal.c.a.e.internal.shapes.ArcRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.ArcSegmentRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.BezierSegmentRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.FlatShapeRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.LineSegmentRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.PathRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.PathWideRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.PolyArcRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.PolyBezierRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.PolyLineToRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.PolyPolygonRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.PolylineSegmentRecord;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record118;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record42;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record45;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record46;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record47;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record53;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record54;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record55;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record62;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record63;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record64;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record71;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record72;
import com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record74;
import com.belvovio.editor.internal.c.a.e.internal.shapes.RoundRectRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.ShapeRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.StrokePathRecord;
import com.belvovio.editor.internal.c.a.e.internal.shapes.TextColorRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.transformrecords.ModifyWorldTransformRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.transformrecords.SetWorldTransformRecord;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads records from an EMF stream
 */
public class EmfRecordReader {
    /**
     * nextRecord hands these out from the front of the list, oldest first, and does not read from
     * the stream while any remain.
     */
    private List<BaseRecord> pendingRecords = new ArrayList<>();    // holds unsent records, if any
    /**
     * Null until setStream supplies a stream; readDword and readFully read from it directly, with
     * no buffering of their own.
     */
    private InputStream stream;
    private int cursor;
    /**
     * Upper bound, in bytes, on a record's payload, which excludes the 8-byte type and size
     * prefix; package-private, so same-package code can change it without going through
     * setMaxRecordSize.
     */
    int maxRecordSize;

    /**
     * Creates new instance
     */
    public EmfRecordReader() {
            this.stream = null;
            this.cursor = 0;
            // 64 * 1024 = 65536, so by default any record whose size field is above 65544 is
            // rejected.
            this.maxRecordSize = 64 * 1024;
    }

    /**
     * Sets a stream of EMF data
     */
    public void setStream(InputStream stream) throws EmfException2 {
        // Null is rejected with the unchecked InvalidParameterException, not EmfException2, so a
        // caller that catches only EmfException2 will not see it.
        if (stream == null) {
            throw new InvalidParameterException("stream cannot be null");
        }

        // Replacing the stream does not clear pendingRecords, so any queued records are still
        // returned before anything read from the new stream.
        this.stream = stream;
    }

    /**
     * Reads next record from the stream
     */
    public BaseRecord nextRecord() throws EmfException2 {
        if (!pendingRecords.isEmpty()) {
            BaseRecord rec = pendingRecords.get(0);
            pendingRecords.remove(0);
            return rec;
        }

        // Every failure inside this block is caught and rethrown as a single EmfException2 with
        // the original as its cause. This includes the size check below, an early end of stream,
        // and any exception thrown by a record's load.
        try  {
            // read record fields
            int type = readDword();
            // The size field counts the whole record, including the two prefix DWORDs, so a size
            // of 20 leaves 12 payload bytes. A size field below 8 gives a negative value here.
            int size = readDword() - 8;        // total record size less 2 DWORD we just read
            // Rejects negative lengths and anything over the limit. A size field of 0x80000000
            // reads as Integer.MIN_VALUE, and subtracting 8 wraps it to 2147483640, which the
            // upper bound catches under the default limit.
            if (size < 0 || size > maxRecordSize) {
                throw new EmfException2("Error reading file.");
            }

            // A zero-length array is allowed here, for a record that is exactly 8 bytes long.
            byte[] rec = new byte[size];
            readFully(rec);

            // create the record based on its type
            BaseRecord emfRec = null;
            // Each known type number creates a fresh record object. Numbers not listed, such as 0,
            // 69, 99 to 103, 105 to 113, 116, 117 or anything above 118, fall to the default
            // branch.
            switch (type) {
                case 1: emfRec = new EmfHeaderRecord(); break;
                case 2: emfRec = new com.belvovio.editor.internal.c.a.e.internal.shapes.PolylineWideRecord(); break;
                case 3: emfRec = new LineSegmentRecord(); break;
                case 4: emfRec = new BezierSegmentRecord(); break;
                case 5: emfRec = new com.belvovio.editor.internal.c.a.e.internal.shapes.PolygonWideRecord(); break;
                case 6: emfRec = new ArcSegmentRecord(); break;
                case 7: emfRec = new com.belvovio.editor.internal.c.a.e.internal.shapes.PolyBezier16Record(); break;
                case 8: emfRec = new com.belvovio.editor.internal.c.a.e.internal.shapes.PolylineRecord(); break;
                case 9: emfRec = new ResizeRecord9(); break;
                case 10: emfRec = new SelectRecord10(); break;
                case 11: emfRec = new EmfRecordOp11(); break;
                case 12: emfRec = new PolygonRecord12(); break;
                case 13: emfRec = new MoveRecord13(); break;
                // Type 14 creates the end-of-file record, which gets the extra queue step after it
                // is loaded.
                case 14: emfRec = new EmfEofRecord(); break;
                case 15: emfRec = new TextColorRecord(); break;
                case 16: emfRec = new IntRecord16(); break;
                case 17: emfRec = new FontRecord17(); break;
                case 18: emfRec = new SetLengthRecord18(); break;
                case 19: emfRec = new ValueRecord19(); break;
                case 20: emfRec = new ValueRecord20(); break;
                case 21: emfRec = new MarkerRecord21(); break;
                case 22: emfRec = new EmfRecordOp22(); break;
                case 23: emfRec = new ObjectRecord23(); break;
                case 24: emfRec = new EmfRecordOp24(); break;
                case 25: emfRec = new SetBrushRecord25(); break;
                case 26: emfRec = new OffsetClipRgnRecord(); break;
                case 27: emfRec = new SetOriginRecord27(); break;
                case 28: emfRec = new SetMetaRgnRecord(); break;
                case 29: emfRec = new ExcludeClipRectRecord(); break;
                case 30: emfRec = new IntersectClipRectRecord(); break;
                case 31: emfRec = new RectRecord31(); break;
                case 32: emfRec = new RectRecord32(); break;
                case 33: emfRec = new ResetRecord33(); break;
                case 34: emfRec = new MapModeRecord34(); break;
                case 35: emfRec = new SetWorldTransformRecord(); break;
                case 36: emfRec = new ModifyWorldTransformRecord(); break;
                case 37: emfRec = new ValueRecord37(); break;
                case 38: emfRec = new StrokeRecord(); break;
                case 39: emfRec = new ObjectRefRecord(); break;
                case 40: emfRec = new ValueRecord40(); break;
                case 41: emfRec = new ArcRecord(); break;
                case 42: emfRec = new Record42(); break;
                case 43: emfRec = new StrokePathRecord(); break;
                case 44: emfRec = new RoundRectRecord(); break;
                case 45: emfRec = new Record45(); break;
                case 46: emfRec = new Record46(); break;
                case 47: emfRec = new Record47(); break;
                case 48: emfRec = new ValueRecord48(); break;
                case 49: emfRec = new ResourceRecord(); break;
                case 50: emfRec = new com.belvovio.editor.internal.lib.core.mail.internal.objects.ColorArrayRecord50(); break;
                case 51: emfRec = new com.belvovio.editor.internal.lib.core.mail.internal.objects.PairRecord51(); break;
                case 52: emfRec = new EndRecord52(); break;
                case 53: emfRec = new Record53(); break;
                case 54: emfRec = new Record54(); break;
                case 55: emfRec = new Record55(); break;
                case 56: emfRec = new PathWideRecord(); break;
                case 57: emfRec = new SetClipRecord57(); break;
                case 58: emfRec = new ValueRecord58(); break;
                case 59: emfRec = new PopCommand59(); break;
                case 60: emfRec = new RestoreCommand60(); break;
                case 61: emfRec = new SaveCommand61(); break;
                case 62: emfRec = new Record62(); break;
                case 63: emfRec = new Record63(); break;
                case 64: emfRec = new Record64(); break;
                case 65: emfRec = new FlushCommand65(); break;
                case 66: emfRec = new ReservedCommand66(); break;
                case 67: emfRec = new SelectClipPathRecord(); break;
                case 68: emfRec = new ReleaseCommand68(); break;
                case 70: emfRec = new GdiCommentRecord(); break;
                case 71: emfRec = new Record71(); break;
                case 72: emfRec = new Record72(); break;
                case 73: emfRec = new ShapeRecord73(); break;
                case 74: emfRec = new Record74(); break;
                case 75: emfRec = new ExtraDataRecord(); break;
                case 76: emfRec = new RectBitmapRecord(); break;
                case 77: emfRec = new StretchBltRecord(); break;
                case 78: emfRec = new MaskedBitmapRecord(); break;
                case 79: emfRec = new PolygonBitmapRecord(); break;
                case 80: emfRec = new SetDibitsToDeviceRecord(); break;
                case 81: emfRec = new StretchDibitsRecord(); break;
                case 82: emfRec = new ImageDataRecord(); break;
                case 83: emfRec = new com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record83(); break;
                case 84: emfRec = new com.belvovio.editor.internal.common.graphics.metafile.internal.shapes.Record84(); break;
                case 85: emfRec = new com.belvovio.editor.internal.c.a.e.internal.shapes.PolylineRecord2(); break;
                case 86: emfRec = new PolyLineToRecord(); break;
                case 87: emfRec = new PolylineSegmentRecord(); break;
                case 88: emfRec = new com.belvovio.editor.internal.c.a.e.internal.shapes.PolygonRecord(); break;
                case 89: emfRec = new PolyArcRecord(); break;
                case 90: emfRec = new PolyBezierRecord(); break;
                case 91: emfRec = new PolyPolygonRecord(); break;
                case 92: emfRec = new PathRecord(); break;
                case 93: emfRec = new ShapeRecordB(); break;
                case 94: emfRec = new ShapeRecordA(); break;
                case 95: emfRec = new GroupRecord(); break;
                case 96: emfRec = new FlatShapeRecord(); break;
                case 97: emfRec = new ShapeRecord(); break;
                case 98: emfRec = new NoopRecord98(); break;
                case 104: emfRec = new FormatRecord104(); break;
                case 114: emfRec = new BitmapRecord(); break;
                case 115: emfRec = new NoopRecord115(); break;
                case 118: emfRec = new Record118(); break;
                // An unrecognised type is not an error; the payload has still been consumed, so
                // the next call starts at the following record.
                default:
                    // any other type becomes a raw record
                    emfRec = new RawRecord(type);
                    break;
            }

            // try to parse
            emfRec.load(rec, 0, rec.length);

            // end-of-file records pass through the pending queue
            if (emfRec instanceof EmfEofRecord) {
                // The queue is always empty at this point, because a non-empty queue returns at
                // the top of the method. So the end-of-file record added here is the same one
                // taken back out and returned.
                pendingRecords.add(emfRec);
                emfRec = pendingRecords.get(0);
                pendingRecords.remove(0);
            }

            // return the next record
            return emfRec;
        } catch (Exception e) {
            // Callers therefore see one exception type; the cause keeps the underlying IOException
            // or the inner EmfException2 with its message.
            throw new EmfException2("Error reading Emf metafile", e);
        }
    }

    /**
     * Builds four bytes into an int in little-endian order: each step shifts the value right by
     * one byte and puts the new byte in the top position. For bytes 01 02 03 04, the value goes
     * through 0x01000000, 0x02010000 and 0x03020100, ending at 0x04030201. A last byte of 0x80 or
     * more yields a negative int.
     */
    private int readDword() throws IOException {
        int value = 0;

        for (int i = 0; i < 4; i++) {
            // The unsigned shift brings in zeros, so a top byte placed in an earlier step cannot
            // spread copies of its sign bit into the higher bytes.
            value = value >>> 8;

            int b = stream.read();
            // A return of -1 means the stream ended partway through the DWORD, which fails the
            // whole record read.
            if (b < 0) {
                throw new IOException("Error reading DWORD");
            }

            value |= (b << 24);
        }

        return value;
    }

    /**
     * Returns the number of bytes read, which callers can compare against buf.length.
     */
    private int readFully(byte[] buf) throws IOException {
        return readFully(buf, 0, buf.length);
    }

    /**
     * Loops because a single read may return fewer bytes than asked for. It stops when size
     * reaches zero or when a read yields nothing, with -1 at end of stream treated as 0. The
     * result is the number of bytes placed into buf from the original offset, and it can be less
     * than requested.
     */
    private int readFully(byte[] buf, int offset, int size) throws IOException {
        int numRead = 0;
        int readSize = 1;
        while (size > 0 && readSize > 0) {
            readSize = stream.read(buf, offset, size);
            if (readSize < 0) {
                readSize = 0;
            }

            numRead += readSize;
            size -= readSize;
            offset += readSize;
        }

        return numRead;
    }

    /**
     * The value is not checked. A value of 0 allows only records whose size field is exactly 8,
     * and any negative value makes every record fail the size test in nextRecord. The new limit
     * applies to records read from the stream afterwards, not to records already queued.
     */
    public void setMaxRecordSize(int maxSize) {
        this.maxRecordSize = maxSize;
    }

}
