package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.records5.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/**
 * 
 * Select Object record handler
 */
public class ObjectSelect extends RecordHandler
{

    /**
     * 
     * Select object handler.
     * 
     * @param record The current record.
     * @param renderContext The current render context.
     * @param deviceContext The current drawing environment state.
     */
    @Override
    public void handle(RecordBase record, RenderContext2 renderContext, DeviceContext deviceContext)
    {
        // The handler accepts only a PointRecord; other record types fail the cast.
        PointRecord data = (PointRecord)record;
        deviceContext.getBrush().moveTo(data.getY(), data.getX());
        // The matrix is recomputed after the move, so later drawing uses the new position.
        deviceContext.updateMatrix();
    }
}
