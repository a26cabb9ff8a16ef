package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSaveDc;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;

/**
 * Class for Save DC handlers.
 */
public class EmfSaveDcHandler extends EmfRecordHandler
{
    // / <summary>
    // / Reads Save DC records.
    // / </summary>
    // / <param name="records"><see cref="T:EmfRecord"/> array.</param>
    // / <param name="reader">Binary reader.</param>
    // / <param name="state">EMF+ state.</param>
    // / <returns>Returns <value>true</value> if succeed.</returns>
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        // The record has no body, so nothing is read; only the record type changes.
        records[0] = new EmfSaveDc(records[0]);
        return true;
    }


    /**
     * Writing nothing matches readRecord, which consumes no body bytes for this record.
     */
    @Override
    public void writeRecord(EmfRecord rawRecord, BinaryWriter writer, Counter2 counter)
    {
        //Implements of write to save DC record are not implemented
    }


}
