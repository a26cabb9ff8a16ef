/*
 * Reads and writes a set-text-justification record, whose body is two ints: nBreakExtra, then
 * nBreakCount.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfhandlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetTextJustification;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetTextJustificationHandler extends EmfRecordHandler
{

    /**
     * The two reads must stay in this order. Swapping them would store each value in the other
     * field.
     */
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 r, EmfPlusState state)
    {
        EmfSetTextJustification textJustification = new EmfSetTextJustification(record[0]);
        textJustification.setNBreakExtra(r.readInt());
        textJustification.setNBreakCount(r.readInt());
        record[0] = textJustification;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter w, Counter2 ctx)
    {
        // Writes in the same order readRecord reads, so each value lands back in the slot it was
        // read from.
        EmfSetTextJustification textJustification = TypeHelper.<EmfSetTextJustification>cast(record, EmfSetTextJustification.class);
        w.writeInt(textJustification.getNBreakExtra());
        w.writeInt(textJustification.getNBreakCount());
    }
}
