/*
 * Record of type 10 that carries one point, with reading and writing inherited from
 * OffsetPointRecord, and on apply passes that point to the renderer as the source location.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.OffsetPointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import java.awt.Point;

public final class  PointRecord2 extends OffsetPointRecord {
    public PointRecord2() {
    }

    public PointRecord2(int x, int y) {
        // The coordinates are wrapped in a new Point, which apply later hands to the renderer as
        // one object.
        point = new Point(x, y);
    }

    @Override
    public int getRecordType() {
        return 10;
    }

    @Override
    protected void apply(final MetafileRenderer renderer, final Metafile metaFile, int state) throws ImageFormatException {
        renderer.setSourceLocation(point);
    }
}
