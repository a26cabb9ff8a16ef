/*
 * Lists script groups whose ordinals index FontFallback's per-script arrays and registry rows, so
 * inserting or reordering constants shifts those indices.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonts;

public enum ScriptRange {
    CJK,
    ARABIC,
    THAI,
    HINDI,
    TAMIL,
    TELUGU,
    TIBET,
    MONGOL,
    ETHIOPIC,
    SYRIAC,
    THAANA,
    ARMENIAN,
    GEORGIAN,
    SUPERSCRIPT,
    SUBSCRIPT,
    LAO,
    KHMER,
    THAI_EXTRA,
    HIRAGANA,
    KATAKANA,
    YI_SYLLABLES,
    CHEROKEE,
    CANADIAN_ABORIGINAL,
    HANGUL_JAMO,
    FULLWIDTH,
    BENGALI,
    GUJARATI,
    KANNADA,
    MALAYALAM,
    ORIYA,
    SINHALA,
    HANGUL_SYLLABLES,
    HIGH_AND_LOW_SURROGATES,
    MATHEMATICAL_OPERATORS,
    LATIN;

    /**
     * Returns a separate array in declaration order that callers may change.
     */
    public static ScriptRange[] copyValues() {
        return (ScriptRange[])values().clone();
    }
}
