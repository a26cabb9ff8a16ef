package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.ShortRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * WMF RESTOREDC record (0x0127): the saved state to go back to; negative counts back from the
 * current one (-1 the last saved), positive names the saved state by its number.
 */
public final class RestoreDcRecord extends ShortRecord {
    public RestoreDcRecord() {
    }

    public RestoreDcRecord(short savedDc) {
        super(savedDc);
    }

    @Override
    public int getRecordType() {
        return 0x0127;
    }

    @Override
    public void remapIndices(int[] indices) {
        // The value is a saved state number, not an object index.
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        context.popStates(this.value);
        super.render(context, file, index);
    }
}
