/*
 * Maps a record to an EmfCommentStringRecord made of four ints (identifier, size, text length and
 * data length) followed by raw bytes. The number of raw bytes is the sum of the two lengths. The
 * writer emits the four ints as stored, then whatever raw bytes the object holds. The lengths and
 * the byte array must therefore agree for the output to read back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentStringRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EmfPlusDrawDriverStringRecord extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectOut, BinaryReader2 reader, MetadataHolder metadata) {
        EmfCommentStringRecord dst = new EmfCommentStringRecord(objectOut[0]);
        dst.setIdentifier(reader.readInt32());
        dst.setSize(reader.readInt32());
        dst.setTextLength(reader.readInt32());
        dst.setDataLength(reader.readInt32());
        // For example, a text length of 10 and a data length of 6 give 16 raw bytes; a sum of zero
        // or less reads nothing and leaves the raw bytes unset.
        int count = dst.getTextLength() + dst.getDataLength();
        if (count > 0) {
            dst.setRawBytes(reader.readByteArray(count));
        }
        objectOut[0] = dst;
        return true;
    }

    @Override
    public void configure(ObjectBase record, BinaryWriter writer, WriteContext ctx) {
        EmfCommentStringRecord src = TypeHelper.cast(record, EmfCommentStringRecord.class);
        writer.writeInt32(src.getIdentifier());
        writer.writeInt32(src.getSize());
        writer.writeInt32(src.getTextLength());
        writer.writeInt32(src.getDataLength());
        // Null or empty raw bytes add nothing after the four ints, matching the read side when the
        // lengths sum to zero or less.
        if (src.getRawBytes() != null && src.getRawBytes().length > 0) {
            writer.writeBytes(src.getRawBytes(), 0, src.getRawBytes().length);
        }
    }
}
