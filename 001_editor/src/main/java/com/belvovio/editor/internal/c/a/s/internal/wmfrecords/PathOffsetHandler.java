/*
 * Paints a band around a path. The path is copied, stretched outward by offsets from the record,
 * and has the original path cut out of it, and the remainder is drawn with a paint from the object
 * table. The path and the paint both come from table indices in the record, and nothing is drawn
 * if either lookup returns null.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntIntShortShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;

public class PathOffsetHandler extends RasterOpHandler {

    @Override
    public void applyRop(RecordBase record, RenderContext2 context, DeviceContext deviceContext) {
        IntIntShortShortRecord rec = (IntIntShortShortRecord) record;
        TransformablePaint paint = deviceContext.getImageAt(rec.getSecond());
        ClipRegion path = deviceContext.getPathAt(rec.getFirst());
        if (paint != null && path != null) {
            RectangleF2 bounds = path.getBounds(context).copyRect();
            // These points are the new top-left, top-right and bottom-left corners. They grow the
            // bounds by fourth on the left and right and by third on the top and bottom. For
            // bounds at (10, 20), 100 by 50, with fourth 2 and third 3, they are (8, 17), (112,
            // 17) and (8, 73).
            PointF2[] deformation = new PointF2[]
                    {
                            new PointF2((bounds.getLocation().getX() - rec.getFourth()), (bounds.getLocation().getY() - rec.getThird())), new PointF2(((bounds.getLocation().getX() - rec.getFourth()) + bounds.getWidth()) + rec.getFourth() * 2.0F, (bounds.getLocation().getY() - rec.getThird())), new PointF2((bounds.getLocation().getX() - rec.getFourth()), ((bounds.getLocation().getY() - rec.getThird()) + bounds.getHeight()) + rec.getThird() * 2.0F)
                    };

            // The matrix is built from the original bounds and the three target corners.
            Matrix2 matrix = new Matrix2(bounds.copyRect(), deformation);
            ClipRegion deformedPath = path.copy();
            deformedPath.transform(matrix);
            // Excluding the untransformed path leaves only the band between the two outlines.
            deformedPath.exclude(path);
            context.drawShapeWithMode(paint, deformedPath);
        }
    }

}
