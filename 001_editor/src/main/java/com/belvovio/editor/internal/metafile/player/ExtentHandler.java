/*
 * Casts each record to a DrawImagePointsRecord, selects an image by the low byte of its object id,
 * then calls handleExtent; RecordPlayer.drawRecord takes this record type and reads the context's
 * current image.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.DrawImagePointsRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public abstract class ExtentHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        DrawImagePointsRecord drawImagePointsRecord = (DrawImagePointsRecord)record;

        context.selectImage(drawImagePointsRecord.getObjectId() & 0xFF);

        handleExtent(drawImagePointsRecord, context);
    }

    protected abstract void handleExtent(DrawImagePointsRecord record, GraphicsContext2 context);
}
