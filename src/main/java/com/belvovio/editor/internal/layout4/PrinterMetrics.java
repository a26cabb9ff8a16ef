/*
 * Measures fonts through a native printer service and turns the printer's device units into
 * points. The constructor starts the service under a class-wide lock and loads a map from font
 * name to pitch-and-family byte; if start-up throws, the class-wide available flag is cleared, and
 * later metric requests then fail. PrinterFontMetrics objects hand their width queries back to the
 * owning PrinterMetrics. That object keeps one CharWidthCache per font name, size, style and
 * kerning combination. Cached widths are read without the lock, while every native call runs
 * inside it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.cmap.FontMetricsProvider;
import com.belvovio.editor.internal.cmap.NativePrinterService;
import com.belvovio.editor.internal.common.compat.dotnet.internal.logging.ErrorLogger;
import com.belvovio.editor.internal.support.internal.CodePointIterator;
import com.belvovio.editor.internal.support.internal.EdgeList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PrinterMetrics {
	public class PrinterFontMetrics implements FontMetricsProvider {
		PrinterFontMetrics(PrinterMetrics metrics, String fontName, int fontStyle, float ascent, float descent, float lineSpacing, boolean kerning) {
			this.metrics = metrics;
			this.fontName = fontName;
			this.fontStyle = fontStyle;
			this.setAscentPoints(ascent);
			this.setDescentPoints(descent);
			// Raw ascent and descent receive the same values as the adjusted ones, so both pairs
			// match when first built.
			this.setLineSpacingPoints(lineSpacing);

			this.setAscentRawPoints(ascent);
			this.setDescentRawPoints(descent);
			this.kerning = kerning;
		}

		@Override
		public float getCharWidthPoints(int ch, float size) {
			return this.metrics.getCharWidth(ch, this.fontName, size, this.fontStyle, this.kerning);
		}

		@Override
		public float getRawCharWidthPoints(int ch, float size) {
			// No separate raw measurement exists; raw and adjusted widths are the same value.
			return this.getCharWidthPoints(ch, size);
		}

		@Override
		public float getTextWidthPoints(String text, float size) {
			return this.metrics.getTextWidth(text, this.fontName, size, this.fontStyle, this.kerning);
		}

		private final PrinterMetrics metrics;
		private final String fontName;
		private final int fontStyle;
		private final boolean kerning;
		private float ascentPoints;

		@Override
		public float getAscentPoints() {
			return this.ascentPoints;
		}

		public void setAscentPoints(float value) {
			this.ascentPoints = value;
		}

		private float descentPoints;

		@Override
		public float getDescentPoints() {
			return this.descentPoints;
		}

		public void setDescentPoints(float value) {
			this.descentPoints = value;
		}

		private float ascentRawPoints;

		@Override
		public float getAscentRawPoints() {
			return this.ascentRawPoints;
		}

		public void setAscentRawPoints(float value) {
			this.ascentRawPoints = value;
		}

		private float descentRawPoints;

		@Override
		public float getDescentRawPoints() {
			return this.descentRawPoints;
		}

		public void setDescentRawPoints(float value) {
			this.descentRawPoints = value;
		}

		private float lineSpacingPoints;

		@Override
		public float getLineSpacingPoints() {
			return this.lineSpacingPoints;
		}

		public void setLineSpacingPoints(float value) {
			this.lineSpacingPoints = value;
		}
	}

	/**
	 * One lock for all instances, so native printer calls are serialized even across separate
	 * PrinterMetrics objects.
	 */
	private static final Object lock = new Object();

	private float getCharWidth(int ch, String fontName, float fontSize, int fontStyle, boolean kerning) {
		PrinterMetrics.CharWidthCache cache = this.getCacheEntry(fontName, fontSize, fontStyle, kerning);
		return measureCharWidth(ch, cache, kerning);
	}

	private float getTextWidth(String text, String fontName, float fontSize, int fontStyle, boolean kerning) {
		PrinterMetrics.CharWidthCache cache = this.getCacheEntry(fontName, fontSize, fontStyle, kerning);
		return measureText(text, cache);
	}

	private final Map<PrinterMetrics.FontKey, PrinterMetrics.CharWidthCache> metricsCache;
	private final Map<String, Byte> fontPitchAndFamily;

	private int dpiY = 96;
	private NativePrinterService printerService;

	/**
	 * The flag is static, so the most recent constructor decides availability for every instance.
	 */
	private static volatile boolean available;

	// Converts printer device units to points (72 per inch).
	private float toPoints(double pixels) {
		// For example, with dpiY 600 a width of 300 device units gives 300 / 600 * 72 = 36 points.
		// dpiY stays at 96 if start-up fails before the printer reports its resolution.
		return (float) (pixels / this.dpiY * 72.0);
	}

	private void initializeService() {
		try {
			this.printerService = new NativePrinterService();
			available = this.printerService.isServiceAvailable();
			this.dpiY = this.printerService.getDpiY();
		} catch (Throwable e) {
			// The service is set to null here, and getFontsPitchAndFamily then returns null;
			// hasFont and getFontFamily accept that null map.
			available = false;
			this.printerService = null;
			ErrorLogger.logError(e.toString(), e);
		}
	}

	private boolean hasFont(String fontName) {
		return this.fontPitchAndFamily != null && this.fontPitchAndFamily.containsKey(fontName);
	}

	PrinterMetrics() {
		this.metricsCache = new ConcurrentHashMap<PrinterMetrics.FontKey, PrinterMetrics.CharWidthCache>();

		synchronized (lock) {
			initializeService();
			this.fontPitchAndFamily = this.getFontsPitchAndFamily();
		}
	}

	static boolean isAvailable() {
		return available;
	}

	final boolean isFontAvailable(String fontName) {
		// True only when the service started and the font appears in the pitch-and-family map
		// loaded at construction.
		if (available && hasFont(fontName)) {
			return true;
		}
		return false;
	}

	final PrinterMetrics.PrinterFontMetrics getFontMetrics(String fontName, float fontSize, int fontStyle, boolean kerning) {
		if (!available) {
			throw new IllegalStateException("No Windows printer is available.");
		}

		double[] fontParams = null;

		synchronized (lock) {
			// Expects at least three values, ascent, descent and line spacing, in device units;
			// they are converted below.
			fontParams = this.printerService.getPrinterFontMetrics(fontName, fontSize, fontStyle, this.getFontFamily(fontName), kerning);
		}

		float ascent = this.toPoints((float) fontParams[0]);
		float descent = this.toPoints((float) fontParams[1]);
		float lineSpacing = this.toPoints((float) fontParams[2]);
		return new PrinterMetrics.PrinterFontMetrics(this, fontName, fontStyle, ascent, descent, lineSpacing, kerning);
	}

	public final float getDpi() {
		return this.dpiY;
	}

	private PrinterMetrics.CharWidthCache getCacheEntry(String fontName, float fontSize, int fontStyle, boolean kerning) {
		PrinterMetrics.FontKey key = new PrinterMetrics.FontKey(fontName, fontSize, fontStyle, kerning);
		PrinterMetrics.CharWidthCache cache = metricsCache.get(key);

		// An entry is created on the first request for a combination and kept in the map
		// afterwards.
		if (cache == null) {
			cache = new PrinterMetrics.CharWidthCache(key);
			metricsCache.put(key, cache);
		}

		return cache;
	}

	private byte getFontFamily(String fontName) {
		if (hasFont(fontName)) {
			return this.fontPitchAndFamily.get(fontName);
		} else {
			// Fonts missing from the map are sent to the printer with family byte 0.
			return 0;
		}
	}

	final class FontKey {
		FontKey(String fontName, float fontSize, int fontStyle, boolean kerning) {
			this.fontName = fontName;
			this.fontSize = fontSize;
			this.fontStyle = fontStyle;
			this.kerning = kerning;
		}

		private final String fontName;
		private final float fontSize;
		private final int fontStyle;
		private final boolean kerning;

		@Override
		public final int hashCode() {
			// For example, size 12 adds 12 * 32771 = 393252 to the XOR. The hash mixes all four
			// fields that equals compares, so keys that are equal have the same hash.
			return this.fontName.hashCode() ^ (int) (this.fontSize * 32771F) ^ this.fontStyle ^ Boolean.hashCode(this.kerning);
		}

		@Override
		public final boolean equals(Object o) {
			if (!(o instanceof PrinterMetrics.FontKey)) {
				return false;
			}

			PrinterMetrics.FontKey other = (PrinterMetrics.FontKey) o;
			return other.fontSize == this.fontSize && other.fontStyle == this.fontStyle && this.fontName.equals(other.fontName) && other.kerning == this.kerning;
		}
	}

	// Caches widths of the printable ASCII characters (32..126).
	final class CharWidthCache {
		CharWidthCache(PrinterMetrics.FontKey key) {
			this.key = key;
		}

		private final PrinterMetrics.FontKey key;
		/**
		 * One slot per character from 32 to 126. A zero slot means not yet measured, so a
		 * character whose measured width is 0 is queried again each time.
		 */
		private int charWidths[] = new int[95];

		final int getCachedWidth(int ch) {
			if (ch >= 32 && ch <= 126) {
				return this.charWidths[ch - 32];
			}

			// Characters outside the range always read as 0 and putCachedWidth ignores them, so
			// they are measured by the printer on every call.
			return 0;
		}

		final void putCachedWidth(int ch, int width) {
			if (32 <= ch && ch <= 126) {
				this.charWidths[ch - 32] = width;
			}
		}
	}

	private float measureCharWidth(int ch, PrinterMetrics.CharWidthCache cache, boolean kerning) {
		int chWidth = cache.getCachedWidth(ch);
		// A cached width is returned without taking the lock; only a miss leads to a native call.
		if (chWidth > 0) {
			return this.toPoints(chWidth);
		}

		synchronized (lock) {
			chWidth = this.printerService.getCharWidthPoints(ch, cache.key.fontName, cache.key.fontSize, cache.key.fontStyle, this.getFontFamily(cache.key.fontName), kerning);
			cache.putCachedWidth(ch, chWidth);
		}
		return this.toPoints(chWidth);
	}

	private float measureText(String text, PrinterMetrics.CharWidthCache cache) {
		// Accumulates device units and converts once at the end. For example, two cached
		// characters of 50 and 60 units at dpiY 600 give 110 units, which is 13.2 points.
		int width = 0;
		CodePointIterator it = new CodePointIterator(text);
		while (it.hasNext()) {
			int nextWidth = cache.getCachedWidth(it.nextCodePoint());
			if (nextWidth == 0) {
				// At the first uncached code point, the rest of the text from the iterator's
				// offset goes to measureRun and the loop stops. measureRun returns device units,
				// not points.
				width += this.measureRun(text.substring(it.getOffset()), cache);
				break;
			}
			width += nextWidth;
		}
		return this.toPoints(width);
	}

	// Measures the remaining text, querying the printer only for widths that are not cached.
	private float measureRun(String str, PrinterMetrics.CharWidthCache cache) {
		int total = 0;
		synchronized (lock) {
			EdgeList remaining = new EdgeList();
			CodePointIterator it = new CodePointIterator(str);

			while (it.hasNext()) {
				int ch = it.nextCodePoint();
				int w = cache.getCachedWidth(ch);
				if (w == 0) {
					// Each uncached code point is kept, repeats included, so every occurrence is
					// added to the total.
					remaining.add(ch);
				} else {
					total += w;
				}
			}
			// One miss uses the single-character call; more than one uses a single batch call for
			// all of them.
			if (remaining.getCount() == 1) {
				int ch = remaining.get(0);
				int w = this.printerService.getCharWidthPoints(ch, cache.key.fontName, cache.key.fontSize, cache.key.fontStyle, this.getFontFamily(cache.key.fontName), cache.key.kerning);
				cache.putCachedWidth(ch, w);
				total += w;
			} else if (remaining.getCount() > 1) {
				int[] chars = remaining.toArray();
				int[] widths = this.printerService.getCharWidthsPoints(chars, cache.key.fontName, cache.key.fontSize, cache.key.fontStyle, this.getFontFamily(cache.key.fontName), cache.key.kerning);

				// The batch result is matched to the input by index, so it must have exactly one
				// width for each character sent.
				if (chars.length != widths.length) {
					throw new IllegalStateException("Cannot happen");
				}

				for (int i = 0; i < chars.length; i++) {
					int ch = chars[i];
					int w = widths[i];
					cache.putCachedWidth(ch, w);
					total += w;
				}
			}
			return total;
		}
	}

	private Map<String, Byte> getFontsPitchAndFamily() {
		if (!available) {
			return null;
		}

		return this.printerService.loadFontPitchAndFamily();
	}
}
