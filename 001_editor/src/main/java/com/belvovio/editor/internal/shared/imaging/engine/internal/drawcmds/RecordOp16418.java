package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.shaded.graphics.binary.internal.properties2.ArrayRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ SetPixelOffsetMode: the pixel offset mode of the flags' low byte (the canvas's render mode: 2 and 4
 * are the half-pixel modes).
 */
public class RecordOp16418 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        ArrayRecord op = (ArrayRecord) command;
        context.getRenderContext().setRenderMode(op.getLowByte() & 0xFF);
    }
}
