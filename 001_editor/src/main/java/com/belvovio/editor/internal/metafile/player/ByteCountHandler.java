/*
 * Casts each record to a DrawPolygonRecord, selects a pen from its object id, then passes the
 * record and context to the handleByteCount hook.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.DrawPolygonRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public abstract class ByteCountHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        DrawPolygonRecord polygonRecord = (DrawPolygonRecord)record;

        // Only the low 8 bits of the object id are used, so the pen index is in 0..255; an id of
        // 0x1203 selects pen 3.
        context.selectPen(polygonRecord.getObjectId() & 0xFF);

        handleByteCount(polygonRecord, context);
    }

    protected abstract void handleByteCount(DrawPolygonRecord record, GraphicsContext2 context);
}
