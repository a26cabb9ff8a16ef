package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.metafile.player.ModeHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.RectDataRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

/**
 * Handles rectangle records by drawing the ellipse bounded by the record's rectangle with the
 * current pen. The target receives copyRect() of that rectangle.
 */
public class ColorDrawer extends ModeHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Draws the shape bounded by the record's rectangle with the current pen.
     *
     * @param curveRecord current record
     * @param context     player state
     */
    @Override
    protected void handleMode(RectDataRecord curveRecord, GraphicsContext2 context)
    {
        ((RenderContext2) context.getTarget()).drawPath(context.getPen(), curveRecord.getRectData().getRectangle().copyRect());
    }

    private final RecordPlayer player = new ContextVisitor(this);
}
