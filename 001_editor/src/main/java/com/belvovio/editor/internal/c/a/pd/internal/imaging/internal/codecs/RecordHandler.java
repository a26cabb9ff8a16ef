/*
 * Reads and writes the body of a record that carries a bitmap, as an EmfViewportRecord. The body
 * holds a rectangle, six integers, four integers that place a bitmap header block and bitmap data
 * within the record, four more integers, and then the bitmap. parseRecord fills a typed record
 * from the generic one in records[0] and stores it back in that slot. configure emits the same
 * sequence, so both methods must keep one field order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfViewportRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RecordHandler extends SizedObjectFactory {
    /**
     * The reader must sit just after the 8-byte header; the method returns true on every path.
     */
    @Override
    public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
        // start of the record, including its 8-byte header
        long recordStart = reader.getStream().getPosition() - 8L;
        // The typed record is built from records[0] and written back into that slot, which is how
        // the caller gets it.
        EmfViewportRecord record = new EmfViewportRecord(records[0]);
        record.setBounds(RectangleSerializer.readRectangle(reader));
        record.setLeft(reader.readInt32());
        record.setTop(reader.readInt32());
        record.setRight(reader.readInt32());
        record.setBottom(reader.readInt32());
        record.setWidth(reader.readInt32());
        record.setHeight(reader.readInt32());
        // These four values locate the bitmap header and bitmap data and give their sizes. They
        // stay in locals and go to DibRecord, not onto the record.
        int bmiOffset = reader.readInt32();
        int bmiSize = reader.readInt32();
        int bitsOffset = reader.readInt32();
        int bitsSize = reader.readInt32();
        record.setPlanes(reader.readInt32());
        record.setBitCount(reader.readInt32());
        record.setColorCount(reader.readInt32());
        record.setDataSize(reader.readInt32());
        // Pairs the record start, header included, with the record size and the four values read
        // above. Example: a body starting at position 58 gives recordStart 50.
        DibRecord dib = new DibRecord(recordStart, record.getSize(), bmiOffset, bmiSize, bitsOffset, bitsSize);
        record.setPayload(dib.readBitmap(reader));
        records[0] = record;
        return true;
    }

    @Override
    public void configure(ObjectBase obj, BinaryWriter writer, WriteContext context) {
        EmfViewportRecord record = TypeHelper.cast(obj, EmfViewportRecord.class);
        RectangleSerializer.writeRectangle(writer, record.getBounds());
        writer.writeInt32(record.getLeft());
        writer.writeInt32(record.getTop());
        writer.writeInt32(record.getRight());
        writer.writeInt32(record.getBottom());
        writer.writeInt32(record.getWidth());
        writer.writeInt32(record.getHeight());
        // Zero starting values, wrapped below in one-element arrays so computeLayout can return
        // its four results through them.
        int bmiOffset = 0;
        int bmiSize = 0;
        int bitsOffset = 0;
        int bitsSize = 0;
        // bitmap data follows the header and the 32 bytes of fields still to be written
        int dataStart = 8 + (int) writer.getStream().getPosition() + 32;
        int[] bmiOffsetRef = new int[]{bmiOffset};
        int[] bmiSizeRef = new int[]{bmiSize};
        int[] bitsOffsetRef = new int[]{bitsOffset};
        int[] bitsSizeRef = new int[]{bitsSize};
        // With the writer at 60 after height, dataStart is 8 + 60 + 32 = 100. The 32 bytes are
        // eight 4-byte values: four offset and size fields plus planes, bitCount, colorCount and
        // dataSize.
        DibRecord.computeLayout(dataStart, record.getPayload(), bmiOffsetRef, bmiSizeRef, bitsOffsetRef, bitsSizeRef);
        bmiOffset = bmiOffsetRef[0];
        bmiSize = bmiSizeRef[0];
        bitsOffset = bitsOffsetRef[0];
        bitsSize = bitsSizeRef[0];
        // The offsets come before the bitmap they point to, so they must be known before it is
        // written.
        writer.writeInt32(bmiOffset);
        writer.writeInt32(bmiSize);
        writer.writeInt32(bitsOffset);
        writer.writeInt32(bitsSize);
        writer.writeInt32(record.getPlanes());
        writer.writeInt32(record.getBitCount());
        writer.writeInt32(record.getColorCount());
        writer.writeInt32(record.getDataSize());
        // Written last, at the offsets above, from the same payload that computeLayout measured.
        DibRecord.writeBitmap(writer, record.getPayload(), bmiOffset, bitsOffset);
    }
}
