/*
 * Supplies PlcBase with a 4-byte entry size, unsigned 32-bit values boxed as Long, and
 * PictureRecord children parsed one per 4-byte slot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.List;

public class HeaderPlc extends PlcBase {
    public HeaderPlc(long tag) {
        super(tag);
        setEntrySize(4);
    }

    public List<Long> getValues() {
        return values;
    }

    public List<BaseXmlWriter> getChildren() {
        return children;
    }

    @Override
    protected Object readEntry(BinaryReader2 reader) {
        return BitConverter2.readUInt32(reader);
    }

    @Override
    protected Object readChild(BinaryReader2 reader) {
        long offset = reader.getStream().getPosition();
        PictureRecord desc = new PictureRecord();
        desc.writeValue(reader);
        // Moving to the slot start plus 4 aligns the reader for the next child even if
        // PictureRecord read a different number of bytes; for example, a record that read 6 bytes
        // is moved back 2.
        reader.getStream().setPosition(offset + getEntrySize());
        return desc;
    }

    @Override
    protected void writeEntry(BinaryWriter writer, Object value) {
        BitConverter2.writeUInt32(writer, (long) value);
    }

    @Override
    protected void writeChild(BinaryWriter writer, Object value) {
        ((PictureRecord) value).writeValue(writer);
    }


}
