/*
 * Supplies fixed metrics for one bold Helvetica face: vertical measurements, an advance width for
 * each single-byte code 0 to 255, kerning adjustments between pairs of codes, names, and an
 * encoding that maps Unicode characters to single-byte codes. Two static initializer blocks fill
 * the width table and the nested kerning map once, when the class loads, and every instance reads
 * those same static tables. Only the symbolic flag and the encoding object belong to each
 * instance. The scale methods and getCharWidth multiply a stored unit value by the caller's scale,
 * getWidths copies out the slice from firstChar to lastChar, and getGlyphCode and hasGlyph look
 * characters up in the encoding found by the name "WinAnsiEncoding". The family list and the
 * kerning map are handed out directly, so changes made through them are seen by every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.editor.internal.c.a.pd.internal.fonts2.CharConstants;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.Encoding2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontFlags;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Overrides the FontMetrics2 accessors with constant data. The only inherited behaviour it relies
 * on is prepareGlyphLookup and registerMissingGlyph, which getGlyphCode calls.
 */
public class HelveticaBoldMetrics extends FontMetrics2 {
    /**
     * Returned by getFontName and, through it, by getBaseFontName, so both report this same
     * string.
     */
    private static String boldFontName = "Helvetica-Bold";
    private static String boldFontDisplayName = "Helvetica Bold";

    /**
     * Stays null until the end of the second static block, which creates it with one entry.
     * getFamilyNames returns this list itself.
     */
    private static GenericList<String> familyNames;
    /**
     * Static, so it is set before any constructor runs. The instance field initializer for
     * encoding depends on that, and getEncodingName returns the same name that was used for the
     * lookup.
     */
    private static String encodingName = "WinAnsiEncoding";


    /**
     * Vertical metrics are stored in table units and multiplied by the caller's scale, for example
     * scaleAscent(2) = 1436. The ascent and the cap height share the value 718.
     */
    private static int ascent = 718;
    private static int xHeight = 532;
    private static int capHeight = 718;
    /**
     * Negative, so scaleDescent gives a negative result for any positive scale: scaleDescent(10) =
     * -2070. Ascent minus descent spans 718 - (-207) = 925 units.
     */
    private static int descent = -207;
    /**
     * These two bounds define only the slice that getWidths returns, 255 - 32 + 1 = 224 entries.
     * getCharWidth ignores them and indexes the whole table.
     */
    private static int firstChar = 32;
    private static int lastChar = 255;
    /**
     * Exposed only through scaleDefaultWidth. getCharWidth does not substitute it when a table
     * entry is 0.
     */
    private static int defaultWidth = 500;
    /**
     * This differs from charWidths[32], which is 278. scaleSpaceWidth(1) returns 250 while
     * getCharWidth(32, 1) returns 278, so callers get different space widths depending on which
     * method they use.
     */
    private static int spaceWidth = 250;

    /**
     * One entry per single-byte code. Java zero-fills the array, so every code the static block
     * never assigns, such as 0 to 31, 129 and 160, has width 0. Static initializers run in textual
     * order, so this array exists before the block below writes into it.
     */
    private static int[] charWidths = new int[256];
    /**
     * An instance field, so each object looks up the encoding by name when it is constructed.
     * getGlyphCode and hasGlyph both read it.
     */
    private Encoding2 encoding = Encoding2.getByName(encodingName);

