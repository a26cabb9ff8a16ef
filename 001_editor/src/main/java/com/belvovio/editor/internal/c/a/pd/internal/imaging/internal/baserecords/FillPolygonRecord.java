/*
 * A poly-polygon record on the PolyPolyShortRecord base, with type code 90, that renders by
 * handing its stored polygons to the renderer's fillPolygons; one constructor takes polygons and
 * bounds, the other sets nothing itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import java.awt.Point;
import java.awt.Rectangle;

public final class FillPolygonRecord extends PolyPolyShortRecord {
    public FillPolygonRecord(Point[][] polygons, Rectangle bounds) {
        super(polygons, bounds);
    }

    public FillPolygonRecord() {
    }

    @Override
    public int getType() {
        return 90;
    }

    @Override
    protected void render(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer renderer, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile image, int flag) throws com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException {
        renderer.fillPolygons(this.polyPoints);
    }
}
