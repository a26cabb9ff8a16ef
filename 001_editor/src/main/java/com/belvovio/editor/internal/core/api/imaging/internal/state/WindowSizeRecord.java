/*
 * Width/height record from SizeRecordBase whose size is applied on playback through the renderer's
 * setViewportSizeDimension.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;
import java.awt.Dimension;

public final class WindowSizeRecord extends SizeRecordBase {
    public WindowSizeRecord()
    {
    }

    public WindowSizeRecord(int width, int height)
    {
        // A fresh Dimension is built from the two values.
        size = new Dimension(width, height);
    }

    @Override
    public int getDeclaredSize() {
        return 0xB;
    }

    @Override
    protected void processRecord(EmfRecorder emfRenderer, Metafile metaFile, int containerLevel) throws MetafileException {
        // size must be set by read, the constructor or setSize first.
        emfRenderer.setViewportSizeDimension(size);
    }
}
