/*
 * Builds a device-context integer pair from a text-justification record and stores it as the
 * justification setting of the graphics' current device context. This happens in both passes.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfSetTextJustification;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.emf.DeviceContext;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetTextJustificationRenderer extends WmfRenderer
{
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		WmfSetTextJustification setTextJustification = TypeHelper.tryCast(wmfObject, WmfSetTextJustification.class);
		if (setTextJustification == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		DeviceContext dc = context.getGraphics().getState();
		// The pair's fields do not follow the record's getter order: Y gets the break count and X
		// gets the break extra. For example, break extra 12 and break count 3 are stored as X =
		// 12, Y = 3.
		DeviceContext.IntPair spReq = new DeviceContext.IntPair();
		spReq.setY(setTextJustification.getBreakCount());
		spReq.setX(setTextJustification.getBreakExtra());
		dc.setTextJustification(spReq);
	}
}
