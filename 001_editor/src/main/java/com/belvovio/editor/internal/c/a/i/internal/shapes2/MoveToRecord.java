package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.PointRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

/**
 * Single-point record; render hands the point to the context's lineToPoint.
 */
public final class MoveToRecord extends PointRecord {
    public MoveToRecord() {
    }

    public MoveToRecord(int x, int y) {
        super(x, y);
    }

    @Override
    public int getRecordType() {
        return 531;
    }

    @Override
    public void render(RenderContext2 context, Metafile file, int index) throws MetafileException {
        context.lineToPoint(this.point.x, this.point.y);
        super.render(context, file, index);
    }
}
