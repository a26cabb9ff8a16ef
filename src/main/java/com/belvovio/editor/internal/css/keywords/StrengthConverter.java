/*
 * Converts the scale x-weak, weak, medium, strong and x-strong to FontWeightLevel and back. format
 * switches on getValue() for the values 0 to 4. tryParse normalizes the text, finds its index in
 * the keyword table and maps it to the constant at the same position, so both directions share one
 * ordering.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontWeightLevel;

/**
 * Converts the five strength keywords to FontWeightLevel and back.
 */
class StrengthConverter extends EnumConverter<FontWeightLevel> {
    /**
     * Order runs from weakest to strongest. The index, not the text, selects the constant, so
     * "medium" at 2 gives FontWeightLevel.MEDIUM.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "x-weak", //0
        "weak", //1
        "medium", //2
        "strong", //3
        "x-strong"//4
    );

    @Override
    public String format(FontWeightLevel value) {
        switch (value.getValue()) {
            case 0:
                return "x-weak";
            case 1:
                return "weak";
            case 2:
                return "medium";
            case 3:
                return "strong";
            case 4:
                return "x-strong";
            default:
                // Values below 0 or above 4 throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FontWeightLevel[] result) {
        // result must have at least one slot, and it is written only when a case matches.
        switch (StrengthConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = FontWeightLevel.X_WEAK;
                return true;
            case 1:
                result[0] = FontWeightLevel.WEAK;
                return true;
            case 2:
                result[0] = FontWeightLevel.MEDIUM;
                return true;
            case 3:
                result[0] = FontWeightLevel.STRONG;
                return true;
            case 4:
                result[0] = FontWeightLevel.X_STRONG;
                return true;
            default:
                return false;
        }
    }

}
