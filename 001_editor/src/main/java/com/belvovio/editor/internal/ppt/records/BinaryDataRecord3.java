/*
 * Holds a record body as a raw byte array under record type 1039. readData takes exactly the
 * header's length in bytes and writeData writes the array back unchanged. The text accessors
 * convert that same array to and from UTF-8, so text and raw bytes are two views of one field.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public class BinaryDataRecord3 extends Record
{
    /**
     * Null until readData or setText runs; while null, writeData writes nothing and getRecordSize
     * reports 0.
     */
    private byte[] data;

    public BinaryDataRecord3()
    {
        getHeader().setRecordType(1039);
    }

    @Override
    protected void readData(BinaryReader2 reader)
    {
        data = reader.readBytes(getHeader().getLength());
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        if (data != null)
        {
            writer.writeBytes(data);
        }
    }

    @Override
    public int getRecordSize()
    {
        if (data == null)
        {
            return 0;
        }
        return data.length;
    }

    /**
     * Text uses UTF-8 in both directions, so setText followed by
     * getText round-trips.
     */
    public final String getText()
    {
        return TextEncoding.getUTF8().getString(data);
    }

    public final void setText(String value)
    {
        data = TextEncoding.getUTF8().getBytes(value);
    }
}
