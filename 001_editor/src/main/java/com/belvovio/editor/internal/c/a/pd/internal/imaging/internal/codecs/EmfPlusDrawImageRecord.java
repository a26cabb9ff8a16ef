/*
 * Reads and writes a record whose body is a fixed run of graphics-state fields followed by an
 * embedded bitmap located through four offset fields. parseRecord fills an ExtendedGraphicsState
 * in field order and notes where the record began. It then passes the four offsets, that start and
 * the object's size to a DibRecord, whose bitmap is stored as the font. configure writes the same
 * fixed fields in the same order and asks DibRecord.computeLayout for the offsets, starting from
 * the current writer position. It writes those offsets and then the bitmap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ExtendedGraphicsState;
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

public class EmfPlusDrawImageRecord extends SizedObjectFactory {
    /**
     * Expects the reader to sit just past the 8-byte header, stores the new state in objectOut[0]
     * and always returns true.
     */
    @Override
    public boolean parseRecord(ObjectBase[] objectOut, BinaryReader2 reader, MetadataHolder metadata) {
        // start of the record, before its 8-byte type and size header
        long start = reader.getStream().getPosition() - 8L;
        ExtendedGraphicsState dst = new ExtendedGraphicsState(objectOut[0]);
        dst.setMatrix(RectangleSerializer.readRectangle(reader));
        dst.setFlags(reader.readInt32());
        dst.setBlendMode(reader.readInt32());
        dst.setFillAlpha(reader.readInt32());
        dst.setStrokeAlpha(reader.readInt32());
        dst.setLineCap(reader.readInt32());
        dst.setLineJoin(reader.readInt32());
        dst.setMiterLimit(reader.readInt32());
        dst.setClip(MatrixCodec.read(reader));
        dst.setColor(ColorIo.readColor(reader));
        dst.setOverprint(reader.readInt32());
        // The four offsets are read in the order usage, color, mask, bitmap; they are not applied
        // here but handed to DibRecord.
        int usageOffset = reader.readInt32();
        int colorOffset = reader.readInt32();
        int maskOffset = reader.readInt32();
        int bitmapOffset = reader.readInt32();
        // DibRecord gets the start computed by the 8-byte step back above, so if parsing began
        // anywhere other than right after the header, that start would be off.
        DibRecord font = new DibRecord(start, dst.getSize(),
                usageOffset,
                colorOffset,
                maskOffset,
                bitmapOffset);
        dst.setFont(font.readBitmap(reader));
        objectOut[0] = dst;
        return true;
    }

    /**
     * Writes only the body; layoutOffset counts 8 header bytes ahead of the current position, so
     * the header is expected to come before this output.
     */
    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext ctx) {
        ExtendedGraphicsState src = TypeHelper.cast(record, ExtendedGraphicsState.class);
        RectangleSerializer.writeRectangle(writer, src.getMatrix());
        writer.writeInt32(src.getFlags());
        writer.writeInt32(src.getBlendMode());
        writer.writeInt32(src.getFillAlpha());
        writer.writeInt32(src.getStrokeAlpha());
        writer.writeInt32(src.getLineCap());
        writer.writeInt32(src.getLineJoin());
        writer.writeInt32(src.getMiterLimit());
        MatrixCodec.write(writer, src.getClip());
        ColorIo.writeColor(writer, src.getColor());
        writer.writeInt32(src.getOverprint());
        // The offsets start at zero and are then replaced by the values computeLayout returns
        // through its one-element arrays.
        int usageOffset = 0;
        int colorOffset = 0;
        int maskOffset = 0;
        int bitmapOffset = 0;
        // offset of the bitmap data: record header plus the four offset fields that follow
        int layoutOffset = (8 + (int) writer.getStream().getPosition()) + 16;
        // Each one-element array acts as an out parameter that computeLayout fills with a single
        // value.
        int[] offsetOut = new int[1];
        int[] startMaskOffset = new int[1];
        int[] maskStartOffset = new int[1];
        int[] startBitmapOffset = new int[1];

        DibRecord.computeLayout(layoutOffset,
                src.getFont(),
                offsetOut,
                startMaskOffset,
                maskStartOffset,
                startBitmapOffset);
        usageOffset = offsetOut[0];
        maskOffset = startMaskOffset[0];
        colorOffset = maskStartOffset[0];
        bitmapOffset = startBitmapOffset[0];

        // The four offsets take exactly the 16 bytes already counted in layoutOffset, so the
        // bitmap written next starts at the position computeLayout was given.
        writer.writeInt32(usageOffset);
        writer.writeInt32(maskOffset);
        writer.writeInt32(colorOffset);
        writer.writeInt32(bitmapOffset);
        int colorCount = usageOffset;
        int expectedBitmapPos = colorOffset;

        // The bitmap bytes follow directly after the four offsets, with no padding written here.
        DibRecord.writeBitmap(writer, src.getFont(), colorCount, expectedBitmapPos);
    }
}
