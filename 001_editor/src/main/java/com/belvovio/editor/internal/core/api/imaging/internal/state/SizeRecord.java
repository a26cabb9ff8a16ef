/*
 * Width/height record from SizeRecordBase whose size is applied as the renderer's window size on
 * playback and exposed to callers through getDimension.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;
import java.awt.Dimension;

public final class SizeRecord extends SizeRecordBase {
    public SizeRecord()
    {
    }

    public SizeRecord(int width, int height)
    {
        size = new Dimension(width, height);
    }


    @Override
    public int getDeclaredSize() {
        return 0x9;
    }

    @Override
    protected void processRecord(EmfRecorder emfRenderer, Metafile metaFile, int containerLevel) throws MetafileException {
        // The Dimension object itself is passed, not a copy of it.
        emfRenderer.setWindowSizeDimension(size);
    }

    public Dimension getDimension()
    {
        // Returns the stored Dimension itself, so changes made by the caller alter this record.
        return size;
    }
}
