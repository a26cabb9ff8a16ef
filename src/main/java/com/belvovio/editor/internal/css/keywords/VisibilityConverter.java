package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility2;

/// <inheritdoc/>.
/// <summary>
/// Converter for the show and hide keywords
/// </summary>
class VisibilityConverter extends EnumConverter<Visibility2>
{
	/**
	 * Table order is hide, show, the reverse of the enum index order in toCssValue, where 0 is
	 * show. Keep each switch aligned with its own ordering.
	 */
	private static final KeywordTable keywords = new KeywordTable("hide", "show");
	/// <inheritdoc/>.
	@Override public String format(Visibility2 value)
	{
		switch (value.getValue())
		{
			case 0: return "show";
			case 1: return "hide";
			default: throw new ArgumentException("value");
		}
	}
	/// <inheritdoc/>.
	@Override public boolean tryParse(String text, Visibility2[] result)
	{
		// Case 0 is "hide" because it follows this table, not the enum index.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				result[0] = Visibility2.HIDE;
				return true;
			case 1:
				result[0] = Visibility2.SHOW;
				return true;
			default: return false;
		}
	}
}
