/*
 * Handles an EmfPlusCurve by converting its points with toPointFs and drawing them through
 * drawRectArrayScaled with the current pen and the record's tension. The final argument is always
 * 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.metafile.player.FlagHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.EmfPlusCurve;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

public class LineDrawer extends FlagHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Draws the record's curve points with the current pen and the record's tension.
     *
     * @param setPixelOffsetModeFlag current record
     * @param context                player state
     */
    @Override
    protected void handleFlag(EmfPlusCurve setPixelOffsetModeFlag, GraphicsContext2 context)
    {
    	// Points and tension are read into locals before the single target call; the cast requires
    	// the target to be a RenderContext2.
    	PointF2[] points = toPointFs(setPixelOffsetModeFlag.getPoints());
        float tension = setPixelOffsetModeFlag.getTension();
        
        ((RenderContext2) context.getTarget()).drawRectArrayScaled(context.getPen(), points, tension, 0); 
    }

    private final RecordPlayer player = new ContextVisitor(this);
}
