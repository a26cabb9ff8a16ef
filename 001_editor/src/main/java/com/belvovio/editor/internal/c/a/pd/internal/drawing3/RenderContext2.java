package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.geometry2.SizeFProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;

/**
* A base class for images which has size in measures other than pixels.
*/
public abstract class RenderContext2 extends RasterImage2 implements SizeFProvider 
{
	/**
	* Gets the size of the metaFile image in pixels, measured by device resolution.
	* @return The size of the metaFile image in pixels, measured by device resolution.
	*/
	public final SizeF2 getSizeF()
	{
		return new SizeF2(getWidthF(), getHeightF());
	}

	/**
	* Gets the width of the image in pixels, measured by device resolution.
	* @return The width of the image in pixels, measured by device resolution.
	*/
	public float getWidthF()
	{
		return (float)getWidth();
	}

	/**
	* Gets the height of the image in pixels, measured by device resolution.
	* @return The height of the image in pixels, measured by device resolution.
	*/
	public float getHeightF()
	{
		return (float)getHeight();
	}

	/**
	* Gets the width in pixels.
	* @return The width in pixels.
	*/
	public int getWidth()
	{
		// getWidth and getWidthF call each other by default, so a subclass must override at least
		// one of them. Example: a width of 2.51 gives 240.96, which rounds up to 241.
		return IntMath.round(ExtendedMath.ceiling((double)(getWidthF() * 96F)));
	}

	/**
	* Gets the height in pixels.
	* @return The height in pixels.
	*/
	public int getHeight()
	{
		// Same rule as width: 1.5 gives 144 and 1.501 gives 144.096, which rounds up to 145.
		return IntMath.round(ExtendedMath.ceiling((double)(getHeightF() * 96F)));
	}
}
