package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantPositionValue;

class FontVariantPositionConverter extends EnumConverter<FontVariantPositionValue>
{
    // Methods
    @Override
	public String format(FontVariantPositionValue value)
    {
        // Only indices 0..2 are valid; any other index throws ArgumentException.
        switch (value.getValue())
        {
            case 0:
                return "normal";
            case 1:
                return "sub";
            case 2:
                return "super";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Each position here is the case number in tryParse, so keep the two in step when adding a
     * keyword.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "normal",
            "sub",
            "super"
    );

    @Override
	public boolean tryParse(String text, FontVariantPositionValue[] result)
	{
		// The input is lowercased before lookup, so "SUPER" parses. An unknown word returns false
		// and leaves result[0] unchanged.
		switch (keywords.indexOf(StringHelper.toLower(text)))
		{
            case 0:
                result[0] = FontVariantPositionValue.NORMAL;
                return true;
            case 1:
                result[0] = FontVariantPositionValue.SUB;
                return true;
            case 2:
                result[0] = FontVariantPositionValue.SUPER;
                return true;
            default:
                return false;
        }
    }
}
