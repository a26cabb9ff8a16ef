/*
 * Handles a rectangle record. In measure mode the record's integer rectangle feeds the render
 * context's bounds. In draw mode the same rectangle is converted to floating point and filled on
 * the graphics object.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfRectangle;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

/** 
 class to render rectangle
*/
public class RectangleRenderer extends WmfRenderer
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
		WmfRectangle rect = TypeHelper.<WmfRectangle>as(obj, WmfRectangle.class);
		// A null result from the cast means the record is not a rectangle, and the method throws
		// instead of drawing.
		if (rect == null)
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(obj).getName()}));

		if (boundsOnly)
		{
			// Measure mode passes the rectangle as-is, with no float conversion, so the bounds
			// follow the integer coordinates stored in the record.
			graphics.transformRectangle(rect.getRectangle());
		}
		else
		{
			// The fill uses the same rectangle as the measure branch, so the painted area and the
			// measured extent match.
			graphics.getGraphics().fillRectangle3(RectangleF.to_RectangleF(rect.getRectangle()));
		}
	}
}
