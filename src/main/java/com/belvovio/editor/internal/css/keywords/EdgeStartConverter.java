/*
 * Converts FirstLastStart values to and from the keywords "start", "first" and "last". format
 * reads the value's index, and tryParse lowercases its input, matches it against the keyword table
 * and stores the result in the caller's array.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FirstLastStart;

class EdgeStartConverter extends EnumConverter<FirstLastStart>
{
    // Methods
    @Override
	public String format(FirstLastStart value)
    {
        // Only indices 0 to 2 have text, and any other index throws ArgumentException.
        switch (value.getIndex())
        {
            case 0:
                return "start";
            case 1:
                return "first";
            case 2:
                return "last";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Each position is the case number in tryParse, so "first" at position 1 yields
     * FirstLastStart.FIRST.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "start",
            "first",
            "last"
    );

    @Override
	public boolean tryParse(String text, FirstLastStart[] result)
	{
		// Lowercasing lets "LAST" match position 2 and give FirstLastStart.LAST. An unmatched word
		// returns false with result[0] unchanged, and the array must hold at least one element.
		switch (keywords.indexOf(StringHelper.toLower(text)))
		{
            case 0:
                result[0] = FirstLastStart.START;
                return true;
            case 1:
                result[0] = FirstLastStart.FIRST;
                return true;
            case 2:
                result[0] = FirstLastStart.LAST;
                return true;
            default:
                return false;
        }
    }
}
