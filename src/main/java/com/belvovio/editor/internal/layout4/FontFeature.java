/*
 * Defines a fixed set of OpenType feature tags as int constants and converts between those ints
 * and two text forms: an upper-case constant name and a mixed-case display name. Each value is the
 * tag's four ASCII characters packed into one int with the first character in the highest byte, so
 * the number itself carries the tag. getName and toString switch on the int and fall back to a
 * fixed message for any other value. fromName does the reverse mapping from the upper-case name
 * only and throws on anything it does not know. getValues lists every constant and length records
 * how many there are, so the constants, the switches, fromName, getValues and length must all be
 * kept in step when a feature is added.
 */
package com.belvovio.editor.internal.layout4;

/**
 * OpenType feature tags, each stored as its four tag characters packed into an int.
 */
public final class FontFeature
{
    /**
     * Count of declared feature constants: one composition tag and five ligature tags, four figure
     * tags, two vertical tags, twenty stylistic sets and kerning give 33, the same as the length
     * of the array from getValues; adding a constant without raising this leaves the two out of
     * step.
     */
    public static final int length = 33;
    /**
	 * Makes the appropriate font substitutions and positional adjustments to improve legibility of composite forms composed from multiple glyphs, such as Hangul jamo sequences.
	 */
    public static final int GLYPH_COMPOSITION_DECOMPOSITION = 1667460464; // 'ccmp'
    public static final int STANDARD_LIGATURES = 1818847073; // 'liga'
    public static final int REQUIRED_LIGATURES = 1919707495; // 'rlig'
    public static final int CONTEXTUAL_LIGATURES = 1668049255; // 'clig'
    public static final int DISCRETIONARY_LIGATURES = 1684826471; // 'dlig'
    public static final int HISTORICAL_LIGATURES = 1751935335; // 'hlig'
    public static final int PROPORTIONAL_FIGURES = 1886287213; // 'pnum'
    public static final int TABULAR_FIGURES = 1953396077; // 'tnum'
    public static final int LINING_FIGURES = 1819178349; // 'lnum'
    public static final int OLDSTYLE_FIGURES = 1869509997; // 'onum'
    public static final int VERTICAL_ALTERNATES = 1986359924; // 'vert'
    public static final int VERTICAL_ALTERNATES_AND_ROTATION = 1987212338; // 'vrt2'
    /**
     * Stylistic sets differ only in their last two characters, so ss01 through ss09 are
     * consecutive ints whose lowest byte runs from '1' to '9'.
     */
    public static final int STYLISTIC_SET_01 = 1936928817; // 'ss01'
    public static final int STYLISTIC_SET_02 = 1936928818; // 'ss02'
    public static final int STYLISTIC_SET_03 = 1936928819; // 'ss03'
    public static final int STYLISTIC_SET_04 = 1936928820; // 'ss04'
    public static final int STYLISTIC_SET_05 = 1936928821; // 'ss05'
    public static final int STYLISTIC_SET_06 = 1936928822; // 'ss06'
    public static final int STYLISTIC_SET_07 = 1936928823; // 'ss07'
    public static final int STYLISTIC_SET_08 = 1936928824; // 'ss08'
    public static final int STYLISTIC_SET_09 = 1936928825; // 'ss09'
    /**
     * The value jumps from ss09 to ss10 by 247 rather than 1, because the third character goes
     * from '0' to '1' (plus 256) while the last goes from '9' to '0' (minus 9); the sets are
     * therefore not one continuous numeric range and cannot be reached by adding an offset to
     * STYLISTIC_SET_01.
     */
    public static final int STYLISTIC_SET_10 = 1936929072; // 'ss10'
    public static final int STYLISTIC_SET_11 = 1936929073; // 'ss11'
    public static final int STYLISTIC_SET_12 = 1936929074; // 'ss12'
    public static final int STYLISTIC_SET_13 = 1936929075; // 'ss13'
    public static final int STYLISTIC_SET_14 = 1936929076; // 'ss14'
    public static final int STYLISTIC_SET_15 = 1936929077; // 'ss15'
    public static final int STYLISTIC_SET_16 = 1936929078; // 'ss16'
    public static final int STYLISTIC_SET_17 = 1936929079; // 'ss17'
    public static final int STYLISTIC_SET_18 = 1936929080; // 'ss18'
    public static final int STYLISTIC_SET_19 = 1936929081; // 'ss19'
    public static final int STYLISTIC_SET_20 = 1936929328; // 'ss20'
    /**
     * Worked packing example: 'k', 'e', 'r', 'n' are 0x6B, 0x65, 0x72, 0x6E, so the value is
     * 107*16777216 + 101*65536 + 114*256 + 110 = 1801810542.
     */
    public static final int KERNING = 1801810542; // 'kern'

