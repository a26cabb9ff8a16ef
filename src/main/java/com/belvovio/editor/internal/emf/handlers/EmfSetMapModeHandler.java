/*
 * Reads and writes the EMF set map mode record, whose body is a single int32 mode value stored on
 * an EmfSetMapMode.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetMapMode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class for set map mode handlers.
 */
public class EmfSetMapModeHandler extends EmfRecordHandler
{
    // / <summary>
    // / Reads set map mode record.
    // / </summary>
    // / <param name="records"><see cref="T:EmfRecord"/> array.</param>
    // / <param name="reader">Binary reader.</param>
    // / <param name="state">EMF+ state.</param>
    // / <returns>Returns <value>true</value> if succeed.</returns>
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        // The typed record is built from the raw one before the body is read, and then replaces it
        // in records[0].
        EmfSetMapMode setMapMode = new EmfSetMapMode(records[0]);

        // The mode is stored exactly as read, with no range check.
        setMapMode.setMapMode(reader.readInt32());

        records[0] = setMapMode;
        return true;
    }


    /**
     * Writes only the mode value; the record type and size are not written here.
     */
    @Override
    public void writeRecord(EmfRecord rawRecord, BinaryWriter writer, Counter2 counter)
    {
        EmfSetMapMode record = TypeHelper.<EmfSetMapMode>cast(rawRecord, EmfSetMapMode.class);

        writer.writeInt32(record.getMapMode());
    }


}
