/*
 * Classifies characters as operators, relations, primes, punctuation or brackets, and converts
 * plain letters, digits and a few symbols into styled math code points. Conversion goes through
 * getStyleMap, which builds one table for a packed (style, variant) key and caches it. It fills
 * that table in a fixed order: alphanumeric offsets, then the key's letter exceptions, then the
 * double-struck italic letters, then the operator substitutions. The static block must fill
 * alphanumericOffsets and letterExceptions before any conversion, and only the 24 pairs with style
 * 0-3 and variant 0-5 have offsets. The bracket and Greek variant tables map a small integer index
 * to an int and are rebuilt on every call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.CharRankTable;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Static lookup tables and helpers for interpreting and converting math symbols.
 */
final class MathSymbolTables {
    // Guards first-time construction of per-style character maps.
    private static Object cacheLock = new Object();

    // Cache keyed by style/variant combination to avoid rebuilding the full Unicode mapping.
    private static IntKeyMap<CharRankTable> styleMapCache = new IntKeyMap<CharRankTable>();

    // Base offsets that shift plain letters/digits into the corresponding Unicode math style.
    private static IntKeyMap<int[]> alphanumericOffsets;

    // Per-style exceptions where the Unicode math block reuses existing symbols instead of normal ranges.
    private static IntKeyMap<CharRankTable> letterExceptions;

    // Operator sets used by the classification helpers.
    private static char[] additiveOperators = new char[] { '+', '-', 8210, 8213 };

    /**
     * Only isRelationOperator reads this array; it mixes character literals with a decimal value,
     * and both kinds compare as plain chars.
     */
    private static char[] relationOperators = new char[] { '<', '=', '>', 8224, '‡', '△', '∶', '∙' };

    /**
     * None of these characters lies between the first and last entries of mathOperators, so
     * isOperator needs this separate check to accept them.
     */
    private static char[] binaryOperators = new char[] { '*', '<', '=', '>', '±', '×', '÷', '†', '‡', '△' };

    // Math operators in ascending order, so isOperator can range-check before searching.
    private static char[] mathOperators = new char[] { '∈', '∉', '∋', '∓', '∔', '∕', '∖', '∗', '∘', '∙',
        '∝', '∥', '∧', '∨', '∩', '∪', '∴', '∵', '∶', '∸', '∼', '∽', '≀', '≃', '≄', '≇', '≈', '≉',
        '≊', '≍', '≎', '≏', '≐', '≑', '≒', '≓', '≖', '≗', '≜', '≝', '≠', '≡', '≢', '≤', '≥', '≦', '≧', '≪',
        '≫', '≬', '≮', '≯', '≰', '≱', '≲', '≳', '≶', '≷', '≺', '≻', '≼', '≼', '≽', '≽', '≾', '≿', '⊂', '⊃', '⊆', '⊆', '⊇', '⊇', '⊎', '⊏',
        '⊐', '⊑', '⊒', '⊓', '⊔', '⊕', '⊖', '⊗', '⊘', '⊙', '⊚', '⊛', '⊝', '⊞', '⊟', '⊠', '⊡', '⊢', '⊣', '⊥', '⊨', '⊩', '⊪', '⊲', '⊳', '⊴', '⊵', '⊺',
        '⋄', '⋅', '⋆', '⋇', '⋈', '⋈', '⋉', '⋊', '⋋', '⋌', '⋍', '⋎', '⋏', '⋐', '⋑', '⋒', '⋓', '⋔', '⋖', '⋗',
        '⋘', '⋙', '⋚', '⋛', '⋜', '⋝', '⋞', '⋟' };

    /**
     * Read only by startsWithPunctuation, which tests the first character of a text element
     * against it.
     */
    private static char[] punctuationChars = new char[] { '(', ')', ',', '.', ':', ';', '?', '[', '\\', ']', '{', '}' };

    // Returns true when the character belongs to the additive, binary or math operator set.
    static boolean isOperator(char ch) {
        // The two small arrays are searched first; the long math array is searched only when ch
        // lies between its first and last entries, so characters outside that span skip its
        // search.
        if (arrayContains(additiveOperators, ch)) {
            return true;
        } else if (arrayContains(binaryOperators, ch)) {
            return true;
        } else if (ch >= mathOperators[0] && ch <= mathOperators[mathOperators.length - 1]) {
            return arrayContains(mathOperators, ch);
        } else {
            return false;
        }
    }

