package com.belvovio.editor.internal.shared.render.imaging.internal.records;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.ShortRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * WMF SETROP2 record (0x0104): the binary raster operation of pens and fills (13 = copy pen, the
 * drawing state's default). Played into the drawing state's raster-op field.
 */
public final class SetRopRecord extends ShortRecord {
    public SetRopRecord() {
    }

    public SetRopRecord(short mode) {
        super(mode);
    }

    @Override
    public int getRecordType() {
        return 0x0104;
    }

    @Override
    public void remapIndices(int[] indices) {
        // The value is a raster operation, not an object index.
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        context.getState().defaultSize = this.value;
        super.render(context, file, index);
    }
}
