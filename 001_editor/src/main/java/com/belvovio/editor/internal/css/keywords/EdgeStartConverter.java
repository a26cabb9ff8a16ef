package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.vendor.css.engine.internal.kinds.EdgeStart;

class EdgeStartConverter extends EnumConverter<EdgeStart>
{
    // Methods
    @Override
	public String toString(EdgeStart value)
    {
        // Only indices 0..2 are valid; any other index throws ArgumentException.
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
     * EdgeStart.FIRST.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "start",
            "first",
            "last"
    );

    @Override
	public boolean tryParse(String text, EdgeStart[] result)
	{
		// The lookup ignores case. Unknown text returns false and does not write result[0].
		switch (keywords.indexOf(StringHelper.toLower(text)))
		{
            case 0:
                result[0] = EdgeStart.START;
                return true;
            case 1:
                result[0] = EdgeStart.FIRST;
                return true;
            case 2:
                result[0] = EdgeStart.LAST;
                return true;
            default:
                return false;
        }
    }
}
