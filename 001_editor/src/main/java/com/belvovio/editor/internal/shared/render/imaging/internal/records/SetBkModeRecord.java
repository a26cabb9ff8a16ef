package com.belvovio.editor.internal.shared.render.imaging.internal.records;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.ShortRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * WMF SETBKMODE record (0x0102): 1 = transparent, 2 = opaque (text and hatches drawn over the
 * background colour). Played into the drawing state's background flag, as the other players'
 * state keeps it (mode == 2).
 */
public final class SetBkModeRecord extends ShortRecord {
    public SetBkModeRecord() {
    }

    public SetBkModeRecord(short mode) {
        super(mode);
    }

    @Override
    public int getRecordType() {
        return 0x0102;
    }

    @Override
    public void remapIndices(int[] indices) {
        // The value is a mode, not an object index.
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        context.getState().antialiased = this.value == 2;
        super.render(context, file, index);
    }
}
