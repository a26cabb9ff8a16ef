package com.belvovio.editor.internal.emf.records2;

import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;

/**
 * Plays one kind of EMF+ record onto the recorder; RecordHandlerRegistry picks the handler by the
 * record type.
 */
public interface CommandHandler {
    void handle(PropertyRecord record, EmfRecorder recorder, Metafile metafile) throws MetafileException;

    /**
     * The name the record's process step calls the handler by.
     */
    default void process(PropertyRecord record, EmfRecorder recorder, Metafile metafile) throws MetafileException {
        handle(record, recorder, metafile);
    }
}
