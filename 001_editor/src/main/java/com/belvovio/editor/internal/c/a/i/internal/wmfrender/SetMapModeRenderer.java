/*
 * Records a map-mode change by writing the record's mode into the graphics' current device context
 * state. Both passes do this identically, because the flag is not read.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfSetMapMode;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.emf.DeviceContext;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetMapModeRenderer extends WmfRenderer
{
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		WmfSetMapMode setMapMode = TypeHelper.tryCast(wmfObject, WmfSetMapMode.class);
		if (setMapMode == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}
		DeviceContext dc = context.getGraphics().getState();
		// Only the mode value is stored here; the viewport origin and extent renderers write their
		// own fields on the device context, each reached through getState.
		dc.setMapMode(setMapMode.getMapMode());
	}
}
