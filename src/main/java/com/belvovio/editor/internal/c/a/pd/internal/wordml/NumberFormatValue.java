/*
 * Enumerates numbering formats as int codes 0 through 61. Each code is paired with a shared
 * NumberFormatValue instance built from it, and every code is registered with a name in EnumBase.
 * Callers can compare plain ints against the constants or hold the prebuilt *_FORMAT objects,
 * while the registration block ties each code to a name held by EnumBase. Java runs static
 * initializers in the order they appear, so all 62 instances exist before the registration block
 * runs. Because the int constants are compile-time constants, each one is already usable when its
 * instance is created.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WnumberFormatValue")
public final class NumberFormatValue extends EnumBase {
    /**
     * Codes are consecutive with no gaps, each one more than the previous. Every int has a
     * matching instance on the next line and an addValue entry with the same number below, for
     * example DECIMAL 0, DECIMAL_FORMAT and "Decimal" 0L. A new member needs all three with an
     * unused number, or the int code, the instance and the registered name stop agreeing.
     */
    public static final int DECIMAL = 0;
    /**
     * The constructor is private and the class is final, so these field initializers are the only
     * places instances are made. Each code therefore has exactly one instance, held in its
     * *_FORMAT field.
     */
    public static final NumberFormatValue DECIMAL_FORMAT = new NumberFormatValue(DECIMAL);
    public static final int UPPER_ROMAN = 1;
    public static final NumberFormatValue UPPER_ROMAN_FORMAT = new NumberFormatValue(UPPER_ROMAN);
    /**
     * Worked example: LOWER_ROMAN is 2, LOWER_ROMAN_FORMAT is built with 2, and the third addValue
     * call registers "Lower_roman" with 2L, so all three refer to the same member.
     */
    public static final int LOWER_ROMAN = 2;
    public static final NumberFormatValue LOWER_ROMAN_FORMAT = new NumberFormatValue(LOWER_ROMAN);
    public static final int UPPER_LETTER = 3;
    public static final NumberFormatValue UPPER_LETTER_FORMAT = new NumberFormatValue(UPPER_LETTER);
    public static final int LOWER_LETTER = 4;
    public static final NumberFormatValue LOWER_LETTER_FORMAT = new NumberFormatValue(LOWER_LETTER);
    public static final int ORDINAL = 5;
    public static final NumberFormatValue ORDINAL_FORMAT = new NumberFormatValue(ORDINAL);
    public static final int CARDINAL_TEXT = 6;
    public static final NumberFormatValue CARDINAL_TEXT_FORMAT = new NumberFormatValue(CARDINAL_TEXT);
    public static final int ORDINAL_TEXT = 7;
    public static final NumberFormatValue ORDINAL_TEXT_FORMAT = new NumberFormatValue(ORDINAL_TEXT);
    public static final int HEX = 8;
    public static final NumberFormatValue HEX_FORMAT = new NumberFormatValue(HEX);
    public static final int CHICAGO = 9;
    public static final NumberFormatValue CHICAGO_FORMAT = new NumberFormatValue(CHICAGO);
    /**
     * A member is identified by its number, not by its place in the declarations. Renumbering an
     * existing member, for example moving IDEOGRAPH_DIGITAL off 10, changes what every stored 10
     * means.
     */
    public static final int IDEOGRAPH_DIGITAL = 10;
    public static final NumberFormatValue IDEOGRAPH_DIGITAL_FORMAT = new NumberFormatValue(IDEOGRAPH_DIGITAL);
    public static final int JAPANESE_COUNTING = 11;
    public static final NumberFormatValue JAPANESE_COUNTING_FORMAT = new NumberFormatValue(JAPANESE_COUNTING);
    public static final int AIUEO = 12;
    public static final NumberFormatValue AIUEO_FORMAT = new NumberFormatValue(AIUEO);
    public static final int IROHA = 13;
    public static final NumberFormatValue IROHA_FORMAT = new NumberFormatValue(IROHA);
    public static final int DECIMAL_FULL_WIDTH = 14;
    public static final NumberFormatValue DECIMAL_FULL_WIDTH_FORMAT = new NumberFormatValue(DECIMAL_FULL_WIDTH);
    public static final int DECIMAL_HALF_WIDTH = 15;
    public static final NumberFormatValue DECIMAL_HALF_WIDTH_FORMAT = new NumberFormatValue(DECIMAL_HALF_WIDTH);
    public static final int JAPANESE_LEGAL = 16;
    public static final NumberFormatValue JAPANESE_LEGAL_FORMAT = new NumberFormatValue(JAPANESE_LEGAL);
    public static final int JAPANESE_DIGITAL_TEN_THOUSAND = 17;
    public static final NumberFormatValue JAPANESE_DIGITAL_TEN_THOUSAND_FORMAT = new NumberFormatValue(JAPANESE_DIGITAL_TEN_THOUSAND);
    public static final int DECIMAL_ENCLOSED_CIRCLE = 18;
    public static final NumberFormatValue DECIMAL_ENCLOSED_CIRCLE_FORMAT = new NumberFormatValue(DECIMAL_ENCLOSED_CIRCLE);
    /**
     * DECIMAL_FULL_WIDTH2 (19) is a separate code from DECIMAL_FULL_WIDTH (14), not an alias, and
     * is registered under its own name "Decimal_full_width2". The same holds for KOREAN_DIGITAL2
     * (44) beside KOREAN_DIGITAL (41).
     */
    public static final int DECIMAL_FULL_WIDTH2 = 19;
    public static final NumberFormatValue DECIMAL_FULL_WIDTH2_FORMAT = new NumberFormatValue(DECIMAL_FULL_WIDTH2);
    public static final int AIUEO_FULL_WIDTH = 20;
    public static final NumberFormatValue AIUEO_FULL_WIDTH_FORMAT = new NumberFormatValue(AIUEO_FULL_WIDTH);
    public static final int IROHA_FULL_WIDTH = 21;
    public static final NumberFormatValue IROHA_FULL_WIDTH_FORMAT = new NumberFormatValue(IROHA_FULL_WIDTH);
    public static final int DECIMAL_ZERO = 22;
    public static final NumberFormatValue DECIMAL_ZERO_FORMAT = new NumberFormatValue(DECIMAL_ZERO);
    public static final int BULLET = 23;
    public static final NumberFormatValue BULLET_FORMAT = new NumberFormatValue(BULLET);
    public static final int GANADA = 24;
    public static final NumberFormatValue GANADA_FORMAT = new NumberFormatValue(GANADA);
    public static final int CHOSUNG = 25;
    public static final NumberFormatValue CHOSUNG_FORMAT = new NumberFormatValue(CHOSUNG);
    public static final int DECIMAL_ENCLOSED_FULLSTOP = 26;
    public static final NumberFormatValue DECIMAL_ENCLOSED_FULLSTOP_FORMAT = new NumberFormatValue(DECIMAL_ENCLOSED_FULLSTOP);
    public static final int DECIMAL_ENCLOSED_PAREN = 27;
    public static final NumberFormatValue DECIMAL_ENCLOSED_PAREN_FORMAT = new NumberFormatValue(DECIMAL_ENCLOSED_PAREN);
    public static final int DECIMAL_ENCLOSED_CIRCLE_CHINESE = 28;
    public static final NumberFormatValue DECIMAL_ENCLOSED_CIRCLE_CHINESE_FORMAT = new NumberFormatValue(DECIMAL_ENCLOSED_CIRCLE_CHINESE);
    public static final int IDEOGRAPH_ENCLOSED_CIRCLE = 29;
    public static final NumberFormatValue IDEOGRAPH_ENCLOSED_CIRCLE_FORMAT = new NumberFormatValue(IDEOGRAPH_ENCLOSED_CIRCLE);
    public static final int IDEOGRAPH_TRADITIONAL = 30;
    public static final NumberFormatValue IDEOGRAPH_TRADITIONAL_FORMAT = new NumberFormatValue(IDEOGRAPH_TRADITIONAL);
    public static final int IDEOGRAPH_ZODIAC = 31;
    public static final NumberFormatValue IDEOGRAPH_ZODIAC_FORMAT = new NumberFormatValue(IDEOGRAPH_ZODIAC);
    public static final int IDEOGRAPH_ZODIAC_TRADITIONAL = 32;
    public static final NumberFormatValue IDEOGRAPH_ZODIAC_TRADITIONAL_FORMAT = new NumberFormatValue(IDEOGRAPH_ZODIAC_TRADITIONAL);
    public static final int TAIWANESE_COUNTING = 33;
    public static final NumberFormatValue TAIWANESE_COUNTING_FORMAT = new NumberFormatValue(TAIWANESE_COUNTING);
    public static final int IDEOGRAPH_LEGAL_TRADITIONAL = 34;
    public static final NumberFormatValue IDEOGRAPH_LEGAL_TRADITIONAL_FORMAT = new NumberFormatValue(IDEOGRAPH_LEGAL_TRADITIONAL);
    public static final int TAIWANESE_COUNTING_THOUSAND = 35;
    public static final NumberFormatValue TAIWANESE_COUNTING_THOUSAND_FORMAT = new NumberFormatValue(TAIWANESE_COUNTING_THOUSAND);
    public static final int TAIWANESE_DIGITAL = 36;
    public static final NumberFormatValue TAIWANESE_DIGITAL_FORMAT = new NumberFormatValue(TAIWANESE_DIGITAL);
    public static final int CHINESE_COUNTING = 37;
    public static final NumberFormatValue CHINESE_COUNTING_FORMAT = new NumberFormatValue(CHINESE_COUNTING);
    public static final int CHINESE_LEGAL_SIMPLIFIED = 38;
    public static final NumberFormatValue CHINESE_LEGAL_SIMPLIFIED_FORMAT = new NumberFormatValue(CHINESE_LEGAL_SIMPLIFIED);
    public static final int CHINESE_COUNTING_THOUSAND = 39;
    public static final NumberFormatValue CHINESE_COUNTING_THOUSAND_FORMAT = new NumberFormatValue(CHINESE_COUNTING_THOUSAND);
    /**
     * CHINESE_NOT_IMPL (40) is a full member with its own instance and the registered name
     * "Chinese_not_impl". Nothing in this class treats it differently from its neighbours.
     */
    public static final int CHINESE_NOT_IMPL = 40;
    public static final NumberFormatValue CHINESE_NOT_IMPL_FORMAT = new NumberFormatValue(CHINESE_NOT_IMPL);
    public static final int KOREAN_DIGITAL = 41;
    public static final NumberFormatValue KOREAN_DIGITAL_FORMAT = new NumberFormatValue(KOREAN_DIGITAL);
    public static final int KOREAN_COUNTING = 42;
    public static final NumberFormatValue KOREAN_COUNTING_FORMAT = new NumberFormatValue(KOREAN_COUNTING);
    public static final int KOREAN_LEGAL = 43;
    public static final NumberFormatValue KOREAN_LEGAL_FORMAT = new NumberFormatValue(KOREAN_LEGAL);
    public static final int KOREAN_DIGITAL2 = 44;
    public static final NumberFormatValue KOREAN_DIGITAL2_FORMAT = new NumberFormatValue(KOREAN_DIGITAL2);
    public static final int VIETNAMESE_COUNTING = 45;
    public static final NumberFormatValue VIETNAMESE_COUNTING_FORMAT = new NumberFormatValue(VIETNAMESE_COUNTING);
    /**
     * RUSSIAN_LOWER (46) comes before RUSSIAN_UPPER (47), the reverse of UPPER_ROMAN (1) before
     * LOWER_ROMAN (2) and UPPER_LETTER (3) before LOWER_LETTER (4). Case pairs therefore cannot be
     * found by adding a fixed offset.
     */
    public static final int RUSSIAN_LOWER = 46;
    public static final NumberFormatValue RUSSIAN_LOWER_FORMAT = new NumberFormatValue(RUSSIAN_LOWER);
    public static final int RUSSIAN_UPPER = 47;
    public static final NumberFormatValue RUSSIAN_UPPER_FORMAT = new NumberFormatValue(RUSSIAN_UPPER);
    /**
     * NONE (48) sits inside the range and is a distinct member from NULL_VALUE (61). A check for
     * either must name the one it means, since the two codes never compare equal.
     */
    public static final int NONE = 48;
    public static final NumberFormatValue NONE_FORMAT = new NumberFormatValue(NONE);
    public static final int NUMBER_IN_DASH = 49;
    public static final NumberFormatValue NUMBER_IN_DASH_FORMAT = new NumberFormatValue(NUMBER_IN_DASH);
    /**
     * HEBREW_1 and HEBREW_2 keep their digit after an underscore and are registered as "Hebrew_1"
     * and "Hebrew_2".
     */
    public static final int HEBREW_1 = 50;
    public static final NumberFormatValue HEBREW_1_FORMAT = new NumberFormatValue(HEBREW_1);
    public static final int HEBREW_2 = 51;
    public static final NumberFormatValue HEBREW_2_FORMAT = new NumberFormatValue(HEBREW_2);
    public static final int ARABIC_ALPHA = 52;
    public static final NumberFormatValue ARABIC_ALPHA_FORMAT = new NumberFormatValue(ARABIC_ALPHA);
    public static final int ARABIC_ABJAD = 53;
    public static final NumberFormatValue ARABIC_ABJAD_FORMAT = new NumberFormatValue(ARABIC_ABJAD);
    public static final int HINDI_VOWELS = 54;
    public static final NumberFormatValue HINDI_VOWELS_FORMAT = new NumberFormatValue(HINDI_VOWELS);
    public static final int HINDI_CONSONANTS = 55;
    public static final NumberFormatValue HINDI_CONSONANTS_FORMAT = new NumberFormatValue(HINDI_CONSONANTS);
    public static final int HINDI_NUMBERS = 56;
    public static final NumberFormatValue HINDI_NUMBERS_FORMAT = new NumberFormatValue(HINDI_NUMBERS);
    public static final int HINDI_COUNTING = 57;
    public static final NumberFormatValue HINDI_COUNTING_FORMAT = new NumberFormatValue(HINDI_COUNTING);
    public static final int THAI_LETTERS = 58;
    public static final NumberFormatValue THAI_LETTERS_FORMAT = new NumberFormatValue(THAI_LETTERS);
    public static final int THAI_NUMBERS = 59;
    public static final NumberFormatValue THAI_NUMBERS_FORMAT = new NumberFormatValue(THAI_NUMBERS);
    public static final int THAI_COUNTING = 60;
    public static final NumberFormatValue THAI_COUNTING_FORMAT = new NumberFormatValue(THAI_COUNTING);
    /**
     * NULL_VALUE takes the highest code, 61, and is registered as "NullValue".
     * JustificationAttribute.JustificationValue registers the same name for its own code 10, with
     * each registration naming its own class.
     */
    public static final int NULL_VALUE = 61;
    public static final NumberFormatValue NULL_VALUE_FORMAT = new NumberFormatValue(NULL_VALUE);

    // registers the member names with their values
    static {
        // Registers NumberFormatValue with Integer as its underlying type while passing every
        // number as a long literal such as 0L. The registered spellings differ from the constant
        // identifiers: except "NullValue", every name keeps the underscores and upper-cases only
        // its first letter. So UPPER_ROMAN is registered as "Upper_roman", and the registered
        // spelling, not the identifier, is what EnumBase holds.
        EnumBase.register(new EnumBase.EnumRegistration(NumberFormatValue.class, Integer.class) {{
            // The addValue calls follow code order, starting at 0, and each name and each number
            // appears once.
            addValue("Decimal", 0L);
            addValue("Upper_roman", 1L);
            addValue("Lower_roman", 2L);
            addValue("Upper_letter", 3L);
            addValue("Lower_letter", 4L);
            addValue("Ordinal", 5L);
            addValue("Cardinal_text", 6L);
            addValue("Ordinal_text", 7L);
            addValue("Hex", 8L);
            addValue("Chicago", 9L);
            addValue("Ideograph_digital", 10L);
            addValue("Japanese_counting", 11L);
            addValue("Aiueo", 12L);
            addValue("Iroha", 13L);
            addValue("Decimal_full_width", 14L);
            addValue("Decimal_half_width", 15L);
            addValue("Japanese_legal", 16L);
            addValue("Japanese_digital_ten_thousand", 17L);
            addValue("Decimal_enclosed_circle", 18L);
            addValue("Decimal_full_width2", 19L);
            addValue("Aiueo_full_width", 20L);
            addValue("Iroha_full_width", 21L);
            addValue("Decimal_zero", 22L);
            addValue("Bullet", 23L);
            addValue("Ganada", 24L);
            addValue("Chosung", 25L);
            addValue("Decimal_enclosed_fullstop", 26L);
            addValue("Decimal_enclosed_paren", 27L);
            addValue("Decimal_enclosed_circle_chinese", 28L);
            addValue("Ideograph_enclosed_circle", 29L);
            addValue("Ideograph_traditional", 30L);
            addValue("Ideograph_zodiac", 31L);
            addValue("Ideograph_zodiac_traditional", 32L);
            addValue("Taiwanese_counting", 33L);
            addValue("Ideograph_legal_traditional", 34L);
            addValue("Taiwanese_counting_thousand", 35L);
            addValue("Taiwanese_digital", 36L);
            addValue("Chinese_counting", 37L);
            addValue("Chinese_legal_simplified", 38L);
            addValue("Chinese_counting_thousand", 39L);
            addValue("Chinese_not_impl", 40L);
            addValue("Korean_digital", 41L);
            addValue("Korean_counting", 42L);
            addValue("Korean_legal", 43L);
            addValue("Korean_digital2", 44L);
            addValue("Vietnamese_counting", 45L);
            addValue("Russian_lower", 46L);
            addValue("Russian_upper", 47L);
            addValue("None", 48L);
            addValue("Number_in_dash", 49L);
            addValue("Hebrew_1", 50L);
            addValue("Hebrew_2", 51L);
            addValue("Arabic_alpha", 52L);
            addValue("Arabic_abjad", 53L);
            addValue("Hindi_vowels", 54L);
            addValue("Hindi_consonants", 55L);
            addValue("Hindi_numbers", 56L);
            addValue("Hindi_counting", 57L);
            addValue("Thai_letters", 58L);
            addValue("Thai_numbers", 59L);
            addValue("Thai_counting", 60L);
            // Keep 61 in step with NULL_VALUE above; agreement between this list and the constants
            // rests on editing both.
            addValue("NullValue", 61L);
        }});
    }

    /**
     * Passes the code to the EnumBase constructor and stores nothing itself. Being private, it is
     * reached only from the static field initializers above.
     */
    private NumberFormatValue(int value) {
        super(value);
    }
}
