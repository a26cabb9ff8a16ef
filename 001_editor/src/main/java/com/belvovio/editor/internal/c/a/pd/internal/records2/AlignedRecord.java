/*
 * Reads and writes a 16-bit tag followed by a composite payload, keeping the payload's byte span
 * even. Both directions note the stream position after the tag, let the payload read or write its
 * own bytes, then skip or add one padding byte when the span is odd.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class AlignedRecord extends BaseXmlWriter {
    private int tag;
    private CompositeRecord payload = new CompositeRecord();

    @Override
    protected void emitValue(BinaryReader2 reader) {
        tag = reader.<Integer>readUInt16();
        // The position is taken after the tag so only payload bytes are counted; for example, a
        // 5-byte payload gets one pad byte, making 8 bytes in all with the tag.
        long position = reader.getBaseStream().getPosition();
        payload.writeValue(reader);
        // payload is padded to an even length
        if ((reader.getBaseStream().getPosition() - position) % 2 != 0) {
            reader.readByte();
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        writer.writeUInt16(tag);
        long position = writer.getBaseStream().getPosition();
        payload.writeValue(writer);
        // The pad byte is zero, so a record read and then written keeps the same length.
        if ((writer.getBaseStream().getPosition() - position) % 2 != 0) {
            writer.write((byte) 0);
        }
    }
}
