/*
 * Casts each record to a PolyBezierRecord, selects a pen from its flags byte, then runs the
 * handleByteIndex hook with that pen already current.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PolyBezierRecord;

public abstract class ByteIndexHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        PolyBezierRecord rec = (PolyBezierRecord)record;

        // Masking with 0xFF maps a negative value into 0..255, so a flags byte of -1 selects pen
        // 255.
        context.selectPen(rec.getFlagsByte() & 0xFF);

        handleByteIndex(rec, context);
    }

    protected abstract void handleByteIndex(PolyBezierRecord record, GraphicsContext2 context);
}
