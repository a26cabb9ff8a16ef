/*
 * Converts between numeric locale ids and culture names, checking a small hard-coded table before
 * falling back to LanguageTags; both lookups treat 127 as no match.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.LanguageTags;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class CultureMapper
{
	private static final KeywordTable cultureLookup = new KeywordTable("fr-029");

	static String cultureNameForLcid(int lcid)
	{
		String name;
		// An empty name means the id is not in the table; for example, 1034 gives es-ES here,
		// while other ids go to LanguageTags.
		if (StringUtils.isNotEmpty(name = cultureNameOf(lcid)))
			return name;

		String tag;
		return tag = LanguageTags.toLanguageTag(lcid);
	}

	static int lcidForCulture(String name)
	{
		int lcid;
		if ((lcid = lcidOfKnownCulture(name)) != 127)
			return lcid;

		// A raw name that is not found is retried once after normalizeName, and that result is
		// returned even if it is still 127.
		if ((lcid = LanguageTags.toLocaleId(name)) == 127)
			lcid = LanguageTags.toLocaleId(StringFormatter.normalizeName(name));

		return lcid;
	}

	private static String cultureNameOf(int lcid)
	{
		switch (lcid)
		{
			case 1034:
                return "es-ES";
            case 7180:
                return "fr-029";
		}

		return "";
	}

	private static int lcidOfKnownCulture(String name)
	{
		switch (cultureLookup.indexOf(StringFormatter.normalizeKey(name)))
		{
			case 0:
                return 7180;
		}

		return 127;
	}
}
