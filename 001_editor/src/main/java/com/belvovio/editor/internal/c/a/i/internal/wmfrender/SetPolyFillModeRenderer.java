/*
 * Sets the polygon fill mode of the graphics' current device context from a fill-mode record. This
 * happens in both passes, since the flag is not read.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfSetPolyFillMode;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.FillModeConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.emf.DeviceContext;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetPolyFillModeRenderer extends WmfRenderer
{
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		WmfSetPolyFillMode setPolyFillMode = TypeHelper.tryCast(wmfObject, WmfSetPolyFillMode.class);
		if (setPolyFillMode == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		DeviceContext dc = context.getGraphics().getState();
		// The raw record value goes through FillModeConverter.toFillMode first, so the device
		// context holds the converted fill-mode type rather than the record's own value; the
		// mapping rules live in that converter.
		dc.setPolyFillMode(FillModeConverter.toFillMode(setPolyFillMode.getPolyFillMode()));
	}
}
