/*
 * Casts each record to an EmfPlusSetInterpolationMode2, sets unit and scale, selects a region by
 * the low byte of its interpolation mode, then calls handleTail with the context alone.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusSetInterpolationMode2;

public abstract class TailHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        EmfPlusSetInterpolationMode2 mode = (EmfPlusSetInterpolationMode2)record;

        context.setUnitScale(mode.getUnit(), mode.getScale());

        context.selectRegion(mode.getInterpolationMode() & 0xFF);

        handleTail(context);
    }

    protected abstract void handleTail(GraphicsContext2 context);
}
