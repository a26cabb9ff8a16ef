/*
 * A mask that selects no pixels: its bounds are an all-zero rectangle, every in-range lookup
 * reports false, inflating returns the same mask, and cropping only takes on the crop size.
 */
package com.belvovio.editor.internal.c.a.i.magicwand.imagemasks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class EmptyImageMask extends ImageMask
{
	public EmptyImageMask(int width, int height)
	{
		super(width, height);
	}

	public Rectangle getSelectionBounds()
	{
		return new Rectangle(0, 0, 0, 0);
	}

	public boolean get_Item(int x, int y)
	{
		// x is checked before y, so when both are out of range the exception names x.
		if (x < this.getWidth() && x >= 0)
		{
			if (y < this.getHeight() && y >= 0)
			{
				return false;
			}
			else throw new ArgumentOutOfRangeException("y");
		}
		else throw new ArgumentOutOfRangeException("x");
	}

	public ImageMask inflate(int radius)
	{
		return this;
	}

	public ImageMask crop(Rectangle rectangle)
	{
		this.setWidth(rectangle.getWidth());
		this.setHeight(rectangle.getHeight());

		return this;
	}

	public Object deepClone()
	{
		return new EmptyImageMask(this.getWidth(), this.getHeight());
	}


}
