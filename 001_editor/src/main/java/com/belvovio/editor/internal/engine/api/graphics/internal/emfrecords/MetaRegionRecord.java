package com.belvovio.editor.internal.engine.api.graphics.internal.emfrecords;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.emf.Metafile;

import java.io.IOException;

/**
 * EMR_SETMETARGN: makes the current clip the meta region; the clip is kept as it is, so playback
 * changes nothing.
 */
public final class MetaRegionRecord extends Record {

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        // no data after the record header
    }

    @Override
    public int getDeclaredSize() {
        return 28;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public int write(byte[] data, int offset) {
        return offset;
    }
}
