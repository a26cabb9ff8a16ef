package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PageOrientation;

class PageOrientationConverter extends EnumConverter<PageOrientation>
{
    // Methods
    @Override
	public String format(PageOrientation value)
    {
        // Only indices 0..2 are valid; any other index throws ArgumentException.
        switch (value.getIndex())
        {
            case 0:
                return "auto";
            case 1:
                return "landscape";
            case 2:
                return "portrait";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Each position here is the case number in tryParse; reordering this list changes which
     * constant a keyword yields.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "auto",
            "landscape",
            "portrait"
    );

    @Override
	public boolean tryParse(String text, PageOrientation[] result)
	{
        // The input is lowercased before lookup, so "Landscape" matches. A miss returns false with
        // result[0] untouched.
        switch (keywords.indexOf(StringHelper.toLower(text)))
		{
            case 0:
                result[0] = PageOrientation.AUTO;
                return true;
            case 1:
                result[0] = PageOrientation.LANDSCAPE;
                return true;
            case 2:
                result[0] = PageOrientation.PORTRAIT;
                return true;
            default:
                return false;
        }
    }
}
