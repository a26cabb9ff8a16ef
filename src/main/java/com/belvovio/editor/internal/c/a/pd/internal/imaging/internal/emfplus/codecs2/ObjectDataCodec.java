/*
 * Reads and writes a record with a packed pair, a float, two 32-bit integers, a 32-bit word that
 * is ignored, and a length-prefixed Unicode label. The label length is stored in two-byte
 * characters, not bytes. The writer keeps the same order and writes zero into the ignored word.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.pdf.model.MixedRecord;

public final class ObjectDataCodec {
    private ObjectDataCodec() {
    }

    public static MixedRecord readObjectData(BinaryReader2 reader) {
        MixedRecord data = new MixedRecord();
        data.setParameters(PackedPairCodec.readPackedPair(reader));
        data.setWeight(reader.readSingle());
        data.setIndex(reader.readInt32());
        data.setSize(reader.readInt32());
        // This word is read and discarded to keep the stream aligned. On write it is filled with
        // 0.
        reader.readInt32();
        // The length read here is a character count that StreamArrayUtils turns into the label.
        data.setLabel(StreamArrayUtils.readUnicodeString(reader.readInt32(), reader));
        return data;
    }

    public static void writeObjectData(MixedRecord data, BinaryWriter writer) {
        PackedPairCodec.writePackedPair(data.getParameters(), writer);
        writer.writeSingle(data.getWeight());
        writer.writeInt32(data.getIndex());
        writer.writeInt32(data.getSize());
        writer.writeInt32(0);
        
        byte[] str = StreamArrayUtils.encodeUnicode(data.getLabel());
        // The encoded label must have an even byte count because its length is stored in two-byte
        // units. For example, 10 bytes give a stored length of 5.
        Diagnostics.assertTrue(str.length % 2 == 0);
        writer.writeInt32(str.length / 2);
        writer.writeBytes(str, 0, str.length);
    }
}
