package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

import com.belvovio.editor.internal.pdf.content.Evaluable;
import com.belvovio.editor.internal.office.sheets.shapes.bytestreams.fonts.FontProvider;
import com.belvovio.editor.internal.office.sheets.shapes.platform.lang.FormatSource;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Measures text in pixels at the device dpi and splits text to fit cells. Results are cached per
 * key without limit. After dispose, every call that reaches a cache throws NullPointerException.
 */
class TextFitter implements FormatSource
{
	private String sourceName;
	private Font defaultFont = null;
	private int dpi = 96;
	private HashMap widthCache = new HashMap();
	private HashMap splitCache = new HashMap();

	TextFitter(Workbook workbook)
	{
		defaultFont = workbook.getWorksheets().W();
		dpi = UnitConverter.getDeviceDpi();
	}

	TextFitter(Workbook workbook, String sourceName)
	{
		this(workbook);
		this.sourceName = sourceName;
	}

	int measureStyleTextSpaced(Style s, String text) throws Exception
	{
		return measureWidthSpaced(s.o(), text);
	}

	int measureStyleText(Style s, String text) throws Exception
	{
		return measureWidth(s.o(), text);
	}

	int measureWidth(Font font, String text) throws Exception
	{
		return measureText(font, text, false);
	}

	int measureWidthSpaced(Font font, String text) throws Exception
	{
		return measureText(font, text, true);
	}

	private int measureText(Font font, String text, boolean withSpacing) throws Exception
	{
		// Null or empty text returns 0 before the cache lookup or the font fallback.
		if (text == null || text.length() == 0)
			return 0;

		int resultWidth = 0;

		FontKey key = new FontKey(font, text);
		Object obj = widthCache.get(key);
		if (obj != null)
		{
			resultWidth = (Integer)obj;
			return resultWidth;
		}

		// Zero-width characters must be removed otherwise width can't be calculated correctly.
		// '\u200B' is the zero width space utf-16 code
		// '\u200C' is the zero width non-joiner utf-16 code
		String cleanText = StringHelper.replace(
				StringHelper.replace(text, "\u200B", ""), "\u200C", "");

		if (font == null)
			font = this.defaultFont;
		FontProvider fontProvider = FontRegistry.getFontProvider();
		String fontName = font.getName();

		// When the provider lacks the glyphs, a substitute font name is resolved. The original
		// style and size are still used.
		if (!fontProvider.hasFont(font.getName(), font.o(), cleanText))
		{
			fontName = MathUtil.resolveFontName(cleanText, fontName, font.o());
		}

		Evaluable fontEvaluable = fontProvider.getEvaluable(fontName, font.o(), false);

		float width;
		if (withSpacing)
			width = fontEvaluable.measureSpaced(cleanText, (float)font.getDoubleSize());
		else
			width = fontEvaluable.measure(cleanText, (float)font.getDoubleSize());

		resultWidth = SizeResolver.resolve(dpi, width);
		widthCache.put(key, resultWidth);
		return resultWidth;
	}

	private int remainingWidth(Font font, String text, int ceWidth, int mid) throws Exception
	{
		// Pixels left after the first mid characters, minus a 4 px margin. For example, a 100 px
		// cell with a 90 px prefix leaves 6.
		return ceWidth - measureWidthSpaced(font, text.substring(0, 0 + mid)) - 4;
	}

