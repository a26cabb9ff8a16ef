/*
 * Casts each record to an EmfPlusFillRects2, selects a pen by the low 8 bits of its object id,
 * then calls the public handleObject hook with the record and context.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusFillRects2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public abstract class ObjectHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        EmfPlusFillRects2 emfPlusFillRects = (EmfPlusFillRects2)record;

        // Ids above 255 wrap: 256 selects pen 0.
        context.selectPen(emfPlusFillRects.getObjectId() & 0xFF);

        handleObject(emfPlusFillRects, context);
    }

    public abstract void handleObject(EmfPlusFillRects2 record, GraphicsContext2 context);
}
