/*
 * Turns hatch masks into small encoded images and caches them per pen. A table of 8-byte masks is
 * read once when the class loads. getPattern keys on the pen's width and its two colors; on a
 * miss, buildPattern paints the selected mask in the pen's start and end colors and encodes it,
 * and the bytes go into a shared map guarded by one lock.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.FontResources;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientPen;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public final class HatchPatternCache {

	private static final byte[] masks;

	static {
		// The stream is disposed in the finally block even when reading fails.
		Stream2 dataStream = FontResources.loadResource("Aspose.Resources.HatchMasks.dat");
		try {
			masks = new byte[(int) dataStream.getLength()];

			dataStream.read(masks, 0, masks.length);
		} finally {
			dataStream.dispose();
		}
	}

	/**
	 * Each mask is 8 rows of one byte, one bit per pixel.
	 */
	public static final int MASK_SIZE = 8;

	private static final AttributeMap cache = new AttributeMap();

	private static final Object lock = new Object();

	private HatchPatternCache() {
	}

	public static byte[] getPattern(GradientPen pen) {
		final String key = cacheKey(pen);
		byte[] pattern;

		synchronized (lock) {
			pattern = TypeHelper.tryCast(cache.get(key), byte[].class);
		}

		// The first locked read serves hits. On a miss the key is checked again under the lock, so
		// two threads that miss together build and store the pattern only once.
		if (pattern == null) {
			synchronized (lock) {
				pattern = TypeHelper.tryCast(cache.get(key), byte[].class);
				if (pattern == null) {
					pattern = buildPattern(pen);

					cache.put(key, pattern);
				}
			}
		}

		return pattern;
	}

	/**
	 * The 8 row bytes of the mask of a hatch style (bit 7 of a row byte is the leftmost pixel). A style
	 * past the end of the table throws.
	 */
	public static byte[] getMask(int hatchStyle) {
		byte[] mask = new byte[MASK_SIZE];
		// Style 3 copies bytes 24 to 31 of the table.
		System.arraycopy(masks, hatchStyle * MASK_SIZE, mask, 0, MASK_SIZE);
		return mask;
	}

	private static byte[] buildPattern(GradientPen pen) {
		byte[] pattern = new byte[MASK_SIZE];
		// The pen's width selects the mask entry here.
		System.arraycopy(masks, pen.getWidth() * MASK_SIZE, pattern, 0, MASK_SIZE);

		RasterImage2 srcImage = new RasterImage2(MASK_SIZE, MASK_SIZE);
		try {
			DrawingColor endColor = pen.getEndColor();
			DrawingColor startColor = pen.getStartColor();

			for (int y = 0; y < MASK_SIZE; y++) {
				for (int x = 0; x < MASK_SIZE; x++) {
					// A set bit paints the end color and a clear bit the start color, so row byte
					// 0x81 gives the end color at x 0 and x 7 and the start color between. Mask
					// row y is written to image row 7 - y, which flips the pattern vertically.
					srcImage.setPixel(x, (MASK_SIZE - 1) - y, ((pattern[y] & 0xFF) & (0x80 >> x)) > 0 ? endColor : startColor);
				}
			}

			MemoryStream2 dataStream = new MemoryStream2();
			srcImage.saveTo(dataStream, 5);

			return dataStream.toArray();
		} finally {
			srcImage.dispose();
		}
	}

	private static String cacheKey(GradientPen pen) {
		// The key is the width in decimal followed by the start and end ARGB values in hex.
		return StringUtils.format("{0}{1:X}{2:X}",
				new Object[] {
						pen.getWidth(),
						pen.getStartColor().toArgb(),
						pen.getEndColor().toArgb() });
	}
}
