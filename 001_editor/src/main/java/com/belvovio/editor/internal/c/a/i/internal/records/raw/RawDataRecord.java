/*
 * Keeps a record's payload as an uninterpreted copy of its bytes, tagged with the type code passed
 * to the constructor, so the record can be written back byte for byte without being understood.
 */
package com.belvovio.editor.internal.c.a.i.internal.records.raw;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import com.belvovio.editor.internal.emf.Metafile;

import java.io.IOException;

/**
 * Metafile record whose data is kept as raw bytes
 */
public final class RawDataRecord extends BaseRecord {

    private short recordType;
    private byte[] data;

    /**
     * Constructor
     */
    public RawDataRecord(short type) {
        recordType = type;
        // data stays null until parse runs, so parse must come before getDataSize or write.
        data = null;
    }

    @Override
    public void parse(byte[] buffer, int pos, int count) throws MetafileException, IOException {
        // Copies count bytes from pos into a new array; a count of 0 gives an empty payload and a
        // total size of 6.
        data = new byte[count];
        for (int i = 0; i < count; i++)
            data[i] = buffer[pos + i];
    }

    @Override
    public int getRecordType() {
        return recordType;
    }

    @Override
    public int getDataSize() {
        return data.length;
    }

    @Override
    public int write(byte[] buffer, int pos) {
        for (int i = 0; i < data.length; i++)
            buffer[pos + i] = data[i];
        pos += data.length;
        return pos;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int currentRecord) throws MetafileException {
        // Delegates to the base render, which draws nothing for this record.
        super.render(context, file, currentRecord);
    }

}
