/*
 * Abstract pixel processor whose final process method picks a colour converter from the frame's
 * photometric value and ink names, then hands that converter the pixels, bounds, profile and page
 * state.
 */
package com.belvovio.editor.internal.presentation.internal.brushes;

import com.belvovio.editor.internal.c.a.s.internal.colorconversion2.Rgba32Converter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.presentation.internal.processing.PixelProcessor;
import com.belvovio.editor.internal.c.a.s.internal.chunks.TableProcessor;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

public abstract class BrushApplier implements PixelProcessor
{
	public final void process(TiffOptions2 frame, int[] pixels, Rectangle2 bounds, PageState frameStatus)
	{
		// A null frame or a missing profile ends the call before any converter is chosen, so the
		// pixels are left untouched.
		if (frame == null || frame.createIccProfile() == null)
		{
			return;
		}

		TableProcessor colorTransform = null;
		// Only value 5 with null ink names yields a converter; value 2 and every other case leave
		// colorTransform null, so no conversion runs.
		if (frame.getPhotometricInterpretation() == 5 && frame.getInkNames() == null)
		{
			colorTransform = new Rgba32Converter();
		}
		else if (frame.getPhotometricInterpretation() == 2)
		{
		}

		if (colorTransform != null)
		{
			colorTransform.process(pixels, bounds.toRectangle(), frame.createIccProfile(), frameStatus);
		}
	}
}
