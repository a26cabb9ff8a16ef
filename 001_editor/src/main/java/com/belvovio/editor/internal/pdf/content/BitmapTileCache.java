/*
 * Builds 8x8 two-color pattern bitmaps for a gradient paint and keeps each encoded result in a
 * static map shared across threads. getCachedTile builds a string key from the paint's mode and
 * both colors and looks it up under cacheLock. On a miss it calls renderTile and stores the
 * result. renderTile copies that mode's eight row bytes from the shared tileData table and paints
 * set bits in the start color and clear bits in the end color.
 */
package com.belvovio.editor.internal.pdf.content;

import java.util.HashMap;

public class BitmapTileCache
{
	public static byte[] getCachedTile(GradientPaint paint)
		throws Exception
	{
		// The key is the mode's text followed by the hex ARGB of the end color and then the start
		// color, so two paints differing only in a color get separate tiles.
		String key = cacheKey(paint);
		byte[] tile;
		synchronized (cacheLock)
		{
			tile = (byte[])cache.get(key);
		}
		// The second lookup inside the lock means that, when two threads miss on the same key at
		// once, only the first renders; the second finds the stored tile.
		if (tile == null)
		{
			synchronized (cacheLock)
			{
				tile = (byte[])cache.get(key);
				if (tile == null)
				{
					tile = renderTile(paint);
					cache.put(key, tile);
				}
			}
		}
		return tile;
	}

	private static byte[] renderTile(GradientPaint paint)
		throws Exception
	{
		byte[] tile = new byte[8];
		// Mode m selects table bytes m*8 through m*8+7, one byte per pixel row; a mode whose slice
		// runs past the table end makes arraycopy throw.
		System.arraycopy(tileData, paint.getGradientMode() * 8,
			tile, 0, tile.length);

		// Render pixel map.
		com.belvovio.editor.internal.engine.render.shapes.pdf.util.PixelBitmap bitmap =
			new com.belvovio.editor.internal.engine.render.shapes.pdf.util.PixelBitmap(8, 8);
		try
		{
			for (int y = 0; y < 8; y++)
			{
				for (int x = 0; x < 8; x++)
				{
					// Bit x of row byte y is tested with mask 0x80 >> x, so the high bit is the
					// leftmost pixel; rows are stored flipped, byte 0 landing on pixel row 7.
					// Example: row byte 0x81 gives start color at x=0 and x=7, end color
					// elsewhere.
					bitmap.setPixel(x, (7 - y), ((tile[y] & 0xff &
						(0x80 >> x)) > 0) ?
						paint.getStartColor() : paint.getEndColor());
				}
			}
			// Create memory stream.
			com.belvovio.editor.internal.engine.render.shapes.system.runtime.io.ByteArrayOutput stream =
				new com.belvovio.editor.internal.engine.render.shapes.system.runtime.io.ByteArrayOutput();
			bitmap.save(stream, 6);

			// Get image data.
			return com.belvovio.editor.internal.bytestreams.util.StreamCopier.toByteArray(
				stream, false);
		}
		finally
		{
			// Disposing in finally releases the bitmap even when painting, saving or copying
			// throws.
			if (bitmap != null)
				bitmap.dispose();
		}
	}

	private static String cacheKey(GradientPaint paint)
	{
		Integer mode = paint.getGradientMode();
		String key = com.belvovio.editor.internal.engine.render.shapes.system.runtime.StringUtil.valueOf(mode) + 
			com.belvovio.editor.internal.bytestreams.util.NumberFormatter.toHex(paint.getEndColor().toArgb()) +
			com.belvovio.editor.internal.bytestreams.util.NumberFormatter.toHex(paint.getStartColor().toArgb());
		return key;
	}

	private static final byte[] tileData =
		com.belvovio.editor.internal.engine.render.shapes.pdf.util.HatchPatterns.getPatternData();

	private static final HashMap cache = new HashMap();
	private static final Object cacheLock = new Object();
}
