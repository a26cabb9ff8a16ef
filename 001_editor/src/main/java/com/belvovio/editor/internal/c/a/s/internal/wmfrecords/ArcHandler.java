/*
 * Draws an elliptical arc from an eight-value record. The fifth to eighth values give the bounding
 * rectangle. The first four give the end point and the start point, which become a start angle and
 * a sweep measured around the rectangle's center. The arc is drawn with the device pen. It runs
 * through RasterOpHandler.handle, which sets up transforms and picks the target context before
 * applyRop is called.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.EightShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Handles arc operations.
 * Derives from RasterOpHandler.
 */
public class ArcHandler extends RasterOpHandler {

    @Override
    public void applyRop(RecordBase record, RenderContext2 context, DeviceContext device) {
        // The cast throws ClassCastException for any other record type. The fourth and third
        // values become the start point (x, y), and the second and first become the end point.
        EightShortRecord arcRecord = (EightShortRecord) record;

        PointF2 start = new PointF2(arcRecord.getFourth(), arcRecord.getThird());
        PointF2 end = new PointF2(arcRecord.getSecond(), arcRecord.getFirst());

        // fromLTRB gets the eighth, seventh, sixth and fifth values in that order, so the
        // rectangle's left is the eighth field and its bottom is the fifth.
        RectangleF2 rectangle = RectangleF2.fromLTRB(
            arcRecord.getEighth(),
            arcRecord.getSeventh(),
            arcRecord.getSixth(),
            arcRecord.getFifth()
        ).copyRect();

        PointF2 center = new PointF2(rectangle.getX() + rectangle.getWidth() / 2, rectangle.getY() + rectangle.getHeight() / 2);

        // radians to degrees
        float startAngle = (float) (MathHelper.atan2(start.getX() - center.getX(), start.getY() - center.getY()) * 57.29577951308232);
        // The end angle uses the same argument order and the same degree factor as the start
        // angle, so the two can be compared directly.
        float endAngle = (float) (MathHelper.atan2(end.getX() - center.getX(), end.getY() - center.getY()) * 57.29577951308232);

        // Negative angles are moved into the 0 to 360 range, e.g. -30 becomes 330.
        if (startAngle < 0) {
            startAngle = 360 + startAngle;
        }

        if (endAngle < 0) {
            endAngle = 360 + endAngle;
        }

        // A negative difference wraps around, e.g. start 330 and end 30 give -300, which becomes a
        // sweep of 60.
        float sweep = endAngle - startAngle;
        if (sweep < 0)
        {
            sweep = 360 + sweep;
        }

        // Only the start angle is shifted back by 90 degrees before drawing; the sweep keeps its
        // value.
        float arcStartAngle = startAngle - 90;
        // Without a pen nothing is drawn, even though the angles are still computed.
        if (device.getPen() != null) {
            context.drawPathAt(device.getPen(), rectangle.copyRect(), arcStartAngle, sweep);
        }
    }
}
