package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RasterCursor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.imaging3.ColorPalette2;

import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

/**
 * LockedRegion copier for 8-bit indexed pixels (format 198659): an 8-bit indexed image gives its
 * indices unchanged; pixels of any other image take the index of the nearest colour of the image's
 * palette, or of the 256-colour web palette when the image has none.
 */
public class PixelWriterE extends MultiChannelRowWriter
{
	private int[] palette;

	public PixelWriterE(Bitmap2 rasterBitmap, LockedRegion region)
	{
		super(rasterBitmap, region);
	}

	@Override
	protected RegionPixelIterator.PixelVisitor createVisitor()
	{
		return new RegionPixelIterator.PixelVisitor()
		{
			@Override
			public void accept(RasterCursor cursor, PixelStream stream)
			{
				writePixel(cursor.readSample(), stream);
			}
		};
	}

	@Override
	protected int mapValue(int color)
	{
		if (palette == null)
		{
			ColorModel model = getImage().getColorModel();
			palette = ColorPalette2.webPalette;
			if (model instanceof IndexColorModel)
			{
				palette = new int[((IndexColorModel) model).getMapSize()];
				((IndexColorModel) model).getRGBs(palette);
			}
		}

		// Nearest by squared red, green and blue distance; the first of equal entries wins.
		int best = 0;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < palette.length; i++)
		{
			int dr = ((color >> 16) & 0xff) - ((palette[i] >> 16) & 0xff);
			int dg = ((color >> 8) & 0xff) - ((palette[i] >> 8) & 0xff);
			int db = (color & 0xff) - (palette[i] & 0xff);
			int distance = dr * dr + dg * dg + db * db;
			if (distance < bestDistance)
			{
				best = i;
				bestDistance = distance;
			}
		}
		return best;
	}

	@Override
	protected void writePixel(int value, PixelStream stream)
	{
		stream.writeByte((byte) value);
	}
}
