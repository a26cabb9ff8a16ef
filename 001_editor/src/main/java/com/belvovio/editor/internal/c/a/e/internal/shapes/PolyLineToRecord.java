/*
 * Type 0x56 record that strokes the points inherited from AbstractPointRecord as a polygon
 * outline.
 */
package com.belvovio.editor.internal.c.a.e.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.Metafile;

public final class PolyLineToRecord extends AbstractPointRecord {

    @Override
    public int getRecordType() {
        return 0x56;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        // Shares strokePolygon with LineSegmentRecord, whose points come from the wide-point base
        // instead.
        g.strokePolygon(points);
    }
}
