/*
 * Handles an EmfPlusFillRects2 by converting its rectangle data with toRectangleFs. It draws the
 * resulting rectangles through drawPaths using the context's current pen, not its brush.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.metafile.player.ObjectHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.EmfPlusFillRects2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

public class OpacityDrawer extends ObjectHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Draws the record's rectangles with the current pen.
     *
     * @param rectsRecord current record
     * @param context     player state
     */
    @Override
    public void handleObject(EmfPlusFillRects2 rectsRecord, GraphicsContext2 context)
    {
        ((RenderContext2) context.getTarget()).drawPaths(context.getPen(), toRectangleFs(rectsRecord.getRectData()));
    }

    /**
     * The player wraps this handler; getPlayer returns this same instance on every call.
     */
    private final RecordPlayer player = new ContextVisitor(this);
}
