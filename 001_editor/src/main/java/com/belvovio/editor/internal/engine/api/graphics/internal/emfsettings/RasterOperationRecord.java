package com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.IntRecord;
import com.belvovio.editor.internal.emf.Metafile;

/**
 * EMR_SETROP2: the binary raster operation of the pen and brush, kept in the state as the WMF
 * SetROP2 record keeps it.
 */
public final class RasterOperationRecord extends IntRecord {
    public RasterOperationRecord() {
    }

    public RasterOperationRecord(int value) {
        this.value = value;
    }

    @Override
    public int getDeclaredSize() {
        return 20;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        recorder.getState().defaultSize = this.value;
    }
}
