package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ Header: marks the start of the EMF+ records. EmfPlusRecord2.process has already switched
 * the recorder to EMF+ mode before the lookup, and the header's version, dual flag and logical
 * dpi have no slot in the recorder, so playback changes nothing here.
 */
public class RecordOp16385 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
    }
}
