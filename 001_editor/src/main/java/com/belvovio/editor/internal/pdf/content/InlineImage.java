/*
 * Wraps already-encoded image bytes with a known pixel size as an image source, and reports fixed
 * traits for it: 8 bits per component, RGB colour, no colour space object, no mask and no
 * interpolation.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.engine.core.common.system.runtime.drawing.GuidValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

class InlineImage extends ImageSource
{
	private Size2 size;

	/**
	 * The size supplies the reported width and height, and the bytes go into the inherited data
	 * field unchanged.
	 */
	public InlineImage(byte[] data, Size2 size)
	{
		this.size = size;
		this.data = data;
	}

	@Override
	public GuidValue getColorSpace()
	{
		return null;
	}

	@Override
	public int getWidth()
	{
		return size.getWidth();
	}

	@Override
	public int getHeight()
	{
		return size.getHeight();
	}

	@Override
	public int getBitsPerComponent()
	{
		return 8;
	}

	@Override
	public ColorSpaceType getColorType()
	{
		return ColorSpaceType.getRgb();
	}

	@Override
	public boolean isImageMask()
	{
		return false;
	}

	@Override
	public boolean isInterpolated()
	{
		return false;
	}
}
