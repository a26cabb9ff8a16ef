/*
 * Plays EMR_SETBKMODE by turning the mode value into the recorder state's antialiased flag. The
 * value is read and written by IntRecord.
 */
package com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.IntRecord;
import com.belvovio.editor.internal.emf.Metafile;

/**
 * EMR_SETBKMODE: 1 transparent, 2 opaque; the state keeps opaque as its antialiased flag, as the
 * WMF SetBkMode record does.
 */
public final class BackgroundModeRecord extends IntRecord {
    public BackgroundModeRecord() {
    }

    public BackgroundModeRecord(int value) {
        this.value = value;
    }

    @Override
    public int getDeclaredSize() {
        // Record type placed in the header.
        return 18;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        // Only 2 sets the flag. A value of 1 clears it, and so does any other value, such as 0 or
        // 3.
        recorder.getState().antialiased = this.value == 2;
    }
}
