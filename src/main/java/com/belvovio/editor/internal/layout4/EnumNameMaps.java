/*
 * Converts numeric codes for font families, numbering formats, border styles, style types and
 * footnote or endnote separator types to keywords and back. It does so in two vocabularies:
 * hyphenated keywords and the lower camel case keywords written in DOCX. The static initializer
 * fills all twelve KeywordMap fields once, when the class is initialized, and the methods
 * afterwards call only getValue and getKeyword on them. Each parse method passes a fixed default
 * code to getValue, and each name method passes a fixed default keyword to getKeyword. Those
 * defaults differ between the two vocabularies, and some codes do not survive a name-then-parse
 * round trip, as with border style 5.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;

/**
 * Separate keyword maps for different enums, one map per enum.
 */
final class EnumNameMaps
{
    /**
     * Hyphenated-vocabulary font families; unlike the other maps of this vocabulary its keywords
     * are capitalized, as in "Swiss" for 2, while docxFontFamilies uses "swiss" for the same code.
     */
    private static KeywordMap fontFamilies = new KeywordMap();
    /**
     * Numbering format codes 0 to 59 each have one keyword here and 255 is "none"; the DOCX
     * counterpart lacks 40 and adds 65280.
     */
    private static KeywordMap numberingFormats = new KeywordMap();
    /**
     * Border codes 0 to 3, 6 to 27 and 64 to 227 have keywords; 4, 5 and 28 to 63 have none, which
     * the name methods cover through their defaults and, for 5, an explicit case.
     */
    private static KeywordMap borderStyles = new KeywordMap();
    /**
     * Style type codes 1 to 4; code 0 has no keyword, so styleTypeName falls back to its default
     * for it.
     */
    private static KeywordMap styleTypes = new KeywordMap();
    /**
     * The footnote and endnote maps share the same four keywords but give them different codes, so
     * parseNoteSeparatorType must be told which kind of note it reads.
     */
    private static KeywordMap footnoteSeparatorTypes = new KeywordMap();
    /**
     * Endnote codes 3 to 5 sit just above the footnote codes 0 to 2, so one code alone tells both
     * the note kind and the separator role; only "normal", -1, is shared.
     */
    private static KeywordMap endnoteSeparatorTypes = new KeywordMap();
    /** The same enums under their WordprocessingML (DOCX) keywords. */
    private static KeywordMap docxFontFamilies = new KeywordMap();
    /**
     * Same codes as styleTypes, but code 4 is keyed "numbering" here and "list" there.
     */
    private static KeywordMap docxStyleTypes = new KeywordMap();
    /**
     * Same codes as borderStyles, including the swapped 177 and 178, with camel case keywords; 4,
     * 5 and 28 to 63 are again absent.
     */
    private static KeywordMap docxBorderStyles = new KeywordMap();
    /**
     * Same codes as numberingFormats, except that 40 is absent and 65280, "custom", is added.
     */
    private static KeywordMap docxNumberingFormats = new KeywordMap();
    /**
     * Same codes as footnoteSeparatorTypes; only the two continuation keywords change spelling.
     */
    private static KeywordMap docxFootnoteSeparatorTypes = new KeywordMap();
    /**
     * Same codes as endnoteSeparatorTypes, read by DOCX methods whose flag is isEndnote rather
     * than isFootnote.
     */
    private static KeywordMap docxEndnoteSeparatorTypes = new KeywordMap();

