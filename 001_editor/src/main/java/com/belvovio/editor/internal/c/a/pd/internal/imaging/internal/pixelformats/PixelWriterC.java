package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.NibblePixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RasterCursor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.imaging3.ColorPalette2;

import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

/**
 * LockedRegion copier for 4-bit indexed pixels (format 197634), two per byte through a
 * NibblePixelStream: a 4-bit indexed image gives its indices unchanged; pixels of any other image
 * take the index of the nearest colour of the image's palette, or of the 16 preset colours when the
 * image has none.
 */
public class PixelWriterC extends MultiChannelRowWriter
{
	private int[] palette;

	public PixelWriterC(Bitmap2 rasterBitmap, LockedRegion region)
	{
		super(rasterBitmap, region);
	}

	@Override
	protected PixelStream createBufferWriter(byte[] data)
	{
		return new NibblePixelStream(width, paddedStride, data);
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
			palette = ColorPalette2.presetColors;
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
