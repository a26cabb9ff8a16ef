package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Rotation;

class FlexAlignmentConverter extends EnumConverter<Rotation>
{
	/**
	 * "center" is looked up only in this converter's own table, so here it parses to
	 * Rotation.CENTER. Positions 0-4 are tryParse's cases and match format's codes.
	 */
	private static final KeywordTable keywords = new KeywordTable("flex-start", "flex-end", "center", "space-between", "space-around");
	@Override
	public String format(Rotation value)
	{
		// Any other code throws ArgumentException.
		switch (value.getValue())
		{
			case 0:
				return "flex-start";
			case 1:
				return "flex-end";
			case 2:
				return "center";
			case 3:
				return "space-between";
			case 4:
				return "space-around";
			default:
				throw new ArgumentException("value");
		}
	}



	@Override
	public boolean tryParse(String text, Rotation[] value)
	{
		// Only a match writes value[0]; otherwise the method returns false.
		switch (keywords.indexOf(StringHelper.normalize(text)))
		{
			case 0:
				value[0] = Rotation.FLEX_START;
				return true;
			case 1:
				value[0] = Rotation.FLEX_END;
				return true;
			case 2:
				value[0] = Rotation.CENTER;
				return true;
			case 3:
				value[0] = Rotation.SPACE_BETWEEN;
				return true;
			case 4:
				value[0] = Rotation.SPACE_AROUND;
				return true;
			default:
				return false;
		}
	}
}
