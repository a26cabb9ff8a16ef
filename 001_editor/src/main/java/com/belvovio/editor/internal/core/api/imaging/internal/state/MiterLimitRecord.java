/*
 * Integer record built on IntRecord whose value is passed on playback to the renderer's
 * setPolyFillMode; reading, sizing and writing of value come from IntRecord.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.IntRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;

public final class MiterLimitRecord extends IntRecord {
    public MiterLimitRecord()
    {
    }

    public MiterLimitRecord(int value)
    {
        this.value = value;
    }

    @Override
    public int getDeclaredSize() {
        return 0x13;
    }


    @Override
    protected void processRecord(EmfRecorder emfRenderer, Metafile metaFile, int containerLevel) throws MetafileException {
        // value is handed over unchanged, with no range check in this method.
        emfRenderer.setPolyFillMode(value);
    }
}