    /**
     * Runs once at class initialization, so every map is full before any static method below can
     * reach it.
     */
    static 
    {
        // Codes 0 to 3 come first, then the run jumps to 6: borderStyleName writes 5 as "single",
        // and 4 gets the "none" default.
        borderStyles.add("none", 0);
        borderStyles.add("single", 1);
        borderStyles.add("thick", 2);
        borderStyles.add("double", 3);
        borderStyles.add("dotted", 6);
        borderStyles.add("dashed", 7);
        borderStyles.add("dot-dash", 8);
        borderStyles.add("dot-dot-dash", 9);
        borderStyles.add("triple", 10);
        borderStyles.add("thin-thick-small-gap", 11);
        borderStyles.add("thick-thin-small-gap", 12);
        borderStyles.add("thin-thick-thin-small-gap", 13);
        borderStyles.add("thin-thick-medium-gap", 14);
        borderStyles.add("thick-thin-medium-gap", 15);
        borderStyles.add("thin-thick-thin-medium-gap", 16);
        borderStyles.add("thin-thick-large-gap", 17);
        borderStyles.add("thick-thin-large-gap", 18);
        borderStyles.add("thin-thick-thin-large-gap", 19);
        borderStyles.add("wave", 20);
        borderStyles.add("double-wave", 21);
        borderStyles.add("dash-small-gap", 22);
        borderStyles.add("dash-dot-stroked", 23);
        borderStyles.add("three-d-emboss", 24);
        borderStyles.add("three-d-engrave", 25);
        borderStyles.add("outset", 26);
        borderStyles.add("inset", 27);
        // Art borders take the consecutive codes 64 to 227, 164 keywords in all, with no keyword
        // for any code between 27 and 64.
        borderStyles.add("apples", 64);
        borderStyles.add("arched-scallops", 65);
        borderStyles.add("baby-pacifier", 66);
        borderStyles.add("baby-rattle", 67);
        borderStyles.add("balloons-3-colors", 68);
        borderStyles.add("balloons-hot-air", 69);
        borderStyles.add("basic-black-dashes", 70);
        borderStyles.add("basic-black-dots", 71);
        borderStyles.add("basic-black-squares", 72);
        borderStyles.add("basic-thin-lines", 73);
        borderStyles.add("basic-white-dashes", 74);
        borderStyles.add("basic-white-dots", 75);
        borderStyles.add("basic-white-squares", 76);
        borderStyles.add("basic-wide-inline", 77);
        borderStyles.add("basic-wide-midline", 78);
        borderStyles.add("basic-wide-outline", 79);
        borderStyles.add("bats", 80);
        borderStyles.add("birds", 81);
        borderStyles.add("birds-flight", 82);
        borderStyles.add("cabins", 83);
        borderStyles.add("cake-slice", 84);
        borderStyles.add("candy-corn", 85);
        borderStyles.add("celtic-knotwork", 86);
        borderStyles.add("certificate-banner", 87);
        borderStyles.add("chain-link", 88);
        borderStyles.add("champagne-bottle", 89);
        borderStyles.add("checked-bar-black", 90);
        borderStyles.add("checked-bar-color", 91);
        borderStyles.add("checkered", 92);
        borderStyles.add("christmas-tree", 93);
        borderStyles.add("circles-lines", 94);
        borderStyles.add("circles-rectangles", 95);
        borderStyles.add("classical-wave", 96);
        borderStyles.add("clocks", 97);
        borderStyles.add("compass", 98);
        borderStyles.add("confetti", 99);
        borderStyles.add("confetti-grays", 100);
        borderStyles.add("confetti-outline", 101);
        borderStyles.add("confetti-streamers", 102);
        borderStyles.add("confetti-white", 103);
        borderStyles.add("corner-triangles", 104);
        borderStyles.add("coupon-cutout-dashes", 105);
        borderStyles.add("coupon-cutout-dots", 106);
        borderStyles.add("crazy-maze", 107);
        borderStyles.add("creatures-butterfly", 108);
        borderStyles.add("creatures-fish", 109);
        borderStyles.add("creatures-insects", 110);
        borderStyles.add("creatures-lady-bug", 111);
        borderStyles.add("cross-stitch", 112);
        borderStyles.add("cup", 113);
        borderStyles.add("deco-arch", 114);
        borderStyles.add("deco-arch-color", 115);
        borderStyles.add("deco-blocks", 116);
        borderStyles.add("diamonds-gray", 117);
        borderStyles.add("double-d", 118);
        borderStyles.add("double-diamonds", 119);
        borderStyles.add("earth-1", 120);
        borderStyles.add("earth-2", 121);
        borderStyles.add("eclipsing-squares-1", 122);
        borderStyles.add("eclipsing-squares-2", 123);
        borderStyles.add("eggs-black", 124);
        borderStyles.add("fans", 125);
        borderStyles.add("film", 126);
        borderStyles.add("firecrackers", 127);
        borderStyles.add("flowers-block-print", 128);
        borderStyles.add("flowers-daisies", 129);
        borderStyles.add("flowers-modern-1", 130);
        borderStyles.add("flowers-modern-2", 131);
        borderStyles.add("flowers-pansy", 132);
        borderStyles.add("flowers-red-rose", 133);
        borderStyles.add("flowers-roses", 134);
        borderStyles.add("flowers-teacup", 135);
        borderStyles.add("flowers-tiny", 136);
        borderStyles.add("gems", 137);
        borderStyles.add("gingerbread-man", 138);
        borderStyles.add("gradient", 139);
        borderStyles.add("handmade-1", 140);
        borderStyles.add("handmade-2", 141);
        borderStyles.add("heart-balloon", 142);
        borderStyles.add("heart-gray", 143);
        borderStyles.add("hearts", 144);
        borderStyles.add("heebie-jeebies", 145);
        borderStyles.add("holly", 146);
        borderStyles.add("house-funky", 147);
        borderStyles.add("hypnotic", 148);
        borderStyles.add("ice-cream-cones", 149);
        borderStyles.add("light-bulb", 150);
        borderStyles.add("lightning-1", 151);
        borderStyles.add("lightning-2", 152);
        borderStyles.add("map-pins", 153);
        borderStyles.add("maple-leaf", 154);
        borderStyles.add("maple-muffins", 155);
        borderStyles.add("marquee", 156);
        borderStyles.add("marquee-toothed", 157);
        borderStyles.add("moons", 158);
        borderStyles.add("mosaic", 159);
        borderStyles.add("music-notes", 160);
        borderStyles.add("northwest", 161);
        borderStyles.add("ovals", 162);
        borderStyles.add("packages", 163);
        borderStyles.add("palms-black", 164);
        borderStyles.add("palms-color", 165);
        borderStyles.add("paper-clips", 166);
        borderStyles.add("papyrus", 167);
        borderStyles.add("party-favor", 168);
        borderStyles.add("party-glass", 169);
        borderStyles.add("pencils", 170);
        borderStyles.add("people", 171);
        borderStyles.add("people-waving", 172);
        borderStyles.add("people-hats", 173);
        borderStyles.add("poinsettias", 174);
        borderStyles.add("postage-stamp", 175);
        borderStyles.add("pumpkin-1", 176);
        // So parseBorderStyle("push-pin-note-1") gives 178, and borderStyleName(177) gives
        // "push-pin-note-2".
        borderStyles.add("push-pin-note-1", 178); //Note the reversed order of 178 and 177.
        borderStyles.add("push-pin-note-2", 177); //Note the reversed order of 178 and 177.
        borderStyles.add("pyramids", 179);
        borderStyles.add("pyramids-above", 180);
        borderStyles.add("quadrants", 181);
        borderStyles.add("rings", 182);
        borderStyles.add("safari", 183);
        borderStyles.add("sawtooth", 184);
        borderStyles.add("sawtooth-gray", 185);
        borderStyles.add("scared-cat", 186);
        borderStyles.add("seattle", 187);
        borderStyles.add("shadowed-squares", 188);
        borderStyles.add("sharks-teeth", 189);
        borderStyles.add("shorebird-tracks", 190);
        borderStyles.add("skyrocket", 191);
        borderStyles.add("snowflake-fancy", 192);
        borderStyles.add("snowflakes", 193);
        borderStyles.add("sombrero", 194);
        borderStyles.add("southwest", 195);
        borderStyles.add("stars", 196);
        borderStyles.add("stars-top", 197);
        borderStyles.add("stars-3d", 198);
        borderStyles.add("stars-black", 199);
        borderStyles.add("stars-shadowed", 200);
        borderStyles.add("sun", 201);
        borderStyles.add("swirligig", 202);
        borderStyles.add("torn-paper", 203);
        borderStyles.add("torn-paper-black", 204);
        borderStyles.add("trees", 205);
        borderStyles.add("triangle-party", 206);
        borderStyles.add("triangles", 207);
        borderStyles.add("tribal-1", 208);
        borderStyles.add("tribal-2", 209);
        borderStyles.add("tribal-3", 210);
        borderStyles.add("tribal-4", 211);
        borderStyles.add("tribal-5", 212);
        borderStyles.add("tribal-6", 213);
        borderStyles.add("twisted-lines-1", 214);
        borderStyles.add("twisted-lines-2", 215);
        borderStyles.add("vine", 216);
        borderStyles.add("waveline", 217);
        borderStyles.add("weaving-angles", 218);
        borderStyles.add("weaving-braid", 219);
        borderStyles.add("weaving-ribbon", 220);
        borderStyles.add("weaving-strips", 221);
        borderStyles.add("white-flowers", 222);
        borderStyles.add("woodwork", 223);
        borderStyles.add("x-illusions", 224);
        borderStyles.add("zany-triangles", 225);
        borderStyles.add("zig-zag", 226);
        borderStyles.add("zig-zag-stitch", 227);

        // Codes 0 to 44 follow in numeric order; the later entries from 45 to 59 and 255 are
        // listed out of numeric order.
        numberingFormats.add("decimal", 0);
        numberingFormats.add("upper-roman", 1);
        numberingFormats.add("lower-roman", 2);
        numberingFormats.add("upper-letter", 3);
        numberingFormats.add("lower-letter", 4);
        numberingFormats.add("ordinal", 5);
        numberingFormats.add("cardinal-text", 6);
        numberingFormats.add("ordinal-text", 7);
        numberingFormats.add("hex", 8);
        numberingFormats.add("chicago", 9);
        numberingFormats.add("ideograph-digital", 10);
        numberingFormats.add("japanese-counting", 11);
        numberingFormats.add("aiueo", 12);
        numberingFormats.add("iroha", 13);
        numberingFormats.add("decimal-full-width", 14);
        numberingFormats.add("decimal-half-width", 15);
        numberingFormats.add("japanese-legal", 16);
        numberingFormats.add("japanese-digital-ten-thousand", 17);
        numberingFormats.add("decimal-enclosed-circle", 18);
        numberingFormats.add("decimal-full-width2", 19);
        numberingFormats.add("aiueo-full-width", 20);
        numberingFormats.add("iroha-full-width", 21);
        numberingFormats.add("decimal-zero", 22);
        numberingFormats.add("bullet", 23);
        numberingFormats.add("ganada", 24);
        numberingFormats.add("chosung", 25);
        numberingFormats.add("decimal-enclosed-fullstop", 26);
        numberingFormats.add("decimal-enclosed-paren", 27);
        numberingFormats.add("decimal-enclosed-circle-chinese", 28);
        numberingFormats.add("ideograph-enclosed-circle", 29);
        numberingFormats.add("ideograph-traditional", 30);
        numberingFormats.add("ideograph-zodiac", 31);
        numberingFormats.add("ideograph-zodiac-traditional", 32);
        numberingFormats.add("taiwanese-counting", 33);
        numberingFormats.add("ideograph-legal-traditional", 34);
        numberingFormats.add("taiwanese-counting-thousand", 35);
        numberingFormats.add("taiwanese-digital", 36);
        numberingFormats.add("chinese-counting", 37);
        numberingFormats.add("chinese-legal-simplified", 38);
        numberingFormats.add("chinese-counting-thousand", 39);
        // Code 40 exists in this vocabulary only: numberingFormatName(40) gives this keyword,
        // while docxNumberingFormatName(40) gives its default, an empty string.
        numberingFormats.add("chinese-not-impl", 40);
        numberingFormats.add("korean-digital", 41);
        numberingFormats.add("korean-counting", 42);
        numberingFormats.add("korean-legal", 43);
        numberingFormats.add("korean-digital2", 44);
        numberingFormats.add("vietnamese-counting", 56);
        numberingFormats.add("russian-lower", 58);
        numberingFormats.add("russian-upper", 59);
        // The only numbering code above 59; a misspelled "none" gets parseNumberingFormat's
        // default 0, "decimal", not 255.
        numberingFormats.add("none", 255);
        numberingFormats.add("number-in-dash", 57);
        numberingFormats.add("hebrew-1", 45);
        numberingFormats.add("hebrew-2", 47);
        numberingFormats.add("arabic-alpha", 46);
        numberingFormats.add("arabic-abjad", 48);
        numberingFormats.add("hindi-vowels", 49);
        numberingFormats.add("hindi-consonants", 50);
        numberingFormats.add("hindi-numbers", 51);
        numberingFormats.add("hindi-counting", 52);
        numberingFormats.add("thai-letters", 53);
        numberingFormats.add("thai-numbers", 54);
        numberingFormats.add("thai-counting", 55);

        // No keyword has code 0, and parseStyleType's default is 1, the code of "paragraph".
        styleTypes.add("paragraph", 1);
        styleTypes.add("character", 2);
        styleTypes.add("table", 3);
        styleTypes.add("list", 4);

        // Listed alphabetically, not by code; "Auto", 0, is also parseFontFamily's default, so an
        // unknown family reads the same as "Auto".
        fontFamilies.add("Auto", 0);
        fontFamilies.add("Decorative", 5);
        fontFamilies.add("Modern", 3);
        fontFamilies.add("Roman", 1);
        fontFamilies.add("Script", 4);
        fontFamilies.add("Swiss", 2);

        // -1 for "normal" is also parseNoteSeparatorType's default, so an unknown keyword reads as
        // a normal note.
        footnoteSeparatorTypes.add("normal", -1);
        footnoteSeparatorTypes.add("separator", 0);
        footnoteSeparatorTypes.add("continuation-separator", 1);
        footnoteSeparatorTypes.add("continuation-notice", 2);

        endnoteSeparatorTypes.add("normal", -1);
        // The keyword "separator" gives 0 from the footnote map and 3 from this one:
        // parseNoteSeparatorType("separator", false) is 3.
        endnoteSeparatorTypes.add("separator", 3);
        endnoteSeparatorTypes.add("continuation-separator", 4);
        endnoteSeparatorTypes.add("continuation-notice", 5);

        // DOCX keywords are lower camel case; the values are those of the maps above.
        docxFontFamilies.add("auto", 0);
        // Listed by code rather than alphabetically; the codes match fontFamilies entry for entry.
        docxFontFamilies.add("roman", 1);
        docxFontFamilies.add("swiss", 2);
        docxFontFamilies.add("modern", 3);
        docxFontFamilies.add("script", 4);
        docxFontFamilies.add("decorative", 5);

        // The keywords above in lower camel case ("chinese-not-impl" has none); 65280 is custom.
        docxNumberingFormats.add("decimal", 0);
        // Each hyphen-separated word after the first is capitalized and joined: "upper-roman"
        // becomes "upperRoman" with the same code 1.
        docxNumberingFormats.add("upperRoman", 1);
        docxNumberingFormats.add("lowerRoman", 2);
        docxNumberingFormats.add("upperLetter", 3);
        docxNumberingFormats.add("lowerLetter", 4);
        docxNumberingFormats.add("ordinal", 5);
        docxNumberingFormats.add("cardinalText", 6);
        docxNumberingFormats.add("ordinalText", 7);
        docxNumberingFormats.add("hex", 8);
        docxNumberingFormats.add("chicago", 9);
        docxNumberingFormats.add("ideographDigital", 10);
        docxNumberingFormats.add("japaneseCounting", 11);
        docxNumberingFormats.add("aiueo", 12);
        docxNumberingFormats.add("iroha", 13);
        docxNumberingFormats.add("decimalFullWidth", 14);
        docxNumberingFormats.add("decimalHalfWidth", 15);
        docxNumberingFormats.add("japaneseLegal", 16);
        docxNumberingFormats.add("japaneseDigitalTenThousand", 17);
        docxNumberingFormats.add("decimalEnclosedCircle", 18);
        docxNumberingFormats.add("decimalFullWidth2", 19);
        docxNumberingFormats.add("aiueoFullWidth", 20);
        docxNumberingFormats.add("irohaFullWidth", 21);
        docxNumberingFormats.add("decimalZero", 22);
        docxNumberingFormats.add("bullet", 23);
        docxNumberingFormats.add("ganada", 24);
        docxNumberingFormats.add("chosung", 25);
        docxNumberingFormats.add("decimalEnclosedFullstop", 26);
        docxNumberingFormats.add("decimalEnclosedParen", 27);
        docxNumberingFormats.add("decimalEnclosedCircleChinese", 28);
        docxNumberingFormats.add("ideographEnclosedCircle", 29);
        docxNumberingFormats.add("ideographTraditional", 30);
        docxNumberingFormats.add("ideographZodiac", 31);
        docxNumberingFormats.add("ideographZodiacTraditional", 32);
        docxNumberingFormats.add("taiwaneseCounting", 33);
        docxNumberingFormats.add("ideographLegalTraditional", 34);
        docxNumberingFormats.add("taiwaneseCountingThousand", 35);
        docxNumberingFormats.add("taiwaneseDigital", 36);
        docxNumberingFormats.add("chineseCounting", 37);
        docxNumberingFormats.add("chineseLegalSimplified", 38);
        docxNumberingFormats.add("chineseCountingThousand", 39);
        // After chineseCountingThousand, 39, this list skips 40 and continues at 41.
        docxNumberingFormats.add("koreanDigital", 41);
        docxNumberingFormats.add("koreanCounting", 42);
        docxNumberingFormats.add("koreanLegal", 43);
        docxNumberingFormats.add("koreanDigital2", 44);
        docxNumberingFormats.add("vietnameseCounting", 56);
        docxNumberingFormats.add("russianLower", 58);
        docxNumberingFormats.add("russianUpper", 59);
        docxNumberingFormats.add("none", 255);
        docxNumberingFormats.add("numberInDash", 57);
        // Digits join without a separator: "hebrew-1" becomes "hebrew1", code 45.
        docxNumberingFormats.add("hebrew1", 45);
        docxNumberingFormats.add("hebrew2", 47);
        docxNumberingFormats.add("arabicAlpha", 46);
        docxNumberingFormats.add("arabicAbjad", 48);
        docxNumberingFormats.add("hindiVowels", 49);
        docxNumberingFormats.add("hindiConsonants", 50);
        docxNumberingFormats.add("hindiNumbers", 51);
        docxNumberingFormats.add("hindiCounting", 52);
        docxNumberingFormats.add("thaiLetters", 53);
        docxNumberingFormats.add("thaiNumbers", 54);
        docxNumberingFormats.add("thaiCounting", 55);
        // 65280 exists in this vocabulary only, so numberingFormatName(65280) falls back to an
        // empty string, and parseNumberingFormat("custom") gives 0.
        docxNumberingFormats.add("custom", 65280);

        // Border keywords above in lower camel case, as DOCX writes them.
        docxBorderStyles.add("none", 0);
        docxBorderStyles.add("single", 1);
        docxBorderStyles.add("thick", 2);
        docxBorderStyles.add("double", 3);
        docxBorderStyles.add("dotted", 6);
        docxBorderStyles.add("dashed", 7);
        // The hyphens drop and each following letter is capitalized: "dot-dot-dash" becomes
        // "dotDotDash", code 9.
        docxBorderStyles.add("dotDash", 8);
        docxBorderStyles.add("dotDotDash", 9);
        docxBorderStyles.add("triple", 10);
        docxBorderStyles.add("thinThickSmallGap", 11);
        docxBorderStyles.add("thickThinSmallGap", 12);
        docxBorderStyles.add("thinThickThinSmallGap", 13);
        docxBorderStyles.add("thinThickMediumGap", 14);
        docxBorderStyles.add("thickThinMediumGap", 15);
        docxBorderStyles.add("thinThickThinMediumGap", 16);
        docxBorderStyles.add("thinThickLargeGap", 17);
        docxBorderStyles.add("thickThinLargeGap", 18);
        docxBorderStyles.add("thinThickThinLargeGap", 19);
        docxBorderStyles.add("wave", 20);
        docxBorderStyles.add("doubleWave", 21);
        docxBorderStyles.add("dashSmallGap", 22);
        docxBorderStyles.add("dashDotStroked", 23);
        // A single-letter word is capitalized too: "three-d-emboss" becomes "threeDEmboss".
        docxBorderStyles.add("threeDEmboss", 24);
        docxBorderStyles.add("threeDEngrave", 25);
        docxBorderStyles.add("outset", 26);
        docxBorderStyles.add("inset", 27);
        docxBorderStyles.add("apples", 64);
        docxBorderStyles.add("archedScallops", 65);
        docxBorderStyles.add("babyPacifier", 66);
        docxBorderStyles.add("babyRattle", 67);
        // Digits join without a capital: "balloons-3-colors" becomes "balloons3Colors".
        docxBorderStyles.add("balloons3Colors", 68);
        docxBorderStyles.add("balloonsHotAir", 69);
        docxBorderStyles.add("basicBlackDashes", 70);
        docxBorderStyles.add("basicBlackDots", 71);
        docxBorderStyles.add("basicBlackSquares", 72);
        docxBorderStyles.add("basicThinLines", 73);
        docxBorderStyles.add("basicWhiteDashes", 74);
        docxBorderStyles.add("basicWhiteDots", 75);
        docxBorderStyles.add("basicWhiteSquares", 76);
        docxBorderStyles.add("basicWideInline", 77);
        docxBorderStyles.add("basicWideMidline", 78);
        docxBorderStyles.add("basicWideOutline", 79);
        // One-word keywords such as "bats" are spelled the same in both vocabularies.
        docxBorderStyles.add("bats", 80);
        docxBorderStyles.add("birds", 81);
        docxBorderStyles.add("birdsFlight", 82);
        docxBorderStyles.add("cabins", 83);
        docxBorderStyles.add("cakeSlice", 84);
        docxBorderStyles.add("candyCorn", 85);
        docxBorderStyles.add("celticKnotwork", 86);
        docxBorderStyles.add("certificateBanner", 87);
        docxBorderStyles.add("chainLink", 88);
        docxBorderStyles.add("champagneBottle", 89);
        docxBorderStyles.add("checkedBarBlack", 90);
        docxBorderStyles.add("checkedBarColor", 91);
        docxBorderStyles.add("checkered", 92);
        docxBorderStyles.add("christmasTree", 93);
        docxBorderStyles.add("circlesLines", 94);
        docxBorderStyles.add("circlesRectangles", 95);
        docxBorderStyles.add("classicalWave", 96);
        docxBorderStyles.add("clocks", 97);
        docxBorderStyles.add("compass", 98);
        docxBorderStyles.add("confetti", 99);
        docxBorderStyles.add("confettiGrays", 100);
        docxBorderStyles.add("confettiOutline", 101);
        docxBorderStyles.add("confettiStreamers", 102);
        docxBorderStyles.add("confettiWhite", 103);
        docxBorderStyles.add("cornerTriangles", 104);
        docxBorderStyles.add("couponCutoutDashes", 105);
        docxBorderStyles.add("couponCutoutDots", 106);
        docxBorderStyles.add("crazyMaze", 107);
        docxBorderStyles.add("creaturesButterfly", 108);
        docxBorderStyles.add("creaturesFish", 109);
        docxBorderStyles.add("creaturesInsects", 110);
        docxBorderStyles.add("creaturesLadyBug", 111);
        docxBorderStyles.add("crossStitch", 112);
        docxBorderStyles.add("cup", 113);
        docxBorderStyles.add("decoArch", 114);
        docxBorderStyles.add("decoArchColor", 115);
        docxBorderStyles.add("decoBlocks", 116);
        docxBorderStyles.add("diamondsGray", 117);
        docxBorderStyles.add("doubleD", 118);
        docxBorderStyles.add("doubleDiamonds", 119);
        docxBorderStyles.add("earth1", 120);
        docxBorderStyles.add("earth2", 121);
        docxBorderStyles.add("eclipsingSquares1", 122);
        docxBorderStyles.add("eclipsingSquares2", 123);
        docxBorderStyles.add("eggsBlack", 124);
        docxBorderStyles.add("fans", 125);
        docxBorderStyles.add("film", 126);
        docxBorderStyles.add("firecrackers", 127);
        docxBorderStyles.add("flowersBlockPrint", 128);
        docxBorderStyles.add("flowersDaisies", 129);
        docxBorderStyles.add("flowersModern1", 130);
        docxBorderStyles.add("flowersModern2", 131);
        docxBorderStyles.add("flowersPansy", 132);
        docxBorderStyles.add("flowersRedRose", 133);
        docxBorderStyles.add("flowersRoses", 134);
        docxBorderStyles.add("flowersTeacup", 135);
        docxBorderStyles.add("flowersTiny", 136);
        docxBorderStyles.add("gems", 137);
        docxBorderStyles.add("gingerbreadMan", 138);
        docxBorderStyles.add("gradient", 139);
        docxBorderStyles.add("handmade1", 140);
        docxBorderStyles.add("handmade2", 141);
        docxBorderStyles.add("heartBalloon", 142);
        docxBorderStyles.add("heartGray", 143);
        docxBorderStyles.add("hearts", 144);
        docxBorderStyles.add("heebieJeebies", 145);
        docxBorderStyles.add("holly", 146);
        docxBorderStyles.add("houseFunky", 147);
        docxBorderStyles.add("hypnotic", 148);
        docxBorderStyles.add("iceCreamCones", 149);
        docxBorderStyles.add("lightBulb", 150);
        docxBorderStyles.add("lightning1", 151);
        docxBorderStyles.add("lightning2", 152);
        docxBorderStyles.add("mapPins", 153);
        docxBorderStyles.add("mapleLeaf", 154);
        docxBorderStyles.add("mapleMuffins", 155);
        docxBorderStyles.add("marquee", 156);
        docxBorderStyles.add("marqueeToothed", 157);
        docxBorderStyles.add("moons", 158);
        docxBorderStyles.add("mosaic", 159);
        docxBorderStyles.add("musicNotes", 160);
        docxBorderStyles.add("northwest", 161);
        docxBorderStyles.add("ovals", 162);
        docxBorderStyles.add("packages", 163);
        docxBorderStyles.add("palmsBlack", 164);
        docxBorderStyles.add("palmsColor", 165);
        docxBorderStyles.add("paperClips", 166);
        docxBorderStyles.add("papyrus", 167);
        docxBorderStyles.add("partyFavor", 168);
        docxBorderStyles.add("partyGlass", 169);
        docxBorderStyles.add("pencils", 170);
        docxBorderStyles.add("people", 171);
        docxBorderStyles.add("peopleWaving", 172);
        docxBorderStyles.add("peopleHats", 173);
        docxBorderStyles.add("poinsettias", 174);
        docxBorderStyles.add("postageStamp", 175);
        docxBorderStyles.add("pumpkin1", 176);
        // The 178 and 177 swap of borderStyles is kept, so both vocabularies give the same code
        // for each push-pin keyword.
        docxBorderStyles.add("pushPinNote1", 178);
        docxBorderStyles.add("pushPinNote2", 177);
        docxBorderStyles.add("pyramids", 179);
        docxBorderStyles.add("pyramidsAbove", 180);
        docxBorderStyles.add("quadrants", 181);
        docxBorderStyles.add("rings", 182);
        docxBorderStyles.add("safari", 183);
        docxBorderStyles.add("sawtooth", 184);
        docxBorderStyles.add("sawtoothGray", 185);
        docxBorderStyles.add("scaredCat", 186);
        docxBorderStyles.add("seattle", 187);
        docxBorderStyles.add("shadowedSquares", 188);
        docxBorderStyles.add("sharksTeeth", 189);
        docxBorderStyles.add("shorebirdTracks", 190);
        docxBorderStyles.add("skyrocket", 191);
        docxBorderStyles.add("snowflakeFancy", 192);
        docxBorderStyles.add("snowflakes", 193);
        docxBorderStyles.add("sombrero", 194);
        docxBorderStyles.add("southwest", 195);
        docxBorderStyles.add("stars", 196);
        docxBorderStyles.add("starsTop", 197);
        // After a digit the letter stays lower case here, "stars3d", unlike "threeDEmboss" above.
        docxBorderStyles.add("stars3d", 198);
        docxBorderStyles.add("starsBlack", 199);
        docxBorderStyles.add("starsShadowed", 200);
        docxBorderStyles.add("sun", 201);
        docxBorderStyles.add("swirligig", 202);
        docxBorderStyles.add("tornPaper", 203);
        docxBorderStyles.add("tornPaperBlack", 204);
        docxBorderStyles.add("trees", 205);
        docxBorderStyles.add("triangleParty", 206);
        docxBorderStyles.add("triangles", 207);
        docxBorderStyles.add("tribal1", 208);
        docxBorderStyles.add("tribal2", 209);
        docxBorderStyles.add("tribal3", 210);
        docxBorderStyles.add("tribal4", 211);
        docxBorderStyles.add("tribal5", 212);
        docxBorderStyles.add("tribal6", 213);
        docxBorderStyles.add("twistedLines1", 214);
        docxBorderStyles.add("twistedLines2", 215);
        docxBorderStyles.add("vine", 216);
        docxBorderStyles.add("waveline", 217);
        docxBorderStyles.add("weavingAngles", 218);
        docxBorderStyles.add("weavingBraid", 219);
        docxBorderStyles.add("weavingRibbon", 220);
        docxBorderStyles.add("weavingStrips", 221);
        docxBorderStyles.add("whiteFlowers", 222);
        docxBorderStyles.add("woodwork", 223);
        docxBorderStyles.add("xIllusions", 224);
        docxBorderStyles.add("zanyTriangles", 225);
        docxBorderStyles.add("zigZag", 226);
        docxBorderStyles.add("zigZagStitch", 227);

        // Code 4 is "numbering" here but "list" in styleTypes, so styleTypeName(4) and
        // docxStyleTypeName(4) differ; this map is read only through docxStyleTypeName.
        docxStyleTypes.add("paragraph", 1);
        docxStyleTypes.add("character", 2);
        docxStyleTypes.add("table", 3);
        docxStyleTypes.add("numbering", 4);

        // Same codes as footnoteSeparatorTypes; "continuation-separator" and "continuation-notice"
        // lose their hyphens.
        docxFootnoteSeparatorTypes.add("normal", -1);
        docxFootnoteSeparatorTypes.add("separator", 0);
        docxFootnoteSeparatorTypes.add("continuationSeparator", 1);
        docxFootnoteSeparatorTypes.add("continuationNotice", 2);

        docxEndnoteSeparatorTypes.add("normal", -1);
        // Endnote codes 3 to 5 again, so a code read from either vocabulary means the same note
        // kind and role.
        docxEndnoteSeparatorTypes.add("separator", 3);
        docxEndnoteSeparatorTypes.add("continuationSeparator", 4);
        docxEndnoteSeparatorTypes.add("continuationNotice", 5);
    }

