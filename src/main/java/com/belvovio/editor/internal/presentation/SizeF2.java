/*
 * Immutable width and height pair whose constructor turns NaN and negative values into zero, so
 * neither dimension is ever negative.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class SizeF2
{
	private final float width;
	
	public final float getWidth()
	{
		return this.width;
	}
	
	private final float height;
	
	public final float getHeight()
	{
		return this.height;
	}
	
	private static final SizeF2 ZERO = new SizeF2(0, 0);
	
	public SizeF2(float width, float height)
	{
		// Example: (-3, NaN) becomes (0, 0), while positive infinity passes through unchanged.
		if (SingleUtils.isNaN(width) || width < 0)
		{
			width = 0;
		}
		
		if (SingleUtils.isNaN(height) || height < 0)
		{
			height = 0;
		}
		
		this.width = width;
		this.height = height;
	}
}
