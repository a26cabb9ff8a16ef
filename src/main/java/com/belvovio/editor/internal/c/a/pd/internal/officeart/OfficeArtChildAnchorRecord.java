/*
 * Reads and writes a fixed layout: a 32-bit id, 16-bit flags, a blip store entry header, 14
 * reserved bytes, a client anchor body and a 2-byte trailer. The reserved and trailing bytes are
 * skipped on read and written as zeros, so any nonzero content there is not kept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// Record with an id, flags, a header and a client anchor body, separated by reserved bytes.
public class OfficeArtChildAnchorRecord extends BaseXmlWriter {

    private int childId;
    private short childFlags;
    private BlipStoreEntryHeader header = new BlipStoreEntryHeader();
    private OfficeArtClientAnchorRecord body = new OfficeArtClientAnchorRecord();

    public int getChildId() {
        return childId;
    }

    public void setChildId(int value) {
        childId = value;
    }

    public short getChildFlags() {
        return childFlags;
    }

    public void setChildFlags(short value) {
        childFlags = value;
    }

    public BlipStoreEntryHeader getHeader() {
        return header;
    }

    public void setHeader(BlipStoreEntryHeader value) {
        header = value;
    }

    public OfficeArtClientAnchorRecord getBody() {
        return body;
    }

    public void setBody(OfficeArtClientAnchorRecord value) {
        body = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        setChildId(reader.readInt32());
        setChildFlags(reader.readInt16());

        getHeader().writeValue(reader);

        // The skipped bytes are discarded, not stored. The count read here must stay equal to the
        // 14 zeros written in emitAttribute.
        reader.readBytes(14);

        getBody().writeValue(reader);

        reader.readUInt16();
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        writer.write(getChildId());
        writer.write(getChildFlags());

        getHeader().writeValue(writer);

        writer.write(new byte[]{
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
        });

        getBody().writeValue(writer);

        // The short overload writes the 2-byte trailer that the read side consumes with
        // readUInt16.
        writer.write((short) 0x0);
    }
}
