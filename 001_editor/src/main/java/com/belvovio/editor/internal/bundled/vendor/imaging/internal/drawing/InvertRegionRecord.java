/*
 * Plays the WMF region-inversion record: the stored 16-bit value indexes the playback object
 * table, and a Shape found there is inverted through the context before the base render runs.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.drawing;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.ShortRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.Shape;

/**
 * WMF INVERTREGION record (0x012A): inverts the colors inside the region of the object table entry.
 */
public final class InvertRegionRecord extends ShortRecord {
    public InvertRegionRecord() {
    }

    public InvertRegionRecord(short region) {
        super(region);
    }

    @Override
    public int getRecordType() {
        return 0x012A;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // The entry for the stored index comes back as a plain Object, so its type is tested
        // before use.
        Object region = context.getFontObject(this.value);
        // An entry that is not a Shape is skipped without error, and the base render below still
        // runs either way.
        if (region instanceof Shape) {
            context.invertRegion((Shape) region);
        }
        super.render(context, file, index);
    }
}
