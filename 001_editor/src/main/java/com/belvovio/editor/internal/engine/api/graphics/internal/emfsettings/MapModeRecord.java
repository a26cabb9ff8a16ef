/*
 * Carries one integer that IntRecord reads and writes, and on playback copies it unchanged into
 * the strokeCap field of the recorder's state; getDeclaredSize returns the fixed value 17.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.IntRecord;
import com.belvovio.editor.internal.emf.Metafile;

/**
 * EMR_SETMAPMODE: the mapping mode, kept in the state as the WMF SetMapMode record keeps it.
 */
public final class MapModeRecord extends IntRecord {
    /**
     * The value is filled in later by IntRecord's read.
     */
    public MapModeRecord() {
    }

    public MapModeRecord(int value) {
        this.value = value;
    }

    @Override
    public int getDeclaredSize() {
        return 17;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        recorder.getState().strokeCap = this.value;
    }
}
