/*
 * Converts SpeakNumeral values to and from the keywords continuous and digits. It formats by the
 * getValue code and parses by the normalized text's position in the table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakNumeral;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class SpeakNumeralConverter extends KeywordConverter<SpeakNumeral>
{
    /**
     * Table order differs from format's numbering: "continuous" is index 0 here but is produced
     * for code 1, and "digits" is index 1 but code 0.
     */
    private static final KeywordTable keywords = new KeywordTable("continuous", "digits");

    @Override
    public String format(SpeakNumeral value)
    {
        switch (value.getValue())
        {
            case 1:
                return "continuous";
            case 0:
                return "digits";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, SpeakNumeral[] outValue)
    {
        // Any position but 0 or 1 returns false and leaves outValue[0] as it was.
        switch (SpeakNumeralConverter.keywords.indexOf(StringUtils.normalize(text)))
        {
            case 1:
                outValue[0] = SpeakNumeral.Digits;
                return true;
            case 0:
                outValue[0] = SpeakNumeral.Continuous;
                return true;
            default:
                return false;
        }
    }
}
