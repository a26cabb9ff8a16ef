/*
 * Reads and writes a record made of two 32-bit integers and a float, followed by an options block
 * whose layout depends on the first integer. readBitmap and writeBitmap handle the fields in the
 * same order, so bytes written by one can be read back by the other. The options block is handled
 * by PenOptionsCodec, and the type value is passed to it as the flag mask.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.PatternEntry;

public final class BitmapCodec {
    private BitmapCodec() {
    }

    public static PatternEntry readBitmap(BinaryReader2 reader) {
        PatternEntry obj = new PatternEntry();
        obj.setType(reader.readInt32());
        obj.setIndex(reader.readInt32());
        obj.setRatio(reader.readSingle());
        // The type read first also serves as the flag mask for the options block, so it must be
        // set before this call. If it were read later, the wrong optional fields would be
        // consumed.
        obj.setShading(PenOptionsCodec.readPenOptions(obj.getType(), reader));
        return obj;
    }

    public static void writeBitmap(PatternEntry obj, BinaryWriter writer) {
        writer.writeInt32(obj.getType());
        writer.writeInt32(obj.getIndex());
        writer.writeSingle(obj.getRatio());
        PenOptionsCodec.writePenOptions(obj.getShading(), obj.getType(), writer);
    }
}
