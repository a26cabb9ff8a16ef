/*
 * Turns a hatch brush into an encoded 8x8 image of its pattern, drawn in the brush's foreground
 * and background colors. Results are cached process-wide in a table keyed by hatch style and both
 * colors. The bit patterns come from a byte table read from a bundled resource at class
 * initialization, 8 bytes per style.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontEnvironment;
import com.belvovio.editor.internal.c.a.i.internal.compression3.RasterImage2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class HatchMasks {
	private static final Hashtable2 cache = new Hashtable2();
	private static final Object lock = new Object();
	private static final byte[] masks;
	public static final int SIZE = 8;

	private HatchMasks() {
	}

	/**
	 * Checks the cache under the lock, then on a miss checks again inside a second locked block
	 * before creating, so two threads asking for one key do not both store it. Callers receive the
	 * cached array itself.
	 */
	public static byte[] getMask(HatchBrush2 brush) {
		String key = buildCacheKey(brush);
		byte[] mask;
		synchronized (lock) {
			mask = TypeHelper.cast(cache.lookup(key), byte[].class);
		}

		if (mask == null) {
			synchronized (lock) {
				mask = TypeHelper.cast(cache.lookup(key), byte[].class);
				if (mask == null) {
					mask = createMask(brush);
					cache.set(key, mask);
				}
			}
		}

		return mask;
	}

	private static byte[] createMask(HatchBrush2 brush) {
		byte[] mask = new byte[8];
		// The style number picks its 8-byte slice of the table, e.g. style 3 copies bytes 24 to
		// 31.
		System.arraycopy(masks, brush.getHatchStyle() * 8, mask, 0, 8);
		RasterImage2 bmp = new RasterImage2(8, 8);

		try {
			Color2 color = brush.getForegroundColor();
			Color2 bkColor = brush.getBackgroundColor();

			// Each mask byte is one row, most significant bit first; rows are drawn bottom-up.
			for (int y = 0; y < 8; ++y) {
				for (int x = 0; x < 8; ++x) {
					int bit = mask[y] & 255;
					// For x=0 the test bit is 128, the row's high bit, and for x=7 it is 1; row y
					// is written to image row 7-y.
					bmp.setPixel(x, 7 - y, (128 >> x & bit) > 0 ? color : bkColor);
				}
			}

			MemoryStream ms = new MemoryStream();
			bmp.saveToStream(ms, 5);
			byte[] result = StreamUtil2.toByteArray(ms);
			return result;
		} finally {
			// Disposed after encoding, even if encoding fails; the returned bytes come from the
			// stream, not the bitmap.
			bmp.dispose();
		}
	}

	private static String buildCacheKey(HatchBrush2 brush) {
		// The style is written in decimal and both ARGB colors in hexadecimal, so brushes that
		// differ only in color get separate entries.
		return StringHelper.format("{0}{1:X}{2:X}", new Object[] { brush.getHatchStyle(), brush.getBackgroundColor().toArgb(), brush.getForegroundColor().toArgb() });
	}

	static {
		// The table is loaded once when the class initializes; its size is the resource's length.
		Stream source = FontEnvironment.loadResource("Aspose.Resources.HatchMasks.dat");

		try {
			masks = new byte[(int) source.getLength()];
			source.read(masks, 0, masks.length);
		} finally {
			source.dispose();
		}

	}
}
