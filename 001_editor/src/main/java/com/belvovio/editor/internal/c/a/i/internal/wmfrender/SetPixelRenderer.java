/*
 * Handles a set-pixel record in one of two ways chosen by the flag. When the flag is set, the
 * record's point goes to the context's point transform; when it is not, the graphics' current
 * point moves there.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfSetPixel;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetPixelRenderer extends WmfRenderer
{
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		// A record of any other type makes tryCast return null, which ends in an ArgumentException
		// before either branch runs.
		WmfSetPixel setPixel = TypeHelper.tryCast(wmfObject, WmfSetPixel.class);
		if (setPixel == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		if (bRender)
		{
			// The bounds pass only widens the bounds by the point; when drawing, only the current
			// point moves to the record's point; no colour is written here
			context.transformPoint(setPixel.getPoint());
		}
		else
		{
			// The record's integer point is converted to a floating-point one before it is stored,
			// so (5, 7) becomes a current point of (5.0, 7.0).
			context.getGraphics().setCurrentPoint(Point.to_PointF(setPixel.getPoint()));
		}
	}
}
