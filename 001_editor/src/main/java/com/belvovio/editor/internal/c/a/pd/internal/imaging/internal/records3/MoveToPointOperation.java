/*
 * Moves the graphics cursor to the point carried by a move-to-point record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.MoveToPointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 Moves current point to the given point.
 */
public class MoveToPointOperation extends RecordRenderer
{
	@Override
    public void render(ImageRecord record, boolean optimizePolygon, MetafileDrawer renderContext)
	{
		// Any other record type stops here with an ArgumentException that carries both class
		// names.
		final MoveToPointRecord moveToPointRecord = TypeHelper.as(record, MoveToPointRecord.class);
		if(moveToPointRecord == null)
		{
		    throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't render object " , TypeResolver.getTypeOf(record).getName()));
		}
		
		// A new PointF2 is built from the record point's X and Y instead of passing the record's
		// point itself. optimizePolygon is ignored, so this record always moves the cursor
		// directly, unlike the line renderer.
		renderContext.getGraphics().moveCursor(new PointF2(moveToPointRecord.getPoint().getX(), moveToPointRecord.getPoint().getY()));
	}
}
