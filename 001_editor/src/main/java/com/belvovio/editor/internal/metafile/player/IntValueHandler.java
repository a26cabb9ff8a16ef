/*
 * Casts each record to an ArcRecord3, selects a pen from the low 8 bits of getLowFlagsByteValue,
 * then calls the public handleIntValue hook with the record and context.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.ArcRecord3;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public abstract class IntValueHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        ArcRecord3 typedRecord = (ArcRecord3)record;

        // A value of 0x1FF selects pen 255.
        context.selectPen(typedRecord.getLowFlagsByteValue() & 0xFF);

        handleIntValue(typedRecord, context);
    }

    public abstract void handleIntValue(ArcRecord3 record, GraphicsContext2 context);

}
