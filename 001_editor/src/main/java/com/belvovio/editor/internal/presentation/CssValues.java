/*
 * Parses and formats the attribute strings of a markup format: lengths with in, pt, cm or mm
 * suffixes converted to points, percentages, booleans as bytes, hex colours, integer lists,
 * vertical alignment, angles and durations like PnYnMnDTnHnMnS. It also writes such values back as
 * strings. Most decimal parsing and printing goes through the culture held by
 * XmlLocale.BindingContext, so changing that culture changes which strings are accepted and
 * produced. A second group of helpers scans a sequence of NamedObject entries by name and returns,
 * collects, or adds their elements to a list or dictionary. The methods are static and keep no
 * state, and many parse methods return a caller-supplied default or NaN on null or empty input.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.TextElementBase;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics.SystemColorHelper;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

/**
 * Static helpers only, with no instance state. Lengths travel as points in doubles, and signed
 * lengths use the sign to tell negated lengths from positive percentages; see parseSignedLengthOr
 * and formatCssLength.
 */
class CssValues {
	/**
	 * Parses four length strings to points via parseLength and builds the rectangle from them in
	 * argument order. Blank inputs become NaN, and only X and Y are then reset to 0, so the third
	 * and fourth values may stay NaN.
	 */
	public static com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 parseRect(String left, String top, String right, String bottom) {
		com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 rect = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2((float) parseLength(left), (float) parseLength(top), (float) parseLength(right), (float) parseLength(bottom));
		if (com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(rect.getX())) {
			rect.setX(0.0f);
		}
		if (com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(rect.getY())) {
			rect.setY(0.0f);
		}
		return rect;
	}

