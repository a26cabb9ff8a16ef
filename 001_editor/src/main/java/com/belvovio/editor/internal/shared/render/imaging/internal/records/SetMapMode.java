package com.belvovio.editor.internal.shared.render.imaging.internal.records;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.c.a.i.internal.records.core.ShortRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * WMF SETTEXTALIGN record (0x012E): the text alignment flags of the text drawn after it, built from
 * a string format: alignment near/center/far gives left (0x00) / center (0x06) / right (0x02), line
 * alignment far gives bottom (0x08); near and center keep top (0x00), which has no centred
 * counterpart. Played into the drawing state's text-align field.
 */
public final class SetMapMode extends ShortRecord {
    public SetMapMode() {
    }

    public SetMapMode(StringFormat2 format) {
        switch (format.getAlignment()) {
            case 1:
                this.value |= 0x06;
                break;
            case 2:
                this.value |= 0x02;
                break;
            default:
                break;
        }
        if (format.getLineAlignment() == 2) {
            this.value |= 0x08;
        }
    }

    @Override
    public int getRecordType() {
        return 0x012E;
    }

    @Override
    public void remapIndices(int[] indices) {
        // The value holds flags, not an object index.
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        context.getState().clipMode = this.value;
        super.render(context, file, index);
    }
}
