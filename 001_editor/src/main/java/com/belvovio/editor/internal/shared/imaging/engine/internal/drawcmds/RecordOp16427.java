/*
 * Plays back an EMF+ ResetWorldTransform record with one recorder call that reads no data from the
 * record.
 */
package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;

import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ ResetWorldTransform: the world transform goes back to identity.
 */
public class RecordOp16427 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        // SetWorldTransform (RecordOp16426) makes this same call as its first step before applying
        // its matrix; here nothing follows it.
        context.applyStrokeHints();
    }
}
