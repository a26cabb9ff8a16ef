/*
 * Casts each record to a PolyPointRecord, selects a pen from the low 8 bits of readType, then
 * calls handleValue with the record and context.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PolyPointRecord;

public abstract class ValueHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        PolyPointRecord rec = (PolyPointRecord)record;

        // A readType of 0x102 selects pen 2.
        context.selectPen(rec.readType() & 0xFF);

        handleValue(rec, context);
    }

    protected abstract void handleValue(PolyPointRecord record, GraphicsContext2 context);
}
