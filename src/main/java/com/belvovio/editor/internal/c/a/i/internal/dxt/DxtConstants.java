/*
 * Geometry shared by the DXT code: square 4-pixel blocks of 16 pixels, each stored in 8 bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxt;

public final class DxtConstants
{

	public static final int blockDimension = 4;
	public static final int blockPixelCount = blockDimension * blockDimension;
	public static final int paletteSize = 4;
	public static final int interpolationDivisor = 3;
	public static final int blockByteSize = 8;

	private DxtConstants()
	{
	}
}
