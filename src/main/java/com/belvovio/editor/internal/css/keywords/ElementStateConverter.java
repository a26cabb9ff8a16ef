/*
 * Converts between Interpolation values and the five keywords auto, normal, active, inactive and
 * disabled. format switches on the value's numeric code and returns the word, while tryParse
 * normalizes the text, takes its index in the static keyword table and stores the matching
 * constant in value[0], a single-slot out parameter.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Interpolation;

public class ElementStateConverter extends EnumConverter<Interpolation>
{
	private static final KeywordTable keywords = new KeywordTable("auto", "normal", "active", "inactive", "disabled");
	@Override
	public String format(Interpolation value)
	{
		// Any code outside 0 to 4 throws ArgumentException.
		switch (value.getValue())
		{
			case 0:
				return "auto";
			case 1:
				return "normal";
			case 2:
				return "active";
			case 3:
				return "inactive";
			case 4:
				return "disabled";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, Interpolation[] value)
	{
		// For example, text that normalizes to "active" sits at index 2 and stores
		// Interpolation.ACTIVE.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = Interpolation.AUTO;
				return true;
			case 1:
				value[0] = Interpolation.NORMAL;
				return true;
			case 2:
				value[0] = Interpolation.ACTIVE;
				return true;
			case 3:
				value[0] = Interpolation.INACTIVE;
				return true;
			case 4:
				value[0] = Interpolation.DISABLED;
				return true;
			default:
				return false;
		}
	}
}
