/*
 * Builds no element of its own: each image-points record is passed, with the same context, to
 * drawRecord on the StreamWriter2 created with this handler.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters;

import com.belvovio.editor.internal.c.a.s.internal.emfplusrecords.EmfPlusDrawImagePointsRecord;
import com.belvovio.editor.internal.c.a.s.internal.playback.GraphicsContext;
import com.belvovio.editor.internal.metafile.player.ExtentHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;

/**
 * Passes its records on to its record player.
 */
public class TextRunHandler extends ExtentHandler {
    /**
     * Record player.
     */
    private final StreamWriter2 processor = new StreamWriter2(this);

    @Override
    public RecordPlayer getPlayer() {
        return processor;
    }

    @Override
    protected void handleExtent(EmfPlusDrawImagePointsRecord data, GraphicsContext context) {
        // getPlayer returns that same processor, so the record reaches the player bound to this
        // handler.
        getPlayer().drawRecord(data, context);
    }
}
