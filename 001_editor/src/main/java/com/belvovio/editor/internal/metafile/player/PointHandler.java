/*
 * Casts each record to a CurveRecord, sets the context's unit and scale from it, then calls
 * handlePoint; other record types fail with ClassCastException at the cast.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.CurveRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public abstract class PointHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        CurveRecord rec = (CurveRecord)record;

        context.setUnitScale(rec.getUnit(), rec.getScale());

        handlePoint(rec, context);
    }

    protected abstract void handlePoint(CurveRecord record, GraphicsContext2 context);
}
