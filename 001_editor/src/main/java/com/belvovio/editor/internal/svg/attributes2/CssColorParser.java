/*
 * Parses a CSS color string into a Color2 and keeps the text it came from. The static parse trims
 * the input and then tries, in order, none, rgb(...) with integer or percent channels, six-digit
 * hex, three-digit hex, and finally a name resolved by namedColor. Every form except none takes
 * its alpha from the opacity argument rather than from the text. A RuntimeException is rethrown
 * unless SvgSettings.swallowErrors is set.
 */
package com.belvovio.editor.internal.svg.attributes2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.SystemColors;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.Convert;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.NumberFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CssColorParser
{
	private Color2 color = new Color2();
	private int alpha;
	/**
	 * Holds the raw input given to parse, before trimming, and toString returns it unchanged, so
	 * parsing " red " keeps the spaces. It stays null for instances built with the constructor.
	 */
	private String sourceText;

	public final void setAlpha(int value)
	{
		alpha = value;
	}

	public final Color2 getColor()
	{
		return color.copy();
	}

	public final void setColor(Color2 value)
	{
		color = value.copy();
	}

	/**
	 * Instances built directly have a null sourceText, so their toString formats the channel
	 * values instead of echoing text.
	 */
	public CssColorParser(Color2 color)
	{
		setColor(color.copy());
		setAlpha(1);
	}

	public static CssColorParser parse(String value)
	{
		return parse(value, 1.0F);
	}

	public static CssColorParser parse(String value, float opacity)
	{
		// Because the result starts from the empty color, none and any error swallowed below both
		// return that empty color.
		CssColorParser result = new CssColorParser(Color2.getEmpty().copy());
		result.sourceText = value;

		try
		{
			if (value != null)
			{
				value = StringHelper.trim(value);
			}

			// The match on none happens after trimming and ignores case, and it returns before any
			// alpha is computed, so opacity has no effect on it.
			if ("none".equals(StringHelper.toLower(value)))
			{
				return result;
			}

			// Alpha depends only on opacity: 1.0 gives 255.0 and 0.5 gives 127.5 before
			// TypeHelper.toInt converts the value.
			int a = TypeHelper.toInt(255.0F * opacity, 13);

			// The prefix test ignores case; the parentheses are then stripped and the remainder is
			// split on commas into channel texts.
			if (StringHelper.startsWith(StringHelper.toLower(value), "rgb("))
			{
				String rgbValue = StringHelper.replace(value, "rgb(", StringHelper.EMPTY);
				if (StringHelper.endsWith(StringHelper.toLower(rgbValue), ")"))
				{
					rgbValue = StringHelper.replace(rgbValue, ")", StringHelper.EMPTY);
				}

				// Fewer than three parts makes one of the index reads below throw, and that
				// exception reaches the catch block.
				String[] rgb = StringHelper.split(rgbValue, new String[] {","}, 1);

				// A channel ending in % is scaled by 255/100 and rounded, so 100% gives 255 and
				// 20% gives 51; any other channel is converted as an integer.
				int r = !StringHelper.endsWith(rgb[0], "%") ? Convert.toInt32(rgb[0]) : TypeHelper.toInt(MathHelper.round(255.0 * Convert.toDouble(StringHelper.trimEnd(rgb[0], new char[0])) / 100.0), 14);
				int g = !StringHelper.endsWith(rgb[1], "%") ? Convert.toInt32(rgb[1]) : TypeHelper.toInt(MathHelper.round(255.0 * Convert.toDouble(StringHelper.trimEnd(rgb[1], new char[0])) / 100.0), 14);
				int b = !StringHelper.endsWith(rgb[2], "%") ? Convert.toInt32(rgb[2]) : TypeHelper.toInt(MathHelper.round(255.0 * Convert.toDouble(StringHelper.trimEnd(rgb[2], new char[0])) / 100.0), 14);

				result.setColor(Color2.fromArgb(a, r, g, b).copy());
			}
			else if (StringHelper.startsWith(StringHelper.toLower(value), "#") && value.length() == 7)
			{
				String hexValue = StringHelper.replace(value, "#", StringHelper.EMPTY);
				String[] rgb = new String[] { StringHelper.substring(hexValue, 0, 2), StringHelper.substring(hexValue, 2, 2), StringHelper.substring(hexValue, 4, 2) };
				int r = Int32.parse(rgb[0], 512);
				int g = Int32.parse(rgb[1], 512);
				int b = Int32.parse(rgb[2], 512);
				result.setColor(Color2.fromArgb(a, r, g, b).copy());
			}
			else if (StringHelper.startsWith(StringHelper.toLower(value), "#") && value.length() == 4)
			{
				String hexValue = StringHelper.replace(value, "#", StringHelper.EMPTY);
				String[] rgb = new String[] {
						StringHelper.concat(new String[] { StringHelper.substring(hexValue, 0, 1), StringHelper.substring(hexValue, 0, 1) }),
						StringHelper.concat(new String[] { StringHelper.substring(hexValue, 1, 1), StringHelper.substring(hexValue, 1, 1) }),
						StringHelper.concat(new String[] { StringHelper.substring(hexValue, 2, 1), StringHelper.substring(hexValue, 2, 1) }) };
				int r = Int32.parse(rgb[0], 512);
				int g = Int32.parse(rgb[1], 512);
				int b = Int32.parse(rgb[2], 512);
				result.setColor(Color2.fromArgb(a, r, g, b).copy());
			}
			else
			{
				Color2 colors = namedColor(value).copy();
				// Masking with 0xff keeps each channel in the range 0 to 255, and the named
				// color's own alpha is replaced by a.
				result.setColor(Color2.fromArgb(a, colors.getR() & 0xff, colors.getG() & 0xff, colors.getB() & 0xff).copy());
			}
		}
		catch (RuntimeException rex)
		{
			// Each branch calls setColor only after all of its parsing has succeeded, so a
			// swallowed error leaves the empty color in place.
			if (!SvgSettings.swallowErrors)
			{
				throw rex;
			}
		}

		return result;
	}

	@Override
	public String toString()
	{
		if (this.sourceText != null)
		{
			return this.sourceText;
		}

		return StringHelper.format("#{0}{1}{2}", new Object[] {
				NumberFormatter.format(this.getColor().getR(), "", BindingContext.getFormatProvider()),
				NumberFormatter.format(this.getColor().getG(), "", BindingContext.getFormatProvider()),
				NumberFormatter.format(this.getColor().getB(), "", BindingContext.getFormatProvider())});
	}

	/**
	 * Each name's position is the case number that namedColor switches on, from 0 for activeborder
	 * to 27 for windowtext, so inserting a name shifts every later case.
	 */
	private static final NameIndex SYSTEM_COLOR_NAMES = new NameIndex(
			"activeborder", "activecaption", "appworkspace",
			"background", "buttonface", "buttonhighlight",
			"buttonshadow", "buttontext", "captiontext", "graytext",
			"highlight", "highlighttext", "inactiveborder",
			"inactivecaption", "inactivecaptiontext",
			"infobackground", "infotext", "menu",
			"menutext", "scrollbar", "threeddarkshadow", "threedface",
			"threedhighlight", "threedlightshadow",
			"threedshadow", "window", "windowframe", "windowtext");

	// Resolves system color names; any other name is passed to Color2.fromName

	private static Color2 namedColor(String name)
	{
		// The lookup lowercases the name with the invariant culture, so ButtonFace hits index 4
		// and returns SystemColors.getButtonFace().
		switch (SYSTEM_COLOR_NAMES.indexOf(StringHelper.toLowerInvariant(name)))
		{
			case 0:
				return SystemColors.getActiveBorder();
			case 1:
				return SystemColors.getActiveCaption();
			case 2:
				return SystemColors.getAppWorkspace();
			case 3:
				return SystemColors.getBackground();
			case 4:
				return SystemColors.getButtonFace();
			case 5:
				return SystemColors.getButtonHighlight();
			case 6:
				return SystemColors.getButtonShadow();
			case 7:
				return SystemColors.getButtonText();
			case 8:
				return SystemColors.getCaptionText();
			case 9:
				return SystemColors.getGrayText();
			case 10:
				return SystemColors.getHighlight();
			case 11:
				return SystemColors.getHighlightText();
			case 12:
				return SystemColors.getInactiveBorder();
			case 13:
				return SystemColors.getInactiveCaption();
			case 14:
				return SystemColors.getInactiveCaptionText();
			case 15:
				return SystemColors.getInfoBackground();
			case 16:
				return SystemColors.getInfoText();
			case 17:
				return SystemColors.getMenu();
			case 18:
				return SystemColors.getMenuText();
			case 19:
				return SystemColors.getScrollBar();
			case 20:
				return SystemColors.getThreeDDarkShadow();
			case 21:
				return SystemColors.getThreeDFace();
			case 22:
				return SystemColors.getThreeDHighlight();
			case 23:
				return SystemColors.getThreeDLightShadow();
			case 24:
				return SystemColors.getThreeDShadow();
			case 25:
				return SystemColors.getWindow();
			case 26:
				return SystemColors.getWindowFrame();
			case 27:
				return SystemColors.getWindowText();
			default:
				break;
		}

		// Names outside the index arrive here with their original case, and Color2.fromName
		// decides how to treat them.
		return Color2.fromName(name);
	}
}
