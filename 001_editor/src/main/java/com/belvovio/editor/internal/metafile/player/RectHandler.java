/*
 * Casts each record to a FillRectRecord, copies its unit and scale into the context, then calls
 * handleRect, so the hook runs under that unit and scale.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.FillRectRecord;

public abstract class RectHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        FillRectRecord rec = (FillRectRecord)record;

        context.setUnitScale(rec.getUnit(), rec.getScale());

        handleRect(rec, context);
    }

    protected abstract void handleRect(FillRectRecord record, GraphicsContext2 context);
}
