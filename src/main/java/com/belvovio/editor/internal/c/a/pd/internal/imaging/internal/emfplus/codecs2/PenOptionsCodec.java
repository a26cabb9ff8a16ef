/*
 * Reads and writes a set of optional fields, each present only when its own bit in a
 * caller-supplied flags word is set. The thirteen bits run from 1 to 4096 and are checked from low
 * to high. Field order in the stream follows that bit order, so a field can be found only after
 * every lower-bit field present has been consumed. The flags are not stored here, so callers must
 * pass the same mask on both sides.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pdf.model.ShadingParams;

public final class PenOptionsCodec {
    private PenOptionsCodec() {
    }

    /**
     * Fields whose bits are clear keep their defaults in the new object. For example, flags 0x82
     * reads just one integer and then a float.
     */
    public static ShadingParams readPenOptions(int flags, BinaryReader2 reader) {
        ShadingParams op = new ShadingParams();
        if ((flags & 1) > 0) {
            op.setBase(MatrixCodec.read(reader));
        }

        if ((flags & 2) > 0) {
            op.setFirst(reader.readInt32());
        }

        if ((flags & 4) > 0) {
            op.setSecond(reader.readInt32());
        }

        if ((flags & 8) > 0) {
            op.setThird(reader.readInt32());
        }

        if ((flags & 16) > 0) {
            // The scale is stored as a 32-bit integer and widened to float, so a stored 3 reads
            // back as 3.0.
            op.setScale((float) reader.readInt32());
        }

        if ((flags & 32) > 0) {
            op.setCount(reader.readInt32());
        }

        if ((flags & 64) > 0) {
            op.setMode(reader.readInt32());
        }

        if ((flags & 128) > 0) {
            op.setWeight(reader.readSingle());
        }

        if ((flags & 256) > 0) {
            op.setPattern(ByteArrayCodec.readByteArray(reader));
        }

        if ((flags & 512) > 0) {
            op.setSize(reader.readInt32());
        }

        if ((flags & 1024) > 0) {
            op.setBorder(IndexArrayCodec.read(reader));
        }

        if ((flags & 2048) > 0) {
            op.setColorSpace(BufferedPayloadCodec.readBuffered(reader));
        }

        if ((flags & 4096) > 0) {
            op.setResources(LengthPrefixedCodec.read(reader));
        }

        return op;
    }

    /**
     * The write walks the same bit order as the read. A field is written only when its bit is set,
     * whatever the object holds.
     */
    public static void writePenOptions(ShadingParams op, int flags, BinaryWriter writer) {
        if ((flags & 1) > 0) {
            MatrixCodec.write(op.getBase(), writer);
        }

        if ((flags & 2) > 0) {
            writer.writeInt32(op.getFirst());
        }

        if ((flags & 4) > 0) {
            writer.writeInt32(op.getSecond());
        }

        if ((flags & 8) > 0) {
            writer.writeInt32(op.getThird());
        }

        if ((flags & 16) > 0) {
            // The float is cast to int before writing, which drops the fraction. For example, 2.7
            // is written as 2.
            writer.writeInt32((int) op.getScale());
        }

        if ((flags & 32) > 0) {
            writer.writeInt32(op.getCount());
        }

        if ((flags & 64) > 0) {
            writer.writeInt32(op.getMode());
        }

        if ((flags & 128) > 0) {
            writer.writeSingle(op.getWeight());
        }

        if ((flags & 256) > 0) {
            ByteArrayCodec.writeByteArray(op.getPattern(), writer);
        }

        if ((flags & 512) > 0) {
            writer.writeInt32(op.getMode());
            writer.writeInt32(op.getSize());
        }

        if ((flags & 1024) > 0) {
            writer.writeInt32(op.getMode());
            IndexArrayCodec.write(op.getBorder(), writer);
        }

        if ((flags & 2048) > 0) {
            writer.writeInt32(op.getMode());
            BufferedPayloadCodec.writeBuffered(op.getColorSpace(), writer);
        }

        if ((flags & 4096) > 0) {
            LengthPrefixedCodec.write(op.getResources(), writer);
        }
    }
}
