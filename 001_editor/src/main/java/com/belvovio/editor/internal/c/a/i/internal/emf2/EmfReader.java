/*
 * Decodes a metafile byte stream one record at a time. After setStream supplies the input, each
 * readRecord call reads an 8-byte little-endian header of type and total size through readDword,
 * then pulls the payload with readFully. It picks a record class from the type and lets that
 * record parse the payload. Between successful calls the stream stays aligned on record
 * boundaries. maxRecordSize bounds the payload allocated per record, a pending queue is consulted
 * before the stream, and every failure inside readRecord surfaces as a MetafileException.
 */
package com.belvovio.editor.internal.c.a.i.internal.emf2;

import com.belvovio.editor.internal.c.a.i.internal.metafile.BitBltRecord;
import com.belvovio.editor.internal.c.a.i.internal.metafile.BitmapRecord;
import com.belvovio.editor.internal.c.a.i.internal.metafile.DualImageRecord;
import com.belvovio.editor.internal.c.a.i.internal.metafile.ImageDrawRecord;
import com.belvovio.editor.internal.c.a.i.internal.metafile.ImageFillRecord;
import com.belvovio.editor.internal.c.a.i.internal.metafile.MaskedImageRecord;
import com.belvovio.editor.internal.c.a.i.internal.metafile.StretchBltRecord;
import com.belvovio.editor.internal.emf.comment.GdiCommentRecord;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.emf.header.HeaderRecord;
import com.belvovio.editor.internal.emf.header.PaletteEofRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.records.RawRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.objects.HandleRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.objects.IntValueRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.objects.PairRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.objects.PaletteRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.objects.ValueRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.objects.BrushRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfobjects.DibPatternBrushRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfobjects.MonoBrushRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.objects.PolyPolygonRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.objects.StrokeRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfpath.AbortPathRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfpath.BeginPathRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfpath.CloseFigureRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfpath.EndPathRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfpath.FlattenPathRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfpath.WidenPathRecord;
import com.belvovio.editor.internal.emf.records.ClipRectRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfrecords.ExcludeClipRectRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfrecords.MetaRegionRecord;
import com.belvovio.editor.internal.emf.records.ObjectRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfrecords.OffsetClipRegionRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfrecords.SelectClipPathRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.BackgroundColorRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.BackgroundModeRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.BkColorRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.ContainerRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.FlagsRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.IcmModeRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.InvertRegionRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.LayoutRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.MapModeRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.MapperFlagsRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.MiterLimitRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.PositionRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.RasterOperationRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.RealizePaletteRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.SaveDcRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.ScaleRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.ScaleViewportExtRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.ScaleWindowExtRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.SizeRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.StateRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.StretchBltModeRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings.TextAlignRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.ViewExtentRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.ViewOriginRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.WindowOriginRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.WindowSizeRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.ModifyWorldTransformRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.SetWorldTransformRecord;
import com.belvovio.editor.internal.drawing.shapes.ArcRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.shapes.ArcToRecord;
import com.belvovio.editor.internal.drawing.shapes.ArcRecord2;
import com.belvovio.editor.internal.drawing.shapes.ClipRecord;
import com.belvovio.editor.internal.drawing.shapes.ColorRecord;
import com.belvovio.editor.internal.drawing.shapes.CompactPathRecord;
import com.belvovio.editor.internal.drawing.shapes.EllipseRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.shapes.EllipticArcRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.shapes.ExtTextOutARecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.shapes.ExtTextOutWRecord;
import com.belvovio.editor.internal.drawing.shapes.FrameRegionRecord;
import com.belvovio.editor.internal.drawing.shapes.GradientFillRecord;
import com.belvovio.editor.internal.drawing.shapes.IntPolyPolygonRecord;
import com.belvovio.editor.internal.drawing.shapes.IntPolyPolylineRecord;
import com.belvovio.editor.internal.drawing.shapes.MoveToRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.shapes.PaintRegionRecord;
import com.belvovio.editor.internal.drawing.shapes.PathPointsRecord;
import com.belvovio.editor.internal.drawing.shapes.PathRecord;
import com.belvovio.editor.internal.drawing.shapes.PieRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.shapes.PolyBezier16Record;
import com.belvovio.editor.internal.engine.api.graphics.internal.shapes.PolyBezierRecord;
import com.belvovio.editor.internal.drawing.shapes.PolylineRecord2;
import com.belvovio.editor.internal.drawing.shapes.PathRecord2;
import com.belvovio.editor.internal.engine.api.graphics.internal.shapes.PolyTextOutARecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.shapes.PolyTextOutWRecord;
import com.belvovio.editor.internal.drawing.shapes.Polygon16Record;
import com.belvovio.editor.internal.drawing.shapes.PolygonRecord;
import com.belvovio.editor.internal.drawing.shapes.Polyline16Record;
import com.belvovio.editor.internal.drawing.shapes.PolylineRecord;
import com.belvovio.editor.internal.drawing.shapes.PolylineTo16Record;
import com.belvovio.editor.internal.drawing.shapes.PolylineToRecord;
import com.belvovio.editor.internal.drawing.shapes.RectangleRecord;
import com.belvovio.editor.internal.drawing.shapes.RegionRecord;
import com.belvovio.editor.internal.drawing.shapes.RoundRectRecord;
import com.belvovio.editor.internal.drawing.shapes.PixelRecord;
import com.belvovio.editor.internal.drawing.shapes.ShortPolyPolygonRecord;
import com.belvovio.editor.internal.drawing.shapes.ShortPolyPolylineRecord;
import com.belvovio.editor.internal.engine.api.graphics.internal.shapes.StrokeAndFillPathRecord;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class EmfReader {
    /**
     * Null until setStream is called. readRecord reads from it without checking, and the resulting
     * NullPointerException is turned into a MetafileException by readRecord's catch.
     */
    private InputStream stream = null;
    private int position = 0;
    /**
     * Records queued for return ahead of the stream, taken from index 0 first. Within this class
     * only the PaletteEofRecord branch of readRecord adds to it, and that branch removes the entry
     * again in the same call.
     */
    private List<Record> pendingRecords = new ArrayList();
    /**
     * Upper bound on the payload length, which is the size field minus the 8 header bytes, so by
     * default a record may occupy at most 65544 bytes in all. The field is package-private and can
     * also be changed through setMaxRecordSize.
     */
    int maxRecordSize = 65536;

    /**
     * Replaces the stream without touching the pending queue, so later reads start at the new
     * stream's current position. A null argument throws InvalidParameterException, which is
     * unchecked, rather than the declared MetafileException.
     */
    public void setStream(InputStream inputStream) throws MetafileException {
        if (inputStream != null) {
            this.stream = inputStream;
        } else {
            throw new InvalidParameterException("stream cannot be null");
        }
    }

    /**
     * Returns one record per call and never returns null. There is no end marker, so reading past
     * the last record fails inside readDword and comes back as a MetafileException.
     */
    public Record readRecord() throws MetafileException {
        int type;
        byte[] data;
        // Queued records are returned before anything is read, so a call that takes this branch
        // consumes no bytes from the stream.
        if (!this.pendingRecords.isEmpty()) {
            Record tmp = this.pendingRecords.get(0);
            this.pendingRecords.remove(0);
            return tmp;
        }
        try {
            type = readDword();
            // The size field counts the whole record, including the 8 header bytes just read, so
            // subtracting 8 gives the payload length. A size of 20 leaves 12 bytes and a size of 8
            // leaves an empty payload. Anything below 8 goes negative and is rejected, while a
            // size near Integer.MIN_VALUE wraps to a large positive value and fails the upper
            // bound instead.
            int size = readDword() - 8;
            // The bound is checked before allocation, so the array never exceeds maxRecordSize
            // bytes; a negative maxRecordSize rejects every record.
            if (0 <= size && this.maxRecordSize >= size) {
                data = new byte[size];
                // The whole payload is consumed before dispatch, which keeps the stream positioned
                // at the next record header whatever the chosen record class does with the bytes.
                readBytes(data);
                Record record = null;
                // Each recognised type number creates a fresh record object. The numbers are not
                // contiguous; for example, 69 and 99 to 103 have no case. Every unmatched value,
                // negatives included, falls to the default branch.
                switch (type) {
                    case 1:
                        record = new HeaderRecord();
                        break;
                    case 2:
                        record = new PolyBezierRecord();
                        break;
                    case 3:
                        record = new PolygonRecord();
                        break;
                    case 4:
                        record = new PolylineRecord();
                        break;
                    case 5:
                        record = new PolylineRecord2();
                        break;
                    case 6:
                        record = new PolylineToRecord();
                        break;
                    case 7:
                        record = new ShortPolyPolylineRecord();
                        break;
                    case 8:
                        record = new ShortPolyPolygonRecord();
                        break;
                    case 9:
                        record = new SizeRecord();
                        break;
                    case 10:
                        record = new ViewOriginRecord();
                        break;
                    case 11:
                        record = new WindowSizeRecord();
                        break;
                    case 12:
                        record = new WindowOriginRecord();
                        break;
                    case 13:
                        record = new ViewExtentRecord();
                        break;
                    case 14:
                        record = new PaletteEofRecord();
                        break;
                    case 15:
                        record = new PixelRecord();
                        break;
                    case 16:
                        record = new MapperFlagsRecord();
                        break;
                    case 17:
                        record = new MapModeRecord();
                        break;
                    case 18:
                        record = new BackgroundModeRecord();
                        break;
                    case 19:
                        record = new MiterLimitRecord();
                        break;
                    case 20:
                        record = new RasterOperationRecord();
                        break;
                    case 21:
                        record = new StretchBltModeRecord();
                        break;
                    case 22:
                        record = new TextAlignRecord();
                        break;
                    case 23:
                        record = new ContainerRecord();
                        break;
                    case 24:
                        record = new BackgroundColorRecord();
                        break;
                    case 25:
                        record = new BkColorRecord();
                        break;
                    case 26:
                        record = new OffsetClipRegionRecord();
                        break;
                    case 27:
                        record = new PositionRecord();
                        break;
                    case 28:
                        record = new MetaRegionRecord();
                        break;
                    case 29:
                        record = new ExcludeClipRectRecord();
                        break;
                    case 30:
                        record = new ClipRectRecord();
                        break;
                    case 31:
                        record = new ScaleViewportExtRecord();
                        break;
                    case 32:
                        record = new ScaleWindowExtRecord();
                        break;
                    case 33:
                        record = new SaveDcRecord();
                        break;
                    case 34:
                        record = new FlagsRecord();
                        break;
                    case 35:
                        record = new SetWorldTransformRecord();
                        break;
                    case 36:
                        record = new ModifyWorldTransformRecord();
                        break;
                    case 37:
                        record = new HandleRecord();
                        break;
                    case 38:
                        record = new StrokeRecord();
                        break;
                    case 39:
                        record = new BrushRecord();
                        break;
                    case 40:
                        record = new IntValueRecord();
                        break;
                    case 41:
                        record = new ArcRecord();
                        break;
                    case 42:
                        record = new EllipseRecord();
                        break;
                    case 43:
                        record = new RectangleRecord();
                        break;
                    case 44:
                        record = new RoundRectRecord();
                        break;
                    case 45:
                        record = new EllipticArcRecord();
                        break;
                    case 46:
                        record = new ArcRecord2();
                        break;
                    case 47:
                        record = new PieRecord();
                        break;
                    case 48:
                        record = new ValueRecord();
                        break;
                    case 49:
                        // Written fully qualified because the imported PaletteRecord, a different
                        // class with the same simple name, is used for type 50.
                        record = new com.belvovio.editor.internal.core.awt.imaging.internal.objects.PaletteRecord();
                        break;
                    case 50:
                        record = new PaletteRecord();
                        break;
                    case 51:
                        record = new PairRecord();
                        break;
                    case 52:
                        record = new RealizePaletteRecord();
                        break;
                    case 53:
                        record = new ColorRecord();
                        break;
                    case 54:
                        record = new MoveToRecord();
                        break;
                    case 55:
                        record = new ArcToRecord();
                        break;
                    case 56:
                        record = new PathRecord2();
                        break;
                    case 57:
                        record = new StateRecord();
                        break;
                    case 58:
                        record = new ScaleRecord();
                        break;
                    case 59:
                        record = new BeginPathRecord();
                        break;
                    case 60:
                        record = new EndPathRecord();
                        break;
                    case 61:
                        record = new CloseFigureRecord();
                        break;
                    case 62:
                        record = new ClipRecord();
                        break;
                    case 63:
                        record = new StrokeAndFillPathRecord();
                        break;
                    case 64:
                        record = new PathRecord();
                        break;
                    case 65:
                        record = new FlattenPathRecord();
                        break;
                    case 66:
                        record = new WidenPathRecord();
                        break;
                    case 67:
                        record = new SelectClipPathRecord();
                        break;
                    case 68:
                        record = new AbortPathRecord();
                        break;
                    case 70:
                        record = new GdiCommentRecord();
                        break;
                    case 71:
                        record = new RegionRecord();
                        break;
                    case 72:
                        record = new FrameRegionRecord();
                        break;
                    case 73:
                        record = new InvertRegionRecord();
                        break;
                    case 74:
                        record = new PaintRegionRecord();
                        break;
                    case 75:
                        record = new ObjectRecord();
                        break;
                    case 76:
                        record = new ImageFillRecord();
                        break;
                    case 77:
                        record = new BitBltRecord();
                        break;
                    case 78:
                        record = new MaskedImageRecord();
                        break;
                    case 79:
                        record = new DualImageRecord();
                        break;
                    case 80:
                        record = new BitmapRecord();
                        break;
                    case 81:
                        record = new StretchBltRecord();
                        break;
                    case 82:
                        // Fully qualified to tell it apart from the imported BitmapRecord used for
                        // type 80; the two classes share only their simple name.
                        record = new com.belvovio.editor.internal.core.awt.imaging.internal.objects.BitmapRecord();
                        break;
                    case 83:
                        record = new ExtTextOutARecord();
                        break;
                    case 84:
                        record = new ExtTextOutWRecord();
                        break;
                    case 85:
                        record = new PolyBezier16Record();
                        break;
                    case 86:
                        record = new Polygon16Record();
                        break;
                    case 87:
                        record = new Polyline16Record();
                        break;
                    case 88:
                        record = new PathPointsRecord();
                        break;
                    case 89:
                        record = new PolylineTo16Record();
                        break;
                    case 90:
                        record = new IntPolyPolylineRecord();
                        break;
                    case 91:
                        record = new IntPolyPolygonRecord();
                        break;
                    case 92:
                        record = new CompactPathRecord();
                        break;
                    case 93:
                        record = new MonoBrushRecord();
                        break;
                    case 94:
                        record = new DibPatternBrushRecord();
                        break;
                    case 95:
                        record = new PolyPolygonRecord();
                        break;
                    case 96:
                        record = new PolyTextOutARecord();
                        break;
                    case 97:
                        record = new PolyTextOutWRecord();
                        break;
                    case 98:
                        record = new IcmModeRecord();
                        break;
                    case 104:
                        // Fully qualified because the imported HeaderRecord, a different class,
                        // handles type 1.
                        record = new com.belvovio.editor.internal.core.api.imaging.internal.state.HeaderRecord();
                        break;
                    case 114:
                        record = new ImageDrawRecord();
                        break;
                    case 115:
                        record = new LayoutRecord();
                        break;
                    case 118:
                        record = new GradientFillRecord();
                        break;
                    default:
                        // Unknown types are kept as a RawRecord carrying the type number, so
                        // reading continues past records this reader does not model instead of
                        // failing.
                        record = new RawRecord(type);
                        break;
                }
                int position = 0;
                // The record parses the full payload from offset 0. Any exception it throws is
                // caught below and rewrapped with the original as its cause.
                record.read(data, position, data.length);
                // The queue is always empty when this point is reached, because a non-empty queue
                // returns at the top. The record queued here is therefore the one removed again,
                // so a PaletteEofRecord is returned like any other record and the queue ends
                // empty.
                if (record instanceof PaletteEofRecord) {
                    this.pendingRecords.add(record);
                    record = this.pendingRecords.get(0);
                    this.pendingRecords.remove(0);
                }
                return record;
            }
            else
            {
                // Raised for a payload length outside 0 to maxRecordSize. The catch below wraps
                // it, so callers see it only as the cause of the outer exception.
                throw new MetafileException("Error reading file.");
            }
        }
        catch (Exception e) {
            // Each exception from the try block is wrapped with the original as its cause. This
            // covers an IOException from a truncated header, the MetafileException above and
            // runtime errors from a record's read. After a failure the stream may sit in the
            // middle of a record.
            throw new MetafileException("Error reading Emf metafile", e);
        }
    }

    // Reads a little-endian 32-bit value.
    private int readDword() throws IOException {
        // Before each byte is placed in the top 8 bits, the value so far is shifted down by 8 with
        // an unsigned shift, so the first byte ends in the lowest bits. Bytes 01 02 03 04 give
        // 0x01000000, 0x02010000, 0x03020100 and finally 0x04030201.
        int result = 0;
        int i = 0;
        while (i < 4) {
            result = result >>> 8;
            int inputStream = this.stream.read();
            // read returns -1 at end of stream. A partial DWORD is never returned; it is reported
            // as an IOException, and the bytes already read are lost.
            if (inputStream >= 0) {
                result |= inputStream << 24;
                i++;
            } else {
                throw new IOException("Error reading DWORD");
            }
        }
        return result;
    }

    /**
     * Returns how many bytes were actually stored, which is less than buffer.length when the
     * stream ends first.
     */
    private int readBytes(byte[] buffer) throws IOException {
        return readFully(buffer, 0, buffer.length);
    }

    private int readFully(byte[] buffer, int offset, int length) throws IOException {
        int readBytesNum = 1;
        int totalReadBytesNum = 0;
        // Loops because InputStream.read may return fewer bytes than asked. It stops once length
        // reaches 0 or a read yields no bytes, and the -1 returned at end of stream is treated as
        // 0.
        while (length > 0 && readBytesNum > 0) {
            readBytesNum = this.stream.read(buffer, offset, length);
            if (readBytesNum < 0) {
                readBytesNum = 0;
            }
            length -= readBytesNum;
            // The temporaries shuffle values so that after each pass offset has advanced by the
            // bytes just read, readBytesNum holds that count for the loop test, and
            // totalReadBytesNum holds the running sum. For example, reads of 5 and then 3 bytes
            // into a length of 8 leave offset 8 and length 0, and the method returns 8.
            int totalReadBytesNum2 = totalReadBytesNum + readBytesNum;
            totalReadBytesNum = readBytesNum;
            offset += totalReadBytesNum;
            readBytesNum = totalReadBytesNum;
            totalReadBytesNum = totalReadBytesNum2;
        }
        return totalReadBytesNum;
    }

    /**
     * Affects only later readRecord calls. The value is not validated, so 0 permits only empty
     * payloads and a negative value rejects every record.
     */
    public void setMaxRecordSize(int maxRecordSize) {
        this.maxRecordSize = maxRecordSize;
    }
}
