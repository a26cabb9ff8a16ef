package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.metafile.player.ExtentHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.DrawImagePointsRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

/**
 * Handles image-point records by handing them on to this drawer's own visitor.
 */
public class ForwardingDrawer extends ExtentHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Passes the record on to this drawer's player.
     *
     * @param imagePointsRecord new record
     * @param context           current player context
     */
    @Override
    protected void handleExtent(DrawImagePointsRecord imagePointsRecord, GraphicsContext2 context)
    {
        // The same record and context go unchanged to the ContextVisitor that getPlayer returns.
        getPlayer().drawRecord(imagePointsRecord, context);
    }

    private final ContextVisitor player = new ContextVisitor(this);
}
