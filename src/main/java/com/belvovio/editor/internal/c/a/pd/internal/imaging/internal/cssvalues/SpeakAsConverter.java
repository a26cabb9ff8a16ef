/*
 * Converts SpeakAs values to and from none, normal and spell-out. format reads the getValue code,
 * and tryParse looks up the normalized text in the keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakAs;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class SpeakAsConverter extends KeywordConverter<SpeakAs>
{
    /**
     * The hyphenated "spell-out" is index 2, and it is what tryParse must see after normalization
     * to yield SpeakAs.SpellOut.
     */
    private static final KeywordTable keywords = new KeywordTable("none", "normal", "spell-out");

    @Override
    public String format(SpeakAs value)
    {
        switch (value.getValue())
        {
            case 2:
                return "spell-out";
            case 1:
                return "normal";
            case 0:
                return "none";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, SpeakAs[] outValue)
    {
        // Cases run from 2 down to 0 with no effect on behavior. Unmatched text returns false
        // without touching outValue[0].
        switch (SpeakAsConverter.keywords.indexOf(StringUtils.normalize(text)))
        {
            case 2:
                outValue[0] = SpeakAs.SpellOut;
                return true;
            case 1:
                outValue[0] = SpeakAs.Normal;
                return true;
            case 0:
                outValue[0] = SpeakAs.None;
                return true;
            default:
                return false;
        }
    }
}
