/*
 * Handles a DIB-to-device record when the flag is set by turning the record's destination and size
 * into a rectangle for the bounds pass. The image data itself is not read.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetDibToDev;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetDibToDevRenderer extends WmfRenderer
{
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		WmfSetDibToDev setDibToDev = TypeHelper.tryCast(wmfObject, WmfSetDibToDev.class);
		if (setDibToDev == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		if (bRender)
		{
			// The rectangle takes its corner from the destination position and its size from the
			// record's width and height. For example, destination (10, 20) with width 30 and
			// height 40 spans x 10 to 40 and y 20 to 60 before the context transforms it.
			Rectangle rc = new Rectangle(setDibToDev.getDestPos().getX(), setDibToDev.getDestPos().getY(), setDibToDev.getWidth(), setDibToDev.getHeight());
			// Widens the bounds gathered by the bounds pass
			context.transformRectangle(rc);
		}
		else
		{
			Trace.writeTraceLine("render WmfSetDibToDev not implemented");
		}
	}
}
