/*
 * Handles a pattern block-transfer record. It first checks the record type, and in measure mode
 * adds the record's rectangle to the render context's bounds so that the picture's extent covers
 * it.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPatBlt;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

/** 
 class to render pattern brush
*/
public class PatBltRenderer extends WmfRenderer
{
	/** 
	 render of concrete wmf field
	 
	 @param obj wmf operation object
	 @param boundsOnly if true - do measure only
	 @param graphics render context graphics
	*/
	@Override
	public void render(WmfObject obj, boolean boundsOnly, RenderContext2 graphics)
	{
		// The cast returns null for any other record type, and that null becomes an
		// ArgumentException naming both this renderer class and the record class.
		WmfPatBlt patBlt = TypeHelper.<WmfPatBlt>as(obj, WmfPatBlt.class);
		if (patBlt == null)
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(obj).getName()}));

		if (boundsOnly)
		{
			// The rectangle is built from the record's top-left point plus its width and height.
			// For example, point (10, 20) with width 30 and height 5 spans x 10 to 40 and y 20 to
			// 25.
			graphics.transformRectangle(new Rectangle(patBlt.getPoint().getX(), patBlt.getPoint().getY(), patBlt.getWidth(), patBlt.getHeight()));
		}
		else
		{
			Trace.writeTraceLine("render WmfPatBlt not implemented");
		}
	}
}
