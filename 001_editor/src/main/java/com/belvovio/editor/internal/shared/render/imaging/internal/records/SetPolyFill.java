/*
 * Holds a polygon fill mode as a short and on playback hands it to the render context's
 * setPolyFillMode.
 */
package com.belvovio.editor.internal.shared.render.imaging.internal.records;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.ShortRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * WMF SETPOLYFILLMODE record (0x0106): 1 = alternate, 2 = winding.
 */
public final class SetPolyFill extends ShortRecord {
    public SetPolyFill() {
    }

    /**
     * The mode goes to ShortRecord, and render reads it back as value.
     */
    public SetPolyFill(short mode) {
        super(mode);
    }

    @Override
    public int getRecordType() {
        return 0x0106;
    }

    @Override
    public void remapIndices(int[] indices) {
        // The value is a mode, not an object index.
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // The value is passed unchecked, so a mode other than 1 or 2 reaches setPolyFillMode
        // exactly as read.
        context.setPolyFillMode(this.value);
        super.render(context, file, index);
    }
}
