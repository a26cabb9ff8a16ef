/*
 * Handles a record made of a 16-byte class id followed by a payload record, read and written in
 * that order. create builds one for a file by filling the id from packageClassId and attaching a
 * FileInfoRecord that carries the name and time. On read, emitValue picks the payload type from
 * the id. The package id gets a new FileInfoRecord, while the static, embed, link and icon ids
 * throw NotSupportedException3 before any payload bytes are read. emitAttribute needs a payload
 * already set, whether by create, setPayload or an earlier read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class OleObject extends BaseXmlWriter
{
    final static Guid2 packageClassId = new Guid2(0x79EAC9E0, (short)0xBAF9, (short)0x11CE, (byte)0x8C, (byte)0x82, (byte)0x00,
        (byte)0xAA, (byte)0x00, (byte)0x4B, (byte)0xA9, (byte)0x0B);

    final static Guid2 staticClassId = new Guid2(0x00030303, (short)0x0000, (short)0x0000, (byte)0xC0, (byte)0x00, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x46);

    final static Guid2 embedClassId = new Guid2(0x00030309, (short)0x0000, (short)0x0000, (byte)0xC0, (byte)0x00, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x46);

    final static Guid2 linkClassId = new Guid2(0x00030305, (short)0x0000, (short)0x0000, (byte)0xC0, (byte)0x00, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x46);

    private Guid2 iconClassId = new Guid2(0x00030304, (short)0x0000, (short)0x0000, (byte)0xC0, (byte)0x00,
        (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x46);

    /**
     * Starts as a default Guid2. create fills it from packageClassId with copyTo, and each read
     * replaces it with a new Guid2 built from the stream bytes.
     */
    private Guid2 classId = new Guid2();

    private BaseXmlWriter payload;

    public BaseXmlWriter getPayload()
    {
        return this.payload;
    }

    public void setPayload(BaseXmlWriter value)
    {
        this.payload = value;
    }

    /**
     * Creates OleObject
     * 
     * @param fileName File name
     * @param lastFileTime Last File time
     * @return OleObject
     */
    public static OleObject create(String fileName, long lastFileTime)
    {
        OleObject oleObject = new OleObject();
        packageClassId.copyTo(oleObject.classId);
        FileInfoRecord payload = new FileInfoRecord();
        payload.setName(fileName);
        payload.setFileTime(lastFileTime);
        oleObject.payload = payload;
        return oleObject;
    }

    @Override
    protected void emitValue(BinaryReader2 br)
    {
        // The 16 id bytes are consumed before any check, so when one of the throws below fires,
        // the stream is already 16 bytes past the record start.
        this.classId = new Guid2(br.readBytes(16));
        if (this.classId.equals(packageClassId.copy())) {
            this.setPayload(new FileInfoRecord());
        } else if (this.classId.equals(staticClassId.copy())) {
            throw new NotSupportedException3();
        } else if (this.classId.equals(embedClassId.copy())) {
            throw new NotSupportedException3();
        } else if (this.classId.equals(linkClassId.copy())) {
            throw new NotSupportedException3();
        } else if (this.classId.equals(iconClassId.copy())) {
            throw new NotSupportedException3();
        }

        this.getPayload().writeValue(br);
    }

    @Override
    protected void emitAttribute(BinaryWriter bw)
    {
        // The id goes first and the payload second, the same order in which emitValue consumes
        // them, so a written record can be read back.
        bw.writeBytes(this.classId.toByteArray());
        this.getPayload().writeValue(bw);
    }
}
