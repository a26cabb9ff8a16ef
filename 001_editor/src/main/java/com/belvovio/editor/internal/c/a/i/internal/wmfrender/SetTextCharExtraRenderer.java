/*
 * Applies a character-extra record by handing its value to the graphics object, in both passes.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfSetTextCharExtra;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetTextCharExtraRenderer extends WmfRenderer
{
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		WmfSetTextCharExtra setTextCharExtra = TypeHelper.tryCast(wmfObject, WmfSetTextCharExtra.class);
		if (setTextCharExtra == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// Most renderers here write to the device context obtained from getState, but this one
		// calls setCharExtra on the graphics itself.
		context.getGraphics().setCharExtra(setTextCharExtra.getCharExtra());
	}
}
