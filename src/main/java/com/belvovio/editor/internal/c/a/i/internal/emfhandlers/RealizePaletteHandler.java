/*
 * Handles a record whose body carries no fields: reading only swaps the generic record in
 * record[0] for the typed one, and writing emits nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfhandlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRealizePalette;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class RealizePaletteHandler extends EmfRecordHandler
{

    /**
     * Consumes no bytes from r, ignores state, and returns true like the other handlers.
     */
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 r, EmfPlusState state)
    {
        EmfRealizePalette realizePalette = new EmfRealizePalette(record[0]);
        record[0] = realizePalette;
        return true;
    }

    /**
     * Left empty because readRecord reads no body fields, so there is nothing to mirror.
     */
    @Override
    public void writeRecord(EmfRecord record, BinaryWriter w, Counter2 ctx)
    {
    }
}
