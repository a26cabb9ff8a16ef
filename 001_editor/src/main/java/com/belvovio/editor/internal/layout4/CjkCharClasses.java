package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.HashMap;

/**
 * CJK character classification and punctuation class tables.
 * Each table maps CJK punctuation marks to opening (1), closing (2) and
 * middle (3) classes; the table used depends on the language.
 */
final class CjkCharClasses
{
    // --- Character class maps ---

    /** Class table used for languages matched by LanguageIds.usesQuoteBracketClasses */
    private static java.util.HashMap<Character, Integer> quoteBracketClasses = new HashMap<Character, Integer>();

    /** Class table used for languages matched by LanguageIds.usesKinsokuStartClasses */
    private static java.util.HashMap<Character, Integer> kinsokuStartClasses = new HashMap<Character, Integer>();

    /** Class table used for languages matched by LanguageIds.usesMiddleDotClasses */
    private static java.util.HashMap<Character, Integer> middleDotClasses = new HashMap<Character, Integer>();

    /**
     * Filled once when the class loads. Within one table no character repeats, but a character's
     * class can differ between tables: U+3001 is 2 in the first and third tables and 3 in the
     * second; U+FF0C is 2, 3 and 2.
     */
    static
    {
        // U+2018-2019 SINGLE QUOTES, U+201C-201D DOUBLE QUOTES (opening/closing forms)
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x2018), Integer.valueOf(1));
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x2019), Integer.valueOf(2));
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x201C), Integer.valueOf(1));
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x201D), Integer.valueOf(2));
        // U+2022 bullet
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x2022), Integer.valueOf(2));

        // U+3001-3002 ideographic comma and full stop
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x3001), Integer.valueOf(2));
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x3002), Integer.valueOf(2));
        // U+3008-3009 left/right angle brackets
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x3008), Integer.valueOf(1));
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x3009), Integer.valueOf(2));
        // U+300A-300B double angle brackets
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x300A), Integer.valueOf(1));
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x300B), Integer.valueOf(2));
        // U+300C-300D corner brackets
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x300C), Integer.valueOf(1));
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x300D), Integer.valueOf(2));
        // U+300E-300F white corner brackets
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x300E), Integer.valueOf(1));
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x300F), Integer.valueOf(2));
        // U+3010-3011 black lenticular brackets
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x3010), Integer.valueOf(1));
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x3011), Integer.valueOf(2));
        // U+3014-3015 tortoise shell brackets, U+3016-3017 white lenticular brackets
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x3014), Integer.valueOf(1));
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x3015), Integer.valueOf(2));
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x3016), Integer.valueOf(1));
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0x3017), Integer.valueOf(2));

        // Fullwidth (U+FF00-FFEF) forms
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0xFF01), Integer.valueOf(2));  // fullwidth !
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0xFF07), Integer.valueOf(2));  // fullwidth '
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0xFF08), Integer.valueOf(1));  // fullwidth (
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0xFF09), Integer.valueOf(2));  // fullwidth )
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0xFF0C), Integer.valueOf(2));  // fullwidth ,
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0xFF0E), Integer.valueOf(2));  // fullwidth .
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0xFF1A), Integer.valueOf(2));  // fullwidth :
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0xFF1B), Integer.valueOf(2));  // fullwidth ;
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0xFF3B), Integer.valueOf(1));  // fullwidth [
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0xFF3D), Integer.valueOf(2));  // fullwidth ]
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0xFF5B), Integer.valueOf(1));  // fullwidth {
        MapUtil.add(quoteBracketClasses, Character.valueOf((char)0xFF5D), Integer.valueOf(2));  // fullwidth }

        // Second table
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x00B8), Integer.valueOf(2));  // cedilla
        // In this table the bullet is a middle mark (3); in the first table it is closing (2).
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x2022), Integer.valueOf(3));  // bullet
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x2027), Integer.valueOf(3));  // hyphenation point
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x3001), Integer.valueOf(3));  // ideographic comma
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x3002), Integer.valueOf(3));  // ideographic full stop
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x3008), Integer.valueOf(1));  // left angle bracket
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x3009), Integer.valueOf(2));  // right angle bracket
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x300A), Integer.valueOf(1));  // left double angle
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x300B), Integer.valueOf(2));  // right double angle
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x300C), Integer.valueOf(1));  // left corner bracket
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x300D), Integer.valueOf(2));  // right corner bracket
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x300E), Integer.valueOf(1));  // left white corner
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x300F), Integer.valueOf(2));  // right white corner
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x3010), Integer.valueOf(1));  // left black lenticular
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x3011), Integer.valueOf(2));  // right black lenticular
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x3014), Integer.valueOf(1));  // left tortoise shell
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x3015), Integer.valueOf(2));  // right tortoise shell
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x301D), Integer.valueOf(1));  // reversed double prime quotation
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0x301E), Integer.valueOf(2));  // double prime quotation

        // Small form variants (U+FE50-FE5A)
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFE50), Integer.valueOf(2));  // small comma
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFE51), Integer.valueOf(2));  // small ideographic comma
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFE52), Integer.valueOf(3));  // small full stop
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFE59), Integer.valueOf(1));  // small left parenthesis
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFE5A), Integer.valueOf(2));  // small right parenthesis

        // Fullwidth equivalents (U+FF00-FFEF)
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFF08), Integer.valueOf(1));  // fullwidth (
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFF09), Integer.valueOf(2));  // fullwidth )
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFF0C), Integer.valueOf(3));  // fullwidth ,
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFF0E), Integer.valueOf(3));  // fullwidth .
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFF1A), Integer.valueOf(3));  // fullwidth :
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFF1B), Integer.valueOf(3));  // fullwidth ;
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFF5B), Integer.valueOf(1));  // fullwidth {
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFF5D), Integer.valueOf(2));  // fullwidth }
        // U+FF64 also falls in the isHalfWidthKatakana range.
        MapUtil.add(kinsokuStartClasses, Character.valueOf((char)0xFF64), Integer.valueOf(2));  // halfwidth ideographic comma

        // Third table
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x00B7), Integer.valueOf(3));  // middle dot
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x00B8), Integer.valueOf(2));  // cedilla
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x2018), Integer.valueOf(1));  // left single quote
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x2019), Integer.valueOf(2));  // right single quote
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x201C), Integer.valueOf(1));  // left double quote
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x201D), Integer.valueOf(2));  // right double quote
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x3001), Integer.valueOf(2));  // ideographic comma
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x3002), Integer.valueOf(2));  // ideographic full stop
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x3008), Integer.valueOf(1));
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x3009), Integer.valueOf(2));
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x300A), Integer.valueOf(1));
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x300B), Integer.valueOf(2));
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x300C), Integer.valueOf(1));
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x300D), Integer.valueOf(2));
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x300E), Integer.valueOf(1));
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x300F), Integer.valueOf(2));
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x3010), Integer.valueOf(1));
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x3011), Integer.valueOf(2));
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x3014), Integer.valueOf(1));
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x3015), Integer.valueOf(2));
        // U+30FB is also inside the isKana range, so isCjkCharacter and isCjkPunctuation are both
        // true for it.
        MapUtil.add(middleDotClasses, Character.valueOf((char)0x30FB), Integer.valueOf(3));  // katakana middle dot
        // Fullwidth variants in the third table
        MapUtil.add(middleDotClasses, Character.valueOf((char)0xFF08), Integer.valueOf(1));  // fullwidth (
        MapUtil.add(middleDotClasses, Character.valueOf((char)0xFF09), Integer.valueOf(2));  // fullwidth )
        MapUtil.add(middleDotClasses, Character.valueOf((char)0xFF0C), Integer.valueOf(2));  // fullwidth ,
        MapUtil.add(middleDotClasses, Character.valueOf((char)0xFF0E), Integer.valueOf(2));  // fullwidth .
        MapUtil.add(middleDotClasses, Character.valueOf((char)0xFF1A), Integer.valueOf(3));  // fullwidth :
        MapUtil.add(middleDotClasses, Character.valueOf((char)0xFF1B), Integer.valueOf(3));  // fullwidth ;
        MapUtil.add(middleDotClasses, Character.valueOf((char)0xFF3B), Integer.valueOf(1));  // fullwidth [
        MapUtil.add(middleDotClasses, Character.valueOf((char)0xFF3D), Integer.valueOf(2));  // fullwidth ]
        MapUtil.add(middleDotClasses, Character.valueOf((char)0xFF5B), Integer.valueOf(1));  // fullwidth {
        MapUtil.add(middleDotClasses, Character.valueOf((char)0xFF5D), Integer.valueOf(2));  // fullwidth }
    }

    // --- Static utility methods ---

    /**
     * Checks whether the character is a CJK punctuation or bracketing mark.
     * Returns true if the character exists in any of the classification tables.
     */
    static boolean isCjkPunctuation(char c)
    {
        // This is the union of all three tables and ignores language. A true result does not mean
        // getClassWeight returns nonzero for a given language ID: U+00B7 is found here but weighs
        // 0 unless the third table is selected.
        return quoteBracketClasses.containsKey(Character.valueOf(c))
            || kinsokuStartClasses.containsKey(Character.valueOf(c))
            || middleDotClasses.containsKey(Character.valueOf(c));
    }

    /**
     * Delegates to FontRangeTable.isCodePointInFont.
     */
    static boolean containsChar(String fontFamilyName, char c)
    {
        return FontRangeTable.isCodePointInFont(fontFamilyName, c);
    }

    /**
     * Checks whether the character is kana or a CJK Unified Ideograph.
     */
    static boolean isCjkCharacter(char c)
    {
        return isKana(c) || isCjkIdeograph(c);
    }

    /**
     * Checks whether the character is a CJK Unified Ideograph (U+4E00-U+9FFF).
     */
    static boolean isCjkIdeograph(char c)
    {
        // Only the main block matches. Extension A (U+3400-U+4DBF), compatibility ideographs
        // (U+F900 on) and the surrogate halves of supplementary ideographs all return false.
        return c >= 0x4E00 && c <= 0x9FFF;
    }

    /**
     * Checks whether the character is in the hiragana/katakana range (U+3040-U+30FF).
     */
    private static boolean isKana(char c)
    {
        // The range includes the katakana marks U+30FB-U+30FE, so any character that passes
        // isKatakanaPunctuation also passes this check.
        return c >= 0x3040 && c <= 0x30FF;
    }

    /**
     * Checks whether the string contains any hiragana or katakana characters.
     */
    static boolean containsKana(String text)
    {
        // A null text throws; an empty text returns false. The scan works per UTF-16 unit, and
        // surrogate halves never fall in the kana range.
        for (int i = 0; i < text.length(); i++)
        {
            if (isKana(text.charAt(i)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether the character is a fullwidth forms variant (U+FF01-U+FF60 or U+FFE0-U+FFE6).
     */
    static boolean isFullWidthAscii(char c)
    {
        // This range ends at U+FF60 and isHalfWidthKatakana starts at U+FF61, so no character
        // matches both. U+FFE7 matches neither.
        return (c >= 0xFF01 && c <= 0xFF60) || (c >= 0xFFE0 && c <= 0xFFE6);
    }

    /**
     * Checks whether the character is in the halfwidth forms ranges (U+FF61-U+FFDC or U+FFE8-U+FFEF).
     */
    static boolean isHalfWidthKatakana(char c)
    {
        return (c >= 0xFF61 && c <= 0xFFDC) || (c >= 0xFFE8 && c <= 0xFFEF);
    }

    /**
     * Checks whether the character is a katakana punctuation mark (middle dot, prolonged sound, etc.).
     */
    static boolean isKatakanaPunctuation(char c)
    {
        // All four cases are also kana by isKana. Only U+30FB has an entry in a class table.
        switch ((int)c)
        {
            case 0x30FB:  // KATAKANA MIDDLE DOT
            case 0x30FC:  // KATAKANA PROLONGED SOUND MARK
            case 0x30FD:  // KATAKANA ITERATION MARK
            case 0x30FE:  // KATAKANA VOICED ITERATION MARK
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns the punctuation class of a character in the table chosen for the language ID.
     *
     * @param c the character
     * @param langId language ID (used to select the appropriate class map)
     * @return the character's class in the selected map, or 0 if it is not listed
     */
    static int getClassWeight(char c, int langId)
    {
        java.util.HashMap<Character, Integer> classMap = null;

        int fontLang = langId;
        // An ID without punctuation classes is replaced by 2052, and 2052 then goes through the
        // same three checks below.
        if (!LanguageIds.hasPunctuationClasses(langId))
        {
            fontLang = 2052;  // zh-CN as fallback
        }

        // The first matching predicate wins, so the order matters if one ID satisfies more than
        // one of them. If none matches, classMap stays null and the result is 0.
        if (LanguageIds.usesQuoteBracketClasses(fontLang))
        {
            classMap = quoteBracketClasses;
        }
        else if (LanguageIds.usesKinsokuStartClasses(fontLang))
        {
            classMap = kinsokuStartClasses;
        }
        else if (LanguageIds.usesMiddleDotClasses(fontLang))
        {
            classMap = middleDotClasses;
        }

        // The containsKey guard makes an unlisted character return 0 instead of unboxing a missing
        // value. For example, U+FF0C gives 2 when the first table is chosen and 3 when the second
        // is.
        if (classMap != null && classMap.containsKey(Character.valueOf(c)))
        {
            return ((Integer)classMap.get(Character.valueOf(c))).intValue();
        }
        return 0;
    }
}
