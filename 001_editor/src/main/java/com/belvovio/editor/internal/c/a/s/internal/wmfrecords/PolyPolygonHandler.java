/*
 * Builds one path from a record that holds several polygons. The cell array gives each polygon's
 * point count, and the rows array holds all points back to back, so a running index walks through
 * them. Each polygon is added as connected lines and closed. The whole path is then filled with
 * the device image and outlined with the device pen, each only when present.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TableRecord;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Draws a set of closed polygons.
 * Derives from RasterOpHandler.
 */
public class PolyPolygonHandler extends RasterOpHandler {
    @Override
    public void applyRop(RecordBase record, RenderContext2 context, DeviceContext device) {
        final TableRecord polyPolygonRecord = (TableRecord) record;
        int index = 0;
        GraphicsPath2 path = new GraphicsPath2(device.getStretchMode());

        // Row count and cell sizes are masked with 0xFFFF and read as unsigned 16-bit values, e.g.
        // a stored -1 counts as 65535.
        for (int i = 0; i < (polyPolygonRecord.getRowCount() & 0xFFFF); i++) {
            int cellSize = polyPolygonRecord.getCells()[i] & 0xFFFF;
            PointF2[] points = (PointF2[]) ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(PointF2.class), cellSize));
            for (int k = 0; k < cellSize; k++) {
                // Points are read at index + k, so each polygon continues where the previous one
                // ended in the shared rows array.
                polyPolygonRecord.getRows()[index + k].toSize().copyTo(points[k]);
            }
            path.addLines(points);
            path.closePath();
            // With cell sizes 3 and 4, the first polygon reads rows 0 to 2 and the second reads
            // rows 3 to 6.
            index += cellSize;
        }

        // The fill is drawn before the outline, so the pen stroke lies on top of the fill.
        if (device.getImage() != null) {
            context.drawStyledWithMode(device.getImage(), path);
        }

        if (device.getPen() != null) {
            context.drawStyled(device.getPen(), path);
        }
    }
}
