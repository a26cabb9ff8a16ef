package com.belvovio.editor.internal.shared.imaging.engine.internal.drawcmds;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.CharacterProperties;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.records2.CommandHandler;

/**
 * EMF+ Object: stores the parsed object under the id of the flags' low byte; a record whose object is
 * continued in the next records carries no object yet.
 */
public class RecordOp16392 implements CommandHandler {
    @Override
    public void handle(PropertyRecord command, EmfRecorder context, Metafile generated) throws MetafileException {
        CharacterProperties op = (CharacterProperties) command;
        if (op.getText() != null) {
            context.putObject(op.getCode() & 0xFF, op.getText());
        }
    }
}
