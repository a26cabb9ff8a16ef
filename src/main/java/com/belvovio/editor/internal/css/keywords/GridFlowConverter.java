/*
 * Translates FontWeight3 values to and from the keywords none, rows and columns, with format keyed
 * on the value's code and tryParse keyed on the normalized text's position in the keyword table.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontWeight3;

class GridFlowConverter extends EnumConverter<FontWeight3>
{
	private static final KeywordTable keywords = new KeywordTable("none", "rows", "columns");
	@Override
	public String format(FontWeight3 value)
	{
		// Only codes 0, 1 and 2 have words, and any other code throws ArgumentException.
		switch (value.getValue())
		{
			case 0:
				return "none";
			case 1:
				return "rows";
			case 2:
				return "columns";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, FontWeight3[] value)
	{
		// Unknown text returns false, and value[0] is not written.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = FontWeight3.None;
				return true;
			case 1:
				value[0] = FontWeight3.Rows;
				return true;
			case 2:
				value[0] = FontWeight3.Columns;
				return true;
			default:
				return false;
		}
	}
}
