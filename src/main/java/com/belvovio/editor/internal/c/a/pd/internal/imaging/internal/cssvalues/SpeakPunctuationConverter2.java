/*
 * Converts SpeakPunctuation values to and from the keywords code and none. format maps codes 0 and
 * 1 to them, and tryParse maps the normalized text's table position back to a constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakPunctuation;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class SpeakPunctuationConverter2 extends KeywordConverter<SpeakPunctuation>
{
    private static final KeywordTable keywords = new KeywordTable("code", "none");

    @Override
    public String format(SpeakPunctuation value)
    {
        // Any code besides 0 or 1 throws ArgumentException; a null value fails earlier at getValue
        // with a NullPointerException.
        switch (value.getValue())
        {
            case 0:
                return "code";
            case 1:
                return "none";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, SpeakPunctuation[] outValue)
    {
        // On a match the constant is written to outValue[0], so the caller's array needs one slot;
        // otherwise false is returned.
        switch (SpeakPunctuationConverter2.keywords.indexOf(StringUtils.normalize(text)))
        {
        case 0:
            outValue[0] = SpeakPunctuation.Code;
            return true;
        case 1:
            outValue[0] = SpeakPunctuation.None;
            return true;
        default:
            return false;
        }
    }
}
