/*
 * Handles a palette-resize record by changing the length of the selected palette's ARGB entry
 * array. Shrinking cuts entries off the end. Growing keeps the existing entries and fills each
 * added slot with a fixed colour. Nothing here looks at boundsOnly, so the resize runs in both
 * measure and draw passes.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfResizePalette;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

import java.util.Arrays;

/** 
 class to resize palette
*/
public class ResizePaletteRenderer extends WmfRenderer
{
	/** 
	 render of concrete wmf field
	 
	 @param obj wmf operation object
	 @param boundsOnly if true - do measure only
	 @param graphics render context graphics
	*/
	@Override
	public void render(WmfObject obj, boolean boundsOnly, RenderContext2 graphics)
	{
		WmfResizePalette resizePalette = TypeHelper.<WmfResizePalette>as(obj, WmfResizePalette.class);
		if (resizePalette == null)
			throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(obj).getName()}));

		// The palette currently selected in the object table is the one that is resized; no other
		// palette is affected.
		EmfLogPalette palette = graphics.getGraphics().getObjectTable().getSelectedPalette();
		int oldCount = palette.getPaletteArgb32Entries().length;
		int newCount = resizePalette.getNumberOfEntries();
		// A negative count, or one equal to the current length, changes nothing.
		if (newCount >= 0 && palette.getPaletteArgb32Entries().length != newCount)
		{
			// Arrays.copyOf truncates on shrink and pads with zeros on grow. For example, 4
			// entries resized to 6 keeps indices 0 to 3, and indices 4 and 5 start as 0.
			palette.setPaletteArgb32Entries(Arrays.copyOf(palette.getPaletteArgb32Entries(), newCount));

			// The entries are filled only when the array grew. Resizing 6 to 4 gives oldCount 6,
			// which is not below 4, so the loop is skipped.
			if (oldCount < palette.getPaletteArgb32Entries().length)
			{
				for (int i = oldCount; i < palette.getPaletteArgb32Entries().length; ++i)
				{
					// new entries become opaque black (0xFF000000)
					palette.getPaletteArgb32Entries()[i] = -16777216;
				}
			}
		}
	}
}
