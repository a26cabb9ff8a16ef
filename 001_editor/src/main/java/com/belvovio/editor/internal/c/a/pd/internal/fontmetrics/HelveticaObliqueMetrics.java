/*
 * Supplies fixed font metrics for one oblique sans-serif face: names, an encoding name, vertical
 * measures, a 256-entry advance-width table and a nested kerning table, all through overrides of
 * FontMetrics2. Every table is static and filled once by the static initializer when the class is
 * first initialized, so every instance shares the same widths, kerning pairs and family list.
 * Instances hold only their own encoding object and a kerning switch. Each scale method multiplies
 * a caller's value by one stored metric in plain int arithmetic. mapCharacter turns a char into an
 * encoding code and falls back to a replacement character, recording the miss, when the encoding
 * has no code for it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.editor.internal.c.a.pd.internal.fonts2.CharConstants;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.Encoding2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontFlags;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class HelveticaObliqueMetrics extends FontMetrics2 {
    /**
     * Returned by getFontName and, through it, by getBaseFontName, so both report this same string
     * unless a subclass overrides getFontName.
     */
    private static String fontName = "Helvetica-Oblique";
    private static String fullName = "Helvetica Oblique";

    /**
     * Stays null until the static initializer's last step builds a one-element list, so
     * getFamilyNames returns null only if read during class initialization itself.
     */
    private static GenericList<String> familyNames;

    /**
     * Only reported by getEncodingName; the encoding object used for mapping is looked up
     * separately from its own literal in the instance field below.
     */
    private static String encodingName = "WinAnsiEncoding";

    /**
     * The vertical metrics are whole numbers that the scale methods multiply by a caller's value;
     * ascent and capHeight both hold 718, so either gives the same product.
     */
    private static int ascent = 718;
    private static int xHeight = 523;
    private static int capHeight = 718;
    /**
     * Negative because it measures below the baseline; scaleDescent(12) returns 12 * -207 = -2484.
     */
    private static int descent = -207;
    /**
     * firstChar and lastChar bound the slice getWidths copies out of charWidths: codes 32 through
     * 255, 224 entries in all.
     */
    private static int firstChar = 32;
    private static int lastChar = 255;
    /**
     * Only scaleDefaultWidth reads this; scaleCharWidth never falls back to it, so a code with no
     * table entry still yields 0 there.
     */
    private static int defaultWidth = 500;
    /**
     * Used only by scaleSpaceWidth, which gives value * 250; the table entry at code 32 is a
     * separate figure of 278, so the two methods differ for the same scale.
     */
    private static int spaceWidth = 250;

    // Glyph widths indexed by character code
    private static int[] charWidths = new int[256];

    /**
     * Instance field, looked up once per object when it is constructed; mapCharacter and
     * isMappable both ask it for codes.
     */
    private Encoding2 encoding = Encoding2.getEncoding("WinAnsiEncoding");

    // First character code -> (second character code -> kerning adjustment)
    private static Dictionary2<Integer, Dictionary2<Integer, Integer>> kerningPairs;

    /**
     * Defaults to off; neither constructor touches the static kerning table, and this flag only
     * changes what isKerningEnabled reports.
     */
    private boolean kerningEnabled = false;

    /**
     * Delegates to the one-argument constructor, so a plain instance has kerning turned off.
     */
    public HelveticaObliqueMetrics() {
        this(false);
    }

    /**
     * The flag is fixed for the object's life since no setter changes it afterwards.
     */
    public HelveticaObliqueMetrics(boolean kerningEnabled) {
        this.kerningEnabled = kerningEnabled;
    }

    @Override
    public String getEncodingName() {
        return encodingName;
    }

    @Override
    public String getFontName() {
        return fontName;
    }

    /**
     * Delegates rather than returning the field, so an override of getFontName also changes the
     * base name.
     */
    @Override
    public String getBaseFontName() {
        return getFontName();
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public GenericList<String> getFamilyNames() {
        return familyNames;
    }

    /**
     * Always reports the italic flag, matching the slanted face these widths describe.
     */
    @Override
    public FontFlags getFontType() {
        return FontFlags.ITALIC;
    }

    /**
     * Returns value times capHeight; with both vertical fields at 718, scaleAscent(10) is 7180.
     * Large values overflow silently since the product is a plain int.
     */
    @Override
    public int scaleAscent(int value) {
        return value * capHeight;
    }

    /**
     * Returns value times ascent, which currently equals capHeight, so this and scaleAscent give
     * the same result for the same input.
     */
    @Override
    public int scaleCapHeight(int value) {
        return value * ascent;
    }

    /**
     * The product keeps the stored sign, so a positive value gives a negative result; callers
     * wanting a distance must negate it.
     */
    @Override
    public int scaleDescent(int value) {
        return value * descent;
    }

    /**
     * scaleXHeight(10) gives 5230; as with the other scale methods, no range check is made on
     * value.
     */
    @Override
    public int scaleXHeight(int value) {
        return value * xHeight;
    }

    @Override
    public int scaleSpaceWidth(int value) {
        return value * spaceWidth;
    }

    /**
     * Exposes the 500 default for callers needing a fallback; nothing in this class substitutes it
     * for an unset table entry.
     */
    @Override
    public int scaleDefaultWidth(int value) {
        return value * defaultWidth;
    }

    /**
     * Not marked as an override; getWidths reads firstChar through this method, so a subclass
     * overriding it changes the copied range.
     */
    public int getFirstChar() {
        return firstChar;
    }

    public int getLastChar() {
        return lastChar;
    }

    /**
     * Looks the code up directly, so codes outside 0 to 255 throw ArrayIndexOutOfBoundsException
     * and unset codes give 0. Code 65 at scale 12 gives 12 * 667 = 8004.
     */
    @Override
    public int scaleCharWidth(int code, int scale) {
        return scale * charWidths[code];
    }

    /**
     * Builds a fresh array of lastChar - firstChar + 1 = 224 entries. Read as source, source
     * start, target, target start and count, the copy moves charWidths[32..255] into
     * widths[0..223], so widths[0] is the code-32 width 278 and widths[33] the code-65 width 667.
     */
    @Override
    public int[] getWidths() {
        int[] widths = new int[getLastChar() - getFirstChar() + 1];
        Array2.copyElements(Array2.wrap(charWidths), getFirstChar(), Array2.wrap(widths), 0, getLastChar() - getFirstChar() + 1);
        return widths;
    }

    /**
     * Callers decide from this whether to consult getKerningPairs, which returns the table
     * whatever the flag says.
     */
    @Override
    public boolean isKerningEnabled() {
        return kerningEnabled;
    }

    /**
     * Returns the shared static dictionary itself, not a copy, so any change a caller makes to it
     * is seen by every instance of this class.
     */
    @Override
    public Dictionary2<Integer, Dictionary2<Integer, Integer>> getKerningPairs() {
        return kerningPairs;
    }

    /**
     * checkEncoding runs first, before the encoding field is asked for a code. A result of '\0'
     * means no code: the char is passed to registerMissingChar and REPLACEMENT_CHAR is returned;
     * any other code is returned unchanged.
     */
    @Override
    public char mapCharacter(char c) {
        // Kept ahead of getCode so whatever checkEncoding requires holds before the lookup; moving
        // it after would let the lookup run first.
        checkEncoding();
        char mapped = encoding.getCode(c);
        if (mapped != '\0')
            return mapped;
        registerMissingChar(c);
        return CharConstants.REPLACEMENT_CHAR;
    }

    /**
     * Compares the code against '\0' as unsigned char values, so any nonzero code counts as
     * mappable and '\0' does not. It calls getCode directly without checkEncoding and does not
     * record misses, unlike mapCharacter.
     */
    @Override
    public boolean isMappable(char c) {
        return encoding.getCode(c) > '\0';
    }

    static {
        // The static initializer runs once at class initialization, before any constructor or
        // static read, and sets charWidths entry by entry. Codes never assigned, including 0 to
        // 31, keep Java's default 0. Entries appear grouped by glyph rather than by numeric order,
        // so a search for a code must cover the whole block.
        charWidths[65] = 667;
        charWidths[198] = 1000;
        charWidths[193] = 667;
        charWidths[194] = 667;
        charWidths[196] = 667;
        charWidths[192] = 667;
        charWidths[197] = 667;
        charWidths[195] = 667;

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
        // Codes in the 128 to 159 range get widths too, so getWidths returns nonzero values there
        // as well as in the printable ranges.
        charWidths[128] = 556;

        charWidths[70] = 611;
        charWidths[71] = 778;
        charWidths[72] = 722;
        charWidths[73] = 278;
        charWidths[205] = 278;
        charWidths[206] = 278;
        charWidths[207] = 278;
        charWidths[204] = 278;
        charWidths[74] = 500;
        charWidths[75] = 667;
        charWidths[76] = 556;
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
        charWidths[38] = 667;
        charWidths[229] = 556;
        charWidths[94] = 469;
        charWidths[126] = 584;
        charWidths[42] = 389;
        // At 1015 this is the widest entry and the only one above 1000; scaled by 12 it becomes
        // 12180.
        charWidths[64] = 1015;
        charWidths[227] = 556;

        charWidths[98] = 556;
        charWidths[92] = 278;
        // Entries need not be multiples of any step: 260, 334 and 191 appear alongside the common
        // 278, 556 and 667.
        charWidths[124] = 260;
        charWidths[123] = 334;
        charWidths[125] = 334;
        charWidths[91] = 278;
        charWidths[93] = 278;
        charWidths[166] = 260;
        charWidths[149] = 350;

        charWidths[99] = 500;
        charWidths[231] = 500;
        charWidths[184] = 333;
        charWidths[162] = 556;
        charWidths[136] = 333;
        charWidths[58] = 278;
        charWidths[44] = 278;
        charWidths[169] = 737;
        charWidths[164] = 556;

        charWidths[100] = 556;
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
        charWidths[240] = 556;
        charWidths[33] = 278;
        charWidths[161] = 333;

        charWidths[102] = 278;
        charWidths[53] = 556;
        charWidths[131] = 556;
        charWidths[52] = 556;
        charWidths[103] = 556;
        charWidths[223] = 611;
        charWidths[96] = 333;
        charWidths[62] = 584;
        charWidths[171] = 556;
        charWidths[187] = 556;
        charWidths[139] = 333;
        charWidths[155] = 333;

        charWidths[104] = 556;
        charWidths[45] = 333;
        charWidths[105] = 222;
        charWidths[237] = 278;
        charWidths[238] = 278;
        charWidths[239] = 278;
        charWidths[236] = 278;

        charWidths[106] = 222;
        charWidths[107] = 500;
        charWidths[108] = 222;
        charWidths[60] = 584;
        charWidths[172] = 584;

        charWidths[109] = 833;
        charWidths[175] = 333;
        charWidths[181] = 556;
        charWidths[215] = 584;

        charWidths[110] = 556;
        charWidths[57] = 556;
        charWidths[241] = 556;

        charWidths[35] = 556;
        charWidths[111] = 556;
        charWidths[243] = 556;
        charWidths[244] = 556;
        charWidths[246] = 556;
        charWidths[156] = 944;
        charWidths[242] = 556;
        charWidths[49] = 556;
        charWidths[189] = 834;
        charWidths[188] = 834;
        charWidths[185] = 333;
        charWidths[170] = 370;
        charWidths[186] = 365;
        charWidths[248] = 611;
        charWidths[245] = 556;

        charWidths[112] = 556;
        charWidths[182] = 537;
        charWidths[40] = 333;
        charWidths[41] = 333;
        charWidths[37] = 889;
        charWidths[46] = 278;
        charWidths[183] = 278;
        charWidths[137] = 1000;
        charWidths[43] = 584;
        charWidths[177] = 584;

        charWidths[113] = 556;
        charWidths[63] = 556;
        charWidths[191] = 611;
        charWidths[34] = 355;
        charWidths[132] = 333;
        charWidths[147] = 333;
        charWidths[148] = 333;
        charWidths[145] = 222;
        charWidths[146] = 222;
        charWidths[130] = 222;
        charWidths[39] = 191;

        charWidths[114] = 333;
        charWidths[174] = 737;
        charWidths[115] = 500;
        charWidths[154] = 500;
        charWidths[167] = 556;
        charWidths[59] = 278;
        charWidths[55] = 556;
        charWidths[54] = 556;
        charWidths[47] = 278;
        // Code 32 is also firstChar, so this 278 becomes element 0 of the array getWidths returns.
        charWidths[32] = 278;
        charWidths[163] = 556;
        charWidths[116] = 278;
        charWidths[254] = 556;
        charWidths[51] = 556;
        charWidths[190] = 834;
        charWidths[179] = 333;
        charWidths[152] = 333;
        charWidths[153] = 1000;
        charWidths[50] = 556;
        charWidths[178] = 333;

        charWidths[117] = 556;
        charWidths[250] = 556;
        charWidths[251] = 556;
        charWidths[252] = 556;
        charWidths[249] = 556;
        charWidths[95] = 556;

        charWidths[118] = 500;
        charWidths[119] = 722;
        charWidths[120] = 500;
        charWidths[121] = 500;
        charWidths[253] = 500;
        // Code 255 is lastChar, so this 500 is the final element, index 223, of the getWidths
        // array.
        charWidths[255] = 500;
        charWidths[165] = 556;
        charWidths[122] = 500;
        charWidths[158] = 500;
        charWidths[48] = 556;
        // Created only after every width is set; it maps a first code to an inner dictionary of
        // second code to adjustment, so a pair's value is read as get_Item(first) then
        // get_Item(second).
        kerningPairs = new Dictionary2<Integer, Dictionary2<Integer, Integer>>();
        // Reused as a cursor: each block points it at the inner dictionary of the current first
        // code before adding that row's pairs.
        Dictionary2<Integer, Integer> kerningPairsEntry;
        // Holds the first code of the row being built; it is assigned before each containsKey
        // check so the guard and the get_Item after it test the same key.
        int keyFirst;

        // Each block follows the same three steps: create an inner dictionary only if this first
        // code has none, fetch it, then add pairs. The guard lets the same first code appear again
        // later and extend its existing row instead of replacing it.
        keyFirst = 107;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        // Each addItem fills one second code; a second code added twice to the same row would go
        // through addItem again, so a row should list each second code once.
        kerningPairsEntry.addItem(111, -20);
        kerningPairsEntry.addItem(101, -20);
        keyFirst = 79;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(65, -20);
        kerningPairsEntry.addItem(87, -30);
        kerningPairsEntry.addItem(89, -70);
        kerningPairsEntry.addItem(84, -40);
        kerningPairsEntry.addItem(46, -40);
        kerningPairsEntry.addItem(86, -50);
        kerningPairsEntry.addItem(88, -60);
        kerningPairsEntry.addItem(44, -40);
        keyFirst = 104;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(121, -30);
        keyFirst = 87;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(111, -30);
        kerningPairsEntry.addItem(45, -40);
        kerningPairsEntry.addItem(79, -20);
        kerningPairsEntry.addItem(97, -40);
        kerningPairsEntry.addItem(65, -50);
        kerningPairsEntry.addItem(117, -30);
        kerningPairsEntry.addItem(121, -20);
        kerningPairsEntry.addItem(46, -80);
        kerningPairsEntry.addItem(101, -30);
        kerningPairsEntry.addItem(44, -80);
        keyFirst = 99;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(107, -20);
        kerningPairsEntry.addItem(44, -15);
        keyFirst = 112;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(121, -30);
        kerningPairsEntry.addItem(46, -35);
        kerningPairsEntry.addItem(44, -35);
        keyFirst = 80;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(111, -50);
        kerningPairsEntry.addItem(97, -40);
        // One of the largest adjustments: looking up first code 80 then second code 46 gives -180.
        kerningPairsEntry.addItem(65, -120);
        kerningPairsEntry.addItem(46, -180);
        kerningPairsEntry.addItem(101, -50);
        kerningPairsEntry.addItem(44, -180);
        keyFirst = 86;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(111, -80);
        kerningPairsEntry.addItem(45, -80);
        kerningPairsEntry.addItem(79, -40);
        kerningPairsEntry.addItem(58, -40);
        kerningPairsEntry.addItem(97, -70);
        // Worked lookup: get_Item(86) then get_Item(65) returns -80, while the pair read the other
        // way, 65 then 86, is set further down to -70, so the table is not symmetric.
        kerningPairsEntry.addItem(65, -80);
        kerningPairsEntry.addItem(117, -70);
        kerningPairsEntry.addItem(46, -125);
        kerningPairsEntry.addItem(71, -40);
        kerningPairsEntry.addItem(101, -80);
        kerningPairsEntry.addItem(59, -40);
        kerningPairsEntry.addItem(44, -125);
        keyFirst = 118;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(111, -25);
        kerningPairsEntry.addItem(97, -25);
        kerningPairsEntry.addItem(46, -80);
        kerningPairsEntry.addItem(101, -25);
        kerningPairsEntry.addItem(44, -80);
        keyFirst = 59;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        // Code 32 appears as a second code as well as a first code further down, so kerning may
        // apply around the space as well as between other glyphs.
        kerningPairsEntry.addItem(32, -50);
        keyFirst = 32;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(87, -40);
        // Second codes include values from the 128 to 159 range, which only match if text has been
        // mapped to those codes first.
        kerningPairsEntry.addItem(147, -30);
        kerningPairsEntry.addItem(89, -90);
        kerningPairsEntry.addItem(84, -50);
        kerningPairsEntry.addItem(145, -60);
        kerningPairsEntry.addItem(86, -50);
        keyFirst = 97;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(119, -20);
        kerningPairsEntry.addItem(121, -30);
        kerningPairsEntry.addItem(118, -20);
        keyFirst = 65;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(79, -30);
        kerningPairsEntry.addItem(119, -40);
        kerningPairsEntry.addItem(87, -50);
        kerningPairsEntry.addItem(67, -30);
        kerningPairsEntry.addItem(81, -30);
        kerningPairsEntry.addItem(71, -30);
        kerningPairsEntry.addItem(86, -70);
        kerningPairsEntry.addItem(118, -40);
        kerningPairsEntry.addItem(85, -50);
        kerningPairsEntry.addItem(117, -30);
        kerningPairsEntry.addItem(89, -100);
        kerningPairsEntry.addItem(84, -120);
        kerningPairsEntry.addItem(121, -40);
        keyFirst = 70;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(111, -30);
        kerningPairsEntry.addItem(114, -45);
        kerningPairsEntry.addItem(97, -50);
        kerningPairsEntry.addItem(65, -80);
        kerningPairsEntry.addItem(46, -150);
        kerningPairsEntry.addItem(101, -30);
        kerningPairsEntry.addItem(44, -150);
        keyFirst = 85;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(65, -40);
        kerningPairsEntry.addItem(46, -40);
        kerningPairsEntry.addItem(44, -40);
        keyFirst = 115;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(119, -30);
        kerningPairsEntry.addItem(46, -15);
        kerningPairsEntry.addItem(44, -15);
        keyFirst = 122;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(111, -15);
        kerningPairsEntry.addItem(101, -15);
        keyFirst = 83;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(46, -20);
        kerningPairsEntry.addItem(44, -20);
        keyFirst = 111;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(119, -15);
        kerningPairsEntry.addItem(121, -30);
        kerningPairsEntry.addItem(46, -40);
        kerningPairsEntry.addItem(120, -30);
        kerningPairsEntry.addItem(118, -15);
        kerningPairsEntry.addItem(44, -40);
        keyFirst = 68;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(65, -40);
        kerningPairsEntry.addItem(87, -40);
        kerningPairsEntry.addItem(89, -90);
        kerningPairsEntry.addItem(46, -70);
        kerningPairsEntry.addItem(86, -70);
        kerningPairsEntry.addItem(44, -70);
        keyFirst = 146;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(100, -50);
        kerningPairsEntry.addItem(32, -70);
        // Here the first and second codes are both 146, so a repeated code can be kerned against
        // itself.
        kerningPairsEntry.addItem(146, -57);
        kerningPairsEntry.addItem(114, -50);
        kerningPairsEntry.addItem(115, -50);
        keyFirst = 82;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(79, -20);
        kerningPairsEntry.addItem(87, -30);
        kerningPairsEntry.addItem(85, -40);
        kerningPairsEntry.addItem(89, -50);
        kerningPairsEntry.addItem(84, -30);
        kerningPairsEntry.addItem(86, -50);
        keyFirst = 75;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(111, -40);
        kerningPairsEntry.addItem(79, -50);
        kerningPairsEntry.addItem(117, -30);
        kerningPairsEntry.addItem(121, -50);
        kerningPairsEntry.addItem(101, -40);
        keyFirst = 119;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(111, -10);
        kerningPairsEntry.addItem(97, -15);
        kerningPairsEntry.addItem(46, -60);
        kerningPairsEntry.addItem(101, -10);
        kerningPairsEntry.addItem(44, -60);
        keyFirst = 58;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(32, -50);
        keyFirst = 114;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        // Unlike most rows, this one mixes signs: most entries are positive, such as 40 for second
        // code 116, while 44, 46 and 97 are negative, so callers cannot assume every adjustment is
        // negative.
        kerningPairsEntry.addItem(107, 15);
        kerningPairsEntry.addItem(58, 30);
        kerningPairsEntry.addItem(112, 30);
        kerningPairsEntry.addItem(108, 15);
        kerningPairsEntry.addItem(118, 30);
        kerningPairsEntry.addItem(44, -50);
        kerningPairsEntry.addItem(59, 30);
        kerningPairsEntry.addItem(105, 15);
        kerningPairsEntry.addItem(109, 25);
        kerningPairsEntry.addItem(97, -10);
        kerningPairsEntry.addItem(117, 15);
        kerningPairsEntry.addItem(116, 40);
        kerningPairsEntry.addItem(121, 30);
        kerningPairsEntry.addItem(46, -50);
        kerningPairsEntry.addItem(110, 25);
        keyFirst = 67;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(46, -30);
        kerningPairsEntry.addItem(44, -30);
        keyFirst = 145;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        // A row with a single pair; looking up any other second code under first code 145 finds
        // nothing.
        kerningPairsEntry.addItem(145, -57);
        keyFirst = 103;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(114, -10);
        keyFirst = 66;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(85, -10);
        kerningPairsEntry.addItem(46, -20);
        kerningPairsEntry.addItem(44, -20);
        keyFirst = 81;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(85, -10);
        keyFirst = 76;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(148, -140);
        kerningPairsEntry.addItem(146, -160);
        kerningPairsEntry.addItem(87, -70);
        kerningPairsEntry.addItem(89, -140);
        kerningPairsEntry.addItem(121, -30);
        kerningPairsEntry.addItem(84, -110);
        kerningPairsEntry.addItem(86, -110);
        keyFirst = 98;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(117, -20);
        kerningPairsEntry.addItem(121, -20);
        kerningPairsEntry.addItem(46, -40);
        kerningPairsEntry.addItem(108, -20);
        kerningPairsEntry.addItem(98, -10);
        kerningPairsEntry.addItem(118, -20);
        kerningPairsEntry.addItem(44, -40);
        keyFirst = 44;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(148, -100);
        kerningPairsEntry.addItem(146, -100);
        keyFirst = 148;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(32, -40);
        keyFirst = 109;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(117, -10);
        kerningPairsEntry.addItem(121, -15);
        // First code 248 has the longest row, mostly -55 with larger values of -70, -85 and -95
        // for a few second codes.
        keyFirst = 248;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(107, -55);
        kerningPairsEntry.addItem(104, -55);
        kerningPairsEntry.addItem(99, -55);
        kerningPairsEntry.addItem(112, -55);
        kerningPairsEntry.addItem(113, -55);
        kerningPairsEntry.addItem(118, -70);
        kerningPairsEntry.addItem(105, -55);
        kerningPairsEntry.addItem(97, -55);
        kerningPairsEntry.addItem(117, -55);
        kerningPairsEntry.addItem(116, -55);
        kerningPairsEntry.addItem(106, -55);
        kerningPairsEntry.addItem(115, -55);
        kerningPairsEntry.addItem(122, -55);
        kerningPairsEntry.addItem(100, -55);
        kerningPairsEntry.addItem(111, -55);
        kerningPairsEntry.addItem(119, -70);
        kerningPairsEntry.addItem(114, -55);
        kerningPairsEntry.addItem(103, -55);
        kerningPairsEntry.addItem(108, -55);
        kerningPairsEntry.addItem(98, -55);
        kerningPairsEntry.addItem(44, -95);
        kerningPairsEntry.addItem(109, -55);
        kerningPairsEntry.addItem(102, -55);
        kerningPairsEntry.addItem(121, -70);
        kerningPairsEntry.addItem(46, -95);
        kerningPairsEntry.addItem(110, -55);
        kerningPairsEntry.addItem(120, -85);
        kerningPairsEntry.addItem(101, -55);
        keyFirst = 102;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        // Positive values again: 60 and 50 for second codes 148 and 146, next to negative ones in
        // the same row.
        kerningPairsEntry.addItem(148, 60);
        kerningPairsEntry.addItem(111, -30);
        kerningPairsEntry.addItem(146, 50);
        kerningPairsEntry.addItem(97, -30);
        kerningPairsEntry.addItem(46, -30);
        kerningPairsEntry.addItem(101, -30);
        kerningPairsEntry.addItem(44, -30);
        keyFirst = 74;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(97, -20);
        kerningPairsEntry.addItem(65, -20);
        kerningPairsEntry.addItem(117, -20);
        kerningPairsEntry.addItem(46, -30);
        kerningPairsEntry.addItem(44, -30);
        keyFirst = 89;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        // This row and the one for first code 84 hold many of the strongest adjustments, down to
        // -140.
        kerningPairsEntry.addItem(111, -140);
        kerningPairsEntry.addItem(45, -140);
        kerningPairsEntry.addItem(105, -20);
        kerningPairsEntry.addItem(79, -85);
        kerningPairsEntry.addItem(58, -60);
        kerningPairsEntry.addItem(97, -140);
        kerningPairsEntry.addItem(65, -110);
        kerningPairsEntry.addItem(117, -110);
        kerningPairsEntry.addItem(46, -140);
        kerningPairsEntry.addItem(101, -140);
        kerningPairsEntry.addItem(59, -60);
        kerningPairsEntry.addItem(44, -140);
        keyFirst = 121;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(111, -20);
        kerningPairsEntry.addItem(97, -20);
        kerningPairsEntry.addItem(46, -100);
        kerningPairsEntry.addItem(101, -20);
        kerningPairsEntry.addItem(44, -100);
        keyFirst = 84;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(111, -120);
        kerningPairsEntry.addItem(79, -40);
        kerningPairsEntry.addItem(58, -20);
        kerningPairsEntry.addItem(119, -120);
        kerningPairsEntry.addItem(114, -120);
        kerningPairsEntry.addItem(44, -120);
        kerningPairsEntry.addItem(59, -20);
        kerningPairsEntry.addItem(45, -140);
        kerningPairsEntry.addItem(65, -120);
        kerningPairsEntry.addItem(97, -120);
        kerningPairsEntry.addItem(117, -120);
        kerningPairsEntry.addItem(121, -120);
        kerningPairsEntry.addItem(46, -120);
        kerningPairsEntry.addItem(101, -120);
        keyFirst = 46;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(148, -100);
        kerningPairsEntry.addItem(32, -60);
        kerningPairsEntry.addItem(146, -100);
        keyFirst = 110;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(117, -10);
        kerningPairsEntry.addItem(121, -15);
        kerningPairsEntry.addItem(118, -20);
        keyFirst = 120;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        // The row for first code 120 holds one pair; the row for 101 that follows also lists 120
        // as a second code, so both orders of these two codes are kerned.
        kerningPairsEntry.addItem(101, -30);
        keyFirst = 101;
        if (!kerningPairs.containsKey(keyFirst)) {
            kerningPairs.addItem(keyFirst, new Dictionary2<Integer, Integer>());
        }
        kerningPairsEntry = kerningPairs.get_Item(keyFirst);
        kerningPairsEntry.addItem(119, -20);
        kerningPairsEntry.addItem(121, -20);
        kerningPairsEntry.addItem(46, -15);
        kerningPairsEntry.addItem(120, -30);
        kerningPairsEntry.addItem(118, -30);
        kerningPairsEntry.addItem(44, -15);

        // Built last in the initializer; the list has one entry, and getFamilyNames returns this
        // shared list itself rather than a copy.
        familyNames = new GenericList<String>();
        familyNames.addItem("Helvetica");
    }
}
