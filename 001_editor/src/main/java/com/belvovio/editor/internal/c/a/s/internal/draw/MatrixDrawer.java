/*
 * Draws the context's current path with its current pen through drawStyled when the count callback
 * fires; no record data is read.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.metafile.player.CountHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;

public class MatrixDrawer extends CountHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Draws the context's current path with the current pen.
     *
     * @param context player state
     */
    @Override
    public void handleCount(GraphicsContext2 context)
    {
        ((RenderContext2) context.getTarget()).drawStyled(context.getPen(), context.getPath());
    }

    /**
     * Player created with this handler and returned by getPlayer.
     */
    private final RecordPlayer player = new ContextVisitor(this);
}
