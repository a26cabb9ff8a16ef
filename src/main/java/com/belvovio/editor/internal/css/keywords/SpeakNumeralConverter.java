package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakNumeral;

/**
 * Converts speak-numeral keywords to SpeakNumeral and back.
 */
class SpeakNumeralConverter extends EnumConverter<SpeakNumeral> {
    /**
     * tryParse reads this order: "continuous" at 0, "digits" at 1. format uses its own getValue()
     * switch, independent of this table.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "continuous", //0
        "digits"//1
    );

    @Override
    public String format(SpeakNumeral value) {
        switch (value.getValue()) {
            case 0:
                return "digits";
            case 1:
                return "continuous";
            default:
                // Values other than 0 and 1 throw.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, SpeakNumeral[] result) {
        // result[0] is written only for the two listed keywords.
        switch (SpeakNumeralConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = SpeakNumeral.Continuous;
                return true;
            case 1:
                result[0] = SpeakNumeral.Digits;
                return true;
            default:
                return false;
        }
    }

}
