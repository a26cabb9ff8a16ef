/*
 * Handles a CurveRecord by filling its points, converted with toPointFs, through drawRectsTextured
 * with the current brush and the record's tension. The fill-mode argument comes from flag 13: set
 * gives 1 and clear gives 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.metafile.player.PointHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.CurveRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

public class ClipDrawer extends PointHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Fills the record's curve points with the current brush, fill mode and tension.
     *
     * @param closedCurveRecord current record
     * @param context           player state
     */
    @Override
    protected void handlePoint(CurveRecord closedCurveRecord, GraphicsContext2 context)
    {
        ((RenderContext2) context.getTarget()).drawRectsTextured(
            context.getBrush(), 
            toPointFs(closedCurveRecord.getPoints()),
            closedCurveRecord.isFlag13Set() ? 1 : 0, 
            closedCurveRecord.getTension()
        );    	
    }
    
    /**
     * Built once per handler in the field initializer and returned by getPlayer.
     */
    private final RecordPlayer player = new ContextVisitor(this);
}
