package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Number format and Date format utils
 * 
 */
final class NumberFormatUtils
{
	/**
	 * Date and time specifier tokens. isDateFormat tests against this only after quoted and
	 * escaped text is removed, so literal letters do not count.
	 */
	private static RegexPattern datePatternRegex = new RegexPattern("K|[ghHmst]{1,2}|z{1,3}|[dM]{1,4}|y{1,5}|[fF]{1,7}");

	private static RegexPattern percentRegex = new RegexPattern("%");

	/**
	 * Hours, then separators, quoted literals or backslash-escaped characters, then M or MM. Group
	 * 5 is that M run, which lowerCaseTokens lowercases back to minutes.
	 */
	private static RegexPattern hourMinuteRegex = new RegexPattern("(h{1,2}([-\\$\\+\\(:\\^'\\{<=/\\)!&~}>\\s]|(\".*\")|(\\\\\\S))*)(M{1,2})", 0);
	/**
	 * M or MM followed by separators and then seconds. Group 1 is the M run, which is lowercased
	 * to minutes.
	 */
	private static RegexPattern minuteSecondRegex = new RegexPattern("(M{1,2})(([-\\$\\+\\(:\\^'\\{<=/\\)!&~}>\\s]|(\".*\")|(\\\\\\S))*s{1,2})");

	/**
	 * Greedy: one match runs from the first double quote to the last, so text between two quoted
	 * literals is removed too.
	 */
	private static RegexPattern quotedOrEscapedRegex = new RegexPattern("(\".*\")|(\\\\\\S)", 0);

	/**
	 * Locale tags with nothing between $ and the dash, such as [$-409].
	 */
	private static RegexPattern localeTagRegex = new RegexPattern("\\[\\$-\\w*\\]");
	/**
	 * Removes any remaining bracketed tag, including elapsed-time brackets such as [h].
	 */
	private static RegexPattern bracketTagRegex = new RegexPattern("\\[\\W*\\w*\\]");

	/**
	 * A whole format equal to this tag collapses to "D" and a format equal to the next tag
	 * collapses to "T". No other processing is done.
	 */
	private static RegexPattern dateLocaleRegex = new RegexPattern("\\[\\$-F800]");
	private static RegexPattern timeLocaleRegex = new RegexPattern("\\[\\$-F400]");

	/**
	 * Normalize datetime format string
	 * 
	 * @param format format string
	 * @return Normalized format.
	 */
	static String normalizeDateTimeFormat(String format)
	{
		// Treat every m as a month first
		String mapped = StringFormatter.replaceChars(format, 'm', 'M');

		// Minutes that follow hours go back to lowercase
		String lowered = lowerCaseTokens(mapped, true);

		// Minutes that precede seconds go back to lowercase
		lowered = lowerCaseTokens(lowered, false);

		// This must run before the "tt" check below, or 12-hour formats would be turned into
		// 24-hour ones.
		mapped = lowered.replace("AM/PM", "tt");

		if (dateLocaleRegex.isMatch(mapped))
		{
			return "D";
		}
		else if (timeLocaleRegex.isMatch(mapped))
		{
			return "T";
		}

		// Drop era specifiers
		mapped = mapped.replace("g", "");

		// Without an AM/PM marker the hours are 24-hour. Example: "hh:mm" becomes "HH:mm", while
		// "h:mm AM/PM" becomes "h:mm tt".
		if (!mapped.contains("tt"))
		{
			mapped = StringFormatter.replaceChars(mapped, 'h', 'H');
		}

		return stripLocaleTags(mapped);
	}

	/**
	 * Strip locale tags before checking that date format uses
	 * 
	 * @param format format string
	 * @return result string
	 */
	static String stripLocaleTags(String format)
	{
		// The order matters: locale tags go first, then bare [$], then any other bracket, then the
		// ";@" text section.
		String clearFormat = localeTagRegex.replaceAll(format, "");
		clearFormat = clearFormat.replace("[$]", "");

		clearFormat = bracketTagRegex.replaceAll(clearFormat, "");
		clearFormat = clearFormat.replace(";@", "");
		return clearFormat;
	}

	/**
	 * Picks the value to show for a format
	 * 
	 * @param generalFormat format string
	 * @param isGeneralFormat forces the general value when true
	 * @param groupedValue value with grouping, may be null
	 * @param ungroupedValue value without grouping
	 * @return selected string
	 */
	static String selectValue(String generalFormat, boolean isGeneralFormat, String groupedValue, String ungroupedValue)
	{
		// Check if this format is General
		if (isGeneralOrEmpty(generalFormat) || isGeneralFormat)
			// If it is, next we check if there is a grouping. If not, return the general number, else
			// return the general number with grouping
			return (groupedValue == null) ? ungroupedValue : groupedValue;

		// If the format isn't General, just return it as is
		return generalFormat;
	}

	/**
	 * Gets the culture named by a locale tag in the format
	 * 
	 * @param species format string
	 * @return CultureInfo2 Instance
	 */
	static CultureInfo2 getCulture(String species)
	{
		// The invariant culture is used when there is no tag or the LCID is unknown.
		CultureInfo2 culture = CultureInfo2.getInvariant();
		RegexMatch match = localeTagRegex.find(species);

		if (match.getLength() != 0)
		{
			// The tag is turned into hex text and parsed base 16. Example: "[$-409]" gives
			// "0x409", which is 1033.
			int lcid = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2.toInt32(RegexPattern.replacePattern(match.getValue(), "\\[\\$(\\w*)-", "0x")
					.replace("]", ""), 16);

			if (com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo.isKnownLcid(lcid))
			{
				culture = CultureInfo2.fromLcid(lcid);
			}
		}

		return culture;
	}

