/*
 * Stores a background-mode record's mode value in the graphics' current device context state. The
 * flag is ignored, so both passes make the same change.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfSetBkMode;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.emf.DeviceContext;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetBkModeRenderer extends WmfRenderer
{
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		// A mismatched record, such as a background-color record handed to this renderer, fails
		// the cast and leads to an ArgumentException whose message names both types.
		WmfSetBkMode setBkMode = TypeHelper.tryCast(wmfObject, WmfSetBkMode.class);
		if (setBkMode == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		DeviceContext dc = context.getGraphics().getState();
		dc.setBkMode(setBkMode.getBkMode());
	}
}
