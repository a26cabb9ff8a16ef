package com.belvovio.editor.internal.pdf.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.GlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.SourceStream;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.AdvanceTable;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CffUtils;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram3;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.OpenTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Width lookups and unit conversions for embedded font programs.
 */
public class FontUtils
{
	private static final Logger logger = DebugUtil.createLogger(FontUtils.class.getName());

	/**
	 * Scale numerator for get font per-glyph metrics
	 */

	public static final int SCALE = 1000;

	/**
	 * Compares two values with tolerance 0.9
	 * 
	 * @param a
	 *            - double to compare (already scaled)
	 * @param b
	 *            - double to compare
	 * @return true if the values are near
	 */
	public static boolean approxEquals(double a, double b)
	{
		// The values are in thousandths, so a tolerance of 0.9 allows less than one unit of
		// difference.
		return DoubleUtil.approxEquals(a, b, 0.9);
	}

	/**
	 * Compares two values with tolerance 0.961 if the first is greater, else 0.9
	 * 
	 * @param a
	 *            - double to compare (already scaled)
	 * @param b
	 *            - double to compare
	 * @return true if the values are near
	 */
	public static boolean approxEqualsWide(double a, double b)
	{
		// The tolerance is asymmetric: a may exceed b by up to 0.961 but may fall below it by only
		// 0.9.
		return a > b ? DoubleUtil.approxEquals(a, b, 0.961) : DoubleUtil.approxEquals(a, b, 0.9);
	}

	/**
	 * Requires: glyph is a LongValue.
	 * 
	 * @param font
	 *            - investigated font program
	 * @param glyph
	 *            - glyph to get width
	 * @return width in font units, or -1 for unsupported fonts
	 */
	public static double getGlyphWidth(FontProgram font, GlyphKey glyph)
	{
		LongValue value = TypeHelper.tryCast(glyph, LongValue.class);
		if (value == null)
		{
			// Any glyph key other than LongValue is rejected with an exception.
			throw new SystemException2(StringUtil.format("Incorrect glyph passed for glyph width checking at font '{0}'", new Object[]{font.getName()}));
		}
		// The first matching program type decides how the width is read.
		if (TypeHelper.isInstance(font, EditableFont.class))
		{
			return getGlyphWidthAt(TypeHelper.tryCast(font, EditableFont.class), (int) value.getValue());
		}
		else if (TypeHelper.isInstance(font, OpenTypeFont.class))
		{
			return getCharWidth(TypeHelper.tryCast(font, OpenTypeFont.class), (int) value.getValue());
		}
		else if (TypeHelper.isInstance(font, FontProgram3.class))
		{
			return getWidthFromGlyph(TypeHelper.tryCast(font, FontProgram3.class), glyph);
		}
		else
		{
			// -1 is the sentinel for unsupported programs. Callers test for it with a tolerance of
			// 0.1.
			return -1;
		}

	}

	/**
	 * @param font
	 * @param gid
	 *            gid to find width
	 * @return advance width of the glyph
	 */
	public static double getCharWidth(OpenTypeFont font, int gid)
	{
		double width;
		if (font.isCff())
		{
			// Programs with CFF outlines take the width from the CFF data instead of the advance
			// table.
			return CffUtils.getCharWidth(font, gid);
		}

		width = font.getAdvance(gid).getWidth();

		return width;
	}

	public static double getGlyphWidthAt(EditableFont font, int cid)
	{
		return font.getContext().getWidth(new LongValue(cid));
	}

	private static double getWidthFromGlyph(FontProgram3 font, GlyphKey ok)
	{
		return font.getContext().getWidth(ok);
	}

	/**
	 * Gets advance measurement scaled to 1000 units
	 * 
	 * @param font
	 * @param gid
	 * @return
	 */
	public static double getScaledWidth(OpenTypeFont font, long gid)
	{
		double result = getCharWidth(font, (int) gid);

		// The -1 sentinel is returned unscaled, so callers can still recognise it.
		if (!DoubleUtil.approxEquals(result,-1 , 0.1))
		{
			result *= SCALE;
			result /= getUnitsPerEm(font, font.getGlyphMap().getGlyph(gid))&0xFFFFFFFFL;
		}

		return result;
	}

	private static long getUnitsPerEm(FontProgram font, GlyphKey glyph)
	{
		if (TypeHelper.isInstance(font, OpenTypeFont.class))
		{
			return TypeHelper.round((1.0 / TypeHelper.tryCast(font.getContext(), AdvanceTable.class).getAdvance(glyph).getValue()), 14);
		}
		else
		{
			return font.getContext().getScaleExponent();
		}
	}

	/**
	 * Scale font units to 0.001 norm units
	 * 
	 * @param metric
	 *            - metric to scale
	 * @param font
	 *            - investigated font program
	 * @return 1/1000's of a unit of text space
	 */
	public static double toThousandths(double metric, FontProgram font)
	{
		// fromThousandths is the inverse of this conversion, so a round trip returns the original
		// metric.
		return metric * SCALE / TypeHelper.pow(font.getContext().getScaleExponent(), 10);
	}

	public static double fromThousandths(double metric, FontProgram font)
	{
		return metric * TypeHelper.pow(font.getContext().getScaleExponent(), 10) / SCALE;
	}

