/*
 * Handles a PolyPointRecord by converting its points with toPointFs and passing them, with the
 * context's current pen, to drawRectArray on the target. The target must be a RenderContext2.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.metafile.player.ValueHandler;
import com.belvovio.editor.internal.emfplus.records.PolyPointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

public class PenDrawer extends ValueHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Draws the record's points with the current pen.
     *
     * @param closedCurveRecord current record
     * @param context           player state
     */
    @Override
    protected void handleValue(PolyPointRecord closedCurveRecord, GraphicsContext2 context)
    {
        ((RenderContext2) context.getTarget()).drawRectArray(context.getPen(), toPointFs(closedCurveRecord.getPoints()));
    }

    /**
     * A single player instance per handler, created with this and exposed through getPlayer.
     */
    private final RecordPlayer player = new ContextVisitor(this);
}
