package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.ShortRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * WMF SETTEXTCHAREXTRA record (0x0108): the extra space between characters, kept in the drawing
 * state's character spacing slot (flags; as graphics2's setCharSpacing, it starts at 0 in a saved copy).
 */
public final class SetTextCharExtraRecord extends ShortRecord {
    public SetTextCharExtraRecord() {
    }

    public SetTextCharExtraRecord(short extra) {
        super(extra);
    }

    @Override
    public int getRecordType() {
        return 0x0108;
    }

    @Override
    public void remapIndices(int[] indices) {
        // The value is a spacing, not an object index.
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        context.getState().flags = this.value;
        super.render(context, file, index);
    }
}
