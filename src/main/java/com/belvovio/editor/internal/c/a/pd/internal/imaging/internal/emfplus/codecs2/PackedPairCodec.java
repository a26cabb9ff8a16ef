package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.SwappedIntRecord;

/**
 * Codec responsible for reading and writting a compact pair data
 */
public final class PackedPairCodec {

    private PackedPairCodec() {

    }

    /*
     * Deserializes packed pair from the buffer
     */
    public static SwappedIntRecord readPackedPair(BinaryReader2 reader) {
        SwappedIntRecord read = new SwappedIntRecord();

        int packed = reader.readInt32();
        read.setSecond((int) ((packed & 0xfffff000L) >> 12));
        read.setFirst((packed & (int) 0xfff));
        
        return read;
    }

    /*
     * Serializes packed pair to the buffer
     */
    public static void writePackedPair(SwappedIntRecord position, BinaryWriter writer) {
        int packed = (position.getSecond() & 0xfffff) << 12;
        packed = packed | (position.getFirst() & 0xfff);
        writer.writeInt32(packed);
    }

}
