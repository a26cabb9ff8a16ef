/*
 * Plays back an EMF+ RotateWorldTransform record by rotating the render context by the record's
 * angle, in the order given by flag bit 13.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2.FlagValueRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ RotateWorldTransform: angle in degrees; flag bit 13 (0x2000) appends the rotation, else it is prepended.
 */
public class RecordOp16431 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        FlagValueRecord op = (FlagValueRecord) command;
        // The bit is tested directly with 0x2000, as in RecordOp16428: flags 0x2000 give order 1
        // (append), and flags 0x0000 give 0 (prepend).
        context.getRenderContext().rotate(op.getValue(), (op.getFlags() & 0x2000) != 0 ? 1 : 0);
    }
}