    static int parseFontFamily(String keyword)
    {
        // Unknown keywords get the default 0, the same code "Auto" has.
        return fontFamilies.getValue(keyword, 0);
    }

    static String fontFamilyName(int fontFamily)
    {
        // The default is an empty string, whereas docxFontFamilyName defaults to "auto": for code
        // 7 this method gives an empty string and the DOCX method "auto".
        return fontFamilies.getKeyword(fontFamily, "");
    }

    static int parseNumberingFormat(String keyword)
    {
        // The default is 0: a DOCX-only keyword such as "custom" gives 0, "decimal", here.
        return numberingFormats.getValue(keyword, 0);
    }

    static String numberingFormatName(int numberingFormat)
    {
        // The default is an empty string, as for codes such as 60 or 65280 that have no keyword
        // here.
        return numberingFormats.getKeyword(numberingFormat, "");
    }

    static int parseBorderStyle(String keyword)
    {
        // The default 0 is the code of "none", so an unknown border keyword reads as no border.
        return borderStyles.getValue(keyword, 0);
    }

    static String borderStyleName(int style)
    {
        switch (style)
        {
            // Code 5 has no keyword in borderStyles and is written as "single", so
            // parseBorderStyle of the result gives 1, not 5.
            case 5:
                return "single";
            default:
                // Other unlisted codes, such as 4 or 40, give "none", which parses back to 0.
                return borderStyles.getKeyword(style, "none");
        }
    }

