/*
 * Sets the layout mode of the graphics' current device context from a layout record. No drawing is
 * done, and the flag argument has no effect.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfSetLayout;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.emf.DeviceContext;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetLayoutRenderer extends WmfRenderer
{
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		WmfSetLayout setLayout = TypeHelper.tryCast(wmfObject, WmfSetLayout.class);
		if (setLayout == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}
		// This renderer has no separate bounds branch, so the layout mode is written in both
		// passes and the state matches whichever pass runs.
		DeviceContext dc = context.getGraphics().getState();
		dc.setLayoutMode(setLayout.getLayoutMode());
	}
}
