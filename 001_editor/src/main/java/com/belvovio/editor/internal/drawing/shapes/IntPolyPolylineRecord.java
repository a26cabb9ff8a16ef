/*
 * Polyline record with 4-byte points, taking its layout and size from AbstractPolyPolyIntRecord.
 * On replay all point lists go to the recorder's drawPolylines in one call, so each list is drawn
 * as an unclosed line.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Point;
import java.awt.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

public final class IntPolyPolylineRecord extends AbstractPolyPolyIntRecord {
    public IntPolyPolylineRecord() {
    }

    public IntPolyPolylineRecord(Point[][] points, Rectangle bounds) {
        super(points, bounds);
    }

    @Override
    public int getDeclaredSize() {
        return 90;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        emf.drawPolylines(this.polygons);
    }
}
