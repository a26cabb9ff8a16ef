/*
 * Translates either a codepage symbol name or a numeric code into the codepage value that callers
 * use. Both methods map Korean Wansung to 4 rather than to KOREAN_WANSUNG. An unknown name throws,
 * while an unknown code falls back to DEFAULT.
 */
package com.belvovio.editor.internal.geometry2;

import com.belvovio.editor.internal.shaded.lib.cad.internal.errors.CodepageException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public final class CodepageMapper
{
	public static final KeywordTable symbols;

	static
	{
		symbols = new KeywordTable("1", "2", "3", "4", "5");
	}

	/**
	 * Maps a MIF symbol codepage name to its codepage value.
	 */
	public static int codepageFromName(String symbol)
	{
		// The switch uses the symbol's position in the table, so "1" gives JAPANESE and "3" gives
		// 4, and reordering the table changes these results.
		switch (symbols.indexOf(symbol))
		{
			case 0:
				return Codepage.JAPANESE;

			case 1:
				return Codepage.TRAD_CHINESE;

			case 2:
				// Korean Wansung is numbered 4 in the returned values.
				return 4;

			case 3:
				return Codepage.KOREAN_JOHAB;

			case 4:
				return Codepage.SIMP_CHINESE;

			default:
				throw new CodepageException(StringHelper.concat(new String[] { "Unknown MIF symbol codepage: ", symbol }));
		}
	}

	public static int codepageFromCode(int table)
	{
		switch (table)
		{
			case Codepage.JAPANESE:
				return Codepage.JAPANESE;

			case Codepage.TRAD_CHINESE:
				return Codepage.TRAD_CHINESE;

			case Codepage.KOREAN_WANSUNG:
				return 4;

			case Codepage.KOREAN_JOHAB:
				return Codepage.KOREAN_JOHAB;

			case Codepage.SIMP_CHINESE:
				return Codepage.SIMP_CHINESE;

			default:
				// Any unlisted code, including DEFAULT itself, returns DEFAULT instead of
				// throwing.
				return Codepage.DEFAULT;
		}
	}

	private CodepageMapper()
	{
	}
}
