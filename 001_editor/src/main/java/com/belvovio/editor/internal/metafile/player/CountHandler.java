/*
 * Casts each record to a SetPenIdRecord, selects a path and then a pen in the context from it, and
 * calls handleCount with the context alone.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.SetPenIdRecord;

public abstract class CountHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        SetPenIdRecord rec = (SetPenIdRecord)record;

        context.selectPath(rec.getObjectId() & 0xFF);

        // Unlike the path index above, the pen id is only cast to int, with no 0xFF mask.
        context.selectPen((int) rec.getPenId());

        handleCount(context);
    }

    public abstract void handleCount(GraphicsContext2 context);
}
