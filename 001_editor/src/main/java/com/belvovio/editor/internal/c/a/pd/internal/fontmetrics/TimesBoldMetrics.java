package com.belvovio.editor.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.editor.internal.c.a.pd.internal.fonts2.CharConstants;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.Encoding2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontFlags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ly;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lf;

/**
 * Font metrics for Times-Bold.
 */
public class TimesBoldMetrics extends FontMetrics2 {
    /**
     * Every metric in this class is static and shared by all instances; only the encoding object
     * and the symbolic flag are per instance. Values follow the Type 1 convention of 1000 units
     * per em, and nothing here divides by 1000.
     */
    private static String fontName = "Times-Bold";
    private static String fullName = "Times Bold";
    private static l0t<String> familyNames;
    /**
     * This must name the same encoding as the literal passed to Encoding2.forName for the encoding
     * field. The two strings are separate, so changing one alone makes getEncodingName report a
     * table that mapChar does not use.
     */
    private static String encodingName = "WinAnsiEncoding";
    /**
     * Ascender and cap height are both 676. The descender is negative, so scaleDescender returns a
     * negative result for a positive size.
     */
    private static int ascender = 676;
    private static int xHeight = 461;
    private static int capHeight = 676;
    private static int descender = -205;

    /**
     * firstChar and lastChar bound the range getCharWidths returns: 255 - 32 + 1 = 224 entries.
     * Codes 0 to 31 fall outside it.
     */
    private static int firstChar = 32;
    private static int lastChar = 255;
    private static int maxHeight = 928;
    private static int stemWidth = 293;

    /**
     * The table is indexed directly by the single-byte code, so it must stay 256 long for
     * getCharWidth to accept every code from 0 to 255. Codes never assigned below keep Java's
     * default of 0: all of 0 to 31, plus 127, 129, 141, 143, 144, 157, 160 and 173.
     */
    private static int[] charWidths = new int[256];


    static {
        // Assignment order has no meaning, since each line writes one slot. A second assignment to
        // the same index would silently replace the first.
        charWidths[65] = 722;
        charWidths[198] = 1000;
        charWidths[193] = 722;
        charWidths[194] = 722;
        charWidths[196] = 722;
        charWidths[192] = 722;
        charWidths[197] = 722;
        charWidths[195] = 722;
        charWidths[66] = 667;
        charWidths[67] = 722;
        charWidths[199] = 722;
        charWidths[68] = 722;
        charWidths[69] = 667;
        charWidths[201] = 667;
        charWidths[202] = 667;
        charWidths[203] = 667;
        charWidths[200] = 667;
        charWidths[208] = 722;
        charWidths[128] = 500;
        charWidths[70] = 611;
        charWidths[71] = 778;
        charWidths[72] = 778;
        charWidths[73] = 389;
        charWidths[205] = 389;
        charWidths[206] = 389;
        charWidths[207] = 389;
        charWidths[204] = 389;
        charWidths[74] = 500;
        charWidths[75] = 778;
        charWidths[76] = 667;
        charWidths[77] = 944;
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
        charWidths[80] = 611;
        charWidths[81] = 778;
        charWidths[82] = 722;
        charWidths[83] = 556;
        charWidths[138] = 556;
        charWidths[84] = 667;
        charWidths[222] = 611;
        charWidths[85] = 722;
        charWidths[218] = 722;
        charWidths[219] = 722;
        charWidths[220] = 722;
        charWidths[217] = 722;
        charWidths[86] = 722;
        charWidths[87] = 1000;
        charWidths[88] = 722;
        charWidths[89] = 722;
        charWidths[221] = 722;
        charWidths[159] = 722;
        charWidths[90] = 667;
        charWidths[142] = 667;
        charWidths[97] = 500;
        charWidths[225] = 500;
        charWidths[226] = 500;
        charWidths[180] = 333;
        charWidths[228] = 500;
        charWidths[230] = 722;
        charWidths[224] = 500;
        charWidths[38] = 833;
        charWidths[229] = 500;
        charWidths[94] = 581;
        charWidths[126] = 520;
        charWidths[42] = 500;
        charWidths[64] = 930;
        charWidths[227] = 500;
        charWidths[98] = 556;
        charWidths[92] = 278;
        charWidths[124] = 220;
        charWidths[123] = 394;
        charWidths[125] = 394;
        charWidths[91] = 333;
        charWidths[93] = 333;
        charWidths[166] = 220;
        charWidths[149] = 350;
        charWidths[99] = 444;
        charWidths[231] = 444;
        charWidths[184] = 333;
        charWidths[162] = 500;
        charWidths[136] = 333;
        charWidths[58] = 333;
        charWidths[44] = 250;
        charWidths[169] = 747;
        charWidths[164] = 500;
        charWidths[100] = 556;
        charWidths[134] = 500;
        charWidths[135] = 500;
        charWidths[176] = 400;
        charWidths[168] = 333;
        charWidths[247] = 570;
        charWidths[36] = 500;
        charWidths[101] = 444;
        charWidths[233] = 444;
        charWidths[234] = 444;
        charWidths[235] = 444;
        charWidths[232] = 444;
        charWidths[56] = 500;
        charWidths[133] = 1000;
        charWidths[151] = 1000;
        charWidths[150] = 500;
        charWidths[61] = 570;
        charWidths[240] = 500;
        charWidths[33] = 333;
        charWidths[161] = 333;
        charWidths[102] = 333;
        charWidths[53] = 500;
        charWidths[131] = 500;
        charWidths[52] = 500;
        charWidths[103] = 500;
        charWidths[223] = 556;
        charWidths[96] = 333;
        charWidths[62] = 570;
        charWidths[171] = 500;
        charWidths[187] = 500;
        charWidths[139] = 333;
        charWidths[155] = 333;
        charWidths[104] = 556;
        charWidths[45] = 333;
        charWidths[105] = 278;
        charWidths[237] = 278;
        charWidths[238] = 278;
        charWidths[239] = 278;
        charWidths[236] = 278;
        charWidths[106] = 333;
        charWidths[107] = 556;
        charWidths[108] = 278;
        charWidths[60] = 570;
        charWidths[172] = 570;
        charWidths[109] = 833;
        charWidths[175] = 333;
        charWidths[181] = 556;
        charWidths[215] = 570;
        charWidths[110] = 556;
        charWidths[57] = 500;
        charWidths[241] = 556;
        charWidths[35] = 500;
        charWidths[111] = 500;
        charWidths[243] = 500;
        charWidths[244] = 500;
        charWidths[246] = 500;
        charWidths[156] = 722;
        charWidths[242] = 500;
        charWidths[49] = 500;
        charWidths[189] = 750;
        charWidths[188] = 750;
        charWidths[185] = 300;
        charWidths[170] = 300;
        charWidths[186] = 330;
        charWidths[248] = 500;
        charWidths[245] = 500;
        charWidths[112] = 556;
        charWidths[182] = 540;
        charWidths[40] = 333;
        charWidths[41] = 333;
        charWidths[37] = 1000;
        charWidths[46] = 250;
        charWidths[183] = 250;
        charWidths[137] = 1000;
        charWidths[43] = 570;
        charWidths[177] = 570;
        charWidths[113] = 556;
        charWidths[63] = 500;
        charWidths[191] = 500;
        charWidths[34] = 555;
        charWidths[132] = 500;
        charWidths[147] = 500;
        charWidths[148] = 500;
        charWidths[145] = 333;
        charWidths[146] = 333;
        charWidths[130] = 333;
        charWidths[39] = 278;
        charWidths[114] = 444;
        charWidths[174] = 747;
        charWidths[115] = 389;
        charWidths[154] = 389;
        charWidths[167] = 500;
        charWidths[59] = 333;
        charWidths[55] = 500;
        charWidths[54] = 500;
        charWidths[47] = 278;
        charWidths[32] = 250;
        charWidths[163] = 500;
        charWidths[116] = 333;
        charWidths[254] = 556;
        charWidths[51] = 500;
        charWidths[190] = 750;
        charWidths[179] = 300;
        charWidths[152] = 333;
        charWidths[153] = 1000;
        charWidths[50] = 500;
        charWidths[178] = 300;
        charWidths[117] = 556;
        charWidths[250] = 556;
        charWidths[251] = 556;
        charWidths[252] = 556;
        charWidths[249] = 556;
        charWidths[95] = 500;
        charWidths[118] = 500;
        charWidths[119] = 722;
        charWidths[120] = 500;
        charWidths[121] = 500;
        charWidths[253] = 500;
        charWidths[255] = 500;
        charWidths[165] = 500;
        charWidths[122] = 444;
        charWidths[158] = 444;
        charWidths[48] = 500;
    }

