/*
 * Supplies fixed metrics for the Courier-BoldOblique base font to the FontMetrics2 machinery:
 * names, the WinAnsiEncoding name, font flags, vertical metrics and a 256-slot width table indexed
 * by single-byte code. All metrics live in static fields shared by every instance; the only
 * per-instance state is the Encoding2 resolved in the constructor. getGlyphCode and hasGlyph use
 * that encoding to turn a Unicode char into a byte code, and a code such as getGlyphCode returns
 * is what getCharWidth indexes in the width table. The scale methods and getCharWidth return the
 * plain product of the caller's value and the stored metric with no division, so any unit
 * conversion is left to the caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontmetrics;

import com.belvovio.editor.internal.c.a.pd.internal.fonts2.CharConstants;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.Encoding2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontFlags;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Kerning is switched off and getCharWidth reads only charWidths, so each glyph advance here comes
 * from that one table.
 */
public class CourierBoldOblique extends FontMetrics2 {
    /**
     * Returned by getFontName and therefore also by getBaseFontName; displayName is the spaced
     * form returned by getDisplayName.
     */
    private static String fontName = "Courier-BoldOblique";
    private static String displayName = "Courier Bold Oblique";
    /**
     * Stays null until the static block creates it with the single entry "Courier"; getFamilyNames
     * returns this one shared list, so anything a caller adds to it shows up for every instance.
     */
    private static GenericList<String> familyNames;
    private static String encodingName = "WinAnsiEncoding";
    /**
     * These vertical metrics are used only as multipliers by the scale methods; descent is
     * negative, so scaling a positive value by it gives a negative result.
     */
    private static int ascent = 562;
    private static int capHeight = 439;
    private static int boundingBoxHeight = 626;
    private static int descent = -142;
    /**
     * Inclusive bounds of the range getWidths returns: 255 - 32 + 1 = 224 entries.
     */
    private static int firstChar = 32;
    private static int lastChar = 255;
    private static int maxWidth = 865;
    private static int underlinePosition = 285;
    /**
     * Indexed by byte code 0 to 255; any slot the static block never assigns, which includes every
     * code below 32 and codes such as 127 and 160, keeps Java's default of 0.
     */
    private static int[] charWidths = new int[256];
    /**
     * Set once in the constructor and read by getGlyphCode and hasGlyph.
     */
    private Encoding2 encoding;

    /**
     * Delegates with false, so both constructors leave the instance holding the same
     * WinAnsiEncoding lookup.
     */
    public CourierBoldOblique() {
        this(false);
    }

    /**
     * Resolves the encoding by the same text that getEncodingName reports, so the advertised name
     * and the lookups done in getGlyphCode agree.
     */
    public CourierBoldOblique(boolean multibyte) {
        this.encoding = Encoding2.forName("WinAnsiEncoding");
    }

    @Override
    public String getEncodingName() {
        return CourierBoldOblique.encodingName;
    }

    @Override
    public String getFontName() {
        return CourierBoldOblique.fontName;
    }

    /**
     * Goes through getFontName instead of reading the field, so a subclass overriding getFontName
     * changes both results.
     */
    @Override
    public String getBaseFontName() {
        return this.getFontName();
    }

    @Override
    public String getDisplayName() {
        return CourierBoldOblique.displayName;
    }

    @Override
    public GenericList<String> getFamilyNames() {
        return CourierBoldOblique.familyNames;
    }

    /**
     * Matches the width table, where each assigned slot holds the same value of 600.
     */
    @Override
    public FontFlags getFontFlags() {
        return FontFlags.FIXED_PITCH;
    }

    /**
     * Multiplies by the stored height: top 12 gives 12 * 626 = 7512. All scale methods use plain
     * int multiplication, so very large arguments overflow silently, for example anything above
     * about 3.8 million here.
     */
    @Override
    public int scaleBoundingBoxHeight(final int top) {
        return top * CourierBoldOblique.boundingBoxHeight;
    }

    /**
     * Example: 10 gives 10 * 562 = 5620.
     */
    @Override
    public int scaleAscent(final int ascent) {
        return ascent * CourierBoldOblique.ascent;
    }

