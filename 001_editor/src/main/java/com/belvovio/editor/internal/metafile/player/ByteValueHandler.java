/*
 * Casts each record to an ArcRecord, selects a pen by the low 8 bits of its flag byte, then calls
 * the handleByteValue hook.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.ArcRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public abstract class ByteValueHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        ArcRecord arcRecord = (ArcRecord)record;

        // The mask keeps the index in 0..255; a flag byte of 0x81 read as -127 still selects pen
        // 129.
        context.selectPen(arcRecord.getFlagByte() & 0xFF);

        handleByteValue(arcRecord, context);
    }

    protected abstract void handleByteValue(ArcRecord arcRecord, GraphicsContext2 context);
}
