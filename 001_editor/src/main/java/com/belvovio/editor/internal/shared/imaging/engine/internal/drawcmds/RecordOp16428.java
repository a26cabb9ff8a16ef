/*
 * Plays back an EMF+ MultiplyWorldTransform record. It converts the record's matrix with
 * StyleConverter and applies it to the render context in the order chosen by flag bit 13.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.FlaggedRecord;
import com.belvovio.editor.internal.emf.plus.converters.StyleConverter;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ MultiplyWorldTransform: multiplies the world transform by the record's matrix; flag bit 13 (0x2000)
 * appends it, else it is prepended.
 */
public class RecordOp16428 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        FlaggedRecord op = (FlaggedRecord) command;
        // Order code 1 appends and 0 prepends, so flags 0x2000 give 1 and flags 0x0000 give 0.
        // SetWorldTransform (RecordOp16426) always passes 0 after its reset.
        int order = (op.getFlags() & 0x2000) != 0 ? 1 : 0;
        context.getRenderContext().applyTransform(StyleConverter.convertFormat(op.getTransform()), order);
    }
}