    static {
        {
            // Fills the table by direct index, in no particular code order, and nothing reorders
            // it afterwards. Values are in the same units as the vertical metrics, so
            // getCharWidth(65, 10) returns 722 * 10 = 7220.
            charWidths[65] = 722;
            charWidths[198] = 1000;
            charWidths[193] = 722;
            charWidths[194] = 722;
            charWidths[196] = 722;
            charWidths[192] = 722;
            charWidths[197] = 722;
            charWidths[195] = 722;
            charWidths[66] = 722;
            charWidths[67] = 722;
            charWidths[199] = 722;
            charWidths[68] = 722;
            charWidths[69] = 667;
            charWidths[201] = 667;
            charWidths[202] = 667;
            charWidths[203] = 667;
            charWidths[200] = 667;
            charWidths[208] = 722;
            // Codes above 127 are filled too, so the table covers the whole single-byte range up
            // to 255, apart from the gaps left at 0.
            charWidths[128] = 556;
            charWidths[70] = 611;
            charWidths[71] = 778;
            charWidths[72] = 722;
            charWidths[73] = 278;
            charWidths[205] = 278;
            charWidths[206] = 278;
            charWidths[207] = 278;
            charWidths[204] = 278;
            charWidths[74] = 556;
            charWidths[75] = 722;
            charWidths[76] = 611;
            charWidths[77] = 833;
            charWidths[78] = 722;
            charWidths[209] = 722;
            charWidths[79] = 778;
            charWidths[140] = 1000;
            charWidths[211] = 778;
            charWidths[212] = 778;
            charWidths[214] = 778;
            charWidths[210] = 778;
            charWidths[216] = 778;
            charWidths[213] = 778;
            charWidths[80] = 667;
            charWidths[81] = 778;
            charWidths[82] = 722;
            charWidths[83] = 667;
            charWidths[138] = 667;
            charWidths[84] = 611;
            charWidths[222] = 667;
            charWidths[85] = 722;
            charWidths[218] = 722;
            charWidths[219] = 722;
            charWidths[220] = 722;
            charWidths[217] = 722;
            charWidths[86] = 667;
            charWidths[87] = 944;
            charWidths[88] = 667;
            charWidths[89] = 667;
            charWidths[221] = 667;
            charWidths[159] = 667;
            charWidths[90] = 611;
            charWidths[142] = 611;
            charWidths[97] = 556;
            charWidths[225] = 556;
            charWidths[226] = 556;
            charWidths[180] = 333;
            charWidths[228] = 556;
            charWidths[230] = 889;
            charWidths[224] = 556;
            charWidths[38] = 722;
            charWidths[229] = 556;
            charWidths[94] = 584;
            charWidths[126] = 584;
            charWidths[42] = 389;
            charWidths[64] = 975;
            charWidths[227] = 556;
            charWidths[98] = 611;
            charWidths[92] = 278;
            charWidths[124] = 280;
            charWidths[123] = 389;
            charWidths[125] = 389;
            charWidths[91] = 333;
            charWidths[93] = 333;
            charWidths[166] = 280;
            charWidths[149] = 350;
            charWidths[99] = 556;
            charWidths[231] = 556;
            charWidths[184] = 333;
            charWidths[162] = 556;
            charWidths[136] = 333;
            charWidths[58] = 333;
            charWidths[44] = 278;
            charWidths[169] = 737;
            charWidths[164] = 556;
            charWidths[100] = 611;
            charWidths[134] = 556;
            charWidths[135] = 556;
            charWidths[176] = 400;
            charWidths[168] = 333;
            charWidths[247] = 584;
            charWidths[36] = 556;
            charWidths[101] = 556;
            charWidths[233] = 556;
            charWidths[234] = 556;
            charWidths[235] = 556;
            charWidths[232] = 556;
            charWidths[56] = 556;
            charWidths[133] = 1000;
            charWidths[151] = 1000;
            charWidths[150] = 556;
            charWidths[61] = 584;
            charWidths[240] = 611;
            charWidths[33] = 333;
            charWidths[161] = 333;
            charWidths[102] = 333;
            charWidths[53] = 556;
            charWidths[131] = 556;
            charWidths[52] = 556;
            charWidths[103] = 611;
            charWidths[223] = 611;
            charWidths[96] = 333;
            charWidths[62] = 584;
            charWidths[171] = 556;
            charWidths[187] = 556;
            charWidths[139] = 333;
            charWidths[155] = 333;
            charWidths[104] = 611;
            charWidths[45] = 333;
            charWidths[105] = 278;
            charWidths[237] = 278;
            charWidths[238] = 278;
            charWidths[239] = 278;
            charWidths[236] = 278;
            charWidths[106] = 278;
            charWidths[107] = 556;
            charWidths[108] = 278;
            charWidths[60] = 584;
            charWidths[172] = 584;
            charWidths[109] = 889;
            charWidths[175] = 333;
            charWidths[181] = 611;
            charWidths[215] = 584;
            charWidths[110] = 611;
            charWidths[57] = 556;
            charWidths[241] = 611;
            charWidths[35] = 556;
            charWidths[111] = 611;
            charWidths[243] = 611;
            charWidths[244] = 611;
            charWidths[246] = 611;
            charWidths[156] = 944;
            charWidths[242] = 611;
            charWidths[49] = 556;
            charWidths[189] = 834;
            charWidths[188] = 834;
            charWidths[185] = 333;
            charWidths[170] = 370;
            charWidths[186] = 365;
            charWidths[248] = 611;
            charWidths[245] = 611;
            charWidths[112] = 611;
            charWidths[182] = 556;
            charWidths[40] = 333;
            charWidths[41] = 333;
            charWidths[37] = 889;
            charWidths[46] = 278;
            charWidths[183] = 278;
            charWidths[137] = 1000;
            charWidths[43] = 584;
            charWidths[177] = 584;
            charWidths[113] = 611;
            charWidths[63] = 611;
            charWidths[191] = 611;
            charWidths[34] = 474;
            charWidths[132] = 500;
            charWidths[147] = 500;
            charWidths[148] = 500;
            charWidths[145] = 278;
            charWidths[146] = 278;
            charWidths[130] = 278;
            charWidths[39] = 238;
            charWidths[114] = 389;
            charWidths[174] = 737;
            charWidths[115] = 556;
            charWidths[154] = 556;
            charWidths[167] = 556;
            charWidths[59] = 333;
            charWidths[55] = 556;
            charWidths[54] = 556;
            charWidths[47] = 278;
            // Code 32 is the first code in the getWidths slice, so this 278 ends up at position 0
            // of that result.
            charWidths[32] = 278;
            charWidths[163] = 556;
            charWidths[116] = 333;
            charWidths[254] = 611;
            charWidths[51] = 556;
            charWidths[190] = 834;
            charWidths[179] = 333;
            charWidths[152] = 333;
            charWidths[153] = 1000;
            charWidths[50] = 556;
            charWidths[178] = 333;
            charWidths[117] = 611;
            charWidths[250] = 611;
            charWidths[251] = 611;
            charWidths[252] = 611;
            charWidths[249] = 611;
            charWidths[95] = 556;
            charWidths[118] = 556;
            charWidths[119] = 778;
            charWidths[120] = 556;
            charWidths[121] = 556;
            charWidths[253] = 556;
            charWidths[255] = 556;
            charWidths[165] = 556;
            charWidths[122] = 500;
            charWidths[158] = 500;
            // This is the last assignment. Any code not named in this block keeps the value 0.
            charWidths[48] = 556;
        }
    }

