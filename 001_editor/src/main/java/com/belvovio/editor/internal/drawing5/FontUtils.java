package com.belvovio.editor.internal.drawing5;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontSelector;
import com.belvovio.editor.internal.c.a.s.internal.fontsources.DefaultFontSource;
import com.belvovio.editor.internal.c.a.s.internal.fontsources.FontSource2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.awt.font.TransformAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class FontUtils
{

	/**
	 * Applies tight tracking and a slight horizontal scale to bold SimSun, and extra tracking for some
	 * character sets when the format is not generic typographic.
	 * @param font
	 * @param format
	 * @param charSet
	 * @return the adjusted font, or the given one when nothing applies
	 */
	public static EditorFont applyCjkSpacing(EditorFont font, StringFormat2 format, int charSet)
	{
		String fontName = font.getFamilyName();
		EditorFont f = font;
		Map<TextAttribute,Object> attribs = new HashMap<>();
		// style bit 1 is the bold flag
		if (fontName.equalsIgnoreCase("SimSun") && (font.getStyle() & 1) != 0)
		{
			// All four bold SimSun branches set tight tracking and a horizontal scale. Only
			// charset 0 with a generic typographic format uses 0.99214 instead of 0.99216. At
			// 0.99216, a 1000-unit advance shrinks to about 992.2.
			if (charSet == 0 && (format == null || !format.isGenericTypographic()))
			{
				attribs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
				attribs.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix2.unwrap(
						new Matrix2((float)0.99216f, 0, 0, 1, 0, 0))));
				f = EditorFont.deriveFont2(font, attribs);
			}
			else if (charSet == 0 && format != null && format.isGenericTypographic())
			{
				attribs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
				attribs.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix2.unwrap(
						new Matrix2((float)0.99214f, 0, 0, 1, 0, 0))));
				f = EditorFont.deriveFont2(font, attribs);
			}
			else if (charSet == 4 && (format == null || !format.isGenericTypographic()))
			{
				attribs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
				attribs.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix2.unwrap(
						new Matrix2((float)0.99216f, 0, 0, 1, 0, 0))));
				f = EditorFont.deriveFont2(font, attribs);
			}
			else
			{
				attribs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
				attribs.put(TextAttribute.TRANSFORM, new TransformAttribute(Matrix2.unwrap(
						new Matrix2((float)0.99216f, 0, 0, 1, 0, 0))));
				f = EditorFont.deriveFont2(font, attribs);
			}
		}
		else if ((format == null || !format.isGenericTypographic()) && (charSet == 4 || charSet ==
				2 || charSet == 3))
		{
			// Tracking is a fraction of the point size, so 0.014 adds about 0.17 pt per character
			// at 12 pt.
			Float spacing = .014f;
			attribs.put(TextAttribute.TRACKING, spacing);
			f = EditorFont.deriveFont2(font, attribs);
		}
		// The same instance is returned when no rule applies.
		return f;
	}

	public static Map applyStyleFlags(Map attribs, int flags, boolean createCopy)
	{
		// Without createCopy, the caller's map is modified and returned.
		Map result = attribs;
		if (createCopy)
		{
			result = new Hashtable(attribs.size());
			java.util.Iterator it = attribs.keySet().iterator();
			Object key;
			Object val;
			while (it.hasNext())
			{
				key = it.next();
				val = attribs.get(key);
				// Null values are skipped because Hashtable rejects them.
				if (val != null)
				{
					result.put(key, val);
				}
			}
		}
		// flag bits: 1 bold, 2 italic, 4 underline, 8 strikeout
		if ((flags & 1) == 1)
		{
			// Weight and posture are always written, so a cleared flag resets them. Underline and
			// strikethrough are removed instead.
			result.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		}
		else
		{
			result.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
		}

		if ((flags & 2) == 2)
		{
			result.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		}
		else
		{
			result.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		}
		if ((flags & 4) == 4)
		{
			result.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		}
		else
		{
			result.remove(TextAttribute.UNDERLINE);
		}
		if ((flags & 8) == 8)
		{
			result.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		}
		else
		{
			result.remove(TextAttribute.STRIKETHROUGH);
		}

		return result;
	}

	public static java.awt.Font createFont(String faceName, float height, FontSource2 fontSources)
	{
		java.awt.Font fnt = null;
		// A null result falls through to the default source. Only the first match is used.
		java.awt.Font[] fonts = fontSources.getCatalog().getFonts(faceName);
		if (fonts != null)
		{
			fnt = fonts[0];
		}
		if (fnt == null)
		{
			// faceName is replaced, so deriveSizedFont also receives the fallback name.
			faceName = FontSelector.getFont(1).getFamilyName();
			fonts = new DefaultFontSource().getCatalog().getFonts(faceName);
			// This keeps the last font found.
			for(java.awt.Font f : fonts)
			{
				fnt = f;
			}
		}
		// One-element arrays act as out parameters, and only f[0] is read back. Style 0 gives
		// regular weight and posture with no underline or strikethrough.
		int[] outUnit = new int[1];
		outUnit[0] = 3;
		byte[] outGdiCharSet = new byte[1];
		outGdiCharSet[0] = 1;
		boolean[] outGdiVerticalFont = new boolean[1];
		outGdiVerticalFont[0] = false;
		Map<TextAttribute, Object>[] ntxtattrs = new Map[1];
		ntxtattrs[0] = null;
		float[] wdth = new float[1];
		wdth[0] = height;
		Font[] f = new Font[1];
		f[0] = null;
		String[] ffn = new String[1];
		ffn[0] = faceName;
		// This throws ArgumentException when height is NaN, infinite or not positive.
		deriveSizedFont(faceName, fnt, height, 0, 3, (byte) 1,
				false, outUnit, outGdiCharSet, outGdiVerticalFont,
				ntxtattrs, wdth, f, ffn);
		return f[0];
	}

	/// <summary>
	/// This is an internal helper method for creating scaled instances of Java AWT Font objects.
	/// </summary>
	/// <param name="familyName">The font family.</param>
	/// <param name="f">A font object from which the derived instance has to be created.</param>
	/// <param name="emSize">The size of a derived font, in the given unit.</param>
	/// <param name="style">The style flags for a font.</param>
	/// <param name="unit">The unit of emSize.</param>
	/// <param name="gdicharset">A byte specifying the character set.</param>
	/// <param name="gdiVerticalFont">A boolean vertical font flag.</param>
	/// <param name="result_unit">An int out receiving the unit.</param>
	/// <param name="result_gdicharset">A byte out receiving the character set.</param>
	/// <param name="result_gdiVerticalFont">A boolean out receiving the vertical font flag.</param>
	/// <param name="result_ntxtattrs">A map out receiving the text attributes with which
	/// this scaled font was created.</param>
	/// <param name="result_wdth">A float out receiving the size of the font.</param>
	/// <param name="result_f">A Font out receiving the derived font.</param>
	/// <param name="result_ffn">A string out receiving the name of the derived font.</param>
	private static void deriveSizedFont(String familyName, java.awt.Font f, float emSize, int style, int unit, byte gdicharset, boolean gdiVerticalFont,
			int[] result_unit, byte[] result_gdicharset, boolean[] result_gdiVerticalFont,
			Map[] result_ntxtattrs, float[] result_wdth, Font[] result_f, String[] result_ffn)
	{

		// Bad sizes are rejected before any output is written.
		if (Float.isNaN(emSize) || Float.isInfinite(emSize) || emSize <= 0)
		{
			throw new ArgumentException("Parameter 'emSize' is invalid");
		}

		// unit 1 is the display unit
		if (unit == 1)
		{
			throw new ArgumentException("Parameter 'unit' cannot be Graphics.Display");
		}

		result_unit[0] = unit;
		result_gdicharset[0] = gdicharset;
		result_gdiVerticalFont[0] = gdiVerticalFont;

		result_ntxtattrs[0] = new HashMap<>();


		result_ntxtattrs[0].put(TextAttribute.FAMILY, familyName);
		result_ntxtattrs[0].put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		result_ntxtattrs[0].put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);

		result_wdth[0] = emSize;
		double newSize = (double) result_wdth[0];
		// The value stored under TextAttribute.SIZE is in unit 2. Other units are converted first.
		if (result_unit[0] != 2) {
			newSize = GraphicsHelper.convertDouble(result_unit[0],
					2, result_wdth[0]);
		}
		result_ntxtattrs[0].put(TextAttribute.SIZE, new Float(newSize));
		// The style is applied in place, so it lands in the same map kept in result_ntxtattrs.
		applyStyleFlags(result_ntxtattrs[0], style, false);
		result_f[0] = f.deriveFont(result_ntxtattrs[0]);
		// String.matches reads familyName as a regular expression, and the whole family name must
		// match.
		if (!result_f[0].getFamily().matches(familyName))
		{

			// FAMILY is dropped so the derived font keeps the family of f.
			result_ntxtattrs[0].remove(TextAttribute.FAMILY);
			result_f[0] = f.deriveFont((float)newSize).deriveFont(result_ntxtattrs[0]);
		}
		result_ffn[0] = result_f[0].getName();
	}

	/**
	 * Scales the font to match the specified page and page scale units.
	 */
	public static EditorFont scaleFont(RenderContext2 context, EditorFont font)
	{
		// The returned font always takes context.getOriginX() as its unit.
		double emSize = 0.0;
		if (GraphicsHelper.isValidUnit(font.getUnit()))
		{
			if (GraphicsHelper.isValidUnit(context.getOriginX()))
			{
				emSize = font.getEmSize();
			}
			else
			{
				// The size is scaled by getScale() over GraphicsHelper.getScaleY(). Equal values
				// leave it unchanged.
				emSize = font.getEmSize() * (context.getScale() / GraphicsHelper.getScaleY());
			}
		}
		else
		{
			float pageScale = context.getThickness();
			if (context.getOriginX() == 1)
			{
				// Unit 1 ignores the page scale.
				pageScale = 1.0F;
			}

			// Example: em size 12, page scale 2 and getScale() equal to getScaleY() give 6 before
			// unit conversion.
			float size = (font.getEmSize() / pageScale) * (context.getScale() / GraphicsHelper.getScaleY());
			emSize = GraphicsHelper.convertDouble(font.getUnit(), context.getOriginX(), size);
		}


		return EditorFont.withEmSizeAndUnit(font, (float)emSize, context.getOriginX());
	}

	/**
	 * Get the expected space width for the given font. Mono-spaced and other fonts use
	 * different formulas.
	 * 
	 * @param context
	 * @param f
	 * @return
	 */
	public static float[] getSpaceWidth(RenderContext2 context, EditorFont f)
	{
		if (context == null)
		{
			// Without a context, the width is 0.
			return new float[] { 0.0f };
		}
		FontMetrics fontMetrics = RenderContext2.getGraphicsOf(context).getFontMetrics(EditorFont.unwrap(f));
		float w = fontMetrics.charWidth(' ');
		if (!FontUtils.hasUniformDigitWidth(context, f))
		{
			// Example: space width 3 and em size 10 give 3 * 13.5 = 40.5. A uniform font with
			// width 6 gives 6 * 6.5 = 39.
			return new float[] { w * (9.5f + 0.4f * f.getEmSize()) };
		}
		else
		{
			return new float[] { w * (5.5f + 0.1f * f.getEmSize()) };
		}
	}

	/**
	 * Detects if the font has mono-spaced typeface by calling 'measureUniformWidth' method.
	 *
	 * @param f
	 *
	 * @return
	 */
	public static boolean hasUniformDigitWidth(RenderContext2 context, EditorFont f)
	{
		float uniformWidth = FontUtils.measureUniformWidth(context, f);
		// -1 marks mismatched widths. An all-zero measurement returns 0 and counts as uniform.
		return uniformWidth != -1.0f;
	}

	/**
	 * Measure width of various characters.
	 * If all measured widths are the same, return the width. Otherwise return -1.
	 *
	 * @param f
	 *
	 * @return
	 */
	private static float measureUniformWidth(RenderContext2 context, EditorFont f)
	{
		FontMetrics fontMetrics = RenderContext2.getGraphicsOf(context).getFontMetrics(EditorFont.unwrap(f));

		int[] widths = fontMetrics.getWidths();
		// getWidths covers the first 256 characters. These control-character indices are probed
		// only when the array has more than 8 entries.
		int[] i = widths.length > 8 ?
				new int[]{0, 1, 2, 5, 8}
				: new int[]{};
		char[] chars = new char[]{' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@'};
		int result = 0;
		for (int j : i)
		{
			// Zero widths are ignored, and the first nonzero width becomes the reference.
			if (result == 0 && widths[j] != 0)
			{
				result = widths[j];
			}

			if (result != 0 && widths[j] != result)
			{
				return -1;
			}
		}
		if (result == 0)
		{
			result = fontMetrics.charWidth(chars[0]);
		}
		for (char c : chars)
		{
			int w = fontMetrics.charWidth(c);
			if (result == 0 && w != 0)
			{
				result = w;
			}

			if (result != 0 && w != result)
			{
				return -1;
			}
		}

		return result;
	}

	private static Boolean matchesJavaVersion(String version)
	{
		try
		{
			// A SecurityException or other failure yields null, which isCalibriAffected treats as
			// unreadable.
			return version.equalsIgnoreCase(System.getProperty("java.version"));
		}
		catch (java.lang.Exception e)
		{
			return null;
		}
	}

	
	/**
	 * Returns true for a 'Calibri' font when the running Java version is one of the listed ones,
	 * or when the Java version could not be read.
	 * 
	 * @param f
	 * @return
	 */
	public static boolean isCalibriAffected(EditorFont f)
	{
		if (!"Calibri".equalsIgnoreCase(f.getFamilyName()))
			return false;
		
		Boolean cv = matchesJavaVersion("1.6.0_45");
		Boolean dv = matchesJavaVersion("1.7.0_21");
		
		// Both calls read the same property and so fail together. In that case the font counts as
		// affected.
		return (cv == null && dv == null) || (cv != null && cv ) || (dv != null && dv );
	}
	
	public static String trimTrailingWhitespace(String txt)
	{
		// Null and empty strings are returned unchanged. A string without trailing whitespace
		// returns the same instance.
		if (txt == null || txt.length() == 0)
		{
			return txt;
		}
		int len = txt.length();
		int st = len;
		// Only space, tab, CR and LF are trimmed. "ab \n" gives "ab", and all-whitespace input
		// gives "".
		while (0 < len--)
		{
			char v = txt.charAt(len);
			if ((v != ' ') && (v != '\t') && (v != '\r') && (v != '\n'))
			{
				if (st == txt.length())
				{
					return txt;
				}
				else
				{
					return txt.substring(0, st);
				}
			}
			// st is the cut point: the leftmost trailing whitespace index seen so far.
			st = len;
		}
		return "";
	}
}
