package com.belvovio.editor.internal.engine.api.graphics.internal.emfsettings;

import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.IntRecord;
import com.belvovio.editor.internal.emf.Metafile;

/**
 * EMR_SETTEXTALIGN: the text alignment flags, kept in the state as the WMF SetTextAlign record keeps
 * them (RenderContext2.drawText reads them).
 */
public final class TextAlignRecord extends IntRecord {
    public TextAlignRecord() {
    }

    public TextAlignRecord(int value) {
        this.value = value;
    }

    @Override
    public int getDeclaredSize() {
        return 22;
    }

    @Override
    protected void processRecord(EmfRecorder recorder, Metafile metafile, int index) throws MetafileException {
        recorder.getState().clipMode = this.value;
    }
}
