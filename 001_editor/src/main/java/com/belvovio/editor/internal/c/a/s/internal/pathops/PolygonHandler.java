/*
 * Copies getOffset11() points from a poly record into a PointF2 array. Under a clip path the
 * points are added through addBeziers; otherwise writePolygon receives them when a pen is set.
 * isChosen is true only without a clip path.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfPolyRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public abstract class PolygonHandler extends ChoiceHandler {
    protected PolygonHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    @Override
    public void choose(EmfRecord2 record, DeviceContext dc) {
        EmfPolyRecord r = (EmfPolyRecord) record;
        // The array length comes from getOffset11(), and the loop reads that many entries from
        // getPoints(), so the record must hold at least that many points.
        PointF2[] points = (PointF2[]) ArrayHelper2.asArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), (int) r.getOffset11()));
        for (int i = 0; i < points.length; ++i) {
            r.getPoints()[i].toSize().copyTo(points[i]);
        }
        if (dc.hasClipPath()) {
            dc.getClipPath().addBeziers(points);
        } else if (dc.getPen() != null) {
            writePolygon(points, dc);
        }
    }

    @Override
    public boolean isChosen(EmfRecord2 record, DeviceContext dc) {
        return !dc.hasClipPath();
    }

    protected abstract void writePolygon(PointF2[] points, DeviceContext dc);
}
