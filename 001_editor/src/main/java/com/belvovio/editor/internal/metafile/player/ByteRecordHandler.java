/*
 * Casts each record to a DrawImageRecord, selects the context's current image by the low byte of
 * its object id, then calls handleByteRecord.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.DrawImageRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public abstract class ByteRecordHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        DrawImageRecord drawImageRecord = (DrawImageRecord)record;

        // Selection happens first, so the hook finds this image already current in the context.
        context.selectImage(drawImageRecord.getObjectId() & 0xFF);

        handleByteRecord(drawImageRecord, context);
    }

    protected abstract void handleByteRecord(DrawImageRecord record, GraphicsContext2 context);
}
