/*
 * Sets the viewport extent of the graphics' current device context from a viewport-extent record,
 * converting the record's integer point into a double-precision size. The flag is not read.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfSetViewportExt;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.i.internal.emf.DeviceContext;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetViewportExtRenderer extends WmfRenderer
{
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		WmfSetViewportExt setViewportExt = TypeHelper.tryCast(wmfObject, WmfSetViewportExt.class);
		if (setViewportExt == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		DeviceContext dc = context.getGraphics().getState();
		// The point is first wrapped as a Size, with its X becoming the width and its Y the
		// height, and then widened to doubles. For example, point (800, 600) yields an extent of
		// 800.0 by 600.0.
		dc.setViewportExtent(GeometryConverter.toDoubleSize(new Size(setViewportExt.getPoint())));
	}
}
