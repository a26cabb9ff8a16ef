/*
 * Handles an EmfPlusDrawRects2 by converting its rectangle data with toRectangleFs and filling the
 * rectangles through drawPathsWithMode with the context's current brush.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.c.a.s.internal.player.RectsHandler;
import com.belvovio.editor.internal.emfplus.records.EmfPlusDrawRects2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

public class ShapeDrawer extends RectsHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Fills the record's rectangles with the current brush.
     *
     * @param rectsRecord current record
     * @param context     player state
     * @see EmfPlusDrawRects2
     */
    @Override
    protected void handleRects(EmfPlusDrawRects2 rectsRecord, GraphicsContext2 context)
    {
        ((RenderContext2) context.getTarget()).drawPathsWithMode(context.getBrush(), toRectangleFs(rectsRecord.getRectData()));
    }

    /**
     * Player built around this handler in the field initializer; getPlayer returns it.
     */
    private final RecordPlayer player = new ContextVisitor(this);
}
