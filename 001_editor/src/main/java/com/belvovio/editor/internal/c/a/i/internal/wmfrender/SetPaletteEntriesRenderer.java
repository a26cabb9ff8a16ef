/*
 * Writes a run of entries from a set-palette-entries record into the palette currently selected in
 * the graphics object table, starting at the record's start index. Its loop matches the
 * palette-animation renderer's. The flag is not read, so both passes alter the palette.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfSetPalentries;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetPaletteEntriesRenderer extends WmfRenderer
{
	/**
	 * Precondition: start plus the number of source entries must stay within the selected
	 * palette's length, or Java's bounds check throws after the earlier entries were already
	 * copied.
	 */
	@Override
	public void render(WmfObject wmfObject, boolean bRender, RenderContext2 context)
	{
		WmfSetPalentries setPaletteEntries = TypeHelper.tryCast(wmfObject, WmfSetPalentries.class);
		if (setPaletteEntries == null)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
		}

		EmfLogPalette dstPalette = context.getGraphics().getObjectTable().getSelectedPalette();

		// Copy the entries into the current palette, starting at the given index
		for (int i = 0, idx = setPaletteEntries.getStart(); i < setPaletteEntries.getLogPalette().getPaletteArgb32Entries().length; i++, idx++)
		{
			// With start 0 and two entries, destination slots 0 and 1 are replaced and every later
			// slot keeps its value.
			dstPalette.getPaletteArgb32Entries()[idx] = setPaletteEntries.getLogPalette().getPaletteArgb32Entries()[i];
		}
	}
}
