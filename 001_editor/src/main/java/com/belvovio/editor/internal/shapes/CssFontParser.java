/*
 * Applies CSS font tokens to a Font and converts CSS font sizes. applyStyleTokens splits an inline
 * string on spaces and sends each token to one setter, tried in the order italic, weight, length,
 * and otherwise family name. FONT_KEYWORDS assigns each keyword a fixed index, and the switch
 * statements match on those indexes. parseFontSize and relativeSizeScale turn size numbers or
 * keywords into a size or a scale factor.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.regex.match.Pattern2;

class CssFontParser {

	/**
	 * Positions are significant: 0 to 2 are weight words, 3 to 11 numeric weights, 12 to 18 size
	 * numbers, 19 to 27 relative sizes, and 28 to 29 family keywords. Inserting or reordering
	 * entries shifts every case that follows.
	 */
	private final static StringIndexMap FONT_KEYWORDS = new StringIndexMap("bold", "bolder", "lighter", "100", "200",
			"300", "400", "500", "600", "700", "800", "900", "1", "2", "3", "4", "5", "6", "7", "xx-small", "x-small",
			"small", "medium", "large", "x-large", "xx-large", "larger", "smaller", "monospace", "inherit");

	/// <summary>
	/// Applies the space-separated inline "font:" style tokens to the font
	/// </summary>
	/// <param name="font">Font to which the style must be applied</param>
	/// <param name="inlineStyle">String that contains the inline "font:" style
	/// settings</param>
	public static void applyStyleTokens(Font font, String inlineStyle) {
		// A string with no space is skipped entirely, so a lone token such as "bold" changes
		// nothing.
		if (inlineStyle.indexOf(" ") != -1) {
			String[] styleTokens = StringHelper.split(inlineStyle, ' ');
			for (int i = 0; i < styleTokens.length; i++) {
				String token = styleTokens[i];
				if (isItalicValue(token)) {
					CssFontParser.setItalicStyle(font, token);
				} else if (isFontWeight(token)) {
					CssFontParser.setBoldStyle(font, token);
				} else if (isLengthValue(token)) {
					CssFontParser.setSizeStyle(font, token);
				} else {
					// Any token not recognized above falls through to the family setter.
					CssFontParser.setFontFamily(token, font);
				}
			}
		}
	}

	public static boolean isLengthValue(String styleToken) {
		return styleToken.endsWith("pt") || styleToken.endsWith("px") || styleToken.endsWith("in")
				|| styleToken.endsWith("%") || styleToken.endsWith("em") || isRelativeSize(styleToken);
	}

	public static boolean isItalicValue(String styleToken) {
		return "italic".equals(styleToken) || "oblique".equals(styleToken);
	}

	public static boolean isFontWeight(String styleToken) {
		switch (FONT_KEYWORDS.indexOf(styleToken)) {
		// "bold"
		case 0:
			// "bolder"
		case 1:
			// "lighter"
		case 2:
			return true;
		default:
			// indexOf gives -1 for unknown tokens, which fails this 3 to 11 range check.
			if ((3 <= FONT_KEYWORDS.indexOf(styleToken)) && (FONT_KEYWORDS.indexOf(styleToken) <= 11)) {
				return true;
			}
			return false;
		}
	}

	public static void setItalicStyle(Font font, String styleToken) {
		font.setItalic(styleToken.equals("italic") || styleToken.equals("oblique"));
	}

	public static void setBoldStyle(Font font, String styleToken) {
		if ("inherit".equals(styleToken)) {
			return;
		}

		// Any token containing "bold" counts, so "bolder" also sets bold.
		if (styleToken.indexOf("bold") != -1) {
			font.setBold(true);
		} else if ("plain".equals(styleToken)) {
			font.setBold(false);
		} else if ("normal".equals(styleToken)) {
			font.setBold(false);
		} else if (NumberUtils.isFormattedNumber(styleToken)) {

			try {
				// Numeric weights of 700 and above count as bold, so "600" gives false and "700"
				// gives true. A parse failure leaves the font non-bold.
				font.setBold(NumberFormatter2.toInt(styleToken) >= 700);
			} catch (Exception e) {
				font.setBold(false);
			}
		} else {
			font.setBold(false);
		}
	}

	public static void setSizeStyle(Font font, String styleToken) {
		double size = SizeResolver.resolve(font.getDoubleSize(), styleToken, 0);
		// A resolved size outside 1 to 409 is discarded and the font keeps its size.
		if ((size >= 1) && (size <= 409)) {
			font.setDoubleSize(size);
		}
	}

	public static double parseFontSize(String fontSize, int parentUnit) {
		double result;
		switch (parentUnit) {
		case 0:
			// With parentUnit 0, numbers above 7 are converted using the device DPI. Other values
			// go through the keyword table below, and tokens not in it default to 10.
			if (NumberFormatter2.toDouble(fontSize) > 7.0) {
				return UnitConverter.ratioToPoints(NumberFormatter2.toDouble(fontSize), UnitConverter.getDeviceDpi());
			}

			switch (FONT_KEYWORDS.indexOf(fontSize)) {
			// "1"
			case 12:
				// Evaluates to 13.5 × 10 / 18 = 7.5.
				result = 13.5 * 10.0 / 18.0;
				break;
			// "2"
			case 13:
				result = 10.0;
				break;
			// "3"
			case 14:
				result = 12.0;
				break;
			// "4"
			case 15:
				result = 13.5;
				break;
			// "5"
			case 16:
				result = 18.0;
				break;
			// "6"
			case 17:
				result = 24.0;
				break;
			// "7"
			case 18:
				result = 36.0;
				break;
			default:
				result = 10.0;
				break;
			}
			return result;

		case 1:
			// With parentUnit 1 the number is returned unchanged.
			return NumberFormatter2.toDouble(fontSize);
		default:
			return UnitConverter.ratioToPoints(NumberFormatter2.toDouble(fontSize), UnitConverter.getDeviceDpi());
		}
	}

	public static boolean isRelativeSize(String styleToken) {
		// The token is lower-cased before lookup, so "LARGE" matches here, while the weight and
		// family lookups are case-sensitive.
		switch (FONT_KEYWORDS.indexOf(styleToken.toLowerCase())) {
		// "xx-small"
		case 19:
			// "x-small"
		case 20:
			// "small"
		case 21:
			// "medium"
		case 22:
			// "large"
		case 23:
			// "x-large"
		case 24:
			// "xx-large"
		case 25:
			// "larger"
		case 26:
			// "smaller"
		case 27:
			return true;
		default:
			return false;
		}
	}

	public static double relativeSizeScale(String styleToken) {
		switch (FONT_KEYWORDS.indexOf(styleToken.toLowerCase())) {
		case 19:
			// "xx-small"
			return 0.8;
		case 20:
			// "x-small"
			return 1.0;
		case 21:
			// "small"
			return 1.2;
		case 22:
			// "medium"
			return 1.4;
		case 23:
			// "large"
			return 1.8;
		case 24:
			// "x-large"
			return 2.4;
		case 25:
			// "xx-large"
			return 3.6;
		case 26:
			// "larger"
			return 1.2;
		case 27:
			// "smaller"
			return 0.75;
		default:
			break;

		}
		// Unknown tokens scale by 1.0 and leave the size unchanged.
		return 1.0;
	}

	public static void setFontFamily(String styleToken, Font font) {
		// Checking for total inconsistency.
		// The name of the font should not be very large.
		if (!StringHelper.isNullOrEmpty(styleToken) && (styleToken.length() <= 30) && (styleToken.indexOf("(") < 0)
				&& (styleToken.indexOf(")") < 0) && (styleToken.indexOf("--") < 0)) {
			// Quotes are stripped, so "\"Arial\"" becomes Arial.
			styleToken = StringHelper.replace(styleToken, "\"", "");
			styleToken = StringHelper.replace(styleToken, "'", "");

			if (styleToken.indexOf("\n") != -1) {
				// Whitespace runs collapse to one space only when the token contains a newline.
				styleToken = new Pattern2("[\\s]+").replace(styleToken, " ");
			}

			String[] fontNames = StringHelper.split(styleToken, ',');
			if (fontNames.length > 1)
				styleToken = fontNames[0]; // always choose the first font
			// "monospace" and "inherit" leave the current font name in place.
			switch (FONT_KEYWORDS.indexOf(styleToken)) {
			// "monospace"
			case 28:
				// "inherit"
			case 29:
				break;
			default:
				font.setName(styleToken);
			}
		}
	}

}
