/*
 * Converts TextAlign2 values to and from the five keywords current, root, parent, new and modal.
 * format picks a keyword from the getValue code, and tryParse uses the normalized text's position
 * in the keyword table to choose a constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAlign2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class LinkTargetConverter  extends KeywordConverter<TextAlign2>
{
    private final static KeywordTable keywords = new KeywordTable("current", "root", "parent", "new", "modal");

    @Override
    public String format(TextAlign2 value)
    {
        // The cases are listed out of order, but each code still maps by value, e.g. code 4 gives
        // "modal". Codes outside 0 to 4 throw ArgumentException.
        switch (value.getValue())
        {
            case 4:    return "modal";
            case 0:    return "current";
            case 2:    return "parent";
            case 1:    return "root";
            case 3:    return "new";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text,TextAlign2[] outValue)
    {
        // Positions 0 to 4 follow the table order, so "new" at index 3 yields TextAlign2.New. Any
        // other result returns false.
        switch (LinkTargetConverter.keywords.indexOf(StringUtils.normalize(text)))
        {
            case 0:
                outValue[0] = TextAlign2.Current;
                return true;
            case 1:
                outValue[0] = TextAlign2.Root;
                return true;
            case 2:
                outValue[0] = TextAlign2.Parent;
                return true;
            case 3:
                outValue[0] = TextAlign2.New;
                return true;
            case 4:
                outValue[0] = TextAlign2.Modal;
                return true;
            default:
                return false;
        }
    }

}