    /**
     * Example: 10 gives 10 * -142 = -1420; a negative argument yields a positive product.
     */
    @Override
    public int scaleDescent(final int descent) {
        return descent * CourierBoldOblique.descent;
    }

    /**
     * Example: 10 gives 10 * 439 = 4390.
     */
    @Override
    public int scaleCapHeight(final int capHeight) {
        return capHeight * CourierBoldOblique.capHeight;
    }

    /**
     * Example: 10 gives 10 * 285 = 2850; the stored value is positive, so the sign follows the
     * argument.
     */
    @Override
    public int scaleUnderlinePosition(final int underlinePosition) {
        return underlinePosition * CourierBoldOblique.underlinePosition;
    }

    /**
     * Example: 10 gives 10 * 865 = 8650.
     */
    @Override
    public int scaleMaxWidth(final int maxWidth) {
        return maxWidth * CourierBoldOblique.maxWidth;
    }

    /**
     * Together with getLastChar this sizes and positions the copy made in getWidths.
     */
    public int getFirstChar() {
        return CourierBoldOblique.firstChar;
    }

    public int getLastChar() {
        return CourierBoldOblique.lastChar;
    }

    /**
     * Example: code 65 at fontSize 12 gives 12 * 600 = 7200, while an unassigned code gives 0 at
     * any size. Codes below 0 or above 255 throw ArrayIndexOutOfBoundsException, so this must be
     * given an encoded byte code, such as getGlyphCode returns, and not a Unicode value above 255.
     */
    @Override
    public int getCharWidth(final int charCode, final int fontSize) {
        return fontSize * CourierBoldOblique.charWidths[charCode];
    }

    @Override
    public int[] getWidths() {
        // A fresh array is built on each call, so the static table itself is never handed out;
        // widths[i] holds the width for code i + 32, e.g. widths[33] comes from charWidths[65].
        final int[] widths = new int[this.getLastChar() - this.getFirstChar() + 1];
        // Starts at source index 32 and destination 0 with length 224, which ends exactly at index
        // 255, the last slot of charWidths.
        Array2.copyElements(Array2.wrap(CourierBoldOblique.charWidths), this.getFirstChar(), Array2.wrap(widths), 0, this.getLastChar() - this.getFirstChar() + 1);
        return widths;
    }

    @Override
    public boolean isUsingKerning() {
        return false;
    }

    /**
     * A new empty dictionary on each call, consistent with isUsingKerning returning false; changes
     * a caller makes to it are not kept.
     */
    @Override
    public Dictionary2<Integer, Dictionary2<Integer, Integer>> getKerningPairs() {
        return new Dictionary2<Integer, Dictionary2<Integer, Integer>>();
    }

    @Override
    public char getGlyphCode(final char unicode) {
        // Calls the inherited initializeEncoding before every lookup through the encoding field.
        this.initializeEncoding();
        // A result of '\0' is the signal that the encoding has no code for this char, which
        // selects the fallback branch below.
        final char code = this.encoding.encode(unicode);
        if (code != '\0') {
            return code;
        }
        // Characters missing from the encoding are reported and replaced by a fallback code.
        this.reportMissingGlyph(unicode);
        return CharConstants.cachedSlot1;
    }

    @Override
    public boolean hasGlyph(final char ch) {
        // Reads the encoding field directly, without the initializeEncoding call made in
        // getGlyphCode, and reports nothing when a char is missing; since char is unsigned, > '\0'
        // is the same test as getGlyphCode's != '\0'.
        return this.encoding.encode(ch) > '\0';
    }

