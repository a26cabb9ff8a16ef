/*
 * Formats cell values as text through the given FormatSettings2, treating an empty format as none
 * and "standard" in any case as "General". formatDateValue adds one special case for the date that
 * isZeroDate matches when the format's type code is 3 and rawDate is off. It formats the following
 * day instead, then overwrites each run of day letters with zeros.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.regex.match.MatchCollection;
import com.belvovio.editor.internal.regex.match.Pattern2;

final class CellValueFormatter2 {
	static String formatValue(FormatSettings2 locale, Object value, String format) {
		if (value == null) {
			return "";
		} else {
			if (format != null && "".equals(format)) {
				format = null;
			}

			if (format != null && "standard".equals(format.toLowerCase())) {
				format = "General";
			}

			return locale.getFormat(format, value, false).format(0, true);
		}
	}

	static boolean isTypeCode(FormatSettings2 locale, String format, Object value) {
		if (format == null) {
			return false;
		} else {
			return locale.getType(locale.getFormat(format, false), value) == 3;
		}
	}

	static String formatDateValue(FormatSettings2 locale, DateTime date, String format, boolean rawDate) {
		if (rawDate) {
			return formatValue(locale, date, format);
		} else if (!isZeroDate(date)) {
			return formatValue(locale, date, format);
		} else if (!isTypeCode(locale, format, date)) {
			return formatValue(locale, date, format);
		} else {
			// Format the following day, then write zeros over the day digits
			String formatted = formatValue(locale, date.addDays(1.0D), format);
			// Each match is a run of lowercase d in the format string, and its length sets how
			// many zeros are written.
			Pattern2 dayPattern = new Pattern2("d+");
			MatchCollection matches = dayPattern.match(format);
			// Match positions come from the format string but are applied to the formatted text,
			// so they are used only when the last one still falls within that text. For example, a
			// format "dd-mm" whose output keeps that layout turns "01-01" into "00-01".
			if (matches.getCount() <= 0 || matches.get(matches.getCount() - 1).getIndex() > formatted.length()) {
				return formatted;
			}

			int position = 0;
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < matches.getCount(); ++i) {
				if (matches.get(i).getIndex() > position) {
					builder.append(formatted.substring(position, position + (matches.get(i).getIndex() - position)));
				}

				for (int j = 0; j < matches.get(i).getValue().length(); ++j) {
					builder.append('0');
				}

				position = matches.get(i).getIndex() + matches.get(i).getValue().length();
				// Text after the last day run is copied only if some remains.
				if (i == matches.getCount() - 1 && position <= formatted.length() - 1) {
					builder.append(formatted.substring(position, position + (formatted.length() - position)));
				}
			}

			return HexParser.toText(builder);
		}
	}

	private static boolean isZeroDate(DateTime date) {
		if (date.getYear() == 1899 && date.getMonth() == 12 && date.getDay() == 31) {
			return true;
		} else {
			return false;
		}
	}
}
