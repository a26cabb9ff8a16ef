/*
 * Plays back an EMF+ Save record by asking the recorder to save state under the record's value,
 * used as a stack index.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.ValueRecord;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ Save: saves the graphics state under the record's stack index (Restore reads it back).
 */
public class RecordOp16421 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        // Restore (RecordOp16422) passes the same kind of index to restoreClip, so a Save with
        // index 3 is undone by a Restore with index 3.
        context.saveClip(((ValueRecord) command).getValue());
    }
}
