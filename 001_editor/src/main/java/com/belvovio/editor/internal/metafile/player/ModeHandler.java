/*
 * Casts each record to a RectDataRecord, selects a pen by the low byte of getFlags50, then calls
 * handleMode, so that pen is already current when the hook runs.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.RectDataRecord;

public abstract class ModeHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        RectDataRecord rectDataRecord = (RectDataRecord)record;

        context.selectPen(rectDataRecord.getFlags50() & 0xFF);

        handleMode(rectDataRecord, context);
    }

    protected abstract void handleMode(RectDataRecord record, GraphicsContext2 context);
}
