package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.vendor.css.engine.internal.kinds.Position;

class PositionConverter extends EnumConverter<Position>
{
    // Methods
    @Override
	public String toString(Position value)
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
	public boolean tryParse(String text, Position[] result)
	{
		// The input is lowercased before lookup, so "Fixed" matches. Unknown text returns false
		// with result[0] untouched.
		switch (keywords.indexOf(StringHelper.toLower(text)))
		{
            case 0:
                result[0] = Position.ABSOLUTE;
                return true;
            case 1:
                result[0] = Position.FIXED;
                return true;
            case 2:
                result[0] = Position.RELATIVE;
                return true;
            case 3:
                result[0] = Position.STATIC;
                return true;
            default:
                return false;
        }
    }
}
