package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetArcDirection;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * EmfSetArcDirectionRecord handler.
 */
public class EmfSetArcDirectionHandler extends EmfRecordHandler {
    /**
     * Reads the EmfSetArcDirection record
     *
     * @param records A generic EmfRecord.
     * @param reader  A binary reader
     * @param state   EMF plus state
     * @return Returns true
     */
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfSetArcDirection record = new EmfSetArcDirection(records[0]);
        record.setArcDirection(reader.readInt32());
        records[0] = record;
        return true;
    }

    /**
     * Writes the EmfSetArcDirection record
     *
     * @param iRecord A generic record
     * @param writer  A binary writer
     * @param state   A counter
     */
    @Override
    public void writeRecord(EmfRecord iRecord, BinaryWriter writer, Counter2 state) {
        EmfSetArcDirection record = TypeHelper.castAs(iRecord, EmfSetArcDirection.class);
        writer.writeInt32(record.getArcDirection());
    }
}
