/*
 * Plays EMR_SELECTCLIPPATH by passing the inherited integer value to the recorder as the
 * clip-combine mode.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.emfrecords;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.IntRecord;
import com.belvovio.editor.internal.emf.Metafile;

/**
 * EMR_SELECTCLIPPATH: combines the current path with the clip (1 and, 2 or, 3 xor, 4 diff, 5 copy).
 */
public final class SelectClipPathRecord extends IntRecord {
    public SelectClipPathRecord() {
    }

    public SelectClipPathRecord(int value) {
        this.value = value;
    }

    @Override
    public int getDeclaredSize() {
        // Record type for the header.
        return 67;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        // The mode goes to the recorder unchecked; how a value outside 1 to 5 is handled is up to
        // the recorder.
        recorder.selectClipPath(this.value);
    }
}
