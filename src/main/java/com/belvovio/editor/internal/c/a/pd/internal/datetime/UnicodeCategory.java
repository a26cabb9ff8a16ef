/*
 * Names thirty character categories as consecutive int constants from 0 to 29. A static block
 * registers each one with EnumBase under a PascalCase name when the class is initialized. The
 * constants are plain ints, so nothing here stops an out-of-range value from being passed where a
 * category is expected.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public final class UnicodeCategory extends EnumBase {
    /**
     * Numbering starts at 0 with uppercase letter, which differs from java.lang.Character.getType,
     * where uppercase letter is 1 and unassigned is 0. Results of that method therefore need
     * mapping before they can be compared with these constants.
     */
    public static final int UPPERCASE_LETTER = 0;
    public static final int LOWERCASE_LETTER = 1;
    public static final int TITLECASE_LETTER = 2;
    public static final int MODIFIER_LETTER = 3;
    public static final int OTHER_LETTER = 4;
    public static final int NON_SPACING_MARK = 5;
    public static final int SPACING_COMBINING_MARK = 6;
    public static final int ENCLOSING_MARK = 7;
    public static final int DECIMAL_DIGIT_NUMBER = 8;
    public static final int LETTER_NUMBER = 9;
    public static final int OTHER_NUMBER = 10;
    public static final int SPACE_SEPARATOR = 11;
    public static final int LINE_SEPARATOR = 12;
    public static final int PARAGRAPH_SEPARATOR = 13;
    public static final int CONTROL = 14;
    public static final int FORMAT = 15;
    public static final int SURROGATE = 16;
    public static final int PRIVATE_USE = 17;
    public static final int CONNECTOR_PUNCTUATION = 18;
    public static final int DASH_PUNCTUATION = 19;
    public static final int OPEN_PUNCTUATION = 20;
    public static final int CLOSE_PUNCTUATION = 21;
    public static final int INITIAL_QUOTE_PUNCTUATION = 22;
    public static final int FINAL_QUOTE_PUNCTUATION = 23;
    public static final int OTHER_PUNCTUATION = 24;
    public static final int MATH_SYMBOL = 25;
    public static final int CURRENCY_SYMBOL = 26;
    public static final int MODIFIER_SYMBOL = 27;
    public static final int OTHER_SYMBOL = 28;
    /**
     * Unassigned code points take the last value, 29, not 0.
     */
    public static final int OTHER_NOT_ASSIGNED = 29;

    static {
        // Each addValue pairs a name with its constant, in value order from 0 to 29, so a new
        // category needs both a constant above and an entry in this list.
        EnumBase.register(new EnumBase.EnumRegistration(UnicodeCategory.class, Integer.class) {
            {
                addValue("UppercaseLetter", UPPERCASE_LETTER);
                addValue("LowercaseLetter", LOWERCASE_LETTER);
                addValue("TitlecaseLetter", TITLECASE_LETTER);
                addValue("ModifierLetter", MODIFIER_LETTER);
                addValue("OtherLetter", OTHER_LETTER);
                addValue("NonSpacingMark", NON_SPACING_MARK);
                addValue("SpacingCombiningMark", SPACING_COMBINING_MARK);
                addValue("EnclosingMark", ENCLOSING_MARK);
                addValue("DecimalDigitNumber", DECIMAL_DIGIT_NUMBER);
                addValue("LetterNumber", LETTER_NUMBER);
                addValue("OtherNumber", OTHER_NUMBER);
                addValue("SpaceSeparator", SPACE_SEPARATOR);
                addValue("LineSeparator", LINE_SEPARATOR);
                addValue("ParagraphSeparator", PARAGRAPH_SEPARATOR);
                addValue("Control", CONTROL);
                addValue("Format", FORMAT);
                addValue("Surrogate", SURROGATE);
                addValue("PrivateUse", PRIVATE_USE);
                addValue("ConnectorPunctuation", CONNECTOR_PUNCTUATION);
                addValue("DashPunctuation", DASH_PUNCTUATION);
                addValue("OpenPunctuation", OPEN_PUNCTUATION);
                addValue("ClosePunctuation", CLOSE_PUNCTUATION);
                addValue("InitialQuotePunctuation", INITIAL_QUOTE_PUNCTUATION);
                addValue("FinalQuotePunctuation", FINAL_QUOTE_PUNCTUATION);
                addValue("OtherPunctuation", OTHER_PUNCTUATION);
                addValue("MathSymbol", MATH_SYMBOL);
                addValue("CurrencySymbol", CURRENCY_SYMBOL);
                addValue("ModifierSymbol", MODIFIER_SYMBOL);
                addValue("OtherSymbol", OTHER_SYMBOL);
                addValue("OtherNotAssigned", OTHER_NOT_ASSIGNED);
            }
        });
    }

}