	/**
	 * Replaces the m/d/yyyy pattern with the current short date pattern
	 * 
	 * @param format type of number format
	 * @return result string
	 */
	static String expandShortDatePattern(String format)
	{
		// Only the exact pattern m/d/yyyy, in any letter case, is replaced. Every other format is
		// returned unchanged.
		if (StringUtils.equalsIgnoreCase(format, "m/d/yyyy"))
		{
			String fmt = CultureInfo2.getCurrentCulture().getDateTimeFormat().getShortDatePattern();
			return fmt;
		}
		return format;
	}

	/**
	 * Checking number format
	 * 
	 * @param format type of number format
	 * @return result bool value
	 */
	static boolean isGeneralOrEmpty(String format)
	{
		// An empty format counts as General.
		return !StringUtils.isNotEmpty(format) || StringUtils.equalsIgnoreCase(format, "general");
	}

	/**
	 * Normalize number format
	 * 
	 * @param format type of number format
	 * @return Normalized format.
	 */
	static String normalizeNumberFormat(String format)
	{
		if (!StringUtils.isNotEmpty(format))
		{
			// An empty format is passed back as it was, not as "general".
			return format;
		}
		else if (StringUtils.equalsIgnoreCase(format, "general")
				|| StringUtils.equalsIgnoreCase(format, "standard") || StringUtils.equalsIgnoreCase(format, "estandar")
				|| StringUtils.equalsIgnoreCase(format, "standaard"))
		{
			// Localized names of the General format all map to "general".
			return "general";
		}

		String mapped = format;

		// Remove all color tags
		mapped = RegexPattern.replacePattern(mapped, "\\[([Bb]lack|[Ww]hite|[Rr]ed|[Gg]reen|[Bb]lue|[Yy]ellow|[Mm]agenta|[Cc]yan)\\]", "");
		// Numbered colors ([Color 5]) and [#n] tags are removed as well.
		mapped = RegexPattern.replacePattern(mapped, "\\[([Cc]olor\\s*\\d+)\\]", "");
		mapped = RegexPattern.replacePattern(mapped, "\\[(\\#\\d+)\\]", "");

		// Remove locales - e.g. [$а.-419]
		mapped = RegexPattern.replacePattern(mapped, "\\[\\$(\\S{1})-\\d+\\]", "$1");

		// Convert optional digit placeholders ? to #
		mapped = mapped.replace("?", "#");

		// Remove repeating pattern chars such as *.
		mapped = RegexPattern.replacePattern(mapped, "\\*.", "");

		// A lone text placeholder means no number format.
		if ("@".equals(mapped))
		{
			mapped = "";
		}
		// A pad "_x" becomes one space. Example: "#,##0_)" gives "#,##0 ".
		mapped = RegexPattern.replacePattern(mapped, "_.", " ");
		return mapped;
	}

	/**
	 * Lowercasing tokens
	 * 
	 * @param format type of number format 
	 * @param upper true to match hours followed by minutes, false to match minutes followed by seconds
	 * @return result string
	 */
	private static String lowerCaseTokens(String format, boolean upper)
	{
		// Only the first match is handled. String.replace then rewrites every copy of the matched
		// text in the format. Example: "hh:MM" becomes "hh:mm".
		RegexPattern regPattern = upper ? hourMinuteRegex : minuteSecondRegex;
		int group = upper ? 5 : 1;
		RegexMatch matchRegex = regPattern.find(format);

		// No match leaves the format unchanged.
		if (StringUtils.isNotEmpty(matchRegex.getValue()))
		{
			String value = matchRegex.getGroups().getGroup(group).getValue();
			return format.replace(matchRegex.getValue(), matchRegex.getValue().replace(value, value.toLowerCase()));
		}

		return format;
	}

	/**
	 * Method to return if the given number format is date format or not
     * 
	 * @param format type of number format
	 * @return result bool value
	 */
	static boolean isDateFormat(String format)
	{
		if (isGeneralOrEmpty(format))
		{
			return false;
		}

		format = quotedOrEscapedRegex.replaceAll(format, "");
		return datePatternRegex.isMatch(format);
	}

	/**
	 * Method to return if the given date format is time format or not
     * 
	 * @param format type of date format
	 * @return result bool value
	 */
	static boolean isTimeOnlyFormat(String format)
	{
		// The d and y checks are case-sensitive and use the unstripped format. The h and s checks
		// ignore case. Example: "mm:ss" is time-only, while "mm" alone is not.
		if (isDateFormat(format)
				&& !(format.contains("d") || format.contains("y")))
		{
			if (!((StringFormatter.indexOf(format, "h", StringComparison2.ORDINAL_IGNORE_CASE) < 0)
					&& StringFormatter.indexOf(format, "s", StringComparison2.ORDINAL_IGNORE_CASE) < 0))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Method to return if the given number format is percentage format or not
     * 
	 * @param format type of number format
	 * @return result bool value
	 */
	static boolean isPercentFormat(String format)
	{
		if (isGeneralOrEmpty(format))
		{
			return false;
		}

		// A % inside quotes or after a backslash does not make a percent format.
		format = quotedOrEscapedRegex.replaceAll(format, "");
		return percentRegex.isMatch(format);
	}
}