    /**
	 * 
	 * Constructor-hider.
	 *
	 */
    private FontFeature()
    {
    }
    /**
	 * 
	 *  Gets name of the specified value.
	 * <param name="value">The enum value.</param>
	 * <returns>The name.</returns>
	 */
    
    public static String getName(int value)
    {
        // Switching on an int works because every constant is a compile-time constant, and the
        // packed tags are all different, so no two case labels collide; a new constant that packs
        // to an existing value would fail to compile here.
        switch (value)
        {
            case GLYPH_COMPOSITION_DECOMPOSITION:
                return "GLYPH_COMPOSITION_DECOMPOSITION";
            case STANDARD_LIGATURES:
                return "STANDARD_LIGATURES";
            case REQUIRED_LIGATURES:
                return "REQUIRED_LIGATURES";
            case CONTEXTUAL_LIGATURES:
                return "CONTEXTUAL_LIGATURES";
            case DISCRETIONARY_LIGATURES:
                return "DISCRETIONARY_LIGATURES";
            case HISTORICAL_LIGATURES:
                return "HISTORICAL_LIGATURES";
            case PROPORTIONAL_FIGURES:
                return "PROPORTIONAL_FIGURES";
            case TABULAR_FIGURES:
                return "TABULAR_FIGURES";
            case LINING_FIGURES:
                return "LINING_FIGURES";
            case OLDSTYLE_FIGURES:
                return "OLDSTYLE_FIGURES";
            case VERTICAL_ALTERNATES:
                return "VERTICAL_ALTERNATES";
            case VERTICAL_ALTERNATES_AND_ROTATION:
                return "VERTICAL_ALTERNATES_AND_ROTATION";
            case STYLISTIC_SET_01:
                return "STYLISTIC_SET_01";
            case STYLISTIC_SET_02:
                return "STYLISTIC_SET_02";
            case STYLISTIC_SET_03:
                return "STYLISTIC_SET_03";
            case STYLISTIC_SET_04:
                return "STYLISTIC_SET_04";
            case STYLISTIC_SET_05:
                return "STYLISTIC_SET_05";
            case STYLISTIC_SET_06:
                return "STYLISTIC_SET_06";
            case STYLISTIC_SET_07:
                return "STYLISTIC_SET_07";
            case STYLISTIC_SET_08:
                return "STYLISTIC_SET_08";
            case STYLISTIC_SET_09:
                return "STYLISTIC_SET_09";
            case STYLISTIC_SET_10:
                return "STYLISTIC_SET_10";
            case STYLISTIC_SET_11:
                return "STYLISTIC_SET_11";
            case STYLISTIC_SET_12:
                return "STYLISTIC_SET_12";
            case STYLISTIC_SET_13:
                return "STYLISTIC_SET_13";
            case STYLISTIC_SET_14:
                return "STYLISTIC_SET_14";
            case STYLISTIC_SET_15:
                return "STYLISTIC_SET_15";
            case STYLISTIC_SET_16:
                return "STYLISTIC_SET_16";
            case STYLISTIC_SET_17:
                return "STYLISTIC_SET_17";
            case STYLISTIC_SET_18:
                return "STYLISTIC_SET_18";
            case STYLISTIC_SET_19:
                return "STYLISTIC_SET_19";
            case STYLISTIC_SET_20:
                return "STYLISTIC_SET_20";
            case KERNING:
                return "KERNING";
        }
        // Any value outside the declared set, including 0, falls through to this fixed message
        // instead of an exception, so a caller that needs to detect an unknown value has to
        // compare against this exact string.
        return "Unknown FontFeature value.";
    }