	/**
	 * Returns {fitting part, rest}, or {text, null} when there is no split. Alignment 259 keeps
	 * the tail in the first element and the head in the second. The cached array itself is
	 * returned, so callers share it.
	 */
	String[] splitTextToWidth(Font font, String text, int cellWidth, int textAlignment) throws Exception
	{
		FontKey key = new FontKey(font, text, cellWidth, textAlignment);

		Object obj = splitCache.get(key);
		if (obj != null)
			return (String[]) obj;

		int textWidth;
		int mid = 0;

		int tmpWidth = measureWidthSpaced(font, text);
		// the width of the text doesn't fill the column.
		if (tmpWidth < cellWidth)
		{
			mid = -1;
		}
		else
		{
			// the width of the text exactly fill the column.
			if (tmpWidth == cellWidth)
			{
				mid = 0;
			}
			else
			{
				// the width of the text is longer than the width of column.
				textWidth = tmpWidth;

				int textLength = text.length();
				
				// calculate initial value for the split index.
				float avgCharWidth = textWidth / (float) textLength;
				// For texts over 1600 px, the width of "A" replaces the average as the estimate.
				if (textWidth > 1600)
				{
					avgCharWidth = measureWidthSpaced(font, "A");
				}

				// For example, 300 px over 30 characters gives 10 px per character, so a 120 px
				// cell starts at mid = 12.
				mid = (int) (cellWidth / avgCharWidth);
				if (mid > textLength)
				{
					mid = textLength;
				}

				// determine number of characters fit to the cellwidth.
				int remaining = remainingWidth(font, text, cellWidth, mid);

				// adjust inital value
				if (Math.abs(remaining) > avgCharWidth)
				{
					// The growth loop ends within the text length, because in this branch the
					// whole text is wider than cellWidth.
					if (remaining > 0)
					{
						while (remaining > 0)
						{
							mid++;
							remaining = remainingWidth(font, text, cellWidth, mid);
						}
						if (remaining <= 0)
						{
							mid--;
						}
					}
					else
					{
						while (remaining < 0)
						{
							mid--;
							remaining = remainingWidth(font, text, cellWidth, mid);
						}
					}
				}
			}
		}
		String[] pair = null;

		// mid values of -1 (fits), 0 (exact fit) or the full length give {text, null}.
		if (mid > 0 && mid < text.length())
		{
			// place the cell pointer to the end of the text.
			if (textAlignment == 259)
			{
				// For example, length 20 with mid 12 gives mid 8, then {text[8..], text[0..8]}.
				mid = text.length() - mid;
				pair = new String[] { text.substring(mid), text.substring(0, 0 + mid) };
			}
			else
			{
				pair = new String[] { text.substring(0, 0 + mid), text.substring(mid) };
			}
		}
		else
		{
			pair = new String[] { text, null };
		}

		splitCache.put(key, pair);
		return pair;
	}

