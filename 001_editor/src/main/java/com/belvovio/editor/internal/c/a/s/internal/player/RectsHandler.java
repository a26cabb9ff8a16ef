package com.belvovio.editor.internal.c.a.s.internal.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusDrawRects2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.metafile.player.PlayerBase;

/**
 * Base for handlers of rectangle-list fill records: selects the record's brush (an id, or a solid
 * colour when flag 15 is set) and passes the record on to handleRects.
 */
public abstract class RectsHandler
    extends PlayerBase
{
    @Override
    public void dispatch(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        EmfPlusDrawRects2 rectsRecord = (EmfPlusDrawRects2)record;

        context.selectBrush(rectsRecord.getBrushId(), rectsRecord.isFlag15Set());

        handleRects(rectsRecord, context);
    }

    protected abstract void handleRects(EmfPlusDrawRects2 rectsRecord, GraphicsContext2 context);
}
