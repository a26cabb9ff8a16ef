/*
 * Plays back an EMF+ TranslateWorldTransform record by translating the render context by the
 * record's two distances.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ScaleRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ TranslateWorldTransform: dx, dy; flag bit 13 appends the translation, else it is prepended.
 */
public class RecordOp16429 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        ScaleRecord op = (ScaleRecord) command;
        // The width and height fields carry dx and dy. isScaled is mapped to the order code with
        // the same meaning as in RecordOp16428: 1 appends and 0 prepends.
        context.getRenderContext().translate(op.getWidth(), op.getHeight(), op.isScaled() ? 1 : 0);
    }
}