    /**
     * This is created per instance by name rather than shared, and both mapChar and isDefinedChar
     * go through it. charWidths and kerningPairs are keyed by codes of this same encoding, so
     * changing the name without rebuilding both tables leaves them indexed for the old one.
     */
    private Encoding2 encoding = Encoding2.forName("WinAnsiEncoding");
    /**
     * This is built once in the static block below and returned by getKerningPairs without a copy,
     * so a change made through that getter is seen by every instance. The outer key is the left
     * character code, the inner key is the right character code, and the value is the adjustment
     * in 1000-per-em units.
     */
    private static lf<Integer, lf<Integer, Integer>> kerningPairs;

    /**
     * This is only stored and reported by isSymbolic. Widths, kerning and mapChar behave the same
     * whichever value it holds.
     */
    private boolean symbolic = false;

    static {
        // Static initializers run in source order, so charWidths is already filled here, and
        // familyNames stays null until the end of this block.
        kerningPairs = new lf<>();


        // kernings for left char 79 "O"
        if (!kerningPairs.containsKey(79)) {
            // Because of the guard, a left character that already has a table reuses it rather
            // than getting a second one. Blocks for the same left character could therefore be
            // split or repeated.
            lf dict79 = new lf();
            kerningPairs.addItem(79, dict79);
        }

        // Pairs stored with 0, like "O" then "." here, are present but shift nothing. A lookup
        // finds 0 rather than no entry, so presence alone does not mean a pair is tightened.
        lf<Integer, Integer> dict79 = kerningPairs.get_Item(79);
        // kerning for right chas 65 "A"(-40)
        dict79.addItem(65, -40);

        // kerning for right chas 87 "W"(-50)
        dict79.addItem(87, -50);

        // kerning for right chas 89 "Y"(-50)
        dict79.addItem(89, -50);

        // kerning for right chas 84 "T"(-40)
        dict79.addItem(84, -40);

        // kerning for right chas 46 "."(0)
        dict79.addItem(46, 0);

        // kerning for right chas 86 "V"(-50)
        dict79.addItem(86, -50);

        // kerning for right chas 88 "X"(-40)
        dict79.addItem(88, -40);

        // kerning for right chas 44 ","(0)
        dict79.addItem(44, 0);

        // kernings for left char 107 "k"
        if (!kerningPairs.containsKey(107)) {
            lf dict107 = new lf();
            kerningPairs.addItem(107, dict107);
        }

        lf<Integer, Integer> dict107 = kerningPairs.get_Item(107);
        // kerning for right chas 111 "o"(-15)
        dict107.addItem(111, -15);

        // kerning for right chas 121 "y"(-15)
        dict107.addItem(121, -15);

        // kerning for right chas 101 "e"(-10)
        dict107.addItem(101, -10);

        // kernings for left char 112 "p"
        if (!kerningPairs.containsKey(112)) {
            lf dict112 = new lf();
            kerningPairs.addItem(112, dict112);
        }

        lf<Integer, Integer> dict112 = kerningPairs.get_Item(112);
        // kerning for right chas 121 "y"(0)
        dict112.addItem(121, 0);

        // kernings for left char 80 "P"
        if (!kerningPairs.containsKey(80)) {
            lf dict80 = new lf();
            kerningPairs.addItem(80, dict80);
        }

        lf<Integer, Integer> dict80 = kerningPairs.get_Item(80);
        // kerning for right chas 111 "o"(-20)
        dict80.addItem(111, -20);

        // kerning for right chas 97 "a"(-10)
        dict80.addItem(97, -10);

        // kerning for right chas 65 "A"(-74)
        dict80.addItem(65, -74);

        // kerning for right chas 46 "."(-110)
        dict80.addItem(46, -110);

        // kerning for right chas 101 "e"(-20)
        dict80.addItem(101, -20);

        // kerning for right chas 44 ","(-92)
        dict80.addItem(44, -92);

        // kernings for left char 86 "V"
        if (!kerningPairs.containsKey(86)) {
            lf dict86 = new lf();
            kerningPairs.addItem(86, dict86);
        }

        // Worked example: "V" (width 722) followed by "A" advances 722 - 135 = 587 units, which is
        // 7.044 at size 12 and 1000 units per em.
        lf<Integer, Integer> dict86 = kerningPairs.get_Item(86);
        // kerning for right chas 111 "o"(-100)
        dict86.addItem(111, -100);

        // kerning for right chas 79 "O"(-45)
        dict86.addItem(79, -45);

        // kerning for right chas 58 ":"(-92)
        dict86.addItem(58, -92);

        // kerning for right chas 71 "G"(-30)
        dict86.addItem(71, -30);

        // kerning for right chas 44 ","(-129)
        dict86.addItem(44, -129);

        // kerning for right chas 59 ";"(-92)
        dict86.addItem(59, -92);

        // kerning for right chas 45 "-"(-74)
        dict86.addItem(45, -74);

        // kerning for right chas 105 "i"(-37)
        dict86.addItem(105, -37);

        // kerning for right chas 65 "A"(-135)
        dict86.addItem(65, -135);

        // kerning for right chas 97 "a"(-92)
        dict86.addItem(97, -92);

        // kerning for right chas 117 "u"(-92)
        dict86.addItem(117, -92);

        // kerning for right chas 46 "."(-145)
        dict86.addItem(46, -145);

        // kerning for right chas 101 "e"(-100)
        dict86.addItem(101, -100);

        // kernings for left char 118 "v"
        if (!kerningPairs.containsKey(118)) {
            lf dict118 = new lf();
            kerningPairs.addItem(118, dict118);
        }

        lf<Integer, Integer> dict118 = kerningPairs.get_Item(118);
        // kerning for right chas 111 "o"(-10)
        dict118.addItem(111, -10);

        // kerning for right chas 97 "a"(-10)
        dict118.addItem(97, -10);

        // kerning for right chas 46 "."(-70)
        dict118.addItem(46, -70);

        // kerning for right chas 101 "e"(-10)
        dict118.addItem(101, -10);

        // kerning for right chas 44 ","(-55)
        dict118.addItem(44, -55);

        // kernings for left char 32 " "
        if (!kerningPairs.containsKey(32)) {
            lf dict32 = new lf();
            kerningPairs.addItem(32, dict32);
        }

        // Space appears as a left character, so a space before capitals such as "A" or "V" is
        // tightened as well. The zero entries before codes 147 and 145 are stored explicitly.
        lf<Integer, Integer> dict32 = kerningPairs.get_Item(32);
        // kerning for right chas 65 "A"(-55)
        dict32.addItem(65, -55);

        // kerning for right chas 87 "W"(-30)
        dict32.addItem(87, -30);

        // kerning for right chas 147 "\u201C"(0)
        dict32.addItem(147, 0);

        // kerning for right chas 89 "Y"(-55)
        dict32.addItem(89, -55);

        // kerning for right chas 84 "T"(-30)
        dict32.addItem(84, -30);

        // kerning for right chas 145 "\u2018"(0)
        dict32.addItem(145, 0);

        // kerning for right chas 86 "V"(-45)
        dict32.addItem(86, -45);

        // kernings for left char 97 "a"
        if (!kerningPairs.containsKey(97)) {
            lf dict97 = new lf();
            kerningPairs.addItem(97, dict97);
        }

        lf<Integer, Integer> dict97 = kerningPairs.get_Item(97);
        // kerning for right chas 119 "w"(0)
        dict97.addItem(119, 0);

        // kerning for right chas 116 "t"(0)
        dict97.addItem(116, 0);

        // kerning for right chas 121 "y"(0)
        dict97.addItem(121, 0);

        // kerning for right chas 112 "p"(0)
        dict97.addItem(112, 0);

        // kerning for right chas 103 "g"(0)
        dict97.addItem(103, 0);

        // kerning for right chas 98 "b"(0)
        dict97.addItem(98, 0);

        // kerning for right chas 118 "v"(-25)
        dict97.addItem(118, -25);

        // kernings for left char 70 "F"
        if (!kerningPairs.containsKey(70)) {
            lf dict70 = new lf();
            kerningPairs.addItem(70, dict70);
        }

        lf<Integer, Integer> dict70 = kerningPairs.get_Item(70);
        // kerning for right chas 111 "o"(-25)
        dict70.addItem(111, -25);

        // kerning for right chas 105 "i"(0)
        dict70.addItem(105, 0);

        // kerning for right chas 114 "r"(0)
        dict70.addItem(114, 0);

        // kerning for right chas 97 "a"(-25)
        dict70.addItem(97, -25);

        // kerning for right chas 65 "A"(-90)
        dict70.addItem(65, -90);

        // kerning for right chas 46 "."(-110)
        dict70.addItem(46, -110);

        // kerning for right chas 101 "e"(-25)
        dict70.addItem(101, -25);

        // kerning for right chas 44 ","(-92)
        dict70.addItem(44, -92);

        // kernings for left char 85 "U"
        if (!kerningPairs.containsKey(85)) {
            lf dict85 = new lf();
            kerningPairs.addItem(85, dict85);
        }

        lf<Integer, Integer> dict85 = kerningPairs.get_Item(85);
        // kerning for right chas 65 "A"(-60)
        dict85.addItem(65, -60);

        // kerning for right chas 46 "."(-50)
        dict85.addItem(46, -50);

        // kerning for right chas 44 ","(-50)
        dict85.addItem(44, -50);

        // kernings for left char 100 "d"
        if (!kerningPairs.containsKey(100)) {
            lf dict100 = new lf();
            kerningPairs.addItem(100, dict100);
        }

        lf<Integer, Integer> dict100 = kerningPairs.get_Item(100);
        // kerning for right chas 100 "d"(0)
        dict100.addItem(100, 0);

        // kerning for right chas 119 "w"(-15)
        dict100.addItem(119, -15);

        // kerning for right chas 121 "y"(0)
        dict100.addItem(121, 0);

        // kerning for right chas 46 "."(0)
        dict100.addItem(46, 0);

        // kerning for right chas 118 "v"(0)
        dict100.addItem(118, 0);

        // kerning for right chas 44 ","(0)
        dict100.addItem(44, 0);

        // kernings for left char 83 "S"
        if (!kerningPairs.containsKey(83)) {
            lf dict83 = new lf();
            kerningPairs.addItem(83, dict83);
        }

        lf<Integer, Integer> dict83 = kerningPairs.get_Item(83);
        // kerning for right chas 46 "."(0)
        dict83.addItem(46, 0);

        // kerning for right chas 44 ","(0)
        dict83.addItem(44, 0);

        // kernings for left char 122 "z"
        if (!kerningPairs.containsKey(122)) {
            lf dict122 = new lf();
            kerningPairs.addItem(122, dict122);
        }

        lf<Integer, Integer> dict122 = kerningPairs.get_Item(122);
        // kerning for right chas 111 "o"(0)
        dict122.addItem(111, 0);

        // kerning for right chas 101 "e"(0)
        dict122.addItem(101, 0);

        // kernings for left char 68 "D"
        if (!kerningPairs.containsKey(68)) {
            lf dict68 = new lf();
            kerningPairs.addItem(68, dict68);
        }

        lf<Integer, Integer> dict68 = kerningPairs.get_Item(68);
        // kerning for right chas 65 "A"(-35)
        dict68.addItem(65, -35);

        // kerning for right chas 87 "W"(-40)
        dict68.addItem(87, -40);

        // kerning for right chas 89 "Y"(-40)
        dict68.addItem(89, -40);

        // kerning for right chas 46 "."(-20)
        dict68.addItem(46, -20);

        // kerning for right chas 86 "V"(-40)
        dict68.addItem(86, -40);

        // kerning for right chas 44 ","(0)
        dict68.addItem(44, 0);

        // kernings for left char 146 "\u2019"
        if (!kerningPairs.containsKey(146)) {
            lf dict146 = new lf();
            kerningPairs.addItem(146, dict146);
        }

        // Pairs are not limited to distinct characters. Code 146 followed by itself is kerned by
        // -63, and so is code 145 followed by itself.
        lf<Integer, Integer> dict146 = kerningPairs.get_Item(146);
        // kerning for right chas 148 "\u201D"(0)
        dict146.addItem(148, 0);

        // kerning for right chas 100 "d"(-20)
        dict146.addItem(100, -20);

        // kerning for right chas 32 " "(-74)
        dict146.addItem(32, -74);

        // kerning for right chas 146 "\u2019"(-63)
        dict146.addItem(146, -63);

        // kerning for right chas 114 "r"(-20)
        dict146.addItem(114, -20);

        // kerning for right chas 116 "t"(0)
        dict146.addItem(116, 0);

        // kerning for right chas 108 "l"(0)
        dict146.addItem(108, 0);

        // kerning for right chas 115 "s"(-37)
        dict146.addItem(115, -37);

        // kerning for right chas 118 "v"(-20)
        dict146.addItem(118, -20);

        // kernings for left char 58 ":"
        if (!kerningPairs.containsKey(58)) {
            lf dict58 = new lf();
            kerningPairs.addItem(58, dict58);
        }

        lf<Integer, Integer> dict58 = kerningPairs.get_Item(58);
        // kerning for right chas 32 " "(0)
        dict58.addItem(32, 0);

        // kernings for left char 119 "w"
        if (!kerningPairs.containsKey(119)) {
            lf dict119 = new lf();
            kerningPairs.addItem(119, dict119);
        }

        lf<Integer, Integer> dict119 = kerningPairs.get_Item(119);
        // kerning for right chas 111 "o"(-10)
        dict119.addItem(111, -10);

        // kerning for right chas 97 "a"(0)
        dict119.addItem(97, 0);

        // kerning for right chas 104 "h"(0)
        dict119.addItem(104, 0);

        // kerning for right chas 46 "."(-70)
        dict119.addItem(46, -70);

        // kerning for right chas 101 "e"(0)
        dict119.addItem(101, 0);

        // kerning for right chas 44 ","(-55)
        dict119.addItem(44, -55);

        // kernings for left char 75 "K"
        if (!kerningPairs.containsKey(75)) {
            lf dict75 = new lf();
            kerningPairs.addItem(75, dict75);
        }

        lf<Integer, Integer> dict75 = kerningPairs.get_Item(75);
        // kerning for right chas 111 "o"(-25)
        dict75.addItem(111, -25);

        // kerning for right chas 79 "O"(-30)
        dict75.addItem(79, -30);

        // kerning for right chas 117 "u"(-15)
        dict75.addItem(117, -15);

        // kerning for right chas 121 "y"(-45)
        dict75.addItem(121, -45);

        // kerning for right chas 101 "e"(-25)
        dict75.addItem(101, -25);

        // kernings for left char 82 "R"
        if (!kerningPairs.containsKey(82)) {
            lf dict82 = new lf();
            kerningPairs.addItem(82, dict82);
        }

        lf<Integer, Integer> dict82 = kerningPairs.get_Item(82);
        // kerning for right chas 79 "O"(-30)
        dict82.addItem(79, -30);

        // kerning for right chas 87 "W"(-35)
        dict82.addItem(87, -35);

        // kerning for right chas 85 "U"(-30)
        dict82.addItem(85, -30);

        // kerning for right chas 89 "Y"(-35)
        dict82.addItem(89, -35);

        // kerning for right chas 84 "T"(-40)
        dict82.addItem(84, -40);

        // kerning for right chas 86 "V"(-55)
        dict82.addItem(86, -55);

        // kernings for left char 145 "\u2018"
        if (!kerningPairs.containsKey(145)) {
            lf dict145 = new lf();
            kerningPairs.addItem(145, dict145);
        }

        lf<Integer, Integer> dict145 = kerningPairs.get_Item(145);
        // kerning for right chas 65 "A"(-10)
        dict145.addItem(65, -10);

        // kerning for right chas 145 "\u2018"(-63)
        dict145.addItem(145, -63);

        // kernings for left char 103 "g"
        if (!kerningPairs.containsKey(103)) {
            lf dict103 = new lf();
            kerningPairs.addItem(103, dict103);
        }

        lf<Integer, Integer> dict103 = kerningPairs.get_Item(103);
        // kerning for right chas 111 "o"(0)
        dict103.addItem(111, 0);

        // kerning for right chas 105 "i"(0)
        dict103.addItem(105, 0);

        // kerning for right chas 114 "r"(0)
        dict103.addItem(114, 0);

        // kerning for right chas 97 "a"(0)
        dict103.addItem(97, 0);

        // kerning for right chas 121 "y"(0)
        dict103.addItem(121, 0);

        // kerning for right chas 46 "."(-15)
        dict103.addItem(46, -15);

        // kerning for right chas 103 "g"(0)
        dict103.addItem(103, 0);

        // kerning for right chas 101 "e"(0)
        dict103.addItem(101, 0);

        // kerning for right chas 44 ","(0)
        dict103.addItem(44, 0);

        // kernings for left char 66 "B"
        if (!kerningPairs.containsKey(66)) {
            lf dict66 = new lf();
            kerningPairs.addItem(66, dict66);
        }

        lf<Integer, Integer> dict66 = kerningPairs.get_Item(66);
        // kerning for right chas 65 "A"(-30)
        dict66.addItem(65, -30);

        // kerning for right chas 85 "U"(-10)
        dict66.addItem(85, -10);

        // kerning for right chas 46 "."(0)
        dict66.addItem(46, 0);

        // kerning for right chas 44 ","(0)
        dict66.addItem(44, 0);

        // kernings for left char 98 "b"
        if (!kerningPairs.containsKey(98)) {
            lf dict98 = new lf();
            kerningPairs.addItem(98, dict98);
        }

        lf<Integer, Integer> dict98 = kerningPairs.get_Item(98);
        // kerning for right chas 117 "u"(-20)
        dict98.addItem(117, -20);

        // kerning for right chas 121 "y"(0)
        dict98.addItem(121, 0);

        // kerning for right chas 46 "."(-40)
        dict98.addItem(46, -40);

        // kerning for right chas 108 "l"(0)
        dict98.addItem(108, 0);

        // kerning for right chas 98 "b"(-10)
        dict98.addItem(98, -10);

        // kerning for right chas 118 "v"(-15)
        dict98.addItem(118, -15);

        // kerning for right chas 44 ","(0)
        dict98.addItem(44, 0);

        // kernings for left char 81 "Q"
        if (!kerningPairs.containsKey(81)) {
            lf dict81 = new lf();
            kerningPairs.addItem(81, dict81);
        }

        lf<Integer, Integer> dict81 = kerningPairs.get_Item(81);
        // kerning for right chas 85 "U"(-10)
        dict81.addItem(85, -10);

        // kerning for right chas 46 "."(-20)
        dict81.addItem(46, -20);

        // kerning for right chas 44 ","(0)
        dict81.addItem(44, 0);

        // kernings for left char 44 ","
        if (!kerningPairs.containsKey(44)) {
            lf dict44 = new lf();
            kerningPairs.addItem(44, dict44);
        }

        lf<Integer, Integer> dict44 = kerningPairs.get_Item(44);
        // kerning for right chas 148 "\u201D"(-45)
        dict44.addItem(148, -45);

        // kerning for right chas 32 " "(0)
        dict44.addItem(32, 0);

        // kerning for right chas 146 "\u2019"(-55)
        dict44.addItem(146, -55);

        // kernings for left char 102 "f"
        if (!kerningPairs.containsKey(102)) {
            lf dict102 = new lf();
            kerningPairs.addItem(102, dict102);
        }

        // Two entries here are positive (+50 before code 148 and +55 before code 146), so values
        // can widen a gap as well as tighten it. "f" (333) followed by code 146 advances 333 + 55
        // = 388.
        lf<Integer, Integer> dict102 = kerningPairs.get_Item(102);
        // kerning for right chas 148 "\u201D"(50)
        dict102.addItem(148, 50);

        // kerning for right chas 111 "o"(-25)
        dict102.addItem(111, -25);

        // kerning for right chas 105 "i"(-25)
        dict102.addItem(105, -25);

        // kerning for right chas 146 "\u2019"(55)
        dict102.addItem(146, 55);

        // kerning for right chas 97 "a"(0)
        dict102.addItem(97, 0);

        // kerning for right chas 102 "f"(0)
        dict102.addItem(102, 0);

        // kerning for right chas 46 "."(-15)
        dict102.addItem(46, -15);

        // kerning for right chas 108 "l"(0)
        dict102.addItem(108, 0);

        // kerning for right chas 101 "e"(0)
        dict102.addItem(101, 0);

        // kerning for right chas 44 ","(-15)
        dict102.addItem(44, -15);

        // kernings for left char 84 "T"
        if (!kerningPairs.containsKey(84)) {
            lf dict84 = new lf();
            kerningPairs.addItem(84, dict84);
        }

        // "T" (667) followed by "o" advances 667 - 92 = 575. Hyphen, "a", "u" and "e" get the same
        // -92.
        lf<Integer, Integer> dict84 = kerningPairs.get_Item(84);
        // kerning for right chas 111 "o"(-92)
        dict84.addItem(111, -92);

        // kerning for right chas 79 "O"(-18)
        dict84.addItem(79, -18);

        // kerning for right chas 119 "w"(-74)
        dict84.addItem(119, -74);

        // kerning for right chas 58 ":"(-74)
        dict84.addItem(58, -74);

        // kerning for right chas 114 "r"(-74)
        dict84.addItem(114, -74);

        // kerning for right chas 104 "h"(0)
        dict84.addItem(104, 0);

        // kerning for right chas 44 ","(-74)
        dict84.addItem(44, -74);

        // kerning for right chas 59 ";"(-74)
        dict84.addItem(59, -74);

        // kerning for right chas 45 "-"(-92)
        dict84.addItem(45, -92);

        // kerning for right chas 105 "i"(-18)
        dict84.addItem(105, -18);

        // kerning for right chas 65 "A"(-90)
        dict84.addItem(65, -90);

        // kerning for right chas 97 "a"(-92)
        dict84.addItem(97, -92);

        // kerning for right chas 117 "u"(-92)
        dict84.addItem(117, -92);

        // kerning for right chas 121 "y"(-74)
        dict84.addItem(121, -74);

        // kerning for right chas 46 "."(-90)
        dict84.addItem(46, -90);

        // kerning for right chas 101 "e"(-92)
        dict84.addItem(101, -92);

        // kernings for left char 121 "y"
        if (!kerningPairs.containsKey(121)) {
            lf dict121 = new lf();
            kerningPairs.addItem(121, dict121);
        }

        lf<Integer, Integer> dict121 = kerningPairs.get_Item(121);
        // kerning for right chas 111 "o"(-25)
        dict121.addItem(111, -25);

        // kerning for right chas 97 "a"(0)
        dict121.addItem(97, 0);

        // kerning for right chas 46 "."(-70)
        dict121.addItem(46, -70);

        // kerning for right chas 101 "e"(-10)
        dict121.addItem(101, -10);

        // kerning for right chas 44 ","(-55)
        dict121.addItem(44, -55);

        // kernings for left char 120 "x"
        if (!kerningPairs.containsKey(120)) {
            lf dict120 = new lf();
            kerningPairs.addItem(120, dict120);
        }

        lf<Integer, Integer> dict120 = kerningPairs.get_Item(120);
        // kerning for right chas 101 "e"(0)
        dict120.addItem(101, 0);

        // kernings for left char 101 "e"
        if (!kerningPairs.containsKey(101)) {
            lf dict101 = new lf();
            kerningPairs.addItem(101, dict101);
        }

        lf<Integer, Integer> dict101 = kerningPairs.get_Item(101);
        // kerning for right chas 119 "w"(0)
        dict101.addItem(119, 0);

        // kerning for right chas 121 "y"(0)
        dict101.addItem(121, 0);

        // kerning for right chas 112 "p"(0)
        dict101.addItem(112, 0);

        // kerning for right chas 46 "."(0)
        dict101.addItem(46, 0);

        // kerning for right chas 103 "g"(0)
        dict101.addItem(103, 0);

        // kerning for right chas 98 "b"(0)
        dict101.addItem(98, 0);

        // kerning for right chas 120 "x"(0)
        dict101.addItem(120, 0);

        // kerning for right chas 118 "v"(-15)
        dict101.addItem(118, -15);

        // kerning for right chas 44 ","(0)
        dict101.addItem(44, 0);

        // kernings for left char 99 "c"
        if (!kerningPairs.containsKey(99)) {
            lf dict99 = new lf();
            kerningPairs.addItem(99, dict99);
        }

        lf<Integer, Integer> dict99 = kerningPairs.get_Item(99);
        // kerning for right chas 107 "k"(0)
        dict99.addItem(107, 0);

        // kerning for right chas 104 "h"(0)
        dict99.addItem(104, 0);

        // kerning for right chas 121 "y"(0)
        dict99.addItem(121, 0);

        // kerning for right chas 46 "."(0)
        dict99.addItem(46, 0);

        // kerning for right chas 108 "l"(0)
        dict99.addItem(108, 0);

        // kerning for right chas 44 ","(0)
        dict99.addItem(44, 0);

        // kernings for left char 87 "W"
        if (!kerningPairs.containsKey(87)) {
            lf dict87 = new lf();
            kerningPairs.addItem(87, dict87);
        }

        lf<Integer, Integer> dict87 = kerningPairs.get_Item(87);
        // kerning for right chas 111 "o"(-75)
        dict87.addItem(111, -75);

        // kerning for right chas 79 "O"(-10)
        dict87.addItem(79, -10);

        // kerning for right chas 58 ":"(-55)
        dict87.addItem(58, -55);

        // kerning for right chas 104 "h"(0)
        dict87.addItem(104, 0);

        // kerning for right chas 44 ","(-92)
        dict87.addItem(44, -92);

        // kerning for right chas 59 ";"(-55)
        dict87.addItem(59, -55);

        // kerning for right chas 45 "-"(-37)
        dict87.addItem(45, -37);

        // kerning for right chas 105 "i"(-18)
        dict87.addItem(105, -18);

        // kerning for right chas 65 "A"(-120)
        dict87.addItem(65, -120);

        // kerning for right chas 97 "a"(-65)
        dict87.addItem(97, -65);

        // kerning for right chas 117 "u"(-50)
        dict87.addItem(117, -50);

        // kerning for right chas 121 "y"(-60)
        dict87.addItem(121, -60);

        // kerning for right chas 46 "."(-92)
        dict87.addItem(46, -92);

        // kerning for right chas 101 "e"(-65)
        dict87.addItem(101, -65);

        // kernings for left char 104 "h"
        if (!kerningPairs.containsKey(104)) {
            lf dict104 = new lf();
            kerningPairs.addItem(104, dict104);
        }

        lf<Integer, Integer> dict104 = kerningPairs.get_Item(104);
        // kerning for right chas 121 "y"(-15)
        dict104.addItem(121, -15);

        // kernings for left char 71 "G"
        if (!kerningPairs.containsKey(71)) {
            lf dict71 = new lf();
            kerningPairs.addItem(71, dict71);
        }

        lf<Integer, Integer> dict71 = kerningPairs.get_Item(71);
        // kerning for right chas 46 "."(0)
        dict71.addItem(46, 0);

        // kerning for right chas 44 ","(0)
        dict71.addItem(44, 0);

        // kernings for left char 105 "i"
        if (!kerningPairs.containsKey(105)) {
            lf dict105 = new lf();
            kerningPairs.addItem(105, dict105);
        }

        lf<Integer, Integer> dict105 = kerningPairs.get_Item(105);
        // kerning for right chas 118 "v"(-10)
        dict105.addItem(118, -10);

        // kernings for left char 65 "A"
        if (!kerningPairs.containsKey(65)) {
            lf dict65 = new lf();
            kerningPairs.addItem(65, dict65);
        }

        // Pairs are directional: "A" then "V" is -145, while "V" then "A" under code 86 is -135.
        // Swapping the keys changes the result.
        lf<Integer, Integer> dict65 = kerningPairs.get_Item(65);
        // kerning for right chas 79 "O"(-45)
        dict65.addItem(79, -45);

        // kerning for right chas 146 "\u2019"(-74)
        dict65.addItem(146, -74);

        // kerning for right chas 119 "w"(-90)
        dict65.addItem(119, -90);

        // kerning for right chas 87 "W"(-130)
        dict65.addItem(87, -130);

        // kerning for right chas 67 "C"(-55)
        dict65.addItem(67, -55);

        // kerning for right chas 112 "p"(-25)
        dict65.addItem(112, -25);

        // kerning for right chas 81 "Q"(-45)
        dict65.addItem(81, -45);

        // kerning for right chas 71 "G"(-55)
        dict65.addItem(71, -55);

        // kerning for right chas 86 "V"(-145)
        dict65.addItem(86, -145);

        // kerning for right chas 118 "v"(-100)
        dict65.addItem(118, -100);

        // kerning for right chas 148 "\u201D"(0)
        dict65.addItem(148, 0);

        // kerning for right chas 85 "U"(-50)
        dict65.addItem(85, -50);

        // kerning for right chas 117 "u"(-50)
        dict65.addItem(117, -50);

        // kerning for right chas 89 "Y"(-100)
        dict65.addItem(89, -100);

        // kerning for right chas 121 "y"(-74)
        dict65.addItem(121, -74);

        // kerning for right chas 84 "T"(-95)
        dict65.addItem(84, -95);

        // kernings for left char 147 "\u201C"
        if (!kerningPairs.containsKey(147)) {
            lf dict147 = new lf();
            kerningPairs.addItem(147, dict147);
        }

        lf<Integer, Integer> dict147 = kerningPairs.get_Item(147);
        // kerning for right chas 65 "A"(-10)
        dict147.addItem(65, -10);

        // kerning for right chas 145 "\u2018"(0)
        dict147.addItem(145, 0);

        // kernings for left char 78 "N"
        if (!kerningPairs.containsKey(78)) {
            lf dict78 = new lf();
            kerningPairs.addItem(78, dict78);
        }

        lf<Integer, Integer> dict78 = kerningPairs.get_Item(78);
        // kerning for right chas 65 "A"(-20)
        dict78.addItem(65, -20);

        // kerning for right chas 46 "."(0)
        dict78.addItem(46, 0);

        // kerning for right chas 44 ","(0)
        dict78.addItem(44, 0);

        // kernings for left char 115 "s"
        if (!kerningPairs.containsKey(115)) {
            lf dict115 = new lf();
            kerningPairs.addItem(115, dict115);
        }

        lf<Integer, Integer> dict115 = kerningPairs.get_Item(115);
        // kerning for right chas 119 "w"(0)
        dict115.addItem(119, 0);

        // kernings for left char 111 "o"
        if (!kerningPairs.containsKey(111)) {
            lf dict111 = new lf();
            kerningPairs.addItem(111, dict111);
        }

        lf<Integer, Integer> dict111 = kerningPairs.get_Item(111);
        // kerning for right chas 119 "w"(-10)
        dict111.addItem(119, -10);

        // kerning for right chas 121 "y"(0)
        dict111.addItem(121, 0);

        // kerning for right chas 103 "g"(0)
        dict111.addItem(103, 0);

        // kerning for right chas 120 "x"(0)
        dict111.addItem(120, 0);

        // kerning for right chas 118 "v"(-10)
        dict111.addItem(118, -10);

        // kernings for left char 114 "r"
        if (!kerningPairs.containsKey(114)) {
            lf dict114 = new lf();
            kerningPairs.addItem(114, dict114);
        }

        lf<Integer, Integer> dict114 = kerningPairs.get_Item(114);
        // kerning for right chas 111 "o"(-18)
        dict114.addItem(111, -18);

        // kerning for right chas 100 "d"(0)
        dict114.addItem(100, 0);

        // kerning for right chas 107 "k"(0)
        dict114.addItem(107, 0);

        // kerning for right chas 114 "r"(0)
        dict114.addItem(114, 0);

        // kerning for right chas 99 "c"(-18)
        dict114.addItem(99, -18);

        // kerning for right chas 112 "p"(-10)
        dict114.addItem(112, -10);

        // kerning for right chas 103 "g"(-10)
        dict114.addItem(103, -10);

        // kerning for right chas 108 "l"(0)
        dict114.addItem(108, 0);

        // kerning for right chas 113 "q"(-18)
        dict114.addItem(113, -18);

        // kerning for right chas 118 "v"(-10)
        dict114.addItem(118, -10);

        // kerning for right chas 44 ","(-92)
        dict114.addItem(44, -92);

        // kerning for right chas 45 "-"(-37)
        dict114.addItem(45, -37);

        // kerning for right chas 105 "i"(0)
        dict114.addItem(105, 0);

        // kerning for right chas 109 "m"(0)
        dict114.addItem(109, 0);

        // kerning for right chas 97 "a"(0)
        dict114.addItem(97, 0);

        // kerning for right chas 117 "u"(0)
        dict114.addItem(117, 0);

        // kerning for right chas 116 "t"(0)
        dict114.addItem(116, 0);

        // kerning for right chas 121 "y"(0)
        dict114.addItem(121, 0);

        // kerning for right chas 46 "."(-100)
        dict114.addItem(46, -100);

        // kerning for right chas 110 "n"(-15)
        dict114.addItem(110, -15);

        // kerning for right chas 115 "s"(0)
        dict114.addItem(115, 0);

        // kerning for right chas 101 "e"(-18)
        dict114.addItem(101, -18);

        // kernings for left char 108 "l"
        if (!kerningPairs.containsKey(108)) {
            lf dict108 = new lf();
            kerningPairs.addItem(108, dict108);
        }

        lf<Integer, Integer> dict108 = kerningPairs.get_Item(108);
        // kerning for right chas 119 "w"(0)
        dict108.addItem(119, 0);

        // kerning for right chas 121 "y"(0)
        dict108.addItem(121, 0);

        // kernings for left char 76 "L"
        if (!kerningPairs.containsKey(76)) {
            lf dict76 = new lf();
            kerningPairs.addItem(76, dict76);
        }

        lf<Integer, Integer> dict76 = kerningPairs.get_Item(76);
        // kerning for right chas 148 "\u201D"(-20)
        dict76.addItem(148, -20);

        // kerning for right chas 146 "\u2019"(-110)
        dict76.addItem(146, -110);

        // kerning for right chas 87 "W"(-92)
        dict76.addItem(87, -92);

        // kerning for right chas 89 "Y"(-92)
        dict76.addItem(89, -92);

        // kerning for right chas 121 "y"(-55)
        dict76.addItem(121, -55);

        // kerning for right chas 84 "T"(-92)
        dict76.addItem(84, -92);

        // kerning for right chas 86 "V"(-92)
        dict76.addItem(86, -92);

        // kernings for left char 148 "\u201D"
        if (!kerningPairs.containsKey(148)) {
            lf dict148 = new lf();
            kerningPairs.addItem(148, dict148);
        }

        lf<Integer, Integer> dict148 = kerningPairs.get_Item(148);
        // kerning for right chas 32 " "(0)
        dict148.addItem(32, 0);

        // kernings for left char 109 "m"
        if (!kerningPairs.containsKey(109)) {
            lf dict109 = new lf();
            kerningPairs.addItem(109, dict109);
        }

        lf<Integer, Integer> dict109 = kerningPairs.get_Item(109);
        // kerning for right chas 117 "u"(0)
        dict109.addItem(117, 0);

        // kerning for right chas 121 "y"(0)
        dict109.addItem(121, 0);

        // kernings for left char 89 "Y"
        if (!kerningPairs.containsKey(89)) {
            lf dict89 = new lf();
            kerningPairs.addItem(89, dict89);
        }

        lf<Integer, Integer> dict89 = kerningPairs.get_Item(89);
        // kerning for right chas 111 "o"(-111)
        dict89.addItem(111, -111);

        // kerning for right chas 45 "-"(-92)
        dict89.addItem(45, -92);

        // kerning for right chas 105 "i"(-37)
        dict89.addItem(105, -37);

        // kerning for right chas 79 "O"(-35)
        dict89.addItem(79, -35);

        // kerning for right chas 58 ":"(-92)
        dict89.addItem(58, -92);

        // kerning for right chas 97 "a"(-85)
        dict89.addItem(97, -85);

        // kerning for right chas 65 "A"(-110)
        dict89.addItem(65, -110);

        // kerning for right chas 117 "u"(-92)
        dict89.addItem(117, -92);

        // kerning for right chas 46 "."(-92)
        dict89.addItem(46, -92);

        // kerning for right chas 101 "e"(-111)
        dict89.addItem(101, -111);

        // kerning for right chas 59 ";"(-92)
        dict89.addItem(59, -92);

        // kerning for right chas 44 ","(-92)
        dict89.addItem(44, -92);

        // kernings for left char 74 "J"
        if (!kerningPairs.containsKey(74)) {
            lf dict74 = new lf();
            kerningPairs.addItem(74, dict74);
        }

        lf<Integer, Integer> dict74 = kerningPairs.get_Item(74);
        // kerning for right chas 111 "o"(-15)
        dict74.addItem(111, -15);

        // kerning for right chas 97 "a"(-15)
        dict74.addItem(97, -15);

        // kerning for right chas 65 "A"(-30)
        dict74.addItem(65, -30);

        // kerning for right chas 117 "u"(-15)
        dict74.addItem(117, -15);

        // kerning for right chas 46 "."(-20)
        dict74.addItem(46, -20);

        // kerning for right chas 101 "e"(-15)
        dict74.addItem(101, -15);

        // kerning for right chas 44 ","(0)
        dict74.addItem(44, 0);

        // kernings for left char 46 "."
        if (!kerningPairs.containsKey(46)) {
            lf dict46 = new lf();
            kerningPairs.addItem(46, dict46);
        }

        lf<Integer, Integer> dict46 = kerningPairs.get_Item(46);
        // kerning for right chas 148 "\u201D"(-55)
        dict46.addItem(148, -55);

        // kerning for right chas 146 "\u2019"(-55)
        dict46.addItem(146, -55);

        // kernings for left char 110 "n"
        if (!kerningPairs.containsKey(110)) {
            lf dict110 = new lf();
            kerningPairs.addItem(110, dict110);
        }

        lf<Integer, Integer> dict110 = kerningPairs.get_Item(110);
        // kerning for right chas 117 "u"(0)
        dict110.addItem(117, 0);

        // kerning for right chas 121 "y"(0)
        dict110.addItem(121, 0);

        // kerning for right chas 118 "v"(-40)
        dict110.addItem(118, -40);

        // This is assigned last in the static initializer. getFamilyNames returns this same list,
        // so additions made through it reach every instance.
        familyNames = new l0t<>();
        familyNames.addItem("Times");
    }