    static {
        // Fills charWidths one slot per statement, so their order does not matter; each stores
        // 600, and the block ends by creating familyNames, so both are ready once class
        // initialization finishes.
        CourierBoldOblique.charWidths[65] = 600;
        CourierBoldOblique.charWidths[198] = 600;
        CourierBoldOblique.charWidths[193] = 600;
        CourierBoldOblique.charWidths[194] = 600;
        CourierBoldOblique.charWidths[196] = 600;
        CourierBoldOblique.charWidths[192] = 600;
        CourierBoldOblique.charWidths[197] = 600;
        CourierBoldOblique.charWidths[195] = 600;
        CourierBoldOblique.charWidths[66] = 600;
        CourierBoldOblique.charWidths[67] = 600;
        CourierBoldOblique.charWidths[199] = 600;
        CourierBoldOblique.charWidths[68] = 600;
        CourierBoldOblique.charWidths[69] = 600;
        CourierBoldOblique.charWidths[201] = 600;
        CourierBoldOblique.charWidths[202] = 600;
        CourierBoldOblique.charWidths[203] = 600;
        CourierBoldOblique.charWidths[200] = 600;
        CourierBoldOblique.charWidths[208] = 600;
        CourierBoldOblique.charWidths[128] = 600;
        CourierBoldOblique.charWidths[70] = 600;
        CourierBoldOblique.charWidths[71] = 600;
        CourierBoldOblique.charWidths[72] = 600;
        CourierBoldOblique.charWidths[73] = 600;
        CourierBoldOblique.charWidths[205] = 600;
        CourierBoldOblique.charWidths[206] = 600;
        CourierBoldOblique.charWidths[207] = 600;
        CourierBoldOblique.charWidths[204] = 600;
        CourierBoldOblique.charWidths[74] = 600;
        CourierBoldOblique.charWidths[75] = 600;
        CourierBoldOblique.charWidths[76] = 600;
        CourierBoldOblique.charWidths[77] = 600;
        CourierBoldOblique.charWidths[78] = 600;
        CourierBoldOblique.charWidths[209] = 600;
        CourierBoldOblique.charWidths[79] = 600;
        CourierBoldOblique.charWidths[140] = 600;
        CourierBoldOblique.charWidths[211] = 600;
        CourierBoldOblique.charWidths[212] = 600;
        CourierBoldOblique.charWidths[214] = 600;
        CourierBoldOblique.charWidths[210] = 600;
        CourierBoldOblique.charWidths[216] = 600;
        CourierBoldOblique.charWidths[213] = 600;
        CourierBoldOblique.charWidths[80] = 600;
        CourierBoldOblique.charWidths[81] = 600;
        CourierBoldOblique.charWidths[82] = 600;
        CourierBoldOblique.charWidths[83] = 600;
        CourierBoldOblique.charWidths[138] = 600;
        CourierBoldOblique.charWidths[84] = 600;
        CourierBoldOblique.charWidths[222] = 600;
        CourierBoldOblique.charWidths[85] = 600;
        CourierBoldOblique.charWidths[218] = 600;
        CourierBoldOblique.charWidths[219] = 600;
        CourierBoldOblique.charWidths[220] = 600;
        CourierBoldOblique.charWidths[217] = 600;
        CourierBoldOblique.charWidths[86] = 600;
        CourierBoldOblique.charWidths[87] = 600;
        CourierBoldOblique.charWidths[88] = 600;
        CourierBoldOblique.charWidths[89] = 600;
        CourierBoldOblique.charWidths[221] = 600;
        CourierBoldOblique.charWidths[159] = 600;
        CourierBoldOblique.charWidths[90] = 600;
        CourierBoldOblique.charWidths[142] = 600;
        CourierBoldOblique.charWidths[97] = 600;
        CourierBoldOblique.charWidths[225] = 600;
        CourierBoldOblique.charWidths[226] = 600;
        CourierBoldOblique.charWidths[180] = 600;
        CourierBoldOblique.charWidths[228] = 600;
        CourierBoldOblique.charWidths[230] = 600;
        CourierBoldOblique.charWidths[224] = 600;
        CourierBoldOblique.charWidths[38] = 600;
        CourierBoldOblique.charWidths[229] = 600;
        CourierBoldOblique.charWidths[94] = 600;
        CourierBoldOblique.charWidths[126] = 600;
        CourierBoldOblique.charWidths[42] = 600;
        CourierBoldOblique.charWidths[64] = 600;
        CourierBoldOblique.charWidths[227] = 600;
        CourierBoldOblique.charWidths[98] = 600;
        CourierBoldOblique.charWidths[92] = 600;
        CourierBoldOblique.charWidths[124] = 600;
        CourierBoldOblique.charWidths[123] = 600;
        CourierBoldOblique.charWidths[125] = 600;
        CourierBoldOblique.charWidths[91] = 600;
        CourierBoldOblique.charWidths[93] = 600;
        CourierBoldOblique.charWidths[166] = 600;
        CourierBoldOblique.charWidths[149] = 600;
        CourierBoldOblique.charWidths[99] = 600;
        CourierBoldOblique.charWidths[231] = 600;
        CourierBoldOblique.charWidths[184] = 600;
        CourierBoldOblique.charWidths[162] = 600;
        CourierBoldOblique.charWidths[136] = 600;
        CourierBoldOblique.charWidths[58] = 600;
        CourierBoldOblique.charWidths[44] = 600;
        CourierBoldOblique.charWidths[169] = 600;
        CourierBoldOblique.charWidths[164] = 600;
        CourierBoldOblique.charWidths[100] = 600;
        CourierBoldOblique.charWidths[134] = 600;
        CourierBoldOblique.charWidths[135] = 600;
        CourierBoldOblique.charWidths[176] = 600;
        CourierBoldOblique.charWidths[168] = 600;
        CourierBoldOblique.charWidths[247] = 600;
        CourierBoldOblique.charWidths[36] = 600;
        CourierBoldOblique.charWidths[101] = 600;
        CourierBoldOblique.charWidths[233] = 600;
        CourierBoldOblique.charWidths[234] = 600;
        CourierBoldOblique.charWidths[235] = 600;
        CourierBoldOblique.charWidths[232] = 600;
        CourierBoldOblique.charWidths[56] = 600;
        CourierBoldOblique.charWidths[133] = 600;
        CourierBoldOblique.charWidths[151] = 600;
        CourierBoldOblique.charWidths[150] = 600;
        CourierBoldOblique.charWidths[61] = 600;
        CourierBoldOblique.charWidths[240] = 600;
        CourierBoldOblique.charWidths[33] = 600;
        CourierBoldOblique.charWidths[161] = 600;
        CourierBoldOblique.charWidths[102] = 600;
        CourierBoldOblique.charWidths[53] = 600;
        CourierBoldOblique.charWidths[131] = 600;
        CourierBoldOblique.charWidths[52] = 600;
        CourierBoldOblique.charWidths[103] = 600;
        CourierBoldOblique.charWidths[223] = 600;
        CourierBoldOblique.charWidths[96] = 600;
        CourierBoldOblique.charWidths[62] = 600;
        CourierBoldOblique.charWidths[171] = 600;
        CourierBoldOblique.charWidths[187] = 600;
        CourierBoldOblique.charWidths[139] = 600;
        CourierBoldOblique.charWidths[155] = 600;
        CourierBoldOblique.charWidths[104] = 600;
        CourierBoldOblique.charWidths[45] = 600;
        CourierBoldOblique.charWidths[105] = 600;
        CourierBoldOblique.charWidths[237] = 600;
        CourierBoldOblique.charWidths[238] = 600;
        CourierBoldOblique.charWidths[239] = 600;
        CourierBoldOblique.charWidths[236] = 600;
        CourierBoldOblique.charWidths[106] = 600;
        CourierBoldOblique.charWidths[107] = 600;
        CourierBoldOblique.charWidths[108] = 600;
        CourierBoldOblique.charWidths[60] = 600;
        CourierBoldOblique.charWidths[172] = 600;
        CourierBoldOblique.charWidths[109] = 600;
        CourierBoldOblique.charWidths[175] = 600;
        CourierBoldOblique.charWidths[181] = 600;
        CourierBoldOblique.charWidths[215] = 600;
        CourierBoldOblique.charWidths[110] = 600;
        CourierBoldOblique.charWidths[57] = 600;
        CourierBoldOblique.charWidths[241] = 600;
        CourierBoldOblique.charWidths[35] = 600;
        CourierBoldOblique.charWidths[111] = 600;
        CourierBoldOblique.charWidths[243] = 600;
        CourierBoldOblique.charWidths[244] = 600;
        CourierBoldOblique.charWidths[246] = 600;
        CourierBoldOblique.charWidths[156] = 600;
        CourierBoldOblique.charWidths[242] = 600;
        CourierBoldOblique.charWidths[49] = 600;
        CourierBoldOblique.charWidths[189] = 600;
        CourierBoldOblique.charWidths[188] = 600;
        CourierBoldOblique.charWidths[185] = 600;
        CourierBoldOblique.charWidths[170] = 600;
        CourierBoldOblique.charWidths[186] = 600;
        CourierBoldOblique.charWidths[248] = 600;
        CourierBoldOblique.charWidths[245] = 600;
        CourierBoldOblique.charWidths[112] = 600;
        CourierBoldOblique.charWidths[182] = 600;
        CourierBoldOblique.charWidths[40] = 600;
        CourierBoldOblique.charWidths[41] = 600;
        CourierBoldOblique.charWidths[37] = 600;
        CourierBoldOblique.charWidths[46] = 600;
        CourierBoldOblique.charWidths[183] = 600;
        CourierBoldOblique.charWidths[137] = 600;
        CourierBoldOblique.charWidths[43] = 600;
        CourierBoldOblique.charWidths[177] = 600;
        CourierBoldOblique.charWidths[113] = 600;
        CourierBoldOblique.charWidths[63] = 600;
        CourierBoldOblique.charWidths[191] = 600;
        CourierBoldOblique.charWidths[34] = 600;
        CourierBoldOblique.charWidths[132] = 600;
        CourierBoldOblique.charWidths[147] = 600;
        CourierBoldOblique.charWidths[148] = 600;
        CourierBoldOblique.charWidths[145] = 600;
        CourierBoldOblique.charWidths[146] = 600;
        CourierBoldOblique.charWidths[130] = 600;
        CourierBoldOblique.charWidths[39] = 600;
        CourierBoldOblique.charWidths[114] = 600;
        CourierBoldOblique.charWidths[174] = 600;
        CourierBoldOblique.charWidths[115] = 600;
        CourierBoldOblique.charWidths[154] = 600;
        CourierBoldOblique.charWidths[167] = 600;
        CourierBoldOblique.charWidths[59] = 600;
        CourierBoldOblique.charWidths[55] = 600;
        CourierBoldOblique.charWidths[54] = 600;
        CourierBoldOblique.charWidths[47] = 600;
        // Slot 32 is the first one getWidths copies; without it widths[0] would be 0.
        CourierBoldOblique.charWidths[32] = 600;
        CourierBoldOblique.charWidths[163] = 600;
        CourierBoldOblique.charWidths[116] = 600;
        CourierBoldOblique.charWidths[254] = 600;
        CourierBoldOblique.charWidths[51] = 600;
        CourierBoldOblique.charWidths[190] = 600;
        CourierBoldOblique.charWidths[179] = 600;
        CourierBoldOblique.charWidths[152] = 600;
        CourierBoldOblique.charWidths[153] = 600;
        CourierBoldOblique.charWidths[50] = 600;
        CourierBoldOblique.charWidths[178] = 600;
        CourierBoldOblique.charWidths[117] = 600;
        CourierBoldOblique.charWidths[250] = 600;
        CourierBoldOblique.charWidths[251] = 600;
        CourierBoldOblique.charWidths[252] = 600;
        CourierBoldOblique.charWidths[249] = 600;
        CourierBoldOblique.charWidths[95] = 600;
        CourierBoldOblique.charWidths[118] = 600;
        CourierBoldOblique.charWidths[119] = 600;
        CourierBoldOblique.charWidths[120] = 600;
        CourierBoldOblique.charWidths[121] = 600;
        CourierBoldOblique.charWidths[253] = 600;
        CourierBoldOblique.charWidths[255] = 600;
        CourierBoldOblique.charWidths[165] = 600;
        CourierBoldOblique.charWidths[122] = 600;
        CourierBoldOblique.charWidths[158] = 600;
        // A code needs one line of this form to get a width; a slot left out keeps 0 in
        // getCharWidth and getWidths.
        CourierBoldOblique.charWidths[48] = 600;
        (CourierBoldOblique.familyNames = new GenericList<String>()).addItem("Courier");
    }
}
