/*
 * Turns a record holding a bounding box and start and end points into a pie or arc. The centre of
 * the box is the reference for the angle of each point, both angles are brought into the 0 to 360
 * degree range, and the sweep runs from the end angle round to the start angle. With a clip path
 * in the device context the pie goes into that path; otherwise the subclass's writeArc draws it.
 * isChosen is true only when there is no clip path.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecordWithBox;
import com.belvovio.editor.internal.globalization.MathHelper;

public abstract class AngleSweepHandler extends ChoiceHandler {
    protected AngleSweepHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    @Override
    public void choose(EmfRecord2 record, DeviceContext dc) {
        EmfRecordWithBox r = (EmfRecordWithBox) record;
        PointF2 startPoint = r.getStart().toVectorF();
        PointF2 endPoint = r.getEnd().toVectorF();
        Rectangle2 rect = r.getBox().toRectangle();
        // The centre is the midpoint of the box; for example x=0, y=0, width 100, height 50 gives
        // (50, 25).
        PointF2 center = new PointF2(rect.getX() + rect.getWidth() / 2.0f, rect.getY() + rect.getHeight() / 2.0f);
        float startAngle = AngleSweepHandler.angleOf(startPoint.getY() - center.getY(), startPoint.getX() - center.getX());
        float endAngle = AngleSweepHandler.angleOf(endPoint.getY() - center.getY(), endPoint.getX() - center.getX());
        // angleOf returns values from -180 to 180, so negative angles are shifted up by 360; for
        // example -90 becomes 270.
        float angle1 = startAngle < 0.0f ? 360.0f + startAngle : startAngle;
        float angle2 = endAngle < 0.0f ? 360.0f + endAngle : endAngle;
        // The sweep is measured from angle2 to angle1. Example: angle1=90, angle2=270 gives
        // 360-(270-90)=180; angle1=270, angle2=90 gives 180; equal angles give 360, a full turn.
        float sweepAngle = angle1 > angle2 ? angle1 - angle2 : 360.0f - (angle2 - angle1);
        if (dc.hasClipPath()) {
            dc.getClipPath().addPie(rect, angle2, sweepAngle);
        } else {
            writeArc(rect, angle2, sweepAngle, dc);
        }
    }

    // angle in degrees
    public static float angleOf(float y, float x) {
        // Arguments are in atan2 order, y first; multiplying the radian result by 180/pi gives
        // degrees.
        return (float) (MathHelper.atan2(y, x) * 57.29577951308232);
    }

    @Override
    public boolean isChosen(EmfRecord2 record, DeviceContext dc) {
        return !dc.hasClipPath();
    }

    /**
     * Receives angle2 as the start angle and the sweep from choose, both in degrees.
     */
    protected abstract void writeArc(Rectangle2 rect, float startAngle, float sweepAngle, DeviceContext dc);
}
