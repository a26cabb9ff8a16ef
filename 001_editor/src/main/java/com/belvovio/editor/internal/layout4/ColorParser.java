/*
 * Converts between color strings and ColorValue2 values. parseColor matches the whole string
 * against one pattern whose alternatives cover scheme colors such as "fill darken(127)", keywords
 * and named colors, and hex forms with or without '#', then builds the value from whichever groups
 * captured text. formatColor goes the other way, trying the scheme form first, then a color name,
 * then short or long hex. parseRgbColor and parseShadeOffset handle "rgb(r,g,b)" and "darken(n)"
 * or "lighten(n)" text on their own.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.MatchCollection;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ColorParser {
	/**
	 * The six alternatives each hold one of the groups parseColor reads, so only one of them can
	 * capture text; group 2 is the whole scheme form, with 3 the mode word, 4 the operation and 5
	 * the number.
	 */
	private static RegexPattern colorPattern = new RegexPattern(
			"^((([a-z]+) ([a-z]+)\\((\\d+)\\))|([0-9a-f]{6})|(([a-z]+).*)|(#([0-9a-f]{6}).*)|(#([0-9a-f]{3}).*)|(#[0-9a-f]))$", 
			66);
    private static RegexPattern rgbPattern = new RegexPattern("(rgb\\(|,)(\\b[\\d]+)", 66);
    private static RegexPattern shadePattern = new RegexPattern("(darken\\(|lighten\\()(\\b[\\d]+)",
            66);
    private static final KeywordTable colorModeNames;

	static ColorValue2 parseColor(String colorName) {
		RegexMatch m = colorPattern.match(colorName);
		
		// <mode> <operation>(<value>), e.g. "fill darken(127)"
		String schemedColor = m.getGroups().get(2).getValue();

		// named color (or special color, such as 'this')
		String named = m.getGroups().get(8).getValue();

		// six hex digits without '#'
		String compressedColor = m.getGroups().get(6).getValue();

		// "#RRGGBB"
		String rrrrrr = m.getGroups().get(10).getValue();

		// "#RGB"
		String rgb = m.getGroups().get(12).getValue();
		
		// '#' followed by a single hex digit
		String short_rgb = m.getGroups().get(13).getValue();
		
		int type;
		int colorMode;
		int shade;

		if (StringUtils.isNotEmpty(schemedColor)) {
			// schemedColor
			switch (colorModeNames.indexOf(m.getGroups().get(3).getValue())) {
				case 0: type = 240; break;
				case 1: type = 241; break;
				case 2: type = 242; break;
				case 3: type = 243; break;
				default: throw new IllegalStateException(unknownColorMessage(colorName));
			}

			switch (colorModeNames.indexOf(m.getGroups().get(4).getValue())) {
				case 4: colorMode = 1; break;
				case 5: colorMode = 2; break;
				case 6: colorMode = 3; break;
				default: throw new IllegalStateException(unknownColorMessage(colorName));
			}
			
			// For example, "line lighten(40)" gives type 242, colorMode 2 and shade 40.
			shade = NumberFormatter.parseInt(m.getGroups().get(5).getValue());
			return new ColorValue2(239, type, colorMode, shade);

		} else if (StringUtils.isNotEmpty(named)) {
			// "this" maps to the empty color, and formatColor writes any empty value back as
			// "this"; all other words go to NamedColors.
			if ("window".equals(named)) return ColorValue2.WINDOW;
			else if ("windowText".equals(named)) return ColorValue2.WINDOW_TEXT;
			else if ("this".equals(named)) return ColorValue2.EMPTY;
			else return NamedColors.parseColor(named);
		
		} else if (StringUtils.isNotEmpty(compressedColor)) {
			// Bare and '#'-prefixed six-digit forms both reach RtfValueHelper as just the six hex
			// digits; the pattern drops any characters after "#RRGGBB".
			return RtfValueHelper.parseColor(compressedColor);
		
		} else if (StringUtils.isNotEmpty(rrrrrr)) {
			return RtfValueHelper.parseColor(rrrrrr);
			
		} else if (StringUtils.isNotEmpty(rgb)) {
			// Each of the three digits is doubled, e.g. "#abc" becomes "aabbcc".
			StringBuilder sb = new StringBuilder(6);
			for (int i = 0; i < rgb.length(); i++) {
				char c = rgb.charAt(i);
				sb.append(c);
				sb.append(c);
			}
			return RtfValueHelper.parseColor(sb.toString());
		
		} else if (StringUtils.isNotEmpty(short_rgb)) {
			StringBuilder sb = new StringBuilder(6);
			// A lone digit fills only the last byte, e.g. "#5" becomes "000055"; charAt(1) skips
			// the '#' that the group still contains.
			MapUtil.append(sb, "0000");
			sb.append(short_rgb.charAt(1));
			sb.append(short_rgb.charAt(1));
			return RtfValueHelper.parseColor(sb.toString());

		} else {
			throw new IllegalStateException(unknownColorMessage(colorName));
		}
	}

	static String toColorString(ColorValue2 colorValue) {
		return formatColor(colorValue, true, false);
	}

	static String formatColor(ColorValue2 colorValue, boolean compact, boolean expressGround) {
		if (colorValue.isEmpty()) return "this";
		// Scheme values turn back into text: red 240-243 picks the mode word, green 1-3 the
		// operation and blue the number, so 240, 1 and 127 give "fill darken(127)". Unknown codes
		// return null rather than throwing.
		if (colorValue.getAlpha() == 239) {
			StringBuilder sb = new StringBuilder();
			if (colorValue.getRed() >= 240) {
				switch (colorValue.getRed()) {
					case 240:
						MapUtil.append(sb, "fill ");
						break;
					case 241:
						MapUtil.append(sb, "lineOrFill ");
						break;
					case 242:
						MapUtil.append(sb, "line ");
						break;
					case 243:
						MapUtil.append(sb, "shadow ");
						break;
					default:
						return null;
				}

				switch (colorValue.getGreen()) {
					case 1:
						MapUtil.append(sb, "darken");
						break;
					case 2:
						MapUtil.append(sb, "lighten");
						break;
					case 3:
						MapUtil.append(sb, "add");
						break;
					default:
						return null;
				}

				MapUtil.appendFormat(sb, "({0})", new Object[]{Integer.valueOf(colorValue.getBlue())});
			} else {
				// Below 240 only red 17 is recognized, and it is written as "window".
				switch (colorValue.getRed()) {
					case 17:
						MapUtil.append(sb, "window");
						break;
					default:
						return null;
				}
			}

			return sb.toString();
		}

		// An empty name from NamedColors means there is no named match, so hex formatting follows.
		String colorName = NamedColors.colorName(colorValue);
		if (!"".equals(colorName)) return colorName;

		// The short form needs full opacity and both hex digits of every channel equal, e.g. 0xAA:
		// 170 / 16 = 10 = 170 % 16, so #AABBCC shortens to three digits, while 0xAB (10 vs 11)
		// keeps all six.
		if (compact && colorValue.getAlpha() == 255 && isDoubledHex(colorValue.getRed()) && isDoubledHex(
				colorValue.getGreen()) && isDoubledHex(colorValue.getBlue())) {
			return StringFormatter.format("#{0}{1}{2}", NumberFormatter.toHexDigit(colorValue.getRed() % 16),
					NumberFormatter.toHexDigit(colorValue.getGreen() % 16), NumberFormatter.toHexDigit(
							colorValue.getBlue() % 16));
		} else {
			String color = StringFormatter.format("#{0}{1}{2}", NumberFormatter.toHexByte(colorValue.getRed()), NumberFormatter.toHexByte(colorValue.getGreen()), NumberFormatter.toHexByte(colorValue.getBlue()));
			// expressGround only changes the letter case of the six-digit form.
			return expressGround ? color.toUpperCase() : color;
		}
	}

	static ColorValue2 parseRgbColor(String value) {
		MatchCollection mc = rgbPattern.matchAll(value);
		// "rgb(10,20,30)" yields three matches, ("rgb(", "10"), (",", "20") and (",", "30"); any
		// other match count, or a first match without "rgb(", returns null.
		if (mc.getCount() != 3 || !mc.get(0).getGroups().get(1).getValue().contains("rgb")) {
			return null;
		}
		return ColorValue2.fromRgb(Integer.parseInt(mc.get(0).getGroups().get(2).getValue()), Integer.parseInt(
				mc.get(1).getGroups().get(2).getValue()), Integer.parseInt(mc.get(2).getGroups().get(2).getValue()));
	}

	static int parseShadeOffset(String value) {
		RegexMatch mc = shadePattern.match(value);
        // "lighten(20)" gives 20, "darken(20)" gives -20, and text with neither prefix gives 0.
        if (StringFormatter.startsWith(mc.getGroups().get(1).getValue(), "lighten", StringComparison2.INVARIANT_CULTURE))
            return Integer.parseInt(mc.getGroups().get(2).getValue());
        if (StringFormatter.startsWith(mc.getGroups().get(1).getValue(), "darken", StringComparison2.INVARIANT_CULTURE))
            return -Integer.parseInt(mc.getGroups().get(2).getValue());

        return 0;
	}

	private static String unknownColorMessage(String colorName) {
		return StringFormatter.format("Unknown color type encountered during WordML import - {0}.", colorName);
	}

    private static boolean isDoubledHex(int c)
    {
        return c / 16 == c % 16;
    }

	static {
		// Indices 0-3 are the mode words and 4-6 the operations; parseColor's switch cases depend
		// on this order, so reordering the table changes the type codes it produces.
		colorModeNames = new KeywordTable("fill", "lineOrFill", "line", "shadow", "darken", "lighten", "add");
	}
}
