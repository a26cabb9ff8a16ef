/*
 * Plays back an EMF+ ScaleWorldTransform record by scaling the render context by the record's two
 * factors.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.SizeRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ ScaleWorldTransform: sx, sy; flag bit 13 appends the scaling, else it is prepended.
 */
public class RecordOp16430 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        SizeRecord op = (SizeRecord) command;
        // Width and height carry sx and sy, so 2 and 0.5 double x and halve y; isScaled maps to
        // the order code, 1 to append and 0 to prepend.
        context.getRenderContext().scale(op.getWidth(), op.getHeight(), op.isScaled() ? 1 : 0);
    }
}
