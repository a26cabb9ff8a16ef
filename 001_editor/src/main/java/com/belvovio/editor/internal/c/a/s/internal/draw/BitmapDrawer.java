/*
 * Handles an ArcRecord2 by filling an elliptical segment with the context's current brush. It
 * passes the x, y, width and height of the record's rectangle, plus the record's start and sweep
 * angles, to the target. The target must be a RenderContext2 or the cast throws.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.metafile.player.PairRecordHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.ArcRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

public class BitmapDrawer extends PairRecordHandler {

    @Override
    public RecordPlayer getPlayer() {
        return player;
    }

    /**
     * Fills the record's angular segment with the current brush.
     *
     * @param pieRecord current record
     * @param context   player state
     */
    @Override
    protected void handlePair(ArcRecord2 pieRecord, GraphicsContext2 context) {
        RectangleF2 rect = pieRecord.getRectData().getRectangle().copyRect();
        ((RenderContext2) context.getTarget()).drawEllipseWithMode(context.getBrush(), rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
        		pieRecord.getStartAngle(), pieRecord.getSweepAngle());
    }

    /**
     * Created in the field initializer with this handler and returned unchanged by getPlayer.
     */
    private final RecordPlayer player = new ContextVisitor(this);
}