    static int parseStyleType(String keyword)
    {
        // The default is 1, so an unknown keyword reads as a paragraph style.
        return styleTypes.getValue(keyword, 1);
    }

    static String styleTypeName(int type)
    {
        // Codes without a keyword, such as 0 or 5, are named "paragraph" and so parse back to 1.
        return styleTypes.getKeyword(type, "paragraph");
    }


    static int parseNoteSeparatorType(String keyword, boolean isFootnote)
    {
        // isFootnote picks the map: ("separator", true) gives 0 and ("separator", false) gives 3;
        // unknown keywords get -1 from either map.
        return (isFootnote ? footnoteSeparatorTypes : endnoteSeparatorTypes).getValue(keyword, -1);
    }

    static String noteSeparatorTypeName(int separatorType, boolean isFootnote)
    {
        // The default is an empty string, not "normal"; a code from the other kind of note, such
        // as 3 with isFootnote true, also gets it.
        return (isFootnote ? footnoteSeparatorTypes : endnoteSeparatorTypes).getKeyword(separatorType, "");
    }

    /**
     * DOCX font family keyword; unknown gives 0, "auto".
     */
    static int parseDocxFontFamily(String keyword)
    {
        return docxFontFamilies.getValue(keyword, 0);
    }

    static String docxFontFamilyName(int fontFamily)
    {
        // Unknown codes are named "auto", which parseDocxFontFamily turns back into 0.
        return docxFontFamilies.getKeyword(fontFamily, "auto");
    }

