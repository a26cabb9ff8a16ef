/*
 * Reads a signed 32-bit byte count, gives it to a LengthPrefixedEntries through setByteCount and
 * lets that list parse the bytes; writing repeats the stored count and then the list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class ParagraphRecord extends BaseXmlWriter {
    private int tag;
    private LengthPrefixedEntries content = new LengthPrefixedEntries();

    public LengthPrefixedEntries getContent() {
        return content;
    }

    public void setContent(LengthPrefixedEntries value) {
        this.content = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        tag = reader.readInt32();
        content.setByteCount(tag);
        content.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // The count written is the field last read, or 0 if nothing was read, so content replaced
        // through setContent does not change it.
        writer.writeInt32(tag);
        content.writeValue(writer);
    }


}