	/**
	 * Returns the element of the first entry whose name equals name, cast to T; later matches are
	 * ignored. The iterator is disposed in finally, whether a match returns early or the scan
	 * ends. If nothing matches, the result is whatever TypeHelper.createDefaultRaw gives for cls.
	 * Throws ArgumentNullException for a null or empty name or a null sequence.
	 */
	public static <T extends com.belvovio.editor.internal.markup.elements.TextElementBase>  T findNamedObject(Class<T> cls, String name, IGenericEnumerable<com.belvovio.editor.internal.markup.elements.NamedObject> namedObjects) {
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(name)) {
			throw new ArgumentNullException("name");
		}
		if (namedObjects == null) {
			throw new ArgumentNullException("namedObjects");
		}
		Iterator iterator = namedObjects.iterator();
		try {
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.markup.elements.NamedObject item = (com.belvovio.editor.internal.markup.elements.NamedObject) iterator.next();
				if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.areEqual(item.getName(), name)) {
					return (T) item.getElement();
				}
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return (T) TypeHelper.createDefaultRaw(cls);
	}

	/**
	 * Same lookup, but when it yields null the factory creates an entry for name and that entry's
	 * element is returned instead. The factory must not be null in that case.
	 */
	public static <T extends com.belvovio.editor.internal.markup.elements.TextElementBase>  T findNamedObject(Class<T> cls, String name, IGenericEnumerable<com.belvovio.editor.internal.markup.elements.NamedObject> namedObjects, com.belvovio.editor.internal.markup.elements.NamedObject.NamedObjectFactory factory) {
		TextElementBase item = findNamedObject(cls, name, namedObjects);
		if (item == null) {
			item = factory.create(name).getElement();
		}
		return (T) item;
	}

	/**
	 * Writes four integers into element 0 of each out array. All four are zeroed first, so null or
	 * empty input leaves zeros. The input is split on single spaces and needs at least four parts;
	 * extra parts are ignored, and each part goes through HexParser.toInt32.
	 */
	public static void parseIntQuad(String input, int[] left, int[] top, int[] right, int[] bottom) {
		bottom[0] = 0;
		right[0] = 0;
		top[0] = 0;
		left[0] = 0;
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(input)) {
			return;
		}
		String[] parts = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.split(input, ' ');
		left[0] = HexParser.toInt32(parts[0]);
		top[0] = HexParser.toInt32(parts[1]);
		right[0] = HexParser.toInt32(parts[2]);
		bottom[0] = HexParser.toInt32(parts[3]);
	}

	/**
	 * Pair version of parseIntQuad: both outputs are zeroed, then the first two space-separated
	 * parts go to Int32.tryParse, which writes into the arrays directly. The input needs at least
	 * two parts.
	 */
	public static void parseIntPair(String input, int[] left, int[] right) {
		right[0] = 0;
		left[0] = 0;
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(input)) {
			return;
		}
		String[] parts = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.split(input, ' ');
		Int32.tryParse(parts[0], left);
		Int32.tryParse(parts[1], right);
	}

	/**
	 * Splits on spaces and commas and groups the parts two at a time, so "1,2 3,4" yields [1,2]
	 * and [3,4]. An odd number of parts leaves the last one without a partner, and indexing past
	 * the end fails. Null or empty input gives an empty list.
	 */
	public static List<int[]> parsePairs(String input) {
		List<int[]> pairs = new List<int[]>();
		if (!com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(input)) {
			String[] parts = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.splitAny(input, ' ', ',');
			for (int i = 0; i < parts.length; i += 2) {
				int[] pair = new int[2];
				pair[0] = HexParser.toInt32(parts[i]);
				pair[1] = HexParser.toInt32(parts[i + 1]);
				pairs.addItem(pair);
			}
		}
		return pairs;
	}

	/**
	 * Like findNamedObject, but keeps every matching element in sequence order and returns them as
	 * an array; no match gives an empty array. It uses the same argument checks and iterator
	 * disposal.
	 */
	public static <T extends com.belvovio.editor.internal.markup.elements.TextElementBase> Object[] collectNamedObjects(String name, IGenericEnumerable<com.belvovio.editor.internal.markup.elements.NamedObject> namedObjects) {
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(name)) {
			throw new ArgumentNullException("name");
		}
		if (namedObjects == null) {
			throw new ArgumentNullException("namedObjects");
		}
		List<Object> result = new List<Object>();
		Iterator iterator = namedObjects.iterator();
		try {
			while (iterator.hasNext()) {
				com.belvovio.editor.internal.markup.elements.NamedObject item = (com.belvovio.editor.internal.markup.elements.NamedObject) iterator.next();
				if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.areEqual(item.getName(), name)) {
					result.addItem(item.getElement());
				}
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return result.toArray(new Object[0]);
	}

	/**
	 * True when '%' appears anywhere in the text; null or empty is false.
	 */
	public static boolean hasPercent(String input) {
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(input)) {
			return false;
		}
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOf(input, "%") > -1;
	}

	public static boolean hasText(String input) {
		return !com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(input);
	}

	/**
	 * Compared with != against NamedIndex.empty(), so this tests reference identity, not equality.
	 */
	public static boolean isNotDefault(NamedIndex input) {
		return input != com.belvovio.editor.internal.presentation.NamedIndex.empty();
	}

	/**
	 * Calls parseIntOr with a default of 100, so a blank or non-percent string reads as 100.
	 */
	public static int parseInt(String input) {
		return parseIntOr(input, 100);
	}

	/**
	 * Only inputs containing '%' are parsed. The '%' signs are removed, the rest is parsed as a
	 * double with the binding culture and then converted to int. Anything else, including a plain
	 * number or an unparseable percent, returns defaultValue. For example, "50%" gives 50, while
	 * "50" gives the default.
	 */
	public static int parseIntOr(String input, int defaultValue) {
		if (hasText(input)) {
			if (hasPercent(input)) {
				String trimmed = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(input, "%", "");
				double[] parsed = { 0.0 };
				boolean success = DoubleUtils.tryParse(trimmed, 511, com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture(), parsed);
				double result = parsed[0];
				if (success) {
					return TypeHelper.toInt(Double.valueOf(result), 14);
				}
			}
		}
		return defaultValue;
	}

	/**
	 * Returns -1 for null or empty input; otherwise returns 1 or 0 as parseBooleanAsByte decides.
	 */
	public static byte parseByte(String input) {
		return parseBooleanAsByte(input, (byte) -1);
	}

	/**
	 * Only the exact, case-sensitive strings "false", "0" and "f" give 0. Any other non-empty
	 * text, such as "False" or "no", gives 1.
	 */
	public static byte parseBooleanAsByte(String input, byte defaultValue) {
		if (!hasText(input)) {
			return defaultValue;
		}
		byte result = 1;
		if ("false".equals(input) || "0".equals(input) || "f".equals(input)) {
			result = 0;
		}
		return result;
	}

	/**
	 * NaN marks a missing value; parseRect relies on this to detect blank coordinates.
	 */
	public static double parseLength(String input) {
		return parseLengthOr(input, Double.NaN);
	}

	/**
	 * Picks a unit by suffix: "in" first, then "pt", and anything else is treated as centimetres,
	 * including a bare number. A suffix is only recognised at an index greater than 0, so the
	 * number must come before it. For example, "2in" gives 2 × 72.028 = 144.06 points, and "1.5"
	 * gives 1.5 × 28.348 = 42.52.
	 */
	public static double parseLengthOr(String input, double defaultValue) {
		if (!hasText(input)) {
			return defaultValue;
		}
		double retval;
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOfWithComparison(input, "in", (short) 4) > 0) {
			retval = inchesToPoints(input);
		} else if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOfWithComparison(input, "pt", (short) 4) > 0) {
			retval = ptToPoints(input);
		} else {
			retval = cmToPoints(input);
		}
		return retval;
	}

	public static double parseSignedLength(String input) {
		return parseSignedLengthOr(input, Double.NaN);
	}

	/**
	 * Encodes two kinds of value in one double. A percentage comes back positive (via parseInt,
	 * default 100), and a length comes back as its point value negated. For example, "50%" gives
	 * 50 and "1cm" gives -28.348; formatCssLength reverses this by sign.
	 */
	public static double parseSignedLengthOr(String input, double defaultValue) {
		if (!hasText(input)) {
			return defaultValue;
		}
		double retval;
		if (hasPercent(input)) {
			retval = parseInt(input);
		} else {
			retval = -1 * parseLength(input);
		}
		return retval;
	}

	/**
	 * Removes every "in" when one is found after index 0, parses the remainder with the binding
	 * culture and scales it to points. The remaining text must be a number in that culture.
	 */
	public static double inchesToPoints(String str) {
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOf(str, "in") > 0) {
			str = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(str, "in", "");
		}
		return 72.02813067150636 * DoubleUtils.parseWithProvider(str, com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture());
	}

	/**
	 * Follows the same pattern as inchesToPoints for "cm": "2cm" gives 2 × 28.348 = 56.70 points.
	 */
	public static double cmToPoints(String str) {
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOf(str, "cm") > 0) {
			str = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(str, "cm", "");
		}
		return 28.348214285714285 * DoubleUtils.parseWithProvider(str, com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture());
	}

	/**
	 * Points need no scaling; only the "pt" suffix is removed before parsing.
	 */
	public static double ptToPoints(String str) {
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOf(str, "pt") > 0) {
			str = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(str, "pt", "");
		}
		return DoubleUtils.parseWithProvider(str, com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture());
	}

	/**
	 * Alpha is a percentage from 0 to 100, mapped onto 0 to 255: 40 gives 0.4 × 255 = 102. The
	 * colour is copied and given that alpha via Color2.fromArgb.
	 */
	public static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 applyAlpha(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color, int alpha) {
		int colorVal = TypeHelper.toByte(Double.valueOf(com.belvovio.editor.internal.globalization.MathHelper.round((alpha / 100.0f) * 255.0f)), 14) & 0xFF;
		return com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(colorVal, color.copy());
	}

	public static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 parseRgbColor(String color) {
		return parseColor(color, SystemColorHelper.fromRgb(255).copy());
	}

	/**
	 * Null or empty returns defaultColor. Any '#' is removed wherever it occurs; without a '#',
	 * "transparent" in any letter case returns Color2.transparent. Six hex digits are read as RR
	 * GG BB, and three digits are each doubled, so "f0a" reads as ff, 00, aa. Any other length,
	 * such as eight digits, falls through with r, g and b still 0.
	 */
	public static com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 parseColor(String colorStr, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 defaultColor) {
		if (!hasText(colorStr)) {
			return defaultColor;
		}
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOfChar(colorStr, '#') != -1) {
			colorStr = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(colorStr, "#", "");
		} else if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.areEqual(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.toLower(colorStr), "transparent")) {
			return com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.transparent;
		}
		int r = 0;
		int g = 0;
		int b = 0;
		if (colorStr.length() == 6) {
			r = Int32.parseRadix(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.substring(colorStr, 0, 2), 512);
			g = Int32.parseRadix(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.substring(colorStr, 2, 2), 512);
			b = Int32.parseRadix(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.substring(colorStr, 4, 2), 512);
		} else if (colorStr.length() == 3) {
			// Short form: each hex digit is doubled
			r = Int32.parseRadix(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatObjects(new Object[] { Character.valueOf(colorStr.charAt(0)), com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.toString(colorStr.charAt(0)) }), 512);
			g = Int32.parseRadix(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatObjects(new Object[] { Character.valueOf(colorStr.charAt(1)), com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.toString(colorStr.charAt(1)) }), 512);
			b = Int32.parseRadix(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatObjects(new Object[] { Character.valueOf(colorStr.charAt(2)), com.belvovio.editor.internal.c.a.i.internal.core.CharHelper.toString(colorStr.charAt(2)) }), 512);
		}
		return com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromRgb(r, g, b);
	}

	/**
	 * Writes "#" plus two hex digits each for red, green and blue; alpha is not written, except
	 * that a colour equal to Color2.transparent returns "transparent". Bytes are masked with 0xFF
	 * so they print as 0 to 255. A single digit gets a leading 0, so red 10 prints as two digits
	 * starting with 0.
	 */
	public static String formatColor(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color) {
		if (com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.areEqual(color, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.transparent)) {
			return "transparent";
		}
		int r = color.getR() & 0xFF;
		int g = color.getG() & 0xFF;
		int b = color.getB() & 0xFF;
		String red = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toString(r, 16);
		String green = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toString(g, 16);
		String blue = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toString(b, 16);
		if (red.length() == 1) {
			red = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatStrings(new String[] { "0", red });
		}
		if (green.length() == 1) {
			green = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatStrings(new String[] { "0", green });
		}
		if (blue.length() == 1) {
			blue = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatStrings(new String[] { "0", blue });
		}
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatStrings(new String[] { "#", red, green, blue });
	}

	/**
	 * Strips "pt", "in" and "%" and parses the rest. Only an "in" after index 0 multiplies by 72,
	 * so "2in" gives 144, while "50%" gives 50 and "12pt" gives 12.
	 */
	public static double parseRelativeLength(String input) {
		double ptrel = 1.0;
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOf(input, "in") > 0) {
			ptrel = 72.0;
		}
		return DoubleUtils.parseWithProvider(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(input, "pt", ""), "in", ""), "%", ""), com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture()) * ptrel;
	}

	/**
	 * Handles one entry of a name scan. If its name matches, its element is converted to T, and a
	 * failed conversion throws InvalidOperationException. The key comes from keySelector, and an
	 * entry whose key is already present is skipped, so the first one added wins. Entries with
	 * other names are ignored.
	 */
	public static <T> void addNamedToDictionary(Class<T> tClass, IGenericDictionary<String, T> result, String name, com.belvovio.editor.internal.markup.elements.NamedObject item, KeySelector<T> keySelector) {
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.areEqual(item.getName(), name)) {
			Object converted = TypeHelper.asType(item.getElement(), tClass);
			if (converted != null) {
				if (!result.containsKey(keySelector.keyOf((T) converted))) {
					result.addItem(keySelector.keyOf((T) converted), (T) converted);
				}
			} else {
				throw new InvalidOperationException();
			}
		}
	}

	/**
	 * List counterpart of addNamedToDictionary: matching elements are appended with no duplicate
	 * check, and keySelector is not used.
	 */
	public static <T> void addNamedToList(Class<T> tClass, IGenericList<T> result, String name, com.belvovio.editor.internal.markup.elements.NamedObject item, KeySelector<T> keySelector) {
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.areEqual(item.getName(), name)) {
			Object converted = TypeHelper.asType(item.getElement(), tClass);
			if (converted != null) {
				result.addItem((T) converted);
			} else {
				throw new InvalidOperationException();
			}
		}
	}

	/**
	 * Chooses a factor by the first suffix found after index 0, checked in the order cm, mm, in,
	 * pt; with no suffix the factor is 1. Every character other than digits, '.' and '-' is then
	 * removed before parsing. For example, "2.5mm" gives 2.5 × 2.8348 = 7.087.
	 */
	public static double parseMeasure(String str) {
		double factor = 1.0;
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOfWithComparison(str, "cm", (short) 4) > 0) {
			factor = 28.348214285714285;
		} else if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOfWithComparison(str, "mm", (short) 4) > 0) {
			factor = 2.8348214285714284;
		} else if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOfWithComparison(str, "in", (short) 4) > 0) {
			factor = 72.02813067150636;
		} else if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOfWithComparison(str, "pt", (short) 4) > 0) {
			factor = 803.3883971827371;
		}
		return factor * DoubleUtils.parseWithProvider(PatternMatcher.replace(str, "[^0-9.-]", ""), com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture());
	}

	/**
	 * Converts points to centimetres by multiplying by 0.03527559, rounds to three decimals and
	 * prints with the binding culture. For example, 56.7 gives about 2.000126, which rounds to 2
	 * and prints as "2cm".
	 */
	public static String formatCm(double value) {
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("{0}cm", new Object[] { DoubleUtils.toStringWithProvider(MathHelper.roundTo(0.0352755905511811 * value, 3), com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture()) });
	}

	/**
	 * Divides by the same factor inchesToPoints multiplies by, then rounds to five decimals. For
	 * example, 144.056 points gives about 2, printed as "2in".
	 */
	public static String formatInches(double value) {
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("{0}in", new Object[] { DoubleUtils.toStringWithProvider(MathHelper.roundTo(value / 72.02813067150636, 5), com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture()) });
	}

	public static String formatPoints(double value) {
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("{0}pt", new Object[] { DoubleUtils.toStringWithProvider(value, com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture()) });
	}

	public static String formatNumber(double value) {
		return DoubleUtils.toStringWithProvider(value, com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture());
	}

	public static byte booleanToByte(boolean flag) {
		return (byte) (flag ? 1 : 0);
	}

	/**
	 * NaN is written as "100%"; other values print unrounded with the binding culture.
	 */
	public static String formatPercent(double value) {
		String valStr = DoubleUtils.toStringWithProvider(!DoubleUtils.isNaN(value) ? value : 100.0, com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture());
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatStrings(new String[] { valStr, "%" });
	}

	/**
	 * Reverses the sign encoding of parseSignedLengthOr. Zero or negative values are negated
	 * lengths in points and print in cm. Positive values are converted to int by TypeHelper.toInt
	 * and print as a percentage. For example, -28.35 gives "1cm" after rounding, and 50 gives
	 * "50%".
	 */
	public static String formatCssLength(double value) {
		String retval;
		if (value <= 0) {
			retval = formatCm(value * -1);
		} else {
			retval = formatIntPercent(TypeHelper.toInt(Double.valueOf(value), 14));
		}
		return retval;
	}

	/**
	 * Fills element 0 of each out array with the shape's position or size formatted by formatCm,
	 * which takes its input as points.
	 */
	public static void writeShapeBounds(IShape shape, String[] left, String[] top, String[] width, String[] height) {
		left[0] = formatCm(shape.getX());
		top[0] = formatCm(shape.getY());
		width[0] = formatCm(shape.getWidth());
		height[0] = formatCm(shape.getHeight());
	}

	public static String formatPt(double value) {
		String valStr = DoubleUtils.toStringWithProvider(value, com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture());
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatStrings(new String[] { valStr, "pt" });
	}

	public static String formatIntPercent(int intVal) {
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatStrings(new String[] { XmlConvert.toString(intVal), "%" });
	}

	/**
	 * Blank input returns a new one-element array holding 0.
	 */
	public static int[] parseIntArray(String input) {
		return parseIntArrayOr(input, new int[] { 0 });
	}

	/**
	 * True when the text is empty once CR and LF are removed and the rest is trimmed.
	 */
	public static boolean isBlankAfterStrip(String data) {
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.trim(stripLineBreaks(data)))) {
			return true;
		}
		return false;
	}

	public static String stripLineBreaks(String data) {
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(data, "\r", ""), "\n", "");
	}

	/**
	 * Reads getValue, unlike the lookups above, which use getElement, and returns it as a String
	 * via TypeHelper.asType.
	 */
	public static String getNamedString(NamedObject namedObject) {
		return TypeHelper.asType(namedObject.getValue(), String.class);
	}

	/**
	 * Null or empty returns 0. Text from the first '%' onward is cut off when that '%' is past
	 * index 0. After "super", exactly one separator character is skipped along with the keyword,
	 * so "super 33%" gives 33. After "sub", the rest is trimmed and made negative unless it
	 * already starts with '-', so "sub 33%" gives -33; "sub" must be followed by a number. Any
	 * other text is parsed as a plain float.
	 */
	public static float parseVerticalAlign(String s) {
		float fval = 0.0f;
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(s)) {
			return fval;
		}
		String trimmed = s;
		int ipos = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOfChar(trimmed, '%');
		if (ipos > 0) {
			trimmed = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.substring(trimmed, 0, ipos);
		}
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.startsWith(trimmed, "super")) {
			trimmed = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.trim(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.substringFrom(trimmed, 6));
		} else if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.startsWith(trimmed, "sub")) {
			trimmed = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.trim(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.substringFrom(trimmed, 3));
			if (trimmed.charAt(0) != '-') {
				trimmed = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatObjects(new Object[] { Character.valueOf('-'), trimmed });
			}
		}
		return SingleUtils.parseWithProvider(trimmed, com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture().getNumberFormat());
	}

	/**
	 * Null or empty input returns defaultValue itself, the same array instance. Otherwise each
	 * whitespace-separated part is read as a double with the binding culture, rounded by
	 * MathHelper.round and converted to int, so "1.6 2" gives [2, 2].
	 */
	public static int[] parseIntArrayOr(String input, int[] defaultValue) {
		int[] retval = defaultValue;
		if (!hasText(input)) {
			return defaultValue;
		}
		String[] parts = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.splitOnWhitespace(input);
		retval = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			retval[i] = TypeHelper.toInt(Double.valueOf(MathHelper.round(HexParser.toDouble(parts[i], com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture()))), 14);
		}
		return retval;
	}

	// Parses a duration of the form [-]PnYnMnDTnHnMnS
	public static TimeSpan2 parseDuration(String input) {
		// Each component starts as "0" and is replaced by the first run of digits directly before
		// its letter, searched across the whole input. Only whole digit runs are taken, so "1.5S"
		// reads as 5 seconds.
		String sec = "0";
		String min = "0";
		String hour = "0";
		String day = "0";
		String month = "0";
		String year = "0";
		// Position of 'T', or -1 when there is none; it decides below whether an M count means
		// months or minutes.
		int indexM = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOfChar(input, 'T');
		Match timeSec = new PatternMatcher("[0-9]+(?=S)").match(input);
		if (timeSec.isSuccess()) {
			sec = timeSec.getValue();
		}
		Match timeHour = new PatternMatcher("[0-9]+(?=H)").match(input);
		if (timeHour.isSuccess()) {
			hour = timeHour.getValue();
		}
		Match dateDay = new PatternMatcher("[0-9]+(?=D)").match(input);
		if (dateDay.isSuccess()) {
			day = dateDay.getValue();
		}
		Match dateYear = new PatternMatcher("[0-9]+(?=Y)").match(input);
		if (dateYear.isSuccess()) {
			year = dateYear.getValue();
		}
		// "M" after 'T' means minutes, before it months
		PatternMatcher matcher = new PatternMatcher("[0-9]+(?=M)");
		// For example, "P1DT2H30M" has 'T' at index 3, so 30 is taken as minutes, and no month is
		// found in "P1D".
		if (indexM >= 0 && indexM < input.length()) {
			Match timeMin = matcher.match(input, indexM);
			if (timeMin.isSuccess()) {
				min = timeMin.getValue();
			}
			if (indexM > 0) {
				Match dateMonth = matcher.match(input, 0, indexM);
				if (dateMonth.isSuccess()) {
					month = dateMonth.getValue();
				}
			}
		} else {
			// Without a 'T', the first number before an M is the month count.
			Match dateMonth = matcher.match(input);
			if (dateMonth.isSuccess()) {
				month = dateMonth.getValue();
			}
		}
		// Adding one to year, month and day turns zero counts into the first valid calendar
		// values, and the difference from DateTimeValue.MinValue becomes the span. For
		// "P1DT2H30M", the date is year 1, month 1, day 2, at 02:30:00.
		TimeSpan2 dt = DateTimeValue.subtract(new DateTimeValue(Int32.parseInt(year) + 1, Int32.parseInt(month) + 1, Int32.parseInt(day) + 1, Int32.parseInt(hour), Int32.parseInt(min), Int32.parseInt(sec)), DateTimeValue.MinValue).copy();
		// Only a '-' as the very first character negates, and the negated span is copied back into
		// dt.
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOfChar(input, '-') == 0) {
			dt.negate().copyTo(dt);
		}
		return dt;
	}

	/**
	 * Writes the span's absolute duration as P[nY][nM][nD][T[nH][nM][nS]], with "-P" for negative
	 * spans. The ticks become a calendar date, and the -1 on year, month and day undoes the +1
	 * that parseDuration adds, so zero parts are omitted. The T section appears only if hours,
	 * minutes or seconds are non-zero, and a zero span gives "P".
	 */
	public static String formatDuration(TimeSpan2 time) {
		DateTimeValue dt = new DateTimeValue(time.duration().getTicks());
		String res = TimeSpan2.isLess(time, TimeSpan2.zero) ? "-P" : "P";
		if (dt.getYear() - 1 > 0) {
			res = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(res, com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatStrings(new String[] { Int32.toStringValue(dt.getYear() - 1), "Y" }));
		}
		if (dt.getMonth() - 1 > 0) {
			res = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(res, com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatStrings(new String[] { Int32.toStringValue(dt.getMonth() - 1), "M" }));
		}
		if (dt.getDay() - 1 > 0) {
			res = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(res, com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatStrings(new String[] { Int32.toStringValue(dt.getDay() - 1), "D" }));
		}
		if (dt.getHour() > 0 || dt.getMinute() > 0 || dt.getSecond() > 0) {
			res = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(res, "T");
			if (dt.getHour() > 0) {
				res = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(res, com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatStrings(new String[] { Int32.toStringValue(dt.getHour()), "H" }));
			}
			if (dt.getMinute() > 0) {
				res = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(res, com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatStrings(new String[] { Int32.toStringValue(dt.getMinute()), "M" }));
			}
			if (dt.getSecond() > 0) {
				res = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(res, com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concatStrings(new String[] { Int32.toStringValue(dt.getSecond()), "S" }));
			}
		}
		return res;
	}

	/**
	 * Null or empty returns defVal. The suffix test picks a multiplier, 57.29578 for "rad"
	 * (degrees per radian). Then every character other than digits, '.' and '-' is stripped and
	 * the rest is parsed as a float. For example, "1rad" gives 57.29578, and "45deg" gives 45.
	 */
	public static float parseAngle(String s, float defVal) {
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(s)) {
			return defVal;
		}
		float factor = 1.0f;
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOfWithComparison(s, "rad", (short) 4) > 0) {
			factor = 57.29578f;
		} else if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.indexOfWithComparison(s, "grad", (short) 4) > 0) {
			factor = 0.9f;
		}
		return SingleUtils.parseWithProvider(PatternMatcher.replace(s, "[^0-9.-]", ""), com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext.getCulture()) * factor;
	}

	/**
	 * Delegate that maps a converted element to the string key under which addNamedToDictionary
	 * stores it.
	 */
	abstract static class KeySelector<T> extends DelegateBase {

		public abstract String keyOf(T p0);
	}
}
