/*
 * Moves each region of a raster image by a fixed offset and paints the area it leaves behind with
 * a fill color. handleRegion copies rect's pixels to rect translated by minus offsetX and minus
 * offsetY, then fillVacated fills strips along the bottom and right of the original rect through a
 * SolidColorFiller. Nothing happens when both offsets are zero.
 */
package com.belvovio.editor.internal.imaging.internal.cache;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public class PixelShifter implements RegionHandler
{
	private final RasterImage4 source;
	private final int fillColor;
	private final int offsetY;
	private final int offsetX;

	public PixelShifter(RasterImage4 source, int transparentColor, int offsetY, int offsetX)
	{
		this.source = source;
		this.fillColor = transparentColor;
		this.offsetY = offsetY;
		this.offsetX = offsetX;
	}

	@Override
	public void handleRegion(Rectangle2 rect)
	{
		if (this.offsetY != 0 || this.offsetX != 0)
		{
			// Shift pixels
			int y = rect.getY() - this.offsetY;
			int x = rect.getX() - this.offsetX;
			Rectangle2 shifted = new Rectangle2(x, y, rect.getWidth(), rect.getHeight());
			int[] pixels = this.source.loadArgb32Pixels(rect.Clone());
			this.source.saveArgb32Pixels(shifted.Clone(), pixels);

			// Clear remains of old pixels
			this.fillVacated(rect.Clone());
		}
	}

	private void fillVacated(Rectangle2 rect)
	{
		Rectangle2 bottomRegion = Rectangle2.getEmpty();
		int bottomRegionHeight = rect.getHeight();

		// The bottom strip is offsetY rows high when offsetY is positive, rect does not start at
		// row 0 and the offset fits in rect; with offsetY 0 there is none, and otherwise the whole
		// rect height is used.
		if (this.offsetY > 0 && rect.getTop() > 0 && this.offsetY <= rect.getHeight())
		{
			bottomRegionHeight = this.offsetY;
		}
		else if (this.offsetY == 0)
		{
			bottomRegionHeight = 0;
		}

		int rightRegionWidth = rect.getWidth();

		// The right strip follows the same rule with offsetX and rect width.
		if (this.offsetX > 0 && rect.getLeft() > 0 && this.offsetX <= rect.getWidth())
		{
			rightRegionWidth = this.offsetX;
		}
		else if (this.offsetX == 0)
		{
			rightRegionWidth = 0;
		}

		SolidColorFiller filler = new SolidColorFiller(this.source, this.fillColor);

		if (bottomRegionHeight > 0)
		{
			// Cover background by the fill color
			bottomRegion = new Rectangle2(rect.getX(), rect.getBottom() - bottomRegionHeight,
			        rect.getWidth(),bottomRegionHeight);
			Argb32Loader.processRegion(bottomRegion, filler, this.source);
		}

		if (rightRegionWidth > 0)
		{
			Rectangle2 rightRegion = new Rectangle2(rect.getRight() - rightRegionWidth, rect.getY(),
			        rightRegionWidth, rect.getHeight());

			// When both strips exist and differ, the right strip loses the bottom strip's height
			// so their shared corner is filled once.
			if (bottomRegion.isEmpty() == false && rightRegion.equals(bottomRegion) == false)
			{
				rightRegion = new Rectangle2(rect.getRight() - rightRegionWidth, rect.getY(),
				        rightRegionWidth, rect.getHeight() - bottomRegionHeight);
			}

			Argb32Loader.processRegion(rightRegion, filler, this.source);
		}
	}
}
