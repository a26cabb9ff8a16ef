/*
 * Reads and writes a DualBoundsState record body that ends in a bitmap. The body holds a
 * rectangle, integer fields, a matrix, a color, four integers locating the bitmap header and
 * bitmap data, two trailing integers, and then the bitmap. Each field is read and written with the
 * same codec, in the same order. parseRecord takes the generic record from records[0] and puts the
 * typed one back in that slot. configure computes the bitmap layout from its current position
 * before emitting the offsets that describe it.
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

public class VersionedRecordHandler extends SizedObjectFactory {
    /**
     * Assumes the 8-byte header has been consumed and records[0] holds the generic record; returns
     * true on every path.
     */
    @Override
    public boolean parseRecord(ObjectBase[] records, BinaryReader2 reader, MetadataHolder metadata) {
        // start of the record, including its 8-byte header
        long recordStart = reader.getStream().getPosition() - 8L;
        // Built from the generic record, then stored back in records[0] so the caller sees the
        // typed result.
        DualBoundsState record = new DualBoundsState(records[0]);
        record.setExtent(RectangleSerializer.readRectangle(reader));
        record.setBoundsX(reader.readInt32());
        record.setBoundsY(reader.readInt32());
        record.setBoundsWidth(reader.readInt32());
        record.setBoundsHeight(reader.readInt32());
        // Flags are a plain 4-byte integer here, matching the writeInt32 in configure.
        record.setFlags(reader.readInt32());
        record.setAltX(reader.readInt32());
        record.setAltY(reader.readInt32());
        record.setTarget(MatrixCodec.read(reader));
        record.setOpacity(ColorIo.readColor(reader));
        record.setDepth(reader.readInt32());
        // Position and length of the bitmap header and bitmap data, kept in locals only for
        // DibRecord.
        int bmiOffset = reader.readInt32();
        int bmiSize = reader.readInt32();
        int bitsOffset = reader.readInt32();
        int bitsSize = reader.readInt32();
        record.setAltWidth(reader.readInt32());
        record.setAltHeight(reader.readInt32());
        // The record start includes the header, so a body starting at position 208 gives
        // recordStart 200; DibRecord also receives the record size and the four values read above.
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
        // Initial zeros, boxed below into one-element arrays that computeLayout fills in as
        // out-parameters.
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
        // After depth at writer position 40, dataStart is 8 + 40 + 24 = 72. The 24 covers the six
        // 4-byte values still to be written: the four offset and size fields, altWidth and
        // altHeight.
        DibRecord.computeLayout(dataStart, record.getFill(), bmiOffsetRef, bmiSizeRef, bitsOffsetRef, bitsSizeRef);
        bmiOffset = bmiOffsetRef[0];
        bmiSize = bmiSizeRef[0];
        bitsOffset = bitsOffsetRef[0];
        bitsSize = bitsSizeRef[0];
        // These must be written before the bitmap, which is why the layout is computed ahead of
        // time rather than measured afterward.
        writer.writeInt32(bmiOffset);
        writer.writeInt32(bmiSize);
        writer.writeInt32(bitsOffset);
        writer.writeInt32(bitsSize);
        writer.writeInt32(record.getAltWidth());
        writer.writeInt32(record.getAltHeight());
        // Written last, at the offsets just written, from the same getFill() value that
        // computeLayout sized.
        DibRecord.writeBitmap(writer, record.getFill(), bmiOffset, bitsOffset);
    }
}
