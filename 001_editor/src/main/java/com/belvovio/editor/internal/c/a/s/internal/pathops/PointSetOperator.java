/*
 * Copies a poly-polyline record's points and either adds them to the clip path as a polygon or
 * passes them to drawPoints. Unlike the curve and polyline handlers here, it calls the draw method
 * without checking for a pen. isChosen is true only while no clip path is set.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfPolyPolylineRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public abstract class PointSetOperator extends ChoiceHandler
{
    protected PointSetOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }

    protected abstract void drawPoints(Vector2[] points, DeviceContext context);

    @Override
    public void choose(EmfRecord2 emfRecord, DeviceContext context)
    {
        EmfPolyPolylineRecord record = (EmfPolyPolylineRecord) emfRecord;
        long available = record.getPoints() == null ? 0L : (long) record.getPoints().length;
        // getCount is clamped to the available points and floored at zero, so neither a count
        // larger than the array nor a null array lets the loop index past the end.
        int count = (int) Math.max(0L, Math.min((long) record.getCount(), available));
        Vector2[] points = (Vector2[]) ArrayHelper2.toJavaArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Vector2.class),
                count));

        for (int i = 0; i < points.length; ++i)
        {
            record.getPoints()[i].toPointF().copyTo(points[i]);
        }

        if (context.hasClipPath())
        {
            // With a clip path active, the points only extend the clip and nothing is drawn.
            context.getClipPath().addPolygon(points);
        }
        else
        {
            this.drawPoints(points, context);
        }
    }

    @Override
    public boolean isChosen(EmfRecord2 emfRecord, DeviceContext context)
    {
        return !context.hasClipPath();
    }
}
