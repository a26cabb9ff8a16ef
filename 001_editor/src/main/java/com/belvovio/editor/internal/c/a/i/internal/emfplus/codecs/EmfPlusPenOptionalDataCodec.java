/*
 * Reads and writes a pen's optional data, a sequence of fields that are each present only when
 * their bit in penDataFlags is set. Fields appear in ascending bit order from 0x1 to 0x1000. The
 * flags themselves are not stored here: the caller reads or writes them beforehand and passes them
 * in. Nested structures such as the matrix, dash pattern, compound line and custom caps are
 * delegated to their own serializers.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPenOptionalData;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * PenOptionalData Objects serialization logic
 */
final public class EmfPlusPenOptionalDataCodec {

    /**
     * Divides the stored int32 miter limit on read; for example, a stored 4000 gives a limit of
     * 4.0.
     */
    private final static float miterLimitScale = 1000f;

    private EmfPlusPenOptionalDataCodec() {
    }

    // Each bit of penDataFlags marks one optional field as present
    public static EmfPlusPenOptionalData readOptionalData(int penDataFlags, BinaryReader2 reader) {
        EmfPlusPenOptionalData data = new EmfPlusPenOptionalData();
        if ((penDataFlags & 0x1) > 0) {
            data.setTransformMatrix(MatrixCodec.readMatrix(reader));
        }
        if ((penDataFlags & 0x2) > 0) {
            data.setStartCap(reader.readInt32());
        }
        if ((penDataFlags & 0x4) > 0) {
            data.setEndCap(reader.readInt32());
        }
        if ((penDataFlags & 0x8) > 0) {
            data.setJoin(reader.readInt32());
        }
        if ((penDataFlags & 0x10) > 0) {
            // Dividing by a float scale keeps the fraction, so a stored 1500 gives 1.5 rather than
            // a truncated 1.
            data.setMiterLimit(reader.readInt32() / miterLimitScale);
        }
        if ((penDataFlags & 0x20) > 0) {
            data.setLineStyle(reader.readInt32());
        }
        if ((penDataFlags & 0x40) > 0) {
            data.setDashedLineCapType(reader.readInt32());
        }
        if ((penDataFlags & 0x80) > 0) {
            data.setDashOffset(reader.readFloat());
        }
        if ((penDataFlags & 0x100) > 0) {
            data.setDashedLineData(DashedLineSerializer.readDashedLine(reader));
        }
        if ((penDataFlags & 0x200) > 0) {
            data.setPenAlignment(reader.readInt32());
        }
        if ((penDataFlags & 0x400) > 0) {
            data.setCompoundLineData(CompoundLineSerializer.readCompoundLine(reader));
        }
        if ((penDataFlags & 0x800) > 0) {
            data.setCustomStartCapData(CustomStartCapSerializer.readCustomStartCap(reader));
        }
        if ((penDataFlags & 0x1000) > 0) {
            data.setCustomEndCapData(CustomEndCapSerializer.readCustomEndCap(reader));
        }
        return data;
    }

    /**
     * Which fields are emitted depends only on penDataFlags, not on which getters hold values, so
     * the flags must be the same word the caller wrote ahead of this block.
     */
    public static void writeOptionalData(
        EmfPlusPenOptionalData optionalData,
        int penDataFlags,
        BinaryWriter writer) {

        if ((penDataFlags & 0x1) > 0) {
            MatrixCodec.writeMatrix(optionalData.getTransformMatrix(), writer);
        }
        if ((penDataFlags & 0x2) > 0) {
            writer.writeInt32(optionalData.getStartCap());
        }
        if ((penDataFlags & 0x4) > 0) {
            writer.writeInt32(optionalData.getEndCap());
        }
        if ((penDataFlags & 0x8) > 0) {
            writer.writeInt32(optionalData.getJoin());
        }
        if ((penDataFlags & 0x10) > 0) {
            writer.writeInt32(TypeHelper.toInt32(optionalData.getMiterLimit(), 13));
        }
        if ((penDataFlags & 0x20) > 0) {
            writer.writeInt32(optionalData.getLineStyle());
        }
        if ((penDataFlags & 0x40) > 0) {
            writer.writeInt32(optionalData.getDashedLineCapType());
        }
        if ((penDataFlags & 0x80) > 0) {
            writer.writeFloat(optionalData.getDashOffset());
        }
        if ((penDataFlags & 0x100) > 0) {
            DashedLineSerializer.writeDashedLine(optionalData.getDashedLineData(), writer);
        }
        if ((penDataFlags & 0x200) > 0) {
            writer.writeInt32(optionalData.getDashedLineCapType());
            writer.writeInt32(optionalData.getPenAlignment());
        }
        if ((penDataFlags & 0x400) > 0) {
            writer.writeInt32(optionalData.getDashedLineCapType());
            CompoundLineSerializer.writeCompoundLine(optionalData.getCompoundLineData(), writer);
        }
        if ((penDataFlags & 0x800) > 0) {
            writer.writeInt32(optionalData.getDashedLineCapType());
            CustomStartCapSerializer.writeCustomStartCap(optionalData.getCustomStartCapData(), writer);
        }
        if ((penDataFlags & 0x1000) > 0) {
            CustomEndCapSerializer.writeCustomEndCap(optionalData.getCustomEndCapData(), writer);
        }
    }

}