	/**
	 * Splits the long text to 3 parts, where the middle part is intended to be centered in cell 
	 *            while allowing to overlap on left and right cell till the free space in those cells
	 *            runs out. Returns x[0] : text to be drawn in the cell to the left
	 *            		   x[1] : centered text
	 *                     x[2] : text to be drawn in the cell to the right
	 */
	String[] splitTextAtMiddle(Font font, String text, int rightMarginPx, int columnWidth, int firstOverlappingCE) throws Exception
	{
		// Packs the widths into one int, so column 64, margin 3 and overlap 20 give 6450.
		// Alignment 1802 keeps these entries apart from splitTextToWidth keys.
		FontKey key = new FontKey(font, text, columnWidth * 100 + rightMarginPx * 10 + firstOverlappingCE, 1802);

		Object obj = splitCache.get(key);
		if (obj != null)
			return (String[]) obj;
		String rightCE = null;
		String centeredText = null;
		String leftCE = null;
		String[] leftSplitResult = null;
		String[] rightSplitResult = null;

		int textWidth = measureWidthSpaced(font, text);
		int minWidth = Math.min(columnWidth, firstOverlappingCE);
		// the width of the text doesn't fill the column.
		if (textWidth < rightMarginPx + minWidth * 2)
		{
			String[] result =  new String[] { null, text, null };
			splitCache.put(key, result);
			return result;
		}

		// The pivot starts at half the characters and walks forward, then backward, while the
		// prefix width gets closer to half the text width. Zero-width characters are skipped.
		double targetTextPivot = textWidth / 2d;

		String prefix = text.substring(0, 0 + text.length() / 2);
		int prefixWidth = measureWidthSpaced(font, prefix);
		int workedWidth = prefixWidth;
		int actualPivot = prefixWidth;

		double pivotAdjustment = text.length() / 2;

		double workedDistance = Math.abs(targetTextPivot - actualPivot);

		for (int i = text.length() / 2 + 1; i < text.length(); i++)
		{
			if (isZeroWidth(text.charAt(i)))
				continue;
			int width = measureWidthSpaced(font, Character.toString(text.charAt(i)));
			actualPivot += width;
			double distance = Math.abs(actualPivot - targetTextPivot);
			if (distance >= workedDistance)
			{
				break;
			}
			pivotAdjustment = i;
			workedDistance = distance;
			workedWidth = actualPivot;
		}
		// the backward search starts again from the width of the first half
		actualPivot = prefixWidth;
		for (int i = (int)pivotAdjustment - 1; i >= 0; i--)
		{
			if (isZeroWidth(text.charAt(i)))
				continue;
			int width = measureWidthSpaced(font, Character.toString(text.charAt(i)));
			actualPivot -= width;
			double distance = Math.abs(actualPivot - targetTextPivot);
			if (distance >= workedDistance)
			{
				break;
			}
			pivotAdjustment = i;
			workedDistance = distance;
			workedWidth = actualPivot;
		}
		prefix = text.substring(0, 0 + (int) pivotAdjustment);
		String suffix = text.substring((int) (pivotAdjustment));

		//re-calculate width available for text to the left
		int restTextWidth = textWidth - workedWidth * 2;
		int leftCEWidth = columnWidth - restTextWidth;
		int rightCEWidth = firstOverlappingCE;
		// An overlap of -1 means there is no right cell, and the suffix is appended to the
		// centered text whole.
		if (firstOverlappingCE != -1)
			rightCEWidth = firstOverlappingCE + restTextWidth;

		leftCEWidth = Math.max(leftCEWidth, 0);

		// Alignment 259 keeps the part nearest the center in the centered text and lets the head
		// spill left.
		leftSplitResult = (StringHelper.isEmpty(prefix)) ? null : splitTextToWidth(font, prefix,
				leftCEWidth + rightMarginPx / 2, 259);

		if (rightCEWidth != -1 && !StringHelper.isEmpty(suffix))
		{
			rightSplitResult = splitTextToWidth(font, suffix, rightCEWidth + rightMarginPx / 2,
					257);
		}
		if (leftSplitResult != null)
		{
			centeredText = leftSplitResult[0];
			leftCE = leftSplitResult[1];
		}
		if (rightSplitResult != null)
		{
			centeredText += rightSplitResult[0];
			rightCE = rightSplitResult[1];
		}
		if (rightCEWidth == -1)
			centeredText += suffix;

		String[] result = new String[3];
		result[0] = leftCE;
		result[1] = centeredText;
		result[2] = rightCE;
		splitCache.put(key, result);
		return result;
	}

	private boolean isZeroWidth(char ch)
	{
		return ch == '\u200B' || ch == '\u200C';
	}

	int indentWidth(Style s) throws Exception
	{
		if (s.getIndentLevel() == 0)
			return 0;

		// The indent is the width of "O" times the level, so 3 levels at 8 px give 24.
		return measureStyleTextSpaced(s, "O") * s.getIndentLevel();
	}

	/**
	 * Gets the average size of a number, plus a couple of pixels.
	 * 
	 * @param font
	 * @return the width of one digit in pixels 
	 * @throws Exception
	 */
	float digitWidth(Font font) throws Exception
	{
		// Averages the glyphs '0'..'9', halves the result and adds 1. For example, a total of 70
		// gives 7, then 3.5, then 4.5.
		float avg = 0;
		
		FontProvider fontProvider = FontRegistry.getFontProvider();
		Evaluable fontEvaluable = fontProvider.getEvaluable(font.getName(), font.o(), false);

		for (int c = '0'; c < '9' + 1; ++c)
			avg += fontEvaluable.glyphWidth(c, (float)font.getDoubleSize());
		avg /= 10;
		avg /= 4;
		avg *= 2;
		avg += 1;

		return avg;
	}

	int pointsToPixels(double points)
	{
		// There are 72 points per inch, so 12 pt at 96 dpi gives 16 px. The result is truncated
		// toward zero.
		return (int) (points * dpi / 72);
	}

	double pixelsToPoints(int pixels)
	{
		return pixels * 72.0 / dpi;
	}

	@Override
	public void dispose()
	{
		splitCache = null;
		widthCache = null;
	}
}
