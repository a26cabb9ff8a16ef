/*
 * Reads and writes the body of a record that carries a bitmap, as a DualBoundsState. The body
 * holds a rectangle, a run of integer and color fields, a matrix, four integers that place a
 * bitmap header block and a bitmap data block inside the record, two trailing integers, and then
 * the bitmap itself. parseRecord takes the generic record from records[0], reads the body in order
 * and puts the typed record back in that slot. configure writes the same fields in the same order,
 * so the two methods must change together or every later field and offset shifts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.DualBoundsState;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.MatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ColorIo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ExtendedRecordHandler2 extends SizedObjectFactory {
    /**
     * Expects the reader to sit just past the 8-byte record header, with records[0] holding the
     * generic record read so far; returns true on every path.
     */
    @Override
    public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
        // start of the record, including its 8-byte header
        long recordStart = reader.getStream().getPosition() - 8L;
        // The new typed record is built from the one in records[0] and replaces it at the end, so
        // the caller receives it through the same array slot.
        DualBoundsState record = new DualBoundsState(records[0]);
        record.setExtent(RectangleSerializer.readRectangle(reader));
        record.setBoundsX(reader.readInt32());
        record.setBoundsY(reader.readInt32());
        record.setBoundsWidth(reader.readInt32());
        record.setBoundsHeight(reader.readInt32());
        record.setFlags(ColorIo.readColor(reader));
        record.setAltX(reader.readInt32());
        record.setAltY(reader.readInt32());
        record.setTarget(MatrixCodec.read(reader));
        record.setOpacity(ColorIo.readColor(reader));
        record.setDepth(reader.readInt32());
        // These four values give the position and length of the bitmap header and of the bitmap
        // data. They are kept only in locals and passed to DibRecord, not stored on the record.
        int bmiOffset = reader.readInt32();
        int bmiSize = reader.readInt32();
        int bitsOffset = reader.readInt32();
        int bitsSize = reader.readInt32();
        record.setAltWidth(reader.readInt32());
        record.setAltHeight(reader.readInt32());
        // DibRecord receives the record start, header included, together with the record size and
        // the four values read above. For example, if the body began at stream position 108,
        // recordStart is 100.
        DibRecord dib = new DibRecord(recordStart, record.getSize(), bmiOffset, bmiSize, bitsOffset, bitsSize);
        record.setFill(dib.readBitmap(reader));
        records[0] = record;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        DualBoundsState record = TypeHelper.cast(obj, DualBoundsState.class);
        RectangleSerializer.writeRectangle(writer, record.getExtent());
        writer.writeInt32(record.getBoundsX());
        writer.writeInt32(record.getBoundsY());
        writer.writeInt32(record.getBoundsWidth());
        writer.writeInt32(record.getBoundsHeight());
        writer.writeInt32(record.getFlags());
        writer.writeInt32(record.getAltX());
        writer.writeInt32(record.getAltY());
        MatrixCodec.write(writer, record.getTarget());
        ColorIo.writeColor(writer, record.getOpacity());
        writer.writeInt32(record.getDepth());
        // The locals start at 0 and are wrapped in one-element arrays so that computeLayout can
        // return its four results through them.
        int bmiOffset = 0;
        int bmiSize = 0;
        int bitsOffset = 0;
        int bitsSize = 0;
        // bitmap data follows the header and the 24 bytes of fields still to be written
        int dataStart = 8 + (int) writer.getStream().getPosition() + 24;
        int[] bmiOffsetRef = new int[]{bmiOffset};
        int[] bmiSizeRef = new int[]{bmiSize};
        int[] bitsOffsetRef = new int[]{bitsOffset};
        int[] bitsSizeRef = new int[]{bitsSize};
        // With the writer at position 100 after depth, dataStart is 8 + 100 + 24 = 132, where the
        // 24 bytes are six 4-byte values: the four offset and size fields plus altWidth and
        // altHeight. Adding a field before the bitmap means raising the 24.
        DibRecord.computeLayout(dataStart, record.getFill(), bmiOffsetRef, bmiSizeRef, bitsOffsetRef, bitsSizeRef);
        bmiOffset = bmiOffsetRef[0];
        bmiSize = bmiSizeRef[0];
        bitsOffset = bitsOffsetRef[0];
        bitsSize = bitsSizeRef[0];
        // The offsets are written ahead of the data they describe, which is why they are computed
        // from the expected position and not read back after writing.
        writer.writeInt32(bmiOffset);
        writer.writeInt32(bmiSize);
        writer.writeInt32(bitsOffset);
        writer.writeInt32(bitsSize);
        writer.writeInt32(record.getAltWidth());
        writer.writeInt32(record.getAltHeight());
        // The bitmap goes last, at the offsets just written, and comes from the same getFill()
        // value that computeLayout measured.
        DibRecord.writeBitmap(writer, record.getFill(), bmiOffset, bitsOffset);
    }
}
