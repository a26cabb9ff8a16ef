package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DashStyle;

/**
 * Converts the speak-punctuation keywords to DashStyle and back.
 */
class SpeakPunctuationConverter extends EnumConverter<DashStyle> {
    /**
     * Five entries at indexes 0..4. Each index selects the constant in tryParse, so inserting a
     * keyword shifts everything after it.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "normal", //0
        "spell-out", //1
        "digits", //2
        "literal-punctuation", //3
        "no-punctuation"//4
    );

    @Override
    public String format(DashStyle value) {
        // Formatting keys on getValue(). It throws for anything outside 0..4.
        switch (value.getValue()) {
            case 0:
                return "normal";
            case 1:
                return "spell-out";
            case 2:
                return "digits";
            case 3:
                return "literal-punctuation";
            case 4:
                return "no-punctuation";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, DashStyle[] result) {
        // On success only result[0] is written. The method returns false without touching result
        // when the normalized text is not at 0..4.
        switch (SpeakPunctuationConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = DashStyle.NORMAL;
                return true;
            case 1:
                result[0] = DashStyle.SPELL_OUT;
                return true;
            case 2:
                result[0] = DashStyle.DIGITS;
                return true;
            case 3:
                result[0] = DashStyle.LITERAL_PUNCTUATION;
                return true;
            case 4:
                result[0] = DashStyle.NO_PUNCTUATION;
                return true;
            default:
                return false;
        }
    }

}
