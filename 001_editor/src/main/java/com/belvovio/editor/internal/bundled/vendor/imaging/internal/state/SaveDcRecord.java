/*
 * Plays the WMF save-state record: it has no payload, so parse reads nothing, getDataSize reports
 * 0 and write leaves the position unchanged, while render pushes the context state.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.state;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * WMF SAVEDC record (0x001E): pushes the playback state (objects selected, clip, mapping); no data.
 */
public final class SaveDcRecord extends BaseRecord {
    public SaveDcRecord() {
    }

    @Override
    public void parse(byte[] buffer, int pos, int size) {
    }

    @Override
    public int getRecordType() {
        return 0x001E;
    }

    @Override
    public int getDataSize() {
        return 0;
    }

    @Override
    public int write(byte[] buffer, int pos) {
        // Returning pos as given tells the caller that zero bytes were written.
        return pos;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // The pushed state is what a later RestoreDcRecord pops through popStates.
        context.saveState();
        super.render(context, file, index);
    }
}
