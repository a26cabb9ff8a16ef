/*
 * Supplies fixed metrics for one italic face under a single-byte encoding. The static initializer
 * fills two tables once: a 256-entry width table and a two-level kerning map. Every instance reads
 * those same tables. The scale methods and getCharWidth multiply a stored value by the caller's
 * unitsPerEm, while getWidths copies the unscaled width slice from firstChar to lastChar. Each
 * instance also builds an Encoding2 from the shared encoding name, and getGlyphCode and hasGlyph
 * use it to map a Unicode char to that encoding's code. The kerning flag is held per instance but
 * only reported; getKerningPairs returns the shared table whatever the flag says.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.editor.internal.c.a.pd.internal.fonts2.CharConstants;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.Encoding2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Font metrics for TimesItalic
 */
public class TimesItalicMetrics extends FontMetrics2 {
    /**
     * Returned by getFontName and, through it, by getFontNameAlias, so both calls report this same
     * string.
     */
    private static String italicName = "Times-Italic";
    /**
     * Returned by getDisplayName; it differs from italicName only in using a space where
     * italicName has a hyphen.
     */
    private static String displayName = "Times Italic";
    /**
     * Stays null until the last statement of the static initializer gives it a one-element list.
     * getFamilyNames returns this list object itself, so anything a caller adds is seen by every
     * instance.
     */
    private static GenericList<String> familyNames;
    /**
     * Read both by getEncodingName and by the instance initializer of encoding. As a static it is
     * set during class initialization, before any constructor runs, so forName receives this value
     * and not null.
     */
    private static String encodingName = "WinAnsiEncoding";
    /**
     * Stored unscaled, like the other metrics below; scaleCapHeight multiplies it by unitsPerEm,
     * e.g. 653 × 1000 = 653000.
     */
    private static int capHeight = 653;
    private static int xHeight = 441;
    private static int ascent = 683;
    /**
     * Negative, so scaleDescent also returns a negative number, e.g. -205 × 1000 = -205000. Code
     * that treats descent as a distance below the baseline has to keep the sign.
     */
    private static int descent = -205;
    /**
     * Together with lastChar this bounds the slice getWidths returns: 255 - 32 + 1 = 224 entries,
     * the first one for code 32.
     */
    private static int firstChar = 32;
    private static int lastChar = 255;
    /**
     * Multiplied by unitsPerEm in int arithmetic, so scaleMaxAdvance wraps once unitsPerEm exceeds
     * 2314098, because 928 × 2314099 = 2147483872 is above Integer.MAX_VALUE.
     */
    private static int maxAdvance = 928;
    private static int stemWidth = 293;
    /**
     * Indexed directly by encoding code 0..255. The static block writes only some indices, and the
     * rest keep Java's default of 0, so getCharWidth returns 0 for them, as it does for every code
     * below 32.
     */
    private static int[] charWidths = new int[256];

    /**
     * Built at construction for each instance from the shared static name. getGlyphCode and
     * hasGlyph both map chars through this reference.
     */
    private Encoding2 encoding = Encoding2.forName(TimesItalicMetrics.encodingName);
    /**
     * Outer key is the left code, inner key the right code, and the value is the unscaled
     * adjustment. It is filled only in the static initializer and handed out as is by
     * getKerningPairs; for example left 80 with right 46 holds -135.
     */
    private static Dictionary2<Integer, Dictionary2<Integer, Integer>> kerningPairs;
    /**
     * Set only by the constructor. Nothing in this class reads it except isUsingKerning, so it
     * changes no width or kerning lookup made here.
     */
    private boolean useKerning = false;

