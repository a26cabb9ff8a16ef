/*
 * Reads and writes a FloatPairRecord as one 32-bit integer count followed by two 32-bit floats, X
 * then Y.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.FloatPairRecord;

public final class IntTripleCodec {

    private IntTripleCodec() {
    }

    public static FloatPairRecord readIntTriple(BinaryReader2 reader) {
        FloatPairRecord triple = new FloatPairRecord();
        triple.setCount(reader.readInt32());
        triple.setX(reader.readSingle());
        triple.setY(reader.readSingle());

        return triple;
    }

    /**
     * Fields go out in the order readIntTriple takes them, so a record written here reads back
     * unchanged.
     */
    public static void writeIntTriple(FloatPairRecord fillMode, BinaryWriter writer) {
        writer.writeInt32(fillMode.getCount());
        writer.writeSingle(fillMode.getX());
        writer.writeSingle(fillMode.getY());
    }
}
