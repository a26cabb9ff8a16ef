/*
 * Polyline record with 8-byte points, taking its layout and size from AbstractPolyPolyShortRecord.
 * On replay all point lists go to the recorder's drawPolylines in one call, the same call
 * IntPolyPolylineRecord makes.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Point;
import java.awt.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

public final class ShortPolyPolylineRecord extends AbstractPolyPolyShortRecord {
    public ShortPolyPolylineRecord() {
    }

    public ShortPolyPolylineRecord(Point[][] points, Rectangle bounds) {
        super(points, bounds);
    }

    @Override
    public int getDeclaredSize() {
        return 7;
    }

    @Override
    protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
        // All lists go to the recorder together, each drawn as an unclosed line.
        emf.drawPolylines(this.polygons);
    }
}
