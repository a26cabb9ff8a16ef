package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PageBreak;

class PageBreakConverter extends EnumConverter<PageBreak>
{
    // Methods
    @Override
	public String format(PageBreak value)
    {
        // The getIndex() order here starts with auto and then always, which differs from the
        // keyword table below.
        switch (value.getIndex())
        {
            case 0:
                return "auto";
            case 1:
                return "always";
            case 2:
                return "avoid";
            case 3:
                return "left";
            case 4:
                return "right";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * The table starts with "always" and then "auto", the reverse of toString's first two indices.
     * tryParse's cases follow this table, not getIndex(), so do not align them by index.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "always",
            "auto",
            "avoid",
            "left",
            "right"
    );

    @Override
	public boolean tryParse(String text, PageBreak[] result)
	{
        // The lookup is lowercased. Unknown text returns false and leaves result[0] as it was.
        switch (keywords.indexOf(StringHelper.toLower(text)))
		{
            case 0:
                result[0] = PageBreak.ALWAYS;
                return true;
            case 1:
                result[0] = PageBreak.AUTO;
                return true;
            case 2:
                result[0] = PageBreak.AVOID;
                return true;
            case 3:
                result[0] = PageBreak.LEFT;
                return true;
            case 4:
                result[0] = PageBreak.RIGHT;
                return true;
            default:
                return false;
        }
    }
}
