package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;

/**
 * Separate keyword maps for different enums, one map per enum.
 */
final class EnumNameMaps
{
    /**
     * Each map pairs a keyword with an enum value. They are filled only in the static block below
     * and not changed afterwards.
     */
    private static KeywordMap fontFamilies = new KeywordMap();
    private static KeywordMap numberingFormats = new KeywordMap();
    private static KeywordMap borderStyles = new KeywordMap();
    private static KeywordMap styleTypes = new KeywordMap();
    private static KeywordMap footnoteSeparatorTypes = new KeywordMap();
    private static KeywordMap endnoteSeparatorTypes = new KeywordMap();

    /**
     * Values within a map are not contiguous, so only the listed numbers have names. Gaps fall
     * back to each method's default.
     */
    static 
    {
        // Border style values 4 and 5 have no keyword; 5 is named by borderStyleName instead.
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
        // Values 28 to 63 are unused. The block from here runs from 64 to 227 without gaps.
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

        // Numbering formats cover 0 to 59 without gaps, plus 255. Insertion order below is not
        // numeric.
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
        numberingFormats.add("chinese-not-impl", 40);
        numberingFormats.add("korean-digital", 41);
        numberingFormats.add("korean-counting", 42);
        numberingFormats.add("korean-legal", 43);
        numberingFormats.add("korean-digital2", 44);
        numberingFormats.add("vietnamese-counting", 56);
        numberingFormats.add("russian-lower", 58);
        numberingFormats.add("russian-upper", 59);
        // "none" is 255, not 0, so an unparsed keyword falls back to decimal rather than none.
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

        // Style types start at 1; 0 has no keyword and is named "paragraph" by styleTypeName.
        styleTypes.add("paragraph", 1);
        styleTypes.add("character", 2);
        styleTypes.add("table", 3);
        styleTypes.add("list", 4);

        // Font family keywords are capitalized, unlike the other maps, and are added in
        // alphabetical rather than numeric order; values run 0 to 5.
        fontFamilies.add("Auto", 0);
        fontFamilies.add("Decorative", 5);
        fontFamilies.add("Modern", 3);
        fontFamilies.add("Roman", 1);
        fontFamilies.add("Script", 4);
        fontFamilies.add("Swiss", 2);

        // Footnote and endnote separators share keywords but use distinct values, 0-2 and 3-5;
        // only "normal" is -1 in both.
        footnoteSeparatorTypes.add("normal", -1);
        footnoteSeparatorTypes.add("separator", 0);
        footnoteSeparatorTypes.add("continuation-separator", 1);
        footnoteSeparatorTypes.add("continuation-notice", 2);

        endnoteSeparatorTypes.add("normal", -1);
        endnoteSeparatorTypes.add("separator", 3);
        endnoteSeparatorTypes.add("continuation-separator", 4);
        endnoteSeparatorTypes.add("continuation-notice", 5);
    }

    /**
     * Unknown keyword gives 0, the value of "Auto".
     */
    static int parseFontFamily(String keyword)
    {
        return fontFamilies.getValue(keyword, 0);
    }

    /**
     * Values outside 0-5 give an empty string.
     */
    static String fontFamilyName(int fontFamily)
    {
        return fontFamilies.getKeyword(fontFamily, "");
    }

    /**
     * Unknown keyword gives 0, which is "decimal", not "none".
     */
    static int parseNumberingFormat(String keyword)
    {
        return numberingFormats.getValue(keyword, 0);
    }

    /**
     * Unlisted values, such as 60 to 254, give an empty string.
     */
    static String numberingFormatName(int numberingFormat)
    {
        return numberingFormats.getKeyword(numberingFormat, "");
    }

    /**
     * Unknown keyword gives 0, the value of "none".
     */
    static int parseBorderStyle(String keyword)
    {
        return borderStyles.getValue(keyword, 0);
    }

    /**
     * Names are not a strict inverse of parseBorderStyle: 5 is written as "single", which parses
     * back to 1.
     */
    static String borderStyleName(int style)
    {
        switch (style)
        {
            case 5:
                return "single";
            default:
                // Any other unlisted value, such as 4 or 30, is named "none" and so parses back to
                // 0.
                return borderStyles.getKeyword(style, "none");
        }
    }

    /**
     * Unknown keyword gives 1, "paragraph", since 0 is not a style type here.
     */
    static int parseStyleType(String keyword)
    {
        return styleTypes.getValue(keyword, 1);
    }

    /**
     * Unlisted values, including 0, are named "paragraph", so they parse back to 1.
     */
    static String styleTypeName(int type)
    {
        return styleTypes.getKeyword(type, "paragraph");
    }


    /**
     * The same keyword gives different values by note kind, e.g. "separator" is 0 for footnotes
     * and 3 for endnotes; unknown keywords give -1, "normal".
     */
    static int parseNoteSeparatorType(String keyword, boolean isFootnote)
    {
        return (isFootnote ? footnoteSeparatorTypes : endnoteSeparatorTypes).getValue(keyword, -1);
    }

    static String noteSeparatorTypeName(int separatorType, boolean isFootnote)
    {
        // A value from the other note kind, e.g. 3 with isFootnote true, is not in this map and
        // gives an empty string; -1 is "normal" in both.
        return (isFootnote ? footnoteSeparatorTypes : endnoteSeparatorTypes).getKeyword(separatorType, "");
    }
}
