/*
 * Record that fills its inherited bounds rectangle directly, and also adds the same rectangle to
 * the shape path when the context needs a paint update. Parsing and writing come from
 * RectangleRecord.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.RectangleRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import java.awt.Rectangle;

public final class RectRecord extends RectangleRecord {
    public RectRecord() {
    }

    public RectRecord(Rectangle bounds) {
        super(bounds);
    }

    @Override
    public int getRecordType() {
        return 1051;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        // java.awt.Rectangle is itself a Shape, so no separate shape object is built, unlike in
        // the ellipse and round-rect records.
        context.fillShape(this.bounds);
        if (context.needsPaintUpdate()) {
            context.addShapePath(this.bounds);
        }
        super.render(context, file, index);
    }
}
