/*
 * Scales red, green and blue to 60% and keeps alpha; (200,100,50) becomes (120,60,30), and the int
 * cast drops fractions.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

class DarkenFilter extends ColorTransform
{

	@Override
	public Color transform(Color color1)
	{
		int r = (int)((color1.getR() & 0xff) * 0.6);
		int g = (int)((color1.getG() & 0xff) * 0.6);
		int b = (int)((color1.getB() & 0xff) * 0.6);
		return Color.fromArgb(color1.getA() & 0xff, r, g, b);
	}
}
