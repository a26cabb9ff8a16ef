/*
 * Reads and writes a 16-bit length followed by an ObjectRecord that is present only when the
 * length is nonzero; first starts true and is cleared only once content has been read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class SectionRecord extends BaseXmlWriter
{
    private boolean first = true;

    public boolean isFirst()
    {
        return this.first;
    }

    public void setFirst(boolean value)
    {
        this.first = value;
    }

    private short length;

    public short getLength()
    {
        return this.length;
    }

    public void setLength(short value)
    {
        this.length = value;
    }

    private ObjectRecord content = new ObjectRecord();

    public ObjectRecord getContent()
    {
        return this.content;
    }

    public void setContent(ObjectRecord value)
    {
        this.content = value;
    }

    @Override
    protected void emitValue(BinaryReader2 br)
    {
        this.setLength(br.readInt16());
        // A zero length means no content follows, and first and content keep their earlier values.
        if (this.getLength() == 0)
            return;

        // Any nonzero length counts, negative ones included, and it is not checked against the
        // bytes content consumes.
        this.first = false;
        this.getContent().writeValue(br);
    }

    @Override
    protected void emitAttribute(BinaryWriter bw)
    {
        bw.writeInt16(this.getLength());
        // Mirrors the read, and first plays no part in writing.
        if (this.getLength() != 0)
            this.getContent().writeValue(bw);
    }
}
