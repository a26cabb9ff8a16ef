package com.belvovio.editor.internal.emf.records2;

import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;

/**
 * The handler of every record type that has none of its own: such a record draws nothing and
 * changes no state, so playback passes over it.
 */
class DefaultCommandHandler implements CommandHandler {
    @Override
    public void handle(PropertyRecord record, EmfRecorder recorder, Metafile metafile) {
    }
}