    /**
     * DOCX style type keyword; unlisted values are named "paragraph".
     */
    static String docxStyleTypeName(int type)
    {
        return docxStyleTypes.getKeyword(type, "paragraph");
    }

    /**
     * DOCX w:type of a footnote or endnote; unknown keywords give -1, "normal".
     */
    static int parseDocxNoteSeparatorType(String keyword, boolean isEndnote)
    {
        // The flag is isEndnote, the opposite sense of isFootnote in parseNoteSeparatorType: here
        // true selects the endnote map, so ("separator", true) gives 3.
        return (isEndnote ? docxEndnoteSeparatorTypes : docxFootnoteSeparatorTypes).getValue(keyword, -1);
    }

    static String docxNoteSeparatorTypeName(int separatorType, boolean isEndnote)
    {
        // The flag has the same isEndnote sense; a footnote code with isEndnote true, such as 0,
        // gets the default "normal", which parses back to -1.
        return (isEndnote ? docxEndnoteSeparatorTypes : docxFootnoteSeparatorTypes).getKeyword(separatorType, "normal");
    }

    /**
     * DOCX numbering format keyword; unknown gives 0, "decimal".
     */
    static int parseDocxNumberingFormat(String keyword)
    {
        return docxNumberingFormats.getValue(keyword, 0);
    }

    static String docxNumberingFormatName(int numberingFormat)
    {
        // The default is an empty string, for example for code 40, which only numberingFormats
        // names.
        return docxNumberingFormats.getKeyword(numberingFormat, "");
    }

    /**
     * DOCX border keyword; unknown gives 0, "none".
     */
    static int parseDocxBorderStyle(String keyword)
    {
        return docxBorderStyles.getValue(keyword, 0);
    }

    /**
     * As borderStyleName: 5 is written as "single", other unlisted values as "none".
     */
    static String docxBorderStyleName(int style)
    {
        // The "single" written for 5 parses back through parseDocxBorderStyle as 1.
        return style == 5 ? "single" : docxBorderStyles.getKeyword(style, "none");
    }
}
