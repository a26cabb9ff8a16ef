package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.ShortRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * WMF SETMAPMODE record (0x0103): the mapping mode (1 text ... 7 isotropic, 8 anisotropic), kept in
 * the drawing state's mode slot (strokeCap, default 1 = text), as the graphics2 renderer keeps it.
 */
public final class SetMapModeRecord extends ShortRecord {
    public SetMapModeRecord() {
    }

    public SetMapModeRecord(short mode) {
        super(mode);
    }

    @Override
    public int getRecordType() {
        return 0x0103;
    }

    @Override
    public void remapIndices(int[] indices) {
        // The value is a mode, not an object index.
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        context.getState().strokeCap = this.value;
        super.render(context, file, index);
    }
}
