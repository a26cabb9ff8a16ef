/*
 * Casts each record to an ArcRecord2, applies its unit and scale to the context, then calls
 * handlePair; no pen or other object is selected here.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.ArcRecord2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public abstract class PairRecordHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        ArcRecord2 rec = (ArcRecord2)record;

        context.setUnitScale(rec.getUnit(), rec.getScale());

        handlePair(rec, context);
    }

    protected abstract void handlePair(ArcRecord2 record, GraphicsContext2 context);
}
