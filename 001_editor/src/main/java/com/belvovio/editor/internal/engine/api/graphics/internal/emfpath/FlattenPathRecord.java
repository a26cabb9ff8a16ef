/*
 * Plays EMR_FLATTENPATH by calling flattenPath on the recorder. The record has no data after its
 * header, so reading does nothing, the data size is 0 and writing leaves the offset as it is.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.emfpath;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.emf.Metafile;

import java.io.IOException;

/**
 * EMR_FLATTENPATH: turns the curves of the path into lines.
 */
public final class FlattenPathRecord extends Record {

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        // no data after the record header
    }

    @Override
    public int getDeclaredSize() {
        // Record type for the header.
        return 65;
    }

    @Override
    public int getSize() {
        // A data size of 0: the header is the entire record.
        return 0;
    }

    @Override
    public int write(byte[] data, int offset) {
        // Writes nothing and returns the offset it received.
        return offset;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        recorder.flattenPath();
    }
}
