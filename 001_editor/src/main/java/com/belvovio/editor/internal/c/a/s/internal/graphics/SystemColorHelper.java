/*
 * Turns a packed integer into an opaque Color2, replacing it with a matching named system color
 * when the lookup finds one.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class SystemColorHelper
{
	private static final NameIndex systemColorNames = new NameIndex("buttonface", 
			"threedface", 
			"buttonhighlight", 
			"threedlightshadow", 
			"buttonshadow", 
			"captiontext", 
			"threeddarkshadow", 
			"threedhighlight", 
			"background", 
			"buttontext", 
			"infobackground", 
			"lightgrey");

	static Color2 resolveColor(int bgr)
	{
		// The low byte becomes the first colour channel and the third byte the last: 0x00FF8040
		// gives 0x40, 0x80, 0xFF with alpha 255.
		Color2 color = Color2.fromArgb(255, bgr & 255, bgr >> 8 & 255, bgr >> 16 & 255).toSolid();
		Color2 result = AffineMatrix.findSystemColor(color.toSolid());

		result = result.toSolid();
		// An unnamed lookup result means no match, so the plain opaque color is kept.
		if (result.isUnnamed())
		{
			return color;
		}
		return result;
	}

	public static Color2 fromRgb(int bgr)
	{
		return resolveColor(bgr);
	}
}
