package com.belvovio.editor.internal.fonts4;

/**
 * Predefined set of scripts used for font mapping
 */
public enum Script
{
    /**
     * Chinese, Japanese, Korean
     */
    CJK,
    /**
     * Arabic
     */
    ARABIC,
    /**
     * Thai
     */
    THAI,
    /**
     * Devanagari
     */
    HINDI,
    /**
     * Tamil
     */
    TAMIL,
    /**
     * Telugu
     */
    TELUGU,
    /**
     * Tibetan
     */
    TIBET,
    /**
     * Mongolian
     */
    MONGOL,
    /**
     * Ethiopic
     */
    ETHIOPIC,
    /**
     * Syriac
     */
    SYRIAC,
    /**
     * Thaana
     */
    THAANA,
    /**
     * Armenian
     */
    ARMENIAN,
    /**
     * Georgian
     */
    GEORGIAN,
    /**
     * Superscript ranges
     */
    SUPERSCRIPT,
    /**
     * Subscript ranges
     */
    SUBSCRIPT,
    /**
     * Lao
     */
    LAO,
    /**
     * Khmer
     */
    KHMER,
    /**
     * Thai specialized
     */
    THAI_EXTRA,
    /**
     * Japanese, hiragana
     */
    HIRAGANA,
    /**
     * Japanese, katakana
     */
    KATAKANA,
    /**
     * Yi Syllables
     */
    YI_SYLLABLES,
    /**
     * Cherokee
     */
    CHEROKEE,
    /**
     * Canadian Aboriginal Syllabics
     */
    CANADIAN_ABORIGINAL,
    /**
     * Korean, Hangul Jamo
     */
    HANGUL_JAMO,
    /**
     * Full-width (CJK)
     */
    FULLWIDTH,
    /**
     * Bengali
     */
    BENGALI,
    /**
     * Gujarati
     */
    GUJARATI,
    /**
     * Kannada
     */
    KANNADA,
    /**
     * Malayalam
     */
    MALAYALAM,
    /**
     * Oriya, Odia
     */
    ORIYA,
    /**
     * Sinhala
     */
    SINHALA,
    /**
     * Korean, Hangul Syllables
     */
    HANGUL_SYLLABLES,
    /**
     * Surrogate code unit range
     */
    HIGH_AND_LOW_SURROGATES,
    /**
     * Basic Latin
     */
    LATIN;

    /**
     * The order of these constants is load-bearing. FontFallbackRegistry builds its per-script
     * arrays in exactly this order and indexes them by ordinal(), so adding or moving a constant
     * means updating both of its array literals at the same position. The returned array is a
     * separate copy.
     */
    public static Script[] copyValues() {
        return values().clone();
    }
}
