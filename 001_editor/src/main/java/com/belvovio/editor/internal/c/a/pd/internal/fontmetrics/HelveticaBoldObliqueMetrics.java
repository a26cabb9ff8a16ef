/*
 * Supplies fixed metrics for the Helvetica Bold Oblique face under WinAnsiEncoding: glyph widths
 * per single-byte code, kerning adjustments between pairs of codes, and vertical measures such as
 * ascent and descent. A static initializer fills the shared width table and the two-level kerning
 * map once, and every instance reads them. The scale methods and getScaledCharWidth multiply a
 * stored value by the caller's size, and getWidths copies the contiguous range of codes 32 to 255
 * into a new array. Each instance also holds its own encoding object, which encodeChar and
 * isEncodable use to map characters to single-byte codes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.editor.internal.c.a.pd.internal.fonts2.CharConstants;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.Encoding2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontFlags;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 Canonical Helvetica Bold Oblique font metrics
 */
public class HelveticaBoldObliqueMetrics extends FontMetrics2 {
    /**
     * Returned by both getFontName and getBaseFontName, since getBaseFontName delegates to
     * getFontName.
     */
    private static String fontName = "Helvetica-BoldOblique";
    private static String fullName = "Helvetica Bold Oblique";
    /**
     * Assigned at the very end of the static initializer, holding one entry; getAliases hands out
     * this same list object.
     */
    private static GenericList<String> aliases;
    /**
     * Only reported by getEncodingName; the encoding used for actual mapping is looked up
     * separately from the same literal, so the two must be changed together.
     */
    private static String encodingName = "WinAnsiEncoding";
    /**
     * Ascent, x-height, cap height and descent are stored as raw values and only ever multiplied
     * by a size in the scale methods, never divided.
     */
    private static int ascent = 718;
    private static int xHeight = 532;
    private static int capHeight = 718;
    /**
     * Negative, so scaleDescent returns a negative result for any positive size, for example size
     * 10 gives -2070.
     */
    private static int descent = -207;
    /**
     * Together with lastCode this bounds the range getWidths copies: 255 - 32 + 1 = 224 entries.
     */
    private static int firstCode = 32;
    private static int lastCode = 255;
    private static int stemWidth = 500;
    /**
     * Used by scaleSpace; it differs from the 278 stored for code 32 in charWidths, so scaleSpace
     * and getScaledCharWidth(32, size) give different results.
     */
    private static int spaceScale = 250;
    /**
     * Indexed directly by single-byte code; entries the static initializer never sets, such as
     * 127, stay 0. This declaration precedes the static block, and static initializers run in
     * textual order, so the array exists before the block writes into it.
     */
    private static int[] charWidths = new int[256];
    /**
     * Per instance rather than static, so each metrics object does its own encoding lookup;
     * encodeChar and isEncodable both depend on it.
     */
    private Encoding2 encoding = Encoding2.forName("WinAnsiEncoding");
    /**
     * Two-level map: outer key is the first code of a pair, inner key the following code, value
     * the adjustment. Looking up a pair is kerningPairs.get_Item(first) then get_Item(second).
     */
    private static Dictionary2<Integer, Dictionary2<Integer, Integer>> kerningPairs;
    /**
     * Set only by the constructor and only reported by isFixedPitch; no width or scale method
     * reads it.
     */
    private boolean fixedPitch = false;

