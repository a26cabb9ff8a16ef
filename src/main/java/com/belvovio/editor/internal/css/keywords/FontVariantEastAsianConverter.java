/*
 * Maps FontVariantEastAsianValue constants to the ten CSS keywords of the font-variant-east-asian
 * property and parses those keywords back. format switches on the constant's numeric value and
 * returns a literal. tryParse normalizes the input, asks the static keyword table for its position
 * and switches on that index to choose a constant. The table, the format cases and the tryParse
 * cases all follow one order: "jis90" is table index 3 and parses to JIS90, and value 3 formats to
 * "jis90".
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantEastAsianValue;

/**
 * There are no instance fields, and every converter object uses the one static table.
 */
class FontVariantEastAsianConverter extends EnumConverter<FontVariantEastAsianValue> {
    /**
     * Ten keywords, at indexes 0 to 9, in the same order as the enum values used by format. Moving
     * an entry here without changing both switches makes parsing and formatting disagree.
     */
    private static final KeywordTable keywords = new KeywordTable("normal", "jis78", "jis83", "jis90", "jis04", "simplified", "traditional", "full-width", "proportional-width", "ruby");

    /**
     * The four jis keywords, values 1 to 4, differ only in their digits. A slip here would swap
     * one jis keyword for another and raise no error.
     */
    @Override
    public String format(FontVariantEastAsianValue value) {
        // Value 9 is the last accepted; higher values throw ArgumentException.
        switch (value.getValue()) {
            case 0:
                return "normal";
            case 1:
                return "jis78";
            case 2:
                return "jis83";
            case 3:
                return "jis90";
            case 4:
                return "jis04";
            case 5:
                return "simplified";
            case 6:
                return "traditional";
            case 7:
                return "full-width";
            case 8:
                return "proportional-width";
            case 9:
                return "ruby";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FontVariantEastAsianValue[] result) {
        // Lookup runs on normalized text. Any index without a case falls to default and returns
        // false.
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            // Case labels are table indexes, so a case added here can only be reached if the table
            // has a matching entry at that index.
            case 0:
                result[0] = FontVariantEastAsianValue.NORMAL;
                return true;
            case 1:
                result[0] = FontVariantEastAsianValue.JIS78;
                return true;
            case 2:
                result[0] = FontVariantEastAsianValue.JIS83;
                return true;
            case 3:
                result[0] = FontVariantEastAsianValue.JIS90;
                return true;
            case 4:
                result[0] = FontVariantEastAsianValue.JIS04;
                return true;
            case 5:
                result[0] = FontVariantEastAsianValue.SIMPLIFIED;
                return true;
            case 6:
                result[0] = FontVariantEastAsianValue.TRADITIONAL;
                return true;
            case 7:
                result[0] = FontVariantEastAsianValue.FULL_WIDTH;
                return true;
            case 8:
                result[0] = FontVariantEastAsianValue.PROPORTIONAL_WIDTH;
                return true;
            case 9:
                result[0] = FontVariantEastAsianValue.RUBY;
                return true;
            default:
                return false;
        }
    }
}