    /**
     * The plain '-' and the value operatorSubstitutions gives it (8213) are both in this set, so a
     * minus counts before and after conversion.
     */
    static boolean isAdditiveOperator(char ch) {
        if (arrayContains(additiveOperators, ch)) {
            return true;
        } else {
            return false;
        }
    }

    static boolean isRelationOperator(char ch) {
        if (arrayContains(relationOperators, ch)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches only the value operatorSubstitutions assigns to the apostrophe, so a ' passed
     * through convertToMathString is recognized here.
     */
    static boolean isPrime(char ch) {
        if (ch == 8242) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Registered for packKey(0, 3); each entry replaces the value fillAlphanumericOffsets computed
     * for that letter, because copyMappings runs after the offset loops.
     */
    private static CharRankTable doubleStruckUpperExceptions() {
        CharRankTable table = new CharRankTable();
        table.set('C', 'ℂ');
        table.set('H', 'ℍ');
        table.set('N', 'ℕ');
        table.set('P', 'ℙ');
        table.set('Q', 8474);
        table.set('R', 8477);
        table.set('Z', 8484);
        return table;
    }

    private static CharRankTable frakturUpperExceptions() {
        CharRankTable table = new CharRankTable();
        table.set('C', 'ℭ');
        table.set('H', 8460);
        table.set('I', 8465);
        table.set('R', 8476);
        table.set('Z', 8488);
        return table;
    }

    /**
     * Registered for packKey(0, 1); it covers lowercase e, g and o as well as uppercase letters
     * from B to R.
     */
    private static CharRankTable scriptLowerExceptions() {
        CharRankTable table = new CharRankTable();
        table.set('e', 8495);
        table.set('g', 8458);
        table.set('o', '\u2134');
        table.set('B', 8492);
        table.set('E', 8496);
        table.set('F', 8497);
        table.set('H', 8459);
        table.set('I', 8464);
        table.set('L', 8466);
        table.set('M', '\u2133');
        table.set('R', 8475);
        return table;
    }

    /**
     * Registered for packKey(2, 0); the six Greek letters here lie outside the ranges
     * fillAlphanumericOffsets covers, so they add new entries rather than replace computed ones,
     * and their targets exceed the char range, so they are stored as ints.
     */
    private static CharRankTable italicLetterExceptions() {
        CharRankTable table = new CharRankTable();
        table.set('h', 8462);
        table.set('ϑ', 120599);
        table.set('ϕ', 120601);
        table.set('ϖ', 120603);
        table.set('ϰ', 120600);
        table.set('ϱ', 120602);
        table.set('ϵ', 120598);
        return table;
    }

    /**
     * Registered for packKey(2, 3); it holds the same seven letters as
     * doubleStruckUpperExceptions.
     */
    private static CharRankTable doubleStruckUpperExceptionsAlt() {
        CharRankTable table = new CharRankTable();
        table.set('C', 8450);
        table.set('H', 8461);
        table.set('N', 'ℕ');
        table.set('P', 'ℙ');
        table.set('Q', 8474);
        table.set('R', 8477);
        table.set('Z', 8484);
        return table;
    }

    private static CharRankTable frakturUpperExceptionsAlt() {
        CharRankTable table = new CharRankTable();
        table.set('C', 8493);
        table.set('H', 8460);
        table.set('I', 8465);
        table.set('R', '\u211C');
        table.set('Z', 8488);
        return table;
    }

    private static CharRankTable scriptLowerExceptionsAlt() {
        CharRankTable table = new CharRankTable();
        table.set('e', 8495);
        table.set('g', 8458);
        table.set('o', '\u2134');
        table.set('B', '\u212C');
        table.set('E', 8496);
        table.set('F', 8497);
        table.set('H', 8459);
        table.set('I', 8464);
        table.set('L', 8466);
        table.set('M', '\u2133');
        table.set('R', 8475);
        return table;
    }

    /**
     * Registered for packKey(1, 0); the six targets are consecutive, from 120540 for ϵ up to
     * 120545 for ϖ.
     */
    private static CharRankTable boldGreekExceptions() {
        CharRankTable table = new CharRankTable();
        table.set('ϑ', 120541);
        table.set('ϕ', 120543);
        table.set('ϖ', 120545);
        table.set('ϰ', 120542);
        table.set('ϱ', 120544);
        table.set('ϵ', 120540);
        return table;
    }

    private static CharRankTable doubleStruckUpperExceptionsThird() {
        CharRankTable table = new CharRankTable();
        table.set('C', 8450);
        table.set('H', 8461);
        table.set('N', 'ℕ');
        table.set('P', 'ℙ');
        table.set('Q', 8474);
        table.set('R', 8477);
        table.set('Z', 8484);
        return table;
    }

    /**
     * Registered for packKey(1, 4), next to that key's nonzero Greek offsets.
     */
    private static CharRankTable italicGreekExceptions() {
        CharRankTable table = new CharRankTable();
        table.set('ϑ', 120715);
        table.set('ϕ', 120717);
        table.set('ϖ', 120719);
        table.set('ϰ', 120716);
        table.set('ϱ', 120718);
        table.set('ϵ', 120714);
        return table;
    }

    private static CharRankTable doubleStruckUpperExceptionsFourth() {
        CharRankTable table = new CharRankTable();
        table.set('C', 8450);
        table.set('H', 8461);
        table.set('N', 'ℕ');
        table.set('P', 'ℙ');
        table.set('Q', 8474);
        table.set('R', 8477);
        table.set('Z', 8484);
        return table;
    }

    private static CharRankTable sansBoldGreekExceptions() {
        CharRankTable table = new CharRankTable();
        table.set('ϑ', 120657);
        table.set('ϕ', 120659);
        table.set('ϖ', 120661);
        table.set('ϰ', 120658);
        table.set('ϱ', 120660);
        table.set('ϵ', 120656);
        return table;
    }

    private static CharRankTable boldItalicGreekExceptions() {
        CharRankTable table = new CharRankTable();
        table.set('ϑ', 120773);
        table.set('ϕ', 120775);
        table.set('ϖ', 120777);
        table.set('ϰ', 120774);
        table.set('ϱ', 120776);
        table.set('ϵ', 120772);
        return table;
    }

    private static CharRankTable operatorSubstitutions() {
        CharRankTable table = new CharRankTable();
        table.set('-', 8213);
        table.set('*', '∗');
        table.set('\u2061', ' ');
        table.set('\'', 8242);
        return table;
    }

    // Builds the substitutions for the double-struck italic letters d, e, i, j and D for the given style.
    private static CharRankTable doubleStruckItalicLetters(int style) {
        CharRankTable table = new CharRankTable();
        // For style 1 the bases are 119737 and 119743, so 'ⅆ' maps to 119737 + 100 = 119837, the
        // same value fillAlphanumericOffsets gives 'd' under packKey(1, 0). Styles 2 and 3 line up
        // with their variant 0 offsets in the same way, and style 0 gives base 0, which maps these
        // letters to plain d, e, i, j and D.
        int italicBase = italicBase(style);
        int italicSecondBase = italicSecondBase(style);
        table.set('ⅆ', italicBase + 100);
        table.set('ⅇ', italicBase + 101);
        table.set('ⅈ', italicBase + 105);
        table.set('ⅉ', italicBase + 106);
        table.set('ⅅ', italicSecondBase + 68);
        return table;
    }

    /**
     * Returns the lowercase Latin offset of packKey(style, 0) for styles 1-3 and 0 otherwise, so
     * it must change whenever those static offsets change.
     */
    private static int italicBase(int style) {
        switch (style) {
            case 1:
                return 119737;
            case 2:
                return 119789;
            case 3:
                return 119841;
            default:
                return 0;
        }
    }

    /**
     * Returns the uppercase Latin offset of packKey(style, 0) for styles 1-3 and 0 otherwise, in
     * step with the static block.
     */
    private static int italicSecondBase(int style) {
        switch (style) {
            case 1:
                return 119743;
            case 2:
                return 119795;
            case 3:
                return 119847;
            default:
                return 0;
        }
    }

    // Converts one character into its styled Unicode string, or returns it unchanged when the style map has no entry.
    static String convertToMathString(char ch, int style, int variant) {
        // The first call for a pair builds the table and later calls reuse it; a pair with no
        // offsets in the static block fails inside getStyleMap.
        CharRankTable table = getStyleMap(style, variant);
        int mapped = table.get(ch);
        // Characters with no entry fall back to themselves, so anything outside the letter, digit,
        // exception and substitution keys passes through unchanged.
        if (CharRankTable.isMissing(mapped)) {
            return StringFormatter.repeat(ch, 1);
        } else {
            // Mapped values can exceed 65535 (packKey(1, 0) turns 'a' into 97 + 119737 = 119834),
            // so they are handled as code points rather than chars.
            return MapUtil.codePointToString(mapped);
        }
    }

    static boolean startsWithPunctuation(MathBox box) throws Exception {
        // Only the first grandchild of box, the first child of its first child, is inspected; an
        // empty list at either level gives false.
        if (box.getChildren().size() == 0) {
            return false;
        } else if (((MathBox) box.getChildren().get(0)).getChildren().size() == 0) {
            return false;
        } else {
            MathBox boxInArray = (MathBox) ((MathBox) box.getChildren().get(0)).getChildren().get(0);
            MathBox boxCandidate = boxInArray;
            MathBox boxInstance = boxInArray;
            // An object of type 6 that is narrower than the font's line spacing counts as
            // punctuation, whatever its text.
            if (boxInArray.getEffectiveMath().getMathObjectType() == 6 && boxCandidate.getBounds()
                .getWidth() < boxCandidate.getFontMetrics().getLineSpacingPoints()) {
                return true;
            }

            MathTextElement mathTextElement;
            // Otherwise only a MathTextElement with non-empty text qualifies; any other box, or
            // empty text, gives false.
            if ((mathTextElement = MapUtil.<MathTextElement>as(boxInstance, MathTextElement.class)) != null
                && mathTextElement.getText().length() > 0) {
                char ch = mathTextElement.getText().charAt(0);
                return arrayContains(punctuationChars, ch);
            } else {
                return false;
            }
        }
    }

    static boolean arrayContains(char[] arr, char item) {
        // Searches the whole array from index 0, and any negative index means the item is absent.
        if (ArrayUtil.indexOf(arr, 0, arr.length, item) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    static CharRankTable bracketMap(char ch) {
        CharRankTable table;
        // Any character other than the five listed cases, not just '}', falls through to
        // closeBraceMap; every call returns a freshly built table.
        switch (ch) {
            case '(':
                table = openParenMap();
                break;
            case ')':
                table = closeParenMap();
                break;
            case '[':
                table = openBracketMap();
                break;
            case ']':
                table = closeBracketMap();
                break;
            case '{':
                table = openBraceMap();
                break;
            default:
                table = closeBraceMap();
                break;
        }

        return table;
    }

    // Matches U+24D8 and the CJK bracket ranges U+3008-U+3013 and U+3016-U+301B.
    static boolean isAngleBracket(char ch) {
        if (ch == '\u24d8' || (ch >= '\u3008' && ch <= '\u3013') || (ch >= '\u3016' && ch <= '\u301b')) {
            return true;
        } else {
            return false;
        }
    }

    private static int packKey(int style, int variant) {
        // Style occupies the low 8 bits and variant the bits above them, so packKey(2, 3) = 2 |
        // 768 = 770; a style of 256 or more would overlap the variant bits.
        return style | variant << 8;
    }

    private static CharRankTable getStyleMap(int style, int variant) {
        int key = packKey(style, variant);
        CharRankTable charMap;

        // The first lookup takes no lock; the second lookup under cacheLock stops two threads from
        // both building and storing a table for the same key.
        if ((charMap = styleMapCache.get(key)) == null) {
            synchronized (cacheLock) {
                charMap = styleMapCache.get(key);
                if (charMap == null) {
                    charMap = new CharRankTable();
                    // The offsets must exist for this key, because fillAlphanumericOffsets indexes
                    // the array directly and cannot work without one.
                    fillAlphanumericOffsets(charMap, alphanumericOffsets.get(key));
                    CharRankTable exceptionMap = letterExceptions.get(key);
                    // Exceptions are copied after the offsets so that their letters replace the
                    // computed values; keys with no exception table pass null, which copyMappings
                    // ignores.
                    copyMappings(exceptionMap, charMap);
                    CharRankTable doubleStruckMap = doubleStruckItalicLetters(style);
                    copyMappings(doubleStruckMap, charMap);
                    CharRankTable subMap = operatorSubstitutions();
                    copyMappings(subMap, charMap);
                    styleMapCache.set(key, charMap);
                }
            }
        }

        return charMap;
    }

    // Each offset is added to the code points of one letter or digit range; an offset of 0 leaves that range unchanged.
    private static void fillAlphanumericOffsets(CharRankTable map, int[] offsets) {
        // Add lowercase and uppercase Latin letters.
        for (char latinChar = 'a'; latinChar <= 'z'; latinChar++) {
            // With packKey(2, 0), 'a' becomes 97 + 119789 = 119886.
            map.set(latinChar, latinChar + offsets[0]);
        }

        for (char latinChar = 'A'; latinChar <= 'Z'; latinChar++) {
            map.set(latinChar, latinChar + offsets[1]);
        }

        // Add lowercase and uppercase Greek letters.
        for (char greekChar = '\u03b1'; greekChar <= '\u03c9'; greekChar++) {
            // Each Greek span has 25 positions (U+03B1 to U+03C9 and U+0391 to U+03A9 inclusive);
            // where the offset is 0 those letters map to themselves.
            map.set(greekChar, greekChar + offsets[2]);
        }

        for (char greekChar = '\u0391'; greekChar <= '\u03a9'; greekChar++) {
            map.set(greekChar, greekChar + offsets[3]);
        }

        // Add digits.
        for (char digit = '0'; digit <= '9'; digit++) {
            // With packKey(1, 0), '0' (48) becomes 48 + 120734 = 120782.
            map.set(digit, digit + offsets[4]);
        }
    }

    private static void copyMappings(CharRankTable src, CharRankTable dest) {
        // A null source is allowed and copies nothing; otherwise each entry is written into dest,
        // replacing any value already stored under that key.
        if (src == null) {
            return;
        }

        CharRankTable.IntMapCursor e = src.cursor();
        while (e.moveNext()) {
            dest.set(e.key(), e.value());
        }
    }

    static CharRankTable greekVariantMap() {
        // Keys 0-5 index the entries, and a new table is built on each call.
        CharRankTable charMap = new CharRankTable();
        charMap.set(0, 958);
        charMap.set(1, 3493);
        charMap.set(2, 3495);
        charMap.set(3, 3496);
        charMap.set(4, 3497);
        charMap.set(5, 3498);
        return charMap;
    }

    private static CharRankTable openParenMap() {
        // Keys 0-7 alternate between values above 4000 at even keys and below 4000 at odd keys;
        // shiftMapValues relies on that split to pick its increment.
        CharRankTable charMap = new CharRankTable();
        charMap.set(0, 4666);
        charMap.set(1, 3435);
        charMap.set(2, 4672);
        charMap.set(3, 3436);
        charMap.set(4, 4678);
        charMap.set(5, 3437);
        charMap.set(6, 4684);
        charMap.set(7, 3438);
        return charMap;
    }

    private static CharRankTable closeParenMap() {
        CharRankTable charMap = openParenMap();
        // The closing table is derived from a fresh opening table shifted in place, so key 0
        // becomes 4666 + 1 = 4667 and key 1 becomes 3435 + 4 = 3439.
        return shiftMapValues(charMap);
    }

    private static CharRankTable openBracketMap() {
        CharRankTable charMap = new CharRankTable();
        charMap.set(0, 4670);
        charMap.set(1, 3427);
        charMap.set(2, 4674);
        charMap.set(3, 3428);
        charMap.set(4, 4680);
        charMap.set(5, 3429);
        charMap.set(6, 4686);
        charMap.set(7, 3430);
        return charMap;
    }

    private static CharRankTable closeBracketMap() {
        CharRankTable charMap = openBracketMap();
        return shiftMapValues(charMap);
    }

    private static CharRankTable openBraceMap() {
        CharRankTable charMap = new CharRankTable();
        charMap.set(0, 4668);
        charMap.set(1, 3419);
        charMap.set(2, 4676);
        charMap.set(3, 3420);
        charMap.set(4, 4682);
        charMap.set(5, 3421);
        charMap.set(6, 4688);
        charMap.set(7, 3422);
        return charMap;
    }

    private static CharRankTable closeBraceMap() {
        CharRankTable charMap = openBraceMap();
        return shiftMapValues(charMap);
    }

    private static CharRankTable shiftMapValues(CharRankTable src) {
        // Walks keys 0 to getCount() - 1, so it assumes the keys form exactly that contiguous
        // range; the source table itself is modified and returned.
        for (int i = 0; i < src.getCount(); i++) {
            src.set(i, src.get(i) > 4000 ? src.get(i) + 1 : src.get(i) + 4);
        }
        return src;
    }

    static {
        // Runs once at class load; each style 0-3 gets all six variants 0-5, giving the 24 offset
        // arrays getStyleMap depends on.
        alphanumericOffsets = new IntKeyMap<int[]>();
        alphanumericOffsets.set(packKey(0, 0), new int[] { 0, 0, 0, 0, 0 });
        alphanumericOffsets.set(packKey(0, 3), new int[] { 120049, 120055, 0, 0, 120744 });
        // A 0 in the digit slot, as for this variant, leaves the digits unchanged.
        alphanumericOffsets.set(packKey(0, 2), new int[] { 119997, 120003, 0, 0, 0 });
        alphanumericOffsets.set(packKey(0, 5), new int[] { 120361, 120367, 0, 0, 120774 });
        alphanumericOffsets.set(packKey(0, 4), new int[] { 120153, 120159, 0, 0, 120754 });
        alphanumericOffsets.set(packKey(0, 1), new int[] { 119893, 119899, 0, 0, 0 });
        // Nonzero Greek offsets appear only for variant 0 of styles 1-3 and variant 4 of styles 1
        // and 3; everywhere else Greek letters pass through.
        alphanumericOffsets.set(packKey(2, 0), new int[] { 119789, 119795, 119627, 119633, 0 });
        alphanumericOffsets.set(packKey(2, 3), new int[] { 120049, 120055, 0, 0, 120744 });
        alphanumericOffsets.set(packKey(2, 2), new int[] { 119997, 120003, 0, 0, 0 });
        alphanumericOffsets.set(packKey(2, 5), new int[] { 120361, 120367, 0, 0, 120774 });
        alphanumericOffsets.set(packKey(2, 4), new int[] { 120257, 120263, 0, 0, 120754 });
        alphanumericOffsets.set(packKey(2, 1), new int[] { 119893, 119899, 0, 0, 0 });
        alphanumericOffsets.set(packKey(1, 0), new int[] { 119737, 119743, 119569, 119575, 120734 });
        alphanumericOffsets.set(packKey(1, 3), new int[] { 120049, 120055, 0, 0, 120744 });
        alphanumericOffsets.set(packKey(1, 2), new int[] { 120101, 120107, 0, 0, 0 });
        alphanumericOffsets.set(packKey(1, 5), new int[] { 120361, 120367, 0, 0, 120774 });
        alphanumericOffsets.set(packKey(1, 4), new int[] { 120205, 120211, 119743, 119749, 120764 });
        alphanumericOffsets.set(packKey(1, 1), new int[] { 119945, 119951, 0, 0, 0 });
        alphanumericOffsets.set(packKey(3, 0), new int[] { 119841, 119847, 119685, 119691, 120734 });
        alphanumericOffsets.set(packKey(3, 3), new int[] { 120049, 120055, 0, 0, 120744 });
        alphanumericOffsets.set(packKey(3, 2), new int[] { 120101, 120107, 0, 0, 0 });
        alphanumericOffsets.set(packKey(3, 5), new int[] { 120361, 120367, 0, 0, 120774 });
        alphanumericOffsets.set(packKey(3, 4), new int[] { 120309, 120315, 119801, 119807, 120764 });
        alphanumericOffsets.set(packKey(3, 1), new int[] { 119945, 119951, 0, 0, 0 });
        // Only 13 pairs have exception tables; all other pairs get their offsets, the
        // double-struck italic letters and the substitutions alone.
        letterExceptions = new IntKeyMap<CharRankTable>();
        letterExceptions.set(packKey(0, 3), doubleStruckUpperExceptions());
        letterExceptions.set(packKey(0, 2), frakturUpperExceptions());
        letterExceptions.set(packKey(0, 1), scriptLowerExceptions());
        letterExceptions.set(packKey(2, 0), italicLetterExceptions());
        letterExceptions.set(packKey(2, 3), doubleStruckUpperExceptionsAlt());
        letterExceptions.set(packKey(2, 2), frakturUpperExceptionsAlt());
        letterExceptions.set(packKey(2, 1), scriptLowerExceptionsAlt());
        letterExceptions.set(packKey(1, 0), boldGreekExceptions());
        letterExceptions.set(packKey(1, 3), doubleStruckUpperExceptionsThird());
        letterExceptions.set(packKey(1, 4), italicGreekExceptions());
        letterExceptions.set(packKey(3, 3), doubleStruckUpperExceptionsFourth());
        letterExceptions.set(packKey(3, 0), sansBoldGreekExceptions());
        letterExceptions.set(packKey(3, 4), boldItalicGreekExceptions());
    }
}
