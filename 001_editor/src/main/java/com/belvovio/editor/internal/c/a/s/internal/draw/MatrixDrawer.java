package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.drawing.Graphics2;
import com.belvovio.editor.internal.metafile.player.CountHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.c.a.s.internal.state.PlayerState;

/**
 * Uses no record data. It strokes the path the player state currently holds, so that path must be
 * complete before this runs.
 */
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
    public void handleCount(PlayerState context)
    {
        ((Graphics2) context.getTarget()).drawPath(context.getPen(), context.getPath());
    }

    private final RecordPlayer player = new ContextVisitor(this);
}
