/*
 * Color record whose single four-byte color comes from ColorRecordBase and is handed on playback
 * to the renderer's setTextColor.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;
import java.awt.Color;

public final class BackgroundColorRecord extends ColorRecordBase {
    public BackgroundColorRecord()
    {
    }

    public BackgroundColorRecord(Color color)
    {
        this.color = color;
    }

    @Override
    public int getDeclaredSize() {
        return 0x18;
    }

    @Override
    protected void processRecord(EmfRecorder emfRenderer, Metafile metaFile, int containerLevel) throws MetafileException {
        // Passes the stored color as is; if neither read nor the color constructor ran, it is
        // null.
        emfRenderer.setTextColor(color);
    }
}
