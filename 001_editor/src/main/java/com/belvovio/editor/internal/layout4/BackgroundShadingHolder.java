/*
 * Keeps the "background-color" declaration of a style when it holds a color value, and copies it
 * onto a Shading with texture 0.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

final class BackgroundShadingHolder 
{
	private boolean hasBackground;
	private ColorValue2 backgroundColor;

	BackgroundShadingHolder(StyleProperties4 style) 
	{
		this(style.getEntry("background-color"));
	}

	BackgroundShadingHolder(StyleDeclaration declaration) 
	{
		// A null declaration leaves hasBackground false, so applyShading later does nothing.
		if (declaration == null) return;

		declaration.getValue().getCount();
		CssValue val;
		// value type 2 is a color value
		if ((val = declaration.getValue().getCssValue()).getValueType() == 2)
		{
			this.hasBackground = true;
			this.backgroundColor = ((ColorValue3) val).getColor();
		}
	}

	final void applyShading(Shading sh) 
	{
		if (this.hasBackground == true) 
		{
			// Texture and color are set only when a color was found; otherwise the Shading is left
			// as it was.
			sh.setTexture(0);
			sh.setBackgroundColor(this.backgroundColor);
		}
	}
}
