/*
 * Handles an ArcRecord3 by passing the current pen, the record's rectangle (via copyRect) and its
 * start and sweep angles to fillPathAt on the target.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.metafile.player.IntValueHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.ArcRecord3;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

public class RectDrawer extends IntValueHandler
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
    public void handleIntValue(ArcRecord3 pieRecord, GraphicsContext2 context)
    {
        ((RenderContext2) context.getTarget()).fillPathAt(context.getPen(), pieRecord.getRect().getRectangle().copyRect(), pieRecord.getStartAngle(), pieRecord.getSweepAngle());
    }

    /**
     * Initialised with this handler when the object is built, and returned by getPlayer.
     */
    private final RecordPlayer player = new ContextVisitor(this);
}
