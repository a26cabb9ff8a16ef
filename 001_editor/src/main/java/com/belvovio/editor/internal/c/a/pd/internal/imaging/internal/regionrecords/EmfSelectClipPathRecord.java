package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.IntRecord;

/**
 * EMR_SELECTCLIPPATH (type 67): combines the path being built with the clip; the value is the region mode (1 and, 2 or, 3 xor, 4 diff, 5 copy). The path is used up.
 */
public final class EmfSelectClipPathRecord extends IntRecord {
    @Override
    public int getType() {
        return 67;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        renderer.applyPendingClip(this.value);
    }
}
