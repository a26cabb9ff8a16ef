/*
 * Handles a select-palette record by asking the graphics object table to select the object stored
 * at the record's index. Nothing is drawn, and the flag argument is unused.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfSelectPalette;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SelectPaletteRenderer extends WmfRenderer
{
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		// tryCast yields null for any other record type; the check below turns that into an
		// ArgumentException naming both this renderer's type and the record's type.
		WmfSelectPalette selectPalette = TypeHelper.tryCast(wmfObject, WmfSelectPalette.class);
		if (selectPalette == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		// The palette renderers in this package read getSelectedPalette from this same object
		// table.
		context.getGraphics().getObjectTable().selectObject(selectPalette.getObjectIndex());
	}
}
