/*
 * Applies a palette-animation record by overwriting a run of entries in the palette currently
 * selected in the graphics object table. The record's start index and its own palette give the
 * run. The flag argument is not read, so both passes change the palette the same way.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfAnimatePalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class AnimatePaletteRenderer extends WmfRenderer
{
	/**
	 * Precondition: start plus the record's entry count must not exceed the selected palette's
	 * length, or Java's array bounds check throws after the earlier entries were already written.
	 */
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		WmfAnimatePalette animatePalette = TypeHelper.tryCast(wmfObject, WmfAnimatePalette.class);
		if (animatePalette == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		EmfLogPalette dstPalette = context.getGraphics().getObjectTable().getSelectedPalette();

		// Copy the entries into the current palette, starting at the given index
		for (int i = 0, idx = animatePalette.getStart(); i < animatePalette.getLogPalette().getPaletteArgb32Entries().length; i++, idx++)
		{
			// Source index i and destination idx advance together, so start 4 with three entries
			// writes destination slots 4, 5 and 6.
			dstPalette.getPaletteArgb32Entries()[idx] = animatePalette.getLogPalette().getPaletteArgb32Entries()[i];
		}
	}
}
