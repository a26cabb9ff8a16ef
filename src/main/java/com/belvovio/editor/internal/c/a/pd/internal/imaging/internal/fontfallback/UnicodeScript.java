/*
 * Lists the scripts that FontFallback indexes its font rows by, using each constant's ordinal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontfallback;

/**
 * Reordering, inserting or removing constants shifts the ordinals and breaks the matching row
 * order in FontFallback.
 */
public enum UnicodeScript
{
	CJK,
	ARABIC,
	THAI,
	HINDI,
	TAMIL,
	TELUGU,
	TIBET,
	MONGOL,
	ETHIOPIC,
	SYRIAC,
	THAANA,
	ARMENIAN,
	GEORGIAN,
	SUPERSCRIPT,
	SUBSCRIPT,
	LAO,
	KHMER,
	THAI_EXTRA,
	HIRAGANA,
	KATAKANA,
	YI_SYLLABLES,
	CHEROKEE,
	CANADIAN_ABORIGINAL,
	HANGUL_JAMO,
	FULLWIDTH,
	BENGALI,
	GUJARATI,
	KANNADA,
	MALAYALAM,
	ORIYA,
	SINHALA,
	HANGUL_SYLLABLES,
	HIGH_AND_LOW_SURROGATES,
	LATIN;
	
	public static UnicodeScript[] getAll() {
		return values().clone();
	}
	
	public static UnicodeScript fromName(String name) {
		// Enum.valueOf needs the exact constant name and throws for unknown or null names.
		return valueOf(UnicodeScript.class, name);
	}
}
