/*
 * Holds language-region tag constants and a check that pulls a two-letter primary language code
 * out of a string. The check takes the first two characters, lower-cases them and accepts them
 * only if they match one entry in a fixed list of codes; anything else yields null. parseLanguage
 * is a second entry point to the same check.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tagging;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 Language tag constants and ISO 639-1 language code lookup.
 */
public class LanguageCodes
{

	/**
	 * Tags in language-region form with a lower-case language and an upper-case region;
	 * extractLanguageCode on any of them returns its first two letters, for example "en" for
	 * EN_GB.
	 */
	public static final String EN_AU = "en-AU";
	public static final String FR_CA = "fr-CA";
	public static final String EN_CA = "en-CA";
	public static final String FR_FR = "fr-FR";
	public static final String DE_DE = "de-DE";
	public static final String JA_JP = "ja-JP";
	public static final String RU_RU = "ru-RU";
	public static final String ES_ES = "es-ES";
	public static final String UK_UA = "uk-UA";
	public static final String EN_GB = "en-GB";
	public static final String EN_US = "en-US";
	public static final String ZH_CN = "zh-CN";

	/**
	 Parse the given language string and extract two-character ISO 639-1 language code.
	 @return The two-character language code if the input string contains such code otherwise null.
	 */
	public static String parseLanguage(String str)
	{
		// Delegates unchanged, so null, short and unknown inputs give null here too.
		return extractLanguageCode(str);
	}

	/**
	 * Only the first two characters matter, because no separator or length check follows them. So
	 * "english" and "en-US" both give "en", while "zz-ZZ" gives null.
	 */
	public static String extractLanguageCode(String str)
	{
		// Null and strings shorter than two characters are rejected before substring is called, so
		// a one-letter input like "e" returns null.
		if (str == null || str.length() < 2)
			return null;

		// Lower-casing first lets inputs such as "EN-us" or "De" match the lower-case list
		// entries.
		String langCode = StringUtil.toLowerCase(StringUtil.substring(str, 0, 2));
		// A chain of exact string comparisons evaluated left to right until one matches. To accept
		// another code, add one more equals term, since the list has no other source.
		boolean isValidPrimaryTag = "aa".equals(langCode) ||
				"ab".equals(langCode) ||
				"af".equals(langCode) ||
				"am".equals(langCode) ||
				"ar".equals(langCode) ||
				"as".equals(langCode) ||
				"ay".equals(langCode) ||
				"az".equals(langCode) ||
				"ba".equals(langCode) ||
				"be".equals(langCode) ||
				"bg".equals(langCode) ||
				"bh".equals(langCode) ||
				"bi".equals(langCode) ||
				"bn".equals(langCode) ||
				"bo".equals(langCode) ||
				"br".equals(langCode) ||
				"ca".equals(langCode) ||
				"co".equals(langCode) ||
				"cs".equals(langCode) ||
				"cy".equals(langCode) ||
				"da".equals(langCode) ||
				"de".equals(langCode) ||
				"dz".equals(langCode) ||
				"el".equals(langCode) ||
				"en".equals(langCode) ||
				"eo".equals(langCode) ||
				"es".equals(langCode) ||
				"et".equals(langCode) ||
				"eu".equals(langCode) ||
				"fa".equals(langCode) ||
				"fi".equals(langCode) ||
				"fj".equals(langCode) ||
				"fo".equals(langCode) ||
				"fr".equals(langCode) ||
				"fy".equals(langCode) ||
				"ga".equals(langCode) ||
				"gd".equals(langCode) ||
				"gl".equals(langCode) ||
				"gn".equals(langCode) ||
				"gu".equals(langCode) ||
				"ha".equals(langCode) ||
				"hi".equals(langCode) ||
				"hr".equals(langCode) ||
				"hu".equals(langCode) ||
				"hy".equals(langCode) ||
				"ia".equals(langCode) ||
				"ie".equals(langCode) ||
				"ik".equals(langCode) ||
				"in".equals(langCode) ||
				"is".equals(langCode) ||
				"it".equals(langCode) ||
				"iw".equals(langCode) ||
				"ja".equals(langCode) ||
				"ji".equals(langCode) ||
				"jw".equals(langCode) ||
				"ka".equals(langCode) ||
				"kk".equals(langCode) ||
				"kl".equals(langCode) ||
				"km".equals(langCode) ||
				"kn".equals(langCode) ||
				"ko".equals(langCode) ||
				"ks".equals(langCode) ||
				"ku".equals(langCode) ||
				"ky".equals(langCode) ||
				"la".equals(langCode) ||
				"ln".equals(langCode) ||
				"lo".equals(langCode) ||
				"lt".equals(langCode) ||
				"lv".equals(langCode) ||
				"mg".equals(langCode) ||
				"mi".equals(langCode) ||
				"mk".equals(langCode) ||
				"ml".equals(langCode) ||
				"mn".equals(langCode) ||
				"mo".equals(langCode) ||
				"mr".equals(langCode) ||
				"ms".equals(langCode) ||
				"mt".equals(langCode) ||
				"my".equals(langCode) ||
				"na".equals(langCode) ||
				"ne".equals(langCode) ||
				"nl".equals(langCode) ||
				"no".equals(langCode) ||
				"oc".equals(langCode) ||
				"om".equals(langCode) ||
				"or".equals(langCode) ||
				"pa".equals(langCode) ||
				"pl".equals(langCode) ||
				"ps".equals(langCode) ||
				"pt".equals(langCode) ||
				"qu".equals(langCode) ||
				"rm".equals(langCode) ||
				"rn".equals(langCode) ||
				"ro".equals(langCode) ||
				"ru".equals(langCode) ||
				"rw".equals(langCode) ||
				"sa".equals(langCode) ||
				"sd".equals(langCode) ||
				"sg".equals(langCode) ||
				"sh".equals(langCode) ||
				"si".equals(langCode) ||
				"sk".equals(langCode) ||
				"sl".equals(langCode) ||
				"sm".equals(langCode) ||
				"sn".equals(langCode) ||
				"so".equals(langCode) ||
				"sq".equals(langCode) ||
				"sr".equals(langCode) ||
				"ss".equals(langCode) ||
				"st".equals(langCode) ||
				"su".equals(langCode) ||
				"sv".equals(langCode) ||
				"sw".equals(langCode) ||
				"ta".equals(langCode) ||
				"te".equals(langCode) ||
				"tg".equals(langCode) ||
				"th".equals(langCode) ||
				"ti".equals(langCode) ||
				"tk".equals(langCode) ||
				"tl".equals(langCode) ||
				"tn".equals(langCode) ||
				"to".equals(langCode) ||
				"tr".equals(langCode) ||
				"ts".equals(langCode) ||
				"tt".equals(langCode) ||
				"tw".equals(langCode) ||
				"uk".equals(langCode) ||
				"ur".equals(langCode) ||
				"uz".equals(langCode) ||
				"vi".equals(langCode) ||
				"vo".equals(langCode) ||
				"wo".equals(langCode) ||
				"xh".equals(langCode) ||
				"yo".equals(langCode) ||
				"zh".equals(langCode) ||
				"zu".equals(langCode);
		// Returns the lower-cased code, not the original characters, so "FR-ca" yields "fr".
		return isValidPrimaryTag ? langCode : null;
	}

}
