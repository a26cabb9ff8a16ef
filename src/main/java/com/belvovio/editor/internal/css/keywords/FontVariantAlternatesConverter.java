/*
 * Converts between FontVariantAlternatesValue constants and their CSS keyword text in both
 * directions. format switches on the constant's numeric value and returns a literal string.
 * tryParse normalizes the input, looks it up in the shared static keyword table and switches on
 * the index it gets back. The table and both switches list the same eight keywords in one order:
 * value 4 formats to "character-variant", which sits at table index 4 and parses to
 * CHARACTER_VARIANT.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantAlternatesValue;

/**
 * Only format and tryParse are overridden, and the keyword table is static, so all instances share
 * one lookup.
 */
class FontVariantAlternatesConverter extends EnumConverter<FontVariantAlternatesValue> {
    /**
     * These eight keywords are in enum-value order, so format and tryParse use the same numbering.
     */
    private static final KeywordTable keywords = new KeywordTable("normal", "stylistic", "historical-forms", "styleset", "character-variant", "swash", "ornaments", "annotation");

    /**
     * These string literals repeat the table entries instead of reading them from it, so a keyword
     * respelled in one place must be respelled in the other.
     */
    @Override
    public String format(FontVariantAlternatesValue value) {
        // Covers values 0 to 7. A constant with no case here throws ArgumentException when
        // formatted.
        switch (value.getValue()) {
            case 0:
                return "normal";
            case 1:
                return "stylistic";
            case 2:
                return "historical-forms";
            case 3:
                return "styleset";
            case 4:
                return "character-variant";
            case 5:
                return "swash";
            case 6:
                return "ornaments";
            case 7:
                return "annotation";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, FontVariantAlternatesValue[] result) {
        // A miss returns false before result is touched, which makes EnumConverter.parse throw.
        switch (keywords.indexOf(StringHelper.normalize(value))) {
            // Case 0 is the table's first entry, "normal", and each later case steps one entry
            // along.
            case 0:
                result[0] = FontVariantAlternatesValue.NORMAL;
                return true;
            case 1:
                result[0] = FontVariantAlternatesValue.STYLISTIC;
                return true;
            case 2:
                result[0] = FontVariantAlternatesValue.HISTORICAL_FORMS;
                return true;
            case 3:
                result[0] = FontVariantAlternatesValue.STYLESET;
                return true;
            case 4:
                result[0] = FontVariantAlternatesValue.CHARACTER_VARIANT;
                return true;
            case 5:
                result[0] = FontVariantAlternatesValue.SWASH;
                return true;
            case 6:
                result[0] = FontVariantAlternatesValue.ORNAMENTS;
                return true;
            case 7:
                result[0] = FontVariantAlternatesValue.ANNOTATION;
                return true;
            default:
                return false;
        }
    }
}
