package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PageSize;

class PageSizeConverter extends EnumConverter<PageSize>
{
    // Methods
    @Override
	public String format(PageSize value)
    {
        // toString emits "A5" through "B4" in upper case, while the table holds lower case. A
        // round trip still works because tryParse lowercases its input first.
        switch (value.getValue())
        {
            case 0:
                return "A5";
            case 1:
                return "A4";
            case 2:
                return "A3";
            case 3:
                return "B5";
            case 4:
                return "B4";
            case 5:
                return "letter";
            case 6:
                return "legal";
            case 7:
                return "ledger";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Entries must stay lower case. The lookup key is always lowercased, so an upper-case entry
     * here could never match.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "a5",
            "a4",
            "a3",
            "b5",
            "b4",
            "letter",
            "legal",
            "ledger"
    );

    @Override
	public boolean tryParse(String text, PageSize[] result)
	{
        // For example, "A4" becomes "a4", which is position 1 and gives PageSize.A4. Unknown text
        // returns false and leaves result[0] unchanged.
        switch (keywords.indexOf(StringHelper.toLower(text)))
		{
            case 0:
                result[0] = PageSize.A5;
                return true;
            case 1:
                result[0] = PageSize.A4;
                return true;
            case 2:
                result[0] = PageSize.A3;
                return true;
            case 3:
                result[0] = PageSize.B5;
                return true;
            case 4:
                result[0] = PageSize.B4;
                return true;
            case 5:
                result[0] = PageSize.LETTER;
                return true;
            case 6:
                result[0] = PageSize.LEGAL;
                return true;
            case 7:
                result[0] = PageSize.LEDGER;
                return true;
            default:
                return false;
        }
    }
}