    static {
        // Width table by code, in the same units as the vertical metrics; for example code 65 (A,
        // as the kerning comments below label it) gets 722, so getScaledCharWidth(65, 12) returns
        // 8664.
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
        charWidths[48] = 556;


        // Must be created before any pair is added below, because every block that follows calls
        // containsKey on it.
        kerningPairs = new Dictionary2<Integer, Dictionary2<Integer, Integer>>();


        // Each block uses the same pattern: create and register an inner map for the first code
        // only if none exists yet, then fetch it with get_Item, so a later block reusing a first
        // code would append to the existing inner map rather than replace it.
        int first = 107; // k
        Dictionary2<Integer, Integer> pairs ;

        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        // Adjustments are added to spacing between the pair; negative values such as -15 here pull
        // the second glyph closer, positive ones push it away.
        pairs.addItem(111,-15); // o


        first = 79; // O
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(65,-50); // A
        pairs.addItem(87,-50); // W
        pairs.addItem(89,-70); // Y
        pairs.addItem(84,-40); // T
        pairs.addItem(46,-40); // .
        pairs.addItem(86,-50); // V
        pairs.addItem(88,-50); // X
        pairs.addItem(44,-40); // ,


        first = 104; // h
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(121,-20); // y


        first = 99; // c
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(107,-20); // k
        pairs.addItem(104,-10); // h
        pairs.addItem(121,-10); // y
        pairs.addItem(108,-20); // l


        first = 87; // W
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(111,-60); // o
        pairs.addItem(45,-40); // -
        pairs.addItem(79,-20); // O
        pairs.addItem(58,-10); // :
        pairs.addItem(97,-40); // a
        pairs.addItem(65,-60); // A
        pairs.addItem(117,-45); // u
        pairs.addItem(121,-20); // y
        pairs.addItem(46,-80); // .
        pairs.addItem(101,-35); // e
        pairs.addItem(59,-10); // ;
        pairs.addItem(44,-80); // ,


        first = 112; // p
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(121,-15); // y


        first = 80; // P
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(111,-40); // o
        pairs.addItem(97,-30); // a
        // P followed by A gets -100, so with size 12 a caller applying it would reduce the gap by
        // 1200 in the same unscaled units the width methods return.
        pairs.addItem(65,-100); // A
        pairs.addItem(46,-120); // .
        pairs.addItem(101,-30); // e
        pairs.addItem(44,-120); // ,


        first = 86; // V
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(111,-90); // o
        pairs.addItem(45,-80); // -
        pairs.addItem(79,-50); // O
        pairs.addItem(58,-40); // :
        pairs.addItem(97,-60); // a
        pairs.addItem(65,-80); // A
        pairs.addItem(117,-60); // u
        pairs.addItem(46,-120); // .
        pairs.addItem(71,-50); // G
        pairs.addItem(101,-50); // e
        pairs.addItem(59,-40); // ;
        pairs.addItem(44,-120); // ,


        first = 59; // ;
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(32,-40); // blank


        first = 118; // v
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(111,-30); // o
        pairs.addItem(97,-20); // a
        pairs.addItem(46,-80); // .
        pairs.addItem(44,-80); // ,


        first = 32; // blank
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(87,-80); // W
        pairs.addItem(147,-80); // “
        pairs.addItem(89,-120); // Y
        pairs.addItem(84,-100); // T
        pairs.addItem(145,-60); // ‘
        pairs.addItem(86,-80); // V


        first = 97; // a
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(119,-15); // w
        pairs.addItem(121,-20); // y
        pairs.addItem(103,-10); // g
        pairs.addItem(118,-15); // v


        first = 65; // A
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(79,-40); // O
        pairs.addItem(119,-30); // w
        pairs.addItem(87,-60); // W
        pairs.addItem(67,-40); // C
        pairs.addItem(81,-40); // Q
        pairs.addItem(71,-50); // G
        pairs.addItem(86,-80); // V
        pairs.addItem(118,-40); // v
        pairs.addItem(85,-50); // U
        pairs.addItem(117,-30); // u
        pairs.addItem(89,-110); // Y
        pairs.addItem(84,-90); // T
        pairs.addItem(121,-30); // y


        first = 70; // F
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(97,-20); // a
        pairs.addItem(65,-80); // A
        pairs.addItem(46,-100); // .
        pairs.addItem(44,-100); // ,


        first = 85; // U
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(65,-50); // A
        pairs.addItem(46,-30); // .
        pairs.addItem(44,-30); // ,


        first = 115; // s
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(119,-15); // w


        first = 111; // o
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(119,-15); // w
        pairs.addItem(121,-20); // y
        pairs.addItem(120,-30); // x
        pairs.addItem(118,-20); // v


        first = 122; // z
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        // One of the few positive entries: z followed by e widens the gap by 10 instead of
        // tightening it.
        pairs.addItem(101,10); // e


        first = 100; // d
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(100,-10); // d
        pairs.addItem(119,-15); // w
        pairs.addItem(121,-15); // y
        pairs.addItem(118,-15); // v


        first = 68; // D
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(65,-40); // A
        pairs.addItem(87,-40); // W
        pairs.addItem(89,-70); // Y
        pairs.addItem(46,-30); // .
        pairs.addItem(86,-40); // V
        pairs.addItem(44,-30); // ,


        first = 146; // ’
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(100,-80); // d
        pairs.addItem(32,-80); // blank
        // Both codes of this pair are the same glyph, code 146, so repeated closing quotes are
        // tightened by 46.
        pairs.addItem(146,-46); // ’
        pairs.addItem(114,-40); // r
        pairs.addItem(108,-20); // l
        pairs.addItem(115,-60); // s
        pairs.addItem(118,-20); // v


        first = 82; // R
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(79,-20); // O
        pairs.addItem(87,-40); // W
        pairs.addItem(85,-20); // U
        pairs.addItem(89,-50); // Y
        pairs.addItem(84,-20); // T
        pairs.addItem(86,-50); // V


        first = 75; // K
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(111,-35); // o
        pairs.addItem(79,-30); // O
        pairs.addItem(117,-30); // u
        pairs.addItem(121,-40); // y
        pairs.addItem(101,-15); // e


        first = 58; // :
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(32,-40); // blank


        first = 119; // w
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(111,-20); // o
        pairs.addItem(46,-40); // .
        pairs.addItem(44,-40); // ,


        first = 114; // r
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(111,-20); // o
        pairs.addItem(100,-20); // d
        pairs.addItem(45,-20); // -
        pairs.addItem(99,-20); // c
        // Positive adjustments on t, y and v after r widen those gaps, while the other entries for
        // r tighten.
        pairs.addItem(116,20); // t
        pairs.addItem(121,10); // y
        pairs.addItem(46,-60); // .
        pairs.addItem(103,-15); // g
        pairs.addItem(113,-20); // q
        pairs.addItem(115,-15); // s
        pairs.addItem(118,10); // v
        pairs.addItem(44,-60); // ,


        first = 145; // ‘
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(145,-46); // ‘


        first = 108; // l
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(119,-15); // w
        pairs.addItem(121,-15); // y


        first = 103; // g
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(103,-10); // g
        pairs.addItem(101,10); // e


        first = 66; // B
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(65,-30); // A
        pairs.addItem(85,-10); // U


        first = 98; // b
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(117,-20); // u
        pairs.addItem(121,-20); // y
        pairs.addItem(108,-10); // l
        pairs.addItem(118,-20); // v


        first = 76; // L
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        // The largest reductions in the table, -140, apply to L followed by a closing quote code
        // 148 or 146.
        pairs.addItem(148,-140); // ”
        pairs.addItem(146,-140); // ’
        pairs.addItem(87,-80); // W
        pairs.addItem(89,-120); // Y
        pairs.addItem(121,-30); // y
        pairs.addItem(84,-90); // T
        pairs.addItem(86,-110); // V


        first = 81; // Q
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(85,-10); // U
        pairs.addItem(46,20); // .
        pairs.addItem(44,20); // ,


        first = 44; // ,
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(148,-120); // ”
        pairs.addItem(32,-40); // blank
        pairs.addItem(146,-120); // ’


        first = 148; // ”
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(32,-80); // blank


        first = 109; // m
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(117,-20); // u
        pairs.addItem(121,-30); // y


        first = 102; // f
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        // After f, the closing quotes 148 and 146 get +30, moving them away, while the other f
        // entries tighten.
        pairs.addItem(148,30); // ”
        pairs.addItem(111,-20); // o
        pairs.addItem(146,30); // ’
        pairs.addItem(46,-10); // .
        pairs.addItem(101,-10); // e
        pairs.addItem(44,-10); // ,


        first = 74; // J
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(65,-20); // A
        pairs.addItem(117,-20); // u
        pairs.addItem(46,-20); // .
        pairs.addItem(44,-20); // ,


        first = 89; // Y
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(111,-100); // o
        pairs.addItem(79,-70); // O
        pairs.addItem(58,-50); // :
        pairs.addItem(97,-90); // a
        pairs.addItem(65,-110); // A
        pairs.addItem(117,-100); // u
        pairs.addItem(46,-100); // .
        pairs.addItem(101,-80); // e
        pairs.addItem(59,-50); // ;
        pairs.addItem(44,-100); // ,


        first = 84; // T
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(111,-80); // o
        pairs.addItem(79,-40); // O
        pairs.addItem(58,-40); // :
        pairs.addItem(119,-60); // w
        pairs.addItem(114,-80); // r
        pairs.addItem(44,-80); // ,
        pairs.addItem(59,-40); // ;
        pairs.addItem(45,-120); // -
        pairs.addItem(65,-90); // A
        pairs.addItem(97,-80); // a
        pairs.addItem(117,-90); // u
        pairs.addItem(121,-60); // y
        pairs.addItem(46,-80); // .
        pairs.addItem(101,-60); // e


        first = 121; // y
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(111,-25); // o
        pairs.addItem(97,-30); // a
        pairs.addItem(46,-80); // .
        pairs.addItem(101,-10); // e
        pairs.addItem(44,-80); // ,


        first = 46; // .
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(148,-120); // ”
        pairs.addItem(32,-40); // blank
        pairs.addItem(146,-120); // ’


        first = 110; // n
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(117,-10); // u
        pairs.addItem(121,-20); // y
        pairs.addItem(118,-40); // v


        first = 120; // x
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(101,-10); // e


        first = 101; // e
        if (!(kerningPairs.containsKey(first))) {
            pairs = new Dictionary2<Integer, Integer>();
            kerningPairs.addItem(first, pairs);
        }
        pairs = kerningPairs.get_Item(first);
        pairs.addItem(119,-15); // w
        pairs.addItem(121,-15); // y
        pairs.addItem(46,20); // .
        pairs.addItem(120,-15); // x
        pairs.addItem(118,-15); // v
        pairs.addItem(44,10); // ,


        // Assigned last in the initializer; getAliases returns this list itself, so a caller
        // adding to it changes it for every instance.
        aliases = new GenericList<String>();
        aliases.addItem("Helvetica");
    }