    /**
     * Produces the display form, which is the constant name rewritten in PascalCase
     * (STANDARD_LIGATURES becomes StandardLigatures); fromName does not accept this form, since it
     * matches only the upper-case names returned by getName.
     */
    public static String toString(int value)
    {
        switch (value)
        {
            case GLYPH_COMPOSITION_DECOMPOSITION:
                return "GlyphCompositionDecomposition";
            case STANDARD_LIGATURES:
                return "StandardLigatures";
            case REQUIRED_LIGATURES:
                return "RequiredLigatures";
            case CONTEXTUAL_LIGATURES:
                return "ContextualLigatures";
            case DISCRETIONARY_LIGATURES:
                return "DiscretionaryLigatures";
            case HISTORICAL_LIGATURES:
                return "HistoricalLigatures";
            case PROPORTIONAL_FIGURES:
                return "ProportionalFigures";
            case TABULAR_FIGURES:
                return "TabularFigures";
            case LINING_FIGURES:
                return "LiningFigures";
            case OLDSTYLE_FIGURES:
                return "OldstyleFigures";
            case VERTICAL_ALTERNATES:
                return "VerticalAlternates";
            case VERTICAL_ALTERNATES_AND_ROTATION:
                return "VerticalAlternatesAndRotation";
            case STYLISTIC_SET_01:
                return "StylisticSet01";
            case STYLISTIC_SET_02:
                return "StylisticSet02";
            case STYLISTIC_SET_03:
                return "StylisticSet03";
            case STYLISTIC_SET_04:
                return "StylisticSet04";
            case STYLISTIC_SET_05:
                return "StylisticSet05";
            case STYLISTIC_SET_06:
                return "StylisticSet06";
            case STYLISTIC_SET_07:
                return "StylisticSet07";
            case STYLISTIC_SET_08:
                return "StylisticSet08";
            case STYLISTIC_SET_09:
                return "StylisticSet09";
            case STYLISTIC_SET_10:
                return "StylisticSet10";
            case STYLISTIC_SET_11:
                return "StylisticSet11";
            case STYLISTIC_SET_12:
                return "StylisticSet12";
            case STYLISTIC_SET_13:
                return "StylisticSet13";
            case STYLISTIC_SET_14:
                return "StylisticSet14";
            case STYLISTIC_SET_15:
                return "StylisticSet15";
            case STYLISTIC_SET_16:
                return "StylisticSet16";
            case STYLISTIC_SET_17:
                return "StylisticSet17";
            case STYLISTIC_SET_18:
                return "StylisticSet18";
            case STYLISTIC_SET_19:
                return "StylisticSet19";
            case STYLISTIC_SET_20:
                return "StylisticSet20";
            case KERNING:
                return "Kerning";
        }
        // Same fallback text as getName, so an unknown value renders identically in both forms.
        return "Unknown FontFeature value.";
    }

