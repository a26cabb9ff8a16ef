/*
 * Casts each record to a FillModeRecord, sets the context's unit and scale, selects a path by the
 * low byte of its mode, then calls handleHeader with the context only.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.FillModeRecord;

public abstract class HeaderHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        FillModeRecord fillModeRecord = (FillModeRecord)record;

        context.setUnitScale(fillModeRecord.getUnit(), fillModeRecord.getScale());

        context.selectPath(fillModeRecord.getMode() & 0xFF);

        handleHeader(context);
    }

    public abstract void handleHeader(GraphicsContext2 context);
}
