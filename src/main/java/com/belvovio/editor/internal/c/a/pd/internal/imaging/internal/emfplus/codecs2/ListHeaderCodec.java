/*
 * Reads and writes a triple as three consecutive 32-bit integers, weight, value and key, in that
 * order on both paths, twelve bytes in total.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.IndexedTriple;

/**
 * Implements codec for binary tripples.
 */
public final class ListHeaderCodec {

    private ListHeaderCodec() {
    }

    /*
     * Deserializes tripple from the buffer
     */
    public static IndexedTriple readListHeader(BinaryReader2 reader) {
        IndexedTriple header = new com.belvovio.editor.internal.pdf.model.IndexedTriple();
        // The weight is read directly and the other two fields through IntCodec. Both are the same
        // 32-bit read, so only the field order matters.
        header.setWeight(reader.readInt32());
        header.setValue(IntCodec.readInt(reader));
        header.setKey(IntCodec.readInt(reader));
        return header;
    }
    
    /*
     * Serializes tripple to the buffer
     */
    public static void writeListHeader(IndexedTriple header, BinaryWriter writer) {
        writer.writeInt32(header.getWeight());
        IntCodec.writeInt(header.getValue(), writer);
        IntCodec.writeInt(header.getKey(), writer);
    }
    
}
