/*
 * Casts each record to a BrushColorRecord and passes it straight to handleDelegate, without
 * selecting any object or setting unit and scale; other record types throw ClassCastException.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.BrushColorRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public abstract class DelegatingHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        handleDelegate((BrushColorRecord)record, context);
    }

    protected abstract void handleDelegate(BrushColorRecord record, GraphicsContext2 context);
}
