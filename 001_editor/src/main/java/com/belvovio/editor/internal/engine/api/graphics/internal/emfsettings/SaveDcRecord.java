/*
 * Handles a record with no payload: read consumes nothing, getSize reports 0 and write hands back
 * the offset it was given unchanged. Playback only asks the recorder to save its state.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.emf.Metafile;

import java.io.IOException;

/**
 * EMR_SAVEDC: saves the drawing state for a later EMR_RESTOREDC.
 */
public final class SaveDcRecord extends Record {

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        // no data after the record header
    }

    @Override
    public int getDeclaredSize() {
        return 33;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public int write(byte[] data, int offset) {
        return offset;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        // Order matters here: a later restore record returns to the state saved at this point, so
        // saves and restores must keep their order in the record stream.
        recorder.saveState();
    }
}
