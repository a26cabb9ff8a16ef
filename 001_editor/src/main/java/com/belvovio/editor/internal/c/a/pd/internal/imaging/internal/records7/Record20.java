/*
 * Record of type 20 that holds one int through IntRecord and on apply passes it to the renderer as
 * the composite mode. Build it empty for reading or with a value for writing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.IntRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;

public final class  Record20 extends IntRecord {
    public Record20() {
    }

    public Record20(int value) {
        this.value = value;
    }

    @Override
    public int getRecordType() {
        return 20;
    }

    @Override
    protected void apply(final MetafileRenderer renderer, final Metafile metaFile, int state) throws ImageFormatException {
        // The value is forwarded unchanged; this record does no validation of it.
        renderer.setCompositeMode(value);
    }
}
