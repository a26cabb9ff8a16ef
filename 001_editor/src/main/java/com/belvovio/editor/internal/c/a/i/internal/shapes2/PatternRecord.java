/*
 * Record carrying one short, inherited from ShortRecord, that indexes the context's object table.
 * render fills the RectRegion found there and rejects a missing entry as a broken metafile.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.ShortRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

public final class PatternRecord extends ShortRecord {
    public PatternRecord() {
    }

    public PatternRecord(int value) {
        super(value);
    }

    @Override
    public int getRecordType() {
        return 299;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // No object is selected first, unlike in the brush and stroke records, so the fill uses
        // whatever the context already has selected.
        RectRegion image = (RectRegion) context.getFontObject(this.value);
        if (image == null) {
            throw new MetafileException("MetafileImage broken.");
        }
        context.fillShape(image);
        super.render(context, file, index);
    }
}
