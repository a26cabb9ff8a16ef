/*
 * Turns an arc-style record into either a clip-path arc or a subclass drawArc call, but only when
 * the device context has a pen. choose derives a square bounding box and a start angle from the
 * record, and the matching end point on the circle. isChosen reports true only while no clip path
 * is set, which matches the branch in choose that draws.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfPenRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.globalization.MathHelper;

public abstract class ArcOperator extends ChoiceHandler
{
    protected ArcOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }

    /**
     * Subclasses draw the arc; bounds and endPoint arrive as copies, and the sweep passed in is
     * the record's miter limit value.
     */
    protected abstract void drawArc(Rectangle2 bounds, PointF2 endPoint, float startAngle, float sweepAngle, DeviceContext context);

    @Override
    public void choose(EmfRecord2 emfRecord, DeviceContext context)
    {
        EmfPenRecord record = (EmfPenRecord)emfRecord;
        if (context.getPen() != null)
        {
            // The unsigned getStyle value acts as a radius: bounds is the square centred on the
            // pen point with a side twice that value, so pen (10,20) and style 5 give
            // (5,15,10,10).
            Rectangle2 bounds = new Rectangle2((int)(record.getPen().getX() - (record.getStyle() & 4294967295L) & 4294967295L), (int)(record.getPen().getY() - (record.getStyle() & 4294967295L) & 4294967295L), (int)((record.getStyle() & 4294967295L) * 2L), (int)((record.getStyle() & 4294967295L) * 2L));
            float thickness = record.getThickness();
            float miterLimit = record.getMiterLimit();
            // The start angle is in degrees; thickness 30 and miter limit 60 give 270.
            float angle = 360.0F - (thickness + miterLimit);
            // The angle is turned into radians for cos and sin; with radius 5, angle 270 and pen
            // (10,20), the end point comes out at about (10,15).
            float endX = (float)(record.getPen().getX() + (record.getStyle() & 4294967295L) * MathHelper.cos((double)(angle / 180.0F) * 3.141592653589793D));
            float endY = (float)(record.getPen().getY() + (record.getStyle() & 4294967295L) * MathHelper.sin((double)(angle / 180.0F) * 3.141592653589793D));
            PointF2 endPoint = new PointF2(endX, endY);
            if (context.hasClipPath())
            {
                context.getClipPath().addArc(bounds.copy(), angle, miterLimit);
            }
            else
            {
                this.drawArc(bounds.copy(), endPoint.copy(), angle, miterLimit, context);
            }
        }
    }

    @Override
    public boolean isChosen(EmfRecord2 emfRecord, DeviceContext context)
    {
        return !context.hasClipPath();
    }
}
