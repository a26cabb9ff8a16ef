/*
 * Turns a brush's hatch style and two colours into an encoded 8x8 tile image and caches the
 * result. The mask table is read once at class initialisation. createMask takes the eight bytes
 * for the style given by the brush's wrap mode, paints one pixel per bit and encodes the tile.
 * getMask keys the cache with buildCacheKey, builds a tile only on a miss, and touches the shared
 * dictionary only while holding lock.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.brushes.HatchStyle;
import com.belvovio.editor.internal.drawing6.GradientBrush2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;
import com.belvovio.editor.internal.c.a.s.internal.streams.ResourceLoader;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class HatchBrushCache
{
	/**
	 * Entries are only added here, never removed, so the cache grows with each distinct style and
	 * colour combination.
	 */
	private static final Dictionary<String, byte[]> cache = new Dictionary<String, byte[]>();
	private static final byte[] maskResource;
	private static final Object lock = new Object();

	static
	{
		SeekableStream stream = ResourceLoader.loadResource("/Aspose/Foundation/Resources/HatchMasks.dat");
		try
		{
			// The array is sized from the stream length and filled by one read, and the stream is
			// disposed even if reading throws.
			maskResource = new byte[(int)stream.getLength()];
			stream.read(maskResource, 0, maskResource.length);
		}
		finally
		{
			if (stream != null)
			{
				stream.dispose();
			}
		}
	}

	public static byte[] getMask(GradientBrush2 brush)
	{
		String key = buildCacheKey(brush);
		byte[] v = null;
		byte[][] ref = new byte[][] { v };
		synchronized(lock)
		{
			cache.tryGetValue(key, ref);
		}
		v = ref[0];
		// The miss is checked again under the lock, so a thread that lost the race reuses the tile
		// another thread already stored.
		if(v == null)
		{
			synchronized(lock)
			{
				ref = new byte[][] { v };
				boolean found = cache.tryGetValue(key, ref);
				v = ref[0];
				if(!found)
				{
					v = createMask(brush);
					cache.set_Item(key, v);
				}
			}
		}
		return v;
	}

	private static byte[] createMask(GradientBrush2 brush)
	{
		int size = 8;
		byte[] maskBytes = new byte[size];
		// 8 bytes per hatch style, one bit per pixel
		ArrayHelper2.copy(ArrayHelper2.wrap(maskResource), brush.getWrapMode() * size, ArrayHelper2.wrap(maskBytes), 0, size);
		RasterImage2 tile = new RasterImage2(size, size);
		try
		{
			for(int y = 0; y < size; y++)
			{
				for(int x = 0; x < size; x++)
				{
					// Bit 7 of each row byte is x = 0, and set bits get the end colour. Row y
					// lands at size - 1 - y, so 0x80 in byte 0 marks only pixel (0, 7).
					tile.setPixel(x, size - 1 - y, (((maskBytes[y] & 255) & (128 >> x)) > 0) ? brush.getEndColor() : brush.getStartColor());
				}
			}
			MemoryStream2 tileStream = new MemoryStream2();
			tile.save(tileStream, 5);
			return ArgumentGuard.toByteArray(tileStream);
		}
		finally
		{
			if (tile != null)
			{
				tile.dispose();
			}
		}
	}

	private static String buildCacheKey(GradientBrush2 brush)
	{
		return StringHelper.format("{0}{1:X}{2:X}", new Object[] { EnumFormatter.getName(HatchStyle.class, brush.getWrapMode()), brush.getStartColor().toArgb(), brush.getEndColor().toArgb() });
	}
}
