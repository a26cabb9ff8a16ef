/*
 * Fills the context's current region with its current brush when the tail callback fires; it reads
 * no record, only the player state.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.metafile.player.TailHandler;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

public class ClearDrawer extends TailHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Fills the context's current region with the current brush.
     *
     * @param context player state
     */
    @Override
    protected void handleTail(GraphicsContext2 context)
    {
        ((RenderContext2) context.getTarget()).drawShapeWithMode(context.getBrush(), context.getRegion());
    }

    /**
     * The player wraps this handler and is the object getPlayer returns.
     */
    private final RecordPlayer player = new ContextVisitor(this);
}
