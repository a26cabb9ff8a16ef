/*
 * Handles header records by drawing the context's current path with its brush onto the render
 * target. getPlayer returns a single ContextVisitor built over this handler, so transform and clip
 * setup runs around playback.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.metafile.player.HeaderHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;

public class PathRenderer extends HeaderHandler {
    private final RecordPlayer helper = new ContextVisitor(this);

    @Override
    public RecordPlayer getPlayer() {
        return helper;
    }

    @Override
    public void handleHeader(GraphicsContext2 context) {
        RenderContext2 target = (RenderContext2) context.getTarget();
        target.drawStyledWithMode(context.getBrush(), context.getPath());
    }
}
