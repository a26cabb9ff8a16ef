/*
 * Stores a raster-operation record's draw mode in the graphics' current device context state. It
 * draws nothing and ignores the flag.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetRop2;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.emf.DeviceContext;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetRop2Renderer extends WmfRenderer
{
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		WmfSetRop2 setRop2 = TypeHelper.tryCast(wmfObject, WmfSetRop2.class);
		if (setRop2 == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		DeviceContext dc = context.getGraphics().getState();
		// The draw mode is passed to setRop2 unchanged; unlike the fill-mode renderer, no
		// converter sits between the record and the device context.
		dc.setRop2(setRop2.getDrawMode());
	}
}
