/*
 * Plays a clip-offset record by shifting the render context's clip, using the record's width as dx
 * and its height as dy.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ScaleRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ OffsetClip: moves the clip by dx, dy.
 */
public class RecordOp16437 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        // Any other record type fails this cast with ClassCastException.
        ScaleRecord op = (ScaleRecord) command;
        // Both values go through unchanged, and a record with both zero still makes the call.
        context.getRenderContext().translateClip(op.getWidth(), op.getHeight());
    }
}
