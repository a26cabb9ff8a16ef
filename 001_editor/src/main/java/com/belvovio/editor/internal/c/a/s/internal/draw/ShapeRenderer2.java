/*
 * Handles brush-colour records by setting the render target's state to the record's colour,
 * converted with toColor. Like the other draw handlers, it hands back from getPlayer a
 * ContextVisitor built over itself, so the transform and clip setup in play runs around each
 * record.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.metafile.player.DelegatingHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.BrushColorRecord;

public class ShapeRenderer2 extends DelegatingHandler {
    private final RecordPlayer helper = new ContextVisitor(this);

    @Override
    public RecordPlayer getPlayer() {
        return helper;
    }

    @Override
    protected void handleDelegate(BrushColorRecord r, GraphicsContext2 context) {
        RenderContext2 target = (RenderContext2) context.getTarget();
        // The record colour clears the whole target (EMF+ Clear, record type 0x4009).
        target.setState(r.getColor().toColor());
    }
}