    static {
        // Runs once when the class is initialized, after the static field initializers, so
        // charWidths already exists as a zeroed array. The order of writes does not matter, since
        // a later write to the same index would simply replace an earlier one; for example after
        // this line getCharWidth(65, 1000) yields 611 × 1000 = 611000.
        TimesItalicMetrics.charWidths[65] = 611;
        TimesItalicMetrics.charWidths[198] = 889;
        TimesItalicMetrics.charWidths[193] = 611;
        TimesItalicMetrics.charWidths[194] = 611;
        TimesItalicMetrics.charWidths[196] = 611;
        TimesItalicMetrics.charWidths[192] = 611;
        TimesItalicMetrics.charWidths[197] = 611;
        TimesItalicMetrics.charWidths[195] = 611;
        TimesItalicMetrics.charWidths[66] = 611;
        TimesItalicMetrics.charWidths[67] = 667;
        TimesItalicMetrics.charWidths[199] = 667;
        TimesItalicMetrics.charWidths[68] = 722;
        TimesItalicMetrics.charWidths[69] = 611;
        TimesItalicMetrics.charWidths[201] = 611;
        TimesItalicMetrics.charWidths[202] = 611;
        TimesItalicMetrics.charWidths[203] = 611;
        TimesItalicMetrics.charWidths[200] = 611;
        TimesItalicMetrics.charWidths[208] = 722;
        // Codes from 128 up get widths as well; which Unicode chars reach these codes is decided
        // by the encoding used in getGlyphCode.
        TimesItalicMetrics.charWidths[128] = 500;
        TimesItalicMetrics.charWidths[70] = 611;
        TimesItalicMetrics.charWidths[71] = 722;
        TimesItalicMetrics.charWidths[72] = 722;
        TimesItalicMetrics.charWidths[73] = 333;
        TimesItalicMetrics.charWidths[205] = 333;
        TimesItalicMetrics.charWidths[206] = 333;
        TimesItalicMetrics.charWidths[207] = 333;
        TimesItalicMetrics.charWidths[204] = 333;
        TimesItalicMetrics.charWidths[74] = 444;
        TimesItalicMetrics.charWidths[75] = 667;
        TimesItalicMetrics.charWidths[76] = 556;
        TimesItalicMetrics.charWidths[77] = 833;
        TimesItalicMetrics.charWidths[78] = 667;
        TimesItalicMetrics.charWidths[209] = 667;
        TimesItalicMetrics.charWidths[79] = 722;
        TimesItalicMetrics.charWidths[140] = 944;
        TimesItalicMetrics.charWidths[211] = 722;
        TimesItalicMetrics.charWidths[212] = 722;
        TimesItalicMetrics.charWidths[214] = 722;
        TimesItalicMetrics.charWidths[210] = 722;
        TimesItalicMetrics.charWidths[216] = 722;
        TimesItalicMetrics.charWidths[213] = 722;
        TimesItalicMetrics.charWidths[80] = 611;
        TimesItalicMetrics.charWidths[81] = 722;
        TimesItalicMetrics.charWidths[82] = 611;
        TimesItalicMetrics.charWidths[83] = 500;
        TimesItalicMetrics.charWidths[138] = 500;
        TimesItalicMetrics.charWidths[84] = 556;
        TimesItalicMetrics.charWidths[222] = 611;
        TimesItalicMetrics.charWidths[85] = 722;
        TimesItalicMetrics.charWidths[218] = 722;
        TimesItalicMetrics.charWidths[219] = 722;
        TimesItalicMetrics.charWidths[220] = 722;
        TimesItalicMetrics.charWidths[217] = 722;
        TimesItalicMetrics.charWidths[86] = 611;
        TimesItalicMetrics.charWidths[87] = 833;
        TimesItalicMetrics.charWidths[88] = 611;
        TimesItalicMetrics.charWidths[89] = 556;
        TimesItalicMetrics.charWidths[221] = 556;
        TimesItalicMetrics.charWidths[159] = 556;
        TimesItalicMetrics.charWidths[90] = 556;
        TimesItalicMetrics.charWidths[142] = 556;
        TimesItalicMetrics.charWidths[97] = 500;
        TimesItalicMetrics.charWidths[225] = 500;
        TimesItalicMetrics.charWidths[226] = 500;
        TimesItalicMetrics.charWidths[180] = 333;
        TimesItalicMetrics.charWidths[228] = 500;
        TimesItalicMetrics.charWidths[230] = 667;
        TimesItalicMetrics.charWidths[224] = 500;
        TimesItalicMetrics.charWidths[38] = 778;
        TimesItalicMetrics.charWidths[229] = 500;
        TimesItalicMetrics.charWidths[94] = 422;
        TimesItalicMetrics.charWidths[126] = 541;
        TimesItalicMetrics.charWidths[42] = 500;
        TimesItalicMetrics.charWidths[64] = 920;
        TimesItalicMetrics.charWidths[227] = 500;
        TimesItalicMetrics.charWidths[98] = 500;
        TimesItalicMetrics.charWidths[92] = 278;
        TimesItalicMetrics.charWidths[124] = 275;
        TimesItalicMetrics.charWidths[123] = 400;
        TimesItalicMetrics.charWidths[125] = 400;
        TimesItalicMetrics.charWidths[91] = 389;
        TimesItalicMetrics.charWidths[93] = 389;
        TimesItalicMetrics.charWidths[166] = 275;
        TimesItalicMetrics.charWidths[149] = 350;
        TimesItalicMetrics.charWidths[99] = 444;
        TimesItalicMetrics.charWidths[231] = 444;
        TimesItalicMetrics.charWidths[184] = 333;
        TimesItalicMetrics.charWidths[162] = 500;
        TimesItalicMetrics.charWidths[136] = 333;
        TimesItalicMetrics.charWidths[58] = 333;
        TimesItalicMetrics.charWidths[44] = 250;
        TimesItalicMetrics.charWidths[169] = 760;
        TimesItalicMetrics.charWidths[164] = 500;
        TimesItalicMetrics.charWidths[100] = 500;
        TimesItalicMetrics.charWidths[134] = 500;
        TimesItalicMetrics.charWidths[135] = 500;
        TimesItalicMetrics.charWidths[176] = 400;
        TimesItalicMetrics.charWidths[168] = 333;
        TimesItalicMetrics.charWidths[247] = 675;
        TimesItalicMetrics.charWidths[36] = 500;
        TimesItalicMetrics.charWidths[101] = 444;
        TimesItalicMetrics.charWidths[233] = 444;
        TimesItalicMetrics.charWidths[234] = 444;
        TimesItalicMetrics.charWidths[235] = 444;
        TimesItalicMetrics.charWidths[232] = 444;
        TimesItalicMetrics.charWidths[56] = 500;
        TimesItalicMetrics.charWidths[133] = 889;
        TimesItalicMetrics.charWidths[151] = 889;
        TimesItalicMetrics.charWidths[150] = 500;
        TimesItalicMetrics.charWidths[61] = 675;
        TimesItalicMetrics.charWidths[240] = 500;
        TimesItalicMetrics.charWidths[33] = 333;
        TimesItalicMetrics.charWidths[161] = 389;
        TimesItalicMetrics.charWidths[102] = 278;
        TimesItalicMetrics.charWidths[53] = 500;
        TimesItalicMetrics.charWidths[131] = 500;
        TimesItalicMetrics.charWidths[52] = 500;
        TimesItalicMetrics.charWidths[103] = 500;
        TimesItalicMetrics.charWidths[223] = 500;
        TimesItalicMetrics.charWidths[96] = 333;
        TimesItalicMetrics.charWidths[62] = 675;
        TimesItalicMetrics.charWidths[171] = 500;
        TimesItalicMetrics.charWidths[187] = 500;
        TimesItalicMetrics.charWidths[139] = 333;
        TimesItalicMetrics.charWidths[155] = 333;
        TimesItalicMetrics.charWidths[104] = 500;
        TimesItalicMetrics.charWidths[45] = 333;
        TimesItalicMetrics.charWidths[105] = 278;
        TimesItalicMetrics.charWidths[237] = 278;
        TimesItalicMetrics.charWidths[238] = 278;
        TimesItalicMetrics.charWidths[239] = 278;
        TimesItalicMetrics.charWidths[236] = 278;
        TimesItalicMetrics.charWidths[106] = 278;
        TimesItalicMetrics.charWidths[107] = 444;
        TimesItalicMetrics.charWidths[108] = 278;
        TimesItalicMetrics.charWidths[60] = 675;
        TimesItalicMetrics.charWidths[172] = 675;
        TimesItalicMetrics.charWidths[109] = 722;
        TimesItalicMetrics.charWidths[175] = 333;
        TimesItalicMetrics.charWidths[181] = 500;
        TimesItalicMetrics.charWidths[215] = 675;
        TimesItalicMetrics.charWidths[110] = 500;
        TimesItalicMetrics.charWidths[57] = 500;
        TimesItalicMetrics.charWidths[241] = 500;
        TimesItalicMetrics.charWidths[35] = 500;
        TimesItalicMetrics.charWidths[111] = 500;
        TimesItalicMetrics.charWidths[243] = 500;
        TimesItalicMetrics.charWidths[244] = 500;
        TimesItalicMetrics.charWidths[246] = 500;
        TimesItalicMetrics.charWidths[156] = 667;
        TimesItalicMetrics.charWidths[242] = 500;
        TimesItalicMetrics.charWidths[49] = 500;
        TimesItalicMetrics.charWidths[189] = 750;
        TimesItalicMetrics.charWidths[188] = 750;
        TimesItalicMetrics.charWidths[185] = 300;
        TimesItalicMetrics.charWidths[170] = 276;
        TimesItalicMetrics.charWidths[186] = 310;
        TimesItalicMetrics.charWidths[248] = 500;
        TimesItalicMetrics.charWidths[245] = 500;
        TimesItalicMetrics.charWidths[112] = 500;
        TimesItalicMetrics.charWidths[182] = 523;
        TimesItalicMetrics.charWidths[40] = 333;
        TimesItalicMetrics.charWidths[41] = 333;
        TimesItalicMetrics.charWidths[37] = 833;
        TimesItalicMetrics.charWidths[46] = 250;
        TimesItalicMetrics.charWidths[183] = 250;
        TimesItalicMetrics.charWidths[137] = 1000;
        TimesItalicMetrics.charWidths[43] = 675;
        TimesItalicMetrics.charWidths[177] = 675;
        TimesItalicMetrics.charWidths[113] = 500;
        TimesItalicMetrics.charWidths[63] = 500;
        TimesItalicMetrics.charWidths[191] = 500;
        TimesItalicMetrics.charWidths[34] = 420;
        TimesItalicMetrics.charWidths[132] = 556;
        TimesItalicMetrics.charWidths[147] = 556;
        TimesItalicMetrics.charWidths[148] = 556;
        TimesItalicMetrics.charWidths[145] = 333;
        TimesItalicMetrics.charWidths[146] = 333;
        TimesItalicMetrics.charWidths[130] = 333;
        TimesItalicMetrics.charWidths[39] = 214;
        TimesItalicMetrics.charWidths[114] = 389;
        TimesItalicMetrics.charWidths[174] = 760;
        TimesItalicMetrics.charWidths[115] = 389;
        TimesItalicMetrics.charWidths[154] = 389;
        TimesItalicMetrics.charWidths[167] = 500;
        TimesItalicMetrics.charWidths[59] = 333;
        TimesItalicMetrics.charWidths[55] = 500;
        TimesItalicMetrics.charWidths[54] = 500;
        TimesItalicMetrics.charWidths[47] = 278;
        // This is the entry getWidths puts at result[0], because its copy starts at firstChar 32.
        TimesItalicMetrics.charWidths[32] = 250;
        TimesItalicMetrics.charWidths[163] = 500;
        TimesItalicMetrics.charWidths[116] = 278;
        TimesItalicMetrics.charWidths[254] = 500;
        TimesItalicMetrics.charWidths[51] = 500;
        TimesItalicMetrics.charWidths[190] = 750;
        TimesItalicMetrics.charWidths[179] = 300;
        TimesItalicMetrics.charWidths[152] = 333;
        TimesItalicMetrics.charWidths[153] = 980;
        TimesItalicMetrics.charWidths[50] = 500;
        TimesItalicMetrics.charWidths[178] = 300;
        TimesItalicMetrics.charWidths[117] = 500;
        TimesItalicMetrics.charWidths[250] = 500;
        TimesItalicMetrics.charWidths[251] = 500;
        TimesItalicMetrics.charWidths[252] = 500;
        TimesItalicMetrics.charWidths[249] = 500;
        TimesItalicMetrics.charWidths[95] = 500;
        TimesItalicMetrics.charWidths[118] = 444;
        TimesItalicMetrics.charWidths[119] = 667;
        TimesItalicMetrics.charWidths[120] = 444;
        TimesItalicMetrics.charWidths[121] = 444;
        TimesItalicMetrics.charWidths[253] = 444;
        TimesItalicMetrics.charWidths[255] = 444;
        TimesItalicMetrics.charWidths[165] = 500;
        TimesItalicMetrics.charWidths[122] = 389;
        TimesItalicMetrics.charWidths[158] = 389;
        TimesItalicMetrics.charWidths[48] = 500;
        // A single local reused for every left code. Each block below makes sure an inner map
        // exists, then rebinds pairs to the map the outer dictionary holds, so every addItem goes
        // into the stored map.
        Dictionary2<Integer, Integer> pairs;

        // Kerning adjustments keyed by left character code, then right character code
        kerningPairs = new Dictionary2<Integer, Dictionary2<Integer, Integer>>();
        // The containsKey guard creates and registers an inner map only for a left code that has
        // no map yet. A second block for the same left code would therefore extend the existing
        // map instead of replacing it.
        int leftChar = 79;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        // get_Item is needed even right after creation: when the key already existed the branch is
        // skipped, and pairs would otherwise still point at the previous left code's map.
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(65, -55);
        pairs.addItem(87, -50);
        pairs.addItem(89, -50);
        pairs.addItem(84, -40);
        // Zero adjustments are stored as real entries, so the inner map for 79 holds 8 right keys
        // though only 6 of them shift anything. A key-presence test finds them, while adding the
        // value changes nothing.
        pairs.addItem(46, 0);
        pairs.addItem(86, -50);
        pairs.addItem(88, -40);
        pairs.addItem(44, 0);
        leftChar = 107;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(111, -10);
        pairs.addItem(121, -10);
        pairs.addItem(101, -10);
        leftChar = 112;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        // A left code whose only entry is 0 still gets an outer key, so the outer map contains 112
        // even though no pair under it moves anything.
        pairs.addItem(121, 0);
        leftChar = 80;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(111, -80);
        pairs.addItem(97, -80);
        pairs.addItem(65, -90);
        // Worked lookup: left 80, right 46 gives -135. The value stays unscaled, because nothing
        // in this class multiplies kerning values by unitsPerEm the way getCharWidth does for
        // widths.
        pairs.addItem(46, -135);
        pairs.addItem(101, -80);
        pairs.addItem(44, -135);
        leftChar = 86;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        // Left code 86 lists 13 right codes, one of them (71) with a 0 value; the keys are added
        // in no sorted order, which is harmless because lookup is by key.
        pairs.addItem(111, -111);
        pairs.addItem(79, -30);
        pairs.addItem(58, -65);
        pairs.addItem(71, 0);
        pairs.addItem(44, -129);
        pairs.addItem(59, -74);
        pairs.addItem(45, -55);
        pairs.addItem(105, -74);
        pairs.addItem(65, -60);
        pairs.addItem(97, -111);
        pairs.addItem(117, -74);
        pairs.addItem(46, -129);
        pairs.addItem(101, -111);
        leftChar = 118;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(111, 0);
        pairs.addItem(97, 0);
        pairs.addItem(46, -74);
        pairs.addItem(101, 0);
        pairs.addItem(44, -74);
        // Left code 32, the first width code, also has its own map, e.g. 32 followed by 89 gives
        // -75 and 32 followed by 147 gives 0.
        leftChar = 32;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(65, -18);
        pairs.addItem(87, -40);
        pairs.addItem(147, 0);
        pairs.addItem(89, -75);
        pairs.addItem(84, -18);
        pairs.addItem(145, 0);
        pairs.addItem(86, -35);
        leftChar = 97;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(119, 0);
        pairs.addItem(116, 0);
        pairs.addItem(121, 0);
        pairs.addItem(112, 0);
        pairs.addItem(103, -10);
        pairs.addItem(98, 0);
        pairs.addItem(118, 0);
        leftChar = 70;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(111, -105);
        pairs.addItem(105, -45);
        pairs.addItem(114, -55);
        pairs.addItem(97, -75);
        pairs.addItem(65, -115);
        pairs.addItem(46, -135);
        pairs.addItem(101, -75);
        pairs.addItem(44, -135);
        leftChar = 85;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(65, -40);
        pairs.addItem(46, -25);
        pairs.addItem(44, -25);
        leftChar = 100;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(100, 0);
        pairs.addItem(119, 0);
        pairs.addItem(121, 0);
        pairs.addItem(46, 0);
        pairs.addItem(118, 0);
        pairs.addItem(44, 0);
        leftChar = 83;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(46, 0);
        pairs.addItem(44, 0);
        leftChar = 122;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(111, 0);
        pairs.addItem(101, 0);
        leftChar = 68;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(65, -35);
        pairs.addItem(87, -40);
        pairs.addItem(89, -40);
        pairs.addItem(46, 0);
        pairs.addItem(86, -40);
        pairs.addItem(44, 0);
        // The inner map can hold the left code itself as a right key: 146 followed by 146 gives
        // -111.
        leftChar = 146;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(148, 0);
        pairs.addItem(100, -25);
        pairs.addItem(32, -111);
        pairs.addItem(146, -111);
        pairs.addItem(114, -25);
        pairs.addItem(116, -30);
        pairs.addItem(108, 0);
        pairs.addItem(115, -40);
        pairs.addItem(118, -10);
        leftChar = 58;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(32, 0);
        leftChar = 119;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(111, 0);
        pairs.addItem(97, 0);
        pairs.addItem(104, 0);
        pairs.addItem(46, -74);
        pairs.addItem(101, 0);
        pairs.addItem(44, -74);
        leftChar = 75;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(111, -40);
        pairs.addItem(79, -50);
        pairs.addItem(117, -40);
        pairs.addItem(121, -40);
        pairs.addItem(101, -35);
        leftChar = 82;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(79, -40);
        pairs.addItem(87, -18);
        pairs.addItem(85, -40);
        pairs.addItem(89, -18);
        pairs.addItem(84, 0);
        pairs.addItem(86, -18);
        leftChar = 145;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(65, 0);
        // As with 146, this code is paired with itself, and 145 followed by 145 gives the same
        // -111.
        pairs.addItem(145, -111);
        leftChar = 103;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(111, 0);
        pairs.addItem(105, 0);
        pairs.addItem(114, 0);
        pairs.addItem(97, 0);
        pairs.addItem(121, 0);
        pairs.addItem(46, -15);
        pairs.addItem(103, -10);
        pairs.addItem(101, -10);
        pairs.addItem(44, -10);
        leftChar = 66;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(65, -25);
        pairs.addItem(85, -10);
        pairs.addItem(46, 0);
        pairs.addItem(44, 0);
        leftChar = 98;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(117, -20);
        pairs.addItem(121, 0);
        pairs.addItem(46, -40);
        pairs.addItem(108, 0);
        pairs.addItem(98, 0);
        pairs.addItem(118, 0);
        pairs.addItem(44, 0);
        leftChar = 81;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(85, -10);
        pairs.addItem(46, 0);
        pairs.addItem(44, 0);
        leftChar = 44;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        // Left codes 44 and 46 carry the same two adjustments, -140 against right codes 148 and
        // 146; 44 additionally has a 0 entry for 32.
        pairs.addItem(148, -140);
        pairs.addItem(32, 0);
        pairs.addItem(146, -140);
        leftChar = 102;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(148, 0);
        pairs.addItem(111, 0);
        pairs.addItem(105, -20);
        // 92 is the only positive value in the whole kerning table; every other entry is 0 or
        // negative, so code reading this map must not assume an adjustment is never positive.
        pairs.addItem(146, 92);
        pairs.addItem(97, 0);
        pairs.addItem(102, -18);
        pairs.addItem(46, -15);
        pairs.addItem(108, 0);
        pairs.addItem(101, 0);
        pairs.addItem(44, -10);
        leftChar = 84;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        // Left code 84 has 16 right codes; only its entry for 104 is 0.
        pairs.addItem(111, -92);
        pairs.addItem(79, -18);
        pairs.addItem(119, -74);
        pairs.addItem(58, -55);
        pairs.addItem(114, -55);
        pairs.addItem(104, 0);
        pairs.addItem(44, -74);
        pairs.addItem(59, -65);
        pairs.addItem(45, -74);
        pairs.addItem(105, -55);
        pairs.addItem(65, -50);
        pairs.addItem(97, -92);
        pairs.addItem(117, -55);
        pairs.addItem(121, -74);
        pairs.addItem(46, -74);
        pairs.addItem(101, -92);
        leftChar = 121;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(111, 0);
        pairs.addItem(97, 0);
        pairs.addItem(46, -55);
        pairs.addItem(101, 0);
        pairs.addItem(44, -55);
        leftChar = 120;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(101, 0);
        leftChar = 101;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(119, -15);
        pairs.addItem(121, -30);
        pairs.addItem(112, 0);
        pairs.addItem(46, -15);
        pairs.addItem(103, -40);
        pairs.addItem(98, 0);
        pairs.addItem(120, -20);
        pairs.addItem(118, -15);
        pairs.addItem(44, -10);
        leftChar = 99;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(107, -20);
        pairs.addItem(104, -15);
        pairs.addItem(121, 0);
        pairs.addItem(46, 0);
        pairs.addItem(108, 0);
        pairs.addItem(44, 0);
        leftChar = 87;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(111, -92);
        pairs.addItem(79, -25);
        pairs.addItem(58, -65);
        pairs.addItem(104, 0);
        pairs.addItem(44, -92);
        pairs.addItem(59, -65);
        pairs.addItem(45, -37);
        pairs.addItem(105, -55);
        pairs.addItem(65, -60);
        pairs.addItem(97, -92);
        pairs.addItem(117, -55);
        pairs.addItem(121, -70);
        pairs.addItem(46, -92);
        pairs.addItem(101, -92);
        leftChar = 104;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(121, 0);
        leftChar = 71;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(46, 0);
        pairs.addItem(44, 0);
        leftChar = 105;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(118, 0);
        leftChar = 65;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(79, -40);
        // Right keys above 127 appear in inner maps just as they do as outer keys, e.g. left 65
        // with right 146 gives -37; all keys are plain ints, not chars.
        pairs.addItem(146, -37);
        pairs.addItem(119, -55);
        pairs.addItem(87, -95);
        pairs.addItem(67, -30);
        pairs.addItem(112, 0);
        pairs.addItem(81, -40);
        pairs.addItem(71, -35);
        pairs.addItem(86, -105);
        pairs.addItem(118, -55);
        pairs.addItem(148, 0);
        pairs.addItem(85, -50);
        pairs.addItem(117, -20);
        pairs.addItem(89, -55);
        pairs.addItem(121, -55);
        pairs.addItem(84, -37);
        leftChar = 147;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(65, 0);
        pairs.addItem(145, 0);
        leftChar = 78;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(65, -27);
        pairs.addItem(46, 0);
        pairs.addItem(44, 0);
        leftChar = 115;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(119, 0);
        leftChar = 111;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(119, 0);
        pairs.addItem(121, 0);
        pairs.addItem(103, -10);
        pairs.addItem(120, 0);
        pairs.addItem(118, -10);
        leftChar = 114;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        // Left code 114 has the longest inner map, 22 entries, and 11 of them are 0.
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(111, -45);
        pairs.addItem(100, -37);
        pairs.addItem(107, 0);
        pairs.addItem(114, 0);
        pairs.addItem(99, -37);
        pairs.addItem(112, 0);
        pairs.addItem(103, -37);
        pairs.addItem(108, 0);
        pairs.addItem(113, -37);
        pairs.addItem(118, 0);
        pairs.addItem(44, -111);
        pairs.addItem(45, -20);
        pairs.addItem(105, 0);
        pairs.addItem(109, 0);
        pairs.addItem(97, -15);
        pairs.addItem(117, 0);
        pairs.addItem(116, 0);
        pairs.addItem(121, 0);
        pairs.addItem(46, -111);
        pairs.addItem(110, 0);
        pairs.addItem(115, -10);
        pairs.addItem(101, -37);
        leftChar = 108;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(119, 0);
        pairs.addItem(121, 0);
        leftChar = 76;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(148, 0);
        pairs.addItem(146, -37);
        pairs.addItem(87, -55);
        pairs.addItem(89, -20);
        pairs.addItem(121, -30);
        pairs.addItem(84, -20);
        pairs.addItem(86, -55);
        leftChar = 148;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(32, 0);
        leftChar = 109;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(117, 0);
        pairs.addItem(121, 0);
        leftChar = 89;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(111, -92);
        pairs.addItem(45, -74);
        pairs.addItem(105, -74);
        pairs.addItem(79, -15);
        pairs.addItem(58, -65);
        pairs.addItem(97, -92);
        pairs.addItem(65, -50);
        pairs.addItem(117, -92);
        pairs.addItem(46, -92);
        pairs.addItem(101, -92);
        pairs.addItem(59, -65);
        pairs.addItem(44, -92);
        leftChar = 74;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(111, -25);
        pairs.addItem(97, -35);
        pairs.addItem(65, -40);
        pairs.addItem(117, -35);
        pairs.addItem(46, -25);
        pairs.addItem(101, -25);
        pairs.addItem(44, -25);
        leftChar = 46;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        // Same pair of values as the block for 44, but without the 0 entry for right code 32.
        pairs.addItem(148, -140);
        pairs.addItem(146, -140);
        leftChar = 110;
        if (!kerningPairs.containsKey(leftChar)) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(leftChar, pairs);
        }
        pairs = kerningPairs.get_Item(leftChar);
        pairs.addItem(117, 0);
        pairs.addItem(121, 0);
        pairs.addItem(118, -40);
        // Assigned last in the static block. Class initialization finishes before any constructor
        // can run, so an instance's getFamilyNames returns this list holding one name.
        TimesItalicMetrics.familyNames = new GenericList<String>();
        TimesItalicMetrics.familyNames.addItem("Times");
    }

    /**
     * Delegates with false, so a plain instance reports kerning off. The encoding initializer runs
     * inside the delegated constructor.
     */
    public TimesItalicMetrics() {
        this(false);
    }

    /**
     * Field initializers run before this body, so the encoding is already built and useKerning's
     * default false is then replaced by the argument.
     */
    public TimesItalicMetrics(boolean useKerning) {
        this.useKerning = useKerning;
    }

    @Override
    public String getEncodingName()
    {
        // The same static string that was passed to Encoding2.forName when the encoding field was
        // built.
        return encodingName;
    }

    @Override
    public String getFontName()
    {
        return italicName;
    }

    @Override
    public String getFontNameAlias()
    {
        // Returns getFontName's value rather than a separate alias, so both calls give the same
        // string.
        return getFontName();
    }

    @Override
    public String getDisplayName()
    {
        return displayName;
    }

    @Override
    public GenericList<String> getFamilyNames()
    {
        // Returns the shared static list, not a copy, so a caller that modifies it changes what
        // every instance reports.
        return familyNames;
    }

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontFlags getFontFlags()
    {
        // Reports ITALIC alone; no other flag is combined into the result.
        return com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontFlags.ITALIC;
    }

    @Override
    public int scaleAscent(int unitsPerEm)
    {
        // Multiplies without dividing, e.g. 683 × 1000 = 683000. Int arithmetic wraps without
        // warning if the product passes Integer.MAX_VALUE.
        return ascent * unitsPerEm;
    }

    @Override
    public int scaleCapHeight(int unitsPerEm)
    {
        // Example: 653 × 2048 = 1337344.
        return capHeight * unitsPerEm;
    }

    @Override
    public int scaleDescent(int unitsPerEm)
    {
        // Keeps the stored negative sign, e.g. -205 × 1000 = -205000.
        return descent * unitsPerEm;
    }

    @Override
    public int scaleXHeight(int unitsPerEm)
    {
        // Example: 441 × 1000 = 441000.
        return xHeight * unitsPerEm;
    }

    public int getFirstChar()
    {
        // Not marked as an override. getWidths uses it for both the copy offset and the result
        // length.
        return firstChar;
    }

    public int getLastChar()
    {
        // Used by getWidths to bound the copy; with firstChar 32 this gives 224 codes.
        return lastChar;
    }

    @Override
    public int getCharWidth(int charcode, int unitsPerEm)
    {
        // Indexes charWidths directly, so charcode must lie in 0..255 or Java throws
        // ArrayIndexOutOfBoundsException. A code with no assigned width returns 0 whatever
        // unitsPerEm is. Example: getCharWidth(32, 1000) = 250 × 1000 = 250000.
        return charWidths[charcode] * unitsPerEm;
    }

    @Override
    public int scaleStemWidth(int unitsPerEm)
    {
        // Same plain multiplication as the other scale methods, e.g. 293 × 1000 = 293000.
        return stemWidth * unitsPerEm;
    }

    @Override
    public int scaleMaxAdvance(int unitsPerEm)
    {
        // Example: 928 × 1000 = 928000; this product is the first of these scale results to
        // overflow as unitsPerEm grows.
        return maxAdvance * unitsPerEm;
    }

    @Override
    public int[] getWidths() {
        // Length is 255 - 32 + 1 = 224, one slot per code from firstChar through lastChar
        // inclusive.
        int[] result = new int[getLastChar() - getFirstChar() + 1];
        // Copies starting at index firstChar of charWidths into position 0 of result, so result[i]
        // holds the width of code i + 32 (result[0] = 250), unscaled, unlike getCharWidth. The
        // returned array is newly allocated, so writing into it leaves charWidths unchanged.
        Array2.copyElements(Array2.wrap(charWidths), getFirstChar(), Array2.wrap(result), 0, getLastChar() - getFirstChar() + 1);
        return result;
    }

    @Override
    public boolean isUsingKerning() {
        // Only reports the constructor's choice; getKerningPairs does not consult it.
        return useKerning;
    }

    @Override
    public Dictionary2<Integer, Dictionary2<Integer, Integer>> getKerningPairs() {
        // Returns the shared static map regardless of useKerning, so the decision to apply it
        // rests with whoever reads isUsingKerning. Any change made through this reference affects
        // all instances.
        return kerningPairs;
    }

    @Override
    public char getGlyphCode(char unicode) {
        // Runs first, ahead of the encoding lookup and any missing-char report.
        checkState();
        char code = encoding.getCode(unicode);
        // A result of '\0' is taken to mean the encoding has no code for this char; any other
        // value is returned unchanged.
        if (code != '\0') {
            return code;
        }
        // Reports the miss, then returns CharConstants.UNDEFINED rather than '\0'.
        reportMissingChar(unicode);
        return CharConstants.UNDEFINED;
    }

    @Override
    public boolean hasGlyph(char unicode) {
        // char is unsigned, so comparing with > '\0' is the same test as != '\0', matching
        // getGlyphCode's rule. Unlike getGlyphCode, it skips checkState and reportMissingChar, so
        // asking about a missing char reports nothing.
        return encoding.getCode(unicode) > '\0';
    }
}