    /**
     * Defaults to a proportional face by passing false to the other constructor.
     */
    public HelveticaBoldObliqueMetrics() {
        this(false);
    }

    /**
     * The flag is the only per-instance setting besides the encoding; widths and kerning are
     * shared regardless of its value.
     */
    public HelveticaBoldObliqueMetrics(boolean fixedPitch) {
        this.fixedPitch = fixedPitch;
    }

    @Override
    public String getEncodingName() {
        // Returns the static name, not anything read from the encoding field.
        return encodingName;
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    @Override
    public String getBaseFontName() {
        // Delegates rather than reading fontName, so a subclass overriding getFontName changes
        // this result too.
        return getFontName();
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public GenericList<String> getAliases() {
        // The shared static list is returned as is, with no copy.
        return aliases;
    }

    @Override
    public FontFlags getFontType() {
        // Constant for every instance, whatever was passed to the constructor.
        return FontFlags.BOLD_ITALIC;
    }

    @Override
    public int scaleCapHeight(int size)
    {
        // Multiplies without dividing, so size 12 gives 12 * 718 = 8616; sizes above
        // Integer.MAX_VALUE / 718 overflow the int.
        return size * capHeight;
    }
    @Override
    public int scaleAscent(int size)
    {
        // Same value as scaleCapHeight for any size because ascent and capHeight are both 718.
        return size * ascent;
    }
    @Override
    public int scaleDescent(int size)
    {
        // Result has the sign of size times -207; size 12 gives -2484.
        return size * descent;
    }
    @Override
    public int scaleXHeight(int size)
    {
        // Size 12 gives 12 * 532 = 6384.
        return size * xHeight;
    }
    @Override
    public int scaleSpace(int size)
    {
        // Size 12 gives 3000, from spaceScale rather than the width stored for the space code.
        return size * spaceScale;
    }
    @Override
    public int scaleStemWidth(int size)
    {
        // Size 12 gives 6000.
        return size * stemWidth;
    }

    /**
     * Lower bound used by getWidths for where its copy starts in charWidths.
     */
    public int getFirstCode() {
        return firstCode;
    }
    /**
     * Upper bound, inclusive, used by getWidths for the copy length.
     */
    public int getLastCode() {
        return lastCode;
    }

    @Override
    public  int getScaledCharWidth(int code, int size)
    {

        // Reads the table directly with no range check: a code below 0 or above 255 throws
        // ArrayIndexOutOfBoundsException, and a code the initializer never set returns 0 for any
        // size. The fixedPitch flag is not consulted, so every code keeps its own width.
        return size * charWidths[code ];
    }

    @Override
    public int[] getWidths() {
        // widths of the codes from the first to the last one
        int[] arr = new int[getLastCode() - getFirstCode() + 1];
        // Copies codes 32 through 255 so that arr[i] holds the width of code 32 + i; arr[0] is 278
        // for the space and arr[33] is 722 for code 65.
        Array2.copyElements(Array2.wrap(charWidths), getFirstCode(), Array2.wrap(arr), 0, getLastCode() - getFirstCode() + 1);
        // A new array is built on every call, so changes to it do not reach charWidths.
        return arr;
    }

    @Override
    public boolean isFixedPitch() {
        // Only reports the constructor argument; no width in this class changes with it.
        return fixedPitch;
    }

    @Override
    public Dictionary2<Integer, Dictionary2<Integer, Integer>> getKerningPairs() {
        // The shared static map itself is returned, so edits by a caller affect every instance and
        // every later lookup.
        return kerningPairs;
    }



    @Override
    public char encodeChar(char c) {
        // Called before the encoding field is used here; isEncodable reads the same field without
        // this call.
        checkEncoding();
        char c1 = encoding.encode(c);
        // A result of '\0' is treated as meaning the character has no code in this encoding.
        if (c1 != '\0')
            return c1;

        // Unmappable characters are reported and then replaced by the missing-character constant
        // rather than causing an error.
        reportMissingChar(c);
        return CharConstants.MISSING_CHAR;
    }

    @Override
    public boolean isEncodable(char c) {
        // Because char is unsigned, testing for greater than '\0' is the same as testing for not
        // equal, matching the check encodeChar uses.
        return encoding.encode(c) > '\0';
    }


}
