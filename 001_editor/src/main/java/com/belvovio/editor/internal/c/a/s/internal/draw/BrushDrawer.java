/*
 * Handles a PolyBezierRecord by converting its point data with toPointFs. It passes the points,
 * the record's offset, segment count and tension, and the context's current pen to
 * drawRectArrayAt. The drawing target must be a RenderContext2.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.metafile.player.ByteIndexHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.PolyBezierRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

public class BrushDrawer extends ByteIndexHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Draws the record's curve segments with the current pen.
     *
     * @param closedCurveRecord current record
     * @param context           player state
     */
    @Override
    protected void handleByteIndex(PolyBezierRecord closedCurveRecord, GraphicsContext2 context)
    {
        ((RenderContext2) context.getTarget()).drawRectArrayAt(
            context.getPen(), 
            toPointFs(closedCurveRecord.getPointData()), 
            closedCurveRecord.getOffset(), 
            closedCurveRecord.getNumSegments(), 
            closedCurveRecord.getTension()
        );
    }

    /**
     * Player built around this handler; every getPlayer call returns this same instance.
     */
    private final RecordPlayer player = new ContextVisitor(this);
}
