/*
 * Converts RelativeSize values to and from "larger" and "smaller": format reads the value's
 * numeric code, and tryParse matches the lowercased input against the keyword table.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RelativeSize;

class RelativeFontSizeConverter extends EnumConverter<RelativeSize>
{
    // Methods
    @Override
	public String format(RelativeSize value)
    {
        // Code 0 gives "larger" and code 1 gives "smaller", the reverse of the table's order, and
        // any other code throws ArgumentException.
        switch (value.getValue())
        {
            case 0:
                return "larger";
            case 1:
                return "smaller";
            default:
        		throw new ArgumentException("value");
        }
    }

    private static final KeywordTable keywords = new KeywordTable(
			"smaller",
			"larger"
    );

    @Override
	public boolean tryParse(String text, RelativeSize[] result)
	{
		// For example, "Larger" becomes "larger" at position 1 and yields RelativeSize.LARGER; a
		// failed match returns false and leaves result[0] as it was.
		switch (keywords.indexOf(StringHelper.toLower(text)))
    	{
			case 0:
                result[0] = RelativeSize.SMALLER;
                return true;
            case 1:
                result[0] = RelativeSize.LARGER;
                return true;
			default:
				return false;
		}
	}
}
