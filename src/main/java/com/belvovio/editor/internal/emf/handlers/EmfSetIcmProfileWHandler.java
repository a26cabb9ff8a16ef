/*
 * Reads an ICM profile record into an EmfSetIcmProfileW: flags, name size and data size, then a
 * single raw block sized by their sum. Writing produces no output and only sets the caller's
 * counter.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetIcmProfileW;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class EmfSetIcmProfileWHandler extends EmfRecordHandler
{

    @Override public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        EmfSetIcmProfileW record = new EmfSetIcmProfileW(records[0]);
        record.setDwFlags(reader.readInt32());
        record.setCbName(reader.readInt32());
        record.setCbData(reader.readInt32());
        // Name and data bytes come as one combined block; for example, cbName 6 and cbData 0 read
        // 6 bytes.
        int dataSize = record.getCbName() + record.getCbData();
        // If the sum is zero or negative, no bytes are read and data stays unset.
        if (dataSize > 0)
        {
            byte[] rawBytes = reader.readBytes(dataSize);
            record.setData(rawBytes);
        }
        records[0] = record;
        return true;
    }

    /**
     * No bytes are written; count on the shared counter becomes 2.
     */
    @Override public void writeRecord(EmfRecord iRecord, BinaryWriter writer, Counter2 c)
    {
        // UNSUPPORTED RIGHT NOW, DO NOTHING AND MOVE TO NEXT RECORD
        c.count = 2;
        return;
    }
}
