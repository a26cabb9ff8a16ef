/*
 * Converts a record of points with one flag byte per point into a path. Points are copied into an
 * array of getCount() entries, each flag is mapped to a path point type, and both arrays go to the
 * GraphicsPath2 constructor. The path is added to the clip path when one exists, otherwise it goes
 * to writePath if a pen is set. isChosen is true only without a clip path.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyPathRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public abstract class PathTypeHandler extends ChoiceHandler {
    protected PathTypeHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    @Override
    public void choose(EmfRecord2 record, DeviceContext dc) {
        PolyPathRecord r = (PolyPathRecord) record;
        Vector2[] points = (Vector2[]) ArrayHelper2.asArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(Vector2.class), (int) r.getCount()));
        // Loops over getCount() entries, so getPoints() must hold at least that many.
        for (int i = 0; i < points.length; ++i) {
            r.getPoints()[i].toPointF().copyTo(points[i]);
        }
        // map the record's point flags to path point types
        byte[] pointTypes = new byte[r.getData().length];
        for (int i = 0; i < r.getData().length; ++i) {
            byte pt = 0;
            byte type = r.getData()[i];
            // When bits 2 and 4 are both set the type is 0. This case is tested first, so it takes
            // priority over the single-bit cases below.
            if ((type & 6) == 6) {
                pt = 0;
            } else {
                // Bit 2 alone gives 1 and bit 4 alone gives 3; with neither bit set the type stays
                // 0.
                if ((type & 2) == 2) {
                    pt = (byte) (pt & 0xFF | 1);
                } else if ((type & 4) == 4) {
                    pt = (byte) (pt & 0xFF | 3);
                }
                // Bit 1 adds 0x80 on top. Example: flag 3 (bits 1 and 2) gives 0x81, while flag 7
                // gives 0 because bit 1 is not checked when bits 2 and 4 are both set.
                if ((type & 1) == 1) {
                    pt = (byte) (pt & 0xFF | 0x80);
                }
            }
            pointTypes[i] = pt;
        }
        GraphicsPath2 path = new GraphicsPath2(points, pointTypes);
        if (dc.hasClipPath()) {
            dc.getClipPath().addPath(path, false);
        } else if (dc.getPen() != null) {
            writePath(path, dc);
        }
    }

    @Override
    public boolean isChosen(EmfRecord2 record, DeviceContext dc) {
        return !dc.hasClipPath();
    }

    protected abstract void writePath(GraphicsPath2 path, DeviceContext dc);
}