    /**
     * The font defaults to non-symbolic.
     */
    public TimesBoldMetrics() {
        this(false);

    }

    public TimesBoldMetrics(boolean isSymbolic) {
        symbolic = isSymbolic;
    }

    @Override
    public String getEncodingName() {
        return encodingName;
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public String getBaseFontName() {
        // This delegates instead of returning fontName directly, so a subclass that overrides
        // getFontName changes both names.
        return getFontName();

    }

    @Override
    public String getFullName() {
        return fullName;

    }

    @Override
    public l0t<String> getFamilyNames() {
        return familyNames;
    }

    @Override
    public FontFlags getFontType() {
        // The result is TYPE1 whatever the symbolic flag holds.
        return FontFlags.TYPE1;


    }

    /**
     * The scale methods multiply by the raw metric without dividing by 1000: scaleCapHeight(12) is
     * 8112 and scaleDescender(12) is -2460. int overflow starts once value passes about 3,176,000
     * here, and about 2,314,000 for scaleMaxHeight with 928.
     */
    @Override
    public int scaleCapHeight(int value) {
        return value * capHeight;
    }

    @Override
    public int scaleAscender(int value) {
        return value * ascender;
    }

    @Override
    public int scaleDescender(int value) {
        // The result is negative for positive input because descender is -205.
        return value * descender;
    }

    @Override
    public int scaleXHeight(int value) {
        return value * xHeight;
    }

    /**
     * getCharWidths uses this and getLastChar for both its size and its start, so overriding
     * either in a subclass changes the returned range.
     */
    public int getFirstChar() {
        return firstChar;
    }

    public int getLastChar() {
        return lastChar;
    }

    @Override
    public int getCharWidth(int charNo, int fontSize) {
        // Codes outside 0 to 255 throw ArrayIndexOutOfBoundsException, and codes with no table
        // entry return 0 instead of failing. The result stays in thousandths: size 12 for "A"
        // (722) gives 8664, which is 8.664 at 1000 units per em. int overflow starts once fontSize
        // passes about 2,147,483 for a 1000-unit glyph.
        return fontSize * charWidths[charNo];

    }


    @Override
    public int scaleStemWidth(int value) {
        return value * stemWidth;

    }

    @Override
    public int scaleMaxHeight(int value) {
        return value * maxHeight;

    }

    @Override
    public int[] getCharWidths() {
        // The array is sized for codes firstChar through lastChar inclusive: 255 - 32 + 1 = 224
        // slots. A new array is built on every call, so changing it leaves charWidths untouched.
        int[] rta = new int[getLastChar() - getFirstChar() + 1];
        ly.lf(ly.lI(charWidths), getFirstChar(), ly.lI(rta), 0, getLastChar() - getFirstChar() + 1);
        return rta;
    }

    @Override
    public boolean isSymbolic() {
        return symbolic;
    }

    @Override
    public lf<Integer, lf<Integer, Integer>> getKerningPairs() {
        // This returns the shared static table itself, not a copy.
        return kerningPairs;
    }


    @Override
    public char mapChar(char c) {
        // This runs before the lookup, so it happens on every call, including calls that end in
        // NOT_FOUND.
        notifyMapOperation();
        char rta = encoding.mapChar(c);
        // A result of 0 is taken as not mapped, so a character whose mapping really is code 0 is
        // also reported as missing.
        if (rta != 0) {
            return rta;
        }

        // characters outside the encoding fall back to the not-found placeholder
        warnMissingGlyph(c);
        return CharConstants.NOT_FOUND;
    }


    @Override
    public boolean isDefinedChar(char c) {
        // char is unsigned, so > 0 is the same test as the != 0 in mapChar, and the two methods
        // agree on which characters are defined. Unlike mapChar, this adds no notify or warning
        // call of its own.
        return encoding.mapChar(c) > 0;
    }


}
