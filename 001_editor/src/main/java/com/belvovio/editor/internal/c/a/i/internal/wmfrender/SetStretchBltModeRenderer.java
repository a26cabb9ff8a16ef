/*
 * Copies a stretch-mode record's value into the graphics' current device context state,
 * identically in both passes.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfSetStretchbltMode;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.emf.DeviceContext;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetStretchBltModeRenderer extends WmfRenderer
{
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		// The record type is spelled WmfSetStretchbltMode, so a record of any other type fails
		// this cast and raises an ArgumentException naming both types.
		WmfSetStretchbltMode setStretchBltMode = TypeHelper.tryCast(wmfObject, WmfSetStretchbltMode.class);
		if (setStretchBltMode == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		DeviceContext dc = context.getGraphics().getState();
		// The stretch mode passes from the record getter to the device context setter unchanged.
		dc.setStretchMode(setStretchBltMode.getStretchMode());
	}
}
