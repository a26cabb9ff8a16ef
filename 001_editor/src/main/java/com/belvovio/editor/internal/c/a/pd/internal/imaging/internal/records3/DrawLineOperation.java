/*
 * Turns a draw-line record into either a point handed to the drawer or a line drawn at once on its
 * graphics. The caller's optimizePolygon flag picks which path is taken.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DrawLineRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 Draws a line to the given point, or adds the point to the current path when polygons are not optimized.
 */
public class DrawLineOperation extends RecordRenderer
{
	@Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
	{
        // Any record other than a DrawLineRecord is turned into an exception below instead of
        // being drawn.
        final DrawLineRecord rectangleRecord = TypeHelper.as(record, DrawLineRecord.class);
		if(rectangleRecord == null)
		{
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't render object " , TypeResolver.getTypeOf(record).getName()));
		}
		
        // When the flag is true the point goes to the drawer through addPoint and no lineTo is
        // issued on the graphics in this call.
        if (optimizePolygon)
		{
            renderContext.addPoint(rectangleRecord.getPoint());
		}
		else
		{
            // Otherwise the record's Point2 is converted with Point2.to_PointF, because lineTo
            // takes the float point form.
            renderContext.getGraphics().lineTo(Point2.to_PointF(rectangleRecord.getPoint()));
		}
	}
}
