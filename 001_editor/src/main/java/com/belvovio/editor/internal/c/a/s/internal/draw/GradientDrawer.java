/*
 * Handles an ArcRecord by drawing an angular segment with the context's current pen. The segment
 * belongs to the ellipse bounded by the record's rectangle and uses the record's start and sweep
 * angles, passed to drawPathAt.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.metafile.player.ByteValueHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.ArcRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

public class GradientDrawer extends ByteValueHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Draws the record's angular segment with the current pen.
     *
     * @param pieRecord current record
     * @param context   player state
     */
    @Override
    protected void handleByteValue(ArcRecord pieRecord, GraphicsContext2 context)
    {
        // The rectangle is unwrapped from the record's rectangle data and passed through copyRect
        // before it goes to the target.
        RectangleF2 rect = pieRecord.getRectangle().getRectangle().copyRect();

        ((RenderContext2) context.getTarget()).drawPathAt(context.getPen(), rect, pieRecord.getStartAngle(), pieRecord.getSweepAngle());
    }

    private final RecordPlayer player = new ContextVisitor(this);
}
