/*
 * Converts TokenValue values to and from the keywords child, female and male. It formats by the
 * getValue code and parses by the normalized text's position in the keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TokenValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class VoiceGenderConverter extends KeywordConverter<TokenValue>
{
    /**
     * The table is ordered child, female, male, while format uses code 0 for male and 2 for child,
     * so the two numberings run in opposite directions.
     */
    private static final KeywordTable keywords = new KeywordTable("child", "female", "male");

    @Override
    public String format(TokenValue value)
    {
        switch (value.getValue())
        {
            case 0:
                return "male";
            case 1:
                return "female";
            case 2:
                return "child";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, TokenValue[] outValue)
    {
        // Index 2 ("male") yields TokenValue.Male and index 0 ("child") yields TokenValue.Child;
        // other results return false.
        switch (keywords.indexOf(StringUtils.normalize(text)))
        {
            case 2:
                outValue[0] = TokenValue.Male;
                return true;
            case 1:
                outValue[0] = TokenValue.Female;
                return true;
            case 0:
                outValue[0] = TokenValue.Child;
                return true;
            default:
                return false;
        }
    }

}
