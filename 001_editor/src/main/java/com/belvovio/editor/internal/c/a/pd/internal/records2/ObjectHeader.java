/*
 * Reads and writes a record made of a fixed 0x44-byte header followed by an ObjectEntry body.
 * Reading checks the header length and then passes the stream on to the entry. Writing fills in
 * the leading size afterwards, once the entry has been written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public  class ObjectHeader extends BaseXmlWriter {
    private ObjectEntry entry = new ObjectEntry();

    public ObjectEntry getEntry() {
        return entry;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // The leading 32-bit size is read but not kept; emitAttribute computes it again from what
        // it writes.
        reader.readInt32();
        int val = reader.readUInt16();
        // On read the header is 4 + 2 + 62 = 68 = 0x44 bytes, so the check and the skip below must
        // agree on that total.
        boolean condition = (val & 0xFFFF) == 0x44;
        if (!condition) throw new SystemException2("cbHeader MUST be 0x44.");

        reader.readBytes(62); // skip the rest of the 0x44-byte header

        entry.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        long start = writer.getBaseStream().getPosition();
        writer.writeInt32(0);//make room to write the size later

        writer.write(0x44);

        byte[] reserved = new byte[62];
        for (int i = 0; i < reserved.length; i++) {
            reserved[i] = 0;
        }

        writer.write(reserved); // rest of the 0x44-byte header

        entry.writeValue(writer);

        // The stored size runs from the start of the size field itself to the end of the entry.
        // The position is then put back at the end so that later writes follow this record.
        long end = writer.getBaseStream().getPosition();
        writer.getBaseStream().setPosition(start);
        writer.writeInt32((int) (end - start));
        writer.getBaseStream().setPosition(end);
    }
}
