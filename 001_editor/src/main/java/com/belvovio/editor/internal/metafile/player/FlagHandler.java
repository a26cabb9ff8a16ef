/*
 * Casts each record to an EmfPlusCurve, selects a pen from the low 8 bits of its object id, then
 * calls handleFlag with the record and context.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusCurve;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public abstract class FlagHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        EmfPlusCurve emfPlusCurve = (EmfPlusCurve)record;

        // An object id of 0x0105 selects pen 5.
        context.selectPen(emfPlusCurve.getObjectId() & 0xFF);

        handleFlag(emfPlusCurve, context);
    }

    protected abstract void handleFlag(EmfPlusCurve record, GraphicsContext2 context);
}
