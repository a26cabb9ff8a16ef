/*
 * Computes a text line height in points for a font, using one of three sources. It first tries a
 * preset table keyed by name and size, then a per-font factor times the font size, then the font's
 * own line spacing times 1.08 when no factor is known. Results from factors are rounded up to
 * whole pixels and converted back to points. The three maps are static, so presets, built-in
 * factors and learned factors are shared by every instance; only the font provider comes from the
 * document.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.cmap.MessageFormatter;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.c.a.w.ref.RefDouble;

import java.util.HashMap;
import java.util.Map;

final class LineHeightCalculator
{
	private Document document;
	private static Map<String, Double> fontLineFactors;
	private static Map<String, Double> sizedLineHeights;
	/**
	 * Starts empty and collects the factors measured for exact requests.
	 */
	private static Map<String, Double> lineHeightCache = new HashMap();

	LineHeightCalculator(Document document)
	{
		this.document = document;
	}

	/**
	 * When exact is false, presets and the built-in factor table are used. When it is true, only
	 * factors measured from real fonts are cached and reused.
	 */
	final double getLineHeight(FontDescriptor font, boolean exact)
	{
		String name = font.getName();
		// A leading @ is dropped for every lookup and cache key. An empty name would fail here on
		// charAt.
		if (name.charAt(0) == '@')
		{
			name = MessageFormatter.remove(name, 0, 1);
		}

		double lineHeight;
		if (!exact)
		{
			// The key is the name plus the size rounded to one decimal. A preset height is
			// returned as it is, without the pixel rounding below.
			String key = MessageFormatter.format("{0}-{1}", name, MathHelper.round(font.getSize(), 1));
			lineHeight = 0.0D;
			RefDouble presetRef = new RefDouble(lineHeight);
			boolean found;
			if ((found = ObjectHelper.tryGetValue(getSizedLineHeights(), key, presetRef)))
			{
				lineHeight = presetRef.get();
				return lineHeight;
			}
		}

		Map factors = exact ? lineHeightCache : getFontLineFactors();
		lineHeight = 0.0D;
		RefDouble factorRef = new RefDouble(lineHeight);
		boolean found;
		if ((found = ObjectHelper.tryGetValue(factors, name, factorRef)))
		{
			// For example, Arial at 10 points gives 10 × 1.244 = 12.44 points before rounding.
			lineHeight = font.getSize() * factorRef.get();
		}
		else
		{
			lineHeight = 1.08D * this.document.getFontProvider().getFont(font.getName(), (float) font.getSize(), font.getStyle()).getLineSpacingPoints();
			// The learned factor goes into whichever map was chosen, so a non-exact miss adds a
			// font to the built-in table. It is keyed by name only and reused for every later size
			// and style of that font. The font itself is requested with the original name,
			// including any @.
			ObjectHelper.putValue(factors, name, Double.valueOf(lineHeight / font.getSize()));
		}

		int pixels = (int) Math.ceil(ObjectHelper.pointToPixel(lineHeight));
		// Fonts of 9.1 points or less get one extra pixel after rounding up.
		if (font.getSize() <= 9.1D)
		{
			++pixels;
		}

		lineHeight = ObjectHelper.pixelToPoint(pixels);
		return lineHeight;
	}

	private static Map<String, Double> createFontLineFactors()
	{
		HashMap factors;
		(factors = new HashMap()).put("Calibri", 1.275D);
		factors.put("Calibri Light", 1.275D);
		factors.put("Aharoni", 1.275D);
		factors.put("Arial", 1.244D);
		factors.put("Arial Unicode MS", 1.416D);
		factors.put("Times New Roman", 1.26D);
		factors.put("Yu Mincho", 1.605D);
		factors.put("Yu Gothic Light", 1.602D);
		factors.put("Consolas", 1.253D);
		factors.put("Nirmala UI", 1.406D);
		factors.put("MS Mincho", 1.146D);
		factors.put("Helvetica", 1.244D);
		factors.put("Gotham", 1.245D);
		factors.put("Tahoma", 1.207D);
		factors.put("Georgia", 1.224D);
		factors.put("Myriad", 1.245D);
		factors.put("Verdana", 1.2153D);
		factors.put("方正仿宋_GBK", 1.455D);
		factors.put("Meiryo", 1.565D);
		factors.put("Meiryo UI", 1.334D);
		factors.put("Courier New", 1.29D);
		factors.put("Cambria Math", 7.708D);
		return factors;
	}

	private static Map<String, Double> createSizedLineHeights()
	{
		HashMap heights;
		(heights = new HashMap()).put(MessageFormatter.format("{0}-{1}", "Times New Roman", Integer.valueOf(11)), 15.0D);
		heights.put(MessageFormatter.format("{0}-{1}", "Times New Roman", Integer.valueOf(7)), 10.5D);
		heights.put(MessageFormatter.format("{0}-{1}", "Arial", Integer.valueOf(11)), 15.0D);
		heights.put(MessageFormatter.format("{0}-{1}", "Arial Unicode MS", Integer.valueOf(11)), 16.5D);
		heights.put(MessageFormatter.format("{0}-{1}", "Arial Unicode MS", Integer.valueOf(10)), 15.0D);
		heights.put(MessageFormatter.format("{0}-{1}", "MS Mincho", Integer.valueOf(11)), 13.5D);
		heights.put(MessageFormatter.format("{0}-{1}", "MS Mincho", Integer.valueOf(7)), 9.75D);
		heights.put(MessageFormatter.format("{0}-{1}", "Calibri", Integer.valueOf(12)), 15.75D);
		heights.put(MessageFormatter.format("{0}-{1}", "Calibri", Integer.valueOf(11)), 15.0D);
		heights.put(MessageFormatter.format("{0}-{1}", "Consolas", Integer.valueOf(11)), 15.0D);
		heights.put(MessageFormatter.format("{0}-{1}", "Tahoma", Integer.valueOf(11)), 14.25D);
		heights.put(MessageFormatter.format("{0}-{1}", "Tahoma", Integer.valueOf(14)), 18.0D);
		heights.put(MessageFormatter.format("{0}-{1}", "Georgia", Integer.valueOf(11)), 14.25D);
		heights.put(MessageFormatter.format("{0}-{1}", "Verdana", Integer.valueOf(11)), 14.25D);
		heights.put(MessageFormatter.format("{0}-{1}", "Verdana", Integer.valueOf(7)), 10.5D);
		heights.put(MessageFormatter.format("{0}-{1}", "Meiryo", Integer.valueOf(11)), 18.75D);
		heights.put(MessageFormatter.format("{0}-{1}", "Meiryo", Integer.valueOf(10)), 16.5D);
		heights.put(MessageFormatter.format("{0}-{1}", "Meiryo", Integer.valueOf(8)), 14.25D);
		heights.put(MessageFormatter.format("{0}-{1}", "Aharoni", Integer.valueOf(11)), 15.0D);
		return heights;
	}

	private static Map<String, Double> getFontLineFactors()
	{
		// Both tables are built lazily on first use and then kept for the life of the class.
		return fontLineFactors != null ? fontLineFactors : (fontLineFactors = createFontLineFactors());
	}

	private static Map<String, Double> getSizedLineHeights()
	{
		return sizedLineHeights != null ? sizedLineHeights : (sizedLineHeights = createSizedLineHeights());
	}
}
