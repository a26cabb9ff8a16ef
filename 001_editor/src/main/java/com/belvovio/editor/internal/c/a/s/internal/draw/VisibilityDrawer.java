package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.metafile.player.AreaHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.PolygonRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

/**
 * Handles polygon records by filling with the current brush. A closed record passes mode 1 and an
 * open one passes 0; no other value reaches the target.
 */
public class VisibilityDrawer extends AreaHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Fills the record's polygon with the current brush and the record's fill mode.
     *
     * @param polygonRecord current record
     * @param context       player state
     */
    @Override
    protected void handleArea(PolygonRecord polygonRecord, GraphicsContext2 context)
    {
        ((RenderContext2) context.getTarget()).drawRectsIndexed(context.getBrush(), toPointFs(polygonRecord.getPoints()), polygonRecord.isFlag13Set() ? 1 : 0);
    }

    private final RecordPlayer player = new ContextVisitor(this);
}
