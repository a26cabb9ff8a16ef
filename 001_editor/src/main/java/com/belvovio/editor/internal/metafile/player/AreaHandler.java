/*
 * Casts each record to a PolygonRecord, sets the context's unit and scale from it, then calls the
 * subclass's handleArea hook; any other record type fails with ClassCastException at the cast.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PolygonRecord;

public abstract class AreaHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        PolygonRecord rec = (PolygonRecord)record;

        // Set before the hook runs, so handleArea sees this record's unit and scale.
        context.setUnitScale(rec.getUnit(), rec.getScale());

        handleArea(rec, context);
    }

    protected abstract void handleArea(PolygonRecord record, GraphicsContext2 context);
}
