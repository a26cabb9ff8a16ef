package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.metafile.player.ByteCountHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.DrawPolygonRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

/**
 * Handles polygon records by filling the record's points with the current pen.
 */
public class PathPaintDrawer extends ByteCountHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Draws the record's points with the current pen; the record's flag
     * selects which of the two target calls is used.
     *
     * @param curveRecord current record
     * @param context     player state
     */
    @Override
    protected void handleByteCount(DrawPolygonRecord curveRecord, GraphicsContext2 context)
    {
        RenderContext2 target = (RenderContext2) context.getTarget();
        
        // The flag only picks the target call. The pen and the converted points are the same in
        // both branches.
        if (curveRecord.isApplyingAnEffect())
        {
        	target.fillRectArray(context.getPen(), toPointFs(curveRecord.getPointData()));
        }
        else
        {
        	target.fillRects(context.getPen(), toPointFs(curveRecord.getPointData()));
        }
    }

    /**
     * One player per drawer, created with this handler; getPlayer always returns this instance.
     */
    private final RecordPlayer player = new ContextVisitor(this);
}
