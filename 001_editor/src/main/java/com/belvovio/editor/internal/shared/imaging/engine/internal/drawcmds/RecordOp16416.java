package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ SetTextContrast: flag bits 0-11 hold the gamma x 1000 (1000..2200); the render context
 * takes the text contrast 0..12 (default 4), i.e. (gamma x 1000 - 1000) / 100.
 */
public class RecordOp16416 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        int gamma = command.getFlags() & 0x0FFF;
        context.getRenderContext().setFontQuality((gamma - 1000) / 100);
    }
}