	/**
	 * Fills zero width entries of the string's characters with widths from the font program
	 * 
	 * @param stringToWrite
	 */
	public static void setStringWidths(FontEncoding baseFont, String stringToWrite)
	{
		// Only characters in [FirstChar, LastChar] have a width slot. For FirstChar 32, 'A' (65)
		// uses slot 33.
		for (int w = 0; w < stringToWrite.length(); w++)
		{
			char intGlyph = stringToWrite.charAt(w);
			if (!isInRange(baseFont, intGlyph))
			{
				continue;
			}
			int pos = intGlyph - baseFont.getFirstChar();
			// Only zero widths are filled. Widths that are already non-zero are kept.
			if (DoubleUtil.approxEquals(((PdfObject) baseFont.getWidths().get_Item(pos)).getNumber().getWidth(), 0.0, 0.1))
			{
				LongValue gid = TypeHelper.tryCast(baseFont.getFont().getGlyphMap().getGlyph(intGlyph), LongValue.class);
				// skip glyphs that are missing or point to .notdef
				if (gid == null || LongValue.areEqual(gid, LongValue.getZero()))
				{
					continue;
				}
				double glyphWidth = getGlyphWidth(baseFont.getFont(), gid);
				glyphWidth = FontUtils.toThousandths(glyphWidth, baseFont.getFont());
				((PdfObject) baseFont.getWidths().get_Item(pos)).getNumber().setWidth(glyphWidth);
			}
		}
	}

	/**
	 * Checks whether the program is an editable CFF font
	 * 
	 * @param prog
	 */

	public static boolean isOpenTypeCff(FontProgram prog)
	{
		if (prog == null)
		{
			return false;
		}

		if (!TypeHelper.isInstance(prog, EditableFont.class))
		{
			return false;
		}
		return CffUtils.isCffFont(TypeHelper.tryCast(prog, EditableFont.class));
	}

	/**
	 * ownerType[0] reports the source: 0 for FontFile, 1 for FontFile2, 2 for FontFile3, and 5 for
	 * none. The first file present wins in that order.
	 */
	public static ContentStream getFontFileAndType(DocumentHost dict, byte[] ownerType)
	{
		// 5: no font file
		ownerType[0] = 5;
		if (dict == null)
		{
			return null;
		}
		GlyphMap map = dict.getGlyphMap();
		if (map == null)
		{
			return null;
		}
		ContentStream data = map.getFontFile();
		if (data != null)
		{
			ownerType[0] = 0;
			return data;
		}
		data = map.getFontFile2();
		if (data != null)
		{
			ownerType[0] = 1;
			return data;
		}
		data = map.getFontFile3();
		if (data != null)
		{
			ownerType[0] = 2;
		}

		return data;
	}

	/**
	 * This uses the same FontFile, FontFile2, FontFile3 precedence as getFontFileAndType but
	 * reports no type.
	 */
	public static ContentStream selectFontFile(DocumentHost dict, GlyphMap map)
	{
		if (dict == null || map == null)
		{
			return null;
		}

		ContentStream data = map.getFontFile();
		if (data != null)
		{
			return data;
		}
		data = map.getFontFile2();
		if (data != null)
		{
			return data;
		}
		data = map.getFontFile3();

		return data;
	}

	public static boolean isInRange(FontEncoding baseFont, long c)
	{
		// Both bounds are inclusive.
		return TypeHelper.round(c, 10) >= baseFont.getFirstChar() && TypeHelper.round(c, 10) <= baseFont.getLastChar();
	}

	/**
	 * 
	 * Gets the default character width of a font, or 0 if it is not present.
	 * @return Font's default character width.
	 */
	public static double getDefaultWidth(DocumentHost parent)
	{
		double result = 0;

		// A missing glyph map or missing default width both give 0.
		if (parent.getGlyphMap() == null)
		{
			return 0;
		}
		GlyphProperty prop = parent.getGlyphMap().getDefaultWidth();
		if (prop == null)
		{
			return 0;
		}

		result = Convert2.toDouble(Double.valueOf(prop.getNumber().getWidth()));

		return result;
	}

	public static FontProgram loadFont(ContentStream data, byte state)
	{
		// only font files of type 1 (FontFile2) are loaded
		if (state != 1)
		{
			return null;
		}

		FontProgram fp = null;
		try
		{
			fp = FontProgram.load(FontContext.create(new SourceStream(data.getData()), FontFormat.TTF));
		}
		catch (RuntimeException ex)
		{
			logger.log(Level.INFO, "Exception occur", ex);
		}
		return fp;
	}

	public static FontProgram loadFontCached(ContentStream data, byte subType, FontProgramCache cache)
	{
		if (subType != 1)
		{
			return null;
		}

		try
		{
			FontContext context = FontContext.create(new SourceStream(data.getData()), FontFormat.TTF);
			FontProgram[] outParams = {null};
			// tryGet puts any cached program into outParams[0]. On a miss, the program is loaded
			// and stored.
			boolean created = !cache.tryGet(context, outParams);
			FontProgram fp = outParams[0];
			if (created)
			{
				fp = FontProgram.load(context);
				cache.put(context, fp);
			}
			return fp;
		}
		catch (RuntimeException ex)
		{
			// Failures are not logged or cached, so the next call tries again.
			return null;
		}
	}
}
