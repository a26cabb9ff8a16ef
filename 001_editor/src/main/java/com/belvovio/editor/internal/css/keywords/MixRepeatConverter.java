/*
 * Converts CounterStyle values to and from the keywords "mix" and "repeat". format chooses the
 * text by the value's numeric code, while tryParse lowercases its input, finds its position in the
 * keyword table and writes the match into the caller's array.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.internal.values.CounterProperty.CounterStyle;

class MixRepeatConverter extends EnumConverter<CounterStyle>
{
    // Methods
    @Override
	public String format(CounterStyle value)
    {
        // Only codes 0 and 1 have text, and any other code throws ArgumentException.
        switch (value.getValue())
        {
            case 0:
                return "mix";
            case 1:
                return "repeat";
            default:
                throw new ArgumentException("value");
        }
    }

    private static final KeywordTable keywords = new KeywordTable(
            "mix",
            "repeat"
    );

    @Override
	public boolean tryParse(String text, CounterStyle[] result)
	{
		// Lowercasing means "Repeat" matches position 1 and yields CounterStyle.oneStyle; an
		// unmatched word returns false and leaves result[0] untouched.
		switch (keywords.indexOf(StringHelper.toLower(text)))
		{
            case 0:
                result[0] = CounterStyle.noneStyle;
                return true;
            case 1:
                result[0] = CounterStyle.oneStyle;
                return true;
            default:
                return false;
        }
    }
}
