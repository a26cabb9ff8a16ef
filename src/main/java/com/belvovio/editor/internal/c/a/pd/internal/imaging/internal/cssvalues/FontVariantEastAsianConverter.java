/*
 * Converts between keyword text and FontVariantEastAsianValue constants in two directions that
 * meet only through shared numbering. tryParse normalizes the text, looks it up in the static
 * keyword table and picks a constant by the position found. format switches on the value's code
 * and returns a string literal without reading the table. The static table is the only state, and
 * nothing here writes to it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantEastAsianValue;

/**
 * Converts font-variant-east-asian keywords to and from FontVariantEastAsianValue. Its ten
 * keywords take codes 0..9 in table order, so "jis04" is 4, after "jis90" at 3. Reordering the
 * table, e.g. sorting the jis entries, would remap parsed values.
 */
class FontVariantEastAsianConverter extends KeywordConverter<FontVariantEastAsianValue>
{
    /**
     * format never reads this table, so its literals copy these entries; a keyword renamed here
     * but not there would still format but no longer parse back.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "normal", "jis78", "jis83", "jis90", "jis04", "simplified", "traditional", "full-width", "proportional-width", "ruby");

    /**
     * A null value throws NullPointerException from getCode before any case is tried.
     */
    @Override
    public String format(FontVariantEastAsianValue value)
    {
        // Code n returns the keyword at table position n, e.g. code 7 gives "full-width".
        switch (value.getCode())
        {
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
            // Codes outside 0..9 throw.
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * The array is written only on a match, so a null or empty result throws only when the keyword
     * is found; on a miss an empty array passes untouched.
     */
    @Override
    public boolean tryParse(String value, FontVariantEastAsianValue[] result)
    {
        // Unmatched input returns false and leaves result[0] as it was.
        int keyword = keywords.indexOf(StringUtils.normalize(value));
        switch (keyword)
        {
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
            // "ruby" at position 9 is the last table entry, so any larger index falls through to
            // default.
            case 9:
                result[0] = FontVariantEastAsianValue.RUBY;
                return true;
            default:
                return false;
        }
    }
}
