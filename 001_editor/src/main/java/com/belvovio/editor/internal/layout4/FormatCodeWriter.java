/*
 * Converts number, text and date style elements read through an ElementCursor2 into a format-code
 * string, then hands that string and the collected properties to the context's writer. Each build
 * method first reads the root element's own values through cursor.next() and then walks its
 * children with isInside. Both phases advance the cursor held by ImportContext, so they must run
 * in that order. Names are matched by their index in KEYWORDS, so every case number depends on
 * that table's order. Unsupported content goes to context.report instead of stopping the import,
 * and the built string is stored with setFormat.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class FormatCodeWriter {
	/**
	 * The root tag name is captured before reading so appendNumberParts knows whose children to
	 * walk. The finished MailMergeFieldWriter is written under the context's current index.
	 */
	static void buildNumberStyle(ImportContext context, boolean isRoot) {
		ElementCursor2 cursor = context.getCursor();
		String tagName = cursor.getLocalName();
		MailMergeFieldWriter numberData = new MailMergeFieldWriter();

		readNumberElements(context, numberData, tagName);
		appendNumberParts(context, cursor, tagName, numberData);

		context.getWriter().write(numberData, context.getIndex(), isRoot);
	}

	static void buildTextStyle(ImportContext context, boolean isRoot) {
		ElementCursor2 cursor = context.getCursor();
		String tagName = cursor.getLocalName();
		TextFormatSink output = new TextFormatSink();

		readTextElements(context, output, tagName);
		appendTextParts(context, cursor, tagName, output);

		context.getWriter().write(output, context.getIndex(), isRoot);
	}

	/**
	 * Same two-phase shape as buildNumberStyle, using the special-element readers. Here date
	 * keywords such as day or hours fall to the default report, and text-content is the child
	 * reported with the true flag.
	 */
	static void buildDateStyle(ImportContext context, boolean isRoot) {
		ElementCursor2 cursor = context.getCursor();
		String tagName = cursor.getLocalName();
		FormatLabelProvider output = new FormatLabelProvider();

		readSpecialElements(context, output, tagName);
		appendSpecialParts(context, cursor, tagName, output);

		context.getWriter().write(output, context.getIndex(), isRoot);
	}

	/**
	 * Builds the picture string one token per child. For example, a long day, text "/", a long
	 * month and a long year give dd'/'MM'/'yyyy.
	 */
	private static void appendNumberParts(ImportContext context, ElementCursor2 cursor, String rootTag,
			MailMergeFieldWriter output) {
		// Set when an am-pm child appears anywhere. The hour letters are only lowered after the
		// loop, so the position of am-pm relative to hours does not matter.
		boolean is12Hour = false;
		StringBuilder format = new StringBuilder();

		while (cursor.isInside(rootTag)) {
			switch (KEYWORDS.indexOf(cursor.getLocalName())) {
				case 0:
					MapUtil.append(format, formatColorTag(context, (TextBoxState) output));
					break;
				case 1:
					MapUtil.append(format, quoteLiteral(cursor.getText()));
					break;
				case 2:
					MapUtil.append(format, repeatIfLong(cursor, "d"));
					break;
				case 3:
					// A textual month gets two more letters, so short textual gives MMM and long
					// textual gives MMMM.
					MapUtil.append(format, repeatIfLong(cursor, "M"));

					if (isTextual(cursor)) {
						MapUtil.append(format, "MM");
					}

					break;
				case 4:
					MapUtil.append(format, repeatIfLong(cursor, "yy"));
					break;
				case 5:
					format.append('g');
					break;
				case 6:
					// Day-of-week puts dd after the day placeholder, so short gives ddd and long
					// gives dddd.
					MapUtil.append(format, repeatIfLong(cursor, "d") + "dd");
					break;
				case 7:
					MapUtil.append(format, repeatIfLong(cursor, "H"));
					break;
				case 8:
					MapUtil.append(format, "am/pm");
					is12Hour = true;
					break;
				case 9:
					MapUtil.append(format, repeatIfLong(cursor, "m"));
					break;
				case 10:
					MapUtil.append(format, repeatIfLong(cursor, "s"));
					break;
				case 11:
				// week-of-year, quarter and map have no picture-string token; they are reported
				// with the true flag and add nothing to format.
				case 12:
				case 13:
					// complex structure
					context.report(256, true, rootTag);
					break;
				default:
					// invalid xml, normally should be reported
					cursor.skip();
					break;
			}

			// Runs after every child, including reported ones, and drains what cursor.next()
			// yields for it.
			skipDisplayOptions(context, cursor);
		}

		String result = format.toString();

		// Replaces every H in the built string. For example, long hours, text ":", long minutes,
		// text " " and am-pm give HH':'mm' 'am/pm, which becomes hh':'mm' 'am/pm.
		if (is12Hour) {
			result = result.replace("H", "h");
		}

		output.setFormat(result);
	}

	/**
	 * parentTag is read before advancing, so reports name the child being finished. Only calendar,
	 * possessive-form and decimal-places are reported; every other value is passed over.
	 */
	private static void skipDisplayOptions(ImportContext context, ElementCursor2 cursor) {
		String parentTag = cursor.getLocalName();

		while (cursor.next()) {
			String tagName = cursor.getLocalName();

			if ("calendar".equals(tagName) || "possessive-form".equals(tagName) ||
					"decimal-places".equals(tagName)) {
				context.report(256, false, parentTag);
			}
		}
	}

	/**
	 * Values taken by ImportContext.readCommonElement are consumed first. Of the rest, only
	 * language and country are kept; automatic-order through volatile are reported with false, and
	 * any other name gets the other report code.
	 */
	private static void readNumberElements(ImportContext context, MailMergeFieldWriter output, String rootTag) {
		ElementCursor2 cursor = context.getCursor();
		cursor.beginElement();
		String language = "";
		String country = "";

		while (cursor.next()) {
			if (ImportContext.readCommonElement(cursor, output)) {
				continue;
			}

			switch (KEYWORDS.indexOf(cursor.getLocalName())) {
				case 14:
					language = cursor.getValue();
					break;
				case 15:
					country = cursor.getValue();
					break;
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
					context.report(256, false, rootTag);
					break;
				default:
					// invalid xml, normally should be reported
					context.report(16777216, false, rootTag);
					break;
			}
		}

		// Runs once after all values are read, so language and country may arrive in either order.
		setNumberRule(output, language, country);
	}

	/**
	 * Does nothing when neither part has text. Otherwise it joins them as language-country, so en
	 * and US give en-US, and stores the result under attribute 380, creating RunProperties first
	 * if none exist.
	 */
	private static void setNumberRule(MailMergeFieldWriter output, String language, String country) {
		if (!StringUtils.hasText(language) && !StringUtils.hasText(country)) {
			return;
		}

		if (output.getRunProperties() == null) {
			output.setRunProperties(new RunProperties());
		}

		output.getRunProperties().setAttribute(380,
				EnumConverter.toValue(StringFormatter.format("{0}-{1}", language, country)));
	}

	/**
	 * The comparison ignores case and treats a missing style as short, so only an explicit long
	 * returns true.
	 */
	private static boolean isLongStyle(ElementCursor2 cursor) {
        return StringFormatter.equals(cursor.getAttribute("style", "short"), "long",
        		StringComparison2.ORDINAL_IGNORE_CASE);
    }

	/**
	 * A missing textual value counts as false; only true in any case returns true.
	 */
	private static boolean isTextual(ElementCursor2 cursor) {
        return StringFormatter.equals(cursor.getAttribute("textual", "false"), "true",
        		StringComparison2.ORDINAL_IGNORE_CASE);
    }

    /**
     * Doubles the placeholder for long style, so d becomes dd and yy becomes yyyy; short style
     * returns it unchanged.
     */
    private static String repeatIfLong(ElementCursor2 cursor, String placeholder) {
    	if (isLongStyle(cursor)) {
    		return StringFormatter.format("{0}{0}", placeholder);
    	}

    	return placeholder;
	}

	/**
	 * Unlike the number reader, language and country are only reported here. automatic-order,
	 * format-source and truncate-on-overflow fall to the default report.
	 */
	private static void readTextElements(ImportContext context, TextFormatSink output, String rootTag) {
		ElementCursor2 cursor = context.getCursor();
		cursor.beginElement();

		while (cursor.next()) {
			if (ImportContext.readCommonElement(cursor, output)) {
				continue;
			}

			switch (KEYWORDS.indexOf(cursor.getLocalName())) {
				case 14:
				case 15:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 26:
					context.report(256, false, rootTag);
					break;
				default:
					// invalid xml, normally should be reported
					context.report(16777216, false, rootTag);
					break;
			}
		}
	}

	/**
	 * Number and scientific-number children add field text built by FieldFormat2. A map child adds
	 * a condition to output rather than to the picture string. Fraction and unknown children are
	 * reported and skipped.
	 */
	private static void appendTextParts(ImportContext context, ElementCursor2 cursor, String rootTag,
			TextFormatSink output) {
		StringBuilder format = new StringBuilder();

		while (cursor.isInside(rootTag)) {
			switch (KEYWORDS.indexOf(cursor.getLocalName())) {
				case 0:
					// complex transform
					MapUtil.append(format, formatColorTag(context, (TextBoxState) output));
					break;
				case 1:
					MapUtil.append(format, quoteLiteral(cursor.getText()));
					break;
				case 13:
					// complex structure
					readConditionRule(context, output);
					break;
				case 27:
					MapUtil.append(format, readDateFieldText(context));
					break;
				case 28:
					MapUtil.append(format, readTimeFieldText(context));
					break;
				case 29:
					// complex structure
					context.report(256, true, rootTag);
					cursor.skip();
					break;
				default:
					// invalid xml, normally should be reported
					context.report(16777216, false, rootTag);
					cursor.skip();
					break;
			}
		}

		output.setFormat(format.toString());
	}

	/**
	 * Applies the text-properties child to output through TextStyleConverter, then turns attribute
	 * 160 into a bracketed name such as [Red]. Returns an empty string when there are no run
	 * properties, no value, or a colour outside the eight named ones; only that last case is
	 * reported, with the true flag.
	 */
	private static String formatColorTag(ImportContext context, TextBoxState output) {
		TextStyleConverter.applyTextProperties(context, output);

		if (output.getRunProperties() == null) {
			return "";
		}

		Object color = output.getRunProperties().getAttribute(160);

		if (color == null) {
			return "";
		}

		String name = colorName((ColorValue2) color);

		if (name == null) {
			context.report(256, true, context.getCursor().getLocalName());
			return "";
		}

		return new StringBuilder("[").append(name).append("]").toString();
	}

	/**
	 * Tests the eight ColorValue2 constants in a fixed order and returns null for any other
	 * colour; the caller treats null as unsupported.
	 */
	private static String colorName(ColorValue2 color) {
		if (ColorValue2.equals(color, ColorValue2.BLACK)) {
			return "Black";
		}

		if (ColorValue2.equals(color, ColorValue2.GREEN)) {
			return "Green";
		}

		if (ColorValue2.equals(color, ColorValue2.WHITE)) {
			return "White";
		}

		if (ColorValue2.equals(color, ColorValue2.BLUE)) {
			return "Blue";
		}

		if (ColorValue2.equals(color, ColorValue2.MAGENTA)) {
			return "Magenta";
		}

		if (ColorValue2.equals(color, ColorValue2.YELLOW)) {
			return "Yellow";
		}

		if (ColorValue2.equals(color, ColorValue2.CYAN)) {
			return "Cyan";
		}

		if (ColorValue2.equals(color, ColorValue2.RED)) {
			return "Red";
		}

		return null;
	}

	/**
	 * Reads a map element. apply-style-name becomes the reference and condition becomes the
	 * function. A function not in FieldFormat2.ALLOWED_VALUES is reported but still kept, and
	 * base-cell-address is only reported.
	 */
	private static void readConditionRule(ImportContext context, FormatDefinition output) {
		ElementCursor2 cursor = context.getCursor();
		cursor.beginElement();
		String tagName = cursor.getLocalName();
		String reference = "";
		String function = "";

		while (cursor.next()) {
			switch (KEYWORDS.indexOf(cursor.getLocalName())) {
				case 30:
					reference = cursor.getValue();
					break;
				case 31:
					function = cursor.getValue();

					if (!ArrayUtil.contains(FieldFormat2.ALLOWED_VALUES, function)) {
						context.report(256, false, tagName);
					}

					break;
				case 32:
					context.report(256, false, tagName);
					break;
				default:
					context.report(16777216, false, tagName);
					break;
			}
		}

		// Child elements of the map are reported and skipped before the two values are checked.
		skipUnknownElements(context, tagName);

		// The pair is added only when both are non-empty; otherwise the element is reported and
		// output is left unchanged.
		if (StringFormatter.isNullOrEmpty(reference) || StringFormatter.isNullOrEmpty(function)) {
			// required attributes missing
			context.report(16777216, false, tagName);
		} else {
			output.addProperty(reference, function);
		}
	}

	/**
	 * The switch has only a default, so every child of rootTag is reported and skipped, whether or
	 * not its name is in KEYWORDS.
	 */
	private static void skipUnknownElements(ImportContext context, String rootTag) {
		ElementCursor2 cursor = context.getCursor();

		while (cursor.isInside(rootTag)) {
			switch (KEYWORDS.indexOf(cursor.getLocalName())) {
				default:
					// invalid xml, normally should be reported
					context.report(16777216, false, rootTag);
					cursor.skip();
					break;
			}
		}
	}

	/**
	 * Handles a number child. decimal-places is stored as format, grouping as fixed and
	 * min-integer-digits as adjust; they default to 0, false and 0 when absent.
	 * decimal-replacement and display-factor are reported, and embedded-text children are reported
	 * with the true flag and skipped.
	 */
	private static String readDateFieldText(ImportContext context) {
		ElementCursor2 cursor = context.getCursor();
		cursor.beginElement();
		String tagName = cursor.getLocalName();
		int format = 0;
		int adjust = 0;
		boolean fixed = false;

		while (cursor.next()) {
			switch (KEYWORDS.indexOf(cursor.getLocalName())) {
				case 33:
					format = cursor.getInt();
					break;
				case 34:
					fixed = cursor.getBoolean();
					break;
				case 35:
					adjust = cursor.getInt();
					break;
				case 36:
				case 37:
					context.report(256, false, tagName);
					break;
				default:
					// invalid xml, normally should be reported
					context.report(16777216, false, tagName);
					break;
			}
		}

		while (cursor.isInside(tagName)) {
			switch (KEYWORDS.indexOf(cursor.getLocalName())) {
				case 38:
					context.report(256, true, tagName);
					cursor.skip();
					break;
				default:
					// invalid xml, normally should be reported
					context.report(16777216, false, tagName);
					cursor.skip();
					break;
			}
		}

		return FieldFormat2.createDateField(adjust, format, fixed);
	}

	/**
	 * Handles a scientific-number child. format starts at -1 here instead of 0, and
	 * min-exponent-digits is kept as update. Any other value is reported, and every child element
	 * is reported and skipped.
	 */
	private static String readTimeFieldText(ImportContext context) {
		ElementCursor2 cursor = context.getCursor();
		cursor.beginElement();
		String tagName = cursor.getLocalName();
		int format = -1;
		int adjust = 0;
		int update = 0;
		boolean fixed = false;

		while (cursor.next()) {
			switch (KEYWORDS.indexOf(cursor.getLocalName())) {
				case 33:
					format = cursor.getInt();
					break;
				case 34:
					fixed = cursor.getBoolean();
					break;
				case 35:
					adjust = cursor.getInt();
					break;
				case 39:
					update = cursor.getInt();
					break;
				default:
					// invalid xml, normally should be reported
					context.report(16777216, false, tagName);
					break;
			}
		}

		skipUnknownElements(context, tagName);

		return FieldFormat2.createTimeField(adjust, update, format, fixed);
	}

	/**
	 * Same value handling as readTextElements, applied to a FormatLabelProvider.
	 */
	private static void readSpecialElements(ImportContext context, FormatLabelProvider output,
			String rootTag) {
		ElementCursor2 cursor = context.getCursor();
		cursor.beginElement();

		while (cursor.next()) {
			if (ImportContext.readCommonElement(cursor, output)) {
				continue;
			}

			switch (KEYWORDS.indexOf(cursor.getLocalName())) {
				case 14:
				case 15:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 26:
					context.report(256, false, rootTag);
					break;
				default:
					// invalid xml, normally should be reported
					context.report(16777216, false, rootTag);
					break;
			}
		}
	}

	/**
	 * Works like appendTextParts, except that text-content is the child reported with the true
	 * flag and skipped, while number and scientific-number fall to the default report.
	 */
	private static void appendSpecialParts(ImportContext context, ElementCursor2 cursor, String rootTag,
			FormatLabelProvider output) {
		StringBuilder format = new StringBuilder();

		while (cursor.isInside(rootTag)) {
			switch (KEYWORDS.indexOf(cursor.getLocalName())) {
				case 0:
					// complex transform
					MapUtil.append(format, formatColorTag(context, (TextBoxState) output));
					break;
				case 1:
					MapUtil.append(format, quoteLiteral(cursor.getText()));
					break;
				case 13:
					// complex structure
					readConditionRule(context, output);
					break;
				case 40:
					// complex structure
					context.report(256, true, rootTag);
					cursor.skip();
					break;
				default:
					// invalid xml, normally should be reported
					context.report(16777216, false, rootTag);
					cursor.skip();
					break;
			}
		}

		output.setFormat(format.toString());
	}

	/**
	 * Wraps the text in single quotes and doubles any quote inside it so it stays literal; for
	 * example, it's becomes 'it''s'.
	 */
	private static String quoteLiteral(String text) {
		return new StringBuilder("'").append(text.replace("'", "''")).append("'").toString();
	}

	/**
	 * Order matters: every switch in this class matches on the index from indexOf, so inserting or
	 * moving a name shifts all case numbers after it.
	 */
	private static final KeywordTable KEYWORDS = new KeywordTable("text-properties", "text", "day",
			"month", "year", "era", "day-of-week", "hours", "am-pm", "minutes", "seconds",
			"week-of-year", "quarter", "map", "language", "country", "automatic-order",
			"format-source", "rfc-language-tag", "script", "title", "transliteration-country",
			"transliteration-format", "transliteration-language", "transliteration-style",
			"truncate-on-overflow", "volatile", "number", "scientific-number", "fraction",
			"apply-style-name", "condition", "base-cell-address", "decimal-places", "grouping",
			"min-integer-digits", "decimal-replacement", "display-factor", "embedded-text",
			"min-exponent-digits", "text-content");
}