    /**
	 * 
	 * Gets the value by name.
	 * <param name="nameValue">The name.</param>
	 * <returns>The value.</returns>
	 */
    public static int fromName(String nameValue)
    {
        // Matching is exact and case-sensitive, so "StandardLigatures" from toString or
        // "standard_ligatures" is rejected; calling equals on the literal means a null name simply
        // matches nothing and reaches the exception below rather than causing a
        // NullPointerException.
        if ("GLYPH_COMPOSITION_DECOMPOSITION".equals(nameValue))
            return 1667460464; // 'ccmp'
        // Each branch returns a literal copy of the matching constant rather than the constant
        // itself, so a value changed in the declarations has to be changed here as well for
        // getName and fromName to round-trip.
        if ("STANDARD_LIGATURES".equals(nameValue))
            return 1818847073; // 'liga'
        if ("REQUIRED_LIGATURES".equals(nameValue))
            return 1919707495; // 'rlig'
        if ("CONTEXTUAL_LIGATURES".equals(nameValue))
            return 1668049255; // 'clig'
        if ("DISCRETIONARY_LIGATURES".equals(nameValue))
            return 1684826471; // 'dlig'
        if ("HISTORICAL_LIGATURES".equals(nameValue))
            return 1751935335; // 'hlig'
        if ("PROPORTIONAL_FIGURES".equals(nameValue))
            return 1886287213; // 'pnum'
        if ("TABULAR_FIGURES".equals(nameValue))
            return 1953396077; // 'tnum'
        if ("LINING_FIGURES".equals(nameValue))
            return 1819178349; // 'lnum'
        if ("OLDSTYLE_FIGURES".equals(nameValue))
            return 1869509997; // 'onum'
        if ("VERTICAL_ALTERNATES".equals(nameValue))
            return 1986359924; // 'vert'
        if ("VERTICAL_ALTERNATES_AND_ROTATION".equals(nameValue))
            return 1987212338; // 'vrt2'
        if ("STYLISTIC_SET_01".equals(nameValue))
            return 1936928817; // 'ss01'
        if ("STYLISTIC_SET_02".equals(nameValue))
            return 1936928818; // 'ss02'
        if ("STYLISTIC_SET_03".equals(nameValue))
            return 1936928819; // 'ss03'
        if ("STYLISTIC_SET_04".equals(nameValue))
            return 1936928820; // 'ss04'
        if ("STYLISTIC_SET_05".equals(nameValue))
            return 1936928821; // 'ss05'
        if ("STYLISTIC_SET_06".equals(nameValue))
            return 1936928822; // 'ss06'
        if ("STYLISTIC_SET_07".equals(nameValue))
            return 1936928823; // 'ss07'
        if ("STYLISTIC_SET_08".equals(nameValue))
            return 1936928824; // 'ss08'
        if ("STYLISTIC_SET_09".equals(nameValue))
            return 1936928825; // 'ss09'
        if ("STYLISTIC_SET_10".equals(nameValue))
            return 1936929072; // 'ss10'
        if ("STYLISTIC_SET_11".equals(nameValue))
            return 1936929073; // 'ss11'
        if ("STYLISTIC_SET_12".equals(nameValue))
            return 1936929074; // 'ss12'
        if ("STYLISTIC_SET_13".equals(nameValue))
            return 1936929075; // 'ss13'
        if ("STYLISTIC_SET_14".equals(nameValue))
            return 1936929076; // 'ss14'
        if ("STYLISTIC_SET_15".equals(nameValue))
            return 1936929077; // 'ss15'
        if ("STYLISTIC_SET_16".equals(nameValue))
            return 1936929078; // 'ss16'
        if ("STYLISTIC_SET_17".equals(nameValue))
            return 1936929079; // 'ss17'
        if ("STYLISTIC_SET_18".equals(nameValue))
            return 1936929080; // 'ss18'
        if ("STYLISTIC_SET_19".equals(nameValue))
            return 1936929081; // 'ss19'
        if ("STYLISTIC_SET_20".equals(nameValue))
            return 1936929328; // 'ss20'
        // Names are tested one after another in declaration order, so an unknown name goes through
        // all 33 comparisons before the exception is thrown.
        if ("KERNING".equals(nameValue))
            return 1801810542; // 'kern'

        // Unlike the lookups by value, which return a message, an unknown or null name throws
        // IllegalArgumentException, so code that parses names from outside input must be ready to
        // catch it.
        throw new IllegalArgumentException("Unknown FontFeature name.");
    }

    /**
	 * 
	 * Gets array containing all the values.
	 * <returns>All the values.</returns>
	 */
    public static int[] getValues()
    {
        // A fresh array is built on each call, so a caller may sort or change it without affecting
        // other callers; entries follow declaration order rather than numeric order, for example
        // STANDARD_LIGATURES (1818847073) comes before CONTEXTUAL_LIGATURES (1668049255).
        return new int[] {
				GLYPH_COMPOSITION_DECOMPOSITION,
				STANDARD_LIGATURES,
				REQUIRED_LIGATURES,
				CONTEXTUAL_LIGATURES,
				DISCRETIONARY_LIGATURES,
				HISTORICAL_LIGATURES,
				PROPORTIONAL_FIGURES,
				TABULAR_FIGURES,
				LINING_FIGURES,
				OLDSTYLE_FIGURES,
				VERTICAL_ALTERNATES,
				VERTICAL_ALTERNATES_AND_ROTATION,
				STYLISTIC_SET_01,
				STYLISTIC_SET_02,
				STYLISTIC_SET_03,
				STYLISTIC_SET_04,
				STYLISTIC_SET_05,
				STYLISTIC_SET_06,
				STYLISTIC_SET_07,
				STYLISTIC_SET_08,
				STYLISTIC_SET_09,
				STYLISTIC_SET_10,
				STYLISTIC_SET_11,
				STYLISTIC_SET_12,
				STYLISTIC_SET_13,
				STYLISTIC_SET_14,
				STYLISTIC_SET_15,
				STYLISTIC_SET_16,
				STYLISTIC_SET_17,
				STYLISTIC_SET_18,
				STYLISTIC_SET_19,
				STYLISTIC_SET_20,
				KERNING
        };
    }
};
