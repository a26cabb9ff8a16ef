/*
 * Handles a rounded-rectangle record. In measure mode only the outer rectangle is added to the
 * render context's bounds. In draw mode that rectangle, converted to floating point, is added to
 * the graphics path together with the record's width and height, which are passed as the size
 * argument for the corners.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfRoundRect;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

/** 
 class to render round rectangle
*/
public class RoundRectRenderer extends WmfRenderer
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
		WmfRoundRect roundRect = TypeHelper.<WmfRoundRect>as(obj, WmfRoundRect.class);
		if (roundRect == null)
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(obj).getName()}));

		if (boundsOnly)
		{
			// The corner size plays no part in the bounds, because rounding keeps the shape inside
			// this rectangle.
			graphics.transformRectangle(roundRect.getRectangle());
		}
		else
		{
			// The integer width and height are first wrapped in a Size and then converted to
			// SizeF, so the corner size reaches addRoundedRectangle as float values.
			graphics.getGraphics().addRoundedRectangle(RectangleF.to_RectangleF(roundRect.getRectangle()), Size.to_SizeF(new Size(roundRect.getWidth(), roundRect.getHeight())));
		}
	}
}
