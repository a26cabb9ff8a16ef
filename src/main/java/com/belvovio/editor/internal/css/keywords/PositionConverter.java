package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PositionType;

class PositionConverter extends EnumConverter<PositionType>
{
    // Methods
    @Override
	public String format(PositionType value)
    {
        // The getIndex() order is static, relative, absolute, fixed.
        switch (value.getIndex())
        {
            case 0:
                return "static";
            case 1:
                return "relative";
            case 2:
                return "absolute";
            case 3:
                return "fixed";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * This table is alphabetical, not in getIndex() order. "absolute" is position 0 here but index
     * 2 in toString, and tryParse's cases follow this table.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "absolute",
            "fixed",
            "relative",
            "static"
    );

    @Override
	public boolean tryParse(String text, PositionType[] result)
	{
		// The input is lowercased before lookup, so "Fixed" matches. Unknown text returns false
		// with result[0] untouched.
		switch (keywords.indexOf(StringHelper.toLower(text)))
		{
            case 0:
                result[0] = PositionType.ABSOLUTE;
                return true;
            case 1:
                result[0] = PositionType.FIXED;
                return true;
            case 2:
                result[0] = PositionType.RELATIVE;
                return true;
            case 3:
                result[0] = PositionType.STATIC;
                return true;
            default:
                return false;
        }
    }
}