    // first char code -> (following char code -> kerning adjustment)
    private static Dictionary2<Integer, Dictionary2<Integer, Integer>> kerningPairs;

    static {
        {
            // The outer map has to exist before any guard or get_Item below touches it.
            kerningPairs = new Dictionary2<Integer, Dictionary2<Integer, Integer>>();
            {
                // Each guard checks containsKey before creating an inner map. A first code that
                // appears in a second block therefore keeps the map it already has instead of
                // having it replaced. A guard has to come before the first get_Item call for its
                // code, because every addition goes through get_Item.
                int item1 = 107;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            // The outer key is the earlier code and the inner key is the following one, so the
            // pair (107, 111) is stored as -15 under kerningPairs[107][111].
            kerningPairs.get_Item(107).addItem(111, -15);
            {
                int item1 = 79;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            // One first code can have many followers. Code 79 gets eight entries here, stored
            // under a single inner map.
            kerningPairs.get_Item(79).addItem(65, -50);
            kerningPairs.get_Item(79).addItem(87, -50);
            kerningPairs.get_Item(79).addItem(89, -70);
            kerningPairs.get_Item(79).addItem(84, -40);
            kerningPairs.get_Item(79).addItem(46, -40);
            kerningPairs.get_Item(79).addItem(86, -50);
            kerningPairs.get_Item(79).addItem(88, -50);
            kerningPairs.get_Item(79).addItem(44, -40);
            {
                int item1 = 104;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(104).addItem(121, -20);
            {
                int item1 = 99;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(99).addItem(107, -20);
            kerningPairs.get_Item(99).addItem(104, -10);
            kerningPairs.get_Item(99).addItem(121, -10);
            kerningPairs.get_Item(99).addItem(108, -20);
            {
                int item1 = 87;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(87).addItem(111, -60);
            kerningPairs.get_Item(87).addItem(45, -40);
            kerningPairs.get_Item(87).addItem(79, -20);
            kerningPairs.get_Item(87).addItem(58, -10);
            kerningPairs.get_Item(87).addItem(97, -40);
            kerningPairs.get_Item(87).addItem(65, -60);
            kerningPairs.get_Item(87).addItem(117, -45);
            kerningPairs.get_Item(87).addItem(121, -20);
            kerningPairs.get_Item(87).addItem(46, -80);
            kerningPairs.get_Item(87).addItem(101, -35);
            kerningPairs.get_Item(87).addItem(59, -10);
            kerningPairs.get_Item(87).addItem(44, -80);
            {
                int item1 = 112;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(112).addItem(121, -15);
            {
                int item1 = 80;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(80).addItem(111, -40);
            kerningPairs.get_Item(80).addItem(97, -30);
            kerningPairs.get_Item(80).addItem(65, -100);
            kerningPairs.get_Item(80).addItem(46, -120);
            kerningPairs.get_Item(80).addItem(101, -30);
            kerningPairs.get_Item(80).addItem(44, -120);
            {
                int item1 = 86;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(86).addItem(111, -90);
            kerningPairs.get_Item(86).addItem(45, -80);
            kerningPairs.get_Item(86).addItem(79, -50);
            kerningPairs.get_Item(86).addItem(58, -40);
            kerningPairs.get_Item(86).addItem(97, -60);
            kerningPairs.get_Item(86).addItem(65, -80);
            kerningPairs.get_Item(86).addItem(117, -60);
            kerningPairs.get_Item(86).addItem(46, -120);
            kerningPairs.get_Item(86).addItem(71, -50);
            kerningPairs.get_Item(86).addItem(101, -50);
            kerningPairs.get_Item(86).addItem(59, -40);
            kerningPairs.get_Item(86).addItem(44, -120);
            {
                int item1 = 59;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            // A pair can end in code 32, so adjustments also apply to a mark followed by the space
            // code: (59, 32) is -40.
            kerningPairs.get_Item(59).addItem(32, -40);
            {
                int item1 = 118;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(118).addItem(111, -30);
            kerningPairs.get_Item(118).addItem(97, -20);
            kerningPairs.get_Item(118).addItem(46, -80);
            kerningPairs.get_Item(118).addItem(44, -80);
            {
                int item1 = 32;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            // Code 32 can also come first. Its followers include 147 and 145, so the keys span
            // codes above 127 as well.
            kerningPairs.get_Item(32).addItem(87, -80);
            kerningPairs.get_Item(32).addItem(147, -80);
            kerningPairs.get_Item(32).addItem(89, -120);
            kerningPairs.get_Item(32).addItem(84, -100);
            kerningPairs.get_Item(32).addItem(145, -60);
            kerningPairs.get_Item(32).addItem(86, -80);
            {
                int item1 = 97;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(97).addItem(119, -15);
            kerningPairs.get_Item(97).addItem(121, -20);
            kerningPairs.get_Item(97).addItem(103, -10);
            kerningPairs.get_Item(97).addItem(118, -15);
            {
                int item1 = 65;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(65).addItem(79, -40);
            kerningPairs.get_Item(65).addItem(119, -30);
            kerningPairs.get_Item(65).addItem(87, -60);
            kerningPairs.get_Item(65).addItem(67, -40);
            kerningPairs.get_Item(65).addItem(81, -40);
            kerningPairs.get_Item(65).addItem(71, -50);
            kerningPairs.get_Item(65).addItem(86, -80);
            kerningPairs.get_Item(65).addItem(118, -40);
            kerningPairs.get_Item(65).addItem(85, -50);
            kerningPairs.get_Item(65).addItem(117, -30);
            kerningPairs.get_Item(65).addItem(89, -110);
            kerningPairs.get_Item(65).addItem(84, -90);
            kerningPairs.get_Item(65).addItem(121, -30);
            {
                int item1 = 70;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(70).addItem(97, -20);
            kerningPairs.get_Item(70).addItem(65, -80);
            kerningPairs.get_Item(70).addItem(46, -100);
            kerningPairs.get_Item(70).addItem(44, -100);
            {
                int item1 = 85;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(85).addItem(65, -50);
            kerningPairs.get_Item(85).addItem(46, -30);
            kerningPairs.get_Item(85).addItem(44, -30);
            {
                int item1 = 115;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(115).addItem(119, -15);
            {
                int item1 = 111;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(111).addItem(119, -15);
            kerningPairs.get_Item(111).addItem(121, -20);
            kerningPairs.get_Item(111).addItem(120, -30);
            kerningPairs.get_Item(111).addItem(118, -20);
            {
                int item1 = 122;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            // Not every adjustment is negative: (122, 101) is +10, which adds space between the
            // pair instead of removing it.
            kerningPairs.get_Item(122).addItem(101, 10);
            {
                int item1 = 100;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            // A code can pair with itself, so (100, 100) is stored as -10.
            kerningPairs.get_Item(100).addItem(100, -10);
            kerningPairs.get_Item(100).addItem(119, -15);
            kerningPairs.get_Item(100).addItem(121, -15);
            kerningPairs.get_Item(100).addItem(118, -15);
            {
                int item1 = 68;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(68).addItem(65, -40);
            kerningPairs.get_Item(68).addItem(87, -40);
            kerningPairs.get_Item(68).addItem(89, -70);
            kerningPairs.get_Item(68).addItem(46, -30);
            kerningPairs.get_Item(68).addItem(86, -40);
            kerningPairs.get_Item(68).addItem(44, -30);
            {
                int item1 = 146;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(146).addItem(100, -80);
            kerningPairs.get_Item(146).addItem(32, -80);
            // Another self-pair: (146, 146) is -46, and (145, 145) below has the same value.
            kerningPairs.get_Item(146).addItem(146, -46);
            kerningPairs.get_Item(146).addItem(114, -40);
            kerningPairs.get_Item(146).addItem(108, -20);
            kerningPairs.get_Item(146).addItem(115, -60);
            kerningPairs.get_Item(146).addItem(118, -20);
            {
                int item1 = 82;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(82).addItem(79, -20);
            kerningPairs.get_Item(82).addItem(87, -40);
            kerningPairs.get_Item(82).addItem(85, -20);
            kerningPairs.get_Item(82).addItem(89, -50);
            kerningPairs.get_Item(82).addItem(84, -20);
            kerningPairs.get_Item(82).addItem(86, -50);
            {
                int item1 = 75;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(75).addItem(111, -35);
            kerningPairs.get_Item(75).addItem(79, -30);
            kerningPairs.get_Item(75).addItem(117, -30);
            kerningPairs.get_Item(75).addItem(121, -40);
            kerningPairs.get_Item(75).addItem(101, -15);
            {
                int item1 = 58;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(58).addItem(32, -40);
            {
                int item1 = 119;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(119).addItem(111, -20);
            kerningPairs.get_Item(119).addItem(46, -40);
            kerningPairs.get_Item(119).addItem(44, -40);
            {
                int item1 = 114;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(114).addItem(111, -20);
            kerningPairs.get_Item(114).addItem(100, -20);
            kerningPairs.get_Item(114).addItem(45, -20);
            kerningPairs.get_Item(114).addItem(99, -20);
            // One first code can carry both signs. Under 114, (114, 116) is +20 while (114, 46) is
            // -60.
            kerningPairs.get_Item(114).addItem(116, 20);
            kerningPairs.get_Item(114).addItem(121, 10);
            kerningPairs.get_Item(114).addItem(46, -60);
            kerningPairs.get_Item(114).addItem(103, -15);
            kerningPairs.get_Item(114).addItem(113, -20);
            kerningPairs.get_Item(114).addItem(115, -15);
            kerningPairs.get_Item(114).addItem(118, 10);
            kerningPairs.get_Item(114).addItem(44, -60);
            {
                int item1 = 145;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(145).addItem(145, -46);
            {
                int item1 = 108;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(108).addItem(119, -15);
            kerningPairs.get_Item(108).addItem(121, -15);
            {
                int item1 = 103;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(103).addItem(103, -10);
            kerningPairs.get_Item(103).addItem(101, 10);
            {
                int item1 = 66;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(66).addItem(65, -30);
            kerningPairs.get_Item(66).addItem(85, -10);
            {
                int item1 = 98;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(98).addItem(117, -20);
            kerningPairs.get_Item(98).addItem(121, -20);
            kerningPairs.get_Item(98).addItem(108, -10);
            kerningPairs.get_Item(98).addItem(118, -20);
            {
                int item1 = 76;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            // These two pairs, (76, 148) and (76, 146) at -140, have the largest magnitude in the
            // map.
            kerningPairs.get_Item(76).addItem(148, -140);
            kerningPairs.get_Item(76).addItem(146, -140);
            kerningPairs.get_Item(76).addItem(87, -80);
            kerningPairs.get_Item(76).addItem(89, -120);
            kerningPairs.get_Item(76).addItem(121, -30);
            kerningPairs.get_Item(76).addItem(84, -90);
            kerningPairs.get_Item(76).addItem(86, -110);
            {
                int item1 = 81;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(81).addItem(85, -10);
            // Positive adjustments of +20 for code 81 followed by 46 or 44 stand beside a negative
            // one, (81, 85) at -10.
            kerningPairs.get_Item(81).addItem(46, 20);
            kerningPairs.get_Item(81).addItem(44, 20);
            {
                int item1 = 44;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(44).addItem(148, -120);
            kerningPairs.get_Item(44).addItem(32, -40);
            kerningPairs.get_Item(44).addItem(146, -120);
            {
                int item1 = 148;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(148).addItem(32, -80);
            {
                int item1 = 109;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(109).addItem(117, -20);
            kerningPairs.get_Item(109).addItem(121, -30);
            {
                int item1 = 102;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            // Code 102 followed by 148 or 146 gets +30, while its other followers here are
            // negative.
            kerningPairs.get_Item(102).addItem(148, 30);
            kerningPairs.get_Item(102).addItem(111, -20);
            kerningPairs.get_Item(102).addItem(146, 30);
            kerningPairs.get_Item(102).addItem(46, -10);
            kerningPairs.get_Item(102).addItem(101, -10);
            kerningPairs.get_Item(102).addItem(44, -10);
            {
                int item1 = 74;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(74).addItem(65, -20);
            kerningPairs.get_Item(74).addItem(117, -20);
            kerningPairs.get_Item(74).addItem(46, -20);
            kerningPairs.get_Item(74).addItem(44, -20);
            {
                int item1 = 89;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(89).addItem(111, -100);
            kerningPairs.get_Item(89).addItem(79, -70);
            kerningPairs.get_Item(89).addItem(58, -50);
            kerningPairs.get_Item(89).addItem(97, -90);
            kerningPairs.get_Item(89).addItem(65, -110);
            kerningPairs.get_Item(89).addItem(117, -100);
            kerningPairs.get_Item(89).addItem(46, -100);
            kerningPairs.get_Item(89).addItem(101, -80);
            kerningPairs.get_Item(89).addItem(59, -50);
            kerningPairs.get_Item(89).addItem(44, -100);
            {
                int item1 = 84;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(84).addItem(111, -80);
            kerningPairs.get_Item(84).addItem(79, -40);
            kerningPairs.get_Item(84).addItem(58, -40);
            kerningPairs.get_Item(84).addItem(119, -60);
            kerningPairs.get_Item(84).addItem(114, -80);
            kerningPairs.get_Item(84).addItem(44, -80);
            kerningPairs.get_Item(84).addItem(59, -40);
            kerningPairs.get_Item(84).addItem(45, -120);
            kerningPairs.get_Item(84).addItem(65, -90);
            kerningPairs.get_Item(84).addItem(97, -80);
            kerningPairs.get_Item(84).addItem(117, -90);
            kerningPairs.get_Item(84).addItem(121, -60);
            kerningPairs.get_Item(84).addItem(46, -80);
            kerningPairs.get_Item(84).addItem(101, -60);
            {
                int item1 = 121;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(121).addItem(111, -25);
            kerningPairs.get_Item(121).addItem(97, -30);
            kerningPairs.get_Item(121).addItem(46, -80);
            kerningPairs.get_Item(121).addItem(101, -10);
            kerningPairs.get_Item(121).addItem(44, -80);
            {
                int item1 = 46;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(46).addItem(148, -120);
            kerningPairs.get_Item(46).addItem(32, -40);
            kerningPairs.get_Item(46).addItem(146, -120);
            {
                int item1 = 110;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(110).addItem(117, -10);
            kerningPairs.get_Item(110).addItem(121, -20);
            kerningPairs.get_Item(110).addItem(118, -40);
            {
                int item1 = 120;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(120).addItem(101, -10);
            {
                int item1 = 101;
                if (!kerningPairs.containsKey(item1))
                    kerningPairs.addItem(item1, new Dictionary2<Integer, Integer>());
            }
            kerningPairs.get_Item(101).addItem(119, -15);
            kerningPairs.get_Item(101).addItem(121, -15);
            kerningPairs.get_Item(101).addItem(46, 20);
            kerningPairs.get_Item(101).addItem(120, -15);
            kerningPairs.get_Item(101).addItem(118, -15);
            // This is the last kerning pair. (101, 44) is +10 and (101, 46) is +20, so
            // neighbouring follower codes can differ in both size and sign.
            kerningPairs.get_Item(101).addItem(44, 10);
        }
        // Built at the very end of class initialization. Until this point familyNames is null, and
        // afterwards it holds exactly one name.
        familyNames = new GenericList<String>();
        familyNames.addItem("Helvetica");
    }

    /**
     * Set per instance and read only by isSymbolic. The widths, kerning, encoding and font flags
     * in this class do not change with it.
     */
    private boolean symbolic = false;

    /**
     * Delegates with false. With this(...) delegation the field initializers, including the
     * encoding lookup, run only once, inside the constructor that is actually executed.
     */
    public HelveticaBoldMetrics() {
        this(false);
    }

    public HelveticaBoldMetrics(boolean symbolic) {
        this.symbolic = symbolic;
    }

    @Override
    public String getEncodingName() {
        // Refers to the static field even though it is written through this, so every instance
        // returns the same string.
        return this.encodingName;
    }

    @Override
    public String getFontName() {
        return boldFontName;
    }

    @Override
    public String getBaseFontName() {
        // Goes through getFontName rather than the field, so a subclass overriding getFontName
        // changes both results.
        return getFontName();
    }

    @Override
    public String getDisplayName() {
        return boldFontDisplayName;
    }

    @Override
    public GenericList<String> getFamilyNames() {
        // Returns the shared static list, not a copy. Adding or removing names through it changes
        // what every instance reports from then on.
        return familyNames;
    }

    @Override
    public FontFlags getFontFlags() {
        // Always the same constant, whatever the symbolic flag says.
        return FontFlags.Standard;
    }


    @Override
    public int scaleCapHeight(int scale) {
        // A plain int multiplication with no rounding. A very large scale wraps around: 3,000,000
        // * 718 is more than 2,147,483,647, so the result comes out negative.
        return scale * capHeight;
    }

    @Override
    public int scaleAscent(int scale) {
        return scale * ascent;
    }

    @Override
    public int scaleDescent(int scale) {
        // Because descent is -207, a positive scale gives a negative value and a negative scale
        // gives a positive one.
        return scale * descent;
    }

    @Override
    public int scaleXHeight(int scale) {
        return scale * xHeight;
    }


    @Override
    public int scaleSpaceWidth(int scale) {
        // Uses the separate 250 value, not the table entry 278 for code 32.
        return scale * spaceWidth;
    }

    @Override
    public int scaleDefaultWidth(int scale) {
        // Only this method exposes defaultWidth. No other method here falls back to it.
        return scale * defaultWidth;
    }

    public int getFirstChar() {
        // Not an override. getWidths uses it and getLastChar to place and size its slice.
        return firstChar;
    }

    public int getLastChar() {
        return lastChar;
    }

    @Override
    public int getCharWidth(int index, int scale) {
        // Indexes the full 256-entry table with no check against firstChar or lastChar.
        // getCharWidth(10, s) returns 0, because that entry was never assigned. An index below 0
        // or above 255 throws ArrayIndexOutOfBoundsException.
        return charWidths[index] * scale;
    }

    @Override
    public int[] getWidths() {
        // Allocates a new array on every call, with 255 - 32 + 1 = 224 slots, so callers do not
        // share it.
        int[] firstLastW = new int[getLastChar() - getFirstChar() + 1];
        // Fills position i from charWidths[32 + i], so result[0] = 278 (code 32) and result[223] =
        // 556 (code 255).
        Array2.copyElements(Array2.wrap(charWidths), getFirstChar(), Array2.wrap(firstLastW), 0, getLastChar() - getFirstChar() + 1);
        return firstLastW;
    }


    @Override
    public boolean isSymbolic() {
        // Returns whatever the constructor stored, which is false for the no-argument constructor.
        return this.symbolic;
    }


    @Override
    public Dictionary2<Integer, Dictionary2<Integer, Integer>> getKerningPairs() {
        // The same nested map object for every instance and every call. Changes made through it
        // persist across the class.
        return kerningPairs;
    }

    @Override
    public char getGlyphCode(char glyphUnicode) {
        // Called on every invocation, before the encoding lookup, even for characters that the
        // encoding maps.
        prepareGlyphLookup();
        // A result of 0 is treated as "no mapping" by the test below.
        char res = encoding.getCode(glyphUnicode);
        // Any nonzero code is returned unchanged. A character whose code really is 0 cannot be
        // told apart from an unmapped one, so it also takes the fallback path.
        if (res != ((char) 0))
            return res;

        // not encodable: record it and fall back to the placeholder code
        registerMissingGlyph(glyphUnicode);
        return CharConstants.MISSING_GLYPH_CODE;
    }

    @Override
    public boolean hasGlyph(char glyphUnicode) {
        // char is unsigned, so "> 0" has the same effect as the "!= 0" test in getGlyphCode.
        // Unlike getGlyphCode, this method calls neither prepareGlyphLookup nor
        // registerMissingGlyph, so checking for a glyph records nothing.
        return encoding.getCode(glyphUnicode) > ((char) 0);
    }
}
