package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.drawing.Graphics2;
import com.belvovio.editor.internal.metafile.player.IntValueHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.ArcRecord3;
import com.belvovio.editor.internal.c.a.s.internal.state.PlayerState;

/**
 * Handles arc records by passing the bounding rectangle, start angle and sweep angle unchanged to
 * fillPathAt, stroked with the current pen.
 */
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
    public void handleIntValue(ArcRecord3 pieRecord, PlayerState context)
    {
        ((Graphics2) context.getTarget()).fillPathAt(context.getPen(), pieRecord.getRect().getRect().copyRect(), pieRecord.getStartAngle(), pieRecord.getSweepAngle());
    }

    private final RecordPlayer player = new ContextVisitor(this);
}
