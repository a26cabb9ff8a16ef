/*
 * Holds one point, inherited from PointRecord, and on execute passes its coordinates to the
 * renderer's lineTo before deferring to the base execute.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.PointRecord;

/**
 * LineTo Record.
 */
public final class LineTo2 extends PointRecord {

    public LineTo2() {
    }

    public LineTo2(int x, int y) {
        super(x, y);
    }

    @Override
    public int getRecordType() {
        return 0x0213;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {
        // location is filled either by PointRecord's read or by the (x, y) constructor.
        renderer.lineTo(location.x, location.y);
        super.execute(renderer, metafile, index);
    }
}
